/*
 * Checks Ball.updatePosition against the walls and the paddle with no bricks in play. Before each
 * test, the activity is built so the display is sized, and the paddle edges are set. Each case
 * then puts the ball's static position and velocity in place, runs one step and checks the new
 * position or velocity.
 */
package com.taldedor.bricksbreaker;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ball's rules: walls, and the paddle's bounce with its edge speed-up. */
@RunWith(RobolectricTestRunner.class)
public class BallTest {
    /**
     * One empty list fills all four Integer list arguments, so no brick can be hit.
     */
    private final List<Integer> noBricks = new ArrayList<>();
    private Ball ball;

    @Before
    public void sizeTheGame() {
        // The game is sized before Ball loads, as GameActivity does it.
        Robolectric.buildActivity(GameActivity.class).create();
        ball = new Ball();
        // The paddle spans 350 to 700, so x 525 is its middle and 695 and 355 lie near its edges.
        Paddle.left = 350;
        Paddle.right = 700;
    }

    private void step() {
        ball.updatePosition(noBricks, noBricks, noBricks, noBricks, new ArrayList<>());
    }

    @Test
    public void bouncesOffTheSideAndTopWalls() {
        ball.xVelocity = 8;
        ball.yVelocity = -5;
        // Starting at maxX with xVelocity 8, the ball is expected at maxX - 8, so the velocity is
        // reversed before the move.
        Ball.curX = Ball.maxX;
        Ball.curY = 500;
        step();
        assertEquals(Ball.maxX - 8, Ball.curX);
        Ball.curX = Ball.radius;
        step();
        assertEquals(Ball.radius + 8, Ball.curX);
        Ball.curY = Ball.radius;
        step();
        assertEquals(5, ball.yVelocity);
    }

    @Test
    public void paddleTurnsAFallingBallAndItsEdgesSpeedItUpEitherWayToFifteen() {
        ball.xVelocity = 8;
        // A rising ball at the paddle line keeps yVelocity -5; only a falling one is turned.
        reachThePaddleAt(525, -5);
        assertEquals(-5, ball.yVelocity);
        reachThePaddleAt(525, 5);
        assertEquals(-5, ball.yVelocity);
        assertEquals(8, ball.xVelocity);

        reachThePaddleAt(Paddle.right - 5, 5);
        assertEquals(9, ball.xVelocity);
        // At 15 the edge speed-up adds nothing more.
        ball.xVelocity = 15;
        reachThePaddleAt(Paddle.right - 5, 5);
        assertEquals(15, ball.xVelocity);
        ball.xVelocity = -8;
        reachThePaddleAt(Paddle.left + 5, 5);
        assertEquals(-9, ball.xVelocity);
    }

    private void reachThePaddleAt(int x, int yVelocity) {
        ball.yVelocity = yVelocity;
        Ball.curX = x;
        Ball.curY = Paddle.top - Ball.radius;
        step();
    }
}
