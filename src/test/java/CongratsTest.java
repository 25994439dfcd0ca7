import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class CongratsTest {
    @Test
    public void day30With10000OpensTheCongratulationsThenTheTitleOrTheEnd() throws Exception {
        for (int i = 0; i < 2; i++) {
            GameData game = Emu.shop();
            game.playCount = 30;
            game.money = 9000;
            game.extra = 1000;
            game.setScreen(50);
            assertTrue(Emu.waitFor(ChoiceCanvas.class, 1000));
            Emu.keys(new int[] { -6, -6 });
            assertTrue(Emu.waitFor(CongratsCanvas.class, 1000));
            Thread.sleep(1000);
            assertTrue(Emu.get("animStep") >= 2);
            Emu.key(i == 0 ? -6 : -7);
        }
        assertFalse(MIDletBridge.getCurrentMIDlet() instanceof GameMIDlet);
    }
}
