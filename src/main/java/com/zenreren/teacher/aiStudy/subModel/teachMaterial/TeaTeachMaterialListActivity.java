/*
 * Shows one class's textbooks, each expandable into its lessons, with a total count and
 * pull-to-refresh. setUpViewAndData creates the presenter with the intent's class ID, shows the
 * loading page and calls getAiMainData(true). The presenter answers through the
 * TeaTeachMaterialListIView methods. listData is the same list the adapter was given.
 * loadingSuccess clears it on REFRESH, marks only the first textbook expanded, appends the new
 * items, hands the list back to the adapter and updates the count and empty view. A pull calls
 * onRefreshData. A class picked in the menu dialog resets the presenter and loads again.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * AI教材：一个班级的教材学习跟踪，教材展开为课程，点击课程进入课程详情
 */
public class TeaTeachMaterialListActivity extends BaseActivity implements TeaTeachMaterialListIView, OnRefreshListener {

    /**
     * 与adapter共用的数据，刷新时清空后重新填充
     */
    private ArrayList<TeaTeachMaterialTaskInfo> listData;
    private TeaTeachMaterialTaskAdapter mAdapter;
    private TextView tv_className;
    private TeaTeachMaterialListPresenter mPresenter;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;

    /**
     * The class ID travels under the "classID" extra, which setUpViewAndData reads back.
     */
    public static void launch(Context context, String classID) {
        Intent intent = new Intent(context, TeaTeachMaterialListActivity.class);
        intent.putExtra("classID", classID);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_lesson_plan_list;
    }

    @Override
    protected String getTitleName() {
        return "AI教材";
    }

    @Override
    protected void setUpViewAndData() {
        // The list must exist before initView, because the adapter is built around this same
        // instance.
        listData = new ArrayList<>();
        String classID = getIntent().getStringExtra("classID");
        mPresenter = new TeaTeachMaterialListPresenter(this, this, this, classID);
        initView();
        // The loading page shown here is hidden again in loadingSuccess.
        showLoadingProgress();
        // 未获取AccessToken时先获取，成功后回调再请求列表
        mPresenter.getAiMainData(true);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled; the list has no load-more at its bottom.
        refreshLayout.setEnableLoadMore(false);

        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares listData, so clearing and refilling it in loadingSuccess changes what
        // the adapter holds.
        mAdapter = new TeaTeachMaterialTaskAdapter(listData);
        rv.setAdapter(mAdapter);
    }

    /**
     * 更新教材总数
     */
    private void updateTotalTaskCount() {
        TextView tv_task_count = findViewById(R.id.tv_task_count);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共");
        // Example: three textbooks give "共3份教材", with the 3 coloured 0xFF0099FF (opaque blue).
        SpannableString countText = new SpannableString("" + listData.size());
        countText.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(countText);
        builder.append("份教材");
        tv_task_count.setText(builder);
    }

    @Override
    public void loadingSuccess(List<TeaTeachMaterialTaskInfo> data, BasePresenter.LoadStatus status) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // finishRefresh runs on every result, including the first load when no pull is active, so
        // a pulled header never stays open.
        refreshLayout.finishRefresh();
        if (status == BasePresenter.LoadStatus.REFRESH) {
            // Only a REFRESH drops the old items; any other status appends data to what is already
            // there.
            listData.clear();
            // 只展开第一本教材
            int index = 0;
            if (data != null) {
                for (TeaTeachMaterialTaskInfo info : data) {
                    // Example: three textbooks come back, so the first is expanded and the other
                    // two are collapsed. The flags are set before the items are added, so the
                    // adapter sees them.
                    info.setExpanded(index == 0);
                    index++;
                }
            }
        }
        if (data != null) {
            listData.addAll(data);
        }
        // The filled list is handed back so the adapter redraws from the new contents.
        mAdapter.setList(listData);
        updateTotalTaskCount();
        if (listData.size() == 0) {
            showEmptyLayout();
        } else if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void showEmptyLayout() {
        // ViewStub只能填充一次，之后复用emptyView
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            // After inflation the stub leaves the hierarchy, so the view is found by the inflated
            // layout's id and kept for later calls.
            emptyView = findViewById(R.id.now_not_data);
        }
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingPg() {
        // The empty page is hidden so it does not sit over the loading page.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorType) {
        // The error type from the presenter is passed on unchanged to showFailureLoad.
        refreshLayout.finishRefresh();
        showFailureLoad(errorType);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.onRefreshData();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // A retry after a failure repeats the first-load call with true.
        mPresenter.getAiMainData(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_class);
        tv_className = menuItem.getActionView().findViewById(R.id.tv_class_name);
        // Caps the class name at 30% of the screen width, for example 324 px on a 1080 px wide
        // screen.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        // 传入的班级不在班级列表中时不显示班级
        if (mPresenter != null && mPresenter.getCurrentClassIDPosition() >= 0) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A click within 500 ms of the last accepted one is ignored, and only accepted clicks move
        // clickTime. Example: taps at 0 ms and 300 ms open one dialog.
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();
        if (v.getId() == R.id.tv_class_name) {
            showChangeClassDialog();
        }
    }

    /**
     * 切换班级
     */
    private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(),
                        new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                            @Override
                            public void convert(@NonNull TextView textView, CourseClassBean data) {
                                textView.setText(data.getCourseClassName());
                            }
                        })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int position) {
                        super.onConfirm(position);
                        // True means the same class was picked again, so the dialog closes without
                        // reloading.
                        if (mPresenter.setCurrentClassChoicePosition(position))
                            return;
                        tv_className.setText(mPresenter.getCurrentClassName());
                        // The presenter is reset before the new class's request is started.
                        mPresenter.resetData();
                        mPresenter.getAiMainData(true);
                    }
                })
                .show();
    }
}
