/*
 * Ignores the tone data and plays nothing, unlike the Nokia Sound, which sounds it.
 */
package com.nokia.mid.sound;

/**
 * Stand-in for the Nokia sound API's Sound, the handset's tone player, which no registry serves.
 * It takes the tone data and tells its listener when it stops; it plays nothing.
 */
public class Sound {
    public static final int FORMAT_TONE = 1;
    public static final int SOUND_STOPPED = 1;

    private SoundListener listener;

    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    public void setSoundListener(SoundListener listener) {
        this.listener = listener;
    }

    public void play(int loop) {
    }

    public void stop() {
        if (listener != null) {
            listener.soundStateChanged(this, SOUND_STOPPED);
        }
    }
}
