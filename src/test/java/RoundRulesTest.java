/*
 * Checks the serving rules with one customer planted at the counter of a running round, and checks
 * the in-round menu. Keys '1' to '6' put items on the plate, '8' serves and '7' gives ice cream.
 * The stage, patience and pleased flag after each serve show how types 0 to 4 take an exact order
 * or one surplus item.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class RoundRulesTest {
    private GameCanvas round;

    /** A customer of this type greeted, with an order, at the counter and at stage 2. */
    private CustomerSprite atCounter(int type) throws Exception {
        GameData game = ((GameMIDlet) org.microemu.MIDletBridge.getCurrentMIDlet()).game;
        CustomerSprite c = new CustomerSprite(100, 25, type, 0, game);
        // tryGreet is retried until it accepts; four advance calls then bring the customer to
        // stage 2.
        while (!c.tryGreet(1)) {
        }
        c.generateOrder();
        for (int i = 0; i < 4; i++) {
            c.advance();
        }
        ((CustomerSprite[]) Emu.field(round, "queue"))[2] = c;
        return c;
    }

    /** Puts the order on the plate, with one more of item surplus (or none for -1), and serves. */
    private void serve(CustomerSprite c, int surplus) throws Exception {
        for (int i = 0; i < 6; i++) {
            // Item i is key '1' plus i, pressed once per ordered unit and once more if it is the
            // surplus item.
            for (int n = 0; n < c.getItemCount(i) + (i == surplus ? 1 : 0); n++) {
                Emu.key('1' + i);
            }
        }
        Emu.key('8');
        assertArrayEquals(new int[6], (int[]) Emu.field(round, "held"));
    }

    @Test
    public void servingAndIceCream() throws Exception {
        round = Emu.round(new int[6], new int[] { -100, -100, -100, -100, -100 });
        int[] trays = (int[]) Emu.field(round, "trays");
        for (int i = 0; i < 6; i++) {
            trays[i] = 90;
        }
        // '9' switches the item keys from restocking to filling the plate.
        Emu.key('9');

        CustomerSprite c = atCounter(0);
        int unordered = 0;
        while (c.getItemCount(unordered) > 0) {
            unordered++;
        }
        int patience = c.getPatience();
        // One unordered item leaves the customer at stage 4 and costs one patience.
        Emu.keys(new int[] { '1' + unordered, '8' });
        assertArrayEquals(new int[6], (int[]) Emu.field(round, "held"));
        assertEquals(4, c.getStage());
        assertEquals(patience - 1, c.getPatience());
        serve(c, -1);
        assertEquals(4, c.getStage());

        // Type 0 checks out, stage 5, on the exact order but stays unpleased; type 2 checks out
        // pleased with one surplus of item 3.
        c = atCounter(0);
        serve(c, -1);
        assertEquals(5, c.getStage());
        assertFalse(c.pleased);
        c = atCounter(2);
        serve(c, 3);
        assertEquals(5, c.getStage());
        assertTrue(c.pleased);
        c = atCounter(3);
        serve(c, -1);
        assertEquals(5, c.getStage());
        // Type 3 checks out on the exact order, but a surplus of item 0 pleases it and keeps it at
        // stage 4.
        c = atCounter(3);
        serve(c, 0);
        assertEquals(4, c.getStage());
        assertTrue(c.pleased);
        c = atCounter(4);
        serve(c, 5);
        assertEquals(5, c.getStage());
        assertTrue(c.pleased);
        // Type 4 is pleased by a surplus of item 5, not by the exact order.
        c = atCounter(4);
        serve(c, -1);
        assertFalse(c.pleased);

        c = atCounter(1);
        patience = c.getPatience();
        // Type 1 takes two ice creams: stage 4, pleased, one patience less.
        Emu.keys(new int[] { '7', '7' });
        assertEquals(4, c.getStage());
        assertTrue(c.pleased);
        assertEquals(patience - 1, c.getPatience());
        c = atCounter(0);
        // One ice cream leaves type 0 at stage 2 with extraDelay 5, pleased and iced; type 2 gets
        // the same delay but stays unpleased.
        Emu.key('7');
        assertEquals(2, c.getStage());
        assertEquals(5, c.extraDelay);
        assertTrue(c.pleased && c.iced);
        c = atCounter(2);
        Emu.key('7');
        assertEquals(5, c.extraDelay);
        assertFalse(c.pleased);
    }

    @Test
    public void theInRoundMenuPauseAndBackToTheMainMenu() throws Exception {
        round = Emu.round(new int[6], new int[] { -100, -100, -100, -100, -100 });
        GameData game = ((GameMIDlet) org.microemu.MIDletBridge.getCurrentMIDlet()).game;
        Emu.keys(new int[] { -6, -1 });
        assertEquals(4, Emu.get("state"));
        assertEquals(4, Emu.get("menuIndex"));
        Emu.keys(new int[] { -2, -2, -6 });
        assertFalse(game.soundEnabled);
        assertFalse(Emu.record("option").readBoolean());
        Emu.keys(new int[] { -2, -6 });
        assertEquals(3, Emu.get("state"));
        Emu.key(-7);
        assertEquals(4, Emu.get("state"));
        Emu.keys(new int[] { -1, -1, -6 });
        assertEquals(1, Emu.get("state"));
        // The right soft key in play pauses at state 5 and freezes timeLeft until it is pressed
        // again.
        Emu.key(-7);
        assertEquals(5, Emu.get("state"));
        int time = Emu.get("timeLeft");
        Thread.sleep(1300);
        assertEquals(time, Emu.get("timeLeft"));
        Emu.key(-7);
        assertEquals(1, Emu.get("state"));
        // Row 3 returns to the main menu, screen 10, and the round's thread must stop within 700
        // ms.
        Emu.keys(new int[] { -6, -2, -2, -2, -6 });
        assertEquals(10, game.screen);
        assertTrue(Emu.waitFor(MenuCanvas.class, 1000));
        Thread.sleep(700);
        assertFalse(round.gameThread.isAlive());
    }
}
