/*
 * Lets the user type a platform address on a one-screen form and returns it to the calling
 * activity as the result.
 */
package com.zenreren.cpbase.authentication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.R;

/**
 * 扫码设置平台地址：确认后以 RESULT_OK 带回 extra "key_scan_ip"
 */
public class ScanAddressActivity extends BaseActivity {

    public static final String KEY_SCAN_IP = "key_scan_ip";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_activity_scan_address);
        setCenterTitle(R.string.authentication_scan_address);
        EditText etAddress = findViewById(R.id.et_scan_address);
        Button btnSure = findViewById(R.id.btn_scan_sure);
        btnSure.setOnClickListener(v -> {
            String address = etAddress.getText().toString().trim();
            // Input is trimmed first, so an address of only spaces counts as empty, and the screen
            // stays open with a toast.
            if (TextUtils.isEmpty(address)) {
                toast(R.string.authentication_login_address_null);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(KEY_SCAN_IP, address);
            // Backing out without confirming never sets RESULT_OK, so only a non-empty address
            // reaches the caller.
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
