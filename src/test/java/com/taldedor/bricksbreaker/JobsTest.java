/*
 * Plays the game as a player would, one frame at a time on the test thread. The activity is
 * launched and then paused. Each frame call sets isRunning and calls run directly, and afterPost
 * clears the flag once a frame is posted. Touches go through the activity's dispatchTouchEvent.
 * Results are read from the shadow's bitmap and from the ShadowSoundPool's playback counts.
 * Settings, Ball, Paddle and gameJustStarted are static, so launch resets the ones it needs before
 * every test.
 */
package com.taldedor.bricksbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import device.DisplaySurface;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The jobs as a player plays them. The host launches GameActivity; its loop thread is then paused
 * and the test runs the loop one frame at a time on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private GameActivity game;
    private GameSurfaceView view;
    private DisplaySurface display;
    private ShadowSoundPool sounds;
    private ActivityController<SettingsActivity> settings;

    @Before
    public void launch() {
        Settings.audio = true;
        Settings.gameDifficulty = 2;
        // Pausing stops the activity's loop thread, so only the test thread draws frames after
        // this.
        game = Robolectric.buildActivity(GameActivity.class).setup().pause().get();
        view = game.gameSurfaceView;
        display = Shadow.extract(view);
        // This makes each call to run in frames return after one posted frame.
        display.afterPost = () -> view.isRunning = false;
        GameSurfaceView.gameJustStarted = true;
        sounds = shadowOf(GameActivity.soundPool);
        // One frame draws the starting screen, then the sound record is cleared so each test
        // counts only its own sounds.
        frames(1);
        sounds.clearPlayed();
    }

    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            // The flag is set again each time because afterPost cleared it at the end of the last
            // frame.
            view.isRunning = true;
            view.run();
        }
    }

    private void touch(int action, int x, int y) {
        game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private void tap(int x, int y) {
        // The finger stays down for exactly one frame, which is enough for the loop to see it, and
        // then it is lifted.
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    private int played(int sound) {
        return sounds.getResourcePlaybacks(sound).size();
    }

    private int pixel(int x, int y) {
        return display.frame.getPixel(x, y);
    }

    /** White pixels in the band where the end of game text is drawn. */
    private int endTextPixels() {
        Bitmap frame = display.frame;
        int white = 0;
        // The band is 395 by 50 pixels, from x 405 to 799 and y 790 to 839.
        for (int x = 405; x < 800; x++)
            for (int y = 790; y < 840; y++)
                if (frame.getPixel(x, y) == Color.WHITE)
                    white++;
        return white;
    }

    private void dropBallPastThePaddle() {
        // Here x 100 lies outside the starting paddle span of 350 to 700, so the ball misses it.
        Ball.curX = 100;
        Ball.curY = Paddle.top + Ball.radius;
    }

    private void loseBall() {
        dropBallPastThePaddle();
        // The first frame loses the ball; the second takes the wait that follows, which loseALife
        // checks lasts at least 5000 ms.
        frames(2);
    }

    @Test
    public void playARound() {
        // Falling onto the paddle, the ball comes back up with its sound.
        Ball.curX = (Paddle.left + Paddle.right) / 2;
        Ball.curY = Paddle.top - Ball.radius;
        frames(1);
        assertEquals(1, played(R.raw.hit_paddle));
        frames(1);
        // Moved more than 5 px above the paddle line, so the bounce sent it upward.
        assertTrue(Ball.curY < Paddle.top - Ball.radius - 5);

        // Rising into the lowest brick of the first column breaks it.
        assertEquals(Color.WHITE, pixel(100, 390));
        Ball.curX = 100;
        // The lowest brick row is drawn at y 390 (90 + 6 × 50); the row above at 340 must survive.
        Ball.curY = 420 + Ball.radius;
        frames(1);
        assertEquals(1, played(R.raw.hit_brick));
        assertEquals(Color.BLUE, pixel(100, 390));
        assertEquals(Color.WHITE, pixel(100, 340));
    }

    @Test
    public void movePaddle() {
        touch(MotionEvent.ACTION_DOWN, 900, 1500);
        frames(1);
        // In one frame the paddle moves 50 px toward the finger: 350 becomes 400.
        assertEquals(350 + 50, Paddle.left);
        frames(10);
        assertEquals(1080, Paddle.right);
        // It stops at the right edge of 1080 and keeps its width of 350, so left is 730.
        assertEquals(1080 - 350, Paddle.left);
        assertEquals(Color.WHITE, pixel(1075, Paddle.top + 5));

        touch(MotionEvent.ACTION_MOVE, 100, 1500);
        frames(20);
        assertEquals(0, Paddle.left);
        assertEquals(350, Paddle.right);
        touch(MotionEvent.ACTION_UP, 100, 1500);
        // With the finger lifted, the paddle stays where it is.
        frames(1);
        assertEquals(0, Paddle.left);
    }

    @Test
    public void loseALife() {
        tap(900, 1500);
        // The tap moves the paddle off 350, so the reset after the lost ball can be seen.
        assertEquals(400, Paddle.left);
        long before = SystemClock.uptimeMillis();
        dropBallPastThePaddle();
        frames(1);
        assertEquals(1, played(R.raw.ball_dies));
        assertEquals(350, Paddle.left);
        // Recentred, then one step the other way.
        assertEquals(DisplayAdvisor.maxX / 2 - 8, Ball.curX);
        frames(1);
        assertTrue(SystemClock.uptimeMillis() - before >= 5000);
        // Lives are drawn at x 930, 990 and 1050; the one at 1050 is gone.
        assertEquals(Color.WHITE, pixel(990, 40));
        assertEquals(Color.BLUE, pixel(1050, 40));
    }

    /** The end screen shows its text and plays its sound once; a tap on the ball starts again. */
    private void endScreenAndRestart(int sound) {
        assertEquals(0, endTextPixels());
        // It takes three frames for the end text and sound to appear; a count of 1 shows the sound
        // plays only once over them.
        frames(3);
        assertEquals(1, played(sound));
        assertTrue(endTextPixels() > 0);
        tap(Ball.curX, Ball.curY);
        frames(1);
        assertEquals(0, endTextPixels());
    }

    @Test
    public void gameOverAndRestart() {
        // Three lives are shown, and the fourth lost ball clears the last one at 930.
        for (int life = 0; life < 4; life++)
            loseBall();
        assertEquals(Color.BLUE, pixel(930, 40));
        endScreenAndRestart(R.raw.you_lose);
        assertEquals(Color.WHITE, pixel(1050, 40));
    }

    @Test
    public void winAndRestart() {
        for (int row = 0; row < 7; row++) {
            for (int column = 0; column < 7; column++) {
                // The grid is 7 by 7: columns at x 110 + 145 × c, rows at y 105 + 50 × r. Each
                // frame breaks one brick, giving 49 hit sounds.
                Ball.curX = 110 + 145 * column;
                Ball.curY = 105 + 50 * row;
                frames(1);
            }
        }
        assertEquals(49, played(R.raw.hit_brick));
        assertEquals(Color.BLUE, pixel(100, 90));
        endScreenAndRestart(R.raw.you_win);
        assertEquals(Color.WHITE, pixel(100, 90));
    }

    @Test
    public void openSettings() {
        // The finger is held at the top left for two frames; the single click and single started
        // intent show that one tap opens settings only once.
        touch(MotionEvent.ACTION_DOWN, 100, 50);
        frames(2);
        assertEquals(1, played(R.raw.btn_click));
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    private SettingsActivity openSettingsActivity() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        return settings.get();
    }

    private static void assertChosen(Button button, boolean chosen) {
        // A chosen button is disabled and white; an unchosen one is enabled and blue.
        assertEquals(!chosen, button.isEnabled());
        assertEquals(chosen ? Color.WHITE : Color.BLUE, ((ColorDrawable) button.getBackground()).getColor());
    }

    @Test
    public void soundOnOff() {
        SettingsActivity screen = openSettingsActivity();
        Button on = screen.findViewById(R.id.ButtonOn);
        Button off = screen.findViewById(R.id.ButtonOff);
        assertChosen(on, true);
        assertChosen(off, false);

        off.performClick();
        // Off still clicks, but On later stays silent: the click follows the setting in force
        // before the button acts.
        assertEquals(1, played(R.raw.btn_click));
        assertChosen(off, true);
        assertChosen(on, false);
        loseBall();
        on.performClick();
        // The ball lost while audio was off made no sound.
        assertEquals(0, played(R.raw.ball_dies));
        assertEquals(1, played(R.raw.btn_click));

        assertChosen(on, true);
        assertChosen(off, false);
        loseBall();
        screen.findViewById(R.id.ButtonBack).performClick();
        // The ball lost after On was clicked plays its sound, and Back adds a second click.
        assertEquals(1, played(R.raw.ball_dies));
        assertEquals(2, played(R.raw.btn_click));
    }

    @Test
    public void difficulty() {
        SettingsActivity screen = openSettingsActivity();
        screen.findViewById(R.id.ButtonBack).performClick();
        assertTrue(screen.isFinishing());
        // Leaving through Back clears the fresh game flag.
        assertFalse(GameSurfaceView.gameJustStarted);
        settings.pause();

        screen = openSettingsActivity();
        Button medium = screen.findViewById(R.id.ButtonMedium);
        Button hard = screen.findViewById(R.id.ButtonHard);
        assertChosen(medium, true);
        hard.performClick();
        assertChosen(hard, true);
        assertChosen(medium, false);
        assertChosen(screen.findViewById(R.id.ButtonEasy), false);
        screen.findViewById(R.id.ButtonBack).performClick();

        frames(1);
        // After Hard and Back, one frame draws a tenth brick row at y 540, against seven rows at
        // medium. The paddle and ball start again from the screen's middle.
        assertEquals(Color.WHITE, pixel(100, 90 + 9 * 50));
        assertEquals(DisplayAdvisor.maxX / 2, Paddle.left);
        assertEquals(DisplayAdvisor.maxX / 2 + 10, Ball.curX);
        assertEquals(DisplayAdvisor.maxY / 2 + 7, Ball.curY);
    }
}
