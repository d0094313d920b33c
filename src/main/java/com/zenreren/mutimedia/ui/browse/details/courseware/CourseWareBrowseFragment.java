/*
 * Loads a teaching material's list of courseware modules through a presenter and shows one
 * swipeable page per module, with a sliding tab strip above the pages. onViewCreated reads the
 * material IDs from the arguments and starts the request. The result comes back through the
 * ICourseWareView callbacks: loadingSuccess either builds the pager or shows an empty state.
 * viewPager stays null until the first non-empty result, so the base-class hooks (font size,
 * timing, orientation, back navigation, menu state) look up the visible page through
 * getCurrentFragment and do nothing when it returns null.
 */
package com.zenreren.mutimedia.ui.browse.details.courseware;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.ICourseWareView;
import com.zenreren.mutimedia.model.CoureseWareModuleAttrs;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseBaseActivity;
import com.zenreren.mutimedia.ui.browse.details.courseware.subCourseWare.SubCourseWareBrowseBrowseFragment;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;
import com.zenreren.mutimedia.view.fragment.courseware.CourseWareSubBaseFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import tablayout.SlidingTabLayout2;

/**
 * 功能：主要课件
 */

public class CourseWareBrowseFragment extends CourseWareBaseFragment implements ICourseWareView {
    private static final String TAG = "CourseWareFragment";
    /**
     * Created in onViewCreated, so the dialog helpers and onDestroyView check it for null before
     * use.
     */
    protected CourseWareBrowsePresenter mPresenter;
    /**
     * Null until initView inflates the data stub; getCurrentFragment and changeAllFontSize depend
     * on that null check.
     */
    protected ViewPager2 viewPager;
    private SlidingTabLayout2 slidingTabLayout;
    /**
     * Tab titles, kept in the same order as the modules so tab i matches page i.
     */
    private List<String> indicatorDatas;
    private List<CoureseWareModuleAttrs> attrsList;
    private String teachBookID; //教材 id
    private String materialID;
    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_courseware;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "onViewCreated:CourseWareFragment");
        attrsList = new ArrayList<>();
        // Requires arguments to have been set; both IDs are later copied into every page's
        // arguments.
        teachBookID = getArguments().getString("teachMaterialID");
        materialID = getArguments().getString("materialID");

        mPresenter = new CourseWareBrowsePresenter(getContext(), this, this);
        // The answer arrives later through loadingSuccess, loadingFailure or showLoadingPg rather
        // than as a return value.
        mPresenter.getCoursewareWordList(teachBookID, materialID);

    }

    /**
     * 初始化 显示视图
     */
    private void initView(List<CoureseWareModuleAttrs> coureseWareModuleAttrs) {
        // The presenter callback can arrive after the fragment has detached; building views then
        // is skipped.
        if (getActivity() == null) return;
        // findViewById finds the ViewStub only until it is inflated, so the pager lookup and page
        // callback are set up on the first successful load only.
        ViewStub viewStub_data = (ViewStub) convertView.findViewById(R.id.viewstub_main_data);
        if (viewStub_data != null) {
            viewStub_data.inflate();
            indicatorDatas = new ArrayList<>();
            //翻页设置
            viewPager = (ViewPager2) convertView.findViewById(R.id.viewpager);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Any page other than index 1 re-enables the dialog.
                    if(position!=1){
                        enableShowDialog();
                    }
                    // After a swipe, the menu and time tracking follow the newly shown page; if
                    // that page's fragment cannot be found yet, the menu is hidden instead.
                    if (getCurrentFragment() != null) {
                        upDateMenuShowState(getCurrentFragment().getModuleIDforMainText(), getCurrentFragment().isSHowMenu());
                        resumeSaveTime();
                    } else {
                        upDateMenuShowState(false);
                    }
                    if(getActivity()!=null){
                        // Closes any keyboard left open by the page that was just left.
                        InputManager.getInstances(getContext()).hideALlSoftInput(getActivity());
                    }
                }
            });
        }
        // Clearing first makes a repeated load replace the titles and modules rather than append
        // to them.
        indicatorDatas.clear();
        attrsList.clear();
        attrsList.addAll(coureseWareModuleAttrs);
        // Collects one title per module in list order for the tab strip.
        for (CoureseWareModuleAttrs item : coureseWareModuleAttrs) {
            Bundle bundle = new Bundle();
            bundle.putString("teachMaterialID", teachBookID);
            bundle.putString("materialID", materialID);
            bundle.putInt("key_module", item.getId());
            SubCourseWareBrowseBrowseFragment fragment = new SubCourseWareBrowseBrowseFragment();
            fragment.setArguments(bundle);
            fragment.setWordInfoBean(mPresenter.getWordInfoBean());
            indicatorDatas.add(item.getTitle());
        }

        // Pages are created lazily from the same module list; each gets both material IDs plus its
        // module id under "key_module".
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return coureseWareModuleAttrs.size();
            }

            @Override
            public Fragment createFragment(int position) {
                CoureseWareModuleAttrs attrs = coureseWareModuleAttrs.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("teachMaterialID", teachBookID);
                bundle.putString("materialID", materialID);
                bundle.putInt("key_module", attrs.getId());
                SubCourseWareBrowseBrowseFragment fragment = new SubCourseWareBrowseBrowseFragment();
                fragment.setArguments(bundle);
                fragment.setWordInfoBean(mPresenter.getWordInfoBean());
                return fragment;
            }
        });

        // A limit equal to the module count keeps every page alive once created, e.g. 4 modules
        // gives a limit of 4. This lets getChildFragmentManager().getFragments() reach all pages.
        viewPager.setOffscreenPageLimit(coureseWareModuleAttrs.size());

        slidingTabLayout = (SlidingTabLayout2) convertView.findViewById(R.id.tl_indicator);
        slidingTabLayout.setVisibility(View.VISIBLE);
        // The cast requires the tab strip's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        // Tablets get larger text, padding and a 50dp strip; phones get 15sp-sized text, 15
        // padding, a smaller indicator margin and a 45dp strip.
        if (ToolsUtils.isPad(getContext())) {
            slidingTabLayout.setTextsize(18);
            slidingTabLayout.setTabPadding(20f);
            slidingTabLayout.setIndicatorHeight(4);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 4);
            layoutParams.height = ToolsUtils.dip2px(getContext(), 50f);
        } else {
            slidingTabLayout.setTextsize(15);
            slidingTabLayout.setTabPadding(15f);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 2.5f);
            layoutParams.height = ToolsUtils.dip2px(getContext(), 45f);
        }
        slidingTabLayout.setLayoutParams(layoutParams);
        //设置顶部tab 切换样式
        String[] titleIndecator = new String[indicatorDatas.size()];
        for (int j = 0; j < indicatorDatas.size(); j++)
            titleIndecator[j] = indicatorDatas.get(j);
        slidingTabLayout.setViewPager(viewPager, titleIndecator);
        // Opens on the first module whose id is 1, without animation, and syncs the tab. If none
        // matches, the last pass falls back to page 0. Example: ids [3,1,5] open page 1; ids [3,5]
        // reach i=1 with no match and open page 0.
        for (int i = 0; i < coureseWareModuleAttrs.size(); i++) {
            if (coureseWareModuleAttrs.get(i).getId() == 1) {   //主要课件
                viewPager.setCurrentItem(i, false);
                slidingTabLayout.setCurrentTab(i, true);
                break;
            }else if(i==coureseWareModuleAttrs.size()-1){
                viewPager.setCurrentItem(0);
            }
        }

    }


    @Override
    protected void lazyLoad() {
        Log.e("aaaa", "lazyLoad:CourseWareFragment");
        // Repeats the same request made in onViewCreated.
        mPresenter.getCoursewareWordList(teachBookID,materialID);
    }

    @Override
    protected void cancelNetConnetion() {
        Log.e("aaaa", "cancelNetConnetion:CourseWareFragment");
        // Stops the pending request, then pauses every live child page, not only the visible one.
        mPresenter.removeConnection();
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof CourseWareSubBaseFragment) {
                ((CourseWareSubBaseFragment) f).pauseOperate();
            }
        }
    }


    /**
     * 课件为空
     */
    private void showEmpty() {
        // The empty stub is inflated once; later calls find null and leave the existing empty view
        // as it is.
        ViewStub viewStub_empty = (ViewStub) convertView.findViewById(R.id.viewstub_empty);
        if (viewStub_empty != null) {
            viewStub_empty.inflate();
            TextView tv_empty_description = convertView.findViewById(R.id.tv_empty_description);
            tv_empty_description.setText("暂无课件");
        }
    }

    /**
     * 加载成功
     */
    @Override
    public void loadingSuccess(List<CoureseWareModuleAttrs> attrs2, BasePresenter.LoadStatus status) {
        // The view may already be gone when the callback fires.
        if (getContext() == null) return;
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        // A null or empty list shows the empty state instead of the pager.
        if (attrs2 != null && attrs2.size() > 0) {
            initView(attrs2);
        } else {  //课件为空
            showEmpty();
        }
        // Marked as loaded for empty results too.
        isLoadingSussess = true;
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        isLoadingSussess = false;
        // Places the loading view below the tab strip so the tabs remain visible while a page
        // reloads.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tl_indicator);
        loadingView.setLayoutParams(layoutParams);
        loadingView.requestLayout();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Re-requests using the base class's teachMaterial ID and the stored materialID.
        mPresenter.getCoursewareWordList(teachMaterial.getTeachMaterialID(), materialID);
    }


    @Override
    protected void operateHeadHorizontal(boolean isHorizontal) {
        // In horizontal mode the tab strip and divider are hidden, and the visible page hides its
        // own head too.
        if (slidingTabLayout != null)
            slidingTabLayout.setVisibility(isHorizontal ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.divider_line).setVisibility(!isHorizontal ? View.VISIBLE : View.GONE);
        if (getCurrentFragment() != null)
            getCurrentFragment().hideOrShowHead(isHorizontal);
    }

    @Override
    protected boolean goBackWebView() {
        if (getCurrentFragment() != null) {
            // Returns false when no page exists, so the caller handles back itself.
            return getCurrentFragment().goBackForWebView();
        }
        return false;
    }

    @Override
    protected void collectionEndTime() {
        if (getCurrentFragment() != null) {
            // Only the visible page's timing is paused.
            getCurrentFragment().pauseOperate();
        }
    }

    @Override
    protected void collectionStartTime() {
        if (getCurrentFragment() != null) {
            // Only the visible page resumes its timing.
            getCurrentFragment().resumeCollectionTime();
        }
    }

    @Override
    protected void changeFontSize(int type, int size) {
        if (getCurrentFragment() != null) {
            // Only the visible page changes; changeAllFontSize updates every live page.
            getCurrentFragment().upDateFontSize(type, size);
        }
    }

    @Override
    protected void changeAllFontSize(int type, int size) {
        if (viewPager == null) return;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof SubCourseWareBrowseBrowseFragment) {
                ((SubCourseWareBrowseBrowseFragment) f).upDateFontSize(type, size);
            }
        }
    }

    @Override
    protected int getModuleIDs() {
        if (getCurrentFragment() != null) {
            // Returns -1 when no page is showing.
            return getCurrentFragment().getModuleIDforMainText();
        }
        return -1;
    }

    @Override
    protected void updateMenuToolsShow() {
        if (getCurrentFragment() != null) {
            // Same menu refresh the page-change callback performs.
            upDateMenuShowState(getCurrentFragment().getModuleIDforMainText(), getCurrentFragment().isSHowMenu());
        } else {
            upDateMenuShowState(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the request so its callback does not try to update a destroyed view.
        if (mPresenter != null) mPresenter.removeConnection();
    }

    @Override
    protected void updateViewPagerScroll(boolean isAllow) {
        // Only logs; paging is not changed here.
        Log.e("eee", "课件。。。updateViewPagerScroll" + isAllow);
    }

    @Override
    protected void resumeSaveTime() {
        // Resumes the visible page's training state; called after every page switch.
        if (getCurrentFragment() != null) {
            getCurrentFragment().onResumeTrain();
        }
    }

    private SubCourseWareBrowseBrowseFragment getCurrentFragment() {
        // Returns null before the first successful load, and also when the current page has not
        // been created yet.
        if (viewPager == null) return null;
        int currentItem = viewPager.getCurrentItem();
        // FragmentStateAdapter's default item id is the position, so page 2 is looked up under the
        // tag "f2".
        long itemId = viewPager.getAdapter().getItemId(currentItem);
        // FragmentStateAdapter tags its fragments as "f" + itemId
        Fragment fragment = getChildFragmentManager().findFragmentByTag("f" + itemId);
        if (fragment instanceof SubCourseWareBrowseBrowseFragment) {
            return (SubCourseWareBrowseBrowseFragment) fragment;
        }
        return null;
    }

    /**
     * 生词
     *
     * @param word
     */
    public void showKlgDialog(String word, int type) {
        if (mPresenter != null) {
            // The pager height is passed to size the dialog, so this must only run after initView
            // has set viewPager.
            mPresenter.showNewWordsDialog(getChildFragmentManager(), word, type, viewPager.getHeight());
        }
    }

    /**
     * 知识卡片
     *
     * @param word
     */
    public boolean showKlgContentDialog(String word) {
        if (mPresenter != null) {
            // Returns whatever the presenter reports, or false when there is no presenter.
            return mPresenter.showKlgContentDialog(getChildFragmentManager(), word);
        }
        return false;
    }

    @Override
    public void getKlgCommonList(List<KlgCommonBean> list) {
        // The list is handed to the host activity only when it is a
        // CourseWareDetailsBrowseBaseActivity; otherwise it is dropped.
        if (getActivity() instanceof CourseWareDetailsBrowseBaseActivity) {
            ((CourseWareDetailsBrowseBaseActivity) getActivity()).setKlgCommonBeanList(list);
        }
    }
}
