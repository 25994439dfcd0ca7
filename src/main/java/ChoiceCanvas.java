/*
 * Shows the end-of-day screen, then one of several follow-ups chosen by game.day: an optional
 * purchase, a charge that cannot be declined, a 10000 balance check, a game-over notice, or a
 * 20000 penalty. The private state field (0 to 5) selects what keyPressed does and what paint
 * draws. keyPressed changes game.money and game.refusals and leaves through game.setScreen. prices
 * and messages are both indexed by game.day, so the day must stay within 0 to 30. Each path to
 * screen 30 calls game.saveData first.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ChoiceCanvas extends FullCanvas
{
    /**
     * Shared game model; money, day, dailyIncome, refusals and screen are read and written here.
     */
    private GameData game;
    private Image menuBg1;
    private Image menuBg2;
    private Image statusImage;
    /**
     * Cost shown and charged for each day, indexed by game.day, so it needs 31 entries for days 0
     * to 30; for example, day 7 charges 1500.
     */
    private final int[] prices = { -1, 500, 1100, 1000, 500, 0, 2500, 1500, 1000, 800, 0, 700, 3500, 500, 1000, 0, 3000, 3500, 1000, 2000, 15000, 10000, 2000, 3500, 4000, 25000, 3500, 2500, 10000, 2000, 5000 };
	/**
	 * Two text lines per day, using the same index as prices, drawn in states 1 and 2.
	 */
	private final String[][] messages = { { "", "" }, { "\u6211\u80fd\u4e70", "\u4e00\u6839\u76ae\u5e26\u7ed9\u6731\u8389" }, { "\u662f\u65f6\u5019\u7ed9", "\u6731\u8389\u7684\u7b2c\u4e00\u6b21\u75ab\u82d7." }, { "\u8fd9\u65f6\u5e94\u8be5\u4e70\u66f4\u591a", "\u98df\u7269\u7ed9\u6731\u8389." }, { "\u8fd9\u65f6\u5e94\u8be5\u4e70\u4e00\u4e2a", "\u5237\u5b50\u7ed9\u6731\u8389." }, { "", "" }, { "\u662f\u65f6\u5019\u7ed9\u6731\u8389\u7684", "\u7b2c\u4e8c\u6b21\u75ab\u82d7." }, { "\u6211\u80fd\u4e70\u4e00\u4e2a\u66f4\u597d\u7684", "\u98df\u7269\u7ed9\u6731\u8389" }, { "\u6211\u80fd\u4e70\u4e00\u4e2a\u66f4\u53ef\u7231\u7684", "\u8863\u670d\u4e3a\u6731\u8389" }, { "\u6211\u80fd\u4e70\u4e00\u4e2a\u5480\u56bc", "\u6731\u8389\u4e3a\u6731\u8389" }, { "", "" }, { "\u6211\u80fd\u4e70\u4e00\u4e2a\u6f02\u4eae\u7684", "\u53d1\u5939\u7ed9\u6731\u8389" }, { "\u8ba9\u6211\u4eec\u544a\u8bc9\u6731\u8389", "\u63a8\u8350\u7684\u4f1a\u5ba2\u5ba4." }, { "\u4e70\u4e00\u4e9b\u6a61\u80f6", "\u7ed9\u6731\u8389." }, { "\u6211\u60f3\u77e5\u9053\u6e38\u6cf3\u662f\u4ec0\u4e48", "\u4f9b\u5e94\u54c1\u662f\u53ef\u83b7\u5f97\u7684." }, { "", "" }, { "\u6cd5\u56fd\u6cb9\u70b8\u997c\u5e72", "\u574f\u6389\u4e86." }, { "\u8ba9\u5b83\u53d8\u6210\u91d1\u8272\u7684", "\u6293\u4f4f\u6731\u8389\u7684\u8863\u9886." }, { "\u6731\u8389\u751f\u75c5\u4e86.", "" }, { "\u8fd9\u91cc\u6ca1\u6709\u66f4\u591a", "\u4e19\u70f7\u6c14\u4f53." }, { "", "" }, { "\u6211\u4eec\u9700\u8981\u66f4\u597d\u7684", "\u4f9b\u5e94\u54c1." }, { "\u8fd9\u91cc\u6ca1\u6709\u66f4\u591a", "\u4e19\u70f7\u6c14\u4f53." }, { "\u628a\u6731\u8389\u5e26\u5230", "\u4f1a\u5ba2\u5ba4." }, { "\u5662\uff01\u4e0d", "\u51b0\u7bb1\u574f\u4e86." }, { "", "" }, { "\u7535\u8d39\u5e10\u5355", "\u4ef7\u503c2500G" }, { "\u662f\u65f6\u5019\u7ed9", "\u6731\u8389\u7b2c\u4e09\u9488\u4e86." }, { "\u5662\uff01\u5546\u5e97\u79df\u91d1", "\u8d39\u7528\u662f10000G" }, { "T\u7164\u6c14\u8d39", "\u4ef7\u683c\u4e3a2000G." } };
    /**
     * 0 is the daily summary, 1 the yes/no purchase, 2 the forced charge, 3 game over, 4 the 10000
     * check and 5 the penalty after the third refusal.
     */
    private int state;
    /**
     * Which of the two purchase options the marker is on; up and down keys flip it.
     */
    private boolean yesSelected;

    /**
     * Starts on the summary with the first option selected. If an image fails to load, the
     * exception is ignored and that field stays null.
     */
    public ChoiceCanvas(GameData game)
    {
        this.game = game;
        state = 0;
        yesSelected = true;
        try
        {
            menuBg1 = Image.createImage("/img/menubg1.png");
            menuBg2 = Image.createImage("/img/menubg2.png");
            statusImage = Image.createImage("/img/status.png");
        }
        catch (Exception ex)
        {
        }
    }

    public void keyPressed(int keyCode)
    {
        // Every key press, in any state, plays sound 4 before anything else.
        game.soundPlayer.playSoundId(4);
        if (state == 0)
        {
            if (keyCode == KEY_SOFTKEY1)
            {
                // This is tested before income is added, so money is left unchanged on this path;
                // for example, money 100 with income -300 gives -200 and leads to game over.
                if (game.money + game.dailyIncome < 0) // broke, game ends
                {
                    state = 3;
                    this.repaint();
                }
                else if(game.day==16 || game.day==19 || game.day==21 || game.day==22 || game.day==24 || game.day==26 || game.day==28 || game.day==29) // mandatory expense
                {
                    // Listed days add income and show a charge that cannot be declined; the price
                    // is taken on the next key, in state 2.
                    state = 2;
                    game.money += game.dailyIncome;
                    this.repaint();
                }
                else if (game.day == 30) // Julie 10000
                {
                    // Day 30 is tested before the multiple-of-5 test; otherwise day 30 would take
                    // the screen 60 branch.
                    state = 4;
                    game.money += game.dailyIncome;
                    this.repaint();
                }
                else if (game.day % 5 == 0)
                {
                    // Any other day divisible by 5 adds income and goes straight to screen 60 with
                    // no purchase prompt.
                    game.money += game.dailyIncome;
                    game.setScreen(60);
                }
                else
                {
                    // All remaining days add income and offer the optional purchase.
                    state = 1;
                    game.money += game.dailyIncome;
                    this.repaint();
                }
            }
        }
        else if (state == 1)
        {
            // With only two options, up and down both just toggle.
            if ((keyCode == KEY_DOWN_ARROW) || (keyCode == KEY_UP_ARROW))
            {
                if (yesSelected)
					yesSelected = false; // toggle
                else
					yesSelected = true;
            }
            else if ((keyCode == KEY_SOFTKEY1) && (game.screen == 50)) // finished
            {
                // Yes subtracts the day's price; for example, on day 7, money 2000 becomes 500.
                if (yesSelected) // spend
                    game.money -= prices[game.day];
                else // don't spend
                {
                    // The third refusal switches to state 5 and returns before saveData, so
                    // the day is finished on the next key press.
                    game.refusals++;
                    if (game.refusals >= 3)
                    {
                        state = 5;
                        this.repaint();
                        return;
                    }
                }
                // Reached after a purchase or after the first or second refusal.
                game.saveData();
                game.setScreen(30);
            }
            // Repaints after any key so the marker follows the toggle.
            this.repaint();
        }
		else if (state == 2)
        {
            // Only the first soft key acts, and only while screen 50 is current.
            if (keyCode == KEY_SOFTKEY1 && game.screen == 50)
            {
                game.saveData();
                // The price is taken without a choice; for example, day 16 takes 3000.
                game.money -= prices[game.day];
                game.setScreen(30);
            }
        }
		else if (state == 3)
        {
            // Any key on the game-over notice returns to screen 0.
            game.setScreen(0);
        }
		else if (state == 4) // pay 10000
        {
            // At least 10000 is needed to go on; for example, 9999 switches to game over, while
            // 10000 moves to screen 70.
            if (game.money < 10000)
            {
                state = 3;
                this.repaint();
            }
            else
                game.setScreen(70);
        }
		else if (state == 5)
        {
            game.saveData();
			// Any key in the penalty state takes a fixed 20000 and continues to screen 30.
			game.money -= 20000;
            game.setScreen(30);
        }
    }

    public void paint(Graphics g)
    {
        // Gives the flipped image drawing used for the mirrored frame pieces below.
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // Sixteen copies at 8 px cover the full 128 px width.
        for (int x = 0; x < 16; x++)
        {
            g.drawImage(game.skyImage, x * 8, 7, Graphics.LEFT | Graphics.TOP);
            g.drawImage(game.skyImage, x * 8, 5, Graphics.LEFT | Graphics.TOP);
            g.drawImage(game.wallImage, x * 8, 13, Graphics.LEFT | Graphics.TOP);
        }
        // Nine copies at 15 px span 135 px, enough to cover 128; at y -8 only the lower part of
        // each shows.
        for (int x = 0; x < 9; x++)
            g.drawImage(game.topStrip, x * 15, -8, Graphics.LEFT | Graphics.TOP);
        g.setColor(0xffedc2);
        g.fillRect(0,39,128,89);
        g.setColor(0xfff7e5);
        g.fillRect(9,16,110,97);
        g.drawImage(menuBg1, 4, 11, Graphics.LEFT | Graphics.TOP);
        g.drawImage(menuBg2, 4, 16, Graphics.LEFT | Graphics.TOP);
        // The panel border comes from two images; flipped copies form the bottom edge at y 113 and
        // the right edge at x 119.
        dg.drawImage(menuBg1, 4, 113, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_VERTICAL);
        dg.drawImage(menuBg2, 119, 16, Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
        g.drawImage(statusImage, 40, 6, Graphics.LEFT | Graphics.TOP);
        g.setColor(0);
        if (state == 0)
        {
            g.drawString("\u6536\u5165", 12, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u603b\u6570", 15, 44, Graphics.LEFT | Graphics.TOP);
            g.drawString("---------------------", 12, 55, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u5929 - " + game.day, 12, 66, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u5411\u4e0b", 1, 118, Graphics.TOP | Graphics.LEFT);
            g.drawString(game.dailyIncome + "G", 116, 33, Graphics.TOP | Graphics.RIGHT);
            // The total includes today's income before keyPressed adds it to game.money.
            g.drawString((game.dailyIncome + game.money) + "G", 116, 44, Graphics.TOP | Graphics.RIGHT);
        }
        else if (state == 1)
        {
            // Text and price follow the current day, the same index keyPressed charges.
            g.drawString(messages[game.day][0], 12, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString(messages[game.day][1], 12, 44, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u94b1-" + prices[game.day] + "G", 12, 55, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u6211\u7684\u94b1\u5305", 12, 66, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u662f", 65, 77, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u5426", 65, 88, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u9009\u62e9", 1, 118, Graphics.TOP | Graphics.LEFT);
            g.drawString(game.money + "G", 116, 66, Graphics.TOP | Graphics.RIGHT);
            if (yesSelected)
            {
                // The clip limits iconImage to a 13x10 window left of the selected option; drawing
                // at x -11 places image columns 60 to 72 in that window.
                g.setClip(49, 77, 13, 10);
                g.drawImage(game.iconImage, -11, 77, Graphics.LEFT | Graphics.TOP);
            }
            else
            {
                g.setClip(49, 88, 13, 10);
                g.drawImage(game.iconImage, -11, 88, Graphics.LEFT | Graphics.TOP);
            }
        }
        else if (state == 2)
        {
            g.drawString(messages[game.day][0], 12, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString(messages[game.day][1], 12, 44, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u94b1-" + prices[game.day] + "G", 12, 55, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u6211\u7684\u94b1\u5305", 12, 66, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u597d", 1, 118, Graphics.TOP | Graphics.LEFT);
            g.drawString(game.money + "G", 116, 66, Graphics.TOP | Graphics.RIGHT);
        }
        else if (state == 3) // broke
        {
            // Centred at x 64, half of the 128 px width.
            g.drawString("\u6e38\u620f\u7ed3\u675f!", 64, 55, Graphics.TOP | Graphics.HCENTER);
            g.drawString("\"\u53ef\u80fd\u6211\u4e0d\u559c\u6b22", 10, 77, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u8fd9\u4e2a...\"", 10, 88, Graphics.LEFT | Graphics.TOP);
        }
        else if (state == 4)
        {
            g.drawString("Hu~ \u4e3a Julie", 10, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u627e\u4e2a\u597d", 10, 44, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u670b\u53cb .", 10, 55, Graphics.LEFT | Graphics.TOP);
            g.drawString(" \u94b1 : 10000G", 10, 66, Graphics.LEFT | Graphics.TOP);
            // Shows money already including today's income, for comparison with the 10000 needed.
            g.drawString("\u603b\u5171 : " + game.money + "G", 64, 88, Graphics.TOP | Graphics.HCENTER);
            g.drawString("\u597d", 1, 118, Graphics.TOP | Graphics.LEFT);
        }
        else if (state == 5)
        {
            // Shown after the third refusal; the 20000 is taken on the next key.
            g.drawString("  Julie \u5de6\u8fb9\u623f\u5b50!", 10, 33, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u4f60\u9700\u8981", 10, 44, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u4f5c\u5e7f\u544a", 10, 55, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u5728Julie\u90a3\u91cc.", 10, 66, Graphics.LEFT | Graphics.TOP);
            g.drawString("---------------------", 12, 77, Graphics.LEFT | Graphics.TOP);
            g.drawString(" \u94b1 : 20000G", 10, 88, Graphics.LEFT | Graphics.TOP);
            g.drawString("\u597d", 1, 118, Graphics.TOP | Graphics.LEFT);
        }
    }
}
