/*
 * Redoes dictation of a list of VideoTrasinSyn items taken from the intent, with one fragment per
 * item in a ViewPager that can't be swiped. Each fragment calls startNextTrain to move on, and
 * after the last item the activity returns RESWRITERESULT_RESULTCODE to its caller and finishes.
 * The presenter only reports loading and failure here; both loadingSuccess callbacks are empty,
 * and its popup is dismissed in onDestroy.
 */
package com.zenreren.englishtrain.view.activity.listening;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IResWriteResultView;
import com.zenreren.englishtrain.model.FromStatus;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.presenter.ResWriteStudyDetailsPresenter;
import com.zenreren.englishtrain.view.fragment.listening.write.WriteSentenceFragment;
import com.zenreren.englishtrain.view.fragment.listening.write.WriteWordFragment;
import com.zenreren.englishtrain.view.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.view.adapter.ViewPagerFragmentAdapter;

/**
 * 听写结果页“重新训练”：把上次的听写内容逐条重新听写。type 为 "1" 时按单词（WriteWordFragment），
 * 否则按句子（WriteSentenceFragment），一页一条，写完一条进入下一条，全部写完回到结果页。
 */
public class ResWriteStudyDetailsActivity extends BaseActivity implements IResWriteResultView {

    private ResWriteStudyDetailsPresenter mPresenter;
    private NoScrollViewPager viewPager;
    private View attentionView;
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the page now shown. It starts at 0 and only moves forward through startNextTrain.
     */
    private int currentIndex;

    public static void launch(Activity activity, List<VideoTrasinSyn> videoTrasinSyns, String resName, TrainRecord trainRecord,
                              String type, String planID, FromStatus fromStatus) {
        Intent intent = new Intent(activity, ResWriteStudyDetailsActivity.class);
        // Copied into an ArrayList because this extra needs one, and each item travels as a
        // Parcelable.
        intent.putParcelableArrayListExtra("videoTrasinSyns", new ArrayList<>(videoTrasinSyns));
        intent.putExtra("resName", resName);
        intent.putExtra("trainRecord", trainRecord);
        intent.putExtra("type", type);
        intent.putExtra("planID", planID);
        intent.putExtra("fromStatus", fromStatus);
        // Uses ResWriteResultActivity's request code, so that screen can recognize this activity's
        // result.
        activity.startActivityForResult(intent, ResWriteResultActivity.RESWRITERESULT_REQUESTCODE);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_res_write_study_details;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        mPresenter = new ResWriteStudyDetailsPresenter(this, this, this);
        viewPager = findViewById(R.id.viewPager);
        // Swiping is off, so the user moves on only through startNextTrain after finishing an
        // item.
        viewPager.setScroll(false);
        attentionView = findViewById(R.id.ll_attention);
        List<VideoTrasinSyn> syns = getIntent().getParcelableArrayListExtra("videoTrasinSyns");
        // A missing extra gives an empty list, so no pages are built and the first startNextTrain
        // call finishes at once.
        if (syns == null) {
            syns = new ArrayList<>();
        }
        // Type "1" selects word dictation; any other value, null included, selects sentences.
        boolean isWord = "1".equals(getIntent().getStringExtra("type"));
        int index = 0;
        for (VideoTrasinSyn syn : syns) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("videoTrasinSyn", syn);
            // currentIndex is 0-based while the label uses the incremented value, so with 3 items
            // the first page gets 0 and "1/3".
            bundle.putInt("currentIndex", index);
            index++;
            bundle.putString("index", index + "/" + syns.size());
            Fragment fragment = isWord ? new WriteWordFragment() : new WriteSentenceFragment();
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragments));
        // Keeps every page in memory so no fragment is rebuilt while moving on; the max keeps the
        // limit at 1 or more when the list is empty.
        viewPager.setOffscreenPageLimit(Math.max(1, fragments.size()));
    }

    /**
     * 开始作答后隐藏操作提示
     */
    public void hindAttention() {
        if (attentionView != null) {
            attentionView.setVisibility(View.GONE);
        }
    }

    /**
     * 进入下一条；最后一条写完后回到结果页
     */
    public void startNextTrain() {
        // With 3 items, the first two calls show pages 1 and 2, and the third call returns the
        // result code and finishes.
        currentIndex++;
        if (currentIndex < fragments.size()) {
            viewPager.setCurrentItem(currentIndex);
        } else {
            setResult(ResWriteResultActivity.RESWRITERESULT_RESULTCODE);
            finish();
        }
    }

    @Override
    public void loadingSuccess(SingleRecourse singleRecourse) {
    }

    @Override
    public void loadingSuccess(TrainRecord trainRecord, BasePresenter.LoadStatus loadStatus) {
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorType) {
        showFailureLoad(errorType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The popup belongs to the presenter and is dismissed here.
            mPresenter.dismissPop();
        }
    }
}
