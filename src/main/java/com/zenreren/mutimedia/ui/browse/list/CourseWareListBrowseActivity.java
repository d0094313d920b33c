/*
 * Shows the lesson list for one teaching material. The header is first filled from the
 * TeachMaterial passed in the intent. The activity then builds a TeachMaterialListBrowsePresenter
 * and calls init, and the presenter answers through loadingSuccess or loadingFailure, which refill
 * the shared lesson list and redraw the header from the fetched details. Pull-to-refresh,
 * reloadRequest, the empty-view icon and FootTrackRefreshEvent all end up reloading through the
 * refresh layout or init. Item clicks and the review dialog read teachMaterialDetails, which only
 * loadingSuccess sets. The presenter connection and the EventBus subscription are released in
 * onPause when finishing, or otherwise in onDestroy.
 */
package com.zenreren.mutimedia.ui.browse.list;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.xPopup.XPopupManager;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialBrowseBean;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.view.adapter.CourseWareAdapter;
import com.zenreren.mutimedia.view.dialog.ExamineSuggestionPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课时列表页面
 */
public class CourseWareListBrowseActivity extends BaseActivity implements OnItemClickListener,
        OnRefreshListener, ITeachMaterialListBrowseView {
    /**
     * Intent extra key under which launch stores the TeachMaterial and setUpViewAndData reads it
     * back.
     */
    public static final String KEY_TEACHMATERIAL = "teachMaterial";
    protected TeachMaterialListBrowsePresenter mPresenter;
    protected TeachMaterial teachMaterial;//教材实体
    /**
     * Created once in initView and handed to the adapter. Later loads clear and refill this same
     * instance in place, then call notifyDataSetChanged, so the field is never reassigned.
     */
    private List<MaterialCourse> teachMaterialList;//课时列表数据
    protected CourseWareAdapter mAdapter;
    protected RefreshLayout refreshLayout;
    protected RelativeLayout emptyLayout;
    /**
     * Stays null until the first loadingSuccess. showHeadData, onItemClick and
     * showExamineSuggestionDialog all read it without a null check.
     */
    private TeachMaterialBrowseBean teachMaterialDetails;
    protected RelativeLayout rl_head;
    protected AppBarLayout appbar;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_course_ware_list;
    }

    @Override
    protected void setUpViewAndData() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // setup from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mToolbar.setBackgroundResource(R.color.transparent);
        mToolbar.setFocusable(false);
        // The extra must be present: initView and the presenter constructor both dereference
        // teachMaterial right away, which holds when the screen is started through launch.
        teachMaterial = (TeachMaterial) getIntent().getSerializableExtra(KEY_TEACHMATERIAL);
        Log.e("eee", "teachMaterial json:" + new Gson().toJson(teachMaterial));
        TeachMaterialManager.isForbidAddStudyTime = false;
        // initView must run before the presenter starts, because loadingSuccess uses
        // refreshLayout, mAdapter and the list that initView creates.
        initView();
        // Set by launch; getStringExtra returns null if the screen was started without it.
        String url = getIntent().getStringExtra("baseUrl");
        mPresenter = new TeachMaterialListBrowsePresenter(this, this, url, teachMaterial.getTeachMaterialID(), this);
        mPresenter.init();
        // The logo is shown early from the intent's scene only under this static flag.
        // loadingSuccess later shows it unconditionally, using the scene from the server.
        if (MultiMediaManager.isNewTypeMaterial) {
            ImageView img_logo = findViewById(R.id.img_logo);
            img_logo.setVisibility(View.VISIBLE);
            img_logo.setImageResource(getImgLogeSrc(teachMaterial.getScene()));
        }
    }

    /**
     * Maps scene numbers 1 to 6 to logo images. Any other value keeps the initial resource, so
     * scene 0 or 7 shows the same logo as scene 1.
     */
    private int getImgLogeSrc(int sence) {
        int resId = R.mipmap.mtm_icon_logo_examing;
        switch (sence) {
            case 1:
                resId = R.mipmap.mtm_icon_logo_examing;
                break;
            case 2:
                resId = R.mipmap.mtm_icon_logo_esp;
                break;
            case 3:
                resId = R.mipmap.mtm_icon_logo_curlure;
                break;
            case 4:
                resId = R.mipmap.mtm_icon_logo_helping;
                break;
            case 5:
                resId = R.mipmap.mtm_icon_logo_listening;
                break;
            case 6:
                resId = R.mipmap.mtm_icon_logo_shangwu;
                break;
        }

        return resId;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("ttttt", "CourseWareListActivity onResume");
    }

    private void initView() {
        teachMaterialList = new ArrayList<>();
        // The activity itself handles the click, and onClick dispatches on the view id.
        findViewById(R.id.tv_examined).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CourseWareAdapter(teachMaterialList, this);
        recyclerView.setAdapter(mAdapter);

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is enabled; each refresh reloads the whole list through
        // onRefresh.
        refreshLayout.setEnableLoadMore(false);

        TextView tv_teach_material_title = findViewById(R.id.tv_teach_material_title);
        TextView tv_teach_material_range = findViewById(R.id.tv_teach_material_range);
        TextView tv_coursewave_number = findViewById(R.id.tv_coursewave_number);
        AlwaysMarqueeTextView tv_teacherName = findViewById(R.id.tv_teacherName);
        tv_teacherName.setText(teachMaterial.getUsername());

        tv_teach_material_title.setText(teachMaterial.getTeachMaterialLibraryName());
        tv_teach_material_range.setText(teachMaterial.getLearningPare());
        // Shows fasciculeinfo as given until showHeadData replaces it with the real row count.
        tv_coursewave_number.setText(String.format("共%s课", teachMaterial.getFasciculeinfo()));

        ImageView img_cover = findViewById(R.id.img_teach_material_cover);
        RequestOptions options = new RequestOptions();
        options.fitCenter().placeholder(R.mipmap.mtm_icon_teach_material_default).error(R.mipmap.mtm_icon_teach_material_default);
        String coverImg = teachMaterial.getCoverImagePath();
        // The encoded path is first parsed as a URL. If that throws MalformedURLException, the
        // same encoded string is handed to Glide as a plain string, and the placeholder/error
        // image covers a failed load either way.
        try {
            URL url = new URL(UrlEncodeUtils.urlencodChange(coverImg));
            Glide.with(this).load(url).apply(options).into(img_cover);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Glide.with(this).load(UrlEncodeUtils.urlencodChange(coverImg)).apply(options).into(img_cover);
        }

        setTiltlName(teachMaterial.getTeachMaterialLibraryName());
        title_tv.setBackgroundResource(R.color.transparent);
        rl_head = findViewById(R.id.rl_head);
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        appbar = findViewById(R.id.appbar);
        // Fades the toolbar and title in as the app bar collapses. For example, an offset of -150
        // with a total scroll range of 300 gives scale 0.5, so the blue background and white title
        // are drawn at half their alpha; fully expanded gives 0, fully collapsed gives 1.
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            float scale = (float) Math.abs(verticalOffset * 1.0) / (float) appBarLayout.getTotalScrollRange();
            mToolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_app_main_blue), scale));
            title_tv.setTextColor(changeAlpha(getResources().getColor(R.color.white), scale));
        });

        CircleImageView img_head = findViewById(R.id.img_head);
        if (teachMaterial.getUserAvatarPath() != null && teachMaterial.getUserAvatarPath().size() > 0) {
            RequestOptions avatarOptions = new RequestOptions();
            avatarOptions.fitCenter().placeholder(R.mipmap.mtm_icon_teacher_head_default).error(R.mipmap.mtm_icon_teacher_head_default);
            // The timestamp query makes every load a new URL, so Glide cannot serve an older
            // cached avatar under the same key.
            Glide.with(this)
                    .load(teachMaterial.getUserAvatarPath().get(0) + "?t=" + System.currentTimeMillis())
                    .apply(avatarOptions)
                    .into(img_head);
        } else {
            img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
        }
    }


    /**
     * Redraws the header from the server details, overwriting what initView set from the intent.
     * Called at the end of every loadingSuccess.
     */
    private void showHeadData() {
        TextView tv_teach_material_range = findViewById(R.id.tv_teach_material_range);
        tv_teach_material_range.setText(teachMaterialDetails.getLearningPare());

        CircleImageView img_head = findViewById(R.id.img_head);
        if (teachMaterialDetails.getUserAvatarPath() != null && teachMaterialDetails.getUserAvatarPath().size() > 0) {
            RequestOptions options = new RequestOptions();
            options.fitCenter().placeholder(R.mipmap.mtm_icon_teacher_head_default).error(R.mipmap.mtm_icon_teacher_head_default);
            Glide.with(this)
                    .load(teachMaterialDetails.getUserAvatarPath().get(0) + "?t=" + System.currentTimeMillis())
                    .apply(options)
                    .into(img_head);
        } else {
            img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
        }

        AlwaysMarqueeTextView tv_teacherName = findViewById(R.id.tv_teacherName);
        tv_teacherName.setText(teachMaterialDetails.getUsername());
        TextView tv_coursewave_number = findViewById(R.id.tv_coursewave_number);
        // Counts the fetched rows: 12 rows shows "共12课", and null rows shows "共0课".
        tv_coursewave_number.setText(String.format("共%s课", teachMaterialDetails.getTeachMaterialRowDatas() == null
                ? 0 : teachMaterialDetails.getTeachMaterialRowDatas().size()));

        ImageView img_cover = findViewById(R.id.img_teach_material_cover);
        RequestOptions options = new RequestOptions();
        options.fitCenter().placeholder(R.mipmap.mtm_icon_teach_material_default).error(R.mipmap.mtm_icon_teach_material_default);
        try {
            URL url = new URL(UrlEncodeUtils.urlencodChange(teachMaterialDetails.getTeachMaterialLibraryCoverPath()));
            Glide.with(this).load(url).apply(options).into(img_cover);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Glide.with(this).load(UrlEncodeUtils.urlencodChange(teachMaterialDetails.getTeachMaterialLibraryCoverPath())).apply(options).into(img_cover);
        }
    }


    /**
     * Once inflated, the ViewStub is replaced in the hierarchy and findViewById no longer finds
     * it. Later calls therefore take the else branch and only re-show the emptyLayout captured on
     * the first call.
     */
    private void showEmpty() {
        ViewStub layoutEmpty = findViewById(R.id.mtm_viewstub_empty);
        if (layoutEmpty != null) {
            layoutEmpty.inflate();
            emptyLayout = findViewById(R.id.mtm_now_not_data);
            TextView tv_empty_description = findViewById(R.id.tv_empty_description);
            tv_empty_description.setText(R.string.mtm_empty_courseware);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // Collapses the header so the empty message is not pushed below a fully expanded app bar.
        if (appbar != null) {
            appbar.setExpanded(false);
        }
    }

    /**
     * 改变透明度
     *
     * @param color
     * @param fraction
     * @return
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Packs the material, a module name and the base URL into the intent, then starts the screen
     * for a result with request code 9300.
     */
    public static void launch(Activity activity, String url, TeachMaterial teachMaterial) {
        Intent intent = new Intent(activity, CourseWareListBrowseActivity.class);
        intent.putExtra(KEY_TEACHMATERIAL, teachMaterial);
        intent.putExtra("moduleName", "AI教材学习-" + teachMaterial.getTeachMaterialLibraryName());
        intent.putExtra("baseUrl", url);
        activity.startActivityForResult(intent, 9300);
    }

    @Override
    protected String getTitleName() {
        // Returns no title here; initView sets the visible title through setTiltlName instead.
        return null;
    }

    @Override
    public void showLoadingPg() {

    }

    /**
     * Time of the last accepted item click, used for the 500 ms debounce in onItemClick.
     */
    private long time;

    /**
     * 进入详情页
     *
     * @param index
     */
    @Override
    public void onItemClick(int index) {
        // Clicks at 1000 ms and then 1300 ms differ by 300, so the second one is ignored. The
        // timestamp is updated only after the index check passes, so a rejected -1 click does not
        // start a new window.
        if (System.currentTimeMillis() - time < 500) return;//防止重复点击
        if (index == -1) {
            return;
        }
        time = System.currentTimeMillis();
        MaterialCourse course = teachMaterialList.get(index);
        // Stores the chosen course's topic and format in static MultiMediaManager fields before
        // the detail screen is launched.
        MultiMediaManager.theme = course.getSecTopicName();
        MultiMediaManager.coursewareFormat = course.getCoursewareFormat();
        int materialType = teachMaterialList.get(index).getMaterialType();
        String moduleInfo = "我的AI教材库-" + teachMaterial.getTeachMaterialLibraryName() + "-" + course.getMaterialName();

        // Mode 0 is MODE_PRIVATE. apply writes the textbook and lesson names asynchronously, so
        // the launch below does not wait for the disk write.
        SharedPreferences.Editor editor = getSharedPreferences("zenreren_freeStudy_sp", 0).edit();
        // The names and IDs come from teachMaterialDetails rather than the intent's teachMaterial,
        // so this path needs a completed successful load.
        editor.putString("sp_teachMaterial_name", teachMaterialDetails.getTeachMaterialLibraryName());
        editor.putString("sp_material_name", course.getMaterialName());
        editor.apply();

        CourseWareDetailsBrowseActivity.launch(this,
                teachMaterialDetails.getTeachMaterialID(), course.getMaterialID(),
                teachMaterialDetails.getTeachMaterialLibraryName(),
                course.getMaterialName(), materialType, moduleInfo);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull reloads through the same init call used for the first load.
        mPresenter.init();
    }

    @Override
    public void loadingSuccess(TeachMaterialBrowseBean teachMaterialBrowseBean, BasePresenter.LoadStatus loadStatus) {
        teachMaterialDetails = teachMaterialBrowseBean;
        refreshLayout.finishRefresh();
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        if (netTipLayout != null) {
            netTipLayout.setVisibility(View.GONE);
        }
        ImageView img_logo = findViewById(R.id.img_logo);
        img_logo.setVisibility(View.VISIBLE);
        img_logo.setImageResource(getImgLogeSrc(teachMaterialBrowseBean.getScene()));
        // The server's scene goes to the adapter and to static MultiMediaManager fields, together
        // with the speed rate.
        mAdapter.setScene(teachMaterialBrowseBean.getScene());
        MultiMediaManager.sence = teachMaterialBrowseBean.getScene();
        MultiMediaManager.speedRate = teachMaterialBrowseBean.getSpeedRate();
        // The review button appears only when CurrentUser.UserType is 1 and either the general
        // comment or the audit file is non-empty.
        findViewById(R.id.tv_examined).setVisibility(
                CurrentUser.UserType == 1
                        && (!TextUtils.isEmpty(teachMaterialBrowseBean.getGeneralcomment()) ||
                        !TextUtils.isEmpty(teachMaterialBrowseBean.getAuditFile())) ? View.VISIBLE : View.GONE);
        // The list is replaced only when rows come back. With null or empty rows the earlier list
        // is kept, and the empty view is shown only if the list is already empty.
        if (teachMaterialBrowseBean.getTeachMaterialRowDatas() != null && teachMaterialBrowseBean.getTeachMaterialRowDatas().size() > 0) {
            teachMaterialList.clear();
            teachMaterialList.addAll(teachMaterialBrowseBean.getTeachMaterialRowDatas());
            mAdapter.notifyDataSetChanged();
        }
        if (teachMaterialList.size() == 0) {
            showEmpty();
            appbar.setExpanded(false);
        }
        showHeadData();
    }

    @Override
    public void loadingFailure(int nErrorCode) {
        Log.e("eee", "课时列表加载异常：" + nErrorCode);
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
        Log.e("eee", "课时列表加载异常：");
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
        // Clears the rows after showing the failure view, so stale lessons do not stay visible
        // behind it.
        showFailureLoad(nErrorCode);
        if (teachMaterialList != null) {
            teachMaterialList.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        netTipLayout.setClickable(false);
    }

    @Override
    protected void reloadRequest() {
        Log.e("eee", "重新请求数据");
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Uses the base class's clickTime for a 500 ms debounce that is separate from the
        // item-click one.
        if (System.currentTimeMillis() - clickTime < 500) return;
        int id = v.getId();
        if (id == R.id.img_empty) {
            refreshLayout.autoRefresh();
        } else if (id == R.id.tv_examined) {
            showExamineSuggestionDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here while finishing stops the presenter before destruction. onDestroy handles
        // only the not-finishing case, so for a given destroy just one of the two paths runs.
        if (isFinishing()) {
            if (mPresenter != null) {
                mPresenter.removeConnection();
            }
            try {
                // Wrapped in a try here, while onDestroy checks isRegistered before unregistering.
                EventBus.getDefault().unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("mmmmm", "onDestroy1");
        if (!isFinishing()) {
            if (mPresenter != null) {
                mPresenter.removeConnection();
            }
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Fills the bottom popup entirely from teachMaterialDetails, so it relies on a completed load
     * just as item clicks do.
     */
    private void showExamineSuggestionDialog() {
        ExamineSuggestionPopupView popupView = new ExamineSuggestionPopupView(this);
        popupView.setAuditFiles(teachMaterialDetails.getAuditFile());
        popupView.setTeachMateialID(teachMaterialDetails.getTeachMaterialID());
        popupView.setTeachMaterialName(teachMaterialDetails.getTeachMaterialLibraryName());
        popupView.setGeneralcomment(teachMaterialDetails.getGeneralcomment());
        popupView.setCoursecomments(teachMaterialDetails.getCoursecomments());
        XPopupManager.showBottomDragViewPopup(popupView);
    }

    /**
     * Delivered on the main thread because the handler drives the refresh layout, which in turn
     * reloads the list through onRefresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(FootTrackRefreshEvent refreshEvent) {
        Log.e("aaa", "需要更新列表数据");
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
