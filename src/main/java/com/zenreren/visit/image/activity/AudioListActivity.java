package com.zenreren.visit.image.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.adapter.AudioPagerAdapter;
import com.zenreren.visit.image.global.ScreenSizeUtil;
import com.zenreren.visit.image.view.CommentDialog;

import java.util.Arrays;

/**
 * Audio counterpart of VideoListActivity: hosts one "最近文件" page with the tab bar hidden. The Flag extra is kept for getFlag, and MaxSelect
 * is forwarded to the pager adapter.
 */
public class AudioListActivity extends AppCompatActivity implements View.OnClickListener, CommentDialog.ICommentInput {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView iv_back;
    private String flag;
    AudioPagerAdapter adapter;
    private int currentPosition = 0;
    private String[] titles = {"最近文件"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visit_image_activity_audio_list);
        flag = getIntent().getStringExtra("Flag");


        // The window is set to draw under the status bar first, then statusBarView is sized to the
        // bar height so content starts below it.
        setStatusBarColor(this);
        View statusBarView = findViewById(R.id.statusBarView);
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
            statusBarView.setLayoutParams(layoutParams);
        }

        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("添加音频文件");
        adapter = new AudioPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // With a single title the tabs are hidden. The two listeners below still keep tab and page
        // in step: tab taps move the pager, and swipes move the tab.
        mTabLayout.setVisibility(View.GONE);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentPosition = tab.getPosition();
                Log.e("aaaaaaaaaaaaaaaaa", "当前是第几个fragment：" + currentPosition);
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));


        // Defaults to 3 when the caller sends no MaxSelect. It is set before refreshData so pages
        // are created with the limit in place.
        adapter.setMaxSelect(getIntent().getIntExtra("MaxSelect", 3));
        adapter.refreshData(Arrays.asList(titles));

    }

    /**
     * On API 21+ content is laid out under a transparent status bar. On 19–20 the translucent
     * status flag is used instead, and below 19 nothing changes.
     */
    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
            // 这个bit点表示控件尽可能使用全部的窗口空间
            // 5.0以上window.setStatusBarColor()才管用
            View decorView = window.getDecorView();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            // 设置状态栏为透明色
            window.setStatusBarColor(Color.TRANSPARENT);
            return;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
            WindowManager.LayoutParams winParams = window.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            window.setAttributes(winParams);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Returns the Flag extra as received, or null when the caller sent none.
     */
    public String getFlag() {
        return flag;
    }

    @Override
    public void onComment(String commentStr) {
        Log.e("aaaaaaaaaaaa", "发布的评论是：" + commentStr);
    }
}
