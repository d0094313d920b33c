/*
 * Shows the finished reading exercise in result form. When its view is created it loads the
 * passage HTML into the base fragment's WebView, builds the question pager from the first question
 * group, and wires the back and restart buttons.
 */
package com.zenreren.englishtrain.view.fragment.reading;

import android.os.Bundle;
import android.view.View;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainReadingBaseFragment;

public class ReadingAnalysicFragment extends EnglishTrainReadingBaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_english_train_reading_result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.tv_back) {
            getActivity().finish();
        } else if (viewId == R.id.tv_restart_train) {
            restartTrain();
        }
    }

    private void initView(View view) {
        webView = view.findViewById(R.id.webView);
        setWebViewSetting();
        getHtmlContent(listenChoiceResQues, vocabularyList);
        viewPager = view.findViewById(R.id.viewPager);
        // Only the first entry of getQList() feeds the pager, and the second argument is 1 here
        // where the answering screen passes 0.
        initViewPager(listenChoiceResQues.getQList().get(0).getTiList(), 1);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_restart_train).setOnClickListener(this);
    }

}
