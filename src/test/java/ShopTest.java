/*
 * Sets quantities in the shop with the arrow keys and checks the bill, then confirms and checks
 * money and stock once the round has opened.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class ShopTest {
    @Test
    public void quantitiesStepBy5WithWrapTheBillAndYesBuysAndStartsTheRound() throws Exception {
        GameData game = Emu.shop();
        assertTrue(Emu.current() instanceof ShopCanvas);
        game.stock[1] = 3;
        Emu.keys(new int[] { -1, -3, -3, -3 });
        assertEquals(0, Emu.get("selectedItem"));
        Emu.keys(new int[] { -4, -2, -2, -2, -2, -2, -2, -4 });
        assertEquals(5, Emu.get("selectedItem"));
        Emu.keys(new int[] { -1, -1, -1, -1, -3, -3, -4, -4, -4, -4, -4 });
        Emu.key(-6);
        // Unit prices 80, 100, 120, 40, 60 and 10 times the quantities set: 0, 25, 10, 10, 10 and
        // 15.
        int total = 80 * 0 + 100 * 25 + 120 * 10 + 40 * 10 + 60 * 10 + 10 * 15;
        assertEquals(total, Emu.get("total"));
        Emu.keys(new int[] { -2, -6 });
        assertEquals(0, Emu.get("mode"));
        assertEquals(30, game.screen);
        Emu.keys(new int[] { -6, -1, -6 });
        assertEquals(40, game.screen);
        assertTrue(Emu.waitFor(GameCanvas.class, 1000));
        // Item 1 already held 3 before 25 more were bought.
        assertEquals(10000 - total, game.money);
        // The round takes up to 5 of each into its trays.
        assertArrayEquals(new int[] { 0, 3 + 25 - 5, 5, 5, 5, 10 }, game.stock);
    }
}
