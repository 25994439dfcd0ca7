/*
 * Checks the main menu: its four rows wrap, the sound row stores its choice in the option store at
 * once, and the exit row and right soft key save to hamburger before ending. Help pages must
 * return to the row that opened them.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {
    @Test
    public void rowsWrapSoundIsSavedAtOnceAndTheExitRowSavesAndEnds() throws Exception {
        GameData game = Emu.menu();
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        // Up from the first row wraps to the last, row 3.
        Emu.key(-1);
        assertEquals(3, Emu.get("selected"));
        Emu.keys(new int[] { -2, -2 });
        assertEquals(1, Emu.get("selected"));
        // Row 1 turns sound off and stores false at once; a freshly built GameData reads it back.
        Emu.key(-6);
        assertFalse(game.soundEnabled);
        assertFalse(Emu.record("option").readBoolean());
        assertFalse(new GameData(midlet, midlet.display).soundEnabled);
        game.money = 4321;
        // Exit, on row 3, saves first, so money 4321 is the second int of the record.
        Emu.keys(new int[] { -2, -2, -6 });
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
        DataInputStream saved = Emu.record("hamburger");
        saved.readInt();
        assertEquals(4321, saved.readInt());
    }

    @Test
    public void theRightSoftKeySavesAndEnds() throws Exception {
        GameData game = Emu.menu();
        game.day = 7;
        Emu.key(-7);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
        assertEquals(7, Emu.record("hamburger").readInt());
    }

    @Test
    public void theExitRowBeforeContinueWritesTheStoredGameBack() throws Exception {
        Emu.menu();
        GameMIDlet midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        // The record is stored before a fresh GameData is installed, and exit must leave all 14
        // ints as they were stored.
        int[] saved = { 12, 3456, 1, 2, 3, 4, 5, 6, 41, 42, 43, 44, 45, 2 };
        Emu.putRecord("hamburger", saved);
        midlet.game = new GameData(midlet, midlet.display);
        midlet.game.setScreen(0);
        Emu.keys(new int[] { '5', -1, -6 });
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
        DataInputStream record = Emu.record("hamburger");
        for (int i = 0; i < 14; i++) {
            assertEquals(saved[i], record.readInt());
        }
    }

    @Test
    public void helpPagesOpenAndGoBackToTheRowThatOpenedThem() throws Exception {
        Emu.menu();
        // Row 2 opens page 2; the left soft key turns to page 3 and the right soft key goes back.
        Emu.keys(new int[] { -2, -2, -6 });
        assertEquals(2, Emu.get("page"));
        Emu.key(-6);
        assertEquals(3, Emu.get("page"));
        Emu.key(-7);
        assertEquals(2, Emu.get("page"));
        Emu.keys(new int[] { -2, -6, -6, -6, -6, -6 });
        assertEquals(4, Emu.get("page"));
        assertEquals(3, Emu.get("selected"));
        Emu.key(-7);
        assertEquals(1, Emu.get("selected"));
        Emu.keys(new int[] { -2, -6 });
        assertEquals(5, Emu.get("page"));
        // '0' goes from help page 5 to page 2, and the right soft key from there returns to the
        // menu, page 0, still on row 2.
        Emu.key('0');
        assertEquals(2, Emu.get("page"));
        assertEquals(2, Emu.get("selected"));
        Emu.key(-7);
        assertEquals(0, Emu.get("page"));
        assertEquals(2, Emu.get("selected"));
        Emu.keys(new int[] { -1, -1, -6 });
        assertEquals(1, Emu.get("page"));
        // Leaving page 1, which row 0 opened, selects row 0 again.
        Emu.keys(new int[] { -2, -7 });
        assertEquals(0, Emu.get("page"));
        assertEquals(0, Emu.get("selected"));
    }
}
