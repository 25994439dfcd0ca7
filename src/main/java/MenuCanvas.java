/*
 * Runs the main menu as a small state machine over page and selected. paint draws the shared
 * background from GameData, then the current page's entries. keyPressed moves the cursor, switches
 * pages, or calls back into GameData to save the sound flag, reload the save or change screen.
 * Every key press ends with a click sound and a repaint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MenuCanvas extends FullCanvas {
   private GameData gameData;
   /**
    * Cursor index on the list pages 0 to 2; on text pages 3 and 4 it instead counts left soft key
    * presses.
    */
   private int selected;
   /**
    * 0 main list, 1 new or continue, 2 the info list, and 3 to 5 the text pages opened by entries
    * 0, 1 and 2 of page 2.
    */
   private int page;

   /**
    * The image goes into the shared GameData, where drawBackground, called first in paint, draws
    * it; a failed load is ignored and keeps whatever was there.
    */
   public MenuCanvas(GameData gameData) {
      this.gameData = gameData;

      try {
         gameData.storeImage = Image.createImage("/img/store3.png");
      } catch (Exception e) {
         ;
      }

   }

   public void paint(Graphics g) {
      // Face 0, style 0 and size 8 are the MIDP system face, plain style and small size.
      g.setFont(Font.getFont(0, 0, 8));
      this.gameData.drawBackground(g);
      // Every list entry is first drawn in grey 0x888888; after switching to black the selected
      // entry is drawn again over itself, which is how the cursor shows.
      g.setColor(8947848);
      if(this.page == 0) {
         // 1 | 16 centres a label on x 64 with its top at y; 4 | 16 and 8 | 16 pin the soft key
         // labels to the left and right edges.
         g.drawString("开始游戏", 64, 45, 1 | 16);
         if(this.gameData.soundEnabled) {
            g.drawString("声音:开", 64, 58, 1 | 16);
         } else {
            g.drawString("声音:关", 64, 58, 1 | 16);
         }

         g.drawString("说明", 64, 71, 1 | 16);
         g.drawString("退出游戏", 64, 84, 1 | 16);
         g.setColor(0);
         g.drawString("选择", 1, 116, 4 | 16);
         g.drawString("退出", 126, 116, 8 | 16);
         if(this.selected == 0) {
            g.drawString("开始游戏", 64, 45, 1 | 16);
         } else if(this.selected == 1) {
            if(this.gameData.soundEnabled) {
               g.drawString("声音:开", 64, 58, 1 | 16);
            } else {
               g.drawString("声音:关", 64, 58, 1 | 16);
            }
         } else if(this.selected == 2) {
            g.drawString("说明", 64, 71, 1 | 16);
         } else if(this.selected == 3) {
            g.drawString("退出游戏", 64, 84, 1 | 16);
         }
      } else if(this.page == 1) {
         g.drawString("新游戏", 64, 45, 1 | 16);
         g.drawString("继续游戏", 64, 58, 1 | 16);
         g.setColor(0);
         g.drawString("选择", 1, 118, 4 | 16);
         g.drawString("返回", 126, 118, 8 | 16);
         if(this.selected == 0) {
            g.drawString("新游戏", 64, 45, 1 | 16);
         } else {
            g.drawString("继续游戏", 64, 58, 1 | 16);
         }
      } else if(this.page == 2) {
         g.drawString("关于", 64, 45, 1 | 16);
         g.drawString("帮助", 64, 58, 1 | 16);
         g.drawString("联系我们", 64, 71, 1 | 16);
         g.setColor(0);
         g.drawString("选择", 1, 116, 4 | 16);
         g.drawString("返回", 126, 116, 8 | 16);
         if(this.selected == 0) {
            g.drawString("关于", 64, 45, 1 | 16);
         } else if(this.selected == 1) {
            g.drawString("帮助", 64, 58, 1 | 16);
         } else {
            g.drawString("联系我们", 64, 71, 1 | 16);
         }
      } else if(this.page == 3) {
         g.setColor(0);
         // selected only runs from 0 to 5 on this page, so the same text shows at every step.
         if(this.selected == 0 || this.selected == 1 || this.selected == 3 || this.selected == 4 || this.selected == 5 || this.selected == 2) {
            g.drawString("-汉堡大亨之节日派对-", 5, 50, 4 | 16);
            g.drawString("      示例发行公司", 5, 64, 4 | 16);
            g.drawString("     中国区代理发行", 5, 78, 4 | 16);
            g.drawString("韩国ExampleSoft出品", 5, 92, 4 | 16);
         }

         g.drawString("返回", 126, 116, 8 | 16);
      } else if(this.page == 4) {
         g.setColor(0);
         // Each left soft key press moves to the next of four help pages, and the fourth drops the
         // hint to continue.
         if(this.selected == 0) {
            g.drawString("选择食物 : 1~6", 5, 45, 4 | 16);
            g.drawString("变换模式 : 9", 5, 58, 4 | 16);
            g.drawString("给食物 : 8", 5, 71, 4 | 16);
            g.drawString("送冰淇淋 : 7", 5, 84, 4 | 16);
            g.drawString("向下", 1, 116, 4 | 16);
         } else if(this.selected == 1) {
            g.drawString("      <烹饪模式>", 2, 41, 4 | 16);
            g.drawString("在烹饪模式期间", 2, 54, 4 | 16);
            g.drawString("按数字键：(1 ~ 6)", 2, 67, 4 | 16);
            g.drawString("创作你所选择的", 2, 80, 4 | 16);
            g.drawString("食物", 2, 93, 4 | 16);
            g.drawString("", 2, 96, 4 | 16);
            g.drawString("向下", 1, 116, 4 | 16);
         } else if(this.selected == 2) {
            g.drawString("        <订单模式>", 2, 41, 4 | 16);
            g.drawString("在订单模式期间", 2, 54, 4 | 16);
            g.drawString("按数字键：(1 ~ 6)", 2, 67, 4 | 16);
            g.drawString("将食物卖给顾客", 2, 80, 4 | 16);
            g.drawString("满足顾客请求.", 2, 93, 4 | 16);
            g.drawString("", 2, 96, 4 | 16);
            g.drawString("向下", 1, 116, 4 | 16);
         } else if(this.selected == 3) {
            g.drawString("注意：", 2, 41, 4 | 16);
            g.drawString("数字旁边的图片", 2, 54, 4 | 16);
            g.drawString("代表他们想要的", 2, 67, 4 | 16);
            g.drawString("食物", 2, 80, 4 | 16);
         }

         g.drawString("返回", 126, 116, 8 | 16);
      } else if(this.page == 5) {
         // Any key on this page returns to page 2, so only the back label is drawn.
         g.setColor(0);
         g.drawString("e-mail:", 5, 41, 4 | 16);
         g.drawString("support@publisher.example", 5, 54, 4 | 16);
         g.drawString("客服电话:", 5, 66, 4 | 16);
         g.drawString("000-00000000", 5, 79, 4 | 16);
         g.drawString("10000000000", 64, 93, 1 | 16);
         g.drawString("返回", 126, 116, 8 | 16);
      }

   }

   /**
    * Codes -1 and -2 are the up and down arrows, and -6 and -7 are the left and right soft keys of
    * the Nokia FullCanvas; other keys change nothing.
    */
   public void keyPressed(int keyCode) {
      if(this.page == 0) {
         if(keyCode == -1) {
            // Up from the first entry wraps to the fourth, and down from the fourth wraps to the
            // first.
            if(this.selected == 0) {
               this.selected = 3;
            } else {
               --this.selected;
            }
         } else if(keyCode == -2) {
            if(this.selected == 3) {
               this.selected = 0;
            } else {
               ++this.selected;
            }
         } else if(keyCode == -6) {
            if(this.selected == 0) {
               this.page = 1;
               this.selected = 0;
            } else if(this.selected == 1) {
               // The flag is written to the option store at once, so it survives a restart with no
               // other save step.
               if(this.gameData.soundEnabled) {
                  this.gameData.soundEnabled = false;
               } else {
                  this.gameData.soundEnabled = true;
               }

               this.gameData.saveSound();
            } else if(this.selected == 2) {
               this.page = 2;
               this.selected = 0;
            } else if(this.selected == 3) {
               // Screen 100 ends the MIDlet; the right soft key does the same from this page.
               this.gameData.setScreen(100);
            }
         } else if(keyCode == -7) {
            this.gameData.setScreen(100);
         }
      } else if(this.page == 1) {
         // With two entries, either arrow just flips the cursor between 0 and 1.
         if(keyCode != -1 && keyCode != -2) {
            if(keyCode == -6) {
               if(this.selected == 0) {
                  this.gameData.setScreen(20);
               } else if(this.selected == 1) {
                  // Continue re-reads record 1 before the shop and replaces the in-memory values;
                  // with no stored record it sets the new-save values.
                  this.gameData.loadData();
                  this.gameData.setScreen(30);
               }
            } else if(keyCode == -7) {
               this.selected = 0;
               this.page = 0;
            }
         } else if(this.selected == 0) {
            this.selected = 1;
         } else {
            this.selected = 0;
         }
      } else if(this.page == 2) {
         if(keyCode == -1) {
            if(this.selected == 0) {
               this.selected = 2;
            } else {
               --this.selected;
            }
         } else if(keyCode == -2) {
            if(this.selected == 2) {
               this.selected = 0;
            } else {
               ++this.selected;
            }
         } else if(keyCode == -6) {
            if(this.selected == 0) {
               this.page = 3;
            } else if(this.selected == 1) {
               this.page = 4;
            } else if(this.selected == 2) {
               this.page = 5;
            }

            // The cursor is reset because pages 3 and 4 use it as a step counter from 0.
            this.selected = 0;
         } else if(keyCode == -7) {
            // Back leaves the cursor on entry 2, the one that opened this page.
            this.selected = 2;
            this.page = 0;
         }
      } else if(this.page == 3) {
         if(keyCode == -6) {
            // Stops at 5, the last value the page 3 check accepts.
            if(this.selected < 5) {
               ++this.selected;
            }
         } else if(keyCode == -7) {
            // Returns to page 2 with the cursor on the entry that opened this page; pages 4 and 5
            // do the same with entries 1 and 2.
            this.page = 2;
            this.selected = 0;
         }
      } else if(this.page == 4) {
         if(keyCode == -6) {
            // Stops at the fourth help page.
            if(this.selected < 3) {
               ++this.selected;
            }
         } else if(keyCode == -7) {
            this.page = 2;
            this.selected = 1;
         }
      } else if(this.page == 5) {
         this.page = 2;
         this.selected = 2;
      }

      // Sound 4 and a repaint follow every key, including ones that switched screen through
      // setScreen.
      this.gameData.soundPlayer.playSoundId(4);
      this.repaint();
   }
}
