/*
 * Hosts the courseware module tabs. When the view is created it asks CourseWarePresenter for the
 * module list. loadingSuccess then either builds a ViewPager2 with one child page per module and a
 * SlidingTabLayout2 of their titles, or shows an empty stub. Base-class hooks such as font size,
 * hiding the head, time collection and web back navigation are forwarded to the visible child,
 * which getCurrentFragment finds by the adapter's fragment tag. cancelNetConnetion and
 * onDestroyView drop the presenter connection, and cancelNetConnetion also pauses the child pages.
 */
package com.zenreren.mutimedia.view.fragment.courseware;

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
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.fragment.CourseWareBaseFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.InputManager;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import tablayout.SlidingTabLayout2;

public class CourseWareFragment extends CourseWareBaseFragment implements ICourseWareView {

    private static final String TAG = "CourseWareFragment";

    /**
     * Created in onViewCreated; every later request and the connection teardown go through this
     * instance.
     */
    protected CourseWarePresenter mPresenter;

    private SlidingTabLayout2 slidingTabLayout;

    /**
     * Tab titles in the same order as the module list, so title i labels pager page i; the list is
     * created only when the main stub is first inflated.
     */
    private List<String> indicatorDatas;

    protected ViewPager2 viewPager;

    /**
     * Copy of the latest module list, read by the page callback to look up the id of the selected
     * page.
     */
    private List<CoureseWareModuleAttrs> attrsList;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_courseware;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaa", "onViewCreated:CourseWareFragment");
        attrsList = new ArrayList<>();
        mPresenter = new CourseWarePresenter(getContext(), this, this);
        // The result arrives later in loadingSuccess, or in loadingFailure if the request fails.
        mPresenter.getCoursewareWordList(teachMaterial.getTeachMaterialID(), materialID);
    }

    /**
     * Expects a non-empty module list; loadingSuccess only calls it in that case.
     */
    private void initView(List<CoureseWareModuleAttrs> coureseWareModuleAttrs) {
        if (getActivity() == null) {
            return;
        }
        // A ViewStub is gone from the hierarchy after inflate, so the pager and its page callback
        // are set up only on the first call, and later calls reuse them.
        ViewStub mainViewStub = convertView.findViewById(R.id.viewstub_main_data);
        if (mainViewStub != null) {
            mainViewStub.inflate();
            indicatorDatas = new ArrayList<>();
            viewPager = convertView.findViewById(R.id.viewpager);
            viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // The bounds check guards against a position beyond the stored list; selecting
                    // any page other than the main text (id 1) calls enableShowDialog.
                    if (position < attrsList.size() && attrsList.get(position).getId() != 1)
                        enableShowDialog();
                    // The child may not exist yet when its page is first selected, and in that
                    // case the menu is shown as off.
                    if (getCurrentFragment() != null) {
                        upDateMenuShowState(getCurrentFragment().getModuleIDforMainText(), getCurrentFragment().isSHowMenu());
                        resumeSaveTime();
                    } else {
                        upDateMenuShowState(false);
                    }
                    //hideKeyboard
                    if (getActivity() != null)
                        InputManager.getInstances(getContext()).hideALlSoftInput(getActivity());
                }
            });
        }
        // Clearing before refilling keeps a reload from appending a second set of titles and
        // modules.
        indicatorDatas.clear();
        attrsList.clear();
        attrsList.addAll(coureseWareModuleAttrs);
        // Collects one title per module in list order, and for the main-text module (id 1) hands
        // the presenter's word info to CourseWareDetailsActivity.
        for (CoureseWareModuleAttrs coureseWareModuleAttr : coureseWareModuleAttrs) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("teachMaterial", teachMaterial);
            bundle.putString("teachMaterialID", materialID);
            // Expects the arguments to be present, since getArguments() is dereferenced here and
            // in createFragment.
            bundle.putString("actName", getArguments().getString("actName"));
            switch (coureseWareModuleAttr.getId()) {
                case 0://课前预热
                    PreClassWarmUpFragment preClassWarmUpFragment = new PreClassWarmUpFragment();
                    bundle.putInt("key_module", 0);
                    preClassWarmUpFragment.setArguments(bundle);
                    indicatorDatas.add(coureseWareModuleAttr.getTitle());
                    break;

                case 1://正文
                    MainBodyTextFragment mainBodyFragment = new MainBodyTextFragment();
                    bundle.putInt("key_module", 1);
                    mainBodyFragment.setArguments(bundle);
                    mainBodyFragment.setWordInfoBean(mPresenter.getWordInfoBean());
                    indicatorDatas.add(coureseWareModuleAttr.getTitle());
                    if (getActivity() instanceof CourseWareDetailsActivity) {
                        ((CourseWareDetailsActivity) getActivity()).getWordInfoBean(mPresenter.getWordInfoBean());
                    }
                    break;

                case 2:
                    ProcessKnowledgeFragment expandFragment = new ProcessKnowledgeFragment();
                    bundle.putInt("key_module", 2);
                    expandFragment.setArguments(bundle);
                    indicatorDatas.add(coureseWareModuleAttr.getTitle());
                    break;
                case 3:
                    ProcessKnowledgeFragment excercisesFragment = new ProcessKnowledgeFragment();
                    bundle.putInt("key_module", 3);
                    excercisesFragment.setArguments(bundle);
                    indicatorDatas.add(coureseWareModuleAttr.getTitle());
                    break;
                case 4:
                    ProcessKnowledgeFragment expandExercisesFragment = new ProcessKnowledgeFragment();
                    bundle.putInt("key_module", 4);
                    expandExercisesFragment.setArguments(bundle);
                    indicatorDatas.add(coureseWareModuleAttr.getTitle());
                    break;
                default:
                    ProcessKnowledgeFragment defaultFragment = new ProcessKnowledgeFragment();
                    bundle.putInt("key_module", coureseWareModuleAttr.getId());
                    defaultFragment.setArguments(bundle);
                    indicatorDatas.add(coureseWareModuleAttr.getTitle());
                    break;
            }
        }

        // Pages are created on demand by id: 0 becomes the warm-up page, 1 the main-text page with
        // the presenter's word info, and any other id a ProcessKnowledgeFragment. For example, id
        // 7 falls to the default case and gets key_module 7.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return coureseWareModuleAttrs.size();
            }

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment = null;
                CoureseWareModuleAttrs item = coureseWareModuleAttrs.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("teachMaterial", teachMaterial);
                bundle.putString("teachMaterialID", materialID);
                // Both teachMaterialID and materialID carry the same materialID value.
                bundle.putString("materialID", materialID);
                bundle.putString("actName", getArguments().getString("actName"));

                switch (item.getId()) {
                    case 0://课前预热
                        fragment = new PreClassWarmUpFragment();
                        bundle.putInt("key_module", 0);
                        break;

                    case 1://正文
                        MainBodyTextFragment mainBodyFragment = new MainBodyTextFragment();
                        fragment = mainBodyFragment;
                        mainBodyFragment.setWordInfoBean(mPresenter.getWordInfoBean());
                        bundle.putInt("key_module", 1);
                        break;

                    case 2:
                        fragment = new ProcessKnowledgeFragment();
                        bundle.putInt("key_module", 2);
                        break;
                    case 3:
                        fragment = new ProcessKnowledgeFragment();
                        bundle.putInt("key_module", 3);
                        break;
                    case 4:
                        fragment = new ProcessKnowledgeFragment();
                        bundle.putInt("key_module", 4);
                        break;
                    default:
                        fragment = new ProcessKnowledgeFragment();
                        bundle.putInt("key_module", item.getId());
                        break;
                }
                // CourseWareSubBaseFragment reads key_module back as its moduleID.
                fragment.setArguments(bundle);
                return fragment;
            }
        });
        // A limit equal to the page count keeps every module page created and attached, so the
        // child-fragment loops in cancelNetConnetion and changeAllFontSize reach all pages, not
        // just the neighbours of the current one.
        viewPager.setOffscreenPageLimit(coureseWareModuleAttrs.size());
        slidingTabLayout = convertView.findViewById(R.id.tl_indicator);
        slidingTabLayout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) slidingTabLayout.getLayoutParams();
        // Tablets get larger text, padding and indicator and a 50dp tab bar, while phones get a
        // 45dp tab bar; dip2px converts the height to pixels.
        if (ToolsUtils.isPad(getContext())) {
            slidingTabLayout.setTextsize(18);
            slidingTabLayout.setTabPadding(20);
            slidingTabLayout.setIndicatorHeight(4);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 4);
            lp.height = ToolsUtils.dip2px(getContext(), 50);
        } else {
            slidingTabLayout.setTextsize(15);
            slidingTabLayout.setTabPadding(15);
            slidingTabLayout.setIndicatorMargin(0, 0, 0, 2.5f);
            lp.height = ToolsUtils.dip2px(getContext(), 45);
        }

        slidingTabLayout.setLayoutParams(lp);

        // Copies the titles into the array form that setViewPager takes.
        String[] strs = new String[indicatorDatas.size()];
        for (int i = 0; i < indicatorDatas.size(); i++) {
            strs[i] = indicatorDatas.get(i);
        }
        slidingTabLayout.setViewPager(viewPager, strs);

        // The moduleID argument must be a numeric string, or parseInt throws. The loop jumps
        // without animation to the first page whose id matches. With ids [0,1,2] and "2" it
        // selects page 2. With "5" nothing matches, so on reaching the last index it selects page
        // 0. A match on the last index breaks out before that fallback runs.
        int modId = Integer.parseInt(getArguments().getString("moduleID"));
        for (int i = 0; i < coureseWareModuleAttrs.size(); i++) {
            if (coureseWareModuleAttrs.get(i).getId() == modId) {
                viewPager.setCurrentItem(i, false);
                slidingTabLayout.setCurrentTab(i, true);
                break;
            }

            if (i == coureseWareModuleAttrs.size() - 1) {
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    protected void lazyLoad() {
        Log.e("aaaa", "lazyLoad:CourseWareFragment");
        // Re-requests the same module list as onViewCreated.
        mPresenter.getCoursewareWordList(teachMaterial.getTeachMaterialID(), materialID);
    }

    @Override
    protected void cancelNetConnetion() {
        Log.e("aaaa", "cancelNetConnetion:CourseWareFragment");
        // Drops this fragment's request, then pauses every child page, not only the visible one.
        mPresenter.removeConnection();

        for (Fragment childFragment : getChildFragmentManager().getFragments()) {
            if (childFragment instanceof CourseWareSubBaseFragment)
                ((CourseWareSubBaseFragment) childFragment).pauseOperate();
        }
    }

    private void showEmpty() {
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_empty);
        if (viewStub != null) {
            // The stub inflates only once, so the empty text is set only on the first empty
            // result.
            viewStub.inflate();
            ((TextView) convertView.findViewById(R.id.tv_empty_description)).setText("暂无课件");
        }
    }

    @Override
    public void loadingSuccess(List<CoureseWareModuleAttrs> coureseWareModuleAttrs, BasePresenter.LoadStatus loadStatus) {
        // A null context means the fragment is no longer attached, so the result is dropped.
        if (getContext() == null) {
            return;
        }
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        // A null or empty list shows the empty stub instead of tabs.
        if (coureseWareModuleAttrs != null && coureseWareModuleAttrs.size() > 0)
            initView(coureseWareModuleAttrs);
        else
            showEmpty();

        // The flag is set even when the result was empty.
        isLoadingSussess = true;
    }

    @Override
    public void getKlgCommonList(List<KlgCommonBean> klgCommonBeans) {

    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
        isLoadingSussess = false;

        // Places the loading view below the tab bar so the tabs stay visible while loading;
        // loadingView must not be null here.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
        lp.addRule(RelativeLayout.BELOW, R.id.tl_indicator);
        loadingView.setLayoutParams(lp);
        loadingView.requestLayout();
    }

    @Override
    public void loadingFailure(int msg) {
        showFailureLoad(msg);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.getCoursewareWordList(teachMaterial.getTeachMaterialID(), materialID);
    }

    @Override
    protected void operateHeadHorizontal(boolean isHidden) {
        // The tab bar may not exist yet if no module list has loaded.
        if (slidingTabLayout != null)
            slidingTabLayout.setVisibility(isHidden ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.divider_line).setVisibility(isHidden ? View.GONE : View.VISIBLE);
        if (getCurrentFragment() != null)
            getCurrentFragment().hideOrShowHead(isHidden);
    }

    @Override
    protected boolean goBackWebView() {
        if (getCurrentFragment() != null) {
            // Returns false when no page is current, leaving back handling to the caller.
            return getCurrentFragment().goBackForWebView();
        }
        return false;
    }

    @Override
    protected void collectionEndTime() {
        if (getCurrentFragment() != null)
            getCurrentFragment().pauseOperate();
    }

    @Override
    protected void collectionStartTime() {
        if (getCurrentFragment() != null)
            getCurrentFragment().resumeCollectionTime();
    }

    @Override
    protected void changeFontSize(int key, int fontSize) {
        if (getCurrentFragment() != null)
            getCurrentFragment().upDateFontSize(key, fontSize);
    }

    @Override
    protected void changeAllFontSize(int key, int fontSize) {
        // Before the pager exists there are no child pages to update.
        if (viewPager == null) {
            return;
        }

        for (Fragment childFragment : getChildFragmentManager().getFragments()) {
            if (childFragment instanceof CourseWareSubBaseFragment) {
                ((CourseWareSubBaseFragment) childFragment).upDateFontSize(key, fontSize);
            }
        }
    }

    @Override
    protected int getModuleIDs() {
        if (getCurrentFragment() != null)
            return getCurrentFragment().getModuleIDforMainText();
        // -1 signals that no module page is current.
        return -1;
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
        if (mPresenter != null)
            mPresenter.removeConnection();
    }

    @Override
    protected void updateViewPagerScroll(boolean isCanScroll) {
        // Only logs; the courseware pager's scrolling is not changed here.
        Log.e("eee", "课件。。。updateViewPagerScroll" + isCanScroll);
    }

    @Override
    protected void resumeSaveTime() {
        if (getCurrentFragment() != null)
            getCurrentFragment().onResumeTrain();
    }

    /**
     * Returns the visible module page, or null if there is no pager, the page is not created yet,
     * or the page is not a CourseWareSubBaseFragment.
     */
    private CourseWareSubBaseFragment getCurrentFragment() {
        if (viewPager == null)
            return null;
        int currentItem = viewPager.getCurrentItem();
        // With the adapter's default item ids, the id equals the position, so page 2 is looked up
        // under the tag "f2".
        long itemId = viewPager.getAdapter().getItemId(currentItem);

        // FragmentStateAdapter tags its fragments as "f" + itemId
        Fragment f = getChildFragmentManager().findFragmentByTag("f" + itemId);
        return f instanceof CourseWareSubBaseFragment ? (CourseWareSubBaseFragment) f : null;
    }


}
