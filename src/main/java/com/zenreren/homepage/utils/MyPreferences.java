package com.zenreren.homepage.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings that outlive a log-in, kept in one preferences file: whether the user has
 * agreed to the privacy agreement (the SDKs that wait for it start only after it).
 */
public class MyPreferences {
    private static final String SP_NAME = "zenreren_app_preferences";
    private static final String KEY_AGREE_PRIVACY_AGREEMENT = "key_agree_privacy_agreement";

    private static MyPreferences instance;
    private final SharedPreferences preferences;

    private MyPreferences(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized MyPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new MyPreferences(context);
        }
        return instance;
    }

    public boolean hasAgreePrivacyAgreement() {
        return preferences.getBoolean(KEY_AGREE_PRIVACY_AGREEMENT, false);
    }

    public void setAgreePrivacyAgreement(boolean agree) {
        preferences.edit().putBoolean(KEY_AGREE_PRIVACY_AGREEMENT, agree).apply();
    }
}
