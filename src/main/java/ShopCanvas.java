/*
 * Runs a shop screen where the player sets an order quantity for each of six goods and then
 * confirms the purchase. In mode 0, keyPressed moves selectedItem and steps quantities; the left
 * soft key switches to mode 1, a yes/no prompt. In mode 1, paint computes total from prices and
 * quantities and shows money before and after. Yes adds the quantities to game.stock, takes total
 * from game.money and switches to screen 40, so a mode 1 paint must have computed total before
 * that key arrives. The constructor loads images onto the shared game object, where MiniGameCanvas
 * also reads digitImage.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShopCanvas extends FullCanvas {
    /**
     * Unit prices for items 0 to 5, matched by index with quantities and game.stock.
     */
    private final int[] prices = { 80, 100, 120, 40, 60, 10 };
    private GameData game;
    /**
     * Order quantities start at 10 and step by 5 with wrap-around, so they stay multiples of 5
     * between 0 and 95.
     */
    private int[] quantities = { 10, 10, 10, 10, 10, 10 };
    private int selectedItem;
    /**
     * 0 is the item list, 1 the confirmation prompt.
     */
    private int mode;
    /**
     * True while the cursor is on yes; it is not reset, so the prompt reopens on the choice last
     * left.
     */
    private boolean choiceYes;
    /**
     * Sum of price × quantity, written only by paint in mode 1 and read by keyPressed when a
     * purchase is confirmed.
     */
    private int total;
    private Image shoppingImage;
    private Image menuBackground;
    private Image menuOverlay;

    public ShopCanvas(GameData game) {
        this.game = game;
        try {
            this.game.iconImage = Image.createImage("/img/burger2.png");
            this.game.skyImage = Image.createImage("/img/sky.png");
            this.game.wallImage = Image.createImage("/img/wall.png");
            this.game.digitImage = Image.createImage("/img/no.png");
            this.menuBackground = Image.createImage("/img/menubg1.png");
            this.menuOverlay = Image.createImage("/img/menubg2.png");
            this.shoppingImage = Image.createImage("/img/shopping.png");
        } catch (Exception e) {
        }
        // The first prompt opens with yes selected.
        this.choiceYes = true;
    }

    public void keyPressed(int key) {
        // Every key press plays sound 4 and ends with repaint, so the screen follows each state
        // change.
        this.game.soundPlayer.playSoundId(4);
        if (this.mode == 0) {
            // -1 to -4 are the Nokia FullCanvas up, down, left and right arrow codes, and -6 is
            // the left soft key. Up and down move between items 0 and 5 without wrapping.
            if (key == -1) {
                if (this.selectedItem > 0)
                    this.selectedItem -= 1;
            } else if (key == -2) {
                if (this.selectedItem < 5)
                    this.selectedItem += 1;
            } else if (key == -3) {
                // Left steps down by 5 and wraps 0 to 95; right steps up by 5 and wraps 95 to 0,
                // e.g. 10 → 5 → 0 → 95.
                if (this.quantities[this.selectedItem] == 0)
                    this.quantities[this.selectedItem] = 95;
                else
                    this.quantities[this.selectedItem] -= 5;
            } else if (key == -4) {
                if (this.quantities[this.selectedItem] == 95)
                    this.quantities[this.selectedItem] = 0;
                else
                    this.quantities[this.selectedItem] += 5;
            } else if (key == -6) {
                this.mode = 1;
            }
        } else if (this.mode == 1) {
            // With only yes and no, up and down both just flip the choice.
            if (key == -2 || key == -1) {
                if (this.choiceYes)
                    this.choiceYes = false;
                else
                    this.choiceYes = true;
            } else if (key == -6 && this.game.screen == 30) {
                if (this.choiceYes) {
                    // Adds each quantity to the matching stock slot and pays total; with every
                    // quantity at 10 that is 10 × (80 + 100 + 120 + 40 + 60 + 10) = 4100.
                    for (int i = 0; i < 6; i++)
                        this.game.stock[i] += this.quantities[i];
                    this.game.money -= this.total;
                    this.game.setScreen(40);
                } else {
                    // No returns to the list with the quantities kept.
                    this.mode = 0;
                }
            }
        }
        repaint();
    }

    public void paint(Graphics graphics) {
        // DirectGraphics supplies the flipped copies used for the frame and marker: 8192 is
        // FLIP_HORIZONTAL and 16384 is FLIP_VERTICAL.
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(graphics);
        graphics.setFont(Font.getFont(0, 0, 8));
        // Sixteen copies of the 8 px sky and wall images span the 128 px width; topStrip is drawn
        // 8 px above the top edge, so only its lower part shows.
        for (int i = 0; i < 16; i++) {
            graphics.drawImage(this.game.skyImage, i * 8, 7, 16 | 0x4);
            graphics.drawImage(this.game.skyImage, i * 8, 5, 16 | 0x4);
            graphics.drawImage(this.game.wallImage, i * 8, 13, 16 | 0x4);
        }
        for (int i = 0; i < 9; i++)
            graphics.drawImage(this.game.topStrip, i * 15, -8, 16 | 0x4);
        graphics.setColor(255, 237, 194);
        graphics.fillRect(0, 39, 128, 89);
        graphics.setColor(255, 247, 229);
        graphics.fillRect(9, 16, 110, 97);
        // The frame is menuBackground at the top with a vertical flip of it at the bottom, and
        // menuOverlay on the left with a horizontal flip of it on the right.
        graphics.drawImage(this.menuBackground, 4, 11, 16 | 0x4);
        graphics.drawImage(this.menuOverlay, 4, 16, 16 | 0x4);
        directGraphics.drawImage(this.menuBackground, 4, 113, 16 | 0x4, 16384);
        directGraphics.drawImage(this.menuOverlay, 119, 16, 16 | 0x4, 8192);
        graphics.drawImage(this.shoppingImage, 17, 6, 16 | 0x4);
        if (this.mode == 0) {
            graphics.setColor(255, 165, 0);
            graphics.drawLine(9, 23, 119, 23);
            graphics.drawLine(9, 38, 119, 38);
            graphics.drawLine(9, 53, 119, 53);
            graphics.drawLine(9, 68, 119, 68);
            graphics.drawLine(9, 83, 119, 83);
            graphics.drawLine(9, 98, 119, 98);
            // Rows are 15 px apart from y 24. The selected row gets an orange bar, a marker cut
            // from iconImage at offset (74, 2), and a horizontally flipped copy at x 82.
            if (this.selectedItem == 0) {
                graphics.fillRect(9, 24, 110, 14);
                graphics.setClip(66, 28, 5, 7);
                graphics.drawImage(this.game.iconImage, -8, 26, 16 | 0x4);
                graphics.setClip(82, 28, 5, 7);
                directGraphics.drawImage(this.game.iconImage, 82, 26, 16 | 0x4,
                        8192);
            } else if (this.selectedItem == 1) {
                graphics.fillRect(9, 39, 110, 14);
                graphics.setClip(66, 43, 5, 7);
                graphics.drawImage(this.game.iconImage, -8, 41, 16 | 0x4);
                graphics.setClip(82, 43, 5, 7);
                directGraphics.drawImage(this.game.iconImage, 82, 41, 16 | 0x4,
                        8192);
            } else if (this.selectedItem == 2) {
                graphics.fillRect(9, 54, 110, 14);
                graphics.setClip(66, 58, 5, 7);
                graphics.drawImage(this.game.iconImage, -8, 56, 16 | 0x4);
                graphics.setClip(82, 58, 5, 7);
                directGraphics.drawImage(this.game.iconImage, 82, 56, 16 | 0x4,
                        8192);
            } else if (this.selectedItem == 3) {
                graphics.fillRect(9, 69, 110, 14);
                graphics.setClip(66, 73, 5, 7);
                graphics.drawImage(this.game.iconImage, -8, 71, 16 | 0x4);
                graphics.setClip(82, 73, 5, 7);
                directGraphics.drawImage(this.game.iconImage, 82, 71, 16 | 0x4,
                        8192);
            } else if (this.selectedItem == 4) {
                graphics.fillRect(9, 84, 110, 14);
                graphics.setClip(66, 88, 5, 7);
                graphics.drawImage(this.game.iconImage, -8, 86, 16 | 0x4);
                graphics.setClip(82, 88, 5, 7);
                directGraphics.drawImage(this.game.iconImage, 82, 86, 16 | 0x4,
                        8192);
            } else if (this.selectedItem == 5) {
                graphics.fillRect(9, 99, 110, 14);
                graphics.setClip(66, 103, 5, 7);
                graphics.drawImage(this.game.iconImage, -8, 101, 16 | 0x4);
                graphics.setClip(82, 103, 5, 7);
                directGraphics.drawImage(this.game.iconImage, 82, 101, 16 | 0x4,
                        8192);
            }
            // Each item's icon is a 10 px wide frame of iconImage; the drawing offsets 0, 10, 20,
            // 30, 40 and 50 px pick frames 0 to 5.
            graphics.setClip(15, 24, 10, 10);
            graphics.drawImage(this.game.iconImage, 15, 24, 16 | 0x4);
            graphics.setClip(15, 39, 10, 10);
            graphics.drawImage(this.game.iconImage, 5, 39, 16 | 0x4);
            graphics.setClip(15, 54, 10, 10);
            graphics.drawImage(this.game.iconImage, -5, 54, 16 | 0x4);
            graphics.setClip(15, 69, 10, 10);
            graphics.drawImage(this.game.iconImage, -15, 69, 16 | 0x4);
            graphics.setClip(15, 84, 10, 10);
            graphics.drawImage(this.game.iconImage, -25, 84, 16 | 0x4);
            graphics.setClip(15, 99, 10, 10);
            graphics.drawImage(this.game.iconImage, -35, 99, 16 | 0x4);
            // Columns are unit price at x 41, quantity with its unit at x 73, and line cost at x
            // 95, e.g. 80 × 10 = 800 for item 0.
            this.game.drawNumber(graphics, 41, 29, this.prices[0]);
            this.game.drawNumber(graphics, 41, 44, this.prices[1]);
            this.game.drawNumber(graphics, 41, 59, this.prices[2]);
            this.game.drawNumber(graphics, 41, 74, this.prices[3]);
            this.game.drawNumber(graphics, 41, 89, this.prices[4]);
            this.game.drawNumber(graphics, 41, 104, this.prices[5]);
            this.game.drawNumberWithUnit(graphics, 73, 29, this.quantities[0]);
            this.game.drawNumberWithUnit(graphics, 73, 44, this.quantities[1]);
            this.game.drawNumberWithUnit(graphics, 73, 59, this.quantities[2]);
            this.game.drawNumberWithUnit(graphics, 73, 74, this.quantities[3]);
            this.game.drawNumberWithUnit(graphics, 73, 89, this.quantities[4]);
            this.game.drawNumberWithUnit(graphics, 73, 104, this.quantities[5]);
            this.game.drawNumber(graphics, 95, 29, this.prices[0]
                    * this.quantities[0]);
            this.game.drawNumber(graphics, 95, 44, this.prices[1]
                    * this.quantities[1]);
            this.game.drawNumber(graphics, 95, 59, this.prices[2]
                    * this.quantities[2]);
            this.game.drawNumber(graphics, 95, 74, this.prices[3]
                    * this.quantities[3]);
            this.game.drawNumber(graphics, 95, 89, this.prices[4]
                    * this.quantities[4]);
            this.game.drawNumber(graphics, 95, 104, this.prices[5]
                    * this.quantities[5]);
            graphics.setColor(0);
            // Label for the left soft key, which opens the prompt.
            graphics.setClip(1, 118, 20, 10);
            graphics.drawString("买", 1, 118, 16 | 0x4);
        } else if (this.mode == 1) {
            // Every mode 1 paint refreshes total; quantities cannot change in mode 1, so the
            // amount keyPressed pays matches what is shown.
            this.total = this.prices[0] * this.quantities[0]
                    + this.prices[1] * this.quantities[1]
                    + this.prices[2] * this.quantities[2]
                    + this.prices[3] * this.quantities[3]
                    + this.prices[4] * this.quantities[4]
                    + this.prices[5] * this.quantities[5];
            graphics.setColor(0);
            graphics.drawString("我的钱包", 12, 33, 16 | 0x4);
            graphics.drawString("买东西", 14, 44, 16 | 0x4);
            graphics.drawString("---------------------", 12, 55, 16 | 0x4);
            graphics.drawString("称重", 12, 66, 16 | 0x4);
            graphics.drawString("是", 65, 77, 16 | 0x4);
            graphics.drawString("否", 65, 88, 16 | 0x4);
            graphics.drawString("选择", 1, 118, 16 | 0x4);
            // Right-aligned amounts: money, total, and money left after paying, e.g. 10000 − 4100
            // = 5900.
            graphics.drawString(this.game.money + "G", 116, 33, 8 | 0x10);
            graphics.drawString(this.total + "G", 116, 44, 8 | 0x10);
            graphics.drawString(this.game.money - this.total + "G", 116, 66,
                    8 | 0x10);
            // The cursor is a 13×10 cut at offset (60, 0) of iconImage, placed beside yes or no.
            if (this.choiceYes) {
                graphics.setClip(49, 77, 13, 10);
                graphics.drawImage(this.game.iconImage, -11, 77, 16 | 0x4);
            } else {
                graphics.setClip(49, 88, 13, 10);
                graphics.drawImage(this.game.iconImage, -11, 88, 16 | 0x4);
            }
        }
    }
}
