/*
 * Lets the user pick a training difficulty level from a flow of selectable items and returns that
 * level to the caller. setUpViewAndData reads the initial levelID and asks
 * ListenTrainTypeChoicePresenter for the levels. On success, loadingSuccess inflates the view,
 * copies the levels into trainLevels, builds one item per level and attaches the tap handler. A
 * tap moves the selection and updates levelID. The complete button stores levelID in
 * SharedPreferences and returns it with RESULTCODE.
 */
package com.zenreren.englishtrain.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IListenTrainTypeChoiceView;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.englishtrain.presenter.ListenTrainTypeChoicePresenter;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.widget.AutoFlowLayout;
import zenreren.com.learningbaselib.widget.FlowAdapter;

/**
 * 训练类型选择界面
 */

public class EnglishTrainTypeChoiceActivity extends BaseActivity implements IListenTrainTypeChoiceView {

    /**
     * The adapter's getView reads this field by position, so loadingSuccess refills this same list
     * instead of replacing it.
     */
    protected List<TrainLevel>          trainLevels;
    protected ListenTrainTypeChoicePresenter mPersenter;
    //用户选中的难度类型ID
    private int levelID = 1;

    protected AutoFlowLayout    afl_studyPeroid;
    private   static final String TAG = "EnglishTrainTypeChoiceA";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static final int REQUESTCODE = 205;
    public static final int RESULTCODE  = 206;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_english_train_type_choice;
    }

    @Override
    protected String getTitleName() {
        //筛选资源
        return getString(R.string.et_screen_resource);
    }

    @Override
    protected void setUpViewAndData() {
        trainLevels = new ArrayList<>();
        mPersenter = new ListenTrainTypeChoicePresenter(this, this, this);
        // When the caller gives no level, the default is 1.
        levelID = getIntent().getIntExtra("levelID", 1);
        mPersenter.requestInfo();

        showLoadingPg();
    }

    public static void launch(Activity activity, int levelID) {
        Intent intent = new Intent(activity, EnglishTrainTypeChoiceActivity.class);
        intent.putExtra("levelID", levelID);
        activity.startActivityForResult(intent, REQUESTCODE);
    }

    private void initView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // After the first inflation the stub is no longer found, so a later reload success skips
        // inflating again.
        ViewStub viewStub_mainView = findViewById(R.id.viewstub_main_view);

        if (viewStub_mainView != null) {
            viewStub_mainView.inflate();
            afl_studyPeroid = findViewById(R.id.afl_study_peroid);
            findViewById(R.id.tv_complete).setOnClickListener(this);
        }
    }

    private void initData() {
        // Clearing first keeps a reload from adding a second set of items.
        afl_studyPeroid.clearViews();
        afl_studyPeroid.setAdapter(new FlowAdapter(trainLevels) {

            @Override
            public View getView(int position) {
                View view = LayoutInflater.from(EnglishTrainTypeChoiceActivity.this).inflate(R
                        .layout.fsbl_list_item_screen_select, null);
                ((TextView) view.findViewById(R.id.tv_item)).setText(trainLevels.get(position)
                        .getLevelName());

                // Preselects the item matching the current levelID. If no level matches, nothing
                // is shown selected, but levelID still keeps its value.
                if (trainLevels.get(position).getLevelID() == levelID) {
                    view.setSelected(true);
                }

                return view;
            }
        });

    }

    private void onAutoFlowClick() {
        afl_studyPeroid.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                //功能点击出现选中
                for (int i = 0; i < trainLevels.size(); i++) {
                    // Assumes child index i in the flow layout matches position i in trainLevels.
                    // Only the tapped child stays selected.
                    if (i != position) {
                        afl_studyPeroid.getChildAt(i).setSelected(false);
                    } else {
                        afl_studyPeroid.getChildAt(position).setSelected(true);
                    }
                }
                //获取选中的level
                levelID = trainLevels.get(position).getLevelID();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_complete) {
            //存储数据
            Log.e("aaa", "完成");
            // commit writes synchronously, so the stored level is saved before finish returns the
            // user to the caller.
            SharedPreferences                  spUtil = this.getSharedPreferences
                    ("zenreren_freeStudy_sp", MODE_PRIVATE);
            SharedPreferences.Editor editor = spUtil.edit();
            editor.putInt("levelID", levelID);
            editor.commit();
            //        intent返回数据
            Intent intent = new Intent();
            intent.putExtra("levelID", levelID);
            // If the user never tapped an item, this returns the initial levelID from the
            // launching intent, or 1.
            setResult(RESULTCODE, intent);
            finish();
        }
    }

    @Override
    public void loadingSuccess(List<TrainLevel> trainLevels, BasePresenter.LoadStatus loadStatus) {
        initView();
        // Copying into the existing list keeps the reference that getView reads valid.
        this.trainLevels.clear();
        this.trainLevels.addAll(trainLevels);
        initData();
        onAutoFlowClick();

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int loadingFailureType) {
        showFailureLoad(loadingFailureType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Repeats the same level request made in setUpViewAndData.
        mPersenter.requestInfo();
    }


}
