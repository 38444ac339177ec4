/*
 * Moves one ball a step per updatePosition call, bouncing it off walls, live bricks and the
 * paddle, and draws it as a circle. Radius and bounds are copied from DisplayAdvisor when the
 * class loads, so screen dimensions must be set first. Position is static and shared with the game
 * view, which recentres it. Brick data arrives as parallel lists where index i is one brick.
 */
package com.taldedor.bricksbreaker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;
import java.util.Random;

public class Ball {
    static int radius = DisplayAdvisor.min;
    static int maxX = DisplayAdvisor.maxX;
    static int maxY = DisplayAdvisor.maxY;
    static int curX = maxX/2;
    static int curY = maxY/2;
    int xVelocity, yVelocity;
    int minX = radius, minY = radius;

    Boolean ballDead = false;
    Random newColor = new Random();
    Paint paint = new Paint();

    Random random;

    public Ball() {
        paint.setColor(Color.WHITE);
        random = new Random(System.currentTimeMillis());
    }

    /**
     * All checks use the position from the previous call, and the velocity is added only at the
     * end.
     */
    public void updatePosition(List<Integer> brickLeft, List<Integer> brickRight, List<Integer> brickTop, List<Integer> brickBottom, List<Boolean> brickAlive){
        //hit side walls
        if (curX <= minX || curX >= maxX) {
            xVelocity *= -1;
        }
        //hit the top wall
        if (curY <= minY) {
            yVelocity *= -1;
        }
        //dead
        if (curY >= Paddle.top + radius) {
            GameActivity.playSound(GameActivity.ballDies);
            Paddle.resetPaddle();
            ballDead = true;
            curX = maxX/2;
            curY = maxY/2;
            xVelocity *= -1;

        }
        //hit a brick
        for (int i = 0; i < brickLeft.size(); i++) {
            if (brickAlive.get(i)){
                if (curX >= brickLeft.get(i) && curX <= brickRight.get(i)) {
                    // Hit test: the centre x is inside the brick and the centre y is within one
                    // radius above or below it; every brick hit in this step is killed.
                    if (curY <= brickBottom.get(i) + radius && curY >= brickTop.get(i) - radius) {
                        GameActivity.playSound(GameActivity.hitBrick);
                        brickAlive.set(i, false);
                        yVelocity *= -1;
                        xVelocity *= -1;
                    }
                }
            }
        }
        //Hits the paddle from the top
        if (curX >= Paddle.left && curX <= Paddle.right) {
            // The yVelocity > 0 test stops a ball already heading up from being turned back down
            // while it still overlaps the paddle.
            if (curY >= Paddle.top - radius && yVelocity > 0) {
                GameActivity.playSound(GameActivity.hitPaddle);
                yVelocity *= -1;

                //Speed up the ball when it hits near an edge of the paddle
                if (curX >= Paddle.right - radius && curX <= Paddle.right || curX >= Paddle.left && curX <= Paddle.left + radius) {
                    // The speed-up keeps the direction and is capped at 15.
                    if (Math.abs(xVelocity) < 15)
                        xVelocity += xVelocity < 0 ? -1 : 1;
                }

                //change color
                changeColor(this.paint, newColor.nextInt(6));
            }
        }
        curX += xVelocity;
        curY += yVelocity;
    }


    public void draw (Canvas canvas) {
        canvas.drawCircle(curX, curY, radius, paint);
    }

    /**
     * Values 0 to 5 each pick a colour; any other value leaves the paint unchanged.
     */
    public void changeColor(Paint paint, int random) {
        if (random == 0)
            paint.setColor(Color.WHITE);
        else if (random == 1)
            paint.setColor(Color.RED);
        else if (random == 2)
            paint.setColor(Color.GREEN);
        else if (random == 3)
            paint.setColor(Color.MAGENTA);
        else if (random == 4)
            paint.setColor(Color.YELLOW);
        else if (random == 5)
            paint.setColor(Color.CYAN);
    }
}
