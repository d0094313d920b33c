/*
 * Shows a preview of one audio resource and then starts training on it. The presenter fetches the
 * resource, and loadingSuccess stores it in EnglishTrainManager.singleRecourse and inflates the
 * view stub. The first entry of the resource list then goes to MediaManager as audio and to the
 * WebView as HTML. A SeekBar and a 20 ms Rx ticker keep the position and time text in step with
 * playback, and dragging the bar pauses and then resumes it. The start item in the options menu
 * appears once initData has run. It picks the repeat or reading mode from resType, with a popup
 * when both are allowed. Launching needs record-audio permission, plus notification permission on
 * API 33 and above.
 */
package com.zenreren.englishtrain.ui.speech.audio.preiview;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.mellevia.stu.dialoglib.fragment.PermissionDialog;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.answer.manager.MediaManager;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.sources.ResouceTable;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.englishtrain.ui.speech.EnglishTrainManager;
import com.zenreren.englishtrain.ui.speech.audio.train.SpeechTrainAudioDetailsActivity;
import com.rxjava.rxlife.RxLife;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.PopupWindowUtil;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;

public class SpeechTrainAudioPreviewActivity extends BaseActivity implements ISpeechTrainAudioPreviewView, SeekBar.OnSeekBarChangeListener {

    private SpeechTrainAudioPreviewPresenter mPresenter;
    private ImageView img_playState;
    private WebView webView;
    private SeekBar seekBar;
    /**
     * Last bar position, on the same scale as the player's position; it is the seek target
     * whenever playback starts or resumes.
     */
    private int musicProgress;
    private TextView tv_playTime;
    private MediaManager mediaManager;
    /**
     * Whether audio was running when a drag began; onStopTrackingTouch resumes only if this is
     * true.
     */
    private boolean isPlaying;
    /**
     * Progress ticker subscription; pauseProgress disposes it before a new one starts, so only one
     * ticker drives the bar.
     */
    private Disposable progressDisposable;
    /**
     * Set only by initData; onPrepareOptionsMenu uses it to show or hide the start-training item.
     */
    private boolean isLoadSuccess;

    /**
     * Packs the arguments into intent extras: setUpViewAndData reads resCode and trainState,
     * getTitleName reads resName and trainState, and startTrain reads resType.
     */
    public static void launcher(Context context, String resCode, String resName, String resType,
                                String planID, int trainState, boolean enableTrain) {
        Intent intent = new Intent(context, SpeechTrainAudioPreviewActivity.class);
        intent.putExtra("resCode", resCode);
        intent.putExtra("resName", resName);
        intent.putExtra("resType", resType);
        intent.putExtra("planID", planID);
        intent.putExtra("trainState", trainState);
        intent.putExtra("enableTrain", enableTrain);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_activity_speech_train_audio_preview;
    }

    @Override
    protected String getTitleName() {
        // Only trainState 0 shows the resource name straight away; other states start untitled
        // until loadingSuccess sets the title from the fetched data.
        int intExtra = getIntent().getIntExtra("trainState", 0);
        if (intExtra == 0) {
            return getIntent().getStringExtra("resName");
        } else {
            return "";
        }
    }

    @Override
    protected void setUpViewAndData() {

        // The player exists before the request is sent, so onPause and onDestroy can release it
        // even if loading fails; the activity serves as context, lifecycle owner and view.
        mediaManager=new MediaManager(SpeechTrainAudioPreviewActivity.this);
        String resCode = getIntent().getStringExtra("resCode");
        int trainState = getIntent().getIntExtra("trainState", 0);
        mPresenter = new SpeechTrainAudioPreviewPresenter(this, this, this, resCode, trainState);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(SingleRecourse data, BasePresenter.LoadStatus loadeStatus) {
        // Stored before the list is checked, so the presenter's reload path and
        // gotoAudioTrainDetails can read it even when the list is empty.
        EnglishTrainManager.singleRecourse = data;
        setTiltlName(data.getResName());
        // A null or empty list is shown as a failure with a resource-error message; player and web
        // view stay unset and isLoadSuccess stays false, so the start item remains hidden.
        if (data.getReslist() == null || data.getReslist().size() == 0) {
            showFailureLoad(0);
            if (tv_msg != null) {
                tv_msg.setText(zenreren.com.learningbaselib.R.string.fsbl_resource_error);
            }
            return;
        }

        // initView must run first, because initData uses the seekBar, text and webView that it
        // finds.
        initView();
        initData(data);
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int loadResultType) {
        showFailureLoad(loadResultType);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        // Re-runs requestInfo, so trainState picks the same endpoint again.
        mPresenter.requestInfo();
    }

    private void initView() {
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        // A ViewStub leaves the hierarchy once it is inflated, so on a repeat load this lookup
        // returns null and the existing views are kept.
        ViewStub stub = findViewById(R.id.viewstub_main_data);
        if (stub != null) {
            stub.inflate();

            img_playState = findViewById(R.id.img_souncd_state);
            img_playState.setOnClickListener(this);
            tv_playTime = findViewById(R.id.tv_music_time);
            seekBar = findViewById(R.id.seekBar);
            seekBar.setOnSeekBarChangeListener(this);
            // Seeking stays off until the player reports it is prepared in onPrepare.
            seekBar.setEnabled(false);
            findViewById(R.id.img_restart_play).setOnClickListener(this);

            webView = findViewById(R.id.web_view);
            tv_playTime.setText("00:00/00:00");

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);//允许使用js
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView webView, String s) {
                    super.onPageFinished(webView, s);
                }
            });
            webView.setWebChromeClient(new WebChromeClient());
        }
    }

    private void initData(SingleRecourse data) {
        // Only the first list entry is used: its media path feeds the player and its content is
        // the HTML shown below.
        ResouceTable resouceTable = data.getReslist().get(0);
        mediaManager.setUpMedia(resouceTable.getResMediaPath(), new MediaManager.OnPlayListener() {
            @Override
            public void onPrepare() {
                seekBar.setEnabled(true);
                // The bar's max is the duration, so bar progress and player position share one
                // scale; for the text the value is divided by 1000, e.g. 95000 gives 95.
                seekBar.setMax(mediaManager.getDuring());
                seekBar.setProgress(0);//置于0的位置
                tv_playTime.setText(String.format("00:00/%s", TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000)));
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {

            }

            @Override
            public void onComplete() {
                // Setting the bar to 0 also makes onProgressChanged reset musicProgress when the
                // bar moves, so the next play starts from the beginning.
                seekBar.setProgress(0);
                tv_playTime.setText("00:00/" + TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000));
                img_playState.setImageResource(R.mipmap.fsbl_icon_bottom_start);
                pauseProgress();
            }

            @Override
            public void onPausePlay() {

            }

            @Override
            public void onStopPlay() {

            }

            @Override
            public void onSourceError() {

            }

            @Override
            public void onStartError() {
            }

        });

        // With null base and history URLs, the content is rendered as an HTML string in UTF-8.
        webView.loadDataWithBaseURL(null, resouceTable.getResContent(),
                "text/html", "UTF-8", null);

        // Rebuilding the menu lets onPrepareOptionsMenu show the start item now that data is on
        // screen.
        isLoadSuccess = true;
        invalidateOptionsMenu();
    }

    @Override
    protected void onPause() {
        // The null checks cover a failed load in which initView never ran; RxLife ends the ticker
        // at ON_PAUSE, and the icon is reset to match the paused player.
        super.onPause();
        if (mediaManager != null) {
            mediaManager.pause();
        }
        if (img_playState != null) {
            img_playState.setImageResource(R.mipmap.fsbl_icon_bottom_start);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released here, and the web view stops loading, turns off JavaScript and
        // drops its children before destroy; nulling the field keeps later code from touching the
        // destroyed view.
        super.onDestroy();
        if (mediaManager != null) {
            mediaManager.release();
        }

        if (webView != null) {
            webView.stopLoading();
            //设置不能JS运行
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Fires for user drags and for ticker updates alike, so musicProgress follows the bar
        // either way; this only updates the display, and the actual seek happens later.
        musicProgress = progress;
        String playTime = TimeUtils.getTimeMinAndSecond(progress / 1000);
        String totalTime = TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000);
        tv_playTime.setText(String.format("%s/%s", playTime, totalTime));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A drag over a paused player just moves musicProgress, which playOrStop uses as the start
        // point on the next play.
        isPlaying = mediaManager.isPlay();
        if (isPlaying) {
            mediaManager.pause();
            pauseProgress();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (isPlaying) {
            // The player seeks to the dropped position before it starts, and then the ticker
            // resumes.
            mediaManager.seekTo(musicProgress);
            mediaManager.start();
            startProgressUpdate();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Taps within 500 ms of the last one are dropped; clickTime is shared with
        // onOptionsItemSelected, so a menu tap also holds off the next click.
        if (System.currentTimeMillis() - clickTime < 500) {
            return;
        }
        clickTime = System.currentTimeMillis();

        // The popup choices map tv_repeat to mode 0 and tv_reading to mode 1; they are handled
        // before the prepared check, so training can start while audio is still loading.
        if (id == R.id.tv_repeat) {
            gotoAudioTrainDetails(0);
            return;
        }
        if (id == R.id.tv_reading) {
            gotoAudioTrainDetails(1);
            return;
        }

        // The play and restart controls below need a prepared player.
        if (!mediaManager.isPrepared()) {
            ToastHelper.showToast(this, 2, R.string.fsbl_music_not_prepared);
            return;
        }
        if (id == R.id.img_souncd_state) {  //播放或者停止
            playOrStop();
        } else if (id == R.id.img_restart_play) {  //重播
            // Restart rewinds bar, musicProgress and player to 0 and leaves playback paused until
            // play is tapped.
            musicProgress = 0;
            seekBar.setProgress(0);
            mediaManager.seekTo(0);
            mediaManager.pause();
            img_playState.setImageResource(R.mipmap.fsbl_icon_bottom_start);
        }
    }

    private void playOrStop() {
        if (mediaManager.isPlay()) {
            mediaManager.pause();
            pauseProgress();
            img_playState.setImageResource(R.mipmap.fsbl_icon_bottom_start);
        } else {
            // The ticker starts first, then the player seeks to musicProgress so that any drag
            // made while paused takes effect.
            startProgressUpdate();
            mediaManager.seekTo(musicProgress);
            mediaManager.start();
            img_playState.setImageResource(R.mipmap.fsbl_icon_bottom_pause);
        }
    }

    /**
     * @Description : 进度监听事件
     */
    private void startProgressUpdate() {
        // Disposing first keeps at most one interval running; RxLife ends this one at ON_PAUSE,
        // and errors from it are ignored.
        pauseProgress();
        progressDisposable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this, Lifecycle.Event.ON_PAUSE))
                .subscribe(object -> {
                    seekBar.setProgress(mediaManager.getCurrentPosition());
                    String playTime = TimeUtils.getTimeMinAndSecond(mediaManager.getCurrentPosition() / 1000);
                    String totalTime = TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000);
                    tv_playTime.setText(playTime + "/" + totalTime);
                }, throwable -> {
                });
    }

    private void pauseProgress() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.et_menu_listen_write, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The tools item is hidden here every time, and the start item appears only once initData
        // has set isLoadSuccess.
        menu.findItem(R.id.menu_more_tools).setVisible(false);
        menu.findItem(R.id.menu_start_write).setVisible(isLoadSuccess);//加载失败时，不显示开始训练
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes a tap made within 500 ms of the previous click.
        if (System.currentTimeMillis() - clickTime < 500) {
            return true;
        }
        clickTime = System.currentTimeMillis();
        if (item.getItemId() == R.id.menu_start_write) { //开始训练
            startTrain();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void startTrain() {
        // resType "1" goes straight to mode 0, "1|2" lets the user choose from a popup, and any
        // other value goes to mode 1.
        String resType = getIntent().getStringExtra("resType");
        Log.e("123", "开始训练" + resType);
        switch (resType) {
            case "1":
                gotoAudioTrainDetails(0);
                break;
            case "1|2":
                showPopup();
                break;
            default:
                gotoAudioTrainDetails(1);
        }
    }

    private void showPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.et_popop_audio_train_choice, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // The offsets place the popup under the toolbar, right-aligned with a 25 dp margin and
        // raised 12 dp; e.g. a 1080 px toolbar, 300 px popup and 75 px margin give xOff 705.
        int yOff = -ToolsUtils.dip2px(this, 12);
        int xOff = mToolbar.getWidth() - ToolsUtils.getViewWidth(view) - ToolsUtils.dip2px(this, 25);
        PopupWindowUtil.showAsDropDownCompat(popupWindow, mToolbar, xOff, yOff);
        // Both options go through this activity's onClick, so the debounce and the id mapping
        // there choose the mode.
        view.findViewById(R.id.tv_repeat).setOnClickListener(this);
        view.findViewById(R.id.tv_reading).setOnClickListener(this);
    }

    private void gotoAudioTrainDetails(int type) {
        String[] ps;
        //API小于33，不需要检测通知权限
        if (Build.VERSION.SDK_INT >= 33) {
            // POST_NOTIFICATIONS exists only from API 33, so older devices check just
            // RECORD_AUDIO.
            ps = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS};
        } else {
            ps = new String[]{Manifest.permission.RECORD_AUDIO};
        }

        // If any permission is missing, PermissionDialog is shown and nothing is launched; after
        // granting, the user has to start again.
        boolean isAllGranted = true;
        for (String s : ps) {
            if ((ContextCompat.checkSelfPermission(this, s)
                    != PackageManager.PERMISSION_GRANTED)) {
                isAllGranted = false;
                break;
            }
        }
        if (!isAllGranted) {
            PermissionDialog.showDialog(getSupportFragmentManager(), 4);
            return;
        }

        // Uses the resource stored by loadingSuccess, then finishes this screen so Back does not
        // return to the preview.
        SingleRecourse singleRecourse = EnglishTrainManager.singleRecourse;
        SpeechTrainAudioDetailsActivity.launcher(this, singleRecourse.getResCode(), singleRecourse.getResName(), type);
        this.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked: a denial opens this app's system settings page, and
        // the try block catches the case where no activity can handle that intent.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            //下面这句写上这个应用的包名（packagename）
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent.setData(uri);
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
