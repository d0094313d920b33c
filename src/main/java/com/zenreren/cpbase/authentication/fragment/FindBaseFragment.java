/*
 * The shared base for the password-recovery fragments. It builds a request URL from a server
 * address and a method with its values, runs it on a BaseTask while the activity's progress dialog
 * is shown, and passes the reply's Data object to the caller's listener. The host activity must be
 * a FindPwdActivity, because getFindActivity casts to it.
 */
package com.zenreren.cpbase.authentication.fragment;

import android.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenreren.cpbase.authentication.activities.FindPwdActivity;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.BaseTask;
import com.zenreren.cpbase.authentication.base.Constant;
import com.zenreren.cpbase.authentication.base.FileManager;
import com.zenreren.cpbase.authentication.utils.LoginNetUtil;
import com.zenreren.cpbase.authentication.utils.ToastUtil;

import org.json.JSONObject;

/**
 * 找回密码各步骤的基类：向 Login.ashx 发请求，StatusCode 为 0 时把 Data 交给 listener
 */
public abstract class FindBaseFragment extends Fragment {

    protected final LoginNetUtil netUtil = new LoginNetUtil();

    protected interface DataListener {
        void onData(JSONObject data);
    }

    protected FindPwdActivity getFindActivity() {
        return (FindPwdActivity) getActivity();
    }

    protected void request(String method, String[] values, final DataListener listener) {
        // The address saved by AddressOperater comes first and the one from FileManager is the
        // fallback; with neither, the request is dropped with a toast.
        String address = new AddressOperater(getActivity()).getBaseAddress();
        if (TextUtils.isEmpty(address)) {
            address = FileManager.getInstence().getAddress();
        }
        if (TextUtils.isEmpty(address)) {
            toast("请先设置服务器地址");
            return;
        }
        String url = address + Constant.URL_SUFFIX + netUtil.changeParams(method, values);
        final FindPwdActivity activity = getFindActivity();
        activity.showDialog();
        new BaseTask(netUtil, activity, url) {
            @Override
            protected void onPostExecute(JSONObject jsonObject) {
                // Closed before super is called, so the dialog goes away whatever the result
                // handling does.
                activity.closeDialog();
                super.onPostExecute(jsonObject);
            }

            @Override
            public void onSuccess(JSONObject json) {
                // Both checks must pass: a missing StatusCode reads as -1 and fails, and so does a
                // status of 0 without a Data object.
                if (json.optInt("StatusCode", -1) == 0 && json.optJSONObject(Constant.Data) != null) {
                    listener.onData(json.optJSONObject(Constant.Data));
                } else {
                    toast(json.optString(Constant.MSG, "请求失败"));
                }
            }
        }.execute();
    }

    protected void toast(int resId) {
        ToastUtil.show(getActivity(), resId, Toast.LENGTH_SHORT);
    }

    protected void toast(String text) {
        ToastUtil.show(getActivity(), text, Toast.LENGTH_SHORT);
    }
}
