/*
 * Runs a round from a saved record with stock 7 and 3, restocks and fills the plate by key, and
 * lets time run out into the day summary, whose tempers take the customers' patience. The second
 * test walks one customer from greeting to payment.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class RoundTest {
    @Test
    public void takeStockSwitchModeFillThePlateAndCloseToTheDaySummary() throws Exception {
        GameCanvas round = Emu.round(new int[] { 7, 3, 0, 0, 0, 0 }, new int[] { 30, 50, 40, 60, 20 });
        GameData game = ((GameMIDlet) org.microemu.MIDletBridge.getCurrentMIDlet()).game;
        assertEquals(1, game.day);
        assertEquals(0, game.dailyIncome);
        int[] trays = (int[]) Emu.field(round, "trays");
        // Of item 0's 7, five go to its tray and 2 stay in stock; all 3 of item 1 go.
        assertArrayEquals(new int[] { 5, 3, 0, 0, 0, 0 }, trays);
        Emu.keys(new int[] { '1', '1', '3' });
        assertArrayEquals(new int[] { 1, 0, 0, 0, 0, 0 }, game.stock);
        long end = System.currentTimeMillis() + 16000;
        // Waits up to 16 seconds for the restocked item to reach tray 0.
        while (trays[0] == 5 && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(6, trays[0]);
        Emu.keys(new int[] { '9', '1', '1', '2' });
        assertArrayEquals(new int[] { 2, 1, 0, 0, 0, 0 }, (int[]) Emu.field(round, "held"));
        // After '9', two of item 0 and one of item 1 move from the trays to held.
        assertArrayEquals(new int[] { 4, 2, 0, 0, 0, 0 }, trays);

        CustomerSprite[] customers = (CustomerSprite[]) Emu.field(round, "customers");
        Emu.set(round, "timeLeft", 1);
        assertTrue(Emu.waitFor(ChoiceCanvas.class, 9000));
        assertEquals(50, game.screen);
        for (int i = 0; i < 5; i++) {
            assertEquals(customers[i].getPatience(), game.tempers[i]);
        }
        Thread.sleep(700);
        // The game thread gets 700 ms to stop after the round closes.
        assertFalse(round.gameThread.isAlive());
    }

    @Test
    public void aCustomerIsGreetedOrdersAndPaysIntoTheDaysTakings() throws Exception {
        GameData game = Emu.menu();
        game.dailyIncome = 100;
        CustomerSprite c = new CustomerSprite(100, 25, 2, 0, game);
        while (!c.tryGreet(1)) {
        }
        c.generateOrder();
        int sum = 0;
        int[] prices = { 160, 200, 240, 80, 120, 60 };
        for (int i = 0; i < 6; i++) {
            // The order's value at these six sale prices is what checkout must add to the day's
            // takings.
            sum += c.getItemCount(i) * prices[i];
        }
        assertTrue(sum > 0);
        for (int i = 0; i < 4; i++) {
            assertFalse(c.advance());
        }
        assertEquals(2, c.getStage());
        c.startCheckout();
        assertEquals(5, c.getStage());
        for (int i = 0; i < 3; i++) {
            assertFalse(c.advance());
        }
        assertEquals(100, game.dailyIncome);
        // Payment comes on the fourth advance after checkout, which returns true and frees the
        // customer at stage 0.
        assertTrue(c.advance());
        assertEquals(0, c.getStage());
        assertEquals(100 + sum, game.dailyIncome);
    }
}
