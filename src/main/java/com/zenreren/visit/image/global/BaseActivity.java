/*
 * Template base for portrait activities. onCreate fixes the orientation, opens a private
 * SharedPreferences and calls initData, then setContentView, findView and initView. It posts
 * setListener and loadData to the decor view so they run after the current UI-thread work.
 * mWillContinue, which initData may change, decides only whether the transparent status bar is
 * applied; otherwise both branches are identical. There are also helpers for tablet detection,
 * status-bar spacer height and a scale-and-fade reveal.
 */
package com.zenreren.visit.image.global;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Captured when the instance is constructed, so subclasses can use it as the Activity
     * reference anywhere.
     */
    protected Activity mActivity= this;
    protected SharedPreferences sp;

    /**
     * A subclass that sets this to false in initData skips setStatusBarColor.
     */
    protected boolean mWillContinue=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        sp=this.getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // Runs before setContentView, so initData must not look up views.
        initData();
        if(mWillContinue){
            setContentView(getLayoutId());
            setStatusBarColor(this);
            findView();
            initView();
            // Posting defers listeners and loading until the views are set up and the current
            // message finishes.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    setListener();
                    loadData();
                }
            });
        }else{
            setContentView(getLayoutId());
            findView();
            initView();
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    setListener();
                    loadData();
                }
            });
        }
    }

    /**
     * The generic return is an unchecked cast; assigning the result to the wrong view type throws
     * ClassCastException at the caller.
     */
    protected <T extends View> T findView(int id){
        return  findViewById(id);
    }

    protected abstract int getLayoutId();
    protected abstract void initData();
    protected abstract void findView();
    protected abstract void initView();
    protected abstract void setListener();
    protected abstract void loadData();

    @Override
    public void onClick(View v) {

    }

    /**
     * On API 21 and above it draws behind a transparent status bar; on 19–20 it uses the
     * translucent status flag instead.
     */
    private void setDesignStyle(Activity activity){
        //将当前界面设置为沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }else if (Build.VERSION.SDK_INT>=19){
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置透明状态栏背景时需要将状态栏高度的View设置给沉浸式状态栏，不然背景色会飞到虚拟按键以上
     */
    protected void setStatusBarViewHeight(View view){
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without layout params yet is left unchanged.
        if(params!=null){
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ScreenSizeUtil.getStatusBarHeight(getApplicationContext());
            view.setLayoutParams(params);
        }
    }

    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup decorView = (ViewGroup) window.getDecorView();
            // setStatusBarColor only takes effect when the window draws system bar backgrounds.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    public static boolean isPad(Context context)
    {
        boolean returnVal = false;
        // Keeps only the size bits of screenLayout, so LARGE or XLARGE screens count as pads.
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        if(screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            returnVal = true;
        }
        else
        {
            returnVal = false;
        }
        return returnVal;
    }

    public void setVisibleSlowly(View view){
        if(view==null){
            return;
        }
        // An already visible view returns early, so repeated calls do not restart the animation.
        if(view.getVisibility()==View.VISIBLE){
            return;
        }
        view.setVisibility(View.VISIBLE);
        // X scale, Y scale and alpha each run from 0 to 1 over 500 ms, played together with an
        // accelerating interpolator.
        ObjectAnimator animScaleX=ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f).setDuration(500);
        ObjectAnimator animScaleY=ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f).setDuration(500);
        ObjectAnimator animAlpha= ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).setDuration(500);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(animScaleX, animScaleY, animAlpha);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();
    }

}
