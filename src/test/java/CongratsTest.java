/*
 * Plays a day-30 summary whose 1000 takings lift 9000 to exactly 10000, then waits on the
 * congratulations screen until its animation has stepped at least twice. From there the left soft
 * key must lead to the title, and on a second run the right soft key must end the MIDlet.
 */
import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class CongratsTest {
    /** Day 30's summary with 10000 in all, on to the congratulations, whose dogs animate. */
    private void congratulations(GameData game) throws Exception {
        game.day = 30;
        game.money = 9000;
        game.dailyIncome = 1000;
        game.setScreen(50);
        assertTrue(Emu.waitFor(ChoiceCanvas.class, 1000));
        Emu.keys(new int[] { -6, -6 });
        assertTrue(Emu.waitFor(CongratsCanvas.class, 1000));
        Thread.sleep(1000);
        assertTrue(Emu.get("animStep") >= 2);
    }

    @Test
    public void day30With10000OpensTheCongratulationsThenTheTitleOrTheEnd() throws Exception {
        congratulations(Emu.shop());
        Emu.key(-6);
        assertTrue(Emu.waitFor(TitleCanvas.class, 1000));
        congratulations(Emu.shop());
        Emu.key(-7);
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }
}
