/*
 * Shows a video resource with its subtitle cues beside it and keeps the two in step. onViewCreated
 * first runs initView to build the list, adapter and player, then fills them from one of two
 * sources chosen by tag: with tag 1 the cues arrive already parsed inside courseArticle and are
 * converted at once; otherwise the JSON content of courseWareResource is parsed, the video URI is
 * built from it, and each listed subtitle file is downloaded and parsed on a background thread
 * into its own slot of mulitSrtList. A counter pair, currentTimes against responceTotalTimes, lets
 * showSrtStyle publish the first track only after every download has ended, whether it succeeded
 * or failed. The player reports the playing cue through subTitleChange, which highlights and
 * scrolls the list, while a tap on a cue seeks the player. The two dialogs swap which track of
 * mulitSrtList is shown, or switch to a web document in place of the cue list.
 */
package com.zenreren.mutimedia.view.fragment.resource;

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
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.mellevia.stu.dialoglib.adapter.SubTitleChoiceAdapter;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.klgijklib.tools.OrientationUtils;
import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.SoundTxtResDestails;
import com.zenreren.mutimedia.model.SubArticle;
import com.zenreren.mutimedia.model.SubtitleInfo;
import com.zenreren.mutimedia.ui.browse.details.CourseWareDetailsBrowseActivity;
import com.zenreren.mutimedia.view.activity.CourseWareDetailsActivity;
import com.zenreren.mutimedia.view.adapter.SrtAdapter;
import com.zenreren.mutimedia.view.adapter.SubtitleChangeAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.Debuger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.FileUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

/**
 * Inherits a web view and its helpers, used when the resource brings a text document that replaces
 * the cue list. The player calls back through VideoSubTitleChangeCallBack and the adapter through
 * OnItemClickListener.
 */
public class CourseWareMovieFragment extends CourseWareHighTagWebViewFragment implements
        OnItemClickListener, CustomGSYVideoPlayer.VideoSubTitleChangeCallBack {

    private static final String TAG = "CourseWareMovieFragment";

    protected RecyclerView recyclerView;
    protected SrtAdapter mAdapter;
    /**
     * The cue list on screen, handed to the adapter and to the player. It is cleared and refilled
     * in place, then the adapter is notified, so the adapter keeps pointing at this same list
     * object.
     */
    private final List<VideoData> mSrtModelList = new ArrayList<>();

    /**
     * One cue list per subtitle track, with slot 0 shown first. In the downloaded case the slots
     * line up one to one with the names added to resChoiceList. Download threads fill their slot
     * while holding this list's lock, and the same lock guards currentTimes.
     */
    private final List<List<VideoData>> mulitSrtList = new ArrayList<>();
    /**
     * Every downloaded subtitle file, kept so that onDestroyView can delete them.
     */
    private final List<File> srtFileList = new ArrayList<>();
    private CustomGSYVideoPlayer videoPlayer;
    private OrientationUtils orientationUtils;
    private FrameLayout emptyLayout;

    /**
     * Downloads that have ended, counting both successes and failures; raised under the
     * mulitSrtList lock.
     */
    private int currentTimes;
    /**
     * Downloads started in onViewCreated; showSrtStyle acts only when currentTimes equals this
     * value.
     */
    private int responceTotalTimes;
    /**
     * Holds the most recently downloaded subtitle file; onDestroyView deletes it apart from the
     * rest of srtFileList.
     */
    private File movieFile;
    /**
     * Last choice made in the subtitle choice dialog, with lasChoicePosition, handed back to the
     * dialog when it opens again.
     */
    private int lastChoiceType;
    private int lasChoicePosition;

    /**
     * Set by initView when reference entries exist; decides the reference bar's visibility when
     * the subtitle icon is not shown.
     */
    private boolean hasReference;

    /**
     * Time of the last accepted click, shared by cue taps, view clicks and dialog item taps, so
     * any two within 500 ms count as one.
     */
    private long time;

    /**
     * Display names of the subtitle tracks offered in the change dialog.
     */
    private List<String> resChoiceList;

    /**
     * Track last picked in the change dialog; the dialog's adapter uses it to mark the current
     * item.
     */
    private int currentIndex;
    /**
     * Parsed content of the resource; its time point window is read by parseSrt and timeInfoString
     * to cut and clamp cues.
     */
    private SoundTxtResDestails soundTxtResDestails;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_movie_resource;
    }


    /**
     * initView must run before the fill steps because it creates the adapter, empty layout, list
     * and player used below. It also resets the lists and counters, so cues from an earlier view
     * are not kept.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Debuger.enable();
        initView(view);

        if (getContext() == null) {
            return;
        }
        // tag 1 means the cues are already in courseArticle; any other tag reads and downloads
        // them from courseWareResource.
        if (tag == 1) {
            if (courseArticle == null) {
                return;
            }
            videoPlayer.setUp(courseArticle.getResMediaPath(), true, "");
            // An end time of 0 means there is no cut window. Start and end are multiplied by 1000
            // to reach the unit of the cue times, so 10 and 25 become a window of 10000 to 25000.
            if(courseArticle.getEndTime()!=0){
                videoPlayer.setMoviePlayCutPoint(courseArticle.getStartTime()*1000,courseArticle.getEndTime()*1000);
            }
            if(courseArticle.getSubTitleList() != null && courseArticle.getSubTitleList().size() > 0){
                // Each inner list is one subtitle track and becomes one slot of mulitSrtList, even
                // when none of its cues survive the cut.
                for(List<SubArticle> subArticleList : courseArticle.getSubTitleList()){
                    List<VideoData> conVertVideoList = new ArrayList<>();
                    for(SubArticle subArticle : subArticleList){
                        VideoData videoData = new VideoData();
                        // Line breaks become <br>, the same separator parseSrt writes between text
                        // lines.
                        videoData.seteText(subArticle.getText().replace("\n","<br>"));
                        videoData.setStartTime(subArticle.getIntStartTime());
                        videoData.setEndTime(subArticle.getIntEndTime());
                        // The length is taken before any clamping below, so it stays the cue's
                        // full length.
                        videoData.setTimeLength(videoData.getEndTime() - videoData.getStartTime());
                        if(courseArticle.getEndTime()!=0){
                            int cutStartTime = courseArticle.getStartTime()*1000;
                            int cutEndTime = courseArticle.getEndTime()*1000;
                            int startTime = videoData.getStartTime();
                            int endTime = videoData.getEndTime();
                            // A cue is kept when it overlaps the window at all. With a window of
                            // 10000 to 25000, a cue of 8000 to 12000 is kept with its start
                            // clamped to 10000, one of 5000 to 9000 ends too early and is dropped,
                            // and one of 26000 to 27000 starts too late and is dropped. End times
                            // are never clamped.
                            if(cutEndTime>cutStartTime && endTime>cutStartTime && startTime < cutEndTime){
                                if(startTime < cutStartTime){
                                    videoData.setStartTime(cutStartTime);
                                }
                                conVertVideoList.add(videoData);
                            }
                        }else{
                            conVertVideoList.add(videoData);
                        }
                    }
                    mulitSrtList.add(conVertVideoList);
                }

                // The non-empty check above guarantees at least one slot, so get(0) is valid here.
                mSrtModelList.addAll(mulitSrtList.get(0));
                // An empty first track leaves the empty layout showing and the list hidden, as
                // initView left them.
                if(mulitSrtList.get(0).size() > 0){
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
                videoPlayer.setVideoDataList((mSrtModelList));

                // Names are copied only when there are two or more; with one name resChoiceList
                // stays empty.
                if(courseArticle.getSubTileList() != null
                        && courseArticle.getSubTileList().size() > 1){
                    resChoiceList.clear();
                    resChoiceList.addAll(courseArticle.getSubTileList());
                }
                //显示字幕图标
                if (mulitSrtList.size() > 1) {
                    view.findViewById(R.id.ll_subtitle_reference).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.img_word).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.img_word).setOnClickListener(this);
                }
            }
        }else{
            if (courseWareResource == null) {
                return;
            }

            Gson gson = new Gson();
            try {
                // A malformed string throws JsonSyntaxException, caught below, which leaves
                // soundTxtResDestails null and the player not set up.
                soundTxtResDestails = gson.fromJson(courseWareResource.getContent(), SoundTxtResDestails.class);
                if (soundTxtResDestails != null) {

                    // Three cases: a local document path is rendered straight into the web view;
                    // failing that, extData that is not an .srt link is downloaded as the
                    // document; otherwise only the cue list is used. Both document cases hide the
                    // cue list and the empty layout.
                    if (TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                        if (!TextUtils.isEmpty(courseWareResource.getExtData()) &&
                                !courseWareResource.getExtData().toLowerCase().endsWith(".srt")) {
                            // The centre flag is read by onConfigurationChanged to bring back
                            // img_klgTypeChange in portrait.
                            courseWareResource.setCenter(true);
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            downloadHighContent(courseWareResource.getExtData());
                            if (videoPlayer != null) {
                                videoPlayer.setVideoDataList(mSrtModelList);
                            }
                        }
                    } else {
                        courseWareResource.setCenter(true);
                        buildWebViewContent(courseWareResource.getFilePathContent());
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        if (videoPlayer != null) {
                            videoPlayer.setVideoDataList(mSrtModelList);
                        }
                    }

                    // For each track the expected count is raised, its name stored and an empty
                    // slot added before its download starts, so the slot already exists when the
                    // parsing thread fills it.
                    if(soundTxtResDestails.getSubtitleInfoList() != null
                            && soundTxtResDestails.getSubtitleInfoList().size() > 0){
                        int index = 0;
                        for(SubtitleInfo subtitleInfo : soundTxtResDestails.getSubtitleInfoList()){
                            responceTotalTimes ++;
                            // item2 supplies the relative path of the subtitle file and item1 the
                            // name shown in the dialog.
                            String txtPath = courseWareResource.getResPath() + "/" + soundTxtResDestails.getSubtitleInfoList().get(index).getItem2();
                            resChoiceList.add(soundTxtResDestails.getSubtitleInfoList().get(index).getItem1());
                            mulitSrtList.add(new ArrayList<>());
                            downloadLrcTxt(txtPath,index);
                            index ++ ;
                        }
                    }

                    // The video URI joins the resource path with the relative URI, and the
                    // details' name becomes the player title.
                    String uri = courseWareResource.getResourcePath() + "/" + soundTxtResDestails.getRelativeUri();
                    videoPlayer.setUp(uri, true, soundTxtResDestails.getName());
                } else {
                    //视频路径
                    String uri = courseWareResource.getResourcePath() + "/" + courseWareResource.getFilePath();
                    // Without parsed details the resource's own file path under the resource path
                    // is played.
                    videoPlayer.setUp(uri, true, "");
                }

                //解析时间点
                if (soundTxtResDestails != null && soundTxtResDestails.getTimePoint() != null
                        && soundTxtResDestails.getTimePoint().size() == 2) {
                    // Unlike the tag 1 branch, these points are used as they stand, with no
                    // multiplying. A pair such as 3000 and 1000 fails the end-after-start test and
                    // sets no cut.
                    List<Integer> timePointList = soundTxtResDestails.getTimePoint();
                    int startTime = timePointList.get(0);
                    int endTime = timePointList.get(1);

                    if (endTime > startTime) {
                        videoPlayer.setMoviePlayCutPoint(startTime, endTime);
                    }
                }
            } catch (JsonSyntaxException exception) {
                exception.printStackTrace();
                Log.e("aaaa","JsonSyntaxException:"+exception.toString());
            }
            
            // The subtitle icon appears with more than one track, or with at least one track plus
            // a web document, so the user can switch between them. Otherwise the bar shows only
            // when reference entries exist.
            if (mulitSrtList.size() > 1 || 
                    ((!TextUtils.isEmpty(courseWareResource.getFilePathContent()) ||
                            !TextUtils.isEmpty(courseWareResource.getExtData())) && mulitSrtList.size() > 0)) {
                convertView.findViewById(R.id.ll_subtitle_reference).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.img_word).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.img_word).setOnClickListener(this);
            }else{
                convertView.findViewById(R.id.ll_subtitle_reference).setVisibility(hasReference ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Resets per-view state and wires every view; it stops early without a context or arguments,
     * leaving the views unset.
     */
    private void initView(View view) {
        if (getContext() == null || getArguments() == null) {
            return;
        }
        // Counters are zeroed so a recreated view starts counting its downloads afresh.
        resChoiceList = new ArrayList<>();
        mulitSrtList.clear();
        mSrtModelList.clear();
        currentTimes = 0;
        responceTotalTimes = 0;
        //参考资料
        TextView tvReference = view.findViewById(R.id.tv_reference_music);
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(
                "zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }
        List<ReferenceBean> referenceBeanList = null;
        // When both sources exist, courseArticle wins because its list overwrites this one.
        if (courseWareResource != null) {
            referenceBeanList = courseWareResource.getReferenceUrlList();
        }
        if (courseArticle != null) {
            referenceBeanList = courseArticle.getReferenceUrlList();
            // With no reference URL list, plain reference strings are wrapped into ReferenceBean
            // entries with only their content set, giving an empty list when there are none.
            if (referenceBeanList == null) {
                referenceBeanList = new ArrayList<>();
                if ((courseArticle.getReferenceList() != null) && (courseArticle.getReferenceList().size() > 0)) {
                    for (String reference : courseArticle.getReferenceList()) {
                        ReferenceBean referenceBean = new ReferenceBean();
                        referenceBean.setContent(reference);
                        referenceBeanList.add(referenceBean);
                    }
                }
            }


        }

        if (referenceBeanList != null && referenceBeanList.size() > 0) {
            tvReference.setOnClickListener(this);
            tvReference.setVisibility(View.VISIBLE);
            // The list is stored as the view's tag for the click handling that reads it.
            tvReference.setTag(referenceBeanList);

            view.findViewById(R.id.ll_subtitle_reference).setVisibility(View.VISIBLE);

            hasReference = true;
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            tvReference.setVisibility(View.INVISIBLE);
        }

        //显示资源内容
        mAdapter = new SrtAdapter(getContext(), mSrtModelList, null);
        mAdapter.setOnItemClickListener(this);
        if (courseWareResource != null) {
            mAdapter.setResName(courseWareResource.getName());
        }

        if (courseArticle != null) {
            // Articles take their list name from the "title" argument.
            mAdapter.setResName(getArguments().getString("title"));
        }

        //资源为空布局
        emptyLayout = view.findViewById(R.id.now_not_data);
        //设置空提示语
        TextView emptyDescription = view.findViewById(R.id.tv_empty_description);
        emptyDescription.setText(getString(R.string.fsbl_no_subtitle));
        emptyDescription.setTextColor(0xFF989898);
        emptyDescription.setGravity(Gravity.CENTER);
        // The empty text is the name or title, a newline, then the no-subtitle message; with no
        // name or title it is the message alone.
        StringBuilder sb = new StringBuilder();
        if (courseWareResource != null) {
            sb.append(courseWareResource.getName());
        }
        if (courseArticle != null) {
            sb.append(courseArticle.getTitle());
        }
        if (!TextUtils.isEmpty(sb.toString().trim())) {
            sb.append("\n");
        }
        sb.append(getString(R.string.fsbl_no_subtitle));
        emptyDescription.setText(sb.toString());

        recyclerView = view.findViewById(R.id.recycler_view);
        // The layout manager is kept in a field because scrollToNextShotDate reads its visible
        // positions.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // The list stays hidden until a track with cues is shown.
        recyclerView.setVisibility(View.GONE);

        videoPlayer = view.findViewById(R.id.video_player);
        // The current time makes each view's player tag distinct.
        videoPlayer.setPlayTag("" + System.currentTimeMillis());
        videoPlayer.setHeight();
        // Speed controls show only for the new material type in sence 5, at position speedRate +
        // 1.
        if (MultiMediaManager.isNewTypeMaterial && MultiMediaManager.sence == 5) {
            int speedPos = MultiMediaManager.speedRate + 1;
            videoPlayer.showSpeedChangeFunction(speedPos);
        }
        videoPlayer.setmVideoSubTitleChangeCallBack(this);
        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick(getActivity());
                }
            }
        });

        //设置返回按钮
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leaves fullscreen by pressing the fullscreen button, then
                // records portrait so the next press starts from portrait.
                videoPlayer.getFullscreenButton().performClick();
                if (orientationUtils != null) {
                    orientationUtils.setScreenType(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    orientationUtils.setIsLand(0);
                }
            }
        });

        // Created after the listeners are set, but they only read it on a click, which comes
        // later.
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        img_klg = convertView.findViewById(R.id.img_klg);
        showImgKlgStyle(0);
        img_klg.setOnClickListener(this);
        img_klg.setImageResource(tag == 1 ? R.mipmap.mtm_icon_klg : R.mipmap.fsbl_icon_new_word);
        img_klg.setVisibility(tag == 2 ? View.GONE : (isShowImgKlg ? View.VISIBLE : View.GONE));

        // Dragging stops automatic scrolling and hides the floating icon. When scrolling stops,
        // message 101 is re-posted 8 seconds later, any earlier one removed first so only one
        // stays pending, and the icon is shown again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no cues, scroll states are ignored.
                if (mSrtModelList.size() < 1) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:  // 停止滚动
                        Log.e("aaaaa", "停止滚动");
                        mHandler.removeMessages(101);
                        mHandler.sendEmptyMessageDelayed(101, 8 * 1000);
                        if (tag != 2 && isShowImgKlg) {
                            showFlotView(true);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // 用户拖动
                        Log.e("aaaaa", "启动滚动");
                        isAutoScrollSubTitle = false;
                        if (tag != 2 && isShowImgKlg) {
                            showFlotView(false);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // 由于惯性滚动
                        break;
                }
            }
        });
        // Registered only once per fragment, listening for the VIP payment success broadcast.
        if (callBackReceiver == null) {
            callBackReceiver = new CourseWareResourceFragment.CallBackReceiver();
            IntentFilter filter = new IntentFilter("action_vip_pay_success");
            if (getActivity() != null) {
                getActivity().registerReceiver(callBackReceiver, filter);
            }
        }

    }

    /**
     * Saves into the app's files/record folder on external storage, named by the current
     * milliseconds plus the URL's extension: a URL ending "a.srt" gives "<millis>.srt". With no
     * dot, lastIndexOf returns -1 and the whole URL becomes the extension.
     */
    private void downloadLrcTxt(String url, final int index) {
        if (getContext() == null) {
            return;
        }
        Log.e("aaaa","开始下载aaaa,"+index);
        HttpDownManager.getInstance().downloadFile(url, Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/record",
                System.currentTimeMillis() + "." + (url.substring(url.lastIndexOf(".") + 1)),
                new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        Log.e(TAG, "onComplete: " + "提示：下载结束");
                        Log.e("aaa", index + "," + file.getPath());
                        showTxtContent(file, index);
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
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
     * Records the file for deletion, then parses it on a new thread and adds its cues to slot
     * index.
     */
    private void showTxtContent(final File file, final int index) {
        srtFileList.add(file);
        movieFile = file;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<VideoData> initialList = parseSrt(file.getPath());
                // The counter is raised after parsing, so showSrtStyle sees this download as
                // finished only once its track is filled.
                synchronized (mulitSrtList) {
                    mulitSrtList.get(index).addAll(initialList);
                    currentTimes++;
                }
                showSrtStyle();
            }
        }).start();

    }

    /**
     * Called once at the end of each download; it returns until every started download has ended.
     * It may run on a background thread, so all view work is posted to the UI thread.
     */
    private void showSrtStyle() {
        Log.e("aaaaa",currentTimes+","+responceTotalTimes);
        if (currentTimes != responceTotalTimes) {
            return;
        }
        if (mulitSrtList.size() <= 0) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first track is shown whatever currentIndex holds.
                mSrtModelList.clear();
                synchronized (mulitSrtList) {
                    mSrtModelList.addAll(mulitSrtList.get(0));
                }
                mAdapter.notifyDataSetChanged();

                Log.e("bbbbbb", "展示字幕。。。。");
                //设置视频播放器内容
                if (videoPlayer != null) {
                    videoPlayer.setVideoDataList(mSrtModelList);
                }
                // The visibility steps below need courseWareResource.
                if (courseWareResource == null) {
                    return;
                }
                if (mulitSrtList.get(0).size() > 0) {
                    emptyLayout.setVisibility(View.GONE);

                    // The list is brought forward only when there is no web document, which
                    // otherwise stays in front.
                    if (TextUtils.isEmpty(courseWareResource.getFilePathContent()) &&
                            TextUtils.isEmpty(courseWareResource.getExtData())) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * In landscape the host activity's header and the floating icons are hidden; in portrait they
     * are restored. img_klgTypeChange returns only when the resource was set to centre mode, that
     * is when a web document is shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getActivity() == null) {
            return;
        }
        if(videoPlayer!=null){
            videoPlayer.onConfigurationChanged(getActivity());
            //配置更改时调用
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏时隐藏toorlbar
                if (getActivity() instanceof CourseWareDetailsActivity) {
                    ((CourseWareDetailsActivity)getActivity()).hideOrShowHeadHorizontal(true);
                } else if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
                    ((CourseWareDetailsBrowseActivity)getActivity()).hideOrShowHeadHorizontal(true);
                }
                img_klg.setVisibility(View.GONE);
                img_klg.clearAnimation();
                if (img_klgTypeChange != null) {
                    img_klgTypeChange.setVisibility(View.GONE);
                }
            } else {
                if (getActivity() instanceof CourseWareDetailsActivity) {
                    ((CourseWareDetailsActivity)getActivity()).hideOrShowHeadHorizontal(false);
                } else if (getActivity() instanceof CourseWareDetailsBrowseActivity) {
                    ((CourseWareDetailsBrowseActivity)getActivity()).hideOrShowHeadHorizontal(false);
                }
                img_klg.setVisibility(tag == 2 ? View.GONE : (isShowImgKlg ? View.VISIBLE : View.GONE));
                if (courseWareResource != null && (courseWareResource.isCenter()) &&
                        img_klgTypeChange != null) {
                    img_klgTypeChange.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    protected void onResumeTrain() {

    }

    /**
     * Pauses the library's players and this one.
     */
    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
        if(videoPlayer!=null){
            videoPlayer.onVideoPause();
        }
    }

    /**
     * Releases all library players and the orientation listener, then deletes the downloaded
     * subtitle files. movieFile is skipped in the loop and deleted once afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        GSYVideoManager.releaseAllVideos();
        if(orientationUtils != null){
            orientationUtils.releaseListener();
        }
        for (File srtFile : srtFileList) {
            if (!srtFile.equals(movieFile)) {
                srtFile.delete();
            }
        }
        srtFileList.clear();
        if (movieFile != null) {
            boolean result = movieFile.delete();
            Log.e("eeee", "delete" + result);
        }

    }

    @Override
    protected void pauseMedia() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
    }

    /**
     * 横屏时退出全屏
     */
    @Override
    protected boolean gobackWebView() {
        // Back is consumed only in landscape, by pressing the fullscreen button to leave it; false
        // lets the caller handle back.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //导航返回
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }

    /**
     * 滚动到下一个镜头位置
     *
     * @param index
     */
    private void scrollToNextShotDate(int index) {
        if (index < 0) {
            return;
        }
        if (mSrtModelList.size() != 0) {
            if (getContext() == null) {
                return;
            }
            scrollToNextLrc(index);
            if (!isAutoScrollSubTitle) {
                return;
            }
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();

            if (index < firstItem) {
                recyclerView.smoothScrollToPosition(index > 1 ? index - 1 : 0);
            } else if (index < lastItem) {
                // The child index is relative to the first visible row, so index 15 with first row
                // 10 reads child 5.
                int top = recyclerView.getChildAt(index - firstItem).getTop();
                if (top > ToolsUtils.dip2px(getContext(), 150)) {
                    recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
                }
            } else {
                int target = index + (lastItem - firstItem) / 2;
                recyclerView.smoothScrollToPosition(target >= mSrtModelList.size() ? mSrtModelList.size() - 1 : target);
            }
        }
    }

    /**
     * Called by the player with the index of the cue now playing; scrolls the list and highlights
     * that row.
     */
    @Override
    public void subTitleChange(int index) {
        scrollToNextShotDate(index);
        mAdapter.setHighLightIndex(index);
    }

    @Override
    protected void onItemClickLrc(int position) {
        onItemClick(position);
    }

    /**
     * Pauses the player, then runs this fragment's own onPause, which also pauses the library's
     * players.
     */
    @Override
    protected void pauseMediaPlay() {
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }
        onPause();
    }

    /**
     * Ignored within 500 ms of the last click and until the player has prepared; the row's start
     * time is the seek target and the row is highlighted.
     */
    @Override
    public void onItemClick(int position) {
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        if (videoPlayer != null) {
            if (videoPlayer.isStartAfterPrepared()) {
                videoPlayer.seekTo(mSrtModelList.get(position).getStartTime());
                if (mAdapter != null) {
                    mAdapter.setHighLightIndex(position);
                }
            }
        }
    }

    /**
     * Reads the file in its detected charset and gathers non-empty lines, joined by "@", until a
     * blank line ends a block. In "1", "00:01:02,250 --> 00:01:04,000", "Hi" the index line is
     * skipped, the start is (0*3600 + 1*60 + 2.25) * 1000 = 62250 ms, the end 64000 ms and the
     * text "Hi". Any IO or parse error stops reading and returns the cues gathered so far.
     */
    private List<VideoData> parseSrt(String path) {
        List<VideoData> initialDataList = new ArrayList<>();
        try {
            InputStream inputStream = new FileInputStream(path);
            String charset = FileUtils.getCharset(path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, charset));

            String line;
            StringBuilder stringBuilder = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line.trim())) {
                    stringBuilder.append(line).append("@");
                    continue;
                }
                String[] lines = stringBuilder.toString().split("@");
                // A block of fewer than three lines is dropped unless its first line is a timing
                // line, so a timing line plus one text line still parses. Repeated blank lines
                // give a single empty piece and are skipped.
                if (lines.length < 3) {
                    stringBuilder.delete(0, stringBuilder.length());
                    if (!lines[0].contains("-->")) {
                        continue;
                    }
                }
                VideoData videoDataObject = new VideoData();
                // 没有序号行时时间行在第一行
                int start = lines[0].contains("-->") ? 0 : 1;
                String[] timeArr = lines[start].split("-->");

                String[] begin_time = timeArr[0].trim().split(":");
                int begin_hour = 0;
                // A bad start hour is logged and taken as 0; the other fields are not guarded and
                // abort the parse.
                try {
                    begin_hour = Integer.parseInt(begin_time[0].trim());
                }catch (Exception e){
                    Log.e("aaaa","error:"+e.toString());
                }

                Log.e("aaaa","begin_hour:"+begin_hour);
                int beginTime = (int) ((begin_hour*3600+Integer.parseInt(begin_time[1].trim())*60+Float.parseFloat(begin_time[2].trim().replace(",", ".")))*1000f);
                Log.e("aaaa", "beginTime:" + beginTime);

                String endStr = timeArr[1].trim();
                String[] tempTime = endStr.split(":");
                int end_hour = Integer.parseInt(tempTime[0].trim());
                int end_min = Integer.parseInt(tempTime[1].trim());
                float end_sec = Float.parseFloat(tempTime[2].trim().trim().replace(",", "."));

                int endTime = (int) ((end_hour*3600+end_min*60 + end_sec) * 1000f);
                Log.e("aaaaa","end解析时间结束");

                StringBuilder tempStringBuilder = new StringBuilder();
                // Text lines start after the timing line and are joined with <br>.
                for (int i = start + 1; i < lines.length; i++) {
                    tempStringBuilder.append(lines[i]).append("<br>");
                }
                // Drops the last <br>; with no text lines Math.max keeps the bound at 0 and the
                // text is empty.
                StringBuilder subtitleText = new StringBuilder(tempStringBuilder.substring(0, Math.max(0, tempStringBuilder.length() - "<br>".length())));
                videoDataObject.setStartTime(beginTime);
                videoDataObject.setEndTime(endTime);
                videoDataObject.setTimeLength(endTime - beginTime);
                videoDataObject.seteText(subtitleText.toString());
                // soundTxtResDestails is set whenever this runs, because subtitle downloads are
                // only started after it has parsed. A cue that overlaps the cut window is kept, and
                // an early start is clamped to the window start.
                if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                    List<Integer> timePointList = soundTxtResDestails.getTimePoint();
                    int cutStartTime = timePointList.get(0);
                    int cutEndTime = timePointList.get(1);
                    Log.e("cccc","beginTime:"+beginTime + "endTime:"+endTime);
                    Log.e("cccc","cutStartTime:"+cutStartTime + "cutEndTime:"+cutEndTime);
                    if (cutEndTime > cutStartTime) {

                        Log.e("bbbbb","beginTime:"+beginTime + "endTime:"+endTime);
                        Log.e("bbbbb","cutStartTime:"+cutStartTime + "cutEndTime:"+cutEndTime);
                        if (endTime > cutStartTime && beginTime < cutEndTime) {
                            Log.e("bbbbb","加进来。。。。。");

                            if(beginTime < cutStartTime){
                                videoDataObject.setStartTime(cutStartTime);
                            }
                            initialDataList.add(videoDataObject);
                        }
                    }
                } else {
                    initialDataList.add(videoDataObject);
                }
                // Cleared so the next block starts empty.
                stringBuilder.delete(0, stringBuilder.length());
            }
            // 文件末尾没有空行时处理最后一段字幕
            if (!TextUtils.isEmpty(stringBuilder.toString())) {
                String[] lines = stringBuilder.toString().split("@");
                // Here a block needs three lines, so a trailing block of only a timing line and
                // one text line is dropped.
                if (lines.length < 3) {
                    stringBuilder.delete(0, stringBuilder.length());
                } else {
                    VideoData videoDataObject = new VideoData();
                    int start = lines[0].contains("-->") ? 0 : 1;
                    String[] timeArr = lines[start].split("-->");
                    String[] begin_time = timeArr[0].trim().split(":");
                    int beginTime = (int) ((Integer.parseInt(begin_time[0].trim()) * 3600 + Integer.parseInt(begin_time[1].trim()) * 60 + Float.parseFloat(begin_time[2].trim().replace(",", ".")))
                            * 1000f);
                    String[] tempTime = timeArr[1].trim().split(":");
                    int endTime = (int) ((Integer.parseInt(tempTime[0].trim()) * 3600 + Integer.parseInt(tempTime[1].trim()) * 60 + Float.parseFloat(tempTime[2].trim().trim().replace(",", ".")))
                            * 1000f);

                    StringBuilder tempStringBuilder = new StringBuilder();
                    for (int i = start + 1; i < lines.length; i++) {
                        tempStringBuilder.append(lines[i]).append("<br>");
                    }
                    StringBuilder subtitleText = new StringBuilder(tempStringBuilder.substring(0, tempStringBuilder.length() - "<br>".length()));
                    videoDataObject.setStartTime(beginTime);
                    videoDataObject.setEndTime(endTime);
                    videoDataObject.setTimeLength(endTime - beginTime);
                    videoDataObject.seteText(subtitleText.toString());
                    if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                        List<Integer> timePointList = soundTxtResDestails.getTimePoint();
                        int cutStartTime = timePointList.get(0);
                        int cutEndTime = timePointList.get(1);
                        if (cutEndTime > cutStartTime && endTime > cutStartTime && beginTime < cutEndTime) {
                            if (beginTime < cutStartTime) {
                                videoDataObject.setStartTime(cutStartTime);
                            }
                            initialDataList.add(videoDataObject);
                        }
                    } else {
                        initialDataList.add(videoDataObject);
                    }
                }
            }
            reader.close();
            inputStream.close();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            Log.e("aaaaaaa","exception:"+e.toString());
        }
        return initialDataList;
    }


    @Override
    public void onClick(View v) {
        // The parent handles the click first, before the 500 ms check; tv_subtitle_name then opens
        // the track list and img_word the choice dialog.
        super.onClick(v);
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        if (v.getId() == R.id.tv_subtitle_name) {

            showSubTitleChangeAlerDialog();
        }else if(v.getId() == R.id.img_word){
            showSubTitleChangeDialog();
        }
    }

    /**
     * Pauses the video, then shows a full-width dialog at the bottom listing resChoiceList with
     * the current track marked. A tap, subject to the same 500 ms check, shows that track and
     * closes the dialog.
     */
    private void showSubTitleChangeAlerDialog(){
        if(getContext() == null){
            return;
        }
        if(videoPlayer!=null){
            videoPlayer.onVideoPause();
        }
        View childView = LayoutInflater.from(getContext()).inflate(R.layout.mtm_dialog_subtitle_change, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NoBgColorStyle);
        builder.setView(childView);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        if (window == null) {
            return;
        }

        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = ToolsUtils.getWidthInPx(getContext());
        window.setAttributes(layoutParams);

        ListView listView = childView.findViewById(R.id.listview);
        listView.setAdapter(new SubtitleChangeAdapter(getContext(),
                resChoiceList, currentIndex));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("aaaa","跳转...."+position);
                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();
                selectResItem(position);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The player gets the chosen slot directly, while the displayed list is refilled from it; the
     * position must be a valid slot.
     */
    private void selectResItem(int chosePosition) {
        if (videoPlayer != null) {
            videoPlayer.setVideoDataList(mulitSrtList.get(chosePosition));
        }
        currentIndex = chosePosition;
        mSrtModelList.clear();
        mSrtModelList.addAll(mulitSrtList.get(chosePosition));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * hasSource tells the dialog a web document exists. A choice of 0 brings the document forward;
     * any other choice shows the cue list with track chooseItem. Both values are kept for the next
     * time the dialog opens.
     */
    private void showSubTitleChangeDialog() {
        if (getContext() == null || getArguments() == null) {
            return;
        }

        boolean hasSource = (courseWareResource != null) &&
                (!TextUtils.isEmpty(courseWareResource.getExtData()) || !TextUtils.isEmpty(courseWareResource.getFilePathContent()));
        DialogManager.getInstance()
                .showSubTitleChoiceDialog(getContext(), hasSource,
                        mulitSrtList.size(), lastChoiceType, lasChoicePosition, new SubTitleChoiceAdapter.ChangeSubTitleCallBack() {
                    @Override
                    public void changeSubTitle(int which, int chooseItem) {
                        lastChoiceType = which;
                        lasChoicePosition = chooseItem;

                        if (which == 0) {
                            convertView.findViewById(R.id.framelayout_webview).setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            if (img_klgTypeChange != null) {
                                img_klgTypeChange.setVisibility(View.VISIBLE);
                            }
                        } else {
                            convertView.findViewById(R.id.framelayout_webview).setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            if (img_klgTypeChange != null) {
                                img_klgTypeChange.setVisibility(View.GONE);
                            }
                            selectResItem(chooseItem);
                        }
                    }
                });
    }


    /**
     * Passes the stored VIP limit state to the player.
     */
    @Override
    protected void upDateVipStyle() {
        if (videoPlayer != null) {
            videoPlayer.setHaiVipLimit(VipPermissionUtils.getVipLimitState(getContext()));
        }
    }

    /**
     * Applies the text size to the cue list and to the player's subtitles.
     */
    @Override
    protected void changeFontSize(int currentTextSize) {
        Log.e("aaaaa", "fontSize:" + currentTextSize);
        if (mAdapter != null) {
            mAdapter.upDateTextSize(currentTextSize);
        }
        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(currentTextSize);
        }
    }

    /**
     * Also sets the web view's text zoom, a percentage where 100 is normal size.
     */
    @Override
    protected void changeFontSize(int currentTextSize, int currentZoom) {
        if (mAdapter != null) {
            mAdapter.upDateTextSize(currentTextSize);
        }
        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(currentTextSize);
        }
        if (webView != null) {
            //设置文字大小
            WebSettings webSettings = webView.getSettings();
            //页面缩放
            webSettings.setTextZoom(currentZoom);
        }
    }


    @Override
    protected void resumeMedia() {
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }


    /**
     * Moves the content with scrollToScreen and fades img_klg in or out over its own width.
     */
    private void showFlotView(boolean isShow) {
        scrollToScreen(isShow);
        if (img_klg != null) {
            if (isShow) {
                fadeIn(img_klg, img_klg.getWidth());
            } else {
                fadeOut(img_klg, img_klg.getWidth());
            }
        }
    }

    /**
     * Parses one timing line and adds it, with tmplStr as text, to the displayed list, applying
     * the same cut window as parseSrt. Returns true when the line has no "-->" or the cue falls
     * outside the window, and false otherwise, even when parsing throws. "00:00:05,000 -->
     * 00:00:07,500" gives 5000 to 7500 ms.
     */
    @Override
    protected boolean timeInfoString(String curtLrcStr, String tmplStr) {
        if ((!TextUtils.isEmpty(curtLrcStr)) && curtLrcStr.contains("-->")) {
            try {
                String[] timeArr = curtLrcStr.split("-->");
                String[] begin_time = timeArr[0].trim().split(":");
                int beginTime = (int) ((Integer.parseInt(begin_time[0].trim()) * 3600 + Integer.parseInt(begin_time[1].trim()) * 60 + Float.parseFloat(begin_time[2].trim().replace(",", ".")))
                        * 1000f);


                String endStr = timeArr[1].trim();
                String[] tempTime = endStr.split(":");
                int end_hour = Integer.parseInt(tempTime[0].trim());
                int end_min = Integer.parseInt(tempTime[1].trim());
                float end_sec = Float.parseFloat(tempTime[2].trim().trim().replace(",", "."));

                int endTime = (int) ((end_hour * 3600 + end_min * 60 + end_sec) * 1000f);


                VideoData videoDataObject = new VideoData();
                videoDataObject.setStartTime(beginTime);
                videoDataObject.setEndTime(endTime);
                videoDataObject.setTimeLength(endTime - beginTime);
                videoDataObject.seteText(tmplStr);

                if (soundTxtResDestails.getTimePoint() != null && soundTxtResDestails.getTimePoint().size() == 2) {
                    List<Integer> timePointList = soundTxtResDestails.getTimePoint();
                    int cutStartTime = timePointList.get(0);
                    int cutEndTime = timePointList.get(1);
                    // Any one of these drops the cue: no valid window, a cue ending at or before
                    // the start, or starting at or after the end.
                    if (cutEndTime <= cutStartTime || endTime <= cutStartTime || beginTime >= cutEndTime) {
                        return true;
                    }
                    if(beginTime < cutStartTime){
                        videoDataObject.setStartTime(cutStartTime);
                    }
                    mSrtModelList.add(videoDataObject);
                } else {
                    mSrtModelList.add(videoDataObject);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e("xxxxxx", "timeInfo:" + curtLrcStr);
            return false;
        } else {
            return true;
        }
    }

}
