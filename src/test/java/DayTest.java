/*
 * Drives the day summary, screen 50, by soft keys and checks money and the saved record for
 * takings, an offer, going broke, a fixed expense, refusals and a short day 30.
 */
import static org.junit.Assert.*;

import java.io.DataInputStream;

import org.junit.Test;

public class DayTest {
    private GameData game;

    /** The day summary of this day, with this money and these takings. */
    private void summary(int day, int money, int takings) throws Exception {
        game.day = day;
        game.money = money;
        game.dailyIncome = takings;
        game.setScreen(50);
        assertTrue(Emu.waitFor(ChoiceCanvas.class, 1000));
    }

    @Test
    public void theSummaryAddsTheTakingsOnceAndYesPaysTheOffer() throws Exception {
        game = Emu.shop();
        summary(1, 5000, 700);
        // The first press adds 700 to 5000 and reaches state 1; the second pays 500, leaving 5200,
        // which is saved with day 1.
        Emu.key(-6);
        assertEquals(1, Emu.get("state"));
        assertEquals(5700, game.money);
        Emu.key(-6);
        assertEquals(5200, game.money);
        assertTrue(Emu.waitFor(ShopCanvas.class, 1000));
        DataInputStream saved = Emu.record("hamburger");
        assertEquals(1, saved.readInt());
        assertEquals(5200, saved.readInt());
    }

    @Test
    public void brokeFixedExpenseRefusalsAndDay30Short() throws Exception {
        game = Emu.shop();
        summary(3, -800, 500);
        // Below zero, the first press leads to state 3 and leaves -800 untouched; '1' then returns
        // to the title.
        Emu.key(-6);
        assertEquals(3, Emu.get("state"));
        assertEquals(-800, game.money);
        Emu.key('1');
        assertTrue(Emu.waitFor(TitleCanvas.class, 1000));

        summary(16, 5000, 0);
        // On day 16 the summary reaches state 2, whose yes takes 3000 from 5000.
        Emu.key(-6);
        assertEquals(2, Emu.get("state"));
        Emu.key(-6);
        assertEquals(2000, game.money);
        assertTrue(Emu.waitFor(ShopCanvas.class, 1000));
        assertEquals(16, Emu.record("hamburger").readInt());

        game.refusals = 1;
        summary(2, 30000, 0);
        // Down before yes counts one more refusal and leaves money alone.
        Emu.keys(new int[] { -6, -2, -6 });
        assertEquals(2, game.refusals);
        assertEquals(30000, game.money);
        assertTrue(Emu.waitFor(ShopCanvas.class, 1000));
        summary(3, 30000, 0);
        // Up instead leads to state 5, where '1' takes money from 30000 to 10000.
        Emu.keys(new int[] { -6, -1, -6 });
        assertEquals(5, Emu.get("state"));
        assertEquals(30000, game.money);
        Emu.key('1');
        assertEquals(10000, game.money);
        assertTrue(Emu.waitFor(ShopCanvas.class, 1000));

        summary(30, 9000, 500);
        // 9000 plus 500 falls short of 10000, so day 30 ends at state 3 and then the title.
        Emu.keys(new int[] { -6, -6 });
        assertEquals(3, Emu.get("state"));
        Emu.key(-6);
        assertTrue(Emu.waitFor(TitleCanvas.class, 1000));
    }
}
