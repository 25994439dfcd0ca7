/*
 * Swaps the menu's Sound for one that counts play calls and checks that menu moves play only while
 * sound is on.
 */
import static org.junit.Assert.*;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class SoundTest {
    static class CountingSound extends Sound {
        int plays;

        CountingSound() {
            super(new byte[0], Sound.FORMAT_TONE);
        }

        public void play(int loop) {
            plays++;
        }
    }

    @Test
    public void clicksReachTheSoundOnlyWhileSoundIsOn() throws Exception {
        GameData game = Emu.menu();
        CountingSound sound = new CountingSound();
        game.soundPlayer.sound = sound;
        Emu.key(-2);
        assertEquals(1, sound.plays);
        Emu.key(-6);
        assertFalse(game.soundEnabled);
        Emu.keys(new int[] { -2, -1 });
        // With sound off, the two moves add no play; turning sound back on plays once.
        assertEquals(1, sound.plays);
        Emu.key(-6);
        assertTrue(game.soundEnabled);
        assertEquals(2, sound.plays);
    }
}
