/*
 * Collects the account to recover and runs two chained server checks before the answer step. The
 * second request is made only from inside the first one's callback, so questions are fetched only
 * for accounts the server allows.
 */
package com.zenreren.cpbase.authentication.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.base.Constant;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;

/**
 * 找回密码第一步：输入账号，确认账号允许找回密码并取得其密保问题
 */
public class FindGetQueFragment extends FindBaseFragment {

    private EditText etAccount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authentication_fragment_find_account, container, false);
        etAccount = view.findViewById(R.id.et_find_account);
        return view;
    }

    /**
     * 校验账号：GetIsGetPwdBack 允许后用 GetSecQue 取密保问题，存入 FindPwdActivity 的 queMap（问题 → 问题ID）
     */
    public void devifyAccount() {
        final String account = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            toast(R.string.authentication_find_account_null);
            return;
        }
        request(Constant.GetIsGetPwdBack, new String[]{account}, data -> {
            // Any result other than "1" stops here, so the question request is never sent.
            if (!"1".equals(data.optString("result"))) {
                toast(R.string.authentication_find_not_allow);
                return;
            }
            request(Constant.GetSecQue, new String[]{account}, queData -> {
                JSONArray ques = queData.optJSONArray("result");
                // A missing or empty list leaves the map as it was, and the user stays on this
                // step.
                if (ques == null || ques.length() == 0) {
                    toast(R.string.authentication_find_no_que);
                    return;
                }
                Map<String, String> queMap = getFindActivity().getQueMap();
                // Cleared so that questions from an earlier account do not remain; two questions
                // with the same text keep only the later ID.
                queMap.clear();
                for (int i = 0; i < ques.length(); i++) {
                    JSONObject que = ques.optJSONObject(i);
                    if (que != null) {
                        queMap.put(que.optString("QueCon"), que.optString("QueID"));
                    }
                }
                // Moves on only after the map is filled, since the answer step reads its spinner
                // list from it.
                getFindActivity().goToAnswer(account);
            });
        });
    }
}
