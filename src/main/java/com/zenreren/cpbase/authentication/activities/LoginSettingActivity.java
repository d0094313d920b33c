/*
 * Lets the user set the server address the app logs in against: picked from a school list, scanned
 * from a code or typed by hand, and stored only after a background check of the address passes.
 * initAddress loads the stored address into preAddress and seeds the pending pair
 * mCurrentSchoolAddress and mCurrentAddressType. Each input path replaces that pair and calls
 * saveAddress, which skips an unchanged address and passes the rest to verifyAddress. When the
 * check passes, the address and its type are written on an IO thread and the screen finishes with
 * SET_SERVER_SUCCESS_CODE. While no address is stored, cancel and back ask whether to quit the
 * whole app rather than close the screen.
 */
package com.zenreren.cpbase.authentication.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.mellevia.stu.dialoglib.DialogFactory;
import com.mellevia.stu.dialoglib.fragment.PermissionDialog;
import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.base.LoginOperate;
import com.zenreren.cpbase.authentication.bean.AddressType;
import com.zenreren.cpbase.authentication.bean.SchoolAddress;
import com.zenreren.cpbase.authentication.utils.ToastUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Implements OnClickListener so the three input icons and the confirm button share one onClick
 * dispatcher keyed on view id.
 */
public class LoginSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the scanner; onActivityResult also expects this same value as the result
     * code returned by the school picker.
     */
    private static final int REQUEST_CODE_SCAN = 0x22;
    /**
     * Request code for the school picker, whose answer is handled in onActivityResult.
     */
    public static final int REQUEST_SELECT_SCHOOL_CODE = 0x11;

    /**
     * Result handed back to the caller just before finishing, once the new address has been
     * verified and written.
     */
    public static final int SET_SERVER_SUCCESS_CODE = 0x55;

    /**
     * Performs the address check in verifyAddress; created in initAddress.
     */
    private LoginOperate mLoginOperate;
    /**
     * Holds the running verification so that a new verifyAddress call can cancel the previous one
     * before it starts its own.
     */
    @SuppressLint("StaticFieldLeak")
    private AsyncTask<Void, Void, Integer> mTaskVerify;

    /**
     * Address stored when the screen opened. Empty means none is configured, which makes cancel
     * and back offer to quit the app. It is also the baseline saveAddress compares against to
     * detect "not changed".
     */
    private String preAddress;
    private AddressOperater mAddressOperater;
    /**
     * Type stored along with preAddress, possibly null; for school selections saveAddress also
     * compares its school name.
     */
    private AddressType preAddressType;


    private TextView tvLoginSettingHint;
    private LinearLayout llSetAddress;
    private TextView tvSelectAddress;
    private TextView tvSelectSchool;
    private TextView tvSelectTypeHint;

    private ImageView ivTypeSelectSchool;
    private ImageView ivTypeScanCode;
    private ImageView ivTypeHandleInput;

    private Button btnLoginSettingSure;


    /**
     * Pending selection. initAddress sets it from the stored values and each input path replaces
     * it; saveAddress reads it, and the success path writes its type.
     */
    private SchoolAddress mCurrentSchoolAddress;
    /**
     * Type 1 comes from the school picker and carries a school name; type 2 comes from manual
     * input or scanning and has an empty school name.
     */
    private AddressType mCurrentAddressType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_setting);
        // Must run after setContentView, since it looks up the layout's views and adds to the
        // toolbar.
        initToolView();
    }

    @SuppressLint("NewApi")
    private void initToolView() {
        // Views must be bound before initAddress fills them from the stored address.
        initView();
        setCenterTitle("登录设置");
        // The default up arrow is hidden; a white "cancel" text view is added to the toolbar in
        // its place.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(0);
        initAddress();
        TextView tv = new TextView(LoginSettingActivity.this);
        tv.setText("取消");
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        tv.setPadding(5, 0, 0, 0);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stored address the screen is not simply closed; the user is asked
                // whether to quit the app.
                if (TextUtils.isEmpty(preAddress)) {
                    showEmptyAdressDialog();
                } else {
                    finish();
                }
            }
        });
        toolbar.addView(tv);
    }

    private void initView() {
        tvLoginSettingHint = findViewById(R.id.tv_login_setting_hint);
        llSetAddress = findViewById(R.id.ll_set_address);
        tvSelectAddress = findViewById(R.id.tv_select_address);
        tvSelectSchool = findViewById(R.id.tv_select_school);
        tvSelectTypeHint = findViewById(R.id.tv_select_type_hint);
        ivTypeSelectSchool = findViewById(R.id.iv_type_select_school);
        ivTypeScanCode = findViewById(R.id.iv_type_scan_code);
        ivTypeHandleInput = findViewById(R.id.iv_type_handle_input);

        btnLoginSettingSure = findViewById(R.id.btn_login_setting_sure);

        ivTypeSelectSchool.setOnClickListener(this);
        ivTypeHandleInput.setOnClickListener(this);
        ivTypeScanCode.setOnClickListener(this);
        btnLoginSettingSure.setOnClickListener(this);
    }

    private void initAddress() {
        // Mirrors the stored address into the UI and the pending pair. For a stored type of 1, 2
        // or none, confirming without changes therefore reports the address as unchanged.
        mLoginOperate = new LoginOperate(this);
        mAddressOperater = new AddressOperater(this);
        preAddress = mAddressOperater.getBaseAddress();
        // With nothing stored, the intro hint is shown and the current-address row is hidden;
        // otherwise the row shows the address and the hint text switches from "set" to "modify".
        if (TextUtils.isEmpty(preAddress)) {
            tvLoginSettingHint.setVisibility(View.VISIBLE);
            llSetAddress.setVisibility(View.GONE);
            tvSelectTypeHint.setText("您可以通过以下三种方式进行设置:");
        } else {
            tvLoginSettingHint.setVisibility(View.GONE);
            llSetAddress.setVisibility(View.VISIBLE);
            tvSelectTypeHint.setText("您可以通过以下三种方式进行修改:");
            preAddressType = mAddressOperater.getAddressType();
            if (preAddressType != null) {
                int type = preAddressType.getType();
                // Type 1 is a school selection, so the school name is shown in parentheses beside
                // the address and the stored type object is reused as the pending type.
                if (type == 1) {
                    tvSelectAddress.setText(preAddress);
                    tvSelectSchool.setVisibility(View.VISIBLE);
                    tvSelectSchool.setText("(" + preAddressType.getSchoolName() + ")");
                    SchoolAddress schoolAddress = new SchoolAddress();
                    schoolAddress.setSchoolAddress(preAddress);
                    schoolAddress.setSchoolName(preAddressType.getSchoolName());
                    schoolAddress.setLoginType("");
                    mCurrentSchoolAddress = schoolAddress;
                    mCurrentAddressType = preAddressType;
                } else if (type == 2) {
                    tvSelectAddress.setText(preAddress);
                    tvSelectSchool.setVisibility(View.GONE);
                    SchoolAddress schoolAddress = new SchoolAddress();
                    schoolAddress.setSchoolAddress(preAddress);
                    schoolAddress.setSchoolName("");
                    schoolAddress.setLoginType("");
                    mCurrentSchoolAddress = schoolAddress;
                    mCurrentAddressType = preAddressType;

                }
            } else {
                // With no stored type, the address is treated as manual input: pending type 2 with
                // an empty school name.
                llSetAddress.setVisibility(View.VISIBLE);
                tvSelectAddress.setText(preAddress);
                tvSelectSchool.setText("");
                tvSelectSchool.setVisibility(View.GONE);
                SchoolAddress schoolAddress = new SchoolAddress();
                schoolAddress.setSchoolAddress(preAddress);
                schoolAddress.setSchoolName("");
                schoolAddress.setLoginType("");
                mCurrentSchoolAddress = schoolAddress;
                AddressType addressType = new AddressType();
                addressType.setType(2);
                addressType.setSchoolName("");
                mCurrentAddressType = addressType;

            }

        }
    }

    private String getSaveAddress(String orgAddress) {
        String addr = orgAddress;
        if (!orgAddress.startsWith("http://") && !orgAddress.startsWith("https://")) {
            addr = "http://" + addr;
        }
        if (!orgAddress.endsWith("/")) {
            addr += "/";
        }
        return addr;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_type_select_school) {
            // The picked school comes back through onActivityResult.
            Intent intent = new Intent(this, SelectAllSchoolActivity.class);
            startActivityForResult(intent, REQUEST_SELECT_SCHOOL_CODE);
        } else if (v.getId() == R.id.iv_type_handle_input) {
            showEditDialog();
        } else if (v.getId() == R.id.btn_login_setting_sure) {
            // Saving needs no permission, so saveAddress runs directly.
            saveAddress();
        } else if (v.getId() == R.id.iv_type_scan_code) {
            // Camera permission is checked first; if it is missing, a permission dialog is shown
            // instead of the scanner.
            gotoScanActivity();
        }
    }

    /**
     * 去扫描
     */
    private void goScanActivity() {
        // Opens the scanner directly when camera permission is held. Otherwise it requests the
        // permission through XXPermissions and opens the scanner from the grant callback; a denial
        // only shows a toast.
        if (XXPermissions.isHasPermission(this, Manifest.permission.CAMERA)) {
            Intent intent = new Intent(LoginSettingActivity.this, ScanAddressActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            XXPermissions.with(this)
                    .permission(Manifest.permission.CAMERA)
                    .request(new OnPermission() {

                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            Intent intent = new Intent(LoginSettingActivity.this, ScanAddressActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {
                            Toast.makeText(LoginSettingActivity.this, "您拒绝的相机权限！将导致扫描功能无法使用", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    private void saveAddress() {
        // An absent or empty pending address is rejected. Otherwise the address is compared with
        // preAddress, ignoring case. Only a different address, or for a school selection a
        // different school name, goes on to verifyAddress, so re-confirming the same server only
        // shows the unchanged message. With an empty preAddress the comparison never matches, so
        // the address is always verified.
        if (mCurrentSchoolAddress == null || TextUtils.isEmpty(mCurrentSchoolAddress.getSchoolAddress())) {
            ToastUtil.show(LoginSettingActivity.this, "服务器地址不能为空!", Toast.LENGTH_SHORT);
        } else {
            if (mCurrentAddressType != null) {
                if (mCurrentAddressType.getType() == 2) {
                    //手动输入或扫码
                    if (mCurrentSchoolAddress.getSchoolAddress().equalsIgnoreCase(preAddress)) {
                        ToastUtil.show(LoginSettingActivity.this, R.string.authentication_serverset_serverNotChange, Toast.LENGTH_SHORT);
                    } else {
                        verifyAddress(mCurrentSchoolAddress.getSchoolAddress());
                    }
                } else {
                    //选择学校
                    if (mCurrentSchoolAddress.getSchoolAddress().equalsIgnoreCase(preAddress)) {
                        // The same address picked through a different school still counts as a
                        // change, and a missing stored type also forces verification.
                        if (preAddressType != null && mCurrentAddressType.getSchoolName().equalsIgnoreCase(preAddressType.getSchoolName())) {
                            ToastUtil.show(LoginSettingActivity.this, R.string.authentication_serverset_serverNotChange, Toast.LENGTH_SHORT);
                        } else {
                            verifyAddress(mCurrentSchoolAddress.getSchoolAddress());
                        }
                    } else {
                        verifyAddress(mCurrentSchoolAddress.getSchoolAddress());
                    }
                }
            } else {
                if (mCurrentSchoolAddress.getSchoolAddress().equalsIgnoreCase(preAddress)) {
                    ToastUtil.show(LoginSettingActivity.this, R.string.authentication_serverset_serverNotChange, Toast.LENGTH_SHORT);
                } else {
                    verifyAddress(mCurrentSchoolAddress.getSchoolAddress());
                }
            }
        }
    }


    private void verifyAddress(final String serverAddress) {
        // Shows the progress dialog, then runs LoginOperate.addressCheck off the main thread. The
        // returned code selects the reaction in onPostExecute, which runs on the main thread.
        showProcessDialog();
        if (mTaskVerify != null) {
            // A cancelled AsyncTask delivers onCancelled instead of onPostExecute, so only the
            // newest check reacts to its result.
            mTaskVerify.cancel(true);
        }
        mTaskVerify = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return mLoginOperate.addressCheck(serverAddress, 6000);
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                dismissProcessDialog();
                // 1: 校验通过, 0: 校验失败, -1: 无网络, -2: 超时
                switch (result) {
                    case 1:
                        try {
                            // The writes run on an IO scheduler in order: address, then its type,
                            // then the FileManager copy. The subscription is tied to this
                            // activity's lifecycle through RxLife, and its callbacks run on the
                            // main thread.
                            Observable.create(emitter -> {
                                mAddressOperater.writeAddress(serverAddress);
                                mAddressOperater.writeAddressType(mCurrentAddressType);
                                FileManager.getInstence().setAddress(serverAddress);
                                emitter.onNext(0);
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .as(RxLife.as(LoginSettingActivity.this))
                                    .subscribe(integer -> {
                                        // Only after every write succeeds is the result set and
                                        // the screen closed, so the caller sees
                                        // SET_SERVER_SUCCESS_CODE just when the new address is
                                        // stored.
                                        toast(R.string.authentication_serverset_right);
                                        setResult(SET_SERVER_SUCCESS_CODE);
                                        showError("服务器设置成功");
                                        finish();
                                    }, e -> {
                                        // A failure in any write keeps the screen open with a
                                        // write-failure toast.
                                        Log.e("e", "Exception:" + e.toString());
                                        toast(R.string.authentication_serverset_write_fail);
                                        showError(e.toString());
                                    });
                        } catch (Exception e) {
                            // Catches exceptions thrown while building or subscribing
                            // synchronously; errors inside the write block go to the error
                            // callback instead.
                            Log.e("e", "Exception:" + e.toString());
                            toast(R.string.authentication_serverset_write_fail);
                            showError(e.toString());
                        }
                        // Runs right after subscribing, not after the writes finish.
                        hideKeyboard();
                        break;
                    // Failed check, no network and timeout each leave the pending selection in
                    // place, so the user can retry or change it.
                    case 0:
                        toast(R.string.authentication_serverset_fail);
                        break;
                    case -1:
                        toast(R.string.authentication_network_no_network);
                        break;
                    case -2:
                        toast(R.string.authentication_network_timeout);
                        break;
                    default:
                        break;
                }
            }
        };

        mTaskVerify.execute();
    }

    /**
     * 手动输入弹窗
     */
    private void showEditDialog() {

        // The dialog layout is inflated without a parent because the AlertDialog hosts it.
        View dialogRootView = View.inflate(LoginSettingActivity.this, R.layout.authentication_login_setting_edit, null);
        EditText edtInputServer = dialogRootView.findViewById(R.id.edt_input_server);


        ImageView ivSwitchHost = dialogRootView.findViewById(R.id.iv_switch_host);
        TextView tvHost = dialogRootView.findViewById(R.id.tv_host);

        TextView tvCancel = dialogRootView.findViewById(R.id.tv_cancel);
        TextView tvSure = dialogRootView.findViewById(R.id.tv_sure);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogRootView).create();
        dialog.show();
        // Prefills the field with the pending address minus its scheme and trailing slash, and
        // sets the scheme label from its prefix, defaulting to http. With no pending address both
        // keep their layout values.
        if (mCurrentSchoolAddress != null && !TextUtils.isEmpty(mCurrentSchoolAddress.getSchoolAddress())) {
            String address = mCurrentSchoolAddress.getSchoolAddress();
            edtInputServer.setText(getShowAddress(address));
            if (address.startsWith("http://")) {
                tvHost.setText("http");
            } else if (address.startsWith("https://")) {
                tvHost.setText("https");
            } else {
                tvHost.setText("http");
            }
        }
        // The icon toggles the label between http and https; on confirm, the label supplies the
        // scheme for input typed without one.
        ivSwitchHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvHost.getText().toString().trim().equalsIgnoreCase("http")) {
                    tvHost.setText("https");
                } else {
                    tvHost.setText("http");
                }
            }
        });
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Transparent window background, so only the inflated layout is drawn.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 宽度为屏幕宽度减去边距，高度自适应
            dialogWindow.setLayout(getResources().getDisplayMetrics().widthPixels
                    - getResources().getDimensionPixelSize(R.dimen.cpauthen_dp_72), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String schoolAddress = edtInputServer.getText().toString().trim();
                // Blank input keeps the dialog open and shows a toast.
                if (TextUtils.isEmpty(schoolAddress)) {
                    ToastUtil.show(LoginSettingActivity.this, "服务器地址不能为空!", Toast.LENGTH_SHORT);
                    return;
                }
                dialog.dismiss();

                tvLoginSettingHint.setVisibility(View.GONE);
                llSetAddress.setVisibility(View.VISIBLE);
                tvSelectTypeHint.setText("您可以通过以下三种方式进行修改:");

                // The chosen scheme is prefixed to the typed host before normalising, unless the
                // input already carries one, so the stored address always carries a scheme and ends with "/".
                String newAddress = getSaveAddress(schoolAddress.startsWith("http://") || schoolAddress.startsWith("https://")
                        ? schoolAddress : tvHost.getText().toString().trim() + "://" + schoolAddress);

                tvSelectAddress.setText(newAddress);
                tvSelectSchool.setText("");
                tvSelectSchool.setVisibility(View.GONE);

                SchoolAddress schoolAddressInfo = new SchoolAddress();
                schoolAddressInfo.setSchoolAddress(newAddress);
                schoolAddressInfo.setSchoolName("");
                schoolAddressInfo.setLoginType("");
                mCurrentSchoolAddress = schoolAddressInfo;

                AddressType addressType = new AddressType();
                // Manual input is recorded as type 2 with no school name, so saveAddress compares
                // only the address.
                addressType.setType(2);
                addressType.setSchoolName("");
                addressType.setLgType("");
                mCurrentAddressType = addressType;

                // A confirmed manual entry is saved at once, as the save button does.
                saveAddress();
            }
        });


    }

    private String getShowAddress(String orgAddress) {
        String address = orgAddress;
        if (address.startsWith("http://")) {
            address = address.substring(7);
        } else if (address.startsWith("https://")) {
            address = address.substring(8);
        }
        if (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }


    public static void exitApp(Context context) {
        // Finishes and removes every task of this app, then kills the process and calls
        // System.exit. It is reached when the user confirms quitting with no address configured.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            task.finishAndRemoveTask();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A school-picker result is accepted only when its result code equals REQUEST_CODE_SCAN.
        // The extras SchoolName, SchoolAddress and LoginType become a type 1 selection, with the
        // address used as given rather than passed through getSaveAddress, and it is saved
        // straight away.
        if (requestCode == REQUEST_SELECT_SCHOOL_CODE && resultCode == REQUEST_CODE_SCAN) {
            tvLoginSettingHint.setVisibility(View.GONE);
            llSetAddress.setVisibility(View.VISIBLE);
            tvSelectTypeHint.setText("您可以通过以下三种方式进行修改:");
            String schoolName = data.getStringExtra("SchoolName");
            String schoolAddress = data.getStringExtra("SchoolAddress");
            String lgType = data.getStringExtra("LoginType");
            SchoolAddress schoolAddressInfo = new SchoolAddress();
            schoolAddressInfo.setSchoolName(schoolName);
            schoolAddressInfo.setSchoolAddress(schoolAddress);
            schoolAddressInfo.setLoginType(lgType);

            AddressType addressType = new AddressType();
            addressType.setType(1);
            addressType.setSchoolName(schoolName);
            addressType.setLgType(lgType);

            mCurrentAddressType = addressType;

            mCurrentSchoolAddress = schoolAddressInfo;
            //设置验证连接
            llSetAddress.setVisibility(View.VISIBLE);
            tvSelectAddress.setText(schoolAddress);
            tvSelectSchool.setText("(" + schoolName + ")");
            tvSelectSchool.setVisibility(View.VISIBLE);

            saveAddress();
        }
        if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            // Scanner result: the key_scan_ip extra is normalised with getSaveAddress, recorded as
            // type 2 and saved at once.
            String ip = data.getStringExtra("key_scan_ip");
            tvLoginSettingHint.setVisibility(View.GONE);
            llSetAddress.setVisibility(View.VISIBLE);
            tvSelectTypeHint.setText("您可以通过以下三种方式进行修改:");
            String newAddress = getSaveAddress(ip);

            tvSelectAddress.setText(newAddress);
            tvSelectSchool.setText("");
            tvSelectSchool.setVisibility(View.GONE);

            SchoolAddress schoolAddressInfo = new SchoolAddress();
            schoolAddressInfo.setSchoolAddress(newAddress);
            schoolAddressInfo.setSchoolName("");
            schoolAddressInfo.setLoginType("");
            mCurrentSchoolAddress = schoolAddressInfo;

            AddressType addressType = new AddressType();
            addressType.setType(2);
            addressType.setSchoolName("");
            addressType.setLgType("");
            mCurrentAddressType = addressType;

            saveAddress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pressed with no stored address asks whether to quit the app and consumes the key;
        // every other case gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (TextUtils.isEmpty(preAddress)) {
                showEmptyAdressDialog();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Swaps the default close animation for the top-to-bottom exit; 0 means no enter animation
        // for the screen underneath.
        overridePendingTransition(0, R.anim.activity_top_to_bottom_exit);
    }


    //region 申请权限
    /*========================================扫描权限开始================================================================*/
    private void verifyPermissions(Activity activity, int type) {
        // When camera permission is missing, it is requested with request code 100, and the answer
        // arrives in onRequestPermissionsResult. Only when the permission is already granted does
        // initEngine run with the given type.
        if (activity == null) {
            return;
        }
        Log.e("eeee", "权限获取");
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            try {
                String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA};
                Log.e("eeee", "权限不足，请求响应");
                // 没有相机权限，去申请相机权限，这样就会弹出对话框
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            initEngine(type);
        }
    }

    /**
     * Maps an action index to the same actions onClick offers: 0 opens the school picker, 1 the
     * manual dialog, 2 saves, and 3 opens the scanner through goScanActivity. Any other value does
     * nothing.
     */
    private void initEngine(int type) {
        switch (type) {
            case 0:
                Intent intent = new Intent(this, SelectAllSchoolActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_SCHOOL_CODE);
                break;
            case 1:
                showEditDialog();
                break;
            case 2:
                saveAddress();
                break;
            case 3:
                goScanActivity();
                break;
        }
    }


    //获取权限回掉
    //回掉信息：grantResults
    //得到结果int（0为通过，-1为不通过）
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            // 如果请求被取消，则结果数组为空
            return;
        }
        // Only the first result is read. A denial opens this app's system settings page so the
        // permission can be granted there; a grant takes no further step here.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //跳转到应用设置页
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            //注意这里使用包名 和 包名getPackageName()一致
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            // Wrapped so that a device without that settings screen does not crash this activity.
            try {
                startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
    /*========================================扫描权限结束================================================================*/
    //endregion

    //region 权限申请
    private void showEmptyAdressDialog() {
        // Only the confirm action is handled, and it quits the whole app through exitApp.
        DialogFactory.showConfirmDialog(LoginSettingActivity.this,0, "提示", "您尚未配置服务器地址,确定要退出吗?", "确认", "取消", new DialogFactory.ConfirCallBack() {
            @Override
            public void onSure() {
                super.onSure();
                exitApp(LoginSettingActivity.this);
            }

        });
    }


    private void gotoScanActivity() {
        // Checks each entry of the permission array and stops at the first one not granted. Any
        // missing permission shows the permission dialog; otherwise the scanner opens for
        // REQUEST_CODE_SCAN.
        String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA};
        //判断权限
        boolean result = false;
        for (int i = 0; i < PERMISSIONS_STORAGE.length; i++) {
            int permission = ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[i]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                result = true;
                break;
            }
        }
        if (result) {
            showPermissionRequestDialog();
        } else {
            //相机权限已开通
            Log.e("eee", "有权限");
            Intent intent = new Intent(LoginSettingActivity.this, ScanAddressActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }

    }


    private void showPermissionRequestDialog() {
        //弹窗提示
        PermissionDialog.showDialog(getSupportFragmentManager(), 1);

    }

    //endregion

    private void showError(String content) {
    }
}
