/*
 * Shared static options; gameDifficulty picks ball speed, brick rows and paddle width.
 */
package com.taldedor.bricksbreaker;

public class Settings {
    static Boolean audio = true;
    static int gameDifficulty = 2;

    public Settings() {
    }
}
