/*
 * Lists a class's lesson plans in a pull-to-refresh list with paging, and lets the teacher switch
 * class from a menu item. setUpViewAndData builds the presenter with the class id passed to
 * launch, starts the first load, and wires up the refresh layout and the adapter. The presenter
 * reports back through loadingSuccess or loadingFailure. On success, listData, which the adapter
 * shares, is either replaced (refresh) or extended (load more), and then the load-more state, the
 * empty view and the total count are updated. Choosing another class resets the presenter and
 * reloads. The activity stays registered on EventBus from setup until onDestroy.
 */
package com.zenreren.teacher.aiStudy.subModel.lessonPlan;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.api.event.MarkStateEvent;
import com.zenreren.teacher.R;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.lessPlan.LessonPlanListResponseInfo;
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

public class TeaLessonPlanListActivity extends BaseActivity implements TeaLessonPlanIView, OnLoadMoreListener, OnRefreshListener {
    private SmartRefreshLayout refreshLayout;
    private TeaLessonPlanListtPresenter mPresenter;
    private View emptyLayout;

    /**
     * The same list object the adapter holds; loadingSuccess edits it in place and then notifies
     * the adapter.
     */
    private List<LessonPlanListResponseInfo> listData;
    private TeaLessonPlanListAdapter mAdapter;
    private TextView tv_className;
    /**
     * Last position received from an UpdatePositionEventBean, written on a background thread.
     */
    private int choiceIndex;

    public static void launch(Context context, String classId) {
        Intent intent = new Intent(context, TeaLessonPlanListActivity.class);
        // Read back as the "classID" extra in setUpViewAndData.
        intent.putExtra("classID", classId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_lesson_plan_list;
    }

    @Override
    protected void setUpViewAndData() {
        EventBus.getDefault().register(this);

        // Created before initView, because the adapter is built around this list object.
        listData = new ArrayList<>();
        showLoadingProgress();
        String classID = getIntent().getStringExtra("classID");
        // The presenter must exist before initView, which reads its current class id.
        mPresenter = new TeaLessonPlanListtPresenter(this, this, this, classID);
        mPresenter.getAiMainData(true);
        initView();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new TeaLessonPlanListAdapter(listData);
        mAdapter.setClassID(mPresenter.getCurrentClassID());
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Builds text such as 共12份教案 from the presenter's total, with only the count 12 colored blue.
     */
    private void updateTotalTaskCount() {
        int totalCount = mPresenter.getTotalCount();
        TextView tv_task_count = (TextView) findViewById(R.id.tv_task_count);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("共");
        SpannableString countText = new SpannableString(totalCount + "");
        countText.setSpan(new ForegroundColorSpan(0xFF0099FF), 0, countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(countText);
        spannableStringBuilder.append("份教案");
        tv_task_count.setText(spannableStringBuilder);
    }

    @Override
    public void loadingSuccess(List<LessonPlanListResponseInfo> resultData, BasePresenter.LoadStatus requestType) {
        //加载成功隐藏加载中页面
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        //默认隐藏指向无数据提示页面
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        // A refresh drops the old rows before appending; any other load type appends to the
        // current rows.
        if (requestType == BasePresenter.LoadStatus.REFRESH) {
            refreshLayout.finishRefresh();
            listData.clear();
        }
        //加载到数据处理
        listData.addAll(resultData);
        // If no rows remain after appending, the empty view is shown and load-more is turned off.
        if (listData.size() > 0) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            showEmptyLayout();
            refreshLayout.setEnableLoadMore(false);
        }
        // isLoadMore sets the footer state: if more pages remain, load-more stays usable;
        // otherwise the footer reports that there is no more data.
        if (mPresenter.isLoadMore()) {
            //还有更多数据，恢复可加载更多的状态
            refreshLayout.finishLoadMore();
            refreshLayout.resetNoMoreData();
            Log.e("aaaaa", "EnableLoadMore");
        } else {
            //数据已全部加载完毕
            refreshLayout.finishLoadMoreWithNoMoreData();
            Log.e("aaaaa", "Non EnableLoadMore");
        }
        mAdapter.notifyDataSetChanged();
        updateTotalTaskCount();
    }

    private void showEmptyLayout() {
        // The stub is found only before its first inflate, because inflating replaces it in the
        // view tree; later calls reuse emptyLayout.
        ViewStub viewStub = (ViewStub) findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            emptyLayout = findViewById(R.id.now_not_data);
        }
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int failure) {
        // Stops both indicators so that neither a failed refresh nor a failed page load stays in
        // progress.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showFailureLoad(failure);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        //加载更多
        mPresenter.loadMoreData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        mPresenter.onRefreshData();
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // A reload repeats the first-load call with the same true flag.
        mPresenter.getAiMainData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getTitleName() {
        return "课堂教案";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.menu_class);
        View view = item.getActionView();
        tv_className = view.findViewById(R.id.tv_class_name);
        // Caps the class name at three tenths of the screen width, e.g. 324 px on a 1080 px wide
        // screen.
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        // Skips setting the name while the presenter has not been created yet.
        if (mPresenter != null) {
            tv_className.setText(mPresenter.getCurrentClassName());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        long currentTime = System.currentTimeMillis();
        // Drops a click that comes within 500 ms of the last accepted one; clickTime moves only on
        // accepted clicks, so clicks at 0, 300 and 600 ms give two actions, at 0 and 600.
        if (currentTime - clickTime < 500) {
            // 两次点击时间太短，不响应第二次点击事件
            return;
        }
        clickTime = currentTime;
        int i = v.getId();
        if (i == R.id.tv_class_name) {
            showChangeClassDialog();
        }
    }

    /**
     * 选择班级
     */
    private void showChangeClassDialog() {
        new SubjectSelectHelper.Builder(this)
                .isShowTop(false)
                .title("筛选")
                .confirm("确定")
                .cancle("取消")
                .adapter(mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(mPresenter.getCurrentClassIDPosition()) {
                    @Override
                    public void convert(TextView textView, CourseClassBean courseClassBean) {
                        textView.setText(courseClassBean.getCourseClassName());
                    }
                })
                .listener(new ISelectSubjectListener<Float>() {
                    @Override
                    public void onConfirm(int position) {
                        super.onConfirm(position);
                        // When this returns true, the confirm handler ends here without any
                        // reload.
                        if (mPresenter.setCurrentClassChoicePosition(position)) {
                            return;
                        }
                        // The label and the adapter's class id are updated before the presenter is
                        // reset and the first page is reloaded for the new class.
                        tv_className.setText(mPresenter.getCurrentClassName());
                        mAdapter.setClassID(mPresenter.getCurrentClassID());
                        showLoadingProgress();
                        mPresenter.resetData();
                        mPresenter.getAiMainData(true);
                    }
                })
                .show();
    }

    /**
     * Delivered on a background thread; it only logs.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onRefreshEvent(MarkStateEvent event) {
        Log.e("aaa", "同步指定下标的任务");
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUpdatePositionEvent(UpdatePositionEventBean event) {
        // Delivered on a background thread, so only the field is written here and no views are
        // touched.
        choiceIndex = event.getPosition();
        Log.e("aaa", "点击任务下标：" + event.getPosition());
    }
}
