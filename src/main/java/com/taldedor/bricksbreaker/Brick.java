/*
 * Builds a grid of bricks as five parallel lists, where index i in each list is one brick, and
 * draws or revives them. storeAllBricks appends rows until numRows is reached, so numRows must be
 * set before it runs; the game view passes this instance's own lists back in. Every constructor
 * replaces the two static paints, which the game view also uses for its settings button.
 */
package com.taldedor.bricksbreaker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

public class Brick {
    static Paint paintFill;
    static Paint paintBorder;

    List<Integer> brickLeft = new ArrayList<Integer>(), brickTop = new ArrayList<Integer>(), brickRight = new ArrayList<Integer>();
    List<Integer> brickBottom = new ArrayList<Integer>();
    List<Boolean> brickAlive = new ArrayList<Boolean>();

    int margin = DisplayAdvisor.min  + 15;
    int left = margin;
    int right = left + DisplayAdvisor.min * 4 + 10;
    int top = DisplayAdvisor.min * 3;
    int bottom = DisplayAdvisor.min * 4;
    int numRows = 7;
    int count = 0;

    public Brick() {
        paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(Color.TRANSPARENT);

        paintBorder = new Paint();
        paintBorder.setStrokeWidth(10);
        paintBorder.setStyle(Paint.Style.STROKE);
        paintBorder.setColor(Color.WHITE);

    }

    public void storeAllBricks(List<Integer> brickLeft, List<Integer> brickRight, List<Integer> brickTop, List<Integer> brickBottom, List<Boolean> brickAlive) {
        // With min 30 the first row spans x 45 to 175 and y 90 to 120. Each brick sits 145 px
        // right of the last, leaving a 15 px gap, and a row ends once right reaches maxX.
        while (count < numRows) {
            while (right < DisplayAdvisor.maxX) {
                brickLeft.add(left);
                brickTop.add(top);
                brickRight.add(right);
                brickBottom.add(bottom);
                brickAlive.add(true);
                left = left + 145;
                right = right + 145;
            }
            //reset to new row
            left = margin;
            right = left+130;
            // Rows are 30 px tall and start 50 px apart.
            top += 50;
            bottom += 50;
            count++;
        }

        //clean up by resetting these variables in case user wants to play again
        count = 0;
        // A second call on this instance starts its first row at min-10 rather than min*3 and
        // appends to the existing lists.
        top = DisplayAdvisor.min - 10;
        bottom =DisplayAdvisor.min + 20;
    }

    public void drawAll(Canvas canvas, List<Integer> brickLeft, List<Integer> brickRight, List<Integer> brickTop, List<Integer> brickBottom, List<Boolean> brickAlive) {
        for (int i = 0; i < brickLeft.size(); i++) {
            if (brickAlive.get(i)) {
                canvas.drawRect(brickLeft.get(i), brickTop.get(i), brickRight.get(i), brickBottom.get(i), paintFill);
                canvas.drawRect(brickLeft.get(i), brickTop.get(i), brickRight.get(i), brickBottom.get(i), paintBorder);
            }
        }
    }

    /**
     * Only the alive flags change; positions are kept.
     */
    public void resetAllBricks(List<Integer> brickLeft, List<Integer> brickRight, List<Integer> brickTop, List<Integer> brickBottom, List<Boolean> brickAlive) {
        for (int i = 0; i < brickLeft.size(); i++) {
            if (!brickAlive.get(i)) {
                brickAlive.set(i, true);
            }
        }
    }

}
