package com.zenreren.cpbase.authentication.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.activities.FindPwdActivity;
import com.zenreren.cpbase.authentication.base.Constant;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;
import com.zenreren.cpbase.authentication.utils.StringUtil;

/**
 * 找回密码第三步：输入两次新密码，ResetPwd 重置成功后关闭找回密码
 */
public class FindNewpwdFragment extends FindBaseFragment {

    private EditText etNewPwd;
    private EditText etConfirmPwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authentication_fragment_find_newpwd, container, false);
        etNewPwd = view.findViewById(R.id.et_find_newpwd);
        etConfirmPwd = view.findViewById(R.id.et_find_confirmpwd);
        return view;
    }

    public void vertifyNewPadssword() {
        String newPwd = etNewPwd.getText().toString();
        String confirmPwd = etConfirmPwd.getText().toString();
        if (!StringUtil.checkPassword(newPwd)) {
            toast(R.string.authentication_find_pwd_format);
            return;
        }
        if (!newPwd.equals(confirmPwd)) {
            toast(R.string.authentication_find_pwd_notequals);
            return;
        }
        final FindPwdActivity activity = getFindActivity();
        String queId = activity.getQueMap().get(activity.getQue());
        request(Constant.ResetPwd, new String[]{activity.getAccount(), queId, activity.getAnswer(), EncryptUtil.MD5(newPwd)}, data -> {
            if ("1".equals(data.optString("result"))) {
                toast(R.string.authentication_find_reset_success);
                activity.finishByRequest();
            } else {
                toast(R.string.authentication_find_reset_fail);
            }
        });
    }
}
