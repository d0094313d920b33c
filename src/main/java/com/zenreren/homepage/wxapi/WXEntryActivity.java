package com.zenreren.homepage.wxapi;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Callback screen of the third-party sign-in service. That service is not part of this build, so
 * the screen has nothing to hand on and closes at once.
 */
public class WXEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
