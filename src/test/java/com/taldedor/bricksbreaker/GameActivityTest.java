package com.taldedor.bricksbreaker;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import device.DisplaySurface;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

/** The start: the host launches GameActivity, whose loop thread draws the game until paused. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void startDrawsBricksBallPaddleAndLivesFromTheLoopThread() throws Exception {
        Settings.gameDifficulty = 2;
        GameSurfaceView.gameJustStarted = true;
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        DisplaySurface display = Shadow.extract(game.get().gameSurfaceView);
        CountDownLatch frames = new CountDownLatch(2);
        display.afterPost = frames::countDown;
        assertTrue(frames.await(30, SECONDS));
        game.pause();

        Bitmap frame = display.frame;
        assertEquals(1050, DisplayAdvisor.maxX);
        // Seven rows of bricks, 50 px apart from y 90.
        assertEquals(Color.WHITE, frame.getPixel(100, 90 + 6 * 50));
        assertEquals(Color.BLUE, frame.getPixel(100, 90 + 7 * 50));
        assertNotEquals(Color.BLUE, frame.getPixel(Ball.curX, Ball.curY));
        // Three lives at the top right.
        for (int x = 930; x <= 1050; x += 60)
            assertEquals(Color.WHITE, frame.getPixel(x, 40));
        // The paddle stands at and below the line where the ball bounces.
        int middle = (Paddle.left + Paddle.right) / 2;
        assertEquals(Color.WHITE, frame.getPixel(middle, Paddle.top));
        assertEquals(Color.WHITE, frame.getPixel(middle, Paddle.top + 10));
        assertEquals(Color.BLUE, frame.getPixel(middle, Paddle.top - 50));
    }
}
