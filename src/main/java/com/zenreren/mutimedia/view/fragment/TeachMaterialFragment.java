/*
 * Shows a refreshable list of teaching materials loaded through a presenter, and opens a
 * course-ware list or a traditional book list when an item is tapped. The views are built once in
 * initView, and the fragment is passed to the presenter as its view. The presenter reports back
 * through loadingSuccess or loadingFailure, which refill the teachMaterials list that the adapter
 * renders. Search keywords arrive through upDateKeyWord or the clear button, are stored on the
 * presenter, and trigger autoRefresh. A popup that offers to resume the last browsed lesson is
 * shown at most once per fragment instance, and clicks are throttled through the shared time
 * field.
 */
package com.zenreren.mutimedia.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.IMultiMediaView;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.presenters.MultimediaPresenter;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.activity.CourseWareListActivity;
import com.zenreren.mutimedia.view.activity.TraditionalBookListActivity;
import com.zenreren.mutimedia.view.adapter.TeachMaterialAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.activity.search.SearchNewActivity;

/**
 * Serves as the list view for MultimediaPresenter and also as the listener for its own refresh,
 * load-more, item-click and toolbar-menu events.
 */
public class TeachMaterialFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener,
        OnItemClickListener, IMultiMediaView, Toolbar.OnMenuItemClickListener {


    /**
     * Created on the first onViewCreated and kept afterwards; it runs the data requests and holds
     * the current search keyword.
     */
    protected MultimediaPresenter mPresenter;
    /**
     * The same list instance is given to mAdapter, so clearing or appending here changes what the
     * adapter shows once notifyDataSetChanged runs.
     */
    private List<TeachMaterial> teachMaterials;
    /**
     * Timestamp of the last accepted click, shared by onItemClick and onClick for a 500 ms
     * debounce.
     */
    private long time;
    protected RefreshLayout refreshLayout;
    protected TeachMaterialAdapter mAdapter;
    private PopupWindow popupWindow;
    private RelativeLayout rl_search;
    private EditText editText;
    /**
     * isLoad becomes true after the first setup, so the presenter and views are created only once
     * per fragment instance.
     */
    private boolean isLoad;
    /**
     * Set only when a non-empty page arrives and cleared on failure; onViewCreated skips all setup
     * while it is true.
     */
    private boolean isLoadingSuccess;
    /**
     * Becomes true when the resume popup is first built and is never reset, so the popup is
     * offered once.
     */
    private boolean isShowRecordPopup;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_teach_metarial;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /* 成功加载时不再重复加载*/
        if (isLoadingSuccess) {
            return;
        }
        if (!isLoad) {
            isLoadingSuccess = false;
            AddressOperater addressOperater = new AddressOperater(getContext());
            // The presenter gets the base address from AddressOperater and this fragment as its
            // callback.
            mPresenter = new MultimediaPresenter(getContext(), this, addressOperater.getBaseAddress(), this);
            initView();
            isLoad = true;
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPresenter.refreshData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // When the presenter reports no further pages, load-more is switched off so the footer
        // stops asking for more.
        if (mPresenter.isLoadMore()) {
            mPresenter.loadMoreData();
        } else {
            this.refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void onItemClick(int position) {
        long currentTime = System.currentTimeMillis();
        // Worked example: the last accepted tap was at 1000 ms; a tap at 1400 gives 400 < 500 and
        // is dropped; a tap at 1600 is accepted and time becomes 1600.
        if (currentTime - time < 500) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (getArguments() == null) {
            return;
        }
        time = currentTime;
        StringBuilder buffer = new StringBuilder();
        // Builds the breadcrumb title as a fixed prefix followed by the library name; the empty
        // append adds nothing.
        buffer.append("我的教材库-").append("").append(teachMaterials.get(position).getTeachMaterialLibraryName());
        TeachMaterial material = teachMaterials.get(position);

        SharedPreferences preferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // The operate-limit flag is read here and turned into the flags that the next screen will
        // find in the same preferences file.
        boolean OPERATE = preferences.getBoolean("currentUserOperateLimit", false);
        SharedPreferences.Editor editor = preferences.edit();
        // True only when the limit flag is set and the material is not a teacher book
        // (isTeacherBook 0).
        editor.putBoolean("enable_open_more_tools",OPERATE && material.getIsTeacherBook() == 0);
        if (OPERATE) {
            // Written only when the limit flag is set, as true for teacher books (isTeacherBook
            // 1); otherwise any earlier stored value stays.
            editor.putBoolean("sp_open_talk_online", material.getIsTeacherBook() == 1);
        }
        Log.e("aaaaaa","isLimit:"+OPERATE+"....IsTeacherBook:"+material.getIsTeacherBook());
        // apply updates the in-memory preferences at once, so the activities launched just after
        // can read the new values.
        editor.apply();
        if (material.getTraditionOrAITeachMaterial() == 0) {
            //AI授课模式
            CourseWareListActivity.launch(getActivity(), buffer.toString(), material);
        } else {
            // Materials that are not 0 open the traditional book list, with their type, unit count
            // and finished class count.
            int traMaterialType = material.getTraMaterialType();
            TraditionalBookListActivity.launch(getActivity(), material.getTeachMaterialID(), material.getTeachMaterialLibraryName(), material.getCoverImagePath(), material.getUintNum(), material.getFinisedCLassNum(), buffer.toString(), traMaterialType);
        }
        // Closes the resume popup if it is open, since the user picked a material directly.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }


    private void initView() {
        // Returning here still lets onViewCreated set isLoad, so setup is not tried again;
        // refreshLayout and the list then stay null.
        if (getArguments() == null || getContext() == null) {
            return;
        }
        teachMaterials = new ArrayList<>();
        refreshLayout = (RefreshLayout) convertView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        /* 设置加载更多监听器*/
        refreshLayout.setOnLoadMoreListener(this);
        // Load-more starts disabled, and loadingSuccess and loadingFailure turn it off again after
        // each result.
        refreshLayout.setEnableLoadMore(false);
        /* 所有数据加载完毕后，Footer 不跟随内容*/
        refreshLayout.setEnableFooterFollowWhenNoMoreData(false);



        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new TeachMaterialAdapter(teachMaterials, this);
        recyclerView.setAdapter(mAdapter);
        TextView titleView = convertView.findViewById(R.id.toolbar_title);
        // Falls back to the default title resource when the moduleName argument is missing or
        // empty.
        if (TextUtils.isEmpty(getArguments().getString("moduleName"))) {
            titleView.setText(R.string.mtm_module_name);
        } else {
            titleView.setText(getArguments().getString("moduleName"));
        }
        final Toolbar toolbar = convertView.findViewById(R.id.toolbar);
        /* 适配Android版本19以上，顶部加上系统状态栏高度*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Worked example: a status bar of 72 px with 5 dp at density 3 (15 px) raises the top
            // padding by 57 px.
            toolbar.setPadding(toolbar.getPaddingLeft(),
                    toolbar.getPaddingTop() + ToolsUtils.getStatusHeight(getContext()) - ToolsUtils.dip2px(getContext(), 5),
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
        /* 设置导航图标*/
        toolbar.setNavigationIcon(getArguments() != null ? R.mipmap.dic_icon_back : R.color.transparent);
        // Arguments were checked non-null at the start, so the back icon is set and tapping it
        // finishes the host activity.
        if (getArguments() != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().finish();
                }
            });
        }
        // The inflated search item is routed to onMenuItemClick.
        toolbar.inflateMenu(R.menu.mtm_material_search_menu);
        toolbar.setOnMenuItemClickListener(this);
        setHasOptionsMenu(true);
        rl_search = convertView.findViewById(R.id.rl_search);
        // The clear icon and the edit text both go to this fragment's onClick; the edit text opens
        // the search screen instead of taking input here.
        convertView.findViewById(R.id.img_clear_search).setOnClickListener(this);
        toolbar.setContentInsetStartWithNavigation(0);
        /* 初始化修改Tooblar透明度显示*/
        toolbar.setBackgroundResource(R.drawable.fsbl_shape_head_bg);
        editText = convertView.findViewById(R.id.edit_text);
        editText.setOnClickListener(this);
        // The search bar stays hidden until upDateKeyWord supplies a non-empty keyword.
        rl_search.setVisibility(View.GONE);

        /* 背景颜色透明度渐变效果*/
        AppBarLayout appbar = convertView.findViewById(R.id.appbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Worked example: an offset of -150 with a scroll range of 300 gives 0.5, so the
                // toolbar gets half the main blue's alpha; full collapse gives 1.0.
                float percent = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.color_app_main_blue), percent));
            }
        });
    }

    @Override
    public void loadingSuccess(List<TeachMaterial> data, BasePresenter.LoadStatus loadStatus) {
        // A REFRESH result replaces the list, while other load statuses append to it.
        if (loadStatus == BasePresenter.LoadStatus.REFRESH) {
            teachMaterials.clear();
            refreshLayout.finishRefresh();
        }
        // The footer either finishes normally or shows its no-more-data state, depending on
        // presenter.isLoadMore.
        if (mPresenter.isLoadMore()) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }


        if (data != null && data.size() > 0) {
            //是否是传统电子教材 是的化搜索需要剔除AI教材
            if (TextUtils.equals(mPresenter.getDefaulMaterailName(), "传统教材")) {
                // Only the first item is checked, so the whole page is kept or dropped on that
                // item's value (1 means traditional).
                if (data.get(0).getTraditionOrAITeachMaterial() == 1) {
                    teachMaterials.addAll(data);
                }
            } else {
                teachMaterials.addAll(data);
            }
            isLoadingSuccess = true;
        }
        // The list has already been changed when this returns, but the adapter is not notified.
        if (getContext() == null) {
            return;
        }
        /* 更新搜索关键字*/
        mAdapter.updateKeyword(mPresenter.getKeyword());
        mAdapter.notifyDataSetChanged();
        // showEmpty has no body, so an empty result just leaves the list blank.
        if (teachMaterials.size() == 0) {
            showEmpty();
        }
        refreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    public void loadingFailure(int errorCode) {
        // Stops both the refresh and load-more animations, clears isLoadingSuccess so a recreated
        // view sets up again, shows the base failure view and empties the list.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(false);
        }
        isLoadingSuccess = false;
        showFailureLoad(errorCode);
        if (teachMaterials != null) {
            teachMaterials.clear();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListChoice() {
        if (refreshLayout != null) {
            // autoRefresh plays the refresh animation and calls onRefresh, which asks the
            // presenter to reload.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void getRecordStudyMessage(final PreviewRecordBean recordBean, final TeachMaterialDetails message,
                                      TraditionalBookBean traditionalBookBean,
                                      final int traditionBookSelectedChapterPosition, final int jionType) {
        if (getContext() == null) {
            return;
        }
        if (isShowRecordPopup) {
            return;
        }
        // Set before the popup is built, so a second callback returns early even if the first
        // popup was dismissed.
        isShowRecordPopup = true;
        /*自动弹出学生浏览记录弹窗*/
        final View popupLayout = LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.mtm_popup_layout_record_enter, null);
        createPopupWindow(popupLayout);
        popupLayout.findViewById(R.id.tv_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        // For UserType 1 the label on the enter button is replaced.
        if (CurrentUser.UserType == 1) {
            ((TextView) popupLayout.findViewById(R.id.tv_record_enter)).setText("返回上次浏览课时>>");
        }
        popupLayout.findViewById(R.id.tv_record_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no message the tap does nothing; otherwise scene, speed rate, theme and
                // format are stored in static MultiMediaManager fields before the launch.
                if (message == null) {
                    return;
                }
                MultiMediaManager.sence = message.getScene();
                MultiMediaManager.speedRate = message.getSpeedRate();
                int fmaterialType;
                // traditionBookSelectedChapterPosition indexes the row list directly, so it must
                // lie within that list's range.
                MaterialCourse materialCourse = message.getTeachMaterialRowDatas().get(traditionBookSelectedChapterPosition);
                fmaterialType = materialCourse.getMaterialType();
                // Builds a minimal TeachMaterial that carries only the id and library name needed
                // by the details screen.
                TeachMaterial material = new TeachMaterial();
                material.setTeachMaterialID(message.getTeachMaterialID());
                material.setTeachMaterialLibraryName(message.getTeachMaterialLibraryName());
                MultiMediaManager.theme = materialCourse.getSecTopicName();
                MultiMediaManager.coursewareFormat = materialCourse.getCoursewareFormat();
                StringBuilder buffer = new StringBuilder();
                // The title takes the form prefix-library-materialName.
                buffer.append("我的AI教材库-").append(message.getTeachMaterialLibraryName())
                        .append("-").append(materialCourse.getMaterialName());
                CourseWareDetailsActivity.launch(getActivity(), material, materialCourse.getMaterialID(), materialCourse.getMaterialName(),
                        buffer.toString(), materialCourse.getClassNo(), fmaterialType, traditionBookSelectedChapterPosition,
                        recordBean, message.getTeachMaterialRowDatas());

            }
        });


    }

    @Override
    public void getTeachMaterailConfigCallBack() {

    }

    private void showEmpty() {

    }

    @Override
    protected void reloadRequest() {
        // After the base class handles the reload, a refresh is started if the list views exist.
        super.reloadRequest();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    @Override
    public void setLockPointFailure() {

    }

    @Override
    public void onClick(View v) {
        if (getContext() == null) {
            return;
        }

        if (getArguments() == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Shares time with onItemClick, so a list tap and a button click within 500 ms of each
        // other block one another.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == android.R.id.home) {
            //单独打开
            if (getArguments().getBoolean("single", false)) {
                Log.e("aaaa", "校本教材  finish");
                getActivity().finish();
            }
        } else if (viewId == R.id.edit_text) {
            // Opens the search screen with the current keyword.
            SearchNewActivity.launch(getActivity(), mPresenter.getKeyword(), 4);
        } else if (viewId == R.id.img_clear_search) {
            // Clearing hides the bar, empties the presenter's keyword and refreshes the unfiltered
            // list.
            rl_search.setVisibility(View.GONE);
            mPresenter.setKeyword("");
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            SearchNewActivity.launch(getActivity(), mPresenter.getKeyword(), 4);
        }
        // Returns true for every item, so all menu clicks count as handled.
        return true;
    }

    @Override
    public void dismissMaterailTypeChoice(String typeName) {

    }

    public void upDateKeyWord(String keyWord) {
        // A null editText means initView never ran, so nothing is updated.
        if (editText == null) {
            return;
        }
        /* 更新关键字*/
        mPresenter.setKeyword("" + keyWord);
        // An empty keyword hides the bar but still triggers a refresh with that keyword.
        if (!TextUtils.isEmpty(keyWord)) {
            rl_search.setVisibility(View.VISIBLE);
            editText.setText(String.format("%s", keyWord));
        } else {
            rl_search.setVisibility(View.GONE);
        }
        refreshLayout.autoRefresh();
    }

    @Override
    public void loadingFailure(String toastMsg) {
        // Runs the numeric failure path with code 0, then replaces the error text with the given
        // message.
        loadingFailure(0);
        if (convertView != null) {
            TextView errText = convertView.findViewById(R.id.error_text);
            if (errText != null) {
                errText.setText(toastMsg);
            }
        }
    }

    private void createPopupWindow(View contentView) {
        /* 测量contentView的宽高*/
        contentView.measure(0, 0);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The popup is full width with content height and anchored at the bottom of the fragment's
        // root view; the field now points at this new window.
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setTouchable(true);
        // Outside taps do not close it, so only the ignore button, an item tap or the view being
        // destroyed closes it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setAnimationStyle(R.style.lg_DialogAnimation_tranlate);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(convertView, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onDestroyView() {
        // The popup is anchored to convertView, so it is dismissed before the base class tears the
        // view down.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleanup runs only when the activity is gone or finishing; an ordinary pause keeps the
        // presenter's lock point and connection.
        if (getActivity() == null || getActivity().isFinishing()) {
            if (mPresenter != null) {
                mPresenter.freeLockPoint();
                mPresenter.removeConnection();
            }

            if (popupWindow != null && popupWindow.isShowing()) {
                /* 这样子只会去除动画*/
                popupWindow.setAnimationStyle(0);
                // update() applies the cleared animation style to the window that is already
                // showing.
                popupWindow.update();
            }
        }
    }

    private int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The RGB channels are kept and only alpha is scaled, truncating; for example, alpha 255
        // with fraction 0.5 gives 127.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }
}
