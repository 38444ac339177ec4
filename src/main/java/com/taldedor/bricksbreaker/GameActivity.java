package com.taldedor.bricksbreaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * Launcher activity. It sizes the game to the display, loads the sounds and shows the game view,
 * whose loop thread runs while the activity is resumed.
 */
public class GameActivity extends Activity {
    static SoundPool soundPool;
    static int ballDies, hitBrick, hitPaddle, btnClick, youLose, youWin;

    /**
     * True while a finger is down. The loop thread reads it and the touch point every frame.
     */
    volatile boolean wasTouched = false;
    private final Point touch = new Point();
    GameSurfaceView gameSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayAdvisor.setScreenDimensions(getResources().getDisplayMetrics());

        if (soundPool == null) {
            soundPool = new SoundPool.Builder().setMaxStreams(6).build();
            ballDies = soundPool.load(this, R.raw.ball_dies, 1);
            hitBrick = soundPool.load(this, R.raw.hit_brick, 1);
            hitPaddle = soundPool.load(this, R.raw.hit_paddle, 1);
            btnClick = soundPool.load(this, R.raw.btn_click, 1);
            youLose = soundPool.load(this, R.raw.you_lose, 1);
            youWin = soundPool.load(this, R.raw.you_win, 1);
        }

        gameSurfaceView = new GameSurfaceView(this);
        setContentView(gameSurfaceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SettingsActivity puts its own layout in place of the game view; no loop runs behind it.
        if (gameSurfaceView.getParent() != null)
            gameSurfaceView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gameSurfaceView.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touch.set((int) event.getX(), (int) event.getY());
        int action = event.getActionMasked();
        wasTouched = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return true;
    }

    Point getTouch() {
        return touch;
    }

    /**
     * The loop calls this on every frame while the finger is down, so the touch is used up here
     * and settings open once per tap.
     */
    void goToSettings() {
        wasTouched = false;
        startActivity(new Intent(this, SettingsActivity.class));
    }

    /**
     * Settings' Off silences every sound at once.
     */
    static void playSound(int sound) {
        if (Settings.audio)
            soundPool.play(sound, 1, 1, 1, 0, 1);
    }
}
