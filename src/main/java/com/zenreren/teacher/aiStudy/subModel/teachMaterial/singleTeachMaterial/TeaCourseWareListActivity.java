/*
 * Shows the lesson list of one teaching material for a class. launch packs book, class and header
 * data into the Intent; setUpViewAndData reads them back, builds the presenter and starts a
 * refresh, and each refresh asks the presenter through getAiMainData. Results arrive through the
 * loadingSuccess and loadingFailure callbacks. Success loads the cover with Glide from the first
 * task entry and replaces the teachMaterialList shared with the adapter, while empty data shows
 * the empty view and failure clears the list and calls showFailureLoad. The toolbar fades in as
 * the app bar collapses, and a menu class picker can reset the presenter's data and refresh again;
 * tapping a lesson opens its detail screen.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.TeaTeachMaterialListIView;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.materialDetails.TeaMaterialDetailsActivity;
import com.zenreren.teacher.dialog.subject.ISelectSubjectListener;
import com.zenreren.teacher.dialog.subject.SubjectSelectAdapter;
import com.zenreren.teacher.dialog.subject.SubjectSelectHelper;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialInfo;
import com.zenreren.teacher.entity.data.teachMaterial.TeaTeachMaterialTaskInfo;
import com.zenreren.teacher.entry.CourseClassBean;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public class TeaCourseWareListActivity extends BaseActivity implements OnItemClickListener, OnRefreshListener, TeaTeachMaterialListIView {

    protected RelativeLayout rl_head;
    protected View emptyLayout;
    protected TeaSingleTeachMaterialPresenter mPresenter;
    /**
     * Created once in initView and shared with the adapter; loadingSuccess and loadingFailure
     * change this same object and then notify the adapter, so it must not be reassigned.
     */
    private List<TeaMaterialInfo> teachMaterialList;
    protected TeaCourseWareAdapter mAdapter;
    protected RefreshLayout refreshLayout;
    public static final String KEY_TEACHMATERIAL = "teachMaterial";
    protected AppBarLayout appbar;
    private TextView tv_className;

    @Override
    protected String getTitleName() {
        // Returns null here; initView sets the book name through setTiltlName instead.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_course_ware_list;
    }

    @Override
    protected void setUpViewAndData() {
        mToolbar.setBackgroundResource(R.color.transparent);
        mToolbar.setFocusable(false);
        // initView must run before the presenter is built and autoRefresh is called, because
        // onRefresh and loadingSuccess use refreshLayout, teachMaterialList and mAdapter, which
        // are created there.
        initView();
        String bookID = getIntent().getStringExtra("bookID");
        String classID = getIntent().getStringExtra("classID");
        String classIDs = getIntent().getStringExtra("classIDs");
        // Defaults to 0 when the extra is absent; 0 and any value outside 1 to 6 fall back to the
        // examing logo in getImgLogeSrc.
        sence = getIntent().getIntExtra("sence", 0);
        mPresenter = new TeaSingleTeachMaterialPresenter(this, this, this, classID, bookID, classIDs);//创建presenter
        // autoRefresh shows the refresh animation and fires onRefresh, which starts the first
        // load.
        refreshLayout.autoRefresh();

        ImageView img_logo = findViewById(R.id.img_logo);
        img_logo.setVisibility(View.VISIBLE);
        img_logo.setImageResource(getImgLogeSrc(sence));
    }

    /**
     * These keys must match the ones setUpViewAndData and initView read back, including the
     * "sence" spelling.
     */
    public static void launch(Context context, String bookID, String classID, int sence, String bookName, String teacherName, String bookLevel, int materialCount, String coverPath, String classIDs) {
        Intent intent = new Intent(context, TeaCourseWareListActivity.class);
        intent.putExtra("bookID", bookID);
        intent.putExtra("classID", classID);
        intent.putExtra("sence", sence);
        intent.putExtra("bookName", bookName);
        intent.putExtra("teacherName", teacherName);
        intent.putExtra("bookLevel", bookLevel);
        intent.putExtra("materialCount", materialCount);
        intent.putExtra("coverPath", coverPath);
        intent.putExtra("classIDs", classIDs);
        context.startActivity(intent);
    }

    /**
     * Written in setUpViewAndData, then passed to the adapter on each successful load.
     */
    private int sence;

    private int getImgLogeSrc(int scence) {
        switch (scence) {
            case 1:
                return R.mipmap.tea_icon_material_logo_examing;
            case 2:
                return R.mipmap.tea_icon_material_logo_esp;
            case 3:
                return R.mipmap.tea_icon_material_logo_curlure;
            case 4:
                return R.mipmap.tea_icon_material_logo_helping;
            case 5:
                return R.mipmap.tea_icon_material_logo_listening;
            case 6:
                return R.mipmap.tea_icon_material_logo_shangwu;
        }
        return R.mipmap.tea_icon_material_logo_examing;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ttttt", "CourseWareListActivity onResume");
    }

    private void initView() {
        String bookName = getIntent().getStringExtra("bookName");
        String teacherName = getIntent().getStringExtra("teacherName");
        String bookLevel = getIntent().getStringExtra("bookLevel");
        int materialCount = getIntent().getIntExtra("materialCount", 0);
        teachMaterialList = new ArrayList<>();
        findViewById(R.id.tv_examined).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list reference, so later edits to teachMaterialList appear once
        // notifyDataSetChanged is called.
        recyclerView.setAdapter(mAdapter = new TeaCourseWareAdapter(teachMaterialList, this));

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // With load-more off, only pull-to-refresh or autoRefresh triggers loads, through
        // onRefresh.
        refreshLayout.setEnableLoadMore(false);

        TextView tv_teach_material_title = findViewById(R.id.tv_teach_material_title);
        TextView tv_teach_material_range = findViewById(R.id.tv_teach_material_range);
        TextView tv_coursewave_number = findViewById(R.id.tv_coursewave_number);
        AlwaysMarqueeTextView tv_teacherName = findViewById(R.id.tv_teacherName);
        tv_teacherName.setText(teacherName);
        tv_teach_material_title.setText(bookName);
        tv_teach_material_range.setText(bookLevel);
        // Shows the count passed to launch (12 gives 共12课); it is not updated from the loaded
        // list.
        tv_coursewave_number.setText(String.format("共%s课", materialCount));
        setTiltlName(bookName);
        title_tv.setBackgroundResource(R.color.transparent);
        rl_head = findViewById(R.id.rl_head);
        mToolbar.setBackgroundColor(0x00000000);
        appbar = findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // alpha is the fraction of the collapsible range scrolled, since verticalOffset
                // runs from 0 when expanded down to minus the total range when collapsed. For
                // example, a range of 300px at offset -150 gives 0.5.
                float alpha = Math.abs((float) verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                // The toolbar background and the title text fade in together, from transparent to
                // their full colour as the bar collapses.
                mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_app_main_blue), alpha));
                title_tv.setTextColor(changeAlpha(getResources().getColor(R.color.white), alpha));
            }
        });
    }

    private void showEmpty() {
        // findViewById finds the ViewStub only until its first inflate replaces it. Later calls
        // get null and fall to the else branch, which reuses the emptyLayout saved on that first
        // call.
        ViewStub viewStub = findViewById(R.id.mtm_viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            emptyLayout = findViewById(R.id.now_not_data);
            TextView tv_empty_description = findViewById(R.id.tv_empty_description);
            tv_empty_description.setText("暂无课程");
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        if (appbar != null) {
            appbar.setExpanded(false);
        }
    }

    /**
     * Scales only the alpha channel of an ARGB colour; an opaque colour (alpha 255) at 0.5 becomes
     * alpha 127, because the cast truncates 127.5.
     */
    public int changeAlpha(int rgb, float alpha) {
        int r = Color.red(rgb);
        int g = Color.green(rgb);
        int b = Color.blue(rgb);
        int a = Color.alpha(rgb);
        a = (int) (a * alpha);
        return Color.argb(a, r, g, b);
    }


    /**
     * Time of the last accepted item click, used by the 500 ms guard in onItemClick.
     */
    private long time;

    @Override
    public void onItemClick(int position) {
        // Taps within 500 ms of the last accepted one, and the -1 no-position value, are ignored.
        // The check runs before time is updated, so ignored taps do not extend the window.
        if (System.currentTimeMillis() - time < 500 || position == -1) return;
        time = System.currentTimeMillis();
        TeaMaterialInfo material = teachMaterialList.get(position);
        TeaMaterialDetailsActivity.launch(this, material.getBookID(), material.getBookName(), material.getMaterialId(), material.getMaterialName(), material.getClassNo(), mPresenter.getCurrentClassID());
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Every pull and every autoRefresh ends here and asks the presenter for the lesson data.
        mPresenter.getAiMainData(false);
    }


    @Override
    public void showLoadingPg() {
    }

    @Override
    public void loadingSuccess(List<TeaTeachMaterialTaskInfo> teacherTaskDatas, BasePresenter.LoadStatus loadStatus) {
        // The refresh animation is stopped and the empty and network-tip views are hidden before
        // the result is checked, so each outcome starts from the list area alone.
        refreshLayout.finishRefresh();
        if (emptyLayout != null)
            emptyLayout.setVisibility(View.GONE);
        if (netTipLayout != null)
            netTipLayout.setVisibility(View.GONE);
        // A null or empty result shows the empty state and returns before the list is touched, so
        // teachMaterialList keeps whatever it held before.
        if (teacherTaskDatas == null || teacherTaskDatas.size() == 0) {
            showEmpty();
            appbar.setExpanded(false);
            return;
        }
        mAdapter.setScene(sence);
        ImageView img_teach_material_cover = findViewById(R.id.img_teach_material_cover);
        RequestOptions options = new RequestOptions();
        options.fitCenter().placeholder(R.mipmap.tea_icon_teach_material_default)
                .error(R.mipmap.tea_icon_teach_material_default);
        // Only the first task entry supplies the cover image and the teacher name.
        String coverFile = teacherTaskDatas.get(0).getCoverFile();
        URL url;
        // The cover path is URL-encoded and loaded as a URL; if that string is not a well-formed
        // URL, the same encoded string is passed to Glide as a plain model instead.
        try {
            url = new URL(UrlEncodeUtils.urlencodChange(coverFile));
            Glide.with(this).load(url).apply(options).into(img_teach_material_cover);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Glide.with(this).load(UrlEncodeUtils.urlencodChange(coverFile)).apply(options).into(img_teach_material_cover);

        }

        if (teacherTaskDatas != null) {
            TeaTeachMaterialTaskInfo teaTeachMaterialTaskInfo = teacherTaskDatas.get(0);
            List<String> teacherNames = teaTeachMaterialTaskInfo.getTeacherNames();
            if (teacherNames != null && teacherNames.size() > 0)
                ((AlwaysMarqueeTextView) findViewById(R.id.tv_teacherName)).setText(teacherNames.get(0));
            if (teaTeachMaterialTaskInfo != null) {
                // The whole list is replaced on each load rather than merged, then the adapter is
                // told to redraw every row.
                List<TeaMaterialInfo> catalogRowDatas = teaTeachMaterialTaskInfo.getCatalogRowDatas();
                teachMaterialList.clear();
                teachMaterialList.addAll(catalogRowDatas);
                mAdapter.notifyDataSetChanged();
            }
        }

        // This catches a task whose catalog is empty, which passes the earlier size check.
        if (teachMaterialList.size() == 0) {//没有数据时，显示暂无课程
            showEmpty();
            appbar.setExpanded(false);
        }
    }

    @Override
    public void loadingFailure(int currentStatus) {
        Log.e("eee", "课时列表加载异常：" + currentStatus);
        if (refreshLayout != null)
            refreshLayout.finishRefresh();

        Log.e("eee", "课时列表加载异常：");
        if (emptyLayout != null)
            emptyLayout.setVisibility(View.GONE);//防止刷新失败时依然显示no data

        showFailureLoad(currentStatus);
        // Failure clears the list so that old lessons do not stay visible under the failure view.
        if (teachMaterialList != null)
            teachMaterialList.clear();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        netTipLayout.setClickable(false);
    }

    @Override
    protected void reloadRequest() {
        Log.e("eee", "重新请求数据");
        // A retry reuses the same autoRefresh path as the first load.
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Taps within 500 ms of the last handled one are dropped before any id is checked.
        if (System.currentTimeMillis() - this.clickTime < 500L) {
            return;
        }

        this.clickTime = System.currentTimeMillis();
        int id = v.getId();

        if (id == R.id.tv_class_name) {
            showChangeClassDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // removeConnection runs only when the screen is finishing, not on every pause, so a screen
        // that is merely paused keeps its presenter link.
        if (isFinishing() && this.mPresenter != null)
            this.mPresenter.removeConnection();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("mmmmm", "onDestroy1");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 菜单布局文件
        getMenuInflater().inflate(R.menu.tea_menu_class_change, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem item = menu.findItem(R.id.menu_class);
        // The class-name view is found again each time the menu is prepared, and its width is
        // capped at 30% of the screen; a 1080px-wide screen gives a 324px maximum.
        tv_className = item.getActionView().findViewById(R.id.tv_class_name);
        tv_className.setMaxWidth(ToolsUtils.getWidthInPx(this) * 3 / 10);
        tv_className.setOnClickListener(this);
        // Until setUpViewAndData creates the presenter, the class name text stays unset.
        if (this.mPresenter != null)
            tv_className.setText(this.mPresenter.getCurrentClassName());

        return super.onPrepareOptionsMenu(menu);
    }

    private void showChangeClassDialog() {
        (new SubjectSelectHelper.Builder(this)).isShowTop(false).title("筛选").confirm("确定").cancle("取消").adapter(this.mPresenter.getCourseClassBeanList(), new SubjectSelectAdapter<CourseClassBean>(this.mPresenter.getCurrentClassIDPosition()) {
            @Override
            public void convert(TextView textView, CourseClassBean bean) {
                textView.setText(bean.getCourseClassName());
            }
        }).listener(new ISelectSubjectListener<Float>() {
            @Override
            public void onConfirm(int chooseIndex) {
                super.onConfirm(chooseIndex);

                // A reload happens only when setCurrentClassChoicePosition returns false. In that
                // case the label is updated, a progress indicator is shown and the presenter's
                // data is reset, then autoRefresh starts a new load.
                if (!mPresenter.setCurrentClassChoicePosition(chooseIndex)) {
                    tv_className.setText(mPresenter.getCurrentClassName());
                    showLoadingProgress();

                    mPresenter.resetData();
                    if (refreshLayout != null)
                        refreshLayout.autoRefresh();
                }
            }
        }).show();
    }

}
