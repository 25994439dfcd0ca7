import javax.microedition.lcdui.Displayable;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator's headless host, in this JVM, and presses keys through it.
 */
public class Emu {
    public static GameMIDlet start() throws Exception {
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
        for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet); i++) {
            Thread.sleep(50);
        }
        return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet and waits out the splash, up to the title. */
    public static GameData title() throws Exception {
        GameData game = start().game;
        waitFor(TitleCanvas.class, 3000);
        return game;
    }

    public static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    public static void keys(int[] codes) {
        for (int i = 0; i < codes.length; i++) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(codes[i]);
        }
    }

    public static void key(int code) {
        keys(new int[] { code });
    }

    /** Waits until the current screen is of the given class; true if it came in time. */
    public static boolean waitFor(Class screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!screen.isInstance(current()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return screen.isInstance(current());
    }
}
