/*
 * Shows a six-page story intro, one page per key press, and then seeds a new game in the shared
 * GameData. keyPressed advances the page and repaints, while paint draws the shared background and
 * the current page's lines. On the last page the same key resets day, money, stock, tempers and
 * refusals, then hands over with setScreen(30).
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class IntroCanvas extends FullCanvas
{
	private GameData state;
	private int page;

	public IntroCanvas(GameData gameData)
	{
		this.state = gameData;
		// day is cleared here at construction as well as when the game starts.
		this.state.day = 0;
	}

	public void keyPressed(int keyCode)
	{
		// Only keyCode -6 is acted on; every other key is ignored.
		if (keyCode == -6)
		{
			// Pages 0 to 5 are shown; the press on page 5 starts the game instead of turning the
			// page.
			if (this.page < 5)
			{
				this.page++;
				this.repaint();
			}
			else
			{
				// A fresh game gets 10000 money, empty stock, preset tempers for slots 0..4 and
				// refusals 0 before setScreen(30).
				this.state.day = 0;
				this.state.money = 10000;
				
				this.state.stock[0] = 0;
				this.state.stock[1] = 0;
				this.state.stock[2] = 0;
				this.state.stock[3] = 0;
				this.state.stock[4] = 0;
				this.state.stock[5] = 0;

				this.state.tempers[0] = 30;
				this.state.tempers[1] = 50;
				this.state.tempers[2] = 40;
				this.state.tempers[3] = 60;
				this.state.tempers[4] = 20;

				this.state.refusals = 0;
				this.state.setScreen(30);
			}
		}
	}

	public void paint(Graphics g)
	{
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		this.state.drawBackground(g);
		g.setColor(0);

		// A page value outside 0 to 5 draws only the background and the key hint.
		if (this.page == 0)
		{
			g.drawString(" 简 很喜欢小狗,一直", 2, 40, 4 | 16);
			g.drawString("想要一只。一天,他的", 2, 53, 4 | 16);
			g.drawString("男朋友米修,送了他一", 2, 66, 4 | 16);
			g.drawString("只,可爱的小狗,起名叫 ", 2, 79, 4 | 16);
			g.drawString("朱丽。 简 回家", 2, 92, 4 | 16);
		}
		else if (this.page == 1)
		{
			g.drawString("后,小狗就在他的胳膊", 2, 40, 4 | 16);
			g.drawString("上玩, 生活的很愉快。", 2, 53, 4 | 16);
			g.drawString("不兴的是, 她从来没有", 2, 66, 4 | 16);
			g.drawString("多余的钱照顾它,", 2, 79, 4 | 16);
			g.drawString("所以,为了小狗", 2, 92, 4 | 16);
		}
		else if (this.page == 2)
		{
			g.drawString("的需要, 简 找了一点", 2, 40, 4 | 16);
			g.drawString("时间,在一家汉堡", 2, 53, 4 | 16);
			g.drawString("餐厅工作。工作一", 2, 66, 4 | 16);
			g.drawString("段时间后, 简 ", 2, 79, 4 | 16);
			g.drawString("有个伟大想法。", 2, 92, 4 | 16);
		}
		else if (this.page == 3)
		{
			g.drawString("简 想拥有自己家", 2, 40, 4 | 16);
			g.drawString("的餐厅。简希望", 2, 53, 4 | 16);
			g.drawString("开一家快餐店。", 2, 66, 4 | 16);
			g.drawString("所以", 2, 79, 4 | 16);
			g.drawString("你将要帮助", 2, 92, 4 | 16);
		}
		else if (this.page == 4)
		{
			g.drawString("简 完成她的目标", 2, 40, 4 | 16);
			g.drawString("你能找到好的办法", 2, 53, 4 | 16);
			g.drawString("帮助简!", 2, 66, 4 | 16);
		}
		else  if (this.page == 5)
		{
			g.drawString("祝您好运", 2, 51, 4 | 16);			
		}

		// The key hint at the bottom is drawn on every page.
		g.drawString("向下", 1, 118, 4 | 16);
	}
}
