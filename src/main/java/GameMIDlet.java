/*
 * Creates the shared GameData with this MIDlet and its Display, shows a SplashCanvas on start,
 * saves data only on unconditional destroy, and restart switches to screen 0.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet {
    public Display display;
    public GameData game;
    public void restart() {
        game.setScreen(0);
    }
    public GameMIDlet() {
        display=Display.getDisplay(this);
        game=new GameData(this,display);
    }
    public void startApp() {
        display.setCurrent(new SplashCanvas(this));
    }
    public void pauseApp() {

    }
    public void destroyApp(boolean unconditional) {
        if(unconditional==true) {
            game.saveData();
        }
    }
}
