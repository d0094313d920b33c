/*
 * Puts the security questions fetched earlier into a spinner and checks the typed answer with the
 * server. The spinner's list is a copy of the keys of FindPwdActivity's question map, and the map
 * turns the chosen text back into its question ID for the request. When the check succeeds, the
 * question and the answer are handed to the activity for the new-password step.
 */
package com.zenreren.cpbase.authentication.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.base.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码第二步：选择密保问题并回答，CheckSecQA 校验通过后进入设置新密码
 */
public class FindAnswerFragment extends FindBaseFragment {

    private Spinner spQue;
    private EditText etAnswer;
    private final List<String> ques = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.authentication_fragment_find_answer, container, false);
        spQue = view.findViewById(R.id.sp_find_que);
        etAnswer = view.findViewById(R.id.et_find_answer);
        // Cleared first so that recreating the view does not duplicate the questions.
        ques.clear();
        ques.addAll(getFindActivity().getQueMap().keySet());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, ques);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQue.setAdapter(adapter);
        return view;
    }

    public void dealAnswerEvent() {
        final String answer = etAnswer.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            toast(R.string.authentication_find_answer_null);
            return;
        }
        if (ques.isEmpty()) {
            toast(R.string.authentication_find_no_que);
            return;
        }
        // The spinner reports -1 when nothing is selected, so the index is clamped to the first
        // question.
        final String que = ques.get(Math.max(0, spQue.getSelectedItemPosition()));
        String queId = getFindActivity().getQueMap().get(que);
        String account = getFindActivity().getAccount();
        request(Constant.CheckSecQA, new String[]{account, queId, answer}, data -> {
            // Only a result of "1" passes; anything else, including a missing field, shows the
            // wrong-answer toast.
            if ("1".equals(data.optString("result"))) {
                getFindActivity().goToNewPwd(que, answer);
            } else {
                toast(R.string.authentication_find_answer_error);
            }
        });
    }
}
