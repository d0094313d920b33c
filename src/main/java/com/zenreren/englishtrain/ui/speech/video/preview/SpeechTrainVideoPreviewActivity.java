/*
 * Shows a training video with its synchronised subtitle lines as a preview before dubbing. The
 * presenter fetches the resource, and loadingSuccess stores it in
 * EnglishTrainManager.singleRecourse, turns the first resource table's sync entries into VideoData
 * segments, builds the subtitle and dub tabs, and prepares the player. The first onPrepared hides
 * the loading view, pauses playback and sets isLoadSuccess, and invalidateOptionsMenu then shows
 * the start-dubbing item. Subtitle index changes from the player are forwarded to subtitle
 * fragments, and jumpToAimSubtitle seeks to a segment's start while the music stream is muted. The
 * start item checks permissions, then either opens the details screen and finishes or shows a
 * permission dialog.
 */
package com.zenreren.englishtrain.ui.speech.video.preview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.mellevia.stu.dialoglib.fragment.PermissionDialog;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.preiview.ISpeechTrainAudioPreviewView;
import com.zenreren.englishtrain.ui.speech.video.preview.dub.VideoDubListFragment;
import com.zenreren.englishtrain.ui.speech.video.preview.subtitle.VideoSubtitleFragment;
import com.zenreren.englishtrain.ui.speech.video.train.SpeechTrainVideoDetailsActivity;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.klgijklib.tools.OrientationUtils;
import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.rxjava.rxlife.RxLife;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;

import tablayout.SlidingTabLayout2;

public class SpeechTrainVideoPreviewActivity extends BaseActivity implements ISpeechTrainAudioPreviewView, CustomGSYVideoPlayer.VideoSubTitleChangeCallBack {
    /**
     * One segment per sync entry of the first resource table. It is cleared and refilled on every
     * loadingSuccess, is handed to the player, and is returned by getVideoDataList.
     */
    private List<VideoData> videoDataList;
    private CustomGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private SpeechTrainVideoPreviewPresenter mPresenter;
    /**
     * Set only by the first onPrepared and never cleared here. It makes later onPrepared calls
     * no-ops and controls whether the start-dubbing menu item is visible.
     */
    private boolean isLoadSuccess;
    /**
     * The current seek loop started by jumpToAimSubtitle. Each new jump disposes the previous loop
     * before starting its own.
     */
    private Disposable disposable;

    /**
     * The three extras are read back under the same keys by getTitleName, setUpViewAndData and
     * onOptionsItemSelected. A trainModel of 0 makes the presenter use the detail endpoint; any
     * other value makes it use the intro endpoint.
     */
    public static void launcher(Context context, String resCode, String resName, int trainModel) {
        Intent intent = new Intent(context, SpeechTrainVideoPreviewActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("trainModel", trainModel);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_speech_train_video_preview;
    }

    @Override
    protected String getTitleName() {
        return getIntent().getStringExtra("resName");
    }

    @Override
    protected void setUpViewAndData() {
        videoDataList = new ArrayList<>();
        videoPlayer = findViewById(R.id.video_player);
        videoPlayer.setHeight();

        String resCode = getIntent().getStringExtra("resCode");
        // A missing extra defaults to 0, which selects the presenter's detail request.
        int trainState = getIntent().getIntExtra("trainModel", 0);
        mPresenter = new SpeechTrainVideoPreviewPresenter(this, this, this, resCode, trainState);
        /*
         *加载数据
         * */
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(SingleRecourse result, BasePresenter.LoadStatus loadStatus) {
        EnglishTrainManager.singleRecourse = result;
        videoDataList.clear();
        // Only the first table is used, so an empty reslist throws here. Clearing the list first
        // keeps a reload from appending duplicate segments.
        ResouceTable resouceTable = result.getReslist().get(0);
        for (VideoTrasinSyn videoTrasinSyn : resouceTable.getVideoTrainSynInfo()) {
            VideoData videoData = new VideoData();
            videoData.seteText(videoTrasinSyn.getEtext());
            videoData.setStartTime(videoTrasinSyn.getIntStartTime());
            videoData.setEndTime(videoTrasinSyn.getIntEndTime());
            // The length is end minus start; for example, 1200 and 3500 give 2300.
            videoData.setTimeLength(videoTrasinSyn.getIntEndTime() - videoTrasinSyn.getIntStartTime());
            videoDataList.add(videoData);
        }
        String[] titles = new String[]{"字幕", "配音"};
        ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
        // Swiping is disabled, so pages change only through the tab layout or through code.
        viewPager2.setUserInputEnabled(false);
        // Position 0 is the subtitle page and any other position is the dub list. The count of 2
        // must match the two titles given to the tab layout.
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return VideoSubtitleFragment.getInstance();
                } else {
                    return VideoDubListFragment.getInstance();
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        SlidingTabLayout2 slidingTabLayout = findViewById(R.id.tl_indicator);
        slidingTabLayout.setViewPager(viewPager2, titles);
        videoPlayer.setVideoDataList(videoDataList);
        videoPlayer.setUp(resouceTable.getResMediaPath(), true, "");
        // Sets the player factory's play manager to IjkPlayerManager.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {

            }

            // Runs its body only on the first prepare. It hides the loading view, rebuilds the
            // menu so onPrepareOptionsMenu can show the start item, and pauses the video so the
            // preview waits for the user.
            @Override
            public void onPrepared(String url, Object... objects) {
                if (isLoadSuccess) {
                    return;
                }
                isLoadSuccess = true;
                invalidateOptionsMenu();
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                videoPlayer.onVideoPause();
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {

            }

            @Override
            public void onClickStartError(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {

            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {

            }

            @Override
            public void onAutoComplete(String url, Object... objects) {

            }

            @Override
            public void onComplete(String url, Object... objects) {

            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {

            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {

            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {

            }

            @Override
            public void onPlayError(String url, Object... objects) {

            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {

            }

            @Override
            public void onClickBlank(String url, Object... objects) {

            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {

            }
        });
        videoPlayer.autoStart();
        videoPlayer.setmVideoSubTitleChangeCallBack(this);
        // Shares clickTime with onOptionsItemSelected, so a tap within 500 ms of any earlier tap
        // or menu selection is ignored. resolveByClick toggles the fullscreen orientation.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (System.currentTimeMillis() - clickTime < 500) {
                    return;
                }
                clickTime = System.currentTimeMillis();
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick(SpeechTrainVideoPreviewActivity.this);
                }
            }
        });
        //返回按钮还原屏幕
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click goes through the 500 ms debounce above and can be dropped, but the
                // portrait screen type and layout flag below are set either way.
                videoPlayer.getFullscreenButton().performClick();
                if (orientationUtils != null) {
                    //将屏幕旋转的角度设置为竖屏
                    orientationUtils.setScreenType(1);
                    //设置布局是否自适应屏幕
                    orientationUtils.setIsLand(0);
                }
            }
        });
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int netStatus) {
        showFailureLoad(netStatus);
    }

    /**
     * Repeats the same request; loadingSuccess clears videoDataList, so segments are not doubled.
     */
    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        mPresenter.requestInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            // Releases the player after the base class teardown, and the orientation listener is
            // released so it no longer refers to this activity.
            videoPlayer.relase();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_listen_write, menu);
        return true;
    }

    /**
     * Runs after each invalidateOptionsMenu call. The more-tools item is always hidden, and the
     * start item is relabelled and shown only once the video has prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_more_tools).setVisible(false);
        menu.findItem(R.id.menu_start_write).setTitle("开始配音");
        menu.findItem(R.id.menu_start_write).setVisible(isLoadSuccess);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true so a selection within 500 ms of the last tap is consumed rather than passed
        // to the base class.
        if (System.currentTimeMillis() - clickTime < 500) {
            return true;
        }
        clickTime = System.currentTimeMillis();
        int itemId = item.getItemId();
        if (itemId == R.id.menu_start_write) {//开始配音
            //判断音频权限
            String[] permission;
            // From API 33 on, the notification permission is required alongside audio recording.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permission = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS};
            } else {
                permission = new String[]{Manifest.permission.RECORD_AUDIO};
            }
            // isPermission becomes true as soon as any listed permission is not granted, and the
            // loop stops there.
            boolean isPermission = false;
            for (String s : permission) {
                if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                    break;
                }
            }
            if (!isPermission) {
                //有权限
                SpeechTrainVideoDetailsActivity.launcher(this, getIntent().getStringExtra("resCode"), getIntent().getStringExtra("resName"));
                finish();
            } else {
                //没有权限
                PermissionDialog.showDialog(getSupportFragmentManager(), 4);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoPlayer != null) {
            // Forwards rotation changes so the player can adjust its layout.
            videoPlayer.onConfigurationChanged(this);
        }
    }

    public List<VideoData> getVideoDataList() {
        return videoDataList;
    }

    //子类可重灾此方法处理相关逻辑(系统返回按钮被触发时)
    protected boolean gobackWebView() {
        if (orientationUtils != null && orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (gobackWebView()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Reaches every VideoSubtitleFragment currently attached to the support fragment manager,
     * which is where FragmentStateAdapter places its pages. If the subtitle page has not been
     * created yet, the index is dropped.
     */
    @Override
    public void subTitleChange(int index) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof VideoSubtitleFragment) {
                VideoSubtitleFragment subtitleFragment = (VideoSubtitleFragment) fragment;
                subtitleFragment.subTitleChange(index);
            }
        }
    }

    /**
     * 跳转到对应字幕
     *
     * @param position 角标
     */
    public boolean jumpToAimSubtitle(int position) {
        if (disposable != null) {
            // Disposing the old loop runs its doOnDispose and restores that loop's saved volume
            // first. As a result, the volume read below is the unmuted level, not the 0 set by the
            // earlier jump.
            disposable.dispose();
        }
        if (videoPlayer != null && videoPlayer.isStartAfterPrepared()) {
            int startTime = videoDataList.get(position).getStartTime();
            // The current music volume is captured so it can be restored when the loop stops.
            // Muting hides the audio from the repeated seeks.
            AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            //获取当前音量
            int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            //目标时间段静音
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
            // Every 20 ms, seeks again until the reported position is within 10 of the start time,
            // e.g. target 5000 and position 5008 stop the loop. RxLife ends it with the activity
            // lifecycle, and errors are ignored. However the loop is disposed, the volume is
            // restored.
            disposable = Observable.interval(0, 20, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnDispose(() -> audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0))
                    .as(RxLife.as(this))
                    .subscribe(aLong -> {
                        videoPlayer.seekTo(videoDataList.get(position).getStartTime());
                        int currentTime = videoPlayer.getCurrentPositionWhenPlaying();
                        if (Math.abs(currentTime - startTime) < 10) {
                            disposable.dispose();
                            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
                        }
                    }, throwable -> {

                    });
            // True means a seek loop was started, not that the target position has already been
            // reached.
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
