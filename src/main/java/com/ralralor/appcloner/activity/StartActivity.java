/*
 * Relays the launch to MainActivity: its extras are copied from the launching intent, and after a
 * 700 ms delay MainActivity starts and this activity finishes.
 */
package com.ralralor.appcloner.activity;

import app.common.Logger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.toast.ToastPresenter;

/**
 * Forwards to MainActivity with the launch extras after a short delay.
 */
public class StartActivity extends Activity {
    public static final String TAG = StartActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate runs.
        ToastPresenter.show();
        super.onCreate(savedInstanceState);

        Intent mainIntent = new Intent(this, MainActivity.class);
        try {
            // A failure copying extras is logged, and MainActivity still starts, without those
            // extras.
            mainIntent.putExtras(getIntent());
        } catch (Exception e) {
            Logger.warn(TAG, e);
        }
        // The Handler is created during onCreate, so the delayed start runs on this activity's
        // thread.
        new Handler().postDelayed(() -> {
            startActivity(mainIntent);
            finish();
        }, 700);
    }
}
