/*
 * Plays a courseware video or audio resource beside a scrolling list of subtitle cues, optionally
 * with an HTML page shown above it. onViewCreated parses the resource's JSON content, builds the
 * media URL from several hosts, and starts one download per subtitle track, giving each track an
 * empty slot in mulitSrtList first. Each finished download is parsed into its slot on a worker
 * thread. A shared counter, guarded by the mulitSrtList monitor, counts both successes and
 * failures; once it equals the number of tracks, track 0 is copied on the UI thread into
 * mSrtModelList, the list shared by the adapter and the player. The player then reports the
 * current cue index through subTitleChange, which highlights and auto-scrolls the list, and
 * tapping a cue seeks the player. onDestroyView releases the player, deletes every downloaded
 * subtitle file and unregisters the broadcast receiver.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.mellevia.stu.dialoglib.adapter.SubTitleChoiceAdapter;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.model.SoundTxtResDestails;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;
import com.zenreren.classlessplan.ui.adapter.SrtAdapter;
import com.zenreren.classlessplan.ui.adapter.SubtitleChangeAdapter;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.klgijklib.tools.OrientationUtils;
import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.zenreren.x5webview.CustomWebView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.FileUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

public class CourseWareMovieFragment extends CourseWareWebViewFragment implements OnItemClickListener,
        CustomGSYVideoPlayer.VideoSubTitleChangeCallBack {

    private static final String TAG = "CourseWareMovieFragment";

    /**
     * Registered in initPlayMedia for "action_vip_pay_success" and unregistered and set back to
     * null in onDestroyView; null means no receiver is registered.
     */
    private CourseWareResourceFragment.CallBackReceiver callBackReceiver;

    /**
     * Cues currently on screen. The same list object is given to SrtAdapter and to the player, so
     * it is always cleared and refilled in place, never reassigned.
     */
    private final List<VideoData> mSrtModelList = new ArrayList<>();

    /**
     * One inner list per subtitle track, in the same order as resChoiceList. The slots are created
     * before downloads start so background parsing can fill them by index, and the list is locked
     * on itself while that happens.
     */
    private final List<List<VideoData>> mulitSrtList = new ArrayList<>();

    /**
     * Every downloaded subtitle file, kept so onDestroyView can delete them all.
     */
    private final List<File> srtFileList = new ArrayList<>();

    private CustomGSYVideoPlayer videoPlayer;

    protected RecyclerView recyclerView;
    protected SrtAdapter mAdapter;

    private LoadingLayout loadingLayout;

    private OrientationUtils orientationUtils;

    /**
     * Display names (item1) of the subtitle tracks, index-aligned with mulitSrtList.
     */
    private List<String> resChoiceList;

    /**
     * Track marked as selected in the subtitle alert dialog. It starts at 0 and is set to -1 when
     * the resource has web page content.
     */
    private int currentIndex ;

    /**
     * lastChoiceType and lasChoicePosition hold the last pick from the subtitle choice dialog and
     * are passed back to it the next time it opens.
     */
    private int lastChoiceType;

    private int lasChoicePosition;

    /**
     * Last subtitle file whose download succeeded; it also sits in srtFileList but is deleted
     * separately.
     */
    private File movieFile;

    /**
     * Time of the last accepted tap. onItemClick, onClick and the dialog list all share it for a
     * 500 ms debounce, so a tap on one blocks a tap on another within that window.
     */
    private long time;

    /**
     * Set in initView when the resource has reference items; it decides whether the reference row
     * stays visible when there is no subtitle switch button.
     */
    private boolean hasReference;
    /**
     * Becomes true on the first non-zero progress callback, so the saved play progress is restored
     * by exactly one seek.
     */
    private boolean haiPlayer;

    /**
     * Completed downloads, failed ones included; showSrtStyle acts only when this equals
     * responceTotalTimes.
     */
    private int currentTimes;

    /**
     * Number of subtitle downloads started, one per subtitle entry.
     */
    private int responceTotalTimes;

    /**
     * Parsed resource content; parseSrt and timeInfoString read its cut window (time point) from
     * it.
     */
    private SoundTxtResDestails soundTxtResDestails;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_movie_resource;
    }

    /**
     * Runs setup only when a resource and fragment arguments exist. Views come from initView
     * first, because every later step uses resChoiceList, loadingLayout and videoPlayer.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);


        Gson gson = new Gson();
        if (courseWareResource != null && getArguments() != null) {
            try {
                soundTxtResDestails = gson.fromJson(courseWareResource.getContent(), SoundTxtResDestails.class);
                if (soundTxtResDestails != null) {
                    // When the resource has inline content, it is rendered in the web view.
                    // Otherwise extData is loaded only if, lower-cased, it starts with "http:/" or
                    // "https:/" and ends with "html"; the URL is loaded in its original case.
                    if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())){
                        setWebViewSettings();

                        buildWebViewContent(courseWareResource.getFilePathContent());

                        loadingLayout.setVisibility(View.GONE);

                        if (videoPlayer != null){
                            // The player receives the shared list while it is still empty; later
                            // refills are seen through the same list object.
                            videoPlayer.setVideoDataList(mSrtModelList);
                        }
                    }else if (!TextUtils.isEmpty(courseWareResource.getExtData())){
                        String extData = courseWareResource.getExtData().toLowerCase();
                        if ((extData.startsWith("http:/")||extData.startsWith("https:/"))&&extData.endsWith("html")){
                            setWebViewSettings();

                            loadUrl(courseWareResource.getExtData());

                            loadingLayout.setVisibility(View.GONE);

                            if (videoPlayer != null){
                                videoPlayer.setVideoDataList(mSrtModelList);
                            }
                        }
                    }



                    if (soundTxtResDestails.getSubtitleInfoList() != null && soundTxtResDestails.getSubtitleInfoList().size() > 0) {
                        for (int i = 0; i < soundTxtResDestails.getSubtitleInfoList().size(); i++) {

                            // The total is raised before each download starts, so by the end of
                            // the loop it equals the number of subtitle entries.
                            responceTotalTimes++;

                            String lrcUrl = (!TextUtils.isEmpty(courseWareResource.getResourcePath()) && (TextUtils.isEmpty(courseWareResource.getResPath()) || !courseWareResource.getResPath().startsWith("http://") && !courseWareResource.getResPath().startsWith("https://")) ? courseWareResource.getResourcePath() + "/" : "") +
                                    courseWareResource.getResPath() + "/" +
                                    soundTxtResDestails.getSubtitleInfoList().get(i).getItem2();
                            // For origin type "30" the prefix is never added.
                            if (TextUtils.equals("30",getArguments().getString("ResOriginTypeID",""))){
                                lrcUrl = courseWareResource.getResPath() + "/" +
                                        soundTxtResDestails.getSubtitleInfoList().get(i).getItem2();
                            }
                            // The name and the empty slot are appended at index i, the same index
                            // the download later fills.
                            resChoiceList.add(soundTxtResDestails.getSubtitleInfoList().get(i).getItem1());

                            mulitSrtList.add(new ArrayList<VideoData>());

                            Log.e("libtypeCode", "item2:" + soundTxtResDestails.getSubtitleInfoList().get(i).getItem2());

                            Log.e("libtypeCode", "lrcUrl:" + lrcUrl);
                            downloadLrcTxt(lrcUrl, i);
                        }
                    }

                    // Lib type codes 9, 2 and 6 use the intelli-lib host and every other code uses
                    // the resource path. Later checks override this in order, so the last matching
                    // rule wins: codes 4 and 5 use the textbook host, code 5 uses the tradition
                    // host when that is set, code 7 uses the AI path, and origin type "30"
                    // overrides all of them.
                    String mp3Url = (soundTxtResDestails.getLibTypeCode() != 9 &&
                            soundTxtResDestails.getLibTypeCode() != 2 &&
                            soundTxtResDestails.getLibTypeCode() != 6)?
                            courseWareResource.getResourcePath() + "/" + soundTxtResDestails.getRelativeUri() :
                            courseWareResource.getIntelliLibHost() + "/" + soundTxtResDestails.getRelativeUri();
                    if ((soundTxtResDestails.getLibTypeCode() == 4 || soundTxtResDestails.getLibTypeCode() == 5)
                            && !TextUtils.isEmpty(courseWareResource.getTextBookHost())) {
                        mp3Url = courseWareResource.getTextBookHost() + "/" + soundTxtResDestails.getRelativeUri();
                    }
                    //课本部传统文化，音频规则特殊处理
                    if (soundTxtResDestails.getLibTypeCode() == 5
                            && !TextUtils.isEmpty(courseWareResource.getTextBookHost_Tradition())) {
                        mp3Url = courseWareResource.getTextBookHost_Tradition() + "/" + soundTxtResDestails.getRelativeUri();
                    }
                    //AI课件资源特殊处理
                    if (soundTxtResDestails.getLibTypeCode() == 7) {
                        mp3Url = courseWareResource.getAICWResPath() + "/" + soundTxtResDestails.getRelativeUri();
                    }


                    if (TextUtils.equals("30",getArguments().getString("ResOriginTypeID",""))){
                        mp3Url = courseWareResource.getResourcePath() + "/" + soundTxtResDestails.getRelativeUri();
                    }

                    // Progress callback used only to restore the saved play position once, as soon
                    // as playback reports a non-zero position.
                    videoPlayer.setVideoPlayProgressChangeCallBack(new CustomGSYVideoPlayer.VideoPlayProgressChangeCallBack() {
                        @Override
                        public void subTitleChange(long currentPlayPosition, long totalDuration) {

                            if (currentPlayPosition != 0 && !haiPlayer){

                                haiPlayer = true;

                                videoPlayer.seekTo(courseWareResource.getMediaPlayProgress());
                            }
                        }
                    });

                    Log.e("libtypeCode", "RelativeUri:" + soundTxtResDestails.getRelativeUri());
                    Log.e("libtypeCode", "mediaUrl:" + mp3Url);

                    videoPlayer.setUp(mp3Url, true, soundTxtResDestails.getName());
                    // A cut window applies only with exactly two values and start below end. For
                    // example, [5000, 20000] plays 5000 to 20000 ms and records 5000 in startTime,
                    // which getMediaPlayerLocation then subtracts.
                    if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {

                        List<Integer> timePoint = soundTxtResDestails.getTimePoint();

                        if (timePoint.get(0) < timePoint.get(1)) {

                            startTime = timePoint.get(0);

                            videoPlayer.setMoviePlayCutPoint(timePoint.get(0), timePoint.get(1));
                        }
                    }
                    if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())){
                        loadingLayout.setVisibility(View.GONE);

                        // -1 leaves no row marked in SubtitleChangeAdapter.
                        currentIndex = -1;
                    }else { //设置下载字幕过渡背景
                        // Without web content, the overlay shows its content state while subtitle
                        // downloads are pending, or its empty "no subtitle" state when there are
                        // no tracks at all.
                        loadingLayout.setVisibility(View.VISIBLE);
                        if (soundTxtResDestails.getSubtitleInfoList()!=null&&soundTxtResDestails.getSubtitleInfoList().size()>0){
                            loadingLayout.showContent();
                        }else {
                            loadingLayout.showEmpty();
                        }
                    }
                } else {
                    // If the content parses to null, the media URL is built from the file path
                    // instead: the intelli-lib host for lib type 2, the resource path for anything
                    // else. No subtitles are loaded in this case.
                    String mp3Url = (courseWareResource.getLibTypeCode() == 2) ? courseWareResource.getIntelliLibHost() + "/"
                            + courseWareResource.getFilePath() :
                            courseWareResource.getResourcePath() + "/"
                                    + courseWareResource.getFilePath();
                    videoPlayer.setUp(mp3Url, true, "");
                }
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged; the player is then not set up, but the
                // subtitle-button check below still runs.
                e.printStackTrace();
            }

            // The subtitle switch icon appears when there are at least two tracks, or at least one
            // track plus web content. mulitSrtList already has its final size here because its
            // slots are added synchronously.
            if (mulitSrtList.size()>1||(!TextUtils.isEmpty(courseWareResource.getFilePathContent())&&mulitSrtList.size()>0)){
                convertView.findViewById(R.id.ll_subtitle_reference).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.img_word).setVisibility(View.VISIBLE);

                convertView.findViewById(R.id.img_word).setOnClickListener(this);
            }else {
                convertView.findViewById(R.id.ll_subtitle_reference).setVisibility(hasReference?View.VISIBLE:View.GONE);
            }


        }
    }

    /**
     * Resets the lists and counters so a re-created view starts counting downloads from zero, then
     * wires up the views, the player and the scroll behavior.
     */
    private void initView(View view) {
        resChoiceList = new ArrayList<>();
        mulitSrtList.clear();
        mSrtModelList.clear();
        currentTimes = 0;
        responceTotalTimes = 0;
        if (getContext() == null) {
            // Returning here leaves the adapter, loadingLayout and videoPlayer unset, and
            // onViewCreated uses them afterwards.
            return;
        }
        // The web view is created only once, and the container is emptied before it is added.
        if (webView == null){
            frameLayout = view.findViewById(R.id.framelayout);

            frameLayout.removeAllViews();

            webView = new CustomWebView(getContext());

            frameLayout.addView(webView);
        }
        TextView tv_reference_music = view.findViewById(R.id.tv_reference_music);
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }
        if (courseWareResource != null && courseWareResource.getReference() != null && courseWareResource.getReference().size() > 0) {
            tv_reference_music.setVisibility(View.VISIBLE);
            tv_reference_music.setOnClickListener(this);
            // The reference list is stored as the view's tag, so the click handler can read it
            // without another lookup.
            tv_reference_music.setTag(courseWareResource.getReference());
            hasReference = true;
        }else{
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            tv_reference_music.setVisibility(View.INVISIBLE);
            hasReference = false;
        }

        // The adapter wraps mSrtModelList directly, so notifyDataSetChanged is enough after the
        // list is refilled in place.
        mAdapter = new SrtAdapter(getContext(), mSrtModelList, null);
        mAdapter.setOnItemClickListener(this);

        if (courseWareResource != null){
            mAdapter.setResName(courseWareResource.getName());
        }


        loadingLayout = view.findViewById(R.id.loadlayout);
        loadingLayout.showEmpty();
        loadingLayout.setEmptyText(getString(R.string.fsbl_no_subtitle));

        // Empty text is the resource name, a newline and the no-subtitle message in grey; the name
        // line is left out when it is blank. This replaces the text set two lines above.
        StringBuilder stringBuilder = new StringBuilder();
        if (courseWareResource != null) {
            stringBuilder.append(courseWareResource.getName());
        }
        if (!TextUtils.isEmpty(stringBuilder.toString().trim())) {
            stringBuilder.append("\n");
        }

        stringBuilder.append(getString(R.string.fsbl_no_subtitle));
        loadingLayout.setEmptyText(stringBuilder.toString(), 0xFF989898);

        recyclerView = view.findViewById(R.id.recycler_view);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);


        videoPlayer = view.findViewById(R.id.video_player);

        videoPlayer.setHeight();

        // Makes the player call subTitleChange(int) with each new cue index.
        videoPlayer.setmVideoSubTitleChangeCallBack(this);


        // OrientationUtils is created lazily here because pauseMedia and changeFontSize can set it
        // to null.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接横屏
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick(getActivity());
                } else {
                    orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
                    orientationUtils.resolveByClick(getActivity());
                }
            }
        });
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking fullscreen toggles back out of landscape, and the portrait state is
                // then forced on the helper so its screen type matches.
                videoPlayer.getFullscreenButton().performClick();
                if (orientationUtils != null) {
                    orientationUtils.setScreenType(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientationUtils.setIsLand(0);
                }
            }
        });
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        // img_klg is an inherited view and is shown as soon as it is wired up.
        img_klg = convertView.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        showImgKlgVisible(View.VISIBLE);

        // Registers the payment broadcast receiver the first time only.
        initPlayMedia();


        /**
         * 滑动监听
         */
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Without the knowledge image, scroll state only toggles scrollToScreen. Otherwise
                // a drag turns off auto-scroll and restarts an 8 s delayed message 101. Removing
                // any pending one first means each new drag restarts the full 8 s.
                if (!isShowImgKlg){
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Log.e("aaaaa", "停止滚动");
                        scrollToScreen(true);
                    } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        Log.e("aaaaa", "启动滚动");
                        scrollToScreen(false);
                    }
                    return;
                }

                if (mSrtModelList.size() < 1) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Log.e("aaaaa", "停止滚动");
                    showFlotView(true);

                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    Log.e("aaaaa", "启动滚动");
                    showFlotView(false);

                    isAutoScrollSubTitle = false;

                    mHandler.removeMessages(101);
                    mHandler.sendEmptyMessageDelayed(101, 8000L);
                }

            }

        });
    }


    /**
     * The null check prevents a second registration; onDestroyView unregisters the receiver and
     * nulls it so it can be registered again.
     */
    private void initPlayMedia() {

        if (callBackReceiver == null) {
            callBackReceiver = new CourseWareResourceFragment.CallBackReceiver();
            IntentFilter filter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, filter);
        }
    }

    /**
     * The parameter holds a subtitle URL. The file name is the current time in milliseconds, a dot
     * and the URL's text after its last ".". For example, ".../a.srt" gives "<millis>.srt"; a URL
     * with no dot appends the whole URL after the dot.
     */
    private void downloadLrcTxt(String mp3Url, int index) {
        Log.e("aaaa", "开始下载aaaa," + mp3Url);

        if (getContext() == null) {
            return;
        }

        HttpDownManager.getInstance().downloadFile(mp3Url,
                Environment.getExternalStorageDirectory() +
                        "/Android/data/" + getContext().getApplicationInfo().packageName +
                        "/files/record",
                System.currentTimeMillis() + "." + mp3Url.substring(mp3Url.lastIndexOf(".") + 1),
                new FileDownLoadObserver<File>() {

                    @Override
                    public void onDownLoadSuccess(File file) {
                        Log.e(TAG, "onComplete: 提示：下载结束");
                        Log.e("aaa", index + "," + file.getPath());
                        showTxtContent(file, index);
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
                        // A failure still counts toward the total so completion can reach
                        // responceTotalTimes; the failed track's slot stays empty.
                        synchronized (mulitSrtList) {
                            currentTimes++;
                        }

                        Log.e(TAG, "失败:" + e.toString());

                        showSrtStyle();
                    }

                    @Override
                    public void onProgress(long progress, long total) {
                    }
                }, this);
    }

    /**
     * Remembers the file for deletion, then parses it on a new thread. The slot fill and the
     * counter increment happen together under the mulitSrtList lock, so another thread never sees
     * one without the other.
     */
    private void showTxtContent(final File file, final int index) {
        srtFileList.add(file);
        movieFile = file;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<VideoData> list = parseSrt(file.getPath());
                synchronized (mulitSrtList) {
                    mulitSrtList.get(index).addAll(list);
                    currentTimes++;
                }
                showSrtStyle();
            }
        }).start();

    }

    /**
     * Called from download callbacks and parse threads. It returns until every started download
     * has finished or failed, then shows track 0 on the UI thread.
     */
    private void showSrtStyle() {

        Log.e("aaaaa",currentTimes+","+responceTotalTimes);

        if (currentTimes != responceTotalTimes){
            return;
        }

        if (mulitSrtList.size() <= 0) {
            return;
        }

        if (getActivity() == null) {
            return;
        }

        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The visible list is refilled with track 0 regardless of any earlier track
                // choice.
                mSrtModelList.clear();
                synchronized (mulitSrtList) {
                    mSrtModelList.addAll(mulitSrtList.get(0));
                }
                mAdapter.notifyDataSetChanged();

                if (videoPlayer != null){
                    videoPlayer.setVideoDataList(mSrtModelList);
                }

                // The overlay switches to its content state only when the resource has web content
                // and track 0 has at least one cue.
                if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())&&mulitSrtList.get(0).size()>0){
                    loadingLayout.showContent();
                }
            }
        });
    }

    /**
     * In landscape, the header, knowledge image and web view are hidden for fullscreen video.
     * Portrait restores the header, restores img_klg only while it is enabled, and restores the
     * web view only when the resource has web content.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //如果旋转了就全屏
        if (videoPlayer != null&&orientationUtils!=null) {
            videoPlayer.onConfigurationChanged(getActivity());

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (getActivity() instanceof MainTextExplainDetailsActivity){
                    ((MainTextExplainDetailsActivity) getActivity()).hideOrShowHeadHorizontal(true);
                }
                img_klg.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            } else {
                if (getActivity() instanceof MainTextExplainDetailsActivity){
                    if (isShowImgKlg){
                        img_klg.setVisibility(View.VISIBLE);
                    }
                    ((MainTextExplainDetailsActivity) getActivity()).hideOrShowHeadHorizontal(false);
                }

                if (courseWareResource!=null&&!TextUtils.isEmpty(courseWareResource.getFilePathContent())){
                    webView.setVisibility(View.VISIBLE);

                    if (img_klgTypeChange!=null){
                        img_klgTypeChange.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (videoPlayer != null){
            videoPlayer.onVideoPause();
        }

    }

    /**
     * Releases all GSY players globally, then deletes each downloaded subtitle file. Every file
     * except movieFile is deleted in the loop, and movieFile on its own afterwards, so each file
     * gets one delete call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        GSYVideoManager.releaseAllVideos();

        if (orientationUtils != null)
            orientationUtils.releaseListener();

        for (File srtFile : srtFileList) {
            if (!srtFile.equals(movieFile)) {
                srtFile.delete();
            }
        }
        srtFileList.clear();

        if (movieFile != null) {
            boolean delete = movieFile.delete();
            Log.e("pmp", "is delete:" + delete);
        }

        Log.e("aaa", "CourseWareMovieFragment,onDestroyView");


        if (callBackReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(callBackReceiver);
            // Set to null so initPlayMedia would register a new receiver for a new view.
            callBackReceiver = null;
        }
    }

    /**
     * Pauses playback and drops the orientation helper; the fullscreen button creates a new one
     * when it is next clicked.
     */
    @Override
    protected void pauseMedia() {
        Log.e("aaaaa", "CourseWareMovieFragment");
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }


    @Override
    protected boolean gobackWebView() {

        // While the helper reports landscape, back exits fullscreen by clicking the fullscreen
        // button and consumes the event; otherwise it returns false to the caller.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }

        return false;
    }


    /**
     * Start of the cut window in ms, or 0 when there is none.
     */
    private int startTime = 0;

    /**
     * Scrolls so the playing cue stays in view. scrollToNextLrc runs even when auto-scroll is off;
     * only the list scrolling below depends on it.
     */
    private void scrollToNextShotDate(int nextPlayPosition) {
        if (nextPlayPosition < 0) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        if (mSrtModelList.size() == 0) {
            return;
        }

        scrollToNextLrc(nextPlayPosition);

        if (!isAutoScrollSubTitle) {
            return;
        }

        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

        if (nextPlayPosition < firstVisibleItemPosition) {
            // Cue above the visible rows: scroll to the row before it, so the cue is not pinned at
            // the top. Example: cue 5 while the first visible row is 8 scrolls to 4.
            recyclerView.smoothScrollToPosition(nextPlayPosition > 1 ? nextPlayPosition - 1 : 0);
        } else if (nextPlayPosition < lastVisibleItemPosition) {

            // Cue among the visible rows: if its top edge is more than 150 dp down, scroll by the
            // difference so it sits 150 dp from the top.
            int top = recyclerView.getChildAt(nextPlayPosition - firstVisibleItemPosition).getTop();

            if (top > ToolsUtils.dip2px(getContext(), 150)) {
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }
        } else {
            // Cue at or past the last visible row: aim half a screen beyond it, clamped to the
            // last index. Example: cue 20 with rows 10 to 18 visible gives 20 + 4 = 24, clamped to
            // 21 when there are 22 cues.
            int lastindex = nextPlayPosition + (lastVisibleItemPosition - firstVisibleItemPosition) / 2;

            recyclerView.smoothScrollToPosition(lastindex >= mSrtModelList.size() ? mSrtModelList.size() - 1 : lastindex);
        }
    }


    /**
     * Debounced tap on a cue. It is ignored until the player has started after preparing, then
     * seeks to the cue's start and highlights it. The local startTime hides the field of the same
     * name.
     */
    @Override
    public void onItemClick(int position) {

        if (System.currentTimeMillis() - time < 500) {
            return;
        }

        time = System.currentTimeMillis();

        if (videoPlayer != null) {
            if (!videoPlayer.isStartAfterPrepared()){
                return;
            }
            int startTime = mSrtModelList.get(position).getStartTime();

            videoPlayer.seekTo(startTime);

            if (mAdapter != null) {
                mAdapter.setHighLightIndex(position);
            }
        }
    }


    /**
     * parse subtitle srt file.
     */
    private List<VideoData> parseSrt(String fileName) {
        // Reads the file in its detected charset and joins its lines with "@" until a blank line
        // ends a block. Each block's time line is index 0, or index 1 after a sequence number. A
        // time such as "00:01:02,500" becomes 0*3600 + 1*60 + 2.5 = 62.5 s, or 62500 ms. Any
        // IOException or RuntimeException stops parsing and returns the cues collected so far.
        FileInputStream inputStream;
        List<VideoData> dataList = new ArrayList<>();
        try {
            inputStream = new FileInputStream(fileName);
            String fileEncode = FileUtils.getCharset(fileName);
            Log.e("pmpm", "fileEncode:" + fileEncode);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, fileEncode));
            StringBuilder readStr = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim())) {
                    String content = readStr.toString();
                    String[] contents = content.split("@");
                    // A block of fewer than three parts is skipped when its first part has no
                    // "-->". A two-part block that starts with its time line is still parsed, as
                    // time plus one text line.
                    if (contents.length < 3) {
                        readStr.delete(0, readStr.length());
                        String oneStr = contents[0];
                        if (!oneStr.contains("-->")) {
                            //只包含文字
                            continue;
                        }
                    }
                    VideoData videoData = new VideoData();
                    // the time line is the first line, or the second one after a sequence number
                    int addIndex = !contents[0].contains("-->") ? 1 : 0;
                    String[] timeString = contents[addIndex].split("-->");
                    String[] startTimes = timeString[0].trim().split(":");
                    int startHour = 0;
                    // An unreadable start hour counts as 0 here. The end hour, and the start hour
                    // of the final block further down, have no such fallback and throw instead.
                    try {
                        startHour = Integer.parseInt(startTimes[0].trim());
                    } catch (Exception e) {
                    }
                    float startSecond = startHour * 3600 + Integer.parseInt(startTimes[1].trim()) * 60 + Float.parseFloat(startTimes[2].trim().replace(",", "."));
                    int start = (int) (startSecond * 1000);
                    String[] endTimes = timeString[1].trim().split(":");
                    float endSecond = Integer.parseInt(endTimes[0].trim()) * 3600 + Integer.parseInt(endTimes[1].trim()) * 60 + Float.parseFloat(endTimes[2].trim().trim().replace(",", "."));
                    int end = (int) (endSecond * 1000);

                    readStr = new StringBuilder();
                    // Text lines after the time line are joined with "<br>". For example, "Hello"
                    // and "World" become "Hello<br>World".
                    for (int i = addIndex + 1; i < contents.length; i++) {
                        readStr.append(contents[i]);
                        readStr.append("<br>");
                    }
                    String allContent = readStr.substring(0, Math.max(0, readStr.length() - "<br>".length()));

                    // timeLength is set before any clipping. A cue of 4000 to 6000 ms in a window
                    // of [5000, 20000] is kept with start 5000 but length 2000, while a cue
                    // starting at 20000 ms is dropped.
                    videoData.setStartTime(start);
                    videoData.setEndTime(end);
                    videoData.setTimeLength(end - start);
                    videoData.seteText(allContent);

                    if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                        List<Integer> timePoint = soundTxtResDestails.getTimePoint();

                        int startTime = timePoint.get(0);

                        int endTime = timePoint.get(1);

                        // With a cut window, a block in this loop is kept if it overlaps the
                        // window, and a cue starting before the window is clipped to its start.
                        if (endTime > startTime && end > startTime && start < endTime) {
                            if (start < startTime) {
                                videoData.setStartTime(startTime);
                            }
                            dataList.add(videoData);
                        }
                    } else {
                        dataList.add(videoData);
                    }

                    // Clears the builder so the next block starts with no leftover lines.
                    readStr.delete(0, readStr.length());
                } else {
                    readStr.append(line);
                    readStr.append("@");
                }
            }
            // Handles a final block that is not followed by a blank line. This block must have at
            // least three parts, with the time line first or second.
            if (!TextUtils.isEmpty(readStr.toString())) {
                String content = readStr.toString();
                String[] contents = content.split("@");
                if (contents.length < 3) {
                    readStr.delete(0, readStr.length());
                    return dataList;
                }
                VideoData videoData = new VideoData();
                int addIndex = !contents[0].contains("-->") ? 1 : 0;
                String[] timeString = contents[addIndex].split("-->");
                String[] startTimes = timeString[0].trim().split(":");
                float startSecond = Integer.parseInt(startTimes[0].trim()) * 3600 + Integer.parseInt(startTimes[1].trim()) * 60 + Float.parseFloat(startTimes[2].trim().replace(",", "."));
                int start = (int) (startSecond * 1000);
                String[] endTimes = timeString[1].trim().split(":");
                float endSecond = Integer.parseInt(endTimes[0].trim()) * 3600 + Integer.parseInt(endTimes[1].trim()) * 60 + Float.parseFloat(endTimes[2].trim().trim().replace(",", "."));
                int end = (int) (endSecond * 1000);


                readStr = new StringBuilder();
                for (int i = addIndex + 1; i < contents.length; i++) {
                    readStr.append(contents[i]);
                    readStr.append("<br>");
                }

                String allContent = readStr.substring(0, readStr.length() - "<br>".length());

                videoData.setStartTime(start);
                videoData.setEndTime(end);
                videoData.setTimeLength(end - start);
                videoData.seteText(allContent);
                videoData.seteText(allContent);

                if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                    List<Integer> timePoint = soundTxtResDestails.getTimePoint();

                    int startTime = timePoint.get(0);

                    int endTime = timePoint.get(1);

                    if (endTime > startTime && end > startTime && start < endTime) {
                        if (start < startTime) {
                            videoData.setStartTime(startTime);
                        }
                        dataList.add(videoData);
                    }
                } else {
                    dataList.add(videoData);
                }
            }
            reader.close();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }

        return dataList;
    }

    /**
     * The debounce time is updated before super.onClick runs, so the inherited click handlers are
     * debounced as well.
     */
    @Override
    public void onClick(View v) {

        if (System.currentTimeMillis() - time < 500) {
            return;
        }

        time = System.currentTimeMillis();

        super.onClick(v);

        if (v.getId() == R.id.tv_subtitle_name) {
            showSubTitleChangeAlerDialog();
        }else if (v.getId() == R.id.img_word){
            showSubTitleChangeDialog();
        }
    }


    /**
     * Pauses playback, then shows a full-width dialog anchored at the bottom that lists track
     * names with currentIndex marked. Choosing a track swaps the cue list and shows the list and
     * its overlay.
     */
    private void showSubTitleChangeAlerDialog() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }

        if (getContext() == null) {
            return;
        }


        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.clp_dialog_subtitle_change, null);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.NoBgColorStyle);

        alertDialog.setView(inflate);

        final AlertDialog dailog = alertDialog.create();

        dailog.show();

        Window window = dailog.getWindow();

        if (window == null) {
            return;
        }
        //设置窗口动画
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        attributes.width = ToolsUtils.getWidthInPx(getContext());
        window.setAttributes(attributes);
        ListView listview = inflate.findViewById(R.id.listview);

        // The window attributes are changed after show(), when getWindow is known to return the
        // shown dialog's window.
        listview.setAdapter(new SubtitleChangeAdapter(getContext(), resChoiceList, currentIndex));

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.e("aaaa", "跳转...." + position);

                if (System.currentTimeMillis() - time < 500) {
                    return;
                }

                time = System.currentTimeMillis();

                selectResItem(position);

                dailog.dismiss();

                recyclerView.setVisibility(View.VISIBLE);

                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.showContent();
            }
        });
    }

    /**
     * The player gets the track's own inner list, while the adapter's shared list is refilled with
     * a copy of it. position must be a valid index into mulitSrtList.
     */
    protected void selectResItem(int position) {
        if (videoPlayer != null){
            videoPlayer.setVideoDataList(mulitSrtList.get(position));
        }


        currentIndex = position;

        mSrtModelList.clear();
        mSrtModelList.addAll(mulitSrtList.get(position));
        mAdapter.notifyDataSetChanged();
    }

    private void showFlotView(boolean canClick) {
        scrollToScreen(canClick);
    }


    /**
     * Opens the VIP payment page from the current context.
     */
    public void gotoVipPage() {
        VipPermissionUtils.gotoVipPayForActivity(getContext());
    }


    @Override
    protected void upDateVipStyle() {
        // Pushes the current VIP limit state to the player.
        if (videoPlayer != null) {
            videoPlayer.setHaiVipLimit(VipPermissionUtils.getVipLimitState(getContext()));
        }
    }


    /**
     * Applies the subtitle size to the list and the player, then replaces the orientation helper
     * with a new one bound to the same player, releasing the old one's listener first.
     */
    @Override
    protected void changeFontSize(int subTitlePx) {
        Log.e("aaaaa", "fontSize:" + subTitlePx);

        if (mAdapter != null) {
            mAdapter.upDateTextSize(subTitlePx);
        }

        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(subTitlePx);
        }

        if (videoPlayer != null) {
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
            orientationUtils = null;
            orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        }
    }

    /**
     * Same size update, without recreating the orientation helper, plus the web view's text zoom.
     */
    @Override
    protected void changeFontSize(int subTitlePx, int textZoom) {

        if (mAdapter != null) {
            mAdapter.upDateTextSize(subTitlePx);
        }

        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(subTitlePx);

        }

        if (webView!=null){
            webView.getSettings().setTextZoom(textZoom);
        }

    }

    /**
     * Player callback with the new cue index: scroll first, then highlight.
     */
    @Override
    public void subTitleChange(int index) {
        scrollToNextShotDate(index);
        mAdapter.setHighLightIndex(index);
    }

    /**
     * Goes through onItemClick, so the same debounce and readiness check apply.
     */
    @Override
    protected void onItemClickLrc(int position) {
        onItemClick(position);
    }

    @Override
    protected void pauseMediaPlay() {

        // Calls the lifecycle onPause directly, which already pauses the player, so the pause
        // below runs a second time.
        onPause();

        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * 需要 对于 时间 做一些过滤
     */
    @Override
    protected boolean timeInfoString(String timeInfo, String content) {

        // Parses one "start --> end" line with its text and appends the cue straight to the shared
        // visible list, not to a track slot. Returns true when the line is not a time line or the
        // cue falls outside the cut window, or the window is invalid. Returns false for any time
        // line, even when parsing it threw.
        if (!TextUtils.isEmpty(timeInfo) && timeInfo.contains("-->")) {


            try {
                String[] timeString = timeInfo.split("-->");

                String[] startTimes = timeString[0].trim().split(":");

                float startSecond = Integer.parseInt(startTimes[0].trim()) * 3600 + Integer.parseInt(startTimes[1].trim()) * 60 + Float.parseFloat(startTimes[2].trim().replace(",", "."));

                int start = (int) (startSecond * 1000);

                String[] endTimes = timeString[1].trim().split(":");

                float endSecond = Integer.parseInt(endTimes[0].trim()) * 3600 + Integer.parseInt(endTimes[1].trim()) * 60 + Float.parseFloat(endTimes[2].trim().trim().replace(",", "."));

                int end = (int) (endSecond * 1000);

                VideoData videoData = new VideoData();

                videoData.setStartTime(start);
                videoData.setEndTime(end);
                videoData.setTimeLength(end - start);
                videoData.seteText(content);

                if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                    List<Integer> timePoint = soundTxtResDestails.getTimePoint();

                    int startTime = timePoint.get(0);

                    int endTime = timePoint.get(1);

                    if (endTime <= startTime) {
                        return true;
                    }
                    // Same overlap rule as in parseSrt: a cue must end after the window start and
                    // begin before the window end.
                    if (end <= startTime || start >= endTime){
                        return true;
                    }
                    if (start < startTime) {
                        videoData.setStartTime(startTime);
                    }
                }

                mSrtModelList.add(videoData);
            }catch (Exception e){
                e.printStackTrace();
            }
            Log.e("xxxxxx", "timeInfo:" + timeInfo);
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void resumeMedia() {
        Log.e("eee", "");
        if(videoPlayer!=null){
            // Resumes the player if one exists.
            videoPlayer.onVideoResume();
        }
    }

    /**
     * Opens the subtitle choice dialog with whether web content exists, the track count and the
     * previous choice. Type 0 hides the cue list and shows the type-change icon; any other type
     * shows the list, hides the icon and switches to the chosen track.
     */
    private void showSubTitleChangeDialog(){
         if (getContext() == null || getArguments() == null) {
            return;
        }

        DialogManager.getInstance().showSubTitleChoiceDialog(getContext(), !TextUtils.isEmpty(courseWareResource.getFilePathContent()), mulitSrtList.size(), lastChoiceType, lasChoicePosition, new SubTitleChoiceAdapter.ChangeSubTitleCallBack() {
            @Override
            public void changeSubTitle(int type, int position) {

                lastChoiceType = type;

                lasChoicePosition = position;


                if (type == 0){
                    loadingLayout.setVisibility(View.GONE);

                    if (img_klgTypeChange!=null){
                        img_klgTypeChange.setVisibility(View.VISIBLE);
                    }
                }else {
                    loadingLayout.setVisibility(View.VISIBLE);

                    if (img_klgTypeChange!=null){
                        img_klgTypeChange.setVisibility(View.GONE);
                    }

                    selectResItem(position);
                }
            }
        });
    }

    /**
     * Reports play position relative to the cut start. For example, position 12000 with startTime
     * 5000 returns 7000. It returns 0 with no player or when the position is not past startTime.
     */
    @Override
    public int getMediaPlayerLocation() {
        Log.e("pmp", "视频播放获取进度值");
        if(videoPlayer!=null){
            Log.e("pmp", "视频播放获取进度值"+videoPlayer.getCurrentPositionWhenPlaying());
            if (videoPlayer.getCurrentPositionWhenPlaying()>startTime){
                return videoPlayer.getCurrentPositionWhenPlaying() - startTime;
            }
        }
        return 0;
    }
}
