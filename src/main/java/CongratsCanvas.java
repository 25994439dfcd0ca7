import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CongratsCanvas extends FullCanvas
{
	private GameData game;
    private Image dogImage;
	private int animStep;
	// repaints the animation while screen 70 is active
	public Thread animThread = new Thread()
	{
		public void run()
		{
			// The loop ends once game.screen is no longer 70. The thread is started in the
			// constructor, so each CongratsCanvas runs its own loop.
			while(game.screen==70)
			{
				try
				{
					// Every exception, including an interrupted sleep, is swallowed, and the loop
					// checks game.screen again about every 300 ms.
					sleep(300);
					CongratsCanvas.this.repaint();
				}
				catch (Exception ex)
				{
				}
			}
		}
	};
	public CongratsCanvas(GameData game)
	{
		this.game = game;
        try
		{
			dogImage = Image.createImage("/img/dogs.png");
		}
		catch (Exception ex)
		{
		}
		animThread.start();
	}

	public void paint(Graphics g)
	{
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		g.setColor(0);
		g.fillRect(0,0,128,128);
		// Even steps draw the strip unflipped and odd steps draw it mirrored. The left dog's 19x21
		// clip starts at x=animStep and the right one's at 108-animStep, e.g. x=40 and x=68 at
		// step 40.
		if((animStep & 1)==0)
		{
			g.setClip(animStep,50,19,21);
            g.drawImage(dogImage,animStep,50,Graphics.LEFT|Graphics.TOP);
			g.setClip(108-animStep,50,19,21);
			g.drawImage(dogImage,108-animStep-20,50,Graphics.LEFT|Graphics.TOP);
		}
		else
		{
			g.setClip(animStep,50,19,21);
            dg.drawImage(dogImage,animStep-20,50,Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            g.setClip(108-animStep,50,19,21);
            dg.drawImage(dogImage,108-animStep,50,Graphics.LEFT|Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
		}
		// animStep grows once per paint and stops at 40. Only then is the text drawn, after
		// resetting the clip left at the dog window.
		if(animStep<40)
			animStep ++;
		else
		{
			g.setColor(0xffffff);
			g.setClip(0,0,128,128);
			g.drawString("\u606d\u559c \u606d\u559c", 64, 80, Graphics.TOP|Graphics.HCENTER);
			g.drawString("\u786e\u5b9a", 1, 118, Graphics.TOP|Graphics.LEFT);
			g.drawString("\u9000\u51fa", 127, 118, Graphics.TOP|Graphics.RIGHT);
		}
	}

	public void keyPressed(int keyCode)
	{
        if(keyCode == KEY_SOFTKEY1)
        {
			game.setScreen(0);
        }
		else if(keyCode == KEY_SOFTKEY2)
		{
			game.setScreen(100);
		}
	}

}
