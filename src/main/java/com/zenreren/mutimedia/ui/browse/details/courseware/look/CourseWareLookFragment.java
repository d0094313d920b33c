/*
 * Hosts a set of courseware module pages in a ViewPager2 with a sliding tab strip above it. Once
 * the view exists it asks CourseWarePresenter for the module list. The presenter answers through
 * loadingSuccess or loadingFailure: a non-empty list builds the pager and tabs, and an empty one
 * shows a placeholder. Most other base-fragment callbacks, such as font size, timing, menu state
 * and back navigation, are forwarded to the page on screen, which getCurrentFragment finds. Each
 * page is a SubCourseWareBrowseLookFragment that receives the book ID, material ID and module ID
 * as arguments.
 */
package com.zenreren.mutimedia.ui.browse.details.courseware.look;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.ICourseWareView;
import com.zenreren.mutimedia.model.CoureseWareModuleAttrs;
import com.zenreren.mutimedia.presenters.CourseWarePresenter;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
import com.zenreren.mutimedia.view.fragment.courseware.CourseWareSubBaseFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import tablayout.SlidingTabLayout2;

public class CourseWareLookFragment extends CourseWareBaseFragment implements ICourseWareView {

    private static final String TAG = "CourseWareFragment";
    private String materialID;
    protected CourseWarePresenter mPresenter;
    private String teachBookID;
    protected ViewPager2 viewPager;
    private SlidingTabLayout2 slidingTabLayout;
    /**
     * Tab titles, one per module in the order received; cleared and refilled by initView.
     */
    private List<String> indicatorDatas;
    /**
     * Copy of the last module list passed to initView, replaced as a whole on each call.
     */
    private List<CoureseWareModuleAttrs> attrsList;


    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_courseware;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "onViewCreated:CourseWareFragment");
        attrsList=new ArrayList<>();
        // Both IDs come from the arguments bundle and are passed unchanged to every page, so the
        // arguments must be set before the view is created.
        teachBookID = getArguments().getString("teachMaterialID");
        materialID = getArguments().getString("materialID");
        mPresenter = new CourseWarePresenter(getContext(), this, this);
        // lazyLoad issues this same request, and initView clears its lists before refilling them
        // so that a repeated answer does not duplicate tabs.
        mPresenter.getCoursewareWordList(teachBookID, materialID);
    }

    /**
     * Builds the pager and tabs from a non-empty module list, and returns at once if the fragment
     * is no longer attached to an activity.
     */
    private void initView(List<CoureseWareModuleAttrs> moduleAttrsList) {
        if (getActivity() == null) {
            return;
        }
        // An inflated ViewStub is replaced by its layout, so findViewById returns null on later
        // calls. The page callback and indicatorDatas are therefore set up only on the first call,
        // and later calls reuse them.
        ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.viewstub_main_data);
        if (viewStub != null) {
            //填充ViewStub
            viewStub.inflate();
            indicatorDatas = new ArrayList<>();
            viewPager = (ViewPager2) convertView.findViewById(R.id.viewpager);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Compares the page index, not the module ID: every page except the second
                    // re-enables the dialog through the base class.
                    if (position != 1) {
                        enableShowDialog();
                    }
                    // Refreshes the menu from the new page's module ID and text flag and resumes
                    // its timing; if the page fragment has not been added yet, it falls back to
                    // upDateMenuShowState(false).
                    if (getCurrentFragment() != null) {
                        upDateMenuShowState(getCurrentFragment().getModuleIDforMainText(), getCurrentFragment().isSHowMenu());
                        resumeSaveTime();
                    } else {
                        upDateMenuShowState(false);
                    }
                    // Closes any open soft keyboard whenever the page changes.
                    if (getActivity() != null) {
                        InputManager.getInstances(getContext()).hideALlSoftInput(getActivity());
                    }
                }
            });
        }
        // Clearing both lists keeps a second call from appending duplicate titles.
        indicatorDatas.clear();
        attrsList.clear();
        attrsList.addAll(moduleAttrsList);
        for (CoureseWareModuleAttrs item : moduleAttrsList) {
            Bundle args = new Bundle();
            args.putString("teachMaterialID", teachBookID);
            args.putString("materialID", materialID);
            args.putInt("key_module",item.getId());
            SubCourseWareBrowseLookFragment fragment = new SubCourseWareBrowseLookFragment();
            fragment.setArguments(args);
            fragment.setWordInfoBean(mPresenter.getWordInfoBean());
            indicatorDatas.add(item.getTitle());
        }

        // The adapter creates pages lazily from moduleAttrsList, each with its own arguments
        // bundle, so a page's module ID follows its position in that list.
        viewPager.setAdapter(new FragmentStateAdapter(CourseWareLookFragment.this) {
            @Override
            public int getItemCount() {
                return moduleAttrsList.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                CoureseWareModuleAttrs item=moduleAttrsList.get(position);
                Bundle args = new Bundle();
                args.putString("teachMaterialID", teachBookID);
                args.putString("materialID", materialID);
                args.putInt("key_module",item.getId());
                SubCourseWareBrowseLookFragment fragment = new SubCourseWareBrowseLookFragment();
                fragment.setArguments(args);
                // Each page receives whatever the presenter's getWordInfoBean returns at the
                // moment the page is created.
                fragment.setWordInfoBean(mPresenter.getWordInfoBean());
                return fragment;
            }
        });

        // An offscreen limit equal to the module count keeps every page alive, so
        // changeAllFontSize and cancelNetConnetion can reach all of them through the child
        // fragment manager.
        viewPager.setOffscreenPageLimit(moduleAttrsList.size());

        slidingTabLayout = (SlidingTabLayout2) convertView.findViewById(R.id.tl_indicator);
        slidingTabLayout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        // Tablets get 18f text, 20f padding, a 4-pixel-high indicator and a 50dp strip; other
        // devices get 15f text and a 45dp strip, with the indicator height left unchanged.
        if (ToolsUtils.isPad(getContext())) {
            slidingTabLayout.setTextsize(18f);
            slidingTabLayout.setTabPadding(20f);
            slidingTabLayout.setIndicatorHeight(4);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 4f);
            p.height = ToolsUtils.dip2px(getContext(), 50);
        } else {
            slidingTabLayout.setTextsize(15f);
            slidingTabLayout.setTabPadding(15f);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 2.5f);
            p.height = ToolsUtils.dip2px(getContext(), 45);
        }
        slidingTabLayout.setLayoutParams(p);

        // Copies the titles into the array form that setViewPager takes, in page order.
        String[] datas = new String[indicatorDatas.size()];
        for (int i = 0; i < indicatorDatas.size(); i++) {
            datas[i] = indicatorDatas.get(i);
        }
        slidingTabLayout.setViewPager(viewPager, datas);

        // Opens on the first module whose ID is 1, without scroll animation, and falls back to
        // page 0 at the last index. For IDs [3, 1, 5], index 1 is chosen at i=1; for [2, 4]
        // nothing matches, and i=1, the last index, sets page 0.
        for (int i = 0; i < moduleAttrsList.size(); i++) {
            if (moduleAttrsList.get(i).getId()==1) {
                viewPager.setCurrentItem(i, false);
                slidingTabLayout.setCurrentTab(i, true);
                break;
            }else if (i==moduleAttrsList.size()-1){
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        //请求课件数据
        Log.e("aaaa", "lazyLoad:CourseWareFragment");
        // Repeats the module list request made in onViewCreated.
        mPresenter.getCoursewareWordList(teachBookID, materialID);
    }

    @Override
    protected void cancelNetConnetion() {
        Log.e("aaaa", "cancelNetConnetion:CourseWareFragment");
        // Drops the presenter's pending request, then pauses every sub-page held by the child
        // fragment manager, not only the one on screen.
        mPresenter.removeConnection();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof CourseWareSubBaseFragment) {
                ((CourseWareSubBaseFragment) fragment).pauseOperate();
            }
        }
    }

    /**
     * Shows the empty placeholder and its message; because the stub inflates only once, later
     * calls do nothing.
     */
    private void showEmpty() {
        ViewStub viewStub = (ViewStub) convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            viewStub.inflate();
            TextView tvEmptyDescription = (TextView) convertView.findViewById(R.id.tv_empty_description);
            tvEmptyDescription.setText("暂无课件");
        }
    }


    @Override
    public void getKlgCommonList(List<KlgCommonBean> data) {

    }

    @Override
    public void loadingSuccess(List<CoureseWareModuleAttrs> list, BasePresenter.LoadStatus loadStatus) {
        // A null context means the fragment is detached, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        // A null or empty list shows the placeholder instead of tabs; either way isLoadingSussess
        // is set afterwards.
        if (list != null && list.size() > 0) {
            initView(list);
        } else {
            showEmpty();
        }
        isLoadingSussess = true;
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        isLoadingSussess = false;
        // Places the loading view below the tab strip so the tabs stay visible while data loads.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        p.addRule(RelativeLayout.BELOW, R.id.tl_indicator);
        loadingView.setLayoutParams(p);
        loadingView.requestLayout();
    }

    @Override
    public void loadingFailure(int code) {
        showFailureLoad(code);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Takes the book ID from the base class's teachMaterial for this request.
        mPresenter.getCoursewareWordList(teachMaterial.getTeachMaterialID(), materialID);
    }

    @Override
    protected void operateHeadHorizontal(boolean isHorizontal) {
        // When isHorizontal is true, the tab strip and divider are hidden and the current page is
        // told to hide its header; when false, they are shown again.
        slidingTabLayout.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.divider_line).setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        if (getCurrentFragment() != null) {
            getCurrentFragment().hideOrShowHead(isHorizontal);
        }
    }

    @Override
    protected boolean goBackWebView() {
        // Returns true only if the current page handled the back step in its web view, and false
        // when no page is available.
        if (getCurrentFragment() != null) {
            return getCurrentFragment().goBackForWebView();
        } else {
            return false;
        }
    }

    @Override
    protected void collectionEndTime() {
        // Pauses timing on the visible page only.
        if (getCurrentFragment() != null) {
            getCurrentFragment().pauseOperate();
        }
    }

    @Override
    protected void collectionStartTime() {
        // Resumes timing on the visible page only.
        if (getCurrentFragment() != null) {
            getCurrentFragment().resumeCollectionTime();
        }
    }

    @Override
    protected void changeFontSize(int fontSize, int factor) {
        // Applies the size to the visible page only; changeAllFontSize covers every page.
        if (getCurrentFragment() != null) {
            getCurrentFragment().upDateFontSize(fontSize, factor);
        }
    }

    @Override
    protected void changeAllFontSize(int fontSize, int factor) {
        // Before initView has run there are no pages, so there is nothing to update.
        if (viewPager==null){
            return;
        }
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof CourseWareSubBaseFragment) {
                ((CourseWareSubBaseFragment) fragment).upDateFontSize(fontSize, factor);
            }
        }
    }

    @Override
    protected int getModuleIDs() {
        if (getCurrentFragment() != null) {
            // Returns -1 when no page is available.
            return getCurrentFragment().getModuleIDforMainText();
        } else {
            return -1;
        }
    }

    @Override
    protected void updateMenuToolsShow() {
        if (getCurrentFragment() != null) {
            upDateMenuShowState(getCurrentFragment().getModuleIDforMainText(), getCurrentFragment().isSHowMenu());
        } else {
            upDateMenuShowState(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.removeConnection();
        }
    }

    @Override
    protected void updateViewPagerScroll(boolean s) {
        Log.e("eee", "课件。。。updateViewPagerScroll" + s);
    }

    @Override
    protected void resumeSaveTime() {
        if (getCurrentFragment() != null) {
            getCurrentFragment().onResumeTrain();
        }
    }

    /**
     * Finds the visible page by tag. FragmentStateAdapter adds each page under "f" plus its item
     * ID, and the default item ID equals the position, so page 2 is found as "f2". Returns null
     * before the pager exists or before that page has been added.
     */
    private CourseWareSubBaseFragment getCurrentFragment() {
        if (viewPager == null) {
            return null;
        }
        int index = viewPager.getCurrentItem();
        long id = viewPager.getAdapter().getItemId(index);
        String fragmentTag = "f" + id;
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment instanceof CourseWareSubBaseFragment) {
            return (CourseWareSubBaseFragment) fragment;
        } else {
            return null;
        }
    }

    public void showKlgDialog(String word, int type) {
        if (mPresenter != null) {
            // Passes the pager's current height to the presenter along with the word and its type.
            mPresenter.showNewWordsDialog(getChildFragmentManager(), word, type, viewPager.getHeight());
        }
    }

    /**
     * Returns false when there is no presenter; otherwise returns the presenter's own result.
     */
    public boolean showKlgContentDialog(String sceneID) {
        if (mPresenter != null) {
            return mPresenter.showKlgContentDialog(getChildFragmentManager(), sceneID);
        }
        return false;
    }

}
