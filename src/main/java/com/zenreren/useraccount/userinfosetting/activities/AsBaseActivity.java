/*
 * Base activity that puts every subclass layout inside a shared frame holding a toolbar, and adds
 * screen-wide helpers such as toasts, keyboard hiding, a progress dialog and placeholder images.
 * onCreate sets the base layout, applies the stored eye-protection tint, makes the window
 * transparent and registers the activity with Personalset. A subclass's later setContentView call
 * adds its view to root_layout and then sets up the toolbar. onDestroy removes the activity from
 * Personalset again.
 */
package com.zenreren.useraccount.userinfosetting.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenreren.useraccount.R;
import com.zenreren.useraccount.userinfosetting.base.Personalset;
import com.zenreren.useraccount.userinfosetting.utils.ImmersedStatusbarUtils;
import com.zenreren.useraccount.userinfosetting.utils.StatusBarUtil;
import com.zenreren.useraccount.userinfosetting.view.ProDialog;

public class  AsBaseActivity extends AppCompatActivity {
	public static final String TAG = "cloud";
	/**
	 * Intent extra key; onCreate copies its value into address, which is null when the extra is
	 * absent.
	 */
	public static final String FLAG_ADDRESS = "address";
	protected String address;
	protected Toolbar toolbar;
	/**
	 * ToobarActionBar的高度
	 */
	protected int mActionBarHei;

	private LinearLayout rootLayout;
	private InputMethodManager inputManager;

	/**
	 * Both drawables get bounds equal to their minimum size in initDrawResouce, because
	 * setCompoundDrawables draws nothing for a drawable without bounds.
	 */
	public Drawable draw_nodata_view;
	public Drawable draw_error_view;

	/**
	 * Full-window tint overlay; only openHealthEye creates it.
	 */
	private FrameLayout frameLayout;
	/**
	 * Created on the first showProcessDialog call and reused on later calls.
	 */
	public ProDialog proDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any subclass setContentView, because the override looks up root_layout
		// in this base layout.
		super.setContentView(R.layout.useraccount_activity_base);
		SharedPreferences sp = getSharedPreferences("sp_eye_health", Context.MODE_PRIVATE);
		// Eye-protection switch, read from the app-private "sp_eye_health" preferences; it is off
		// when the key was never written.
		boolean health_eye=sp.getBoolean("key_eye_protect",false);
		if (health_eye){
			openHealthEye();
		}else {
			closeHealthEye();
		}
		// The window is drawn under the status bar, which is why initToolbar adds the status bar
		// height to the toolbar.
		StatusBarUtil.setTransparentForWindow(this);

		initDrawResouce();
		Personalset.addActivity(this);
		Intent intent = getIntent();
		address = intent.getStringExtra(FLAG_ADDRESS);
		if (!TextUtils.isEmpty(Personalset.token)) {
			if (TextUtils.isEmpty(address)) {
			}
		}
	}

	public void openHealthEye(){

		// The overlay is added as the last child of the decor view, so it draws above all content
		// and tints the whole window.
		ViewGroup parentView=(ViewGroup) getWindow().getDecorView();
		frameLayout=new FrameLayout(getApplicationContext());
		ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		parentView.addView(frameLayout, params);
		loadColorData();
	}

	public void closeHealthEye(){
		ViewGroup parentView=(ViewGroup) getWindow().getDecorView();
		parentView.removeView(frameLayout);
	}

	/**
	 * 设置不同颜色
	 *
	 */
	public void loadColorData(){

		float progress=20;//0~80
		// Maps a strength in the range 0..80 to a fraction in 0..1; the fixed strength 20 gives p
		// = 0.25.
		float p=progress/80;

		int a=(int)(180*p);//保护色Alpha值 0~180
		int r=(int)(200-190*p);//保护色r 200~10
		int g=(int)(180-170*p);//保护色g 180~10
		int b=(int)(60-60*p);//保护色b 60~0
		// With p = 0.25 this gives argb(45, 152, 137, 45): a = 180*0.25 = 45, r = 200 - 47.5 =
		// 152.5, g = 180 - 42.5 = 137.5 and b = 60 - 15 = 45, each cut to an int.
		frameLayout.setBackgroundColor(Color.argb(a,r,g,b));
	}

	protected void initToolbar() {

		toolbar =  findViewById(R.id.toolbar);

		final TypedValue value = new TypedValue();
		// If the theme does not define actionBarSize, mActionBarHei stays 0 and the toolbar height
		// is the status bar height alone.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
			mActionBarHei = TypedValue.complexToDimensionPixelSize(
					value.data, getResources().getDisplayMetrics());
		}
		// For example, a 56 px action bar plus a 24 px status bar gives an 80 px toolbar.
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mActionBarHei+getStatusBarHeight());
		toolbar.setLayoutParams(layoutParams);

		if (toolbar != null) {
			setSupportActionBar(toolbar);
			// The title is hidden here because a centred title is written into tvActionBarCenter
			// by setCenterTitle.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			getSupportActionBar().setHomeAsUpIndicator(R.drawable.useraccount_back);

			try {
				ApplicationInfo info = getPackageManager().getApplicationInfo(
						getPackageName(), PackageManager.GET_META_DATA);

				// Reads the "MainPageTitle" meta-data from the manifest; only one fixed title
				// value switches on the shaped background and the gradient status bar.
				String title = info.metaData.getString("MainPageTitle");
				if(!TextUtils.isEmpty(title)){
					if(title.equals("AI英语教学")){
						setToolbarBackground(R.drawable.useraccount_toolbar_bg_back_shape);
						StatusBarUtil.setGradientColor(this, toolbar);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	public void setToolbarBackground(int resId) {
		if (toolbar != null) {
			toolbar.setBackgroundResource(resId);
		}
	}

	public int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform's own status_bar_height dimension; the method returns 0 when that
		// resource is not found.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void setRightText(String text, View.OnClickListener listener) {
	}

	public void setLeftEvent(View.OnClickListener listener) {
	}

	@Override
	public void setContentView(int layoutId) {
		// Inflates the layout without a parent, so it is the override below that attaches it.
		setContentView(View.inflate(this, layoutId, null));
	}

	@Override
	public void setContentView(View view) {

		// root_layout comes from the base layout set in onCreate; if it is missing, the view is
		// not attached and the toolbar is not set up.
		rootLayout =  findViewById(R.id.root_layout);
		if (rootLayout == null) {
			return;
		}

		rootLayout.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Runs on every setContentView call, so the toolbar field and the action bar are ready
		// once a subclass has set its content.
		initToolbar();

	}
	protected void setStatusBar(){
		// From API 23 the getColor overload that takes a theme is used, here with a null theme;
		// older versions use the single-argument form.
		ImmersedStatusbarUtils.setColor(this,Build.VERSION.SDK_INT >= Build.VERSION_CODES.M?getResources().getColor(R.color.color_2884ec,null):getResources().getColor(R.color.color_2884ec));
	}
	@Override
	protected void onDestroy() {
		// Paired with Personalset.addActivity in onCreate.
		Personalset.removeActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The back arrow set in initToolbar sends android.R.id.home, which closes the screen.
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public void setCenterTitle(int resId) {
		// toolbar is only assigned in initToolbar, so this must be called after setContentView.
		TextView textView = (TextView) toolbar
				.findViewById(R.id.tvActionBarCenter);
		textView.setText(resId);
	}

	public void setCenterTitle(String value) {
		TextView textView = (TextView) toolbar
				.findViewById(R.id.tvActionBarCenter);
		textView.setText(value);
	}

	public void toast(int resId) {
		Toast.makeText(AsBaseActivity.this, resId, Toast.LENGTH_SHORT).show();
	}

	public void toast(String msg) {
		Toast.makeText(AsBaseActivity.this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 隐藏软件盘
	 */
	public void hideKeyboard() {
		if (inputManager == null) {
			// The input method service is fetched on the first call and kept for later calls.
			inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Skips hiding when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN; otherwise a
		// focused view is needed to supply the window token.
		if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}


	/**
	 * 初始化错误提示图片资源
	 */
	private void initDrawResouce() {
		// From API 21 the getDrawable overload that takes a theme is used, here with a null theme.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			draw_nodata_view = getResources().getDrawable(R.drawable.useraccount_global_nodata_image, null);
			draw_nodata_view.setBounds(0, 0, draw_nodata_view.getMinimumWidth(), draw_nodata_view.getMinimumHeight());

			draw_error_view = getResources().getDrawable(R.drawable.useraccount_nonetwork_image_view, null);
			draw_error_view.setBounds(0, 0, draw_error_view.getMinimumWidth(), draw_error_view.getMinimumHeight());
		} else {
			draw_nodata_view = getResources().getDrawable(R.drawable.useraccount_global_nodata_image);
			draw_nodata_view.setBounds(0, 0, draw_nodata_view.getMinimumWidth(), draw_nodata_view.getMinimumHeight());

			draw_error_view = getResources().getDrawable(R.drawable.useraccount_nonetwork_image_view);
			draw_error_view.setBounds(0, 0, draw_error_view.getMinimumWidth(), draw_error_view.getMinimumHeight());
		}
	}
	public void showProcessDialog() {
		// The first call creates the dialog through ProDialog.show, and later calls show the same
		// instance again.
		if (proDialog == null) {
			proDialog = ProDialog.show(this);
		} else {
			proDialog.show();
		}
	}

	public void dismissProcessDialog() {
		// Cancels the dialog only if it is currently showing.
		if (proDialog.isShowing()) {
			proDialog.cancel();
		}

	}
}
