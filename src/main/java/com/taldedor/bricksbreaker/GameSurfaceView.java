/*
 * Runs the game loop on its own thread. Each pass locks the surface canvas, steps the ball and
 * paddle, checks for a win or a loss, and draws the frame. State is split between this view and
 * statics in Ball, Paddle, Brick and Settings, and the static gameJustStarted flag sets up bricks,
 * lives, ball speed and paddle from the difficulty. Touches from the owning activity steer the
 * paddle, open settings, or restart after a win or loss. onResume starts the loop, and onPause
 * stops it and waits for the thread to end.
 */
package com.taldedor.bricksbreaker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameSurfaceView extends SurfaceView implements Runnable {
    private static Brick brick;
    private static Paddle paddle;
    /**
     * Counts down from 3; reaching -1 ends the game, which drawEverything detects.
     */
    private static int lives = 3;
    long elapsedTime, nowTimestamp;
    /**
     * It is volatile so the loop thread sees the change made by onPause.
     */
    volatile boolean isRunning = false;
    private Thread thread = null;



    Paint paint;
    /**
     * Holds the last touch read; it persists across frames and the restart checks use it.
     */
    Point point;
    Boolean gameOver = false;
    Boolean wonGame = true;
    Boolean playEndGameSound = true;
    /**
     * It is static, so it survives recreating this view; while true, the next frame rebuilds the
     * game.
     */
    static Boolean gameJustStarted = true;

    long lastTimestamp = System.currentTimeMillis();
    /**
     * Field initializers run after super(activity), so getResources() already has a context here.
     */
    String livesText = getResources().getString(R.string.lives);
    String youWinText = getResources().getString(R.string.youWin);
    String youLoseText = getResources().getString(R.string.youLose);
    String clickToRestartText = getResources().getString(R.string.clickBallToRestart);
    String settingsText = getResources().getString(R.string.settings);

    private Ball ball;

    private GameActivity activity;

    @Override
    public void run() {
        Canvas canvas;
        SurfaceHolder holder;

        while (isRunning) {
            holder = getHolder();
            // Frames are skipped while the surface is not ready.
            if (holder.getSurface().isValid()) {
                canvas = holder.lockCanvas();

                if (gameJustStarted) {
                    brick = new Brick();
                    Ball.curX = DisplayAdvisor.maxX / 2;
                    Ball.curY = DisplayAdvisor.maxY / 2;
                    lives = 3;

                    // Difficulties 1 and 2 set their own speeds, rows and paddle; any other value
                    // uses the fastest settings. With maxX 1050, the paddle spans 262 to 788 on
                    // easy, 350 to 700 on medium and 525 to 700 otherwise.
                    if (Settings.gameDifficulty == 1) {
                        ball.xVelocity  = 7;
                        ball.yVelocity = 4;
                        brick.numRows = 5;
                        Paddle.left = DisplayAdvisor.maxX/4;
                        Paddle.right = DisplayAdvisor.maxX - (DisplayAdvisor.maxX/4);
                    } else if (Settings.gameDifficulty == 2) {
                        ball.xVelocity  = 8;
                        ball.yVelocity = 5;
                        brick.numRows = 7;
                        Paddle.left = DisplayAdvisor.maxX/3;
                        Paddle.right = DisplayAdvisor.maxX - (DisplayAdvisor.maxX/3);
                    } else {
                        ball.xVelocity  = 10;
                        ball.yVelocity = 7;
                        brick.numRows = 10;
                        Paddle.left = DisplayAdvisor.maxX/2;
                        Paddle.right = DisplayAdvisor.maxX - (DisplayAdvisor.maxX/3);
                    }
                    // This must run after numRows is set, because it builds that many rows.
                    brick.storeAllBricks(brick.brickLeft, brick.brickRight, brick.brickTop, brick.brickBottom, brick.brickAlive);
                    gameOver = false;
                }

                wonGame = true;
                // The game counts as won only when no brick is alive; an empty brick list also
                // counts as won.
                for (int i = 0; i < brick.brickLeft.size(); i++) {
                    if (brick.brickAlive.get(i))
                        wonGame = false;
                }
                //get the move location
                if (activity.wasTouched) {
                    paddle.goTo(activity.getTouch());

                    //check if they clicked the settings button
                    point = activity.getTouch();
                    // The settings hit region is x 0 to min*8 and y up to min*5 (240 by 150 px
                    // when min is 30), which covers the button drawn in drawEverything.
                    if (point.x >= 0 && point.x <= (DisplayAdvisor.min * 8) && point.y <= DisplayAdvisor.min * 5) {
                        GameActivity.playSound(GameActivity.btnClick);
                        activity.goToSettings();
                    }
                }

                if (!wonGame) {
                    if (!gameOver) {
                        if (ball.ballDead) {
                            // Losing the last life leaves lives at -1 with no pause, and the next
                            // drawEverything sets gameOver.
                            lives -= 1;
                            if (lives >= 0)
                                SystemClock.sleep(5000);
                            ball.ballDead = false;

                        }
                        //Ball movement
                        ball.updatePosition(brick.brickLeft, brick.brickRight, brick.brickTop, brick.brickBottom, brick.brickAlive);

                        paddle.movePaddle();

                        drawEverything(canvas);

                        holder.unlockCanvasAndPost(canvas);

                        //If the game just started, pause
                        if (gameJustStarted == true) {
                            SystemClock.sleep(5000);
                            gameJustStarted = false;
                        }
                    } else {
                        drawEverything(canvas);

                        paint.setTextSize(DisplayAdvisor.min*2);
                        canvas.drawText(youLoseText, DisplayAdvisor.maxX/2-DisplayAdvisor.min*4, DisplayAdvisor.maxY/2-DisplayAdvisor.min*3, paint);
                        canvas.drawText(clickToRestartText, DisplayAdvisor.min * 3,DisplayAdvisor.maxY/2+(DisplayAdvisor.min*5),paint);
                        // The end sound plays once per finished game; a restart sets the flag
                        // again.
                        if(playEndGameSound){
                            GameActivity.playSound(GameActivity.youLose);
                            playEndGameSound = false;
                        }
                        Ball.curX = DisplayAdvisor.maxX/2;
                        Ball.curY = DisplayAdvisor.maxY/2;

                        holder.unlockCanvasAndPost(canvas);

                        //check if they clicked the ball(restart)
                        if (point != null && point.x >= Ball.curX-(Ball.radius*2) && point.x <= Ball.curX+(Ball.radius*2)) {
                            if (point.y >= Ball.curY-(Ball.radius*2) && point.y <= Ball.curY+(Ball.radius*2)) {
                                playEndGameSound = true;
                                gameJustStarted = true;
                                // All bricks are marked alive, and gameJustStarted also makes the
                                // next frame build a new Brick.
                                brick.resetAllBricks(brick.brickLeft, brick.brickRight, brick.brickTop, brick.brickBottom, brick.brickAlive);
                                gameOver = false;
                                lives = 3;
                            }
                        }
                    }
                } else {
                    // The win screen mirrors the loss screen with its own text and sound.
                    drawEverything(canvas);

                    paint.setTextSize(DisplayAdvisor.min*2);
                    canvas.drawText(youWinText, DisplayAdvisor.maxX/2-DisplayAdvisor.min*4, DisplayAdvisor.maxY/2-DisplayAdvisor.min*3, paint);
                    canvas.drawText(clickToRestartText, DisplayAdvisor.min * 3,DisplayAdvisor.maxY/2+(DisplayAdvisor.min*5),paint);
                    if(playEndGameSound == true){
                        GameActivity.playSound(GameActivity.youWin);
                        playEndGameSound = false;
                    }
                    Ball.curX = DisplayAdvisor.maxX/2;
                    Ball.curY = DisplayAdvisor.maxY/2;

                    holder.unlockCanvasAndPost(canvas);

                    //check if they clicked the ball(restart)
                    if (point != null && point.x >= Ball.curX-(Ball.radius*2) && point.x <= Ball.curX+(Ball.radius*2)) {
                        if (point.y >= Ball.curY-(Ball.radius*2) && point.y <= Ball.curY+(Ball.radius*2)) {

                            playEndGameSound = true;
                            gameJustStarted = true;
                            brick.resetAllBricks(brick.brickLeft, brick.brickRight, brick.brickTop, brick.brickBottom, brick.brickAlive);
                            gameOver = false;
                            lives = 3;
                        }
                    }
                }
            }
        }
    }





    /**
     * Called to draw everything to the screen
     */
    private void drawEverything (Canvas canvas) {
        // Clears to opaque blue, then draws the ball, paddle, live bricks, lives and settings
        // button. It also sets gameOver, so a loss shows on the following frame.
        paint.setColor(Color.WHITE);
        paint.setTextSize(DisplayAdvisor.min*2);
        canvas.drawARGB(255, 0, 0, 255);


        ball.draw(canvas);
        paddle.draw(canvas);

        brick.drawAll(canvas, brick.brickLeft, brick.brickRight, brick.brickTop, brick.brickBottom, brick.brickAlive);

        // Draws one circle per remaining life, min*2 apart, with the rightmost centred at maxX;
        // with min 30 the label starts 310 px left of maxX.
        if (lives == 3) {
            canvas.drawText(livesText, DisplayAdvisor.maxX - ((DisplayAdvisor.min * 10) + (DisplayAdvisor.min / 3)), DisplayAdvisor.min * 2, paint);
            canvas.drawCircle(DisplayAdvisor.maxX-(DisplayAdvisor.min*4), DisplayAdvisor.min + (DisplayAdvisor.min/3), DisplayAdvisor.min, paint);
            canvas.drawCircle(DisplayAdvisor.maxX-(DisplayAdvisor.min*2), DisplayAdvisor.min + (DisplayAdvisor.min/3), DisplayAdvisor.min, paint);
            canvas.drawCircle(DisplayAdvisor.maxX, DisplayAdvisor.min + (DisplayAdvisor.min/3), DisplayAdvisor.min, paint);
        } else if (lives == 2) {
            canvas.drawText(livesText, DisplayAdvisor.maxX - ((DisplayAdvisor.min * 10) + (DisplayAdvisor.min / 3)), DisplayAdvisor.min * 2, paint);
            canvas.drawCircle(DisplayAdvisor.maxX-(DisplayAdvisor.min*4), DisplayAdvisor.min + (DisplayAdvisor.min/3), DisplayAdvisor.min, paint);
            canvas.drawCircle(DisplayAdvisor.maxX-(DisplayAdvisor.min*2), DisplayAdvisor.min + (DisplayAdvisor.min/3), DisplayAdvisor.min, paint);
        } else if (lives == 1) {
            canvas.drawText(livesText, DisplayAdvisor.maxX - ((DisplayAdvisor.min * 10) + (DisplayAdvisor.min / 3)), DisplayAdvisor.min * 2, paint);
            canvas.drawCircle(DisplayAdvisor.maxX-(DisplayAdvisor.min*4), DisplayAdvisor.min + (DisplayAdvisor.min/3), DisplayAdvisor.min, paint);
        } else if (lives == 0) {
            canvas.drawText(livesText, DisplayAdvisor.maxX - ((DisplayAdvisor.min * 10) + (DisplayAdvisor.min / 3)), DisplayAdvisor.min * 2, paint);
        } else {
            // Any count outside 0 to 3 shows only the label and ends the game.
            canvas.drawText(livesText, DisplayAdvisor.maxX - ((DisplayAdvisor.min * 10) + (DisplayAdvisor.min / 3)), DisplayAdvisor.min * 2, paint);
            gameOver = true;
        }

        paint.setTextSize(DisplayAdvisor.min);

        canvas.drawText(settingsText, (DisplayAdvisor.min*2) + DisplayAdvisor.min / 2, (DisplayAdvisor.min*2) - DisplayAdvisor.min / 10, paint);
        // With min 30 the border spans x 15 to 240 and y 15 to 75; the fill paint is transparent.
        canvas.drawRect((DisplayAdvisor.min)-DisplayAdvisor.min / 2, (DisplayAdvisor.min)-DisplayAdvisor.min/2, DisplayAdvisor.min * 8, (DisplayAdvisor.min*2) + DisplayAdvisor.min/2, Brick.paintBorder);
        canvas.drawRect((DisplayAdvisor.min)-DisplayAdvisor.min / 2, (DisplayAdvisor.min)-DisplayAdvisor.min/2, DisplayAdvisor.min * 8, (DisplayAdvisor.min*2) + DisplayAdvisor.min/2, Brick.paintFill);

    }


    /**
     * The paddle is static, so each new view replaces the shared one; the ball and paint belong to
     * this view.
     */
    public GameSurfaceView(GameActivity activity) {
        super(activity);
        this.ball = new Ball();
        paint = new Paint();
        paddle = new Paddle();
        this.activity = activity;
    }

    /**
     * Keeps retrying join until it succeeds, even if the calling thread is interrupted.
     */
    public void onPause() {
        isRunning = false;
        while (thread != null) {
            try {
                thread.join();
                thread = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume() {
        // Set before the thread starts so its first loop check passes.
        isRunning = true;
        thread = new Thread(this);
        thread.start();
    }
}
