/*
 * Shows a class's wrong-question book: three summary cards, the past week's new and consolidated
 * wrong-question counts, a pie chart of three wrong-question categories, and a list fragment
 * below. launch carries the class ID in the intent, and setUpViewAndData hands it to
 * TeaWrongBookPresenter and requests data. Results come back through the TeaWrongBookIView
 * callbacks. Each successful load replaces the list fragment and redraws the summary. Picking
 * another class in the dialog relabels the toolbar and starts that cycle again.
 */
package com.zenreren.teacher.aiStudy.subModel.wrongBook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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

import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.StudyChartAdapter;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.bean.WrongTopicGeneraInfo;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.widget.PieChartView;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entry.CourseClassBean;
import com.zenreren.teacher.utils.TeachRichTimeContentUtils;
import com.zenreren.teacher.utils.TxtBoldUtils;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TeaWrongBookActivity extends BaseActivity implements TeaWrongBookIView {
    private TeaWrongBookPresenter mPresenter;
    /**
     * Tag of the fragment now shown in frame_layout, or -1 when none is shown. loadingSuccess
     * resets it before every rebuild.
     */
    private int currentTag = -1;
    /**
     * Class-name view from the toolbar action view. It is set in onPrepareOptionsMenu and
     * relabelled after a class change.
     */
    private TextView tv_className;

    /**
     * Starts this screen for one class under the "classID" extra, the same key that
     * setUpViewAndData reads.
     */
    public static void launch(Context mContext, String classID) {
        Intent intent = new Intent(mContext, TeaWrongBookActivity.class);
        intent.putExtra("classID", classID);
        mContext.startActivity(intent);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_wrong_book;
    }

    @Override
    protected void setUpViewAndData() {
        String classId = getIntent().getStringExtra("classID");
        // The presenter keeps the class ID and later supplies the class list, the current name and
        // its position; "624" is passed as it stands.
        mPresenter = new TeaWrongBookPresenter(this, this, this, classId, "624");
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(WrongTopicGeneraInfo data, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The student list of an earlier load is dropped and currentTag reset, so
        // enterSubTrainFragment(3) adds a new list that reads this load's students instead of
        // returning early.
        Fragment stuList = getSupportFragmentManager().findFragmentByTag("3");
        if (stuList != null) {
            // commitNow runs the removal before enterSubTrainFragment looks up the tag. An
            // ordinary commit is only queued, so findFragmentByTag("3") could still return the old
            // fragment, which would then be shown again instead of being replaced.
            getSupportFragmentManager().beginTransaction().remove(stuList).commitNowAllowingStateLoss();
        }
        currentTag = -1;
        setTopData(data);

        enterSubTrainFragment(3);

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
     * Rebuilds everything on each load from one WrongTopicGeneraInfo: the three-column card grid,
     * the two weekly count lines and the pie chart.
     */
    private void setTopData(WrongTopicGeneraInfo data) {
        RecyclerView rvChart = (RecyclerView) findViewById(R.id.rv_chart);
        rvChart.setLayoutManager(new GridLayoutManager(this, 3));
        List<StudyChartBean> list = new ArrayList<>();
        int mistakesTopics = data.getClassWrongCount();
        int lenght = data.getAverageLearnTime();
        int totalCount = data.getTotalLearnNum();


        // Each card gets an icon, a title, four ARGB values and its rich value text. The wrong
        // count, the average learn time and the total learn count each go through a different
        // TeachRichTimeContentUtils formatter.
        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_wrong_topic, "错题数据",
                "", 0, 0xFFFF7700, 0xFFFF7700, 0xFF01B51D, 0xFFE5F8E8,
                new SpannableString(TeachRichTimeContentUtils.getRichTaskNumContent(this, mistakesTopics))));
        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_avg_study_time, "平均学习时长",
                "", 0, 0xFF0199FF, 0xFF0199FF, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichTimeContent(this, lenght))));
        list.add(new StudyChartBean(R.mipmap.tea_icon_self_study_total_study_count, "学习总人次",
                "", 0, 0xFF8D90FF, 0xFF8D90FF, 0xFF2DB9E4, 0xFFE9F8FD,
                new SpannableString(TeachRichTimeContentUtils.getRichPersonContent(this, totalCount))));

        StudyChartAdapter adapter = new StudyChartAdapter(list);
        rvChart.setAdapter(adapter);

        TextView tv_add_wrong_count = (TextView) findViewById(R.id.tv_add_wrong_count);
        TextView tv_consolidate_count = (TextView) findViewById(R.id.tv_consolidate_count);

        // Only the number carries a colour span, so the label and the unit around it keep the
        // TextView's own colour. For a count of 5 the text reads 近一周新增错题：5道, with only the 5 drawn
        // in 0xFF333333.
        SpannableStringBuilder wrongCountText = new SpannableStringBuilder();
        wrongCountText.append("近一周新增错题：");
        SpannableString wrongCountSpan = new SpannableString("" + data.getWrongCount());
        wrongCountSpan.setSpan(new ForegroundColorSpan(0xFF333333), 0, wrongCountSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wrongCountText.append(wrongCountSpan);
        wrongCountText.append("道");

        tv_add_wrong_count.setText(wrongCountText);

        // Built the same way as the line above, but for the consolidated count.
        SpannableStringBuilder consolidateCountText = new SpannableStringBuilder();
        consolidateCountText.append("近一周巩固错题：");
        SpannableString consolidateCountSpan = new SpannableString("" + data.getConsolidateCount());
        consolidateCountSpan.setSpan(new ForegroundColorSpan(0xFF333333), 0, consolidateCountSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        consolidateCountText.append(consolidateCountSpan);
        consolidateCountText.append("道");

        tv_consolidate_count.setText(consolidateCountText);

        PieChartView pieChartView = findViewById(R.id.pieChart);
        // Cleared first because setTopData runs on every load and adds the slices again.
        pieChartView.clearItemType();
        // A category whose count is zero gets no slice, so a load with all three counts at 0 adds
        // no items. Slices go in the order getA_Count, getC_Count, getB_Count.
        if (data.getA_Count() != 0) {
            pieChartView.addItemType(new PieChartView.ItemType("难题", data.getA_Count(), 0xFFFD8989));
        }
        if (data.getC_Count() != 0) {
            pieChartView.addItemType(new PieChartView.ItemType("粗心大意", data.getC_Count(), 0xFF6E6CF4));
        }
        if (data.getB_Count() != 0) {
            pieChartView.addItemType(new PieChartView.ItemType("知识点未掌握", data.getB_Count(), 0xFFFFA725));
        }
        // Cell and inner radius are set to fixed values, and invalidate asks the view to redraw
        // with the new slices.
        pieChartView.setCell(10);
        pieChartView.setInnerRadius(0.6363636f);
        pieChartView.invalidate();


        TextView tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        TextView tv_topic_scale = (TextView) findViewById(R.id.tv_topic_scale);
        TextView tv_task_total_count = (TextView) findViewById(R.id.tv_task_total_count);
        // The three headings are made bold again on every load.
        TxtBoldUtils.loadTextViewBold(tv_top_title);
        TxtBoldUtils.loadTextViewBold(tv_topic_scale);
        TxtBoldUtils.loadTextViewBold(tv_task_total_count);

    }

    /**
     * The tag doubles as the fragment's "index" argument when the fragment is created. When
     * currentTag is -1 the hide lookup uses tag "-1", which no shown code adds, so nothing is
     * hidden.
     */
    private void enterSubTrainFragment(int tag) {
        if (this.currentTag == tag) {
            Log.e("1009", "loadSubFragment1");
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        Fragment newFragment = manager.findFragmentByTag(tag + "");
        Fragment currentFragment = manager.findFragmentByTag(currentTag + "");
        if (currentFragment != null)
            fragmentTransaction.hide(currentFragment);

        if (newFragment == null) {
            Bundle bundle = new Bundle();
            bundle.putInt("index", tag);
            newFragment = new TeaWrongBookStuListFragment();
            newFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.frame_layout, newFragment, tag + "");
        } else {
            fragmentTransaction.show(newFragment);
        }

        // Lets the change go through even if a load ends after the state is saved, though it may
        // then be lost on restore. Setting currentTag afterwards makes a repeat call with the same
        // tag return early.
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
        return "错题本";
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
        // super.onClick runs before the debounce check, so the base class sees every tap.
        super.onClick(v);
        // Taps within 500 ms of the last accepted one are dropped. Because clickTime moves only on
        // an accepted tap, taps at 0, 300 and 600 ms act at 0 and 600.
        if (System.currentTimeMillis() - clickTime < 500)
            return;
        clickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_class_name) {
            //切换班级
            showChangeClassDialog();
        }
    }

    /**
     * Lists the presenter's classes with the current position preselected. It opens only from a
     * tap on tv_className, so that field is set by the time onConfirm uses it.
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
                // reload leads back into loadingSuccess, which replaces the list and the summary.
                tv_className.setText(mPresenter.getCurrentClassName());
                showLoadingProgress();
                mPresenter.requestInfo();

            }
        }).show();
    }
}
