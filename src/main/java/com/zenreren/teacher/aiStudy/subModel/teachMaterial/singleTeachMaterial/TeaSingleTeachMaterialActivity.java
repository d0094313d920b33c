/*
 * Shows the textbook study list for one class and one book, and lets the teacher pull to refresh
 * or switch class from the toolbar. Loading is delegated to TeaSingleTeachMaterialPresenter, which
 * calls back into showLoadingPg, loadingSuccess or loadingFailure. listData is the single list
 * shared with the adapter and is rebuilt or extended according to the load status the presenter
 * reports. Class switching goes through a selection dialog fed by the presenter's class list, then
 * resets paging and requests again. EventBus registration spans setUpViewAndData to onDestroy so
 * the two subscriber methods receive events.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.answer.view.adapter.WrapContentLinearLayoutManager;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.TeaTeachMaterialListIView;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.TeaTeachMaterialTaskAdapter;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;
import com.zenreren.teacher.entity.event.UpdatePositionEventBean;
import com.zenreren.teacher.entry.CourseClassBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单班教材
 */
public class TeaSingleTeachMaterialActivity extends BaseActivity implements TeaTeachMaterialListIView, OnLoadMoreListener, OnRefreshListener {

    /**
     * Same instance is handed to the adapter; it is cleared on a REFRESH result and appended to
     * otherwise.
     */
    private ArrayList<TeaTeachMaterialTaskInfo> listData;
    private TeaTeachMaterialTaskAdapter mAdapter;
    private TextView tv_className;
    private TeaSingleTeachMaterialPresenter mPresenter;
    /**
     * Set true for full reloads (first load, class switch, loading spinner) and false for pull
     * gestures.
     */
    private boolean isReLoad;
    private View emptyView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_lesson_plan_list;
    }

    @Override
    protected void setUpViewAndData() {
        // Needed for the @Subscribe methods below; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        listData = new ArrayList<>();
        isReLoad = true;
        showLoadingProgress();
        // Extra keys must match those written by launch.
        String bookID = getIntent().getStringExtra("bookID");
        String classID = getIntent().getStringExtra("classID");
        // The activity serves as context, lifecycle owner and view callback; the last argument is
        // the pipe-separated class id list the presenter filters its classes by, passed here as an
        // empty string.
        mPresenter = new TeaSingleTeachMaterialPresenter(TeaSingleTeachMaterialActivity.this, TeaSingleTeachMaterialActivity.this, this,
                classID, bookID,"");
        mPresenter.getAiMainData(true);

        initView();
    }

    /**
     * Builds the intent whose "bookID" and "classID" extras setUpViewAndData reads back.
     */
    public static void launch(Context context, String bookID, String classID) {
        Intent intent = new Intent(context, TeaSingleTeachMaterialActivity.class);
        intent.putExtra("bookID", bookID);
        intent.putExtra("classID", classID);
        context.startActivity(intent);
    }

    private void initView() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);

        // With load-more disabled, only pull-to-refresh reaches the presenter through this
        // layout's listeners.
        refreshLayout.setEnableLoadMore(false);

        RecyclerView rv = findViewById(R.id.recycler_view);
        rv.setLayoutManager(new WrapContentLinearLayoutManager(this));

        //设置adapter
        mAdapter = new TeaTeachMaterialTaskAdapter(listData);
        // The list given to the constructor and to setList is the same listData instance.
        mAdapter.setList(listData);
        rv.setAdapter(mAdapter);

        //item点击事件
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
            }
        });
    }

    /**
     * 更新任务总数
     */
    private void updateTotalTaskCount() {
        // The count is the number of items currently loaded, not a server-side total; with 3 items
        // the label reads 共3份教材 with the 3 coloured.
        int totalTaskCount = listData.size();
        TextView tv_task_count = findViewById(R.id.tv_task_count);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("共");
        SpannableString countText = new SpannableString("" + totalTaskCount);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFF0099FF);
        // EXCLUSIVE_EXCLUSIVE keeps the colour on the number only, so text appended after it is
        // not coloured.
        countText.setSpan(colorSpan, 0, countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(countText);
        builder.append("份教材");

        tv_task_count.setText(builder);
    }

    @Override
    public void loadingSuccess(List<TeaTeachMaterialTaskInfo> data, BasePresenter.LoadStatus status) {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        Log.e("1008","loadingSuccess "+status);
        // On REFRESH the old items are dropped and only the first new item starts expanded; with 3
        // items the flags become true, false, false. Any other status appends without touching
        // expansion.
        if (status == BasePresenter.LoadStatus.REFRESH) {
            refreshLayout.finishRefresh();
            listData.clear();
            int  index = 0;
            for (TeaTeachMaterialTaskInfo info:data){
                info.setExpanded(index == 0);
                index++;
            }
        }
        listData.addAll(data);

        mAdapter.setList(listData);

        //教材总数
        updateTotalTaskCount();
        // The empty layout is only shown here; showLoadingPg is what hides it again.
        if (listData.size() == 0)
            showEmptyLayout();
    }

    private void showEmptyLayout() {

        // The stub is found only until it is inflated, because inflation replaces it in the
        // hierarchy; later calls reuse the cached emptyView.
        ViewStub viewStub = findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            //填充
            viewStub.inflate();
            emptyView = findViewById(R.id.now_not_data);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingPg() {
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        isReLoad = true;
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int indb) {
        refreshLayout.finishRefresh();
        showFailureLoad(indb);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Marks a gesture-driven load; the presenter advances the page and reports LOADMORE.
        isReLoad = false;
        mPresenter.loadMoreData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The presenter returns to page 1 and reports REFRESH, so the result replaces the list.
        isReLoad = false;
        mPresenter.onRefreshData();
    }

    @Override
    protected void reloadRequest() {
        // Retry after a failure restarts the request with the loading view shown.
        super.reloadRequest();
        mPresenter.getAiMainData(true);
    }

    @Override
    protected String getTitleName() {
        return "AI教材";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    /**
     * Runs each time the menu is prepared, so the class name view, its click listener and its text
     * are rebound every time. Max width is 30% of the screen: 1080 px gives 324 px.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.menu_class);
        View actionView = menuItem.getActionView();
        tv_className = actionView.findViewById(R.id.tv_class_name);
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        if (mPresenter != null)
            tv_className.setText(mPresenter.getCurrentClassName());

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // clickTime is not declared in this class; taps within 500 ms of the previous one are
        // ignored.
        if (System.currentTimeMillis() - clickTime < 500) return;
        clickTime = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.tv_class_name:
                showChangeClassDialog();
                break;
        }
    }

    /**
     * 显示选择班级
     */
    private void showChangeClassDialog() {
        // The dialog lists the presenter's filtered classes with the current index preselected.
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
                        // True means the same class was picked, so nothing reloads.
                        if (mPresenter.setCurrentClassChoicePosition(position))
                            return;
                        //班级切换
                        tv_className.setText(mPresenter.getCurrentClassName());
                        showLoadingProgress();
                        isReLoad = true;
                        // resetData sets page 1 and REFRESH before the request, so the response
                        // clears the previous class's items instead of appending.
                        mPresenter.resetData();
                        mPresenter.getAiMainData(true);
                    }
                })
                .show();
    }

    /**
     * 监听同步指定下标的任务
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRefreshEvent(MarkStateEvent event) {
        Log.e("aaa", "同步指定下标的任务");
    }

    /**
     * Written by onUpdatePositionEvent on a background thread.
     */
    private int choiceIndex;//点击任务的下标

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdatePositionEvent(UpdatePositionEventBean mEvent) {
        choiceIndex = mEvent.getPosition();
        Log.e("aaa", "点击任务下标：" + mEvent.getPosition());
    }
}
