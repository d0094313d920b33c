/*
 * Shows agreement text in two ways. launch does not open this activity: it opens
 * PrivateSelfAgreementActivity with one of two fixed page addresses, choosing the privacy page
 * when the flag is false and the terms page when it is true. When this activity itself is shown,
 * setUpViewAndData loads the matching bundled asset, terms_of_service.txt or privacy_policy.txt,
 * chosen by the same "isUserProtect" extra, decodes it and sets it on a TextView.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection.privacyAgreement;

import android.app.Activity;
import android.widget.TextView;

import com.zenreren.homepage.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import zenreren.com.learningbaselib.base.BaseActivity;

public class UserAgreementActivity extends BaseActivity {

    private static final String TAG = "UserAgreementActivity";
    private TextView tv_serviceContent;

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_user_agreement;
    }

    @Override
    protected String getTitleName() {
        if (getIntent().getBooleanExtra("isUserProtect", false)) {
            return getString(R.string.ai_user_service_agreement);
        } else {
            return getString(R.string.ai_privacy_protect_agreement);
        }
    }

    @Override
    protected void setUpViewAndData() {

        tv_serviceContent = findViewById(R.id.tv_service_content);
        initAssets();

    }


    public static void launch(Activity context, boolean isUserProtect) {
        String urlsOnLine = "http://portal.example/mobile/app/privacy.html";
        String urlsOnLi = "http://portal.example/mobile/app/terms_of_service.html";
        if (!isUserProtect) {

            PrivateSelfAgreementActivity.launch(context, isUserProtect, urlsOnLine);
        } else {

            PrivateSelfAgreementActivity.launch(context, isUserProtect, urlsOnLi);

        }
    }


    public void initAssets() {
        try {
            boolean isuserProtect = getIntent().getBooleanExtra("isUserProtect", false);
            // try-with-resources closes the asset stream. A missing asset or a read failure is
            // only printed, and the text view keeps its layout text.
            try (InputStream open = getResources().getAssets().open(isuserProtect ? "terms_of_service.txt" : "privacy_policy.txt")) {
                String string = getString(open);
                if (tv_serviceContent != null) {
                    tv_serviceContent.setText(string);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the stream as GBK and reads it line by line. Each line is appended with a "\n", so
     * the result always ends with a newline unless it is empty. For example, "a\r\nb" becomes
     * "a\nb\n".
     */
    private String getString(InputStream inputStream) {

        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "GBK");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
