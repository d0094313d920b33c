/*
 * Base activity for the authentication screens: it locks the screen to portrait, installs a shared
 * base layout, and wraps whatever content a subclass sets into that layout's root_layout, with an
 * optional toolbar placed before it. An eye-protection flag read from SharedPreferences decides
 * whether a tinted overlay is laid over the whole window. Each instance registers itself with
 * ActivityManageUtils in onCreate and is handed back to it in onDestroy. Subclasses must call
 * setContentView only after super.onCreate, because the wrapping needs the base layout already
 * installed, and the toolbar helpers need a toolbar stored by initToolbar.
 */
package com.zenreren.cpbase.authentication.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.library.ActivityManageUtils;
import com.zenreren.cpbase.authentication.utils.StatusBarUtil;
import com.zenreren.cpbase.authentication.utils.ToastUtil;
import com.zenreren.cpbase.authentication.view.ProDialog;

public class BaseActivity extends AppCompatActivity {

    public static final String TAG = "login";
    protected Toolbar toolbar;
    /**
     * Action bar height in pixels, resolved from the theme by initToolbar; it stays 0 if the
     * attribute does not resolve.
     */
    public int mActionBarHei;
    /**
     * Container from the base layout into which setContentView(View) places the toolbar and the
     * content.
     */
    private LinearLayout rootLayout;
    /**
     * Created on the first showProcessDialog call and reused afterwards.
     */
    private ProDialog mProDialog;
    /**
     * Cached by hideKeyboard on first use.
     */
    private InputMethodManager inputManager;

    /**
     * Tint overlay that openHealthEye adds to the decor view; it is null until then, and
     * closeHealthEye removes this same view.
     */
    private FrameLayout frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //设置手机竖屏显示
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        // Calls the superclass version directly to install the base layout, because the overridden
        // setContentView would instead try to wrap content into it.
        super.setContentView(R.layout.authentication_activity_authentication_base);
        // Registration that pairs with finishActivity in onDestroy.
        addActivity();

        // 读取护眼模式开关
        SharedPreferences mPreferences = getSharedPreferences("sp_eye_health", 0);
        boolean mOpenEye = mPreferences.getBoolean("key_eye_protect", false);

        if(mOpenEye){
            openHealthEye();
        }else{
            closeHealthEye();
        }
    }

    /**
     * 开启护眼模式
     */
    public void openHealthEye() {
        // The overlay is added to the decor view last and at full size, so it is drawn above the
        // content placed there by setContentView.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        frameLayout = new FrameLayout(getApplicationContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        decorView.addView(frameLayout, lp);

        // Applies the tint to the new overlay, so it must run after frameLayout is assigned.
        getData();
    }

    /**
     * 关闭护眼模式
     */
    public void closeHealthEye() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.removeView(frameLayout);
    }

    /**
     * 调色
     */
    public void getData() {
        // A fixed strength of 20 on a scale of 80 gives abs = 0.25, which truncates to alpha 45,
        // red 152, green 137 and blue 45: a translucent warm tint.
        int progress = 20;
        float abs = Float.valueOf(progress)/80;
        int alpha = (int) (180 * abs);
        int red = (int) (200 - (200-10) * abs);
        int green = (int) (180 - (180-10) * abs);
        int blue = (int) (60 - 60 * abs);
        frameLayout.setBackgroundColor(Color.argb(alpha, red, green, blue));
    }


    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, and the height stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the view gets its layout params when setContentView(View)
        // adds it to root_layout.
        View view = View.inflate(this, layoutResID, null);
        this.setContentView(view);
    }

    protected void initContentView(int layoutResID) {
        // Bypasses the wrapping and replaces the whole base layout, so no default toolbar is
        // added; a layout used here can pair with the no-argument initToolbar, which looks up its
        // own toolbar.
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        // root_layout comes from the base layout installed in onCreate; if it is absent, the given
        // view is simply not shown.
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        if (rootLayout == null) {
            return;
        }
        // The toolbar is added before the content, so it comes first among root_layout's children.
        if (isAddToolbar()) {
            // The window is made transparent behind the status bar, which is why initToolbar adds
            // the status bar height to the toolbar height.
            StatusBarUtil.setTransparentForWindow(this);
            View toolbar = View.inflate(this, R.layout.authentication_include_toolbar, null);
            rootLayout.addView(toolbar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            initToolbar(toolbar);
        } else {
            rootLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            StatusBarUtil.setTransparentForWindow(this);
        }
    }

    /**
     * 是否需要添加默认ToolBar
     */
    protected boolean isAddToolbar() {
        // Subclasses override this to return false to place the content alone in root_layout.
        return true;
    }

    protected void initToolbar(View toolbar) {
        // The inflated include holds the Toolbar under the id toolbar, and it is stored for the
        // title and button helpers below.
        this.toolbar = (Toolbar) toolbar.findViewById(R.id.toolbar);
        TypedValue tv = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            mActionBarHei = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // 添加Toolbar的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActionBarHei + getStatusBarHeight());
        // The height is the action bar height plus the status bar height, for example 147 + 63 =
        // 210 px, so the toolbar also covers the area under the transparent status bar.
        this.toolbar.setLayoutParams(params);
        if (this.toolbar != null) {
            // Registering the toolbar as the action bar routes the up arrow to
            // onOptionsItemSelected as android.R.id.home.
            this.setSupportActionBar(this.toolbar);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.getSupportActionBar().setHomeAsUpIndicator(R.drawable.authentication_back);
        }
    }

    public void setLeftTextListener(View.OnClickListener onClick) {
        if (this.toolbar != null) {
            // Shows the text-style exit button and hides the icon one; INVISIBLE keeps the icon's
            // space in the layout.
            TextView tv_base_exit = (TextView) this.toolbar.findViewById(R.id.tv_base_exit);
            tv_base_exit.setVisibility(View.VISIBLE);
            ImageView iv_Left = (ImageView) this.toolbar.findViewById(R.id.iv_authentication_Left);
            iv_Left.setVisibility(View.INVISIBLE);
            tv_base_exit.setOnClickListener(onClick);
        }
    }

    public void setLeftTextListener(String tv_left_btnName, View.OnClickListener onClick) {
        if (this.toolbar != null) {
            TextView tv_base_exit = (TextView) this.toolbar.findViewById(R.id.tv_base_exit);
            tv_base_exit.setVisibility(View.VISIBLE);
            // Same as the overload above, but it also sets the button's label.
            tv_base_exit.setText(tv_left_btnName);
            ImageView iv_Left = (ImageView) this.toolbar.findViewById(R.id.iv_authentication_Left);
            iv_Left.setVisibility(View.INVISIBLE);
            tv_base_exit.setOnClickListener(onClick);
        }
    }

    protected void initToolbar() {
        // Unlike the other overload, this finds the toolbar in the activity's own layout and adds
        // a separate action bar layout into it, with no up arrow.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        TypedValue tv = new TypedValue();
        if (this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            mActionBarHei = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        // 添加Toolbar的高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mActionBarHei + getStatusBarHeight());
        this.toolbar.setLayoutParams(params);
        if (this.toolbar != null) {
            View actionBar = View.inflate(this, R.layout.authentication_actionbar_authentication_baseactivity, null);
            // The inner bar is sized to the action bar height alone, while the toolbar itself also
            // includes the status bar height.
            Toolbar.LayoutParams params2 = new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mActionBarHei);
            actionBar.setLayoutParams(params2);
            this.toolbar.addView(actionBar);
            this.setSupportActionBar(this.toolbar);
            this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void setLeftEvent(View.OnClickListener OnClickListener) {
        // Needs toolbar to be set by one of the initToolbar methods first.
        View leftView = toolbar.findViewById(R.id.iv_authentication_Left);
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(OnClickListener);
    }

    public void setCenterTitle(int text) {
        // This overload takes a string resource id.
        TextView tv = (TextView) toolbar.findViewById(R.id.tv_authentication_Title);
        tv.setText(text);
    }

    public void setCenterTitle(String text) {
        TextView tv = (TextView) toolbar.findViewById(R.id.tv_authentication_Title);
        tv.setText(text);
    }

    public void setRightText(String text, View.OnClickListener onClickListener) {
        if (this.toolbar != null) {
            TextView tv_right = (TextView) this.toolbar.findViewById(R.id.tv_authentication_right);
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(text);
            tv_right.setOnClickListener(onClickListener);
        }
    }

    public void toast(int textId) {
        ToastUtil.show(getApplicationContext(), textId, Toast.LENGTH_LONG);
    }

    public void toast(String text) {
        ToastUtil.show(getApplicationContext(), text, Toast.LENGTH_LONG);
    }

    public void hideKeyboard() {
        if (inputManager == null) {
            // Fetched once and cached in inputManager.
            inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Skips hiding when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // Hiding needs the window token of the focused view, so with nothing focused nothing
            // is hidden.
            if (getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public boolean isTabletDevice(Context context) {
        // Masks out the size bits; LARGE and XLARGE both satisfy >= LARGE, so both count as
        // tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        // Reads the default display's metrics through the application's window manager; width and
        // height are each read with their own query.
        WindowManager wm = (WindowManager) this.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) this.getApplication().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hands this activity back to ActivityManageUtils after the framework's own teardown,
        // matching addActivity in onCreate.
        finishActivity();
    }

    protected void showProcessDialog() {
        // The first call creates and shows the dialog through ProDialog.show; later calls reuse
        // that instance and show it only if it is hidden.
        if (mProDialog == null) {
            mProDialog = ProDialog.show(this);
            return;
        }
        if (!mProDialog.isShowing()) {
            mProDialog.show();
        }
    }

    protected void dismissProcessDialog() {
        if (mProDialog != null && mProDialog.isShowing()) {
            // cancel leaves mProDialog set, so the next showProcessDialog call reuses it.
            mProDialog.cancel();
        }
    }

    public Context getContext() {
        return this;
    }

    public void addActivity() {
        ActivityManageUtils.getInstance().addActivity(this);
    }

    public void finishActivity() {
        ActivityManageUtils.getInstance().finishActivity(this);
    }

    public void removeALLActivity() {
        ActivityManageUtils.getInstance().finishAllActivity();
    }

    /**
     * 显示软键盘
     * @param et
     */
    public void showInput(final EditText et) {
        // Focus is requested first so the keyboard attaches to this field.
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et,InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // home is the up arrow enabled in initToolbar(View); the event is still passed on to the
        // superclass afterwards.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
