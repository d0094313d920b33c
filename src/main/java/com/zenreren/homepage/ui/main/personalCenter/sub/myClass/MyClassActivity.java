/*
 * Shows one tab per teaching class, each tab backed by a fragment that loads that class's student
 * list. launch packs comma-separated class ids and names plus an exam type code into the intent.
 * setUpViewAndData parses them in initData before initView and initListener read the results.
 * initData fills classInfos and titles in the same order. When the extras are missing or do not
 * line up, it leaves both null and opens an exit dialog, and the two later steps return early on
 * null titles.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myClass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.PersonClassInfo;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import tablayout.SlidingTabLayout2;
import tablayout.listener.OnTabSelectListener;

public class MyClassActivity extends BaseActivity {
    ViewPager2 viewPager2;
    SlidingTabLayout2 tabLayout2;
    /**
     * Tab labels, index-aligned with classInfos so tab i shows the class whose fragment sits at
     * pager page i.
     */
    private String[] titles;
    private List<PersonClassInfo> classInfos;
    /**
     * Read from the intent and handed unchanged to every class fragment.
     */
    private String examTypeCode;

    /**
     * classId and className are comma-separated lists matched by position, e.g. "c1,c2" with
     * "Class A,Class B" gives two tabs.
     */
    public static void launch(Activity activity, String classId, String className, String examTypeCode) {
        Intent intent = new Intent(activity, MyClassActivity.class);
        intent.putExtra("classIds", classId);
        intent.putExtra("classNames", className);
        intent.putExtra("examTypeCode",examTypeCode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.ai_activity_class;
    }

    @Override
    protected void setUpViewAndData() {
        // initData must run first because initView and initListener both test titles and read
        // classInfos, which only initData fills.
        initData();
        initView();
        initListener();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected String getTitleName() {
        return "我的班级";
    }


    /**
     * Returns before touching any view when initData found no classes, so the pager and tab layout
     * stay unset on that path.
     */
    private void initView() {
        if (titles == null || titles.length == 0) return;
        viewPager2 = findViewById(R.id.viewpager);
        tabLayout2 = findViewById(R.id.tabLayout);
        tabLayout2.setBoldTxt(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tabLayout2.getLayoutParams();
        // Tablets get larger text, padding and a 50dp tab bar; phones get a 40dp bar. dip2px turns
        // these into pixels for the layout params.
        if (ToolsUtils.isPad(this)) {//根据是否为平板调整控件尺寸
            tabLayout2.setTextsize(16);
            tabLayout2.setTabPadding(15);
            tabLayout2.setIndicatorHeight(4);
            tabLayout2.setIndicatorMargin(0, 0, 0, 4);
            params.height = ToolsUtils.dip2px(this, 50);
        } else {
            tabLayout2.setTextsize(13);
            tabLayout2.setTabPadding(12);
            tabLayout2.setIndicatorMargin(0, 0, 0, 5);
            params.height = ToolsUtils.dip2px(this, 40);
        }
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Each page gets its own fragment built from the class id at the same position
                // plus the shared exam type code.
                return MyClassFragment.newInstance(classInfos.get(position).getClassID(),examTypeCode);
            }

            @Override
            public int getItemCount() {
                // Page count follows classInfos, which has the same length as titles, so pages and
                // tabs stay paired.
                return classInfos == null ? 0 : classInfos.size();
            }
        });
        // Binds the tabs to the pager with the titles array, one label per page.
        tabLayout2.setViewPager(viewPager2, titles);
    }

    private void initData() {
        String classIds = getIntent().getStringExtra("classIds");
        String classNames = getIntent().getStringExtra("classNames");
        examTypeCode = getIntent().getStringExtra("examTypeCode");
        // Both lists are required; a null or empty value for either ends parsing and shows the
        // exit dialog instead of tabs.
        if (classIds == null || classNames == null || TextUtils.isEmpty(classIds) || TextUtils.isEmpty(classNames)) {
            Log.e("aaaa", "传参为空！");
            setEmpty();
            return;
        }
        // String.split drops trailing empty parts, so "c1,c2," yields two ids; an input of only
        // commas yields zero and is caught below.
        String[] ids = classIds.split(",");
        String[] names = classNames.split(",");
        // Ids and names pair by index, so unequal counts, e.g. 3 ids and 2 names, cannot be
        // matched and are rejected.
        if (ids.length != names.length || ids.length == 0) {
            Log.e("aaa", "id和name长度不一致");
            setEmpty();
            return;
        }
        classInfos = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            classInfos.add(new PersonClassInfo(ids[i], names[i]));
        }
        // Built after classInfos so each title comes from the class at the same index.
        titles = new String[classInfos.size()];
        for (int i = 0; i < classInfos.size(); i++) {
            titles[i] = classInfos.get(i).getClassName();
        }
    }


    private void initListener() {
        // Same guard as initView: viewPager2 is only assigned there, so this must not run when no
        // classes were parsed.
        if (titles == null || titles.length == 0) return;
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        tabLayout2.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * The dialog's single button dismisses it and finishes the activity, leaving the screen when
     * there is no class data.
     */
    private void setEmpty() {
        DialogManager.getInstance().showEnsureDialog(this, "温馨提示", "暂无您的教学班信息！", "退出", new DialogManager.DialogCallBack() {
            @Override
            public void onEnsure(AlertDialog alertDialog) {
                alertDialog.dismiss();
                finish();
            }

            @Override
            public void onCancel(AlertDialog alertDialog) {
            }

            @Override
            public void onDismiss() {
            }
        });
    }
}
