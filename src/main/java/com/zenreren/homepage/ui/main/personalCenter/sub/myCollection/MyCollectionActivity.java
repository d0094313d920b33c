/*
 * Hosts the "my collection" screen as a ViewPager2 of four fragment pages bound to a
 * SlidingTabLayout2. setUpViewAndData fills the tab title list and then builds the pager and tabs,
 * so the titles and the page count must line up by position. Tab text, padding, indicator and bar
 * height depend on whether the device is a pad. Activity results are passed on to the fragment on
 * the current page, found by the tag FragmentStateAdapter gives each page it adds.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.classlessplan.ui.collection.myColletion.ClassPlanlCollectionFragment;
import com.zenreren.homepage.R;
import com.zenreren.znbkxx.testreview.quesFavourite.MyCollectionFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import tablayout.SlidingTabLayout2;

public class MyCollectionActivity extends BaseActivity {
    /**
     * Tab titles; the index of each title equals the pager position of its page.
     */
    private List<String> specialTopicList;
    private ViewPager2 viewPager;
    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_my_collection;
    }

    @Override
    protected void setUpViewAndData() {
        // initData must run first because initView sizes the title array from specialTopicList,
        // which is still null before initData.
        initData();
        initView();
    }

    /**
     * Starts the screen as a plain activity with no result requested.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }
    /**
     * Four titles, in the order createFragment maps positions 0 to 3.
     */
    private void initData(){
        specialTopicList = new ArrayList<>();
        specialTopicList.add("教材学习");
        specialTopicList.add("课堂教案");
        specialTopicList.add("课前预习");
        specialTopicList.add("错题本");
    }
    private void initView() {
        SlidingTabLayout2 tabLayout = this.findViewById(R.id.tl_indicator);
        // The cast requires the tab bar's parent to be a RelativeLayout; the height changed below
        // only takes effect when the params are set back later.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
        //设置tab的字体大小，字体间的padding，指示器的高度和边距
        if (ToolsUtils.isPad(this)) {
            // Pad layout: larger text and padding, a 4 px-high indicator and a 50 dp bar.
            tabLayout.setTextsize(18);
            tabLayout.setTabPadding(15);
            tabLayout.setIndicatorHeight(4);
            tabLayout.setIndicatorMargin(0, 0, 0, 4);
            layoutParams.height = ToolsUtils.dip2px(this, 50);
        } else {
            // Phone layout leaves the indicator height unchanged and uses a 40 dp bar.
            tabLayout.setTextsize(15);
            tabLayout.setTabPadding(1);
            tabLayout.setIndicatorMargin(0, 0, 0, 5);
            layoutParams.height = ToolsUtils.dip2px(this, 40);
        }

        viewPager = this.findViewById(R.id.viewPager);
        tabLayout.setTabSpaceEqual(true);

        // Pages are created on demand by position, and each gets its index plus empty topic name
        // and ID arguments.
        viewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment;
                // Position 0 falls through to the default branch, so page order is teaching
                // material, class plan, preview, then question favourites.
                switch (position){
                    case 1:
                        fragment = new ClassPlanlCollectionFragment();
                        break;
                    case 2:
                        fragment = new PreviewCollectionFragment();
                        break;
                    case 3:
                        fragment = new MyCollectionFragment();
                        break;
                    case 4:
                        fragment = new MyCollectionFragment();
                        break;
                    default:
                        fragment = new TeachMaterialCollectionFragment();
                        break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                bundle.putString("specialTopicName", "");
                bundle.putString("specialTopicID", "");
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Must match the four titles, so that each page has one tab.
                return 4;
            }
        });

        // Applies the height chosen in the pad or phone branch.
        tabLayout.setLayoutParams(layoutParams);
        String[] title = new String[specialTopicList.size()];
        for (int i = 0; i < specialTopicList.size(); i++) {
            title[i] = specialTopicList.get(i);
        }

        // Binds after the adapter is set, so the tab bar can read the page count.
        tabLayout.setViewPager(viewPager, title);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("onActivityResult", "requestCode:"+requestCode+",resultCode:"+resultCode);
        // Skips forwarding if the pager or adapter is not set up yet.
        if(viewPager != null && viewPager.getAdapter() != null){
            int currentItem = viewPager.getCurrentItem();
            // FragmentStateAdapter's default item ID is the position, so on the preview page this
            // gives 2 and the tag "f2".
            long fragmentPosition = viewPager.getAdapter().getItemId(currentItem);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("f" + fragmentPosition);
            if(fragment != null) {
                // Lets the page run its own requestCode and resultCode checks, such as the preview
                // page's reload.
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected String getTitleName() {
        // Toolbar title supplied to the base activity.
        return "我的收藏";
    }

}
