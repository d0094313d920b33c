/*
 * Shows a class's word-training summary: a two-column chart of four study figures above a list
 * fragment, with a toolbar control for switching class. launch puts the class ID in the intent,
 * and setUpViewAndData builds a TeaPassTrainPresenter from it and requests data. The presenter
 * answers through loadingSuccess, showLoadingPg or loadingFailure. Each successful load resets
 * currentTag, refills the chart and then shows the list fragment. Choosing a different class in
 * the dialog updates the toolbar label and requests data again, so the same success path runs once
 * more.
 */
package com.zenreren.teacher.aiStudy.subModel.wordTrain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.TeaPassTrainIView;
import com.zenreren.teacher.aiStudy.subModel.passTrain.TeaPassTrainPresenter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.TeaPassTrainSubSysTemStuListFragment;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.selfStudy.GeneralSummaryInfo;
import com.zenreren.teacher.entity.data.selfStudy.SelfStudyInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TeaWordTrainActivity extends BaseActivity implements TeaPassTrainIView {
    private TeaPassTrainPresenter mPresenter;
    /**
     * Tag of the fragment now shown in frame_layout, or -1 when none has been shown.
     * enterSubTrainFragment compares against it to skip a repeated transaction and looks it up to
     * find the fragment to hide.
     */
    private int currentTag = -1;
    /**
     * Class-name view taken from the toolbar action view. It is assigned in onPrepareOptionsMenu
     * and relabelled after a class change.
     */
    private TextView tv_className;

    /**
     * Starts this screen for one class. The ID travels under the "classID" extra, which
     * setUpViewAndData reads back, so the two keys must stay equal.
     */
    public static void launch(Context mContext, String classID) {
        Intent intent = new Intent(mContext, TeaWordTrainActivity.class);
        intent.putExtra("classID", classID);
        mContext.startActivity(intent);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_word_train;
    }

    @Override
    protected void setUpViewAndData() {
        String classId = getIntent().getStringExtra("classID");
        // The presenter holds the class ID and later supplies the class list, the current class
        // name and its position to the toolbar and the dialog; "624" is passed as it stands.
        mPresenter = new TeaPassTrainPresenter(this, this, this, classId, "624");
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(SelfStudyInfo data, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Resetting to -1 stops enterSubTrainFragment from returning early, so every load runs a
        // transaction again. After the first load the fragment tagged "3" already exists, so it is
        // found and shown rather than created anew.
        currentTag = -1;
        setTopData(data.getGeneralSummaryInfo());

        enterSubTrainFragment();

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            mPresenter.requestInfo();
        }
    }

    /**
     * Builds all four cards fresh on each load. The two averages are cast to int, so 12.9 becomes
     * 12 before it is formatted.
     */
    private void setTopData(GeneralSummaryInfo data) {
        RecyclerView rvChart = (RecyclerView) findViewById(R.id.rv_chart);
        rvChart.setLayoutManager(new GridLayoutManager(this, 2));
        List<StudyChartBean> list = new ArrayList<>();
        int totalStudyTime = data.getStudyTotalTime();
        int avgStudyTime = (int) data.getAvgStudyTotalTime();
        float integralIncrease = data.getCognitiveIntegralIncrease();
        int avgVocabularyIncrease = (int) data.getAvgVocabularyIncrease();

        SpannableString span1 = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(integralIncrease) + "分");
        span1.setSpan(new AbsoluteSizeSpan(23, true), 0, span1.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString span2 = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(avgVocabularyIncrease) + "个");
        span2.setSpan(new AbsoluteSizeSpan(23, true), 0, span2.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Each card takes an icon, a title, four ARGB values and its rich value text. Only the
        // vocabulary card passes the data's writing progress in the slot where the others pass 0.
        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_study_time_big, "学习总时长",
                "", 0, 0xFF16AE92, 0xFF02AD92, 0xFF01B51D, 0xFFE5F8E8,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(this, totalStudyTime))));

        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_avg_study_time_big, "平均学习时长",
                "", 0, 0xFF0199FF, 0xFF0199FF, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(this, avgStudyTime))));

        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_score_add_big, "认知积分增长",
                "", 0, 0xFFff7700, 0xFFff7700, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichScoreContent(this, integralIncrease))));

        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_avg_word_add_big, "平均词汇增长量",
                "", data.getWrittingProgress(), 0xFF8D90FF, 0xFF8D90FF, 0xFFA877FA, 0xFFF6F1FF,
                new SpannableString(TeachRichTimeContentUtils.getRichNumContent(this, avgVocabularyIncrease))));
        StudyChartAdapter adapter = new StudyChartAdapter(list);
        adapter.setState(1);
        rvChart.setAdapter(adapter);
        TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        TextView tv_task_total_count = (TextView) findViewById(R.id.tv_task_total_count);
        // Both headings are set bold through TxtBoldUtils again on every load.
        TxtBoldUtils.loadTextViewBold(tv_top_title);
        TxtBoldUtils.loadTextViewBold(tv_task_total_count);

    }

    /**
     * Uses the fixed tag 3, which is also passed to the fragment as its "index" argument when the
     * fragment is created. When currentTag is -1 the hide lookup uses tag "-1", which no shown
     * code adds, so nothing is hidden.
     */
    private void enterSubTrainFragment() {
        int tag = 3;
        if (this.currentTag == tag) {
            Log.e("1009", "loadSubFragment1");
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment newFragment = manager.findFragmentByTag("" + tag);
        Fragment currentFragment = manager.findFragmentByTag(currentTag + "");
        if (currentFragment != null)
            fragmentTransaction.hide(currentFragment);

        if (newFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", tag);
            newFragment = new TeaPassTrainSubSysTemStuListFragment();
            newFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.frame_layout, newFragment, tag + "");
        } else {
            fragmentTransaction.show(newFragment);
        }

        // commitAllowingStateLoss lets the change go through even when a load finishes after the
        // activity state is saved, though the change may then be lost on restore. Setting
        // currentTag afterwards makes a second call return early.
        fragmentTransaction.commitAllowingStateLoss();
        currentTag = tag;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    protected String getTitleName() {
        return "生词训练";
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_class);
        View actionView = item.getActionView();
        tv_className = (TextView) actionView.findViewById(R.id.tv_class_name);
        // Caps the label at three tenths of the screen width, for example 324 px on a screen 1080
        // px wide.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        // While mPresenter is still null the label keeps its inflated text.
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the debounce check, so the base class still sees every tap.
        super.onClick(v);
        // Drops any tap within 500 ms of the last accepted one. clickTime moves only when a tap
        // passes, so taps at 0, 300 and 600 ms act at 0 and 600.
        if (System.currentTimeMillis() - clickTime < 500)
            return;
        clickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_class_name) {
            //切换班级
            showChangeClassDialog();
        }
    }

   /**
    * Opens a selection dialog over the presenter's class list with the current class position
    * preselected. The dialog opens only from a tap on tv_className, so that field is already set
    * when onConfirm relabels it.
    */
   private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this).isShowTop(false).title("筛选").confirm("确定").cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView textView, CourseClassBean courseClassBean) {
                        textView.setText(courseClassBean.getCourseClassName());
                    }
                }).listener(new ISelectSubjectListener<Float>() {
            @Override
            public void onConfirm(int Id) {
                super.onConfirm(Id);
                if (mPresenter.setCurrentClassChoicePosition(Id)) { // 选择没变化,不刷新
                    return;
                }
                // After a real change the label shows the new class and requestInfo reloads. That
                // reload ends in loadingSuccess, which rebuilds the chart and the fragment step.
                tv_className.setText(mPresenter.getCurrentClassName());
                showLoadingProgress();
                mPresenter.requestInfo();

            }
        }).show();
    }
}
