/*
 * Runs a timed mini game in one of two modes chosen by variant. With variant 1 the player taps key
 * 5 to fill a bar and scores a point every 44 taps. Otherwise the player copies a random stack
 * sequence with keys 1 to 6 and scores a point for each completed sequence. gameThread, started by
 * the constructor, steps phase from idle through ready, play and check to done and result, counts
 * timeLeft down during play and clears finished rounds; keyPressed reacts to input and paint draws
 * the 128×128 scene from the same fields. In the result phase the left soft key pays score × 2000
 * into game.money and switches to screen 30.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MiniGameCanvas extends FullCanvas {
    private GameData game;
    private Image eventImage;
    private Image eventImageAlt;
    /**
     * 1 selects the tap game; any other value selects the sequence game, and only then are
     * eventImageAlt and expected created.
     */
    private int variant;
    /**
     * Starts at 248 and drops by one per thread tick in phases 2 and 3, so play lasts about 248 ×
     * 300 ms ≈ 74 s; paint halves it into a bar up to 124 px wide.
     */
    private int timeLeft;
    /**
     * Key 5 taps in the tap game, kept between 0 and 43 because the 44th tap resets it; this
     * matches the 43 px column paint fills upward from y 77.
     */
    private int pressCount;
    /**
     * Holds one of the phase constants below; only gameThread moves it forward, while keyPressed
     * and paint just read it.
     */
    private int phase;
    private int score;
    /**
     * Sequence to copy: first value 1, last value 0, middle values 2 to 5, length 4 to 6 (see
     * createSequence); left null in the tap game.
     */
    private int[] expected;
    /**
     * Values entered so far, keys 1..6 stored as 0..5, with -1 marking an empty slot; six slots
     * cover the longest sequence.
     */
    private int[] input = new int[6];
    /**
     * keyPressed sets wrong on a mismatch and correct on completing the sequence; either flag
     * blocks further sequence input until the thread clears it about four ticks later.
     */
    private boolean wrong;
    private boolean correct;
    /**
     * Phases run in ascending order 0 to 5; phases 2 and 3 both accept input and run the clock,
     * and differ only in what the tap game draws.
     */
    private final int phaseIdle = 0;
    private final int phaseReady = 1;
    private final int phasePlay = 2;
    private final int phaseCheck = 3;
    private final int phaseDone = 4;
    private final int phaseResult = 5;
    // Advances the phases and the timer while the mini game screen (60) is active
    public Thread gameThread = new Thread() {
        // Tick counter, raised once per 300 ms loop; it is set negative to delay the next step, as
        // with the -5 and -4 values below.
        public int ticks;

        public void run() {
            // The loop ends as soon as game.screen is no longer 60, so leaving the screen stops
            // the thread; an exception inside a tick is swallowed and the loop goes on.
            while (true) {
                int screen = MiniGameCanvas.this.game.screen;
                if (screen != 60) {
                    return;
                }
                try {
                    this.ticks++;
                    // From ticks 0: idle until tick 10 (about 3 s), ready until 14, play until 18,
                    // then check until time runs out, unless a round pause below resets ticks
                    // first.
                    if (phase == phaseIdle && this.ticks >= 10) {
                        phase = phaseReady;
                    } else if (phase == phaseReady && this.ticks >= 14) {
                        phase = phasePlay;
                    } else if (phase != phasePlay && phase != phaseCheck) {
                        // Waiting for ticks >= 0 uses up the -5 set when time ran out.
                        if (phase == phaseDone && this.ticks >= 0) {
                            phase = phaseResult;
                        }
                    } else {
                        if (phase == phasePlay && this.ticks >= 18) {
                            phase = phaseCheck;
                        }
                        // Only phases 2 and 3 reach this line, so the clock runs only while the
                        // player can act.
                        timeLeft--;
                    }
                    // Setting ticks to -5 gives five ticks (about 1.5 s) of phase 4 before phase 5
                    // starts at ticks 0. The time runs out in phase 2 as well as in phase 3.
                    if (timeLeft <= 0 && (phase == phasePlay || phase == phaseCheck)) {
                        phase = phaseDone;
                        this.ticks = -5;
                    }
                    // Round pause: the first tick with the flag set turns a positive ticks into
                    // -4; it then counts -3, -2, -1, and at 0 a new sequence and empty input are
                    // made and the flag is cleared, so O or X shows for about four ticks. The
                    // reset also postpones the switch from phase 2 to 3.
                    if (correct) {
                        if (this.ticks > 0) {
                            this.ticks = -4;
                        } else if (this.ticks > -1) {
                            input = emptyInput();
                            expected = createSequence();
                            correct = false;
                        }
                    }
                    // Same pause and reset as for correct, but no point is scored.
                    if (wrong) {
                        if (this.ticks > 0) {
                            this.ticks = -4;
                        } else if (this.ticks > -1) {
                            input = emptyInput();
                            expected = createSequence();
                            wrong = false;
                        }
                    }
                    // The sleep sets the 300 ms tick; the repaint after each tick shows the new
                    // phase and timer.
                    Thread.sleep(300L);
                    MiniGameCanvas.this.repaint();
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * Both variants start with 248 time units and empty input; the thread starts last, after the
     * images and the first sequence are in place.
     */
    public MiniGameCanvas(GameData game, int variant) {
        this.game = game;
        this.variant = variant;
        this.timeLeft = 248;
        this.input = emptyInput();
        try {
            if (variant == 1) {
                this.eventImage = Image.createImage("/img/event2.png");
            } else {
                this.eventImage = Image.createImage("/img/event1.png");
                this.eventImageAlt = Image.createImage("/img/event2_3.png");
                this.expected = createSequence();
            }
        } catch (Exception e) {
        }
        gameThread.start();
    }

    /**
     * Six slots of -1, the marker keyPressed and drawStack treat as unused.
     */
    private int[] emptyInput() {
        int[] result = new int[6];
        for (int i = 0; i < 6; i++)
            result[i] = -1;
        return result;
    }

    /**
     * Tap game: each key 5 press in phase 2 or 3 raises pressCount, and every 44th press scores a
     * point, plays sound 5 and empties the bar. Sequence game: keys 1..6 go into the first empty
     * slot as 0..5 and are compared with expected at that position.
     */
    public void keyPressed(int key) {
        if (this.variant == 1) {
            if ((this.phase == phasePlay || this.phase == phaseCheck) && key == KEY_NUM5) {
                this.pressCount += 1;
                if (this.pressCount > 43) {
                    this.score += 1;
                    this.pressCount = 0;
                    this.game.soundPlayer.playSoundId(5);
                }
            }
        } else if ((this.phase == phasePlay || this.phase == phaseCheck) && key >= KEY_NUM1
                && key <= KEY_NUM6 && !this.wrong && !this.correct) {
            // Finds the first empty slot; a round always ends by a mismatch or by matching the
            // final 0 before more than six slots fill, so the index stays in range.
            int i = 0;
            while (this.input[i] > -1)
                i++;
            this.input[i] = key - KEY_NUM1;
            if (this.expected[i] != this.input[i])
                this.wrong = true;
            else if (key == KEY_NUM1) {
                this.correct = true;
                this.score += 1;
                this.game.soundPlayer.playSoundId(5);
            }
        }
        // In the result phase the left soft key switches to screen 30 and pays 2000 per point,
        // e.g. a score of 3 adds 6000.
        if (this.phase == phaseResult && key == KEY_SOFTKEY1) {
            this.game.setScreen(30);
            this.game.money += this.score * 2000;
        }
    }

    /**
     * Drawing assumes a fixed 128×128 screen. Each drawImage uses TOP|LEFT (16|4), and most cut
     * one cell out of a sprite strip with setClip: drawing at (x − a, y − b) under a clip at (x,
     * y) shows the strip from offset (a, b).
     */
    public void paint(Graphics graphics) {

        // System face, plain style, small size.
        graphics.setFont(Font.getFont(0, 0, 8));

        // Tiles a 20 × 5 grid of 6 px cells from y 5; each clip keeps only the top-left 6×6 of
        // tileImage.
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 5; j++) {
                graphics.setClip(i * 6, j * 6 + 5, 6, 6);
                graphics.drawImage(this.game.tileImage, i * 6, j * 6 + 5,
                        16 | 0x4);
            }
        }

        graphics.setClip(0, 17, 111, 15);
        for (int i = 0; i < 5; i++)
            graphics.drawImage(this.game.shelfImage, i * 24, 17, 16 | 0x4);

        graphics.setClip(111, 5, 17, 27);
        graphics.drawImage(this.game.storeImage, 111, 5, 16 | 0x4);

        graphics.setClip(0, 0, 128, 7);
        for (int i = 0; i < 9; i++)
            graphics.drawImage(this.game.topStrip, i * 15, 0, 16 | 0x4);

        graphics.setColor(255, 237, 194);
        graphics.setClip(0, 32, 128, 22);
        graphics.fillRect(0, 32, 128, 22);
        graphics.setClip(0, 54, 128, 13);
        graphics.drawImage(this.game.counterImage, 0, 54, 16 | 0x4);
        graphics.setColor(0);
        graphics.setClip(0, 67, 128, 61);
        graphics.fillRect(0, 67, 128, 61);
        graphics.setColor(255, 165, 0);
        graphics.fillRect(43, 67, 2, 57);
        graphics.fillRect(83, 67, 2, 57);
        graphics.drawLine(0, 87, 128, 87);
        graphics.drawLine(0, 108, 128, 108);
        // The clip goes back to the full screen for the timer bar, which is timeLeft / 2 wide: 124
        // px at the start, inside the 128 px frame.
        graphics.setClip(0, 0, 128, 128);
        graphics.setColor(3, 185, 24);
        graphics.drawRect(0, 124, 127, 3);
        graphics.setColor(255, 255, 51);
        graphics.fillRect(2, 125, this.timeLeft / 2, 2);
        // Tap game: a light column 43 px tall from y 34, filled in dark red from its bottom at y
        // 77 upward by pressCount px.
        if (this.variant == 1) {
            graphics.setColor(208, 227, 254);
            graphics.fillRect(57, 34, 14, 43);
            graphics.setColor(86, 0, 0);
            graphics.fillRect(57, 77 - this.pressCount, 14, this.pressCount);
            graphics.drawImage(this.eventImage, 44, 6, 16 | 0x4);
            if (this.phase == phaseIdle) {
                // 16777215 is 0xFFFFFF, white, used for the instruction box.
                graphics.setColor(16777215);
                graphics.fillRect(0, 66, 127, 61);
                graphics.setColor(0);
                graphics.drawRect(0, 66, 127, 61);
                graphics.drawString("  装满这瓶可乐，", 2, 68, 16 | 0x4);
                graphics.drawString("  迅速按5键，", 2, 79, 16 | 0x4);
                graphics.drawString("  到达一定的分", 2, 90, 16 | 0x4);
                graphics.drawString("  你就能赢了", 2, 101, 16 | 0x4);
                graphics.drawString("  呵呵...", 2, 112, 16 | 0x4);
            } else if (this.phase == phaseReady) {
                graphics.setColor(16777215);
                graphics.drawString("准备", 64, 92, 1 | 0x10);
            } else if (this.phase == phasePlay) {
                graphics.setColor(16777215);
                graphics.drawString("开始", 64, 92, 1 | 0x10);
                // The clip at (77, 100) with the strip drawn at (47, 92) shows the 5×7 cell at
                // offset (30, 8) of digitImage.
                graphics.setClip(77, 100, 5, 7);
                graphics.drawImage(this.game.digitImage, 47, 92, 16 | 0x4);
            } else if (this.phase == phaseCheck) {
                graphics.setClip(77, 100, 5, 7);
                graphics.drawImage(this.game.digitImage, 47, 92, 16 | 0x4);
            } else if (this.phase == phaseDone) {
                graphics.setColor(16777215);
                graphics.drawString("完成", 64, 92, 1 | 0x10);
            } else if (this.phase == phaseResult) {
                graphics.setColor(16777215);
                graphics.fillRect(0, 66, 127, 61);
                graphics.setColor(0);
                graphics.drawRect(0, 66, 127, 61);
                graphics.drawString("成功:" + this.score, 20, 70, 16 | 0x4);
                graphics.drawString(this.score + " x 2000 = ", 20, 90,
                        16 | 0x4);
                graphics.drawString(this.score * 2000 + "", 100, 110,
                        8 | 0x10);
                graphics.drawString("确定", 2, 117, 16 | 0x4);
            }
        } else {
            // Sequence game from here on.
            graphics.drawImage(this.eventImageAlt, 9, 8, 16 | 0x4);
            graphics.drawImage(this.eventImageAlt, 71, 8, 16 | 0x4);
            if (this.phase == phaseIdle) {
                graphics.setColor(16777215);
                graphics.fillRect(0, 66, 127, 61);
                graphics.setColor(0);
                graphics.drawRect(0, 66, 127, 61);
                graphics.drawString("  做一个夹饼，", 2, 68, 16 | 0x4);
                graphics.drawString("  准确照着图标", 2, 79, 16 | 0x4);
                graphics.drawString("  作，如果正做", 2, 90, 16 | 0x4);
                graphics.drawString("  完了，你就赢了", 2, 101, 16 | 0x4);
            } else if (this.phase == phaseReady) {
                graphics.setColor(16777215);
                graphics.drawString("准备", 64, 92, 1 | 0x10);
            } else if (this.phase == phasePlay || this.phase == phaseCheck) {
                // The clip at (59, 36) with the sheet drawn at y -42 shows the 11×9 region at
                // offset (0, 78) of eventImage.
                graphics.setClip(59, 36, 11, 9);
                graphics.drawImage(this.eventImage, 59, -42, 16 | 0x4);

                // Six 35×13 cells in two rows of three, one per key 1..6. Their vertical offsets
                // 0, 13, 26, 39, 52 and 65 pick rows 0 to 5 of eventImage, the same rows drawStack
                // uses for values 0 to 5.
                graphics.setClip(4, 70, 35, 13);
                graphics.drawImage(this.eventImage, 4, 70, 16 | 0x4);
                graphics.setClip(45, 70, 35, 13);
                graphics.drawImage(this.eventImage, 45, 57, 16 | 0x4);
                graphics.setClip(89, 70, 35, 13);
                graphics.drawImage(this.eventImage, 89, 44, 16 | 0x4);
                graphics.setClip(4, 91, 35, 13);
                graphics.drawImage(this.eventImage, 4, 52, 16 | 0x4);
                graphics.setClip(45, 91, 35, 13);
                graphics.drawImage(this.eventImage, 45, 39, 16 | 0x4);
                graphics.setClip(89, 91, 35, 13);
                graphics.drawImage(this.eventImage, 89, 26, 16 | 0x4);

                // Each 5×7 clip shows a cell of digitImage beside a key cell, at offsets (6, 8),
                // (12, 8), (18, 8), (24, 8), (30, 8) and (36, 8).
                graphics.setClip(37, 77, 5, 7);
                graphics.drawImage(this.game.digitImage, 31, 69, 16 | 0x4);
                graphics.setClip(77, 77, 5, 7);
                graphics.drawImage(this.game.digitImage, 65, 69, 16 | 0x4);
                graphics.setClip(118, 77, 5, 7);
                graphics.drawImage(this.game.digitImage, 100, 69, 16 | 0x4);
                graphics.setClip(37, 100, 5, 7);
                graphics.drawImage(this.game.digitImage, 13, 92, 16 | 0x4);
                graphics.setClip(77, 100, 5, 7);
                graphics.drawImage(this.game.digitImage, 47, 92, 16 | 0x4);
                graphics.setClip(118, 100, 5, 7);
                graphics.drawImage(this.game.digitImage, 82, 92, 16 | 0x4);

                // The target stack is drawn at x 16 and the player's stack at x 78.
                drawStack(graphics, this.expected, 16);
                drawStack(graphics, this.input, 78);
                // O and X stay visible through the pause gameThread holds after a round.
                graphics.setClip(77, 14, 40, 10);
                if (this.correct)
                    graphics.drawString("O", 77, 14, 16 | 0x4);
                if (this.wrong)
                    graphics.drawString("X", 103, 14, 16 | 0x4);
            } else if (this.phase == phaseDone) {
                graphics.setColor(16777215);
                graphics.drawString("完成", 64, 92, 1 | 0x10);
            } else if (this.phase == phaseResult) {
                graphics.setColor(16777215);
                graphics.fillRect(0, 66, 127, 61);
                graphics.setColor(0);
                graphics.drawRect(0, 66, 127, 61);
                graphics.drawString("成功:" + this.score, 20, 70, 16 | 0x4);
                graphics.drawString(this.score + " x 2000 = ", 20, 90,
                        16 | 0x4);
                graphics.drawString(this.score * 2000 + "", 100, 110,
                        8 | 0x10);
                graphics.drawString("确定", 2, 117, 16 | 0x4);
            }
        }
    }

    /**
     * The length is random.nextInt() % 2 + 5; Java's % keeps the sign, so it is 4, 5 or 6. The
     * sequence starts with 1, ends with 0, and fills the middle with |nextInt % 4| + 2, which is 2
     * to 5. For example, a draw of -7 gives -3, then 3, then 5.
     */
    private int[] createSequence() {
        Random random = new Random();
        int length = random.nextInt() % 2 + 5;
        int[] sequence = new int[length];
        sequence[0] = 1;
        sequence[length - 1] = 0;
        for (int i = 1; i < length - 1; i++) {
            sequence[i] = random.nextInt() % 4;
            if (sequence[i] < 0)
                sequence[i] = -sequence[i];
            sequence[i] += 2;
        }
        return sequence;
    }

    /**
     * Draws each layer 6 px above the previous one, from y 45 upward, and stops at the first -1.
     * The 13 px clip, with the sheet shifted up by stack[i] × 13, shows row stack[i]; for example,
     * i = 2 with value 3 clips at y 33 and draws the sheet at y -6.
     */
    private void drawStack(Graphics graphics, int[] stack, int x) {
        for (int i = 0; i < stack.length && stack[i] != -1; i++) {
            graphics.setClip(x, 45 - i * 6, 35, 13);
            graphics.drawImage(this.eventImage, x, 45 - i * 6 - stack[i] * 13,
                    16 | 0x4);
        }
    }
}
