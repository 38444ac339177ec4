/*
 * Keeps the paddle as a static horizontal span from left to right and moves it 50 px per frame
 * toward the side of the screen where the last touch landed. goTo records a touch, and the next
 * movePaddle uses it once and clears it. The vertical position is fixed from DisplayAdvisor when
 * the class loads, and resetPaddle restores the span for the current difficulty.
 */
package com.taldedor.bricksbreaker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class Paddle {
    static int left, middle, right;
    int dest = 0;
    static int min = DisplayAdvisor.min, maxX = DisplayAdvisor.maxX, maxY = DisplayAdvisor.maxY;
    /**
     * bottom reaches past the screen height of maxY plus twice min.
     */
    static int top = maxY - min, bottom = maxY + (maxY / 2) + min * 2;

    Boolean touched = false;
    Paint paint;

    public Paddle () {
        paint = new Paint();
        paint.setARGB(255, 255, 255, 255);
    }

    public void movePaddle() {
        if (touched) {
            int middle = (maxX / 2);
            // The paddle moves only while its span lies within 0 to maxX+min. The direction
            // compares dest with the screen middle, not the paddle, and a touch exactly at the
            // middle means no move.
            if (left >= 0 && (right <= maxX + min)) {
                //move  the right way
                if (dest > middle) {
                    //Check if they would hit the wall
                    if (right + 50 >= maxX + min) {
                        // Clamps at the right edge: with maxX 1050, min 30 and right 1040, left
                        // gains 40 and right becomes 1080.
                        left += (maxX + min) - right;
                        right = maxX + min;
                    } else {
                        left += 50;
                        right += 50;
                    }
                }
                //move the left way
                else if (dest < middle) {
                    //Check if they would hit the wall
                    if (left - 50 <= 0) {
                        // Shifts the paddle so left lands on 0 and its width is kept.
                        right -= left;
                        left = 0;
                    } else {
                        left -= 50;
                        right -= 50;
                    }
                }
            }
            touched = false;
        }
    }

    public void draw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5);


        canvas.drawRect(left, top, right, bottom, paint);
    }

    public void goTo(Point touch) {
        touched = true;
        dest = touch.x;
    }

    public static void resetPaddle() {
        // Values other than 1, 2 or 3 leave the span unchanged.
        if(Settings.gameDifficulty == 1) {
            left = DisplayAdvisor.maxX/4;
            right = DisplayAdvisor.maxX - (DisplayAdvisor.maxX/4);
        } else if (Settings.gameDifficulty == 2) {
            left = DisplayAdvisor.maxX/3;
            right = DisplayAdvisor.maxX - (DisplayAdvisor.maxX/3);
        } else if (Settings.gameDifficulty == 3) {
            left = DisplayAdvisor.maxX/2;
            right = DisplayAdvisor.maxX - (DisplayAdvisor.maxX/3);
        }
    }
}
