/*
 * Shows a centred logo on white for about one second, then hands control back to the MIDlet. The
 * constructor loads the image and starts a thread on run, which waits, hides the logo, repaints,
 * and calls finishSplash to drop the image and call midlet.restart().
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashCanvas extends FullCanvas implements Runnable {

	private GameMIDlet midlet;
	private Image logoImage;
	private boolean showLogo;
	
	public SplashCanvas(GameMIDlet midlet) {
		this.midlet = midlet;
		try {
			logoImage = Image.createImage("/logo.png");
		} catch (Exception e) {
		}
		showLogo = true; // 标志开始显示logo
		new Thread(this).start();
	}
	
	public void run() {
		// wait needs this object's monitor, and a notify or interrupt can end it early.
		synchronized(this) {
			try {
				wait(1000);
			} catch (InterruptedException ie) {
			}
		}
		
		showLogo = false;
		repaint();
		finishSplash();
	}
	
	public void paint(Graphics g) {
		// 绘制背景色为白色
		g.setColor(255, 255, 255); // 白色背景
		g.fillRect(0, 0, getWidth(), getHeight());
		
		// 绘制logo
		if (showLogo) {
			g.drawImage(logoImage, getWidth() / 2, getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
		}
	}
	
	private synchronized void finishSplash() {
	    // 释放logo图像资源
	    logoImage = null;

	    try {
	        Thread.yield(); // 释放当前线程的CPU时间片
		} catch (Exception e) {
		    }

	    midlet.restart();
	}
	
}
