package com.taldedor.bricksbreaker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
