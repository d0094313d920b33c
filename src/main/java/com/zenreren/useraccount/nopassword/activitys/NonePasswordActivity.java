/*
 * Lets the user see and change which devices are bound to an account for password-free login.
 * onCreate reads the user id and name from the intent, builds the views, then fetches the
 * account's bound devices. The response is split into this device, matched case-insensitively on
 * the id from GetDeviceId, and all others, which go into the list shared by reference with
 * NotCurrentDeviceAdapter1. The current-device button both binds and unbinds, choosing by its own
 * displayed text. Each request shows the progress dialog, passes through
 * UserInfoTokenExpiredHandler and is tied to the activity lifecycle with RxLife; local account
 * info is saved whenever this device is shown as bound and removed after it is unbound.
 */
package com.zenreren.useraccount.nopassword.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.library.AccountInfo;
import com.zenreren.useraccount.library.BaseResult;
import com.zenreren.useraccount.library.DeviceBindAccountInfo;
import com.zenreren.useraccount.library.EquipmentUtil;
import com.zenreren.useraccount.library.GetDeviceId;
import com.zenreren.useraccount.nopassword.adapter.NotCurrentDeviceAdapter1;
import com.zenreren.useraccount.nopassword.bean.Device;
import com.zenreren.useraccount.nopassword.net.DeviceLoader;
import com.zenreren.useraccount.userinfosetting.activities.AsBaseActivity;
import com.zenreren.useraccount.userinfosetting.netrequest.RetrofitServiceManager;
import com.zenreren.useraccount.userinfosetting.netrequest.UserInfoTokenExpiredHandler;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import retrofit2.Retrofit;

public class NonePasswordActivity extends AsBaseActivity {
    private String mUserName;
    private String mUserId;
    /**
     * Id of this device, compared case-insensitively with server ids and sent in bind and unbind
     * requests.
     */
    private String mCurrentDeviceId;
    /**
     * Device model, sent as the device name when binding and shown after a successful bind.
     */
    private String mCurrentModel;
    private TextView mTvCurrentDeviceName;
    private TextView mTvBindCurrentDevice;
    private LinearLayout mLlOtherDevice;
    private NotCurrentDeviceAdapter1 mAdapter;
    /**
     * The same list instance the adapter holds; it is cleared and refilled in place, never
     * replaced, so notifyDataSetChanged reaches the adapter.
     */
    private List<Device> mNoCurrentDeviceData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.useraccount_activity_no_password);
        mUserId = getIntent().getStringExtra("getuserId");
        mUserName = getIntent().getStringExtra("getUserName");
        // If either extra is missing or empty, a toast is shown and onCreate returns before
        // initView, so no views are looked up and no request is made.
        if (TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(mUserName)) {
            ToastUtil.show(this, "参数传递错误！", 0);
            return;
        }
        initView();
        getDataFromNet();
    }

    private void getDataFromNet() {
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonTokenRetrofit(address, CurrentUser.Token);
        DeviceLoader deviceLoader = new DeviceLoader(retrofit);
        Observable<BaseResult<List<Device>>> bindDevices = deviceLoader.getBindDevices(mUserId);
        bindDevices
                .compose(new UserInfoTokenExpiredHandler<>(this))
                .as(RxLife.as(this))
                .subscribe( result -> {
                    // Dismissed before any branch so every outcome below leaves the dialog closed.
                    dismissProcessDialog();

                    Integer statusCode = result.getStatusCode();
                    String msg = result.getMsg();
                    if (statusCode == 200) {
                        List<Device> data = result.getData();
                        if (data == null || data.size() == 0) {
                            showCurrentDeviceNoBindStatus();
                            return;
                        }
                        // Cleared before refilling so a repeated fetch does not duplicate entries.
                        mNoCurrentDeviceData.clear();
                        Device currentDevice = null;
                        // Example: current id "abc" and server ids "ABC" and "xyz" make "ABC" the
                        // current device and put "xyz" in the list; if several ids match, the last
                        // one wins.
                        for (Device device : data) {
                            String deviceID = device.getDeviceID();
                            if (deviceID.equalsIgnoreCase(mCurrentDeviceId)){
                                currentDevice = device;
                            }else {
                                mNoCurrentDeviceData.add(device);
                            }
                        }
                        if (currentDevice == null){
                            showCurrentDeviceNoBindStatus();
                        } else {
                            showCurrentDeviceBindStatus(currentDevice);
                        }
                        // The other-device section is hidden when every bound device is this one.
                        if (mNoCurrentDeviceData.size() == 0){
                            mLlOtherDevice.setVisibility(View.GONE);
                        }else {
                            mLlOtherDevice.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // A non-200 status only shows the server message; the views keep their
                        // current state.
                        ToastUtil.show(this, msg, 0);
                    }

                },
                        (e) -> {
                            // Any error from the stream, including network failures, closes the
                            // dialog and shows a generic connection message.
                            dismissProcessDialog();
                            ToastUtil.show(this, "网络连接失败！", 0);
                        });
    }

    private void showCurrentDeviceBindStatus(Device currentDevice) {
        mTvCurrentDeviceName.setText(currentDevice.getDeviceName());
        mTvCurrentDeviceName.setTextColor(getResources().getColor(R.color.cpuseraccount_bind_thir_text_color));
        mTvBindCurrentDevice.setText("解除绑定");
        mTvBindCurrentDevice.setTextColor(getResources().getColor(R.color.cpuseraccount_unbind_color));
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.setAccountId(mUserId);
        accountInfo.setAccountName(mUserName);
        // Saving here means both the fetch result and a successful bind store the account id and
        // name locally.
        DeviceBindAccountInfo.saveAccountInfo(this,accountInfo);
    }

    private void showCurrentDeviceNoBindStatus() {
        // These button texts are also the state the click handler in initView reads, so the
        // literals must stay identical to the ones compared there.
        mTvCurrentDeviceName.setText("暂未绑定");
        mTvBindCurrentDevice.setText("绑定本机");
        mTvCurrentDeviceName.setTextColor(getResources().getColor(R.color.cpuseraccount_unbind_thir_text_color));
        mTvBindCurrentDevice.setTextColor(getResources().getColor(R.color.cpuseraccount_bind_color));
    }

    private void initView() {
        setCenterTitle("免密码登录设置");
        mNoCurrentDeviceData = new ArrayList<>();
        // Read before the handlers are set up, since the fetch result and both bind paths use it.
        mCurrentDeviceId = GetDeviceId.getDeviceId(this);
        mTvCurrentDeviceName = findViewById(R.id.tv_current_device_name);
        mTvBindCurrentDevice = findViewById(R.id.tv_bind_current_device);
        RecyclerView noCurrentDeviceRv = findViewById(R.id.recyler_no_current_device);
        mLlOtherDevice = findViewById(R.id.ll_other_device);
        mAdapter = new NotCurrentDeviceAdapter1(mNoCurrentDeviceData);
        noCurrentDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        noCurrentDeviceRv.setAdapter(mAdapter);
        mCurrentModel = EquipmentUtil.getSystemModel();
        // 绑定或解绑本机
        mTvBindCurrentDevice.setOnClickListener(v -> {
            String buttonText = mTvBindCurrentDevice.getText().toString().trim();
            // The action depends on the label set by the two status methods; any other text, such
            // as the layout's initial one before the fetch finishes, does nothing.
            if (buttonText.equalsIgnoreCase("绑定本机")){
                bindCurrentDevice();
            }else  if (buttonText.equalsIgnoreCase("解除绑定")){
                // On success the button flips back to the bind state and the saved account info is
                // removed.
                unBindDevice(mCurrentDeviceId, () -> {
                    showCurrentDeviceNoBindStatus();
                    DeviceBindAccountInfo.removeAccountInfo(NonePasswordActivity.this);
                });
            }

        });
        // 解绑其他设备
        mAdapter.setOnItemChildClickListener(position -> {
            // The device is taken from the list at click time, so its id is fixed before the
            // request starts.
            Device device = mNoCurrentDeviceData.get(position);
            unBindDevice(device.getDeviceID(), () -> {
                // The row is searched again by device id on success instead of reusing the click
                // position.
                int removeIndex = 0;
                for (int i = 0; i < mNoCurrentDeviceData.size(); i++) {
                    String deviceID = mNoCurrentDeviceData.get(i).getDeviceID();
                    if (deviceID.equalsIgnoreCase(device.getDeviceID())){
                        removeIndex = i;
                    }
                }
                mNoCurrentDeviceData.remove(removeIndex);
                mAdapter.notifyDataSetChanged();

                // Once the last other device is removed, the section is hidden.
                if (mNoCurrentDeviceData.size() == 0){
                    mLlOtherDevice.setVisibility(View.GONE);
                }
            });


        });
    }

    /**
     * Sends an unbind request for the given device id; the listener runs only on status 200, so
     * the callers' UI changes happen only after the server accepts.
     */
    private void unBindDevice(String deviceId, UnBindListener listener) {
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonTokenRetrofit(address, CurrentUser.Token);
        DeviceLoader deviceLoader = new DeviceLoader(retrofit);
        Observable<BaseResult<Object>> unBindDevice = deviceLoader.unBindDevice(mUserId, deviceId);
        unBindDevice
                .compose(new UserInfoTokenExpiredHandler<>(this))
                .as(RxLife.as(this))
                .subscribe( result -> {
                    dismissProcessDialog();
                    Integer statusCode = result.getStatusCode();
                    if (statusCode == 200) {
                        ToastUtil.show(this, "解绑成功！", 0);
                        listener.unBindSuccess();
                    } else {
                        int errCode = result.getErrCode();
                        // Error code -2 gets its own fixed message instead of the server text.
                        if (errCode == -2) {
                            ToastUtil.show(this, "您未绑定过该设备!", 0);
                            return;
                        }
                        ToastUtil.show(this, result.getMsg(), 0);
                    }
                },
                        (e) -> {
                            dismissProcessDialog();
                            ToastUtil.show(this, "网络连接失败！", 0);
                        });
    }

    /**
     * Success callback that lets each caller apply its own UI change after an unbind.
     */
    private interface UnBindListener {
        void unBindSuccess();
    }

    /**
     * Binds this device using the current id and model; on success it builds a local Device from
     * those values instead of fetching the list again.
     */
    private void bindCurrentDevice() {
        showProcessDialog();
        Retrofit retrofit = RetrofitServiceManager.getGsonTokenRetrofit(address, CurrentUser.Token);
        DeviceLoader deviceLoader = new DeviceLoader(retrofit);
        Observable<BaseResult<Object>> bindCurrentDevice = deviceLoader.bindCurrentDevice(mUserId, mCurrentDeviceId, mCurrentModel);
        bindCurrentDevice
                .compose(new UserInfoTokenExpiredHandler<>(this))
                .as(RxLife.as(this))
                .subscribe( result -> {
                    dismissProcessDialog();
                    Integer statusCode = result.getStatusCode();
                    if (statusCode == 200) {
                        ToastUtil.show(this, "设备绑定成功！", 0);
                        Device device = new Device();
                        device.setDeviceID(mCurrentDeviceId);
                        device.setDeviceName(mCurrentModel);
                        showCurrentDeviceBindStatus(device);
                    } else {
                        // 错误码 ：-2:该账号已绑定了该设备   -3:该设备已绑定其他账号
                        int errCode = result.getErrCode();
                        if (errCode == -2) {
                            ToastUtil.show(this, "该账号已绑定了该设备!", 0);
                            return;
                        }
                        if (errCode == -3) {
                            ToastUtil.show(this, "该设备已绑定其他账号!", 0);
                            return;
                        }
                        // Any other error code falls back to the server's message.
                        ToastUtil.show(this, result.getMsg(), 0);
                    }
                },
                        (e) -> {
                            dismissProcessDialog();
                            ToastUtil.show(this, "网络连接失败！", 0);
                        });
    }
}
