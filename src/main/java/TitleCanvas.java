/*
 * Shows the title screen and moves to screen 10 on any key. The constructor loads images; several
 * of them go into fields on game, where other canvases reuse them. paint layers a tiled floor, a
 * clipped top strip, shelves, a tile row, a counter and badges, then the credit line.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TitleCanvas extends FullCanvas
{
    private GameData game;
    private Image tileStrip; // used to draw 16 at one time
    private Image leftBadge;
    private Image topLogo;
    private Image centerBadge;

    public TitleCanvas(GameData game)
    {
        this.game = game;
        try
        {
            // These images live on game and are shared. ChoiceCanvas.paint draws game.topStrip,
            // so this constructor has to run first.
            game.tileImage = Image.createImage("/img/store1.png");
            game.shelfImage = Image.createImage("/img/store2.png");
            game.topStrip = Image.createImage("/img/tent1.png");
            tileStrip = Image.createImage("/img/title6.png");
            game.counterImage = Image.createImage("/img/title3.png");
            leftBadge = Image.createImage("/img/title51.png");
            topLogo = Image.createImage("/img/title1.png");
            centerBadge = Image.createImage("/img/title2.png");
        }
        catch (Exception ex)
        {
        }
    }

    public void paint(Graphics g)
    {
        // A 22 by 10 grid of 6 px tiles starting at y 4 covers 132 by 60 px.
        for (int x = 0; x < 22; x++)
            for (int y = 0; y < 10; y++)
                g.drawImage(game.tileImage, x * 6, y * 6 + 4, Graphics.TOP | Graphics.LEFT);
        // The clip keeps the top strip to the first 7 rows; it is then reset to the full 128 by
        // 128 screen so later images are not cut.
        g.setClip(0, 0, 128, 7);
        for (int x = 0; x < 9; x++)
            g.drawImage(game.topStrip, x * 15, 0, Graphics.TOP | Graphics.LEFT);
        g.setClip(0, 0, 128, 128);
        for (int x = 0; x < 5; x++)
            g.drawImage(game.shelfImage, x * 24, 51, Graphics.TOP | Graphics.LEFT);
        // Sixteen copies at 8 px give one 128 px row.
        for (int x = 0; x < 16; x++)
            g.drawImage(tileStrip, x * 8, 61, Graphics.TOP | Graphics.LEFT);
        g.drawImage(game.counterImage, 0, 106, Graphics.TOP | Graphics.LEFT);
        g.drawImage(centerBadge,52,46,Graphics.TOP | Graphics.LEFT);
        g.drawImage(leftBadge,1,53,Graphics.TOP | Graphics.LEFT);
        g.drawImage(topLogo,6,4,Graphics.TOP | Graphics.LEFT);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        g.setColor(0);
        // The credit is centred across the width, with its baseline 3 px above the bottom edge.
        g.drawString("Sample Studio \u51fa\u54c1", getWidth() / 2, getHeight() - 3, Graphics.HCENTER | Graphics.BASELINE);
    }

    public void keyPressed(int keyCode)
    {
        game.setScreen(10);
    }
}
