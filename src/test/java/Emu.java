/*
 * Boots GameMIDlet in MicroEmulator's headless host inside the test JVM, walks it to the title,
 * menu, shop or a running round, and presses keys through the host's DisplayAccess. Every press is
 * followed by settle, so the event and its repaints are done before a test reads any state.
 * Screens come from the host's current Displayable and private fields come through reflection.
 * Saved games are written and read as records of big-endian ints.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts GameMIDlet in MicroEmulator's headless host, in this JVM, and presses keys through it.
 */
public class Emu {
    public static GameMIDlet start() throws Exception {
        // The system class loader makes the host load GameMIDlet from the test's own classpath, so
        // casts and instanceof checks here match its objects.
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
        // Polls up to 100 times, 50 ms apart, five seconds in all; if no MIDlet is current by
        // then, null is returned.
        for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet); i++) {
            Thread.sleep(50);
        }
        return (GameMIDlet) MIDletBridge.getCurrentMIDlet();
    }

    /** Starts the MIDlet, waits out the splash and opens the main menu. */
    public static GameData menu() throws Exception {
        GameData game = start().game;
        waitFor(TitleCanvas.class, 3000);
        key('5');
        waitFor(MenuCanvas.class, 1000);
        return game;
    }

    /** Starts the MIDlet and continues to the shop. */
    public static GameData shop() throws Exception {
        GameData game = menu();
        continueToShop();
        return game;
    }

    /** From the main menu's first row, Continue; true once the shop is on screen. */
    public static boolean continueToShop() throws Exception {
        // Three presses made from the menu's first row; waitFor's result is the caller's only sign
        // that the shop opened.
        keys(new int[] { -6, -2, -6 });
        return waitFor(ShopCanvas.class, 1000);
    }

    /** A field of a screen or sprite, such as its page, row or trays. */
    public static Object field(Object o, String name) throws Exception {
        // getDeclaredField searches only the object's own class, so a field inherited from a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    public static void set(Object o, String name, int value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.setInt(o, value);
    }

    /** An int field of the current screen. */
    public static int get(String name) throws Exception {
        // The unboxing assumes an int field; any other type fails with a ClassCastException.
        return ((Integer) field(current(), name)).intValue();
    }

    /** Continues from a saved record with this stock and these tempers, buys nothing and waits for
     *  the round's business to open. */
    public static GameCanvas round(int[] stock, int[] tempers) throws Exception {
        menu();
        // Day 0 and refusals 0 are left as the array's zeros, and money is set to 10000.
        int[] saved = new int[14];
        saved[1] = 10000;
        System.arraycopy(stock, 0, saved, 2, 6);
        System.arraycopy(tempers, 0, saved, 8, 5);
        putRecord("hamburger", saved);
        continueToShop();
        // One pass per item row: two -3 presses, then a move down, six times over.
        for (int i = 0; i < 6; i++) {
            keys(new int[] { -3, -3, -2 });
        }
        keys(new int[] { -6, -6 });
        waitFor(GameCanvas.class, 1000);
        // Waits at most nine seconds for state 1 and returns the canvas even if that state never
        // came.
        long end = System.currentTimeMillis() + 9000;
        while (get("state") != 1 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return (GameCanvas) current();
    }

    /** Writes a record of ints as the only record of a store. */
    public static void putRecord(String store, int[] values) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (int i = 0; i < values.length; i++) {
            out.writeInt(values[i]);
        }
        RecordStore rs = RecordStore.openRecordStore(store, true);
        rs.addRecord(bytes.toByteArray(), 0, bytes.size());
    }

    /** Record 1 of a store, to read. */
    public static DataInputStream record(String store) throws Exception {
        // Opening with create false throws RecordStoreNotFoundException when the store is absent;
        // record IDs start at 1, so this reads the first record added.
        return new DataInputStream(new ByteArrayInputStream(RecordStore.openRecordStore(store, false).getRecord(1)));
    }

    public static Displayable current() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
    }

    /** Presses each key and waits until the host has handled it and the repaints it asked for. */
    public static void keys(int[] codes) throws InterruptedException {
        for (int i = 0; i < codes.length; i++) {
            MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(codes[i]);
            settle();
        }
    }

    /** Waits until the host's event queue has run everything queued before this call. */
    public static void settle() throws InterruptedException {
        final boolean[] done = new boolean[1];
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        if (display == null) {
            return;
        }
        // callSerially runs the marker only after the events queued before it, the key just
        // pressed among them.
        display.getDisplay().callSerially(new Runnable() {
            public void run() {
                synchronized (done) {
                    done[0] = true;
                    done.notifyAll();
                }
            }
        });
        synchronized (done) {
            if (!done[0]) {
                // A single wait of up to two seconds; if the marker has not run by then, repaints
                // are not forced.
                done.wait(2000);
            }
            if (done[0]) {
                display.serviceRepaints();
            }
        }
    }

    public static void key(int code) throws InterruptedException {
        keys(new int[] { code });
    }

    /** Waits until the current screen is of the given class; true if it came in time. */
    public static boolean waitFor(Class screen, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Polls every 20 ms, and the final check still counts a screen that arrives right at the
        // deadline.
        while (!screen.isInstance(current()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        return screen.isInstance(current());
    }
}
