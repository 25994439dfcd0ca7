/*
 * Keeps the state every screen shares: loaded images, one instance of each screen canvas, the
 * sound flag and the save values. It also stores the last two in two RMS record stores. setScreen
 * is the one switch between screens: it takes a numeric code, builds the target canvas on first
 * use, drops references to canvases no longer needed and asks for garbage collection. The save
 * values go to record 1 of the "hamburger" store as fourteen ints, and the sound flag goes to
 * record 1 of the "option" store as one boolean. Canvases receive this object and read or change
 * its public fields and methods directly.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GameData {
   /**
    * These images start null and are filled in by canvas code such as the MenuCanvas constructor;
    * drawBackground and the number methods draw them, so they must be loaded before those calls.
    */
   public Image tileImage;
   public Image storeImage;
   public Image shelfImage;
   public Image topStrip;
   public Image counterImage;
   public Image skyImage;
   public Image wallImage;
   public Image iconImage;
   public Image digitImage;
   private GameMIDlet midlet;
   private TitleCanvas titleCanvas;
   private MenuCanvas menuCanvas;
   private IntroCanvas introCanvas;
   private ShopCanvas shopCanvas;
   private GameCanvas gameCanvas;
   private ChoiceCanvas choiceCanvas;
   private MiniGameCanvas miniGameCanvas;
   private CongratsCanvas congratsCanvas;
   public SoundPlayer soundPlayer;
   public Display display;
   /**
    * Code last passed to setScreen: 0 TitleCanvas, 10 MenuCanvas, 20 IntroCanvas, 30 ShopCanvas,
    * 40 GameCanvas, 50 ChoiceCanvas, 60 MiniGameCanvas, 70 CongratsCanvas, 100 exit.
    */
   public int screen;
   /**
    * True on first run or when the option store has no record; MenuCanvas toggles it and saves it
    * at once.
    */
   public boolean soundEnabled;
   public int money;
   /**
    * stock holds six values and tempers five; saveData and loadData handle both in index
    * order.
    */
   public int[] stock = new int[6];
   public int day;
   /**
    * dailyIncome is not written by saveData, so it does not survive a restart.
    */
   public int dailyIncome;
   public int refusals;
   public int[] tempers = new int[5];
   /**
    * Either store field stays null when its open failed, and every load and save checks for that.
    */
   private RecordStore hamburgerStore;
   private RecordStore optionStore;

   public GameData(GameMIDlet midlet, Display display) {
      this.midlet = midlet;
      this.display = display;
      this.soundPlayer = new SoundPlayer(this);
      // The stores must be open before loadSound and loadData, which read optionStore and
      // hamburgerStore, so an exit before Continue saves the stored game back.
      this.openStores();
      this.loadSound();
      this.loadData();
   }

   /**
    * Unknown codes only update the screen field; the displayed canvas stays as it was.
    */
   public void setScreen(int screen) {
      this.screen = screen;
      if(this.screen == 0) {
         // Each branch builds its canvas only when the field is null, so returning to a screen
         // whose field was not cleared reuses the same instance with its old state.
         if(this.titleCanvas == null) {
            this.titleCanvas = new TitleCanvas(this);
         }

         if(this.choiceCanvas != null) {
            this.choiceCanvas = null;
         }

         if(this.congratsCanvas != null) {
            this.congratsCanvas = null;
         }

         this.display.setCurrent(this.titleCanvas);
         this.soundPlayer.playSoundId(14);
      } else if(this.screen == 10) {
         if(this.titleCanvas != null) {
            this.titleCanvas = null;
         }

         if(this.gameCanvas != null) {
            this.gameCanvas = null;
         }

         if(this.menuCanvas == null) {
            this.menuCanvas = new MenuCanvas(this);
         }

         this.display.setCurrent(this.menuCanvas);
      } else if(this.screen == 20) {
         if(this.menuCanvas != null) {
            this.menuCanvas = null;
         }

         if(this.introCanvas == null) {
            this.introCanvas = new IntroCanvas(this);
         }

         this.display.setCurrent(this.introCanvas);
      } else if(this.screen == 30) {
         if(this.shopCanvas == null) {
            this.shopCanvas = new ShopCanvas(this);
         }

         if(this.menuCanvas != null) {
            this.menuCanvas = null;
         }

         if(this.introCanvas != null) {
            this.introCanvas = null;
         }

         if(this.choiceCanvas != null) {
            this.choiceCanvas = null;
         }

         if(this.miniGameCanvas != null) {
            this.miniGameCanvas = null;
         }

         this.display.setCurrent(this.shopCanvas);
      } else if(this.screen == 40) {
         if(this.gameCanvas == null) {
            this.gameCanvas = new GameCanvas(this);
         }

         if(this.shopCanvas != null) {
            this.shopCanvas = null;
         }

         this.display.setCurrent(this.gameCanvas);
      } else if(this.screen == 50) {
         if(this.choiceCanvas == null) {
            this.choiceCanvas = new ChoiceCanvas(this);
         }

         if(this.gameCanvas != null) {
            this.gameCanvas = null;
         }

         this.display.setCurrent(this.choiceCanvas);
      } else if(this.screen == 60) {
         if(this.choiceCanvas != null) {
            this.choiceCanvas = null;
         }

         // Screen 30 clears miniGameCanvas, so each pass through the shop builds a new one and
         // picks its mode from the current day.
         if(this.miniGameCanvas == null) {
            // every tenth round, offset by five, uses the alternate mini game mode
            int mode = 0;
            // Day 15 gives 15 % 10 = 5 and mode 1, day 20 gives 0 and mode 0; a negative day never
            // matches because Java's % keeps the sign.
            if(this.day % 10 == 5) {
               mode = 1;
            }

            this.miniGameCanvas = new MiniGameCanvas(this, mode);
         }

         this.display.setCurrent(this.miniGameCanvas);
      } else if(this.screen == 70) {
         if(this.congratsCanvas == null) {
            this.congratsCanvas = new CongratsCanvas(this);
         }

         if(this.choiceCanvas != null) {
            this.choiceCanvas = null;
         }

         this.display.setCurrent(this.congratsCanvas);
      } else if(this.screen == 100) {
         // destroyApp is called here directly because the platform does not call it after the
         // MIDlet itself calls notifyDestroyed.
         this.midlet.destroyApp(true);
         this.midlet.notifyDestroyed();
      }

      // Runs after every branch, including codes no branch handles.
      System.gc();
   }

   /**
    * Creates either store if it is missing. A RecordStoreException is ignored and leaves that
    * field null; the loads then take the new-save values and the saves are skipped.
    */
   private void openStores() {
      // Both opens share one try, so a failure on the "hamburger" store also leaves optionStore
      // unopened.
      try {
         if(this.hamburgerStore == null) {
            this.hamburgerStore = RecordStore.openRecordStore("hamburger", true);
         }

         if(this.optionStore == null) {
            this.optionStore = RecordStore.openRecordStore("option", true);
         }
      } catch (RecordStoreException e) {
         ;
      }

   }

   /**
    * Closes whichever stores are open; an exception on the first close skips the second.
    */
   public void closeStores() {
      try {
         if(this.hamburgerStore != null) {
            this.hamburgerStore.closeRecordStore();
         }

         if(this.optionStore != null) {
            this.optionStore.closeRecordStore();
         }
      } catch (RecordStoreException e) {
         ;
      }

   }

   /**
    * With no record, this sets up a new save: 10000 money, empty stock and the default
    * tempers. Otherwise record 1 is read as 14 ints in the order saveData writes them.
    */
   public void loadData() {
      try {
         // A null store takes the same path as an empty one, so a failed open starts from the
         // new-save values.
         if(this.hamburgerStore == null || this.hamburgerStore.getNumRecords() == 0) {
            this.day = 0;
            this.money = 10000;
            this.stock[0] = 0;
            this.stock[1] = 0;
            this.stock[2] = 0;
            this.stock[3] = 0;
            this.stock[4] = 0;
            this.stock[5] = 0;
            this.tempers[0] = 50;
            this.tempers[1] = 30;
            this.tempers[2] = 60;
            this.tempers[3] = 40;
            this.tempers[4] = 20;
            this.refusals = 0;
         } else {
            // Record ids in a new store start at 1, and saveData only ever adds one record, so id
            // 1 holds the save.
            ByteArrayInputStream stream = new ByteArrayInputStream(this.hamburgerStore.getRecord(1));
            DataInputStream in = new DataInputStream(stream);

            try {
               this.day = in.readInt();
               this.money = in.readInt();
               this.stock[0] = in.readInt();
               this.stock[1] = in.readInt();
               this.stock[2] = in.readInt();
               this.stock[3] = in.readInt();
               this.stock[4] = in.readInt();
               this.stock[5] = in.readInt();
               this.tempers[0] = in.readInt();
               this.tempers[1] = in.readInt();
               this.tempers[2] = in.readInt();
               this.tempers[3] = in.readInt();
               this.tempers[4] = in.readInt();
               this.refusals = in.readInt();
            } catch (Exception e) {
               ;
            }
         }
      } catch (RecordStoreException e) {
         ;
      }

   }

   /**
    * Writes the fields in the exact order loadData reads them, 4 bytes each and 56 bytes in all;
    * changing the order or adding a field needs the same change in both methods.
    */
   public void saveData() {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(stream);

      try {
         out.writeInt(this.day);
         out.writeInt(this.money);
         out.writeInt(this.stock[0]);
         out.writeInt(this.stock[1]);
         out.writeInt(this.stock[2]);
         out.writeInt(this.stock[3]);
         out.writeInt(this.stock[4]);
         out.writeInt(this.stock[5]);
         out.writeInt(this.tempers[0]);
         out.writeInt(this.tempers[1]);
         out.writeInt(this.tempers[2]);
         out.writeInt(this.tempers[3]);
         out.writeInt(this.tempers[4]);
         out.writeInt(this.refusals);
      } catch (Exception e) {
         ;
      }

      byte[] s = stream.toByteArray();

      try {
         if(this.hamburgerStore == null) {
            ;
         } else if(this.hamburgerStore.getNumRecords() == 0) {
            this.hamburgerStore.addRecord(s, 0, s.length);
         } else {
            this.hamburgerStore.setRecord(1, s, 0, s.length);
         }
      } catch (RecordStoreException e) {
         ;
      }

   }

   /**
    * Reads one boolean from record 1 of the option store. No store or no record means sound on,
    * and a failed read keeps the current value.
    */
   public void loadSound() {
      try {
         if(this.optionStore == null || this.optionStore.getNumRecords() == 0) {
            this.soundEnabled = true;
         } else {
            ByteArrayInputStream stream = new ByteArrayInputStream(this.optionStore.getRecord(1));
            DataInputStream in = new DataInputStream(stream);

            try {
               this.soundEnabled = in.readBoolean();
            } catch (Exception e) {
               ;
            }
         }
      } catch (RecordStoreException e) {
         ;
      }

   }

   /**
    * Uses the same add-then-overwrite scheme as saveData, so the one-byte record written here is
    * the one loadSound reads.
    */
   public void saveSound() {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(stream);

      try {
         out.writeBoolean(this.soundEnabled);
      } catch (Exception e) {
         ;
      }

      byte[] s = stream.toByteArray();

      try {
         if(this.optionStore == null) {
            ;
         } else if(this.optionStore.getNumRecords() == 0) {
            this.optionStore.addRecord(s, 0, s.length);
         } else {
            this.optionStore.setRecord(1, s, 0, s.length);
         }
      } catch (RecordStoreException e) {
         ;
      }

   }

   /**
    * Draws the fixed backdrop on a 128 pixel wide layout, back to front: a 22 by 7 tile grid 6 px
    * apart from y 4, 9 strip images 15 px apart at y -8, 5 shelves 24 px apart at y 22, a cream
    * band over y 37 to 106, the counter at y 106 and the store image at x 111. Later draws cover
    * earlier ones, so the band hides the tile rows below y 37. The color is left black for the
    * caller.
    */
   public void drawBackground(Graphics g) {
      int i;
      for(i = 0; i < 22; ++i) {
         for(int j = 0; j < 7; ++j) {
            // 16 | 4 is TOP | LEFT, so each position is the image's top-left corner.
            g.drawImage(this.tileImage, i * 6, j * 6 + 4, 16 | 4);
         }
      }

      for(i = 0; i < 9; ++i) {
         g.drawImage(this.topStrip, i * 15, -8, 16 | 4);
      }

      for(i = 0; i < 5; ++i) {
         g.drawImage(this.shelfImage, i * 24, 22, 16 | 4);
      }

      g.setColor(255, 237, 194);
      g.fillRect(0, 37, 128, 70);
      g.drawImage(this.counterImage, 0, 106, 16 | 4);
      g.drawImage(this.storeImage, 111, 10, 16 | 4);
      g.setColor(0);
   }

   // draws each digit by clipping a 3x5 cell out of the digit strip image
   public void drawNumber(Graphics g, int x, int y, int number) {
      // Each character c picks digit c - 48, whose cell sits 4 px per digit along the strip and 16
      // px down. The strip is shifted back by that much so the cell lands under the 3 by 5 clip.
      // For 37, '3' clips x to x+2 with the strip at x - 12, and '7' clips x+4 to x+6 with the
      // strip at x + 4 - 28. A minus sign gives -3, which moves the strip right of its cell and
      // leaves the cell blank. The clip stays on the last cell, so callers must reset it.
      String s = String.valueOf(number);

      for(int i = 0; i < s.length(); ++i) {
         g.setClip(x + i * 4, y, 3, 5);
         g.drawImage(this.digitImage, x + i * 4 - (s.charAt(i) - 48) * 4, y - 16, 16 | 4);
      }

   }

   // same as drawNumber, followed by the unit glyph stored after the digits in the strip
   public void drawNumberWithUnit(Graphics g, int x, int y, int number) {
      String s = String.valueOf(number);

      for(int i = 0; i < s.length(); ++i) {
         g.setClip(x + i * 4, y, 3, 5);
         g.drawImage(this.digitImage, x + i * 4 - (s.charAt(i) - 48) * 4, y - 16, 16 | 4);
      }

      // The unit cell is 4 px wide, taken from strip column 42 and placed after the last digit;
      // for 250 it clips x+12 to x+15 with the strip drawn at x + 12 - 42.
      g.setClip(x + s.length() * 4, y, 4, 5);
      g.drawImage(this.digitImage, x + s.length() * 4 - 42, y - 16, 16 | 4);
   }
}
