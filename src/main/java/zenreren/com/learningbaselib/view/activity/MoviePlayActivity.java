/*
 * Plays one video from the MovieUrl extra and reports how long the screen stayed open.
 * setUpViewAndData wires the player's fullscreen and back buttons to an OrientationUtils helper,
 * starts playback as soon as it is prepared and records the start time. Lifecycle callbacks pause
 * the player, forward configuration changes, and release all videos and the orientation listener
 * on destroy. A back key press while the helper reports landscape only toggles fullscreen;
 * otherwise the elapsed seconds are returned as klg_studyTime.
 */
package zenreren.com.learningbaselib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.zenreren.klgijklib.tools.OrientationUtils;
import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import zenreren.com.learningbaselib.R;
import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * 视频播放
 */
public class MoviePlayActivity extends BaseActivity {

    private CustomGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Milliseconds at setup; 0 means setup never ran, and onBackPressed then reports zero study
     * time.
     */
    private long startTime;

    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_activity_movie_play;
    }

    @Override
    protected void setUpViewAndData() {
        mToolbar.setBackgroundResource(R.color.transparent);

        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setPlayTag(System.currentTimeMillis()+"");

        // Registered before orientationUtils is created below, so the null check matters only for
        // a click that arrives before that assignment.
        videoPlayer.getFullscreenButton().setOnClickListener(view -> {
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick(MoviePlayActivity.this);
                }

        });

         // Leaves fullscreen through the fullscreen button's own handler, then resets the helper's
         // screen type and land state.
         videoPlayer.getBackButton().setOnClickListener(view -> {
                videoPlayer.getFullscreenButton().performClick();
                if (orientationUtils != null) {
                    orientationUtils.setScreenType(1);
                    orientationUtils.setIsLand(0);
                }
        });

        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.setUp(getIntent().getStringExtra("MovieUrl"), true, "");
        videoPlayer.setStartAfterPrepared(true);
        videoPlayer.autoStart();

        startTime=System.currentTimeMillis();
    }

    public static void launch(Context context, String movieUrl) {
        Intent intent = new Intent(context, MoviePlayActivity.class);
        intent.putExtra("MovieUrl", movieUrl);
        context.startActivity(intent);
    }


    /**
     * Unlike the Context overload, this one starts for a result with request code 9527, so the
     * caller receives the study time.
     */
    public static void launch(Activity activity, String movieUrl) {
        Intent intent = new Intent(activity, MoviePlayActivity.class);
        intent.putExtra("MovieUrl", movieUrl);
        activity.startActivityForResult(intent, 9527);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            videoPlayer.onConfigurationChanged(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when gobackWebView leaves landscape; otherwise normal back handling
        // runs and ends in onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (gobackWebView()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected boolean gobackWebView() {
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }



    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Elapsed milliseconds divided by 1000 and truncated; for example, 75,400 ms gives 75.
        int studyTime = startTime==0 ? 0 : (int)((System.currentTimeMillis()-startTime)/1000);
        intent.putExtra("klg_studyTime", studyTime);
        Log.e("eeeeeee","学习时长："+studyTime);
        setResult(95272, intent);
        super.onBackPressed();
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes through onBackPressed, so it returns the study time too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
