/*
 * Checks how a saved game is loaded from the store named hamburger: Continue restores a full
 * 14-int record, or gives the new-save values when there is none. A second MicroEmulator, built
 * from two dynamic proxies, hands out a record store manager that always throws, and start,
 * Continue and both saves must still go through with it. The last test round-trips saveData and
 * loadData, then loads a record of only two ints.
 */
import static org.junit.Assert.*;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.rms.RecordStoreFullException;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;

public class ContinueTest {
    /**
     * Day 12, money 3456, six stock counts, five tempers and 2 refusals, in the order values reads
     * them.
     */
    private static final int[] SAVED = { 12, 3456, 1, 2, 3, 4, 5, 6, 41, 42, 43, 44, 45, 2 };

    /**
     * Lays the game's saved fields out in that same order, so one assertArrayEquals compares a
     * whole save.
     */
    private static int[] values(GameData game) {
        int[] v = new int[14];
        v[0] = game.day;
        v[1] = game.money;
        System.arraycopy(game.stock, 0, v, 2, 6);
        System.arraycopy(game.tempers, 0, v, 8, 5);
        v[13] = game.refusals;
        return v;
    }

    @Test
    public void theSavedRecordComesBackAndTheShopOpens() throws Exception {
        GameData game = Emu.menu();
        Emu.putRecord("hamburger", SAVED);
        assertTrue(Emu.continueToShop());
        assertArrayEquals(SAVED, values(game));
    }

    @Test
    public void withNoRecordTheNewSaveValues() throws Exception {
        GameData game = Emu.menu();
        assertTrue(Emu.continueToShop());
        // The new-save values are day 0, money 10000, no stock, tempers 50, 30, 60, 40, 20 and no
        // refusals.
        assertArrayEquals(new int[] { 0, 10000, 0, 0, 0, 0, 0, 0, 50, 30, 60, 40, 20, 0 }, values(game));
    }

    @Test
    public void withNoStorageTheGameStillStartsContinuesWithTheNewSaveValuesAndSaves() throws Exception {
        Emu.menu();
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        final MicroEmulator host = MIDletBridge.getMicroEmulator();
        final Object full = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { RecordStoreManager.class },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        throw new RecordStoreFullException();
                    }
                });
        // Only getRecordStoreManager is sent to the failing manager; every other host call goes on
        // to the real MicroEmulator.
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] { MicroEmulator.class }, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return method.getName().equals("getRecordStoreManager") ? full : method.invoke(host, args);
                    }
                }));
        try {
            GameData game = new GameData(midlet, midlet.display);
            midlet.game = game;
            assertTrue(game.soundEnabled);
            game.setScreen(10);
            assertTrue(Emu.continueToShop());
            assertArrayEquals(new int[] { 0, 10000, 0, 0, 0, 0, 0, 0, 50, 30, 60, 40, 20, 0 }, values(game));
            game.saveData();
            game.saveSound();
        } finally {
            // MIDletBridge holds the host statically, so the real one is put back even when an
            // assertion fails.
            MIDletBridge.setMicroEmulator(host);
        }
    }

    @Test
    public void saveDataThenLoadDataRoundTripsAndAShortRecordKeepsTheRest() throws Exception {
        GameData game = Emu.menu();
        Emu.putRecord("hamburger", SAVED);
        game.loadData();
        game.money = 777;
        game.tempers[4] = 9;
        game.saveData();
        // After two saves in a row, loadData must still bring back the latest values.
        game.saveData();
        game.money = 0;
        game.tempers[4] = 0;
        game.loadData();
        assertEquals(777, game.money);
        assertEquals(9, game.tempers[4]);
        assertEquals(12, game.day);

        GameData other = Emu.menu();
        // A record of only day and money: loadData takes those two and leaves refusals at the 3
        // set below.
        Emu.putRecord("hamburger", new int[] { 5, 600 });
        other.refusals = 3;
        other.loadData();
        assertEquals(5, other.day);
        assertEquals(600, other.money);
        assertEquals(3, other.refusals);
    }
}
