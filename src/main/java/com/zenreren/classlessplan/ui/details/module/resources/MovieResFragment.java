/*
 * Plays a video from a URL chosen by resource type, downloads and parses its subtitle tracks into
 * cues shown in a scrolling list, and can also load a web page. onViewCreated parses the resource
 * JSON, picks the page and media URL, and starts one download per track. Each successful download
 * is parsed on a worker thread into its slot in mulitSrtList. showSrtStyle publishes track 0 to
 * the list and player once finished downloads, failed or not, equal started ones. Player cue
 * changes drive list highlighting and scrolling, list taps seek the player, and an optional in and
 * out point clips playback and trims cues.
 */
package com.zenreren.classlessplan.ui.details.module.resources;

import android.content.Context;
import android.content.IntentFilter;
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
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zenreren.classlessplan.ui.fragment.courseware.CourseWareWebViewFragment;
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

//            填充布局到平台课件资源详情
public class MovieResFragment extends CourseWareWebViewFragment implements OnItemClickListener, CustomGSYVideoPlayer.VideoSubTitleChangeCallBack {
    private static final String TAG = "CourseWareMovieFragment";
    /**
     * The track currently on screen. The adapter is built on this same list, so selectResItem and
     * showSrtStyle refill it in place and call notifyDataSetChanged rather than replacing it.
     */
    private final List<VideoData> mSrtModelList = new ArrayList<>();
    /**
     * One cue list per subtitle track, in the order of SubtitleInfoList. Index i matches
     * resChoiceList entry i and the tag of download i; a list is filled from a parsing thread
     * after its download succeeds and stays empty if it fails.
     */
    private final List<List<VideoData>> mulitSrtList = new ArrayList<>();
    private final List<File> srtFileList = new ArrayList<>();
    /**
     * Time of the last accepted tap in milliseconds. onItemClick, onClick and the track dialog
     * share it, so a second tap on any of them within 500 ms is ignored.
     */
    private long time;
    private LoadingLayout loadingLayout;

    private CustomGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    /**
     * Downloads finished so far, failures included; showSrtStyle goes on only once this equals
     * responceTotalTimes.
     */
    private int currentTimes;
    /**
     * Downloads started, one per subtitle track.
     */
    private int responceTotalTimes;

    private CourseWareResourceFragment.CallBackReceiver callBackReceiver;
    /**
     * Whether the resource has reference items; decides the reference row's visibility when no
     * track switch button is shown.
     */
    private boolean hasReference;
    /**
     * Track names for the track change dialog. It is created in initView before the first early
     * return, so onViewCreated can add to it.
     */
    private List<String> resChoiceList;
    /**
     * Track index marked as selected in the track change dialog; set to -1 when page content is
     * shown and updated by selectResItem.
     */
    private int currentIndex;
    private File movieFile;
    /**
     * Choice type and position from the last pick in the subtitle choice dialog, handed back to it
     * when it opens again.
     */
    private int lastChoiceType;
    private int lasChoicePosition;
    /**
     * Set on the first non-zero progress report, so the saved play progress is applied by a single
     * seek.
     */
    private boolean haiPlayer;
    /**
     * In point of the clip, set when TimePoint holds two values with the first lower;
     * getMediaPlayerLocation subtracts it from the player position.
     */
    private int startTime = 0;
    private SoundTxtResDestails soundTxtResDestails;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_movie_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it creates resChoiceList, loadingLayout, the adapter and
        // videoPlayer, all used below.
        initView(view);
        Gson gson = new Gson();
        // Without a resource or arguments nothing is parsed or played; the arguments are read
        // below for ResOriginTypeID.
        if (courseWareResource != null && getArguments() != null) {
            try {
                // A JSON syntax error skips the rest of this block and goes on to the subtitle
                // button check at the end. A null result plays the resource's FilePath directly in
                // the else branch.
                soundTxtResDestails = gson.fromJson(courseWareResource.getContent(), SoundTxtResDestails.class);
                if (soundTxtResDestails != null) {
                    // Inline page content takes precedence over ExtData, which is loaded only when
                    // it is an http or https address ending in html.
                    if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                        setWebViewSettings();
                        buildWebViewContent(courseWareResource.getFilePathContent());
                        loadingLayout.setVisibility(View.GONE);
                        if (videoPlayer != null) {
                            videoPlayer.setVideoDataList(mSrtModelList);
                        }
                    } else if (!TextUtils.isEmpty(courseWareResource.getExtData())) {
                        String url = courseWareResource.getExtData().toLowerCase();
                        // The test runs on the lowercased copy but loadUrl gets the original
                        // ExtData, so an address in capitals passes and loads unchanged.
                        if ((url.startsWith("http:/") || url.startsWith("https:/")) && url.endsWith("html")) {
                            setWebViewSettings();
                            loadUrl(courseWareResource.getExtData());
                            loadingLayout.setVisibility(View.GONE);
                            if (videoPlayer != null) {
                                videoPlayer.setVideoDataList(mSrtModelList);
                            }
                        }
                    }
                    // Each track adds one to responceTotalTimes, a name to resChoiceList and an
                    // empty slot to mulitSrtList before its download starts, so the three stay in
                    // step and download i fills slot i.
                    if (soundTxtResDestails.getSubtitleInfoList() != null && soundTxtResDestails.getSubtitleInfoList().size() > 0) {
                        for (int i = 0; i < soundTxtResDestails.getSubtitleInfoList().size(); i++) {
                            responceTotalTimes++;
                            // The track URL is ResPath, "/" and Item2, prefixed with ResourcePath
                            // and "/" when ResourcePath is set and ResPath is empty or not an http
                            // or https address. With ResourcePath "a", ResPath "b" and Item2
                            // "c.srt" this gives "a/b/c.srt"; with an absolute http ResPath the
                            // prefix is left off.
                            String txtUrl = ((!TextUtils.isEmpty(courseWareResource.getResourcePath()) && (TextUtils.isEmpty(courseWareResource.getResPath()) || (!courseWareResource.getResPath().startsWith("http://") && !courseWareResource.getResPath().startsWith("https://")))) ? courseWareResource.getResourcePath() + "/" : "") + courseWareResource.getResPath()
                                    + "/" + soundTxtResDestails.getSubtitleInfoList().get(i).getItem2();
                            // Origin type "30" leaves out the ResourcePath prefix in every case.
                            if (TextUtils.equals("30", getArguments().getString("ResOriginTypeID", ""))) {
                                txtUrl = courseWareResource.getResPath() + "/" + soundTxtResDestails.getSubtitleInfoList().get(i).getItem2();
                            }
                            resChoiceList.add(soundTxtResDestails.getSubtitleInfoList().get(i).getItem1());
                            mulitSrtList.add(new ArrayList<VideoData>());
                            Log.e("libtypeCode", "item2:" + soundTxtResDestails.getSubtitleInfoList().get(i).getItem2());
                            Log.e("libtypeCode", "lrcUrl:" + txtUrl);
                            downloadLrcTxt(txtUrl, i);
                        }
                    }
                    // The media URL is picked in steps, each later match overriding the earlier:
                    // library types 9, 6 and 2 use IntelliLibHost and the rest ResourcePath; types
                    // 4 and 5 use TextBookHost when it is set; type 7 uses AICWResPath; origin
                    // type "30" finally forces ResourcePath whatever the type. For example, type 5
                    // with no TextBookHost keeps ResourcePath.
                    String mediaurl = (soundTxtResDestails.getLibTypeCode() == 9 || soundTxtResDestails.getLibTypeCode() == 6 || soundTxtResDestails.getLibTypeCode() == 2) ? courseWareResource.getIntelliLibHost() + "/" + soundTxtResDestails.getRelativeUri() : courseWareResource.getResourcePath() + "/" + soundTxtResDestails.getRelativeUri();
                    if ((soundTxtResDestails.getLibTypeCode() == 4 || soundTxtResDestails.getLibTypeCode() == 5) && !TextUtils.isEmpty(courseWareResource.getTextBookHost())) {
                        mediaurl = courseWareResource.getTextBookHost() + "/" + soundTxtResDestails.getRelativeUri();
                    }
                    if (soundTxtResDestails.getLibTypeCode() == 7) {
                        mediaurl = courseWareResource.getAICWResPath() + "/" + soundTxtResDestails.getRelativeUri();
                    }
                    if (TextUtils.equals("30", getArguments().getString("ResOriginTypeID", ""))) {
                        mediaurl = courseWareResource.getResourcePath() + "/" + soundTxtResDestails.getRelativeUri();
                    }

                    // The first progress report with a non-zero position seeks once to the saved
                    // MediaPlayProgress; haiPlayer blocks the seek on every later report.
                    videoPlayer.setVideoPlayProgressChangeCallBack(new CustomGSYVideoPlayer.VideoPlayProgressChangeCallBack() {
                        @Override
                        public void subTitleChange(long position, long totalTime) {
                            if (position != 0 && !haiPlayer) {
                                haiPlayer = true;
                                videoPlayer.seekTo(courseWareResource.getMediaPlayProgress());
                            }

                        }
                    });

                    Log.e("libtypeCode", "RelativeUri:" + soundTxtResDestails.getRelativeUri());
                    Log.e("libtypeCode", "mediaUrl:" + mediaurl);

                    videoPlayer.setUp(mediaurl, true, soundTxtResDestails.getName());
                    // The clip window is applied only with exactly two time points and the first
                    // below the second; otherwise playback is not cut and startTime stays 0.
                    // parseSrt trims cues with the same two points.
                    if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                        List<Integer> timePoints = soundTxtResDestails.getTimePoint();
                        if (timePoints.get(0) < timePoints.get(1)) {
                            startTime = timePoints.get(0);
                            videoPlayer.setMoviePlayCutPoint(timePoints.get(0), timePoints.get(1));
                        }

                    }


                    // With page content the loading layout is hidden and no track is marked
                    // selected. Otherwise it stays visible, in its content state when tracks
                    // exist, before any download has finished, and in its empty state when there
                    // are none.
                    if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                        loadingLayout.setVisibility(View.GONE);
                        currentIndex = -1;
                    } else {
                        loadingLayout.setVisibility(View.VISIBLE);
                        if (soundTxtResDestails.getSubtitleInfoList() != null && soundTxtResDestails.getSubtitleInfoList().size() > 0) {
                            loadingLayout.showContent();
                        } else {
                            loadingLayout.showEmpty();
                        }
                    }

                } else {
                    // Without parsed details, IntelliLibHost is used for library type 2 and
                    // ResourcePath otherwise, joined to FilePath and played with an empty title.
                    String url = (courseWareResource.getLibTypeCode() == 2 ? courseWareResource.getIntelliLibHost() : courseWareResource.getResourcePath()) + "/" + courseWareResource.getFilePath();
                    videoPlayer.setUp(url, true, "");
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // The track switch button is shown for two or more tracks, or for page content with at
            // least one track; otherwise only the reference row's visibility is set, from
            // hasReference.
            if (mulitSrtList.size() > 1 || (!TextUtils.isEmpty(courseWareResource.getFilePathContent()) && mulitSrtList.size() > 0)) {
                convertView.findViewById(R.id.ll_subtitle_reference).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.img_word).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.img_word).setOnClickListener(this);
            } else {
                convertView.findViewById(R.id.ll_subtitle_reference).setVisibility(hasReference ? View.VISIBLE : View.GONE);

            }
        }
    }

    protected SrtAdapter mAdapter;
    protected RecyclerView recyclerView;

    private void initView(View view) {
        resChoiceList = new ArrayList<>();
        if (getContext() == null) {
            return;
        }

        // A web view is created and put in the frame layout only when none exists yet.
        if (webView == null) {
            frameLayout = (FrameLayout) view.findViewById(R.id.framelayout);
            frameLayout.removeAllViews();
            webView = new CustomWebView(getContext());
            frameLayout.addView(webView);
        }
        TextView tv_reference = view.findViewById(R.id.tv_reference_music);

        if (getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE) == null) {
            return;
        }

        // The reference list is stored as the view's tag for the click handler, and hasReference
        // also feeds the subtitle row visibility set at the end of onViewCreated.
        if (courseWareResource != null && courseWareResource.getReference() != null && courseWareResource.getReference().size() > 0) {
            tv_reference.setVisibility(View.VISIBLE);
            tv_reference.setOnClickListener(this);
            tv_reference.setTag(courseWareResource.getReference());
            hasReference = true;
        } else {
            tv_reference.setVisibility(View.INVISIBLE);
            hasReference = false;
        }

        // The adapter reads mSrtModelList directly and reports taps to onItemClick.
        mAdapter = new SrtAdapter(getContext(), mSrtModelList, null);
        mAdapter.setOnItemClickListener(this);
        if (courseWareResource != null) {
            mAdapter.setResName(courseWareResource.getName());
        }

        loadingLayout = view.findViewById(R.id.loadlayout);
        loadingLayout.showEmpty();
        loadingLayout.setEmptyText(getString(R.string.fsbl_no_subtitle));
        // The empty text is the resource name, a newline and the no-subtitle message; with a blank
        // name only the message remains.
        StringBuilder builder = new StringBuilder();
        if (courseWareResource != null) {
            builder.append(courseWareResource.getName());
        }
        if (!TextUtils.isEmpty(builder.toString().trim())) {
            builder.append("\n");
        }
        builder.append(getString(R.string.fsbl_no_subtitle));

        loadingLayout.setEmptyText(builder.toString(), 0xff989898);
        recyclerView = view.findViewById(R.id.recycler_view);

        // layoutManager is kept because scrollToNextShotDate asks it for the visible range.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(mAdapter);


        videoPlayer = view.findViewById(R.id.video_player);
        videoPlayer.setHeight();

        // Cue changes from the player arrive in subTitleChange.
        videoPlayer.setmVideoSubTitleChangeCallBack(this);
        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // pauseMedia sets orientationUtils to null, so a new helper is made here before
                // rotating.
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
            public void onClick(View view) {
                // Back reuses the fullscreen button to rotate, then resets the screen type and
                // landscape flag on the orientation helper.
                videoPlayer.getFullscreenButton().performClick();

                if (orientationUtils != null) {
                    orientationUtils.setScreenType(1);
                    orientationUtils.setIsLand(0);

                }
            }
        });

        // Made here, before the fullscreen button is first used, because gobackWebView and
        // onConfigurationChanged act only while it is set.
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        img_klg = convertView.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        showImgKlgVisible(View.VISIBLE);

        // Registers the broadcast receiver; onDestroyView unregisters it.
        initPlayMedia();

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the knowledge image is hidden, the scroll state only toggles
                // scrollToScreen and the method returns; the handling below runs only when the
                // image is shown and the list has cues.
                if (!isShowImgKlg) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            Log.e("aaaaa", "停止滚动");
                            scrollToScreen(true);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            Log.e("aaaaa", "启动滚动");
                            scrollToScreen(false);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            break;
                    }
                    return;
                }
                if (mSrtModelList.size() < 1) {
                    return;
                }

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Log.e("aaaaa", "停止滚动");
                        showFlotView(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Log.e("aaaaa", "启动滚动");
                        showFlotView(false);
                        // A drag stops the list following the player. Any pending message 101 is
                        // dropped and a new one is posted 8000 ms later, so each drag restarts the
                        // delay.
                        isAutoScrollSubTitle = false;
                        mHandler.removeMessages(101);
                        mHandler.sendEmptyMessageDelayed(101, 8000);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }


            }
        });

    }

    private void initPlayMedia() {
        // The null check keeps repeated calls to one registration; the receiver listens on the
        // activity for the action_vip_pay_success broadcast.
        if (callBackReceiver == null) {
            callBackReceiver = new CourseWareResourceFragment.CallBackReceiver();
            IntentFilter filter = new IntentFilter("action_vip_pay_success");
            //注册广播接收者
            getActivity().registerReceiver(callBackReceiver, filter);
        }
    }


    private void downloadLrcTxt(String lrcurl, final int tag) {
        Log.e("aaaa", "开始下载aaaa," + lrcurl);
        if (getContext() == null) {
            return;
        }
        HttpDownManager httpManager = HttpDownManager.getInstance();
        // The file goes to Android/data/<package>/files/record on external storage. It is named by
        // the current milliseconds plus the text after the URL's last dot, so "x/a.srt" is saved
        // as "<millis>.srt".
        httpManager.downloadFile(lrcurl
                , Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/record"
                , System.currentTimeMillis() + "." + lrcurl.substring(lrcurl.lastIndexOf(".") + 1), new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(final File file) {
                        Log.e(TAG, "onComplete: " + "提示：下载结束" + "");
                        Log.e("aaa", tag + "," + file.getPath());
                        // A success counts the download first, then hands the file to
                        // showTxtContent with the track index.
                        currentTimes++;
                        showTxtContent(file, tag);
                    }

                    @Override
                    public void onDownLoadFail(Throwable throwable) {
                        // A failure still counts, so showSrtStyle can go on once every download
                        // has ended; this track's slot stays empty.
                        currentTimes++;
                        Log.e(TAG, "失败:" + throwable.toString());

                        showSrtStyle();
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize) {

                    }
                }, this);


    }

    /**
     * tag is the track's index into mulitSrtList. Parsing runs on a new thread. movieFile keeps
     * only the most recent file, and onDestroyView deletes every file in srtFileList.
     */
    private void showTxtContent(final File file, final int tag) {
        List<VideoData> videoDataList = new ArrayList<>();
        srtFileList.add(file);
        this.movieFile = file;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // After filling slot tag, the thread calls showSrtStyle, which checks whether all
                // tracks have ended and moves the UI work to the main thread.
                videoDataList.addAll(parseSrt(file.getPath()));
                mulitSrtList.get(tag).addAll(videoDataList);
                showSrtStyle();
            }
        });
        thread.start();


    }

    private void showSrtStyle() {
        Log.e("aaaaa", currentTimes + "," + responceTotalTimes);
        // Nothing is shown until finished downloads equal started ones. With three tracks, the
        // first two calls return here and the third, success or failure, goes on.
        if (currentTimes != responceTotalTimes) {
            return;
        }
        // With no tracks there is no slot 0 to show.
        if (mulitSrtList.size() <= 0) {
            return;
        }
        // A missing or finishing activity skips the update.
        if (getActivity() == null) {
            return;
        }

        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        // Parsing threads are among the callers, so the list and player are updated on the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //展示默认的字幕样式
                mSrtModelList.clear();
                // Track 0 is shown by default, whichever track finished last.
                mSrtModelList.addAll(mulitSrtList.get(0));
                mAdapter.notifyDataSetChanged();
                if (videoPlayer != null) {
                    videoPlayer.setVideoDataList(mSrtModelList);
                }
                // Only in the page content case, and only when track 0 has cues, is the loading
                // layout switched to content here; otherwise onViewCreated already set its state.
                if (!TextUtils.isEmpty(courseWareResource.getFilePathContent()) && mulitSrtList.get(0).size() > 0) {
                    loadingLayout.showContent();
                }

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Nothing is adjusted unless both the player and the orientation helper are set.
        if (videoPlayer != null && orientationUtils != null) {
            videoPlayer.onConfigurationChanged(getActivity());

            // Landscape hides the activity's horizontal header, the knowledge image and the web
            // view.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getActivity() instanceof MainTextExplainDetailsActivity) {
                    ((MainTextExplainDetailsActivity) getActivity()).hideOrShowHeadHorizontal(true);
                }
                img_klg.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
            } else {

                // Portrait restores the header, and the knowledge image only while isShowImgKlg is
                // set. The web view and type change image come back only when there is page
                // content.
                if (getActivity() instanceof MainTextExplainDetailsActivity) {
                    if (isShowImgKlg) {
                        img_klg.setVisibility(View.VISIBLE);
                    }

                    ((MainTextExplainDetailsActivity) getActivity()).hideOrShowHeadHorizontal(false);
                }
                if (courseWareResource != null && !TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                    webView.setVisibility(View.VISIBLE);
                    if (img_klgTypeChange != null) {
                        img_klgTypeChange.setVisibility(View.VISIBLE);
                    }
                }
            }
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
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player, the orientation listener, the subtitle files and the receiver.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        // movieFile is also in srtFileList, so the loop below tries it a second time.
        if (movieFile != null) {
            boolean isdel = movieFile.delete();
            Log.e("pmp", "is delete:" + isdel);
        }
        for (File srtFile : srtFileList) {
            srtFile.delete();
        }
        Log.e("aaa", "CourseWareMovieFragment,onDestroyView");
        // Unregistering needs a context, and clearing the field lets initPlayMedia register again.
        if (callBackReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(callBackReceiver);
            callBackReceiver = null;
        }
    }

    @Override
    protected void pauseMedia() {
        Log.e("aaaaa", "CourseWareMovieFragment");
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        // The helper is released and dropped; the fullscreen button and changeFontSize create a
        // new one.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }

    @Override
    protected boolean gobackWebView() {
        // When the helper's screen type is 0, the fullscreen button is toggled and true is
        // returned to tell the caller the back action was used; otherwise false.
        if (orientationUtils != null) {
            if (orientationUtils.getScreenType() == 0) {
                videoPlayer.getFullscreenButton().performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * 字幕切换时将字幕列表滚动到当前条目
     */
    private void scrollToNextShotDate(int moveto) {
        // A negative index means there is no current cue.
        if (moveto < 0) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        if (mSrtModelList.size() == 0) {
            return;
        }

        // The base class hears of every cue change, even while a drag has paused auto-scroll.
        scrollToNextLrc(moveto);
        if (!isAutoScrollSubTitle) {
            return;
        }


        // Three cases by visible range. With first 5 and last 12, target 3 scrolls to position 2.
        // Target 8 takes child 3 and, if its top is more than 150 dp down, scrolls by the excess
        // so it sits 150 dp from the top. Target 12 or more scrolls to target plus 3, capped at
        // the last cue.
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();

        if (moveto < firstPosition) {
            // 如果该list在目标项之前, 则使用smoothscrollToPosition将目标项滚动到屏幕最前面
            recyclerView.smoothScrollToPosition(moveto > 1 ? moveto - 1 : 0);
        } else if (moveto < lastPosition) {
            // list已在目标项之前并可见, 则计算目标项相对于list当前最前的偏移量, 然后传给smoothScrollBy函数
            View topChild = recyclerView.getChildAt(moveto - firstPosition);
            int childTop = topChild.getTop();
            if (childTop > ToolsUtils.dip2px(getContext(), 150)) {
                recyclerView.smoothScrollBy(0, childTop - ToolsUtils.dip2px(getContext(), 150));
            }
        } else {
            int scrollTo = moveto + (lastPosition - firstPosition) / 2;
            recyclerView.smoothScrollToPosition(scrollTo >= mSrtModelList.size() ? mSrtModelList.size() - 1 : scrollTo);
        }

    }

    /**
     * Taps within 500 ms of the last accepted tap on any control are ignored. The player seeks
     * only once prepared, to the cue's start, which parseSrt may have moved up to the in point;
     * position must index mSrtModelList.
     */
    @Override
    public void onItemClick(int position) {
        //防止疯狂点击播放
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();


        if (videoPlayer != null && videoPlayer.isStartAfterPrepared()) {
            videoPlayer.seekTo(mSrtModelList.get(position).getStartTime());
            if (mAdapter != null) {
                mAdapter.setHighLightIndex(position);
            }
        }

    }


    /**
     * 解析字幕文件
     *
     * @param srtPath 字幕路径
     * @return 字幕集合
     */
    private List<VideoData> parseSrt(String srtPath) {
        // Blank lines separate blocks. The block's non-blank lines are joined with "@" and split
        // again, so part 0 is the index, part 1 the timing and the rest text; with no index line,
        // part 0 is the timing. An IOException or bad number stops reading and returns the cues
        // parsed so far.
        List<VideoData> videoDataList = new ArrayList<>();
        try {
            FileInputStream fInput = new FileInputStream(srtPath);
            String fileEncode = FileUtils.getCharset(srtPath);
            Log.e("pmpm", "fileEncode:" + fileEncode);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fInput, fileEncode));
            StringBuilder srt = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {

                // A non-blank line is buffered and the loop goes on; only a blank line makes the
                // buffer be processed.
                if (!TextUtils.isEmpty(line.trim())) {
                    srt.append(line);
                    srt.append("@");
                    continue;
                }
                String[] srtArrays = srt.toString().split("@");

                // With fewer than three parts the buffer is cleared, and the block is dropped
                // unless part 0 holds the timing. A second blank line in a row gives one empty
                // part and is dropped here.
                if (srtArrays.length < 3) {
                    //如果少于3 说明没有字幕
                    srt.delete(0, srt.length());
                    if (srtArrays[0].contains("-->")) {
                        //说明没有索引
                    } else {
                        continue;
                    }
                }

                VideoData videoData = new VideoData();
                int textIndex = 2;
                int startIndex = 1;
                if (srtArrays[0].contains("-->")) {
                    textIndex = 1;
                    startIndex = 0;
                }
                String[] times = srtArrays[startIndex].split("-->");

                int startTime;
                // Times are hours, minutes and seconds with a comma or dot fraction, turned into
                // milliseconds: "00:01:02,500" gives 0*3600 + 60 + 2.5 = 62.5 s, so 62500. An
                // unreadable start hour counts as 0; the end hour has no such fallback.
                String[] times1 = times[0].trim().split(":");
                int hour = 0;
                try {
                    hour = Integer.parseInt(times1[0].trim());
                } catch (Exception e) {
                    // 小时部分无法解析时按0处理
                }
                startTime = (int) ((hour * 3600
                        + Integer.parseInt(times1[1].trim()) * 60
                        + Float.parseFloat(times1[2].trim().replace(",", ".")))
                        * 1000);

                int endTime;
                String[] times2 = times[1].trim().split(":");
                endTime = (int) ((Integer.parseInt(times2[0].trim()) * 3600
                        + Integer.parseInt(times2[1].trim()) * 60
                        + Float.parseFloat(times2[2].trim().trim().replace(",", ".")))
                        * 1000);

                StringBuilder subTxt = new StringBuilder();
                // Text lines are joined with "<br>" and the last four characters remove the
                // trailing one, so "Hello" and "World" become "Hello<br>World".
                for (int i = textIndex; i < srtArrays.length; i++) {
                    subTxt.append(srtArrays[i]);
                    subTxt.append("<br>");
                }
                StringBuilder content = new StringBuilder(subTxt.substring(0, subTxt.length() - 4));

                videoData.setStartTime(startTime);
                videoData.setEndTime(endTime);
                // The length uses the times as parsed, before the in point trim below.
                videoData.setTimeLength(endTime - startTime);
                videoData.seteText(content.toString());
                // Inside this loop a cue is kept when it overlaps the in and out window, and a start
                // before the in point is moved up to it. With in 10000 and out 20000, a cue from 9000
                // to 12000 is kept from 10000 and one from 5000 to 9000 is dropped. When there are
                // not exactly two points, every cue is kept.
                if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                    List<Integer> timePointList = soundTxtResDestails.getTimePoint();
                    int timePointIn = timePointList.get(0);
                    int timePointOut = timePointList.get(1);
                    if (timePointOut > timePointIn) {
                        if (endTime > timePointIn
                                && startTime < timePointOut) {
                            if (startTime < timePointIn) {
                                videoData.setStartTime(timePointIn);
                            }
                            videoDataList.add(videoData);
                        }
                    }

                } else {
                    videoDataList.add(videoData);
                }
                // Clearing the buffer readies it for the next block.
                srt.delete(0, srt.length());
            }
            // The last block has no blank line after it, so it is still in the buffer when reading
            // ends. As in the loop, a block without an index line has timing at part 0 and text
            // from part 1; otherwise timing is at part 1 and text from part 2.
            if (!TextUtils.isEmpty(srt.toString())) {
                String[] srtArrays = srt.toString().split("@");
                if (srtArrays.length < 3 && !srtArrays[0].contains("-->")) {
                    //如果少于3 说明没有字幕
                    srt.delete(0, srt.length());

                } else {
                    VideoData videoData = new VideoData();
                    int textIndex = 2;
                    int startIndex = 1;
                    if (srtArrays[0].contains("-->")) {
                        textIndex = 1;
                        startIndex = 0;
                    }
                    String[] times = srtArrays[startIndex].split("-->");

                    int startTime;
                    String[] times1 = times[0].trim().split(":");
                    // Here the start hour has no fallback to 0, so an unreadable hour throws and
                    // this block is not added.
                    startTime = (int) ((Integer.parseInt(times1[0].trim()) * 3600
                            + Integer.parseInt(times1[1].trim()) * 60
                            + Float.parseFloat(times1[2].trim().replace(",", ".")))
                            * 1000);

                    int endTime;
                    String[] times2 = times[1].trim().split(":");
                    endTime = (int) ((Integer.parseInt(times2[0].trim()) * 3600
                            + Integer.parseInt(times2[1].trim()) * 60
                            + Float.parseFloat(times2[2].trim().trim().replace(",", ".")))
                            * 1000);

                    StringBuilder subTxt = new StringBuilder();
                    for (int i = textIndex; i < srtArrays.length; i++) {
                        subTxt.append(srtArrays[i]);
                        subTxt.append("<br>");
                    }
                    StringBuilder content = new StringBuilder(subTxt.substring(0, subTxt.length() - 4));
                    videoData.setStartTime(startTime);
                    videoData.setEndTime(endTime);
                    videoData.setTimeLength(endTime - startTime);
                    videoData.seteText(content.toString());
                    videoData.seteText(content.toString());
                    // Like the loop above, the last block is kept if it overlaps the in
                    // and out window. A start before the in point is moved up to the in point.
                    if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                        List<Integer> timePointList = soundTxtResDestails.getTimePoint();
                        int timePointIn = timePointList.get(0);
                        int timePointOut = timePointList.get(1);
                        if (timePointOut > timePointIn) {
                            //如果 视频开始的时间戳小于　端点的结束时间　并且　视频结束的时间戳　大于　视频的开始　时间点
                            if (endTime > timePointIn && startTime < timePointOut) {
                                if (startTime < timePointIn) {
                                    videoData.setStartTime(timePointIn);
                                }
                                videoDataList.add(videoData);
                            }
                        }

                    } else {
                        videoDataList.add(videoData);
                    }
                }


            }

            // Reached only when reading ends without an exception.
            reader.close();
        } catch (IOException | NumberFormatException e) {
            e.printStackTrace();
        }
        return videoDataList;
    }

    @Override
    public void onClick(View v) {
        // Clicks share the 500 ms wait with list taps. super.onClick runs for each accepted click
        // before the subtitle name and word image ids are checked.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        if (v.getId() == R.id.tv_subtitle_name) {
            showSubTitleChangeAlerDialog();
        } else if (v.getId() == R.id.img_word) {
            showSubTitleChangeDialog();
        }
    }

    private void showSubTitleChangeAlerDialog() {
        if (videoPlayer != null) {
            // The video is paused before the track dialog opens.
            videoPlayer.onVideoPause();
        }
        if (getContext() == null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.clp_dialog_subtitle_change, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NoBgColorStyle);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window == null) return;
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // The dialog sits at the bottom at the screen's full width in pixels.
        params.width = ToolsUtils.getWidthInPx(getContext());
        window.setAttributes(params);
        ListView listView = view.findViewById(R.id.listview);
        // currentIndex marks the selected track. This local adapter shadows the field, so the
        // list's mAdapter is untouched.
        SubtitleChangeAdapter mAdapter = new SubtitleChangeAdapter(getContext(), resChoiceList, currentIndex);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("aaaa", "跳转...." + position);
                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();

                // A pick switches the track, closes the dialog and shows the list with the loading
                // layout in its content state.
                selectResItem(position);
                alertDialog.dismiss();

                recyclerView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.showContent();

            }
        });


    }

    protected void selectResItem(int position) {

        if (videoPlayer != null) {
            // The player gets the track's own list while the adapter's list is refilled from it;
            // position must be a valid index into mulitSrtList.
            videoPlayer.setVideoDataList(mulitSrtList.get(position));
        }
        currentIndex = position;
        mSrtModelList.clear();
        mSrtModelList.addAll(mulitSrtList.get(position));
        mAdapter.notifyDataSetChanged();
    }

    private void showFlotView(boolean isShow) {
        scrollToScreen(isShow);
    }

    @Override
    protected void upDateVipStyle() {
        if (videoPlayer != null) {
            videoPlayer.setHaiVipLimit(VipPermissionUtils.getVipLimitState(getContext()));
        }
    }

    @Override
    protected void changeFontSize(int fontSize) {
        Log.e("aaaaa", "fontSize:" + fontSize);
        // The font size goes to both the cue list and the player's subtitle text.
        if (mAdapter != null) {
            mAdapter.upDateTextSize(fontSize);
        }
        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(fontSize);
        }

        if (videoPlayer != null) {
            // A new OrientationUtils is created after a font size change, replacing the old one
            // after releasing it.
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
            orientationUtils = null;
            orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        }
    }

    @Override
    protected void changeFontSize(int fontSize, int zoom) {
        if (mAdapter != null) {
            mAdapter.upDateTextSize(fontSize);
        }
        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(fontSize);
        }

        // This overload also sets the web view's text zoom and leaves the orientation helper as it
        // is.
        if (webView != null) {
            webView.getSettings().setTextZoom(zoom);
        }
    }

    @Override
    public void subTitleChange(int position) {
        // Called by the player when the current cue changes; the list scrolls to that index, then
        // highlights it.
        scrollToNextShotDate(position);
        mAdapter.setHighLightIndex(position);
    }

    @Override
    protected void onItemClickLrc(int position) {
        onItemClick(position);
    }

    @Override
    protected void pauseMediaPlay() {
        // Runs this fragment's onPause, which already pauses the video, then pauses it again
        // directly.
        onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * Returns true when timeInfo is empty or has no "-->", and false when it has one, even if
     * parsing it fails. A parsed cue with subTitle as text goes straight into mSrtModelList,
     * trimmed to the in and out window as in parseSrt; a cue outside the window returns true
     * without being added.
     */
    @Override
    protected boolean timeInfoString(final String timeInfo, String subTitle) {

        if (TextUtils.isEmpty(timeInfo)) {
            return true;

        }

        if (timeInfo.contains("-->")) {
            /*00:00:01,400 --> 00:00:02,800*/
            int startTime = 0;
            int endTime = 0;
            try {
                String[] times = timeInfo.split("-->");

                String[] times1 = times[0].trim().split(":");
                // For "00:00:01,400 --> 00:00:02,800" this gives 1400 and 2800 ms, so a length of
                // 1400.
                startTime = (int) ((Integer.parseInt(times1[0].trim()) * 3600
                        + Integer.parseInt(times1[1].trim()) * 60
                        + Float.parseFloat(times1[2].trim().replace(",", ".")))
                        * 1000);


                String[] times2 = times[1].trim().split(":");
                endTime = (int) ((Integer.parseInt(times2[0].trim()) * 3600
                        + Integer.parseInt(times2[1].trim()) * 60
                        + Float.parseFloat(times2[2].trim().trim().replace(",", ".")))
                        * 1000);
                VideoData videoData = new VideoData();
                videoData.setStartTime(startTime);
                videoData.setEndTime(endTime);
                videoData.setTimeLength(endTime - startTime);
                videoData.seteText(subTitle);
                if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                    List<Integer> timePointList = soundTxtResDestails.getTimePoint();
                    int timePointIn = timePointList.get(0);
                    int timePointOut = timePointList.get(1);
                    // A cue is skipped when the window is empty or inverted, when it ends at or
                    // before the in point, or when it starts at or after the out point. With in
                    // 10000 and out 20000, a cue from 20000 to 21000 is skipped.
                    if (timePointOut <= timePointIn || endTime <= timePointIn || startTime >= timePointOut) {
                        return true;
                    }
                    if (startTime < timePointIn) {
                        videoData.setStartTime(timePointIn);
                    }
                    mSrtModelList.add(videoData);
                } else {
                    mSrtModelList.add(videoData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("xxxxxx", "timeInfo:" + timeInfo);
            return false;
        }
        return true;
    }


    @Override
    protected void resumeMedia() {
        Log.e("eee", "");
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    /**
     * 弹出字幕切换弹窗
     */
    private void showSubTitleChangeDialog() {
        // Needs a context and arguments. The dialog gets whether page content exists, the track
        // count and the last choice, so it can show that choice again.
        if (getContext() == null || getArguments() == null) {
            return;
        }
        DialogManager.getInstance().showSubTitleChoiceDialog(getContext()
                , !TextUtils.isEmpty(courseWareResource.getFilePathContent())
                , mulitSrtList.size(), lastChoiceType, lasChoicePosition,
                new SubTitleChoiceAdapter.ChangeSubTitleCallBack() {
                    @Override
                    public void changeSubTitle(int choiceType, int position) {
                        lastChoiceType = choiceType;
                        lasChoicePosition = position;
                        // Choice type 0 hides the subtitle area and shows the type change image;
                        // any other type shows the subtitle area and switches to the track at
                        // position.
                        if (choiceType == 0) {

                            loadingLayout.setVisibility(View.GONE);

                            if (img_klgTypeChange != null) {
                                img_klgTypeChange.setVisibility(View.VISIBLE);
                            }
                        } else {
                            loadingLayout.setVisibility(View.VISIBLE);
                            if (img_klgTypeChange != null) {
                                img_klgTypeChange.setVisibility(View.GONE);
                            }
                            selectResItem(position);
                        }
                    }
                });
    }

    @Override
    public int getMediaPlayerLocation() {
        Log.e("pmp", "视频播放获取进度值");
        // Returns the position measured from the in point, or 0 before it or without a player.
        // With startTime 10000 and a position of 15000 it returns 5000.
        if (videoPlayer != null) {
            Log.e("pmp", "视频播放获取进度值" + videoPlayer.getCurrentPositionWhenPlaying());
            if (videoPlayer.getCurrentPositionWhenPlaying() > startTime) {
                return (videoPlayer.getCurrentPositionWhenPlaying() - startTime);
            }
        }
        return 0;
    }
}
