/*
 * Supplies a shared activity skeleton. onCreate locks the screen to portrait, makes the status bar
 * transparent, inflates the subclass layout, sets up an optional toolbar and registers with
 * ActivityCollectorUtils, and only then calls setUpViewAndData. Loading and error screens come
 * from view stubs in the subclass layout: the first show inflates a stub, and later shows only
 * toggle its visibility. Taps on the error screen come back through onClick to reloadRequest.
 * Result 1002 for request 1001 closes a chain of activities, and permission requests use code 101
 * on both the request and the result side.
 */
package zenreren.com.learningbaselib.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.utils.ActivityCollectorUtils;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Activity基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BaseActivity";
    /**
     * 标题栏
     */
    protected Toolbar mToolbar;

    /**
     * Only stored and exposed through the getter and setter; nothing in this class reads it.
     */
    protected long clickTime;
    /**
     * 加载中的布局
     */
    protected RelativeLayout loadingView;

    /**
     * 无网络或者加载数据异常的布局
     */
    protected FrameLayout netTipLayout;
    /**
     * Set only when showFailureLoad inflates the error stub, so it stays null until the first
     * failure.
     */
    protected TextView tv_msg;

    protected LinearLayoutManager layoutManager; // 布局管理器

    //以下选择性调用
    protected AlwaysMarqueeTextView title_tv;

    /**
     * Order matters here: setContentView must run before initToolbar because the toolbar is looked
     * up in the inflated layout, and setUpViewAndData runs last so subclasses see a ready layout
     * and title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("John", getClass().getName());
        Log.e(TAG, "onCreate: " +  getClass().getName());
        //设置该Activity只显示竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // 设置状态栏颜色
        setStatusBarColor(this);
        setContentView(getContentViewId()); // 设置内容布局
        initToolbar(); // 初始化标题栏
        // Added here, and removed in onPause when the activity is finishing and again in
        // onDestroy.
        ActivityCollectorUtils.addActivity(this);
        setUpViewAndData(); // 初始化界面及数据
    }

    /**
     * Ignores nonRoot and always passes true, so the whole task moves to the background even when
     * this activity is not the task root.
     */
    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return super.moveTaskToBack(true);
    }

    /**
     * 获取内容布局的ID
     */
    protected abstract int getContentViewId();

    protected abstract void setUpViewAndData();

    /**
     * 子类提供标题名
     */
    protected abstract String getTitleName();

    /**
     * 初始化标题栏，如果mToolBar为空，则不用setSupportActionBar进行配置
     */
    public void initToolbar() {
        mToolbar = this.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        // A layout that contains R.id.toolbar must also contain R.id.toolbar_title, because the
        // title view is used here without a null check; layouts without the toolbar return above
        // and get no action bar or title.
        title_tv = this.findViewById(R.id.toolbar_title);
        title_tv.setText(getTitleName());
        if(ToolsUtils.isPad(this)){
            title_tv.setTextSize(20);
        }
        if (mToolbar == null) {
            mToolbar = this.findViewById(getToolbarId());
        }
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() == null) {
            return;
        }
        mToolbar.setBackgroundResource(R.drawable.fsbl_shape_head_bg);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.fsbl_icon_back);
        setTitleBarPaddingTop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //点击后退按钮
            case android.R.id.home:
                // The toolbar's up arrow sets result 4002 before the normal back handling; the
                // hardware back key does not pass through here, so this class sets no result for
                // it.
                setResult(4002);
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 设置标题栏内容距离顶部的间隔
     */
    public void setTitleBarPaddingTop() {
        this.mToolbar.setPadding(this.mToolbar.getPaddingLeft(), getTopPadding(), this.mToolbar.getPaddingRight(), this.mToolbar.getPaddingBottom());
    }

    public int getTopPadding() {
        // Adds the status bar height minus 5 dp to the current top padding, because the layout
        // flags in setStatusBarColor let content draw under the status bar. Example: existing
        // padding 0, a 72 px status bar and 5 dp converting to 15 px give 57. Because it adds to
        // the current value, each further call pushes the content down again.
        int padding = this.mToolbar.getPaddingTop() + (ToolsUtils.getStatusHeight(this) - ToolsUtils.dip2px(this, 5));
        return padding;
    }

    public int getToolbarId() {
        return R.id.toolbar;
    }

    /**
     * 设置RecycleView的LayoutManager
     *
     * @param recyclerView
     */
    public void setRecycleViewConfig(RecyclerView recyclerView) {
        // Sets a vertical, non-reversed list; setHasFixedSize tells the RecyclerView that its own
        // size does not depend on adapter contents.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * 显示加载进度
     */
    protected void showLoadingProgress() {
        // A ViewStub leaves the view tree once inflated, so this lookup succeeds only on the first
        // call; later calls get null and just show the inflated loadingView. If the layout has no
        // loading stub, loadingView stays null and nothing is shown.
        ViewStub vsLoading = (ViewStub) findViewById(R.id.viewstub_loading);
        if (vsLoading != null) {
            vsLoading.inflate();
            loadingView = (RelativeLayout) findViewById(R.id.do_translate_loadView);
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        //如果显示了错误布局，则需要隐藏错误界面
        if (netTipLayout != null && netTipLayout.getVisibility() == View.VISIBLE) {
            netTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: " +  getClass().getName());
        // Each activity closed this way sets 1002 itself, so the chain keeps closing back until it
        // reaches an activity that did not start its child with request code 1001.
        if (requestCode == 1001 && resultCode == 1002) {
            //如果是A跳转到B再跳转到C，则C关闭返回到B，B接收到C的关闭标识则也关闭自己
            setResult(1002);
            finish();
        }
    }

    /**
     * 加载失败，网络异常的时候显示，重新加载按钮
     *
     * @param errCode 是1，则是网络连接问题。2=数据异常
     */
    public void showFailureLoad(int errCode) {
        Log.e("eee", "异常进来拉111：" + errCode);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // Uses the same stub pattern as showLoadingProgress: the first failure inflates the error
        // layout and wires its reload, settings and whole-page taps to onClick, and later failures
        // only show netTipLayout again. The else branch relies on netTipLayout being set, so any
        // layout that calls this needs the stub.
        ViewStub vsNet = (ViewStub) findViewById(R.id.viewstub_error_network);
        Log.e("eee", "异常进来拉2222");
        if (vsNet != null) {
            vsNet.inflate();
            Log.e("eee", "异常进来拉3333");
            netTipLayout = (FrameLayout) findViewById(R.id.network_not_connected);
            TextView bt_refresh = (TextView) findViewById(R.id.reload);
            TextView checkNet = (TextView) findViewById(R.id.checkNet);
            tv_msg = (TextView) findViewById(R.id.error_text);
            bt_refresh.setOnClickListener(this);
            checkNet.setOnClickListener(this);
            netTipLayout.setOnClickListener(this);  //整个错误页面可以点击

        } else {
            netTipLayout.setVisibility(View.VISIBLE);
        }
        if (tv_msg != null) {
            // Code 1 shows the connection message; any other value, including 2, shows the generic
            // data error.
            if (errCode == 1) { //无网络
                tv_msg.setText(R.string.fsbl_net_error_connection);
            } else {
                tv_msg.setText(R.string.fsbl_net_error);
            }
        }
    }


    public void setTiltlName(String tiltlName) {
        if (title_tv != null) {
            title_tv.setText(tiltlName);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three ids from the inflated error layout are handled; taps on other views that
        // use this listener do nothing unless a subclass overrides onClick.
        int id = v.getId();
        if (id == R.id.checkNet) { //检查网络
            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
        } else if (id == R.id.reload) {   //重新加载
            showLoadingProgress();
            reloadRequest();
        } else if (id == R.id.network_not_connected) {
            Log.e("eee", "111重新请求数据");
            // Tapping the whole error page reloads every server address from "zenreren_freeStudy_sp"
            // before retrying. Network.baseUrl falls back to PublicLibUrl, and it is read before
            // PublicLibUrl is reassigned, so it takes the old PublicLibUrl value. Keep this order
            // or move both deliberately.
            SharedPreferences spBaseUrl = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
            Network.baseUrl = spBaseUrl.getString("fsUrl", HttpConnectionConstants.PublicLibUrl);
            HttpConnectionConstants.PublicLibUrl = spBaseUrl.getString("publicUrl", HttpConnectionConstants.PublicLibUrl);
            HttpConnectionConstants.multimediaUrl = spBaseUrl.getString("multimediaUrl", HttpConnectionConstants.multimediaUrl);
            HttpConnectionConstants.klgUrl = spBaseUrl.getString("klgUrl", HttpConnectionConstants.klgUrl);
            HttpConnectionConstants.teachPlanEvaluationUrl = spBaseUrl.getString("teach_Plan_Evaluation_Url", HttpConnectionConstants.teachPlanEvaluationUrl);
            HttpConnectionConstants.relatedTeachingAidsUrl = spBaseUrl.getString("related_teaching_aids_url", HttpConnectionConstants.relatedTeachingAidsUrl);
            HttpConnectionConstants.classLessonPlanUrl = spBaseUrl.getString("classLessonPlanUrl", HttpConnectionConstants.classLessonPlanUrl);
            HttpConnectionConstants.noteUrl = spBaseUrl.getString("noteUrl", HttpConnectionConstants.noteUrl);

            showLoadingProgress();
            reloadRequest();
        }
    }

    /**
     * 加载数据失败，用户点击重新加载时进行的重新请求操作，子类按需重写
     */
    protected void reloadRequest() {
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity 需要设置的activity
     */
    protected void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }

        ViewGroup decorView = (ViewGroup) window.getDecorView();

        // The system-bar flag is needed for setStatusBarColor to take effect. The two layout flags
        // let content extend under the status bar, which is why getTopPadding adds the status bar
        // height to the toolbar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);

    }

    /**
     * 这个方法是全屏和软键盘弹出时候AdjustResize失效、布局无法跟随键盘移动或者被键盘挡玩的问题
     *
     * @param view 一般是根布局传入就可以自适应。解决方法看这个方法的实现
     */
    protected void fixSoftInputResizeIssue(View view) {
        //解决全屏和软键盘弹出时候AdjustResize失效、布局无法跟随键盘移动或者被键盘挡玩的问题，在布局中view设置，跟布局
        AndroidBug5497Workaround.assistActivity(view);
    }


    /**
     * 申请动态权限，录音和读写SD卡
     *
     * @param context
     * @return boolean true表示有权限，false表示请求权限
     */
    public boolean requestPermission(Context context) {
        // 6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean isHasPermssion = false;
        // 检测是否有麦克风和读写SD卡的权限
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // 已有全部权限
            isHasPermssion = true;
        } else {
            // 请求录音和读写SD卡的权限
            String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // The cast requires context to be an Activity. All three permissions are requested
            // even if only one is missing. The answer arrives later in onRequestPermissionsResult
            // under code 101, so false means only that a request was started.
            ActivityCompat.requestPermissions((Activity) context, permissions, 101);
            isHasPermssion = false;
        }
        return isHasPermssion;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e(TAG, "onRequestPermissionsResult: " + "" + getClass().getName());
        if (requestCode == 101) {
            if(grantResults.length == 0){ //结果为空时不做处理
                return;
            }
            String permissionType = "";
            // Stops at the first denied permission, so only one is reported even when several were
            // refused.
            for(int i = 0; i < grantResults.length; i++){
                if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                    Log.e("aaaa", "BaseActivity,onRequestPermissionsResult");
                    permissionType = permissions[i];
                    break;
                }
            }
            if (!TextUtils.isEmpty(permissionType)) {
                // Only denials of storage writing and the microphone are logged; a
                // READ_EXTERNAL_STORAGE denial falls to the default branch and is ignored.
                switch (permissionType) {
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        Log.e("aaaaa","没有本都读写权限");
                        break;
                    case Manifest.permission.RECORD_AUDIO:
                        Log.e("aaaaa","没有麦克风权限");
                        break;
                    default:
                        break;
                }

            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells a real close apart from a temporary pause, so the shared dialog
        // manager is released and the collector entry removed as soon as closing starts, before
        // onDestroy.
        if (isFinishing()) {
            DialogManager.getInstance().release();
            ActivityCollectorUtils.removeActivity(this);
        }
    }

    public long getClickTime() {
        return clickTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also covers destruction without finishing, such as a configuration change, where onPause
        // skipped the removal and the recreated instance registers again in onCreate.
        ActivityCollectorUtils.removeActivity(this);
    }
}
