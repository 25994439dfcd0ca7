/*
 * Expects the splash within half a second, then the title, screen 0, within three more, and after
 * '5' the menu, screen 10.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashThenTitleThenAKeyOpensTheMenu() throws Exception {
        GameData game = Emu.start().game;
        assertTrue(Emu.waitFor(SplashCanvas.class, 500));
        assertTrue(Emu.waitFor(TitleCanvas.class, 3000));
        assertEquals(0, game.screen);
        Emu.key('5');
        assertTrue(Emu.waitFor(MenuCanvas.class, 1000));
        assertEquals(10, game.screen);
    }
}
