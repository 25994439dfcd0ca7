/*
 * Plays short tone sequences for a few numeric ids through one reused Sound object. playSoundId
 * checks game.soundEnabled, converts the matching hex text into bytes and passes them to
 * startSound. startSound stops a tone still playing before loading and playing the new one once.
 * soundStateChanged is registered as the listener and clears the playing flag when the tone stops,
 * so the next start skips the stop call.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;

public class SoundPlayer implements SoundListener {
	private volatile boolean enabled = true;
	private volatile int soundStopped = 1;
	public Sound sound = null;
	private volatile int currentId = 0;
	private GameData game;
	public final String track4Hex = "024A3A59150CB53915500400171CA2312144344B230D0000";
	public final String track5Hex = "024A3A59150CB539155004000B20728A2B131000";
	public final String track6Hex = "024A3A59150CB539155004000B1C5A04E0836D00";
	public final String track7Hex = "024A3A59150CB539155004000D1C5A06E0A29030D000";
	public final String track8Hex = "024A3A59150CB539155004000F1CA27049C81881268000";
	public final String track14Hex = "024A3A4004004920832C21435036C214492814610A15816610A1981B610619610A16212814610A16814610A12820CB0850D40DB085125A248A00";

	public SoundPlayer(GameData game) {
		this.game = game;
	}

	/**
	 * Each character pair becomes one byte, high digit first; for example, "1F" gives 16 + 15 =
	 * 31. Letters are read as uppercase A to F, and the length is taken to be even.
	 */
	private byte[] hexToBytes(String hex) {
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length(); i += 2) {
			int x = 0;
			char ch = hex.charAt(i + 1);
			if (ch >= '0' && ch <= '9') {
				x += ch - '0';
			} else
				x += ch - 'A' + 10;
			ch = hex.charAt(i);
			if (ch >= '0' && ch <= '9') {
				x += (ch - '0') * 16;
			} else
				x += (ch - 'A' + 10) * 16;
			bytes[i / 2] = (byte) x;
		}
		return bytes;
	}

	public void soundStateChanged(Sound s, int event) {
		// Only reacts to the stop event of the Sound object held here.
		if (s == sound && event == Sound.SOUND_STOPPED) {
			soundStopped = 1;
			currentId = 0;
		}
	}

	private void startSound(int id, byte[] hex) {
		try {
			if (sound == null) {
				sound = new Sound(hex, Sound.FORMAT_TONE);
				sound.setSoundListener(this);
			}
			if (soundStopped == 0) {
				sound.stop();
			}
			sound.init(hex, Sound.FORMAT_TONE);
			sound.play(1);
			soundStopped = 0;
			currentId = id;
		} catch (Exception ex) {
			// A failure to create, load or play resets the flags as if nothing were playing.
			soundStopped = 1;
			currentId = 0;
		}
	}

	/**
	 * Ids other than 4, 5, 6, 7, 8 and 14 play nothing; the stored current id is the given id plus
	 * 4.
	 */
	public void playSoundId(int id) {
		if (game.soundEnabled)
			switch (id) {
			case 4:
				startSound(id + 4, hexToBytes(track4Hex));
				break;
			case 5:
				startSound(id + 4, hexToBytes(track5Hex));
				break;
			case 6:
				startSound(id + 4, hexToBytes(track6Hex));
				break;
			case 7:
				startSound(id + 4, hexToBytes(track7Hex));
				break;
			case 8:
				startSound(id + 4, hexToBytes(track8Hex));
				break;
			case 14:
				startSound(id + 4, hexToBytes(track14Hex));
				break;
			}
	}
}
