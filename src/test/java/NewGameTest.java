/*
 * Starts a new game over altered values and expects six story pages to lead to the shop, screen
 * 30, with day 0, money 10000, no refusals, empty stock and tempers 30, 50, 40, 60, 20.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class NewGameTest {
    @Test
    public void sixStoryPagesThenTheNewGameValuesAndTheShop() throws Exception {
        GameData game = Emu.menu();
        game.money = 1;
        game.day = 9;
        game.refusals = 2;
        game.stock[3] = 40;
        Emu.keys(new int[] { -6, -6, -6, -6, -6, -6, -6 });
        assertTrue(Emu.waitFor(IntroCanvas.class, 1000));
        assertEquals(5, Emu.get("page"));
        Emu.key(-6);
        assertTrue(Emu.waitFor(ShopCanvas.class, 1000));
        assertEquals(30, game.screen);
        assertEquals(10000, game.money);
        assertEquals(0, game.day);
        assertEquals(0, game.refusals);
        assertArrayEquals(new int[6], game.stock);
        assertArrayEquals(new int[] { 30, 50, 40, 60, 20 }, game.tempers);
    }
}
