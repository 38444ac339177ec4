/*
 * Holds play-area bounds: maxX is screen width minus min, maxY screen height minus twice min.
 */
package com.taldedor.bricksbreaker;

import android.util.DisplayMetrics;

public class DisplayAdvisor {
    static int maxX;
    static int maxY;
    static int min = 30;


    public static void setScreenDimensions(DisplayMetrics metrics) {
        maxX = metrics.widthPixels - min;
        maxY = metrics.heightPixels - min * 2;
    }
}
