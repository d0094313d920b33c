/*
 * Provides the answering screen of a reading exercise. It loads the passage into the WebView,
 * builds one pager page per question of the first question group, and offers to resume a saved
 * record once the pager has been laid out. It also fills in the base fragment's hooks for clearing
 * answers, restoring them from a TrainRecord, reporting progress as a 1-based page number and
 * moving to the next page. The submit button opens the base fragment's submit dialog.
 */
package com.zenreren.englishtrain.view.fragment.reading;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.view.fragment.base.EnglishTrainReadingBaseFragment;

import java.util.List;

public class ReadingDetailsFragment extends EnglishTrainReadingBaseFragment {
    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_english_train_reading_details;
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
        if (viewId == R.id.img_submit) {
            showSubmitTrainRecordDialog();
        }
    }

    private void initView(View view) {
        webView = view.findViewById(R.id.webView);
        setWebViewSetting();
        getHtmlContent(listenChoiceResQues, vocabularyList);
        viewPager = view.findViewById(R.id.viewPager);
        initViewPager(listenChoiceResQues.getQList().get(0).getTiList(), 0);
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing anything else, so the resume dialog
                // opens only on the first layout pass and not on every later relayout.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                showRecordAnswerResumeDialog();
            }
        });
        view.findViewById(R.id.img_submit).setOnClickListener(this);
    }

    @Override
    protected void clearTrainAnswer() {
        // Returns early while the view has not been built, so the hook does nothing before
        // initView has set the pager.
        if (viewPager == null) {
            return;
        }
        for (ReadingSelectFragment f : fragmentList) {
            f.clearAnswer();
        }
        viewPager.setCurrentItem(0, false);
    }

    @Override
    protected void resumeAnswer(TrainRecord trainRecord) {
        int pageIndex = trainRecord.getLastProgress();
        // Progress is stored 1-based by getStudyProgress, so one is subtracted; for example,
        // progress 3 reopens page index 2, and progress 0 stays on page 0.
        viewPager.setCurrentItem((pageIndex > 0 ? pageIndex - 1 : pageIndex), false);
        List<VideoTrasinSyn> lists = trainRecord.getStuAnswerTrainRecordList();
        if (lists == null) {
            return;
        }
        // Saved answers are matched to pages by position. Pages beyond the saved list keep their
        // state, and any extra saved entries are ignored.
        int i = 0;
        for (ReadingSelectFragment f : fragmentList) {
            if (i < lists.size()) {
                f.resumeAnswer(lists.get(i).getStuAnswer());
            }
            i++;
        }
    }

    @Override
    protected int getStudyProgress() {
        if (viewPager != null) {
            // For example, item 2 (the third page) reports progress 3. The value 0 means no pager
            // exists yet.
            return viewPager.getCurrentItem() + 1;
        } else {
            return 0;
        }

    }

    @Override
    protected void enterNextQuese() {
        Log.e("aaaaa","enterNextQuese,enterNextQuese,enterNextQuese");
        // On the last page nothing happens, so automatic advancing stops there.
        if (viewPager.getCurrentItem() < fragmentList.size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        }
    }
}
