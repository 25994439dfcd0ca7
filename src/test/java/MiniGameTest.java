/*
 * Plays the mini games that the day summary opens on days 5 and 10. Variant 1 counts presses of
 * key 5, and variant 0 has the player copy a sequence of digits.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class MiniGameTest {
    private GameData game;

    /** The mini game of this day, from its day summary, in play. */
    private void play(int day) throws Exception {
        game = Emu.shop();
        game.day = day;
        game.money = 1000;
        game.dailyIncome = 0;
        game.setScreen(50);
        assertTrue(Emu.waitFor(ChoiceCanvas.class, 1000));
        // With money 1000 and no takings, yes on the summary opens the mini game; phase 2 is where
        // answers count.
        Emu.key(-6);
        assertTrue(Emu.waitFor(MiniGameCanvas.class, 1000));
        waitForPhase(2, 8000);
    }

    private void waitForPhase(int phase, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (Emu.get("phase") != phase && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(phase, Emu.get("phase"));
    }

    @Test
    public void day5MashesKey5AndTheResultPays2000APointInTheShop() throws Exception {
        play(5);
        assertEquals(1, Emu.get("variant"));
        // 44 presses of '5' followed by '4' must score one point and reset pressCount to 0.
        for (int i = 0; i < 44; i++) {
            Emu.key('5');
        }
        Emu.key('4');
        assertEquals(1, Emu.get("score"));
        assertEquals(0, Emu.get("pressCount"));
        Emu.key('5');
        assertEquals(1, Emu.get("pressCount"));
        waitForPhase(5, 90000);
        Emu.key(-6);
        // One point pays 2000, taking money from 1000 to 3000.
        assertEquals(3000, game.money);
        assertTrue(Emu.waitFor(ShopCanvas.class, 1000));
    }

    @Test
    public void day10CopiesTheSequenceRightAndWrong() throws Exception {
        play(10);
        assertEquals(0, Emu.get("variant"));
        int[] expected = (int[]) Emu.field(Emu.current(), "expected");
        for (int i = 0; i < expected.length; i++) {
            // Key '1' stands for digit 0, so an expected digit d is entered as '1' plus d.
            Emu.key('1' + expected[i]);
        }
        assertEquals(1, Emu.get("score"));
        assertTrue(((Boolean) Emu.field(Emu.current(), "correct")).booleanValue());
        long end = System.currentTimeMillis() + 5000;
        // Waits up to five seconds for correct to clear, when a new sequence is drawn and input is
        // reset to six -1s.
        while (((Boolean) Emu.field(Emu.current(), "correct")).booleanValue() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        expected = (int[]) Emu.field(Emu.current(), "expected");
        assertArrayEquals(new int[] { -1, -1, -1, -1, -1, -1 }, (int[]) Emu.field(Emu.current(), "input"));
        // '1' enters 0 as the second digit and sets wrong; the next key then adds nothing to
        // input, and score stays 1.
        Emu.keys(new int[] { '1' + expected[0], '1' });
        assertTrue(((Boolean) Emu.field(Emu.current(), "wrong")).booleanValue());
        Emu.key('1' + expected[2]);
        assertArrayEquals(new int[] { expected[0], 0, -1, -1, -1, -1 }, (int[]) Emu.field(Emu.current(), "input"));
        assertEquals(1, Emu.get("score"));
        // Every answer so far came within phase 2; the clock is shortened and the game still ends.
        Emu.set(Emu.current(), "timeLeft", 3);
        waitForPhase(5, 4000);
    }
}
