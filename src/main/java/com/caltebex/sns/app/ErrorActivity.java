/*
 * Shows the crash layout with two buttons: restart opens StartPageActivity and finishes this
 * screen, and close only finishes it.
 */
package com.caltebex.sns.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.StartPageActivity;

/**
 * Crash screen opened by CaocConfig: restart the app from the splash, or close it.
 */
public class ErrorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_error);
        findViewById(R.id.bt_restart).setOnClickListener(v -> {
            // NEW_TASK together with CLEAR_TASK discards the old task's activities, so the splash
            // starts as the root of a fresh task.
            startActivity(new Intent(this, StartPageActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
        findViewById(R.id.bt_close).setOnClickListener(v -> finish());
    }
}
