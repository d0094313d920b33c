/*
 * Plays one audio courseware item, either with downloadable subtitle tracks shown as a scrolling,
 * highlighted line list, or as a plain sound panel, with a web view used when the resource carries
 * page content or an HTML link. After the view is created, initView builds the widgets and the
 * player, and initCourseWareData parses the resource JSON, picks the media URL and starts one
 * download per subtitle track. Each downloaded track is parsed on its own thread into its slot of
 * mulitSrtList. The list fills once every download has finished. During playback a Timer posts a
 * tick every 20 ms to mHandler, which moves the seek bar, updates the time labels, enforces the
 * clip end and the VIP 15-second limit, and moves the highlighted subtitle line. startPoint and
 * endPoint bound an optional clip, and seek bar values are always relative to startPoint.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.mellevia.stu.dialoglib.adapter.SubTitleChoiceAdapter;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.helper.LrcHelper;
import com.zenreren.classlessplan.model.Lrc;
import com.zenreren.classlessplan.model.SoundTxtResDestails;
import com.zenreren.classlessplan.model.SubtitleInfo;
import com.zenreren.classlessplan.ui.adapter.LrcAdapter;
import com.zenreren.classlessplan.ui.adapter.SubtitleChangeAdapter;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;
import com.zenreren.x5webview.CustomWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.GifView;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

/**
 * The fragment is its own player callback, seek bar listener and subtitle-row click listener, so
 * every playback event funnels into the methods below.
 */
public class CourseWareSoundTxtFragment extends CourseWareWebViewFragment implements MediaManager.OnPlayListener, SeekBar.OnSeekBarChangeListener, OnItemClickListener {
    private static final String TAG = "CourseWareRichTxtFragme";
    private RelativeLayout rl_pureSound;
    private ImageView img_btnPlay;
    private MediaManager mediaManager;
    private ImageView img_btnReset;
    private List<Lrc> lrcs;
    protected SeekBar seekBar;
    private TextView tv_musicTime;
    private TextView tv_musicTotalTime;
    protected LrcAdapter mAdapter;
    protected RecyclerView recyclerView;
    /**
     * This is the only message code mHandler acts on; each timer tick posts it.
     */
    private final int MSG_UPDATE_MUSIC_PROGRESS = 200;
    /**
     * This is the seek bar position in ms relative to startPoint. onProgressChanged keeps it
     * current for user drags and for the handler's own setProgress calls, and the line-highlight
     * search reads it.
     */
    private int progress;
    /**
     * This latches on the first zero-time subtitle line seen by timeInfoString, so the marker-text
     * check there runs only once.
     */
    private boolean haiZeroMillis;
    private ImageView img_word;
    private AlertDialog subTitleChoiceDialog;
    /**
     * This holds one list of parsed lines per subtitle entry. Its index matches resChoiceList and
     * the download tag, and background parsing threads fill it.
     */
    private List<List<Lrc>> mulitSrtList = new ArrayList<>();
    private List<String> resChoiceList = new ArrayList<>();
    /**
     * This is the selected track index passed to the choice dialog. It is set to -1 when web
     * content is shown.
     */
    private int currentIndex;
    /**
     * This counts subtitle downloads started, and currentTimes counts downloads finished by
     * success or failure. showSrtStyle acts only when the two are equal.
     */
    private int responceTotalTimes;
    private int currentTimes;
    private List<File> srtFileList = new ArrayList<>();
    private ImageView img_pureSound;
    private GifView gifView;
    private TextView tv_soundName;
    private File txtFile;
    private CourseWareResourceFragment.CallBackReceiver callBackReceiver;
    /**
     * These are the clip bounds in ms taken from a two-element timePoint. An endPoint of 0 means
     * no clip, and the whole file plays from 0.
     */
    private int startPoint;
    private int endPoint;
    /**
     * A value of -1 means no tick has run since the last reset. Otherwise it holds the last
     * absolute position in ms, with startPoint added.
     */
    protected int lastProgress = -1;
    /**
     * This is the timestamp of the last accepted tap. onClick, onItemClick and the dialog list
     * share it for a 500 ms debounce.
     */
    private long time;
    private TimerTask musicTimerTask;
    private Timer musicTimer;
    /**
     * These remember the last choice from the subtitle dialog so that reopening the dialog shows
     * it preselected.
     */
    private int lastChoiceType;
    private int lasChoicePosition;

    public CourseWareSoundTxtFragment() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_sound_txt_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run before initCourseWareData, because the latter writes to the seek bar,
        // the labels and mediaManager that initView creates.
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initCourseWareData();
    }


    private void initView(View view) {
        // When the fragment is detached, nothing is built and every view field stays null.
        if (getContext() == null) {
            return;
        }

        lrcs = new ArrayList<>();
        webView = view.findViewById(R.id.webView);
        // Some layouts have no web view, so a CustomWebView is created and placed in the frame
        // layout instead.
        if (webView == null) {
            frameLayout = view.findViewById(R.id.framelayout);
            frameLayout.removeAllViews();
            webView = new CustomWebView(getContext());
            frameLayout.addView(webView);
        }

        TextView tvReferenceMusic = view.findViewById(R.id.tv_reference_music);

        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        // The reference button appears only for a non-empty reference list, which is stored as the
        // view's tag for the inherited click handling.
        if (courseWareResource != null && courseWareResource.getReference() != null && courseWareResource.getReference().size() > 0) {
            tvReferenceMusic.setVisibility(View.VISIBLE);
            tvReferenceMusic.setOnClickListener(this);
            tvReferenceMusic.setTag(courseWareResource.getReference());
        } else {
            tvReferenceMusic.setVisibility(View.GONE);
        }

        // The adapter holds the lrcs list object itself. Later code clears and refills that same
        // list and then notifies, so lrcs must not be reassigned after this point.
        mAdapter = new LrcAdapter(getContext(), lrcs, FontSizeChangeUtils.getTextSize(getContext()), null);
        mAdapter.setOnItemClickListener(this);
        if (courseWareResource != null) {
            mAdapter.setTitleName(courseWareResource.getName());
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        // The line list stays hidden until subtitles finish loading or the user picks a track.
        recyclerView.setVisibility(View.GONE);
        seekBar = view.findViewById(R.id.seekBar);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        mediaManager = new MediaManager(getContext());
        tv_musicTime = view.findViewById(R.id.tv_music_time);
        tv_musicTotalTime = view.findViewById(R.id.tv_music_time_total);
        img_btnPlay = view.findViewById(R.id.img_btn_play);
        img_btnReset = view.findViewById(R.id.img_btn_stop);
        img_btnReset.setOnClickListener(this);
        img_btnPlay.setOnClickListener(this);
        // The reset button starts disabled and dimmed. The progress handler enables it once the
        // player position is non-zero.
        img_btnReset.setEnabled(false);
        img_btnReset.setAlpha(0.3f);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);

        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);

        showImgKlgVisible(ToolsUtils.dip2px(getContext(), 25));

        img_word = convertView.findViewById(R.id.img_word);

        rl_pureSound = view.findViewById(R.id.rl_pure_sound);

        rl_pureSound.setVisibility(View.GONE);
        img_word.setVisibility(View.GONE);
        img_word.setOnClickListener(this);
        img_pureSound = view.findViewById(R.id.img_pure_sound);
        gifView = view.findViewById(R.id.gif);
        gifView.setVisibility(View.INVISIBLE);
        tv_soundName = view.findViewById(R.id.tv_sound_name);
        if (courseWareResource != null) {
            tv_soundName.setText(courseWareResource.getName());
            tv_soundName.setTextSize(FontSizeChangeUtils.getTextSize(getContext()));
        }

        // Scroll handling has two modes. Without the knowledge icon it only toggles
        // scrollToScreen. With the icon it also manages the floating view and automatic subtitle
        // scrolling.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isShowImgKlg) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                            Log.e("aaaaa", "停止滚动");
                            scrollToScreen(true);
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING://手指拖动开始滚动
                            Log.e("aaaaa", "启动滚动");
                            scrollToScreen(false);
                            break;
                    }
                    return;
                }
                // With no subtitle lines, scrolling in icon mode does nothing more.
                if (lrcs.size() < 1) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        Log.e("aaaaa", "停止滚动");
                        showFlotView(true);
                        // Removing any pending message 101 before posting keeps a single one
                        // queued, due 8 seconds after the latest scroll stop.
                        mHandler.removeMessages(101);
                        mHandler.sendEmptyMessageDelayed(101, 8000L);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://手指拖动开始滚动
                        Log.e("aaaaa", "启动滚动");
                        showFlotView(false);
                        // A manual drag turns off automatic following, so scrollToNextShotDate
                        // still highlights lines but no longer moves the list.
                        isAutoScrollSubTitle = false;
                        break;
                }
            }
        });

        // The VIP payment receiver is registered once on the activity, and onDestroyView
        // unregisters it.
        if (callBackReceiver == null) {
            callBackReceiver = new CourseWareResourceFragment.CallBackReceiver();
            IntentFilter intentFilter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, intentFilter);
        }
    }


    private void initCourseWareData() {
        if (courseWareResource == null) {
            return;
        }

        Gson gson = new Gson();
        SoundTxtResDestails sound = null;
        // Malformed JSON leaves sound null, and the else branch below then treats the resource as
        // a plain audio file.
        try {
            sound = gson.fromJson(courseWareResource.getContent(), SoundTxtResDestails.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        if (sound != null) {

            // Exactly two time points define a clip. For example, [30000, 90000] gives a seek bar
            // max of 60000 and passes 60 seconds to the total-time label.
            if (sound.getTimePoint() != null && sound.getTimePoint().size() == 2) {
                startPoint = sound.getTimePoint().get(0);
                endPoint = sound.getTimePoint().get(1);
                tv_musicTime.setText("00:00");
                tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond((endPoint - startPoint) / 1000));
                seekBar.setMax(endPoint - startPoint);

            } else {
                tv_musicTime.setText("00:00");
                tv_musicTotalTime.setText(String.format("%s", TimeUtils.getTimeMinAndSecond(0)));
                // Without a clip, the max comes from the declared source duration. onPrepare later
                // replaces it with the real duration.
                seekBar.setMax(sound.getSourceDuration());
            }

            // Page content takes precedence over the link. extData is used only when its lowercase
            // form starts with http or https and ends with html, and the original text is then
            // loaded.
            if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                rl_pureSound.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                setWebViewSettings();
                buildWebViewContent(courseWareResource.getFilePathContent());
            } else if (!TextUtils.isEmpty(courseWareResource.getExtData())) {
                String extUrl = courseWareResource.getExtData().toLowerCase();
                if (extUrl.startsWith("http:/") || extUrl.startsWith("https:/")) {
                    if (extUrl.endsWith("html")) {
                        rl_pureSound.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        setWebViewSettings();
                        loadUrl(courseWareResource.getExtData());
                    }
                }
            }

            Log.e("libtypeCode", "LibTypeCode:" + courseWareResource.getLibTypeCode());
            Log.e("libtypeCode", "ResPath:" + courseWareResource.getResPath());
            Log.e("libtypeCode", "ResourcePath:" + courseWareResource.getResourcePath());
            Log.e("libtypeCode", "IntelliLibHost:" + courseWareResource.getIntelliLibHost());
            Log.e("libtypeCode", "ShiTingShuoSrcPath:" + courseWareResource.getShiTingShuoSrcPath());
            Log.e("libtypeCode", "TextBookHost:" + courseWareResource.getTextBookHost());

            // For each subtitle entry, the code builds a URL, reserves an empty slot and starts a
            // download tagged with its index, so results land in the right slot whatever order
            // they finish in.
            if (sound.getSubtitleInfoList() != null && sound.getSubtitleInfoList().size() > 0) {
                int index = 0;
                for (SubtitleInfo info : sound.getSubtitleInfoList()) {
                    responceTotalTimes++;
                    String lrcUrl;
                    if (TextUtils.equals("30", getArguments().getString("ResOriginTypeID", ""))) {
                        lrcUrl = courseWareResource.getResPath() + "/" + sound.getSubtitleInfoList().get(index).getItem2();
                    } else if (courseWareResource.isCustomMedia()) {
                        lrcUrl = courseWareResource.getResPath() + info.getItem2();
                    } else {
                        lrcUrl = (!TextUtils.isEmpty(courseWareResource.getResourcePath()) && (TextUtils.isEmpty(courseWareResource.getResPath()) || (!courseWareResource.getResPath().startsWith("http://") && !courseWareResource.getResPath().startsWith("https://"))) ? (courseWareResource.getResourcePath() + "/") : "") + courseWareResource.getResPath() + "/" + info.getItem2();
                    }
                    Log.e("aaaaa", "lrcUrl:" + lrcUrl);
                    // The label and the empty slot are added together, so the dialog position, the
                    // slot and the download tag share one index.
                    resChoiceList.add(info.getItem1());
                    mulitSrtList.add(new ArrayList<>());

                    Log.e("libtypeCode", "item2:" + info.getItem2());
                    Log.e("libtypeCode", "lrcUrl:" + lrcUrl);

                    downloadLrcTxt(lrcUrl, index, info.getItem1());
                    index++;

                }
                // With both subtitles and page content, the switch button lets the user move
                // between the page and the line list.
                if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                    img_word.setVisibility(View.VISIBLE);
                }
            }
            String url;
            // The media URL is decided in steps, and later steps override earlier ones. Codes 9, 2
            // and 6 use the intelligent library host and others use resourcePath. Codes 4 and 5
            // use the textbook host when it is set, and code 5 then prefers the traditional host.
            // Origin "30" forces resourcePath, and code 7 finally forces the AICW path.
            if (sound.getLibTypeCode() == 9 || sound.getLibTypeCode() == 2 || sound.getLibTypeCode() == 6) {
                url = courseWareResource.getIntelliLibHost() + "/" + sound.getRelativeUri();
            } else {
                url = courseWareResource.getResourcePath() + "/" + sound.getRelativeUri();
            }

            if (sound.getLibTypeCode() == 4 || sound.getLibTypeCode() == 5) {
                if (!TextUtils.isEmpty(courseWareResource.getTextBookHost())) {
                    url = courseWareResource.getTextBookHost() + "/" + sound.getRelativeUri();
                }
            }
            if (sound.getLibTypeCode() == 5) {
                if (!TextUtils.isEmpty(courseWareResource.getTextBookHost_Tradition())) {
                    url = courseWareResource.getTextBookHost_Tradition() + "/" + sound.getRelativeUri();
                }
            }


            if (TextUtils.equals("30", getArguments().getString("ResOriginTypeID", ""))) {
                url = courseWareResource.getResourcePath() + "/" + sound.getRelativeUri();
            }

            if (sound.getLibTypeCode() == 7) {
                url = courseWareResource.getAICWResPath() + "/" + sound.getRelativeUri();
            }


            Log.e("libtypeCode", "RelativeUri:" + sound.getRelativeUri());
            Log.e("libtypeCode", "mediaUrl:" + url);

            // The player reports back through this fragment's listener methods. onPrepare then
            // sets the real range and the saved start position.
            mediaManager.setUpMedia(url, this);

            // Page content hides both the list and the sound panel and marks no track as chosen.
            // With subtitles, the list shows at once and stays empty until all downloads finish.
            // Otherwise the sound panel with its animation is shown.
            if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                recyclerView.setVisibility(View.GONE);
                rl_pureSound.setVisibility(View.GONE);
                currentIndex = -1;
            } else if (sound.getSubtitleInfoList() != null && sound.getSubtitleInfoList().size() > 0) {
                rl_pureSound.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                rl_pureSound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            Log.e("aaaaaaaaa", "url:" + url);

        } else {
            // Without parsed details, the file path is played directly, with library type 2 taking
            // the intelligent library host.
            String url1;
            if (courseWareResource.getLibTypeCode() == 2) {
                url1 = courseWareResource.getIntelliLibHost() + "/" + courseWareResource.getFilePath();
            } else {
                url1 = courseWareResource.getResourcePath() + "/" + courseWareResource.getFilePath();
            }
            mediaManager.setUpMedia(url1, this);
            rl_pureSound.setVisibility(View.VISIBLE);
            Log.e("aaaaaaaaa", "url:" + url1);
        }

        // More than one track always shows the switch button, even without page content.
        if (mulitSrtList.size() > 1) {
            img_word.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 下载lrc文件
     */
    private void downloadLrcTxt(String url, int tag, String subTitleString) {
        // The file goes to the app's external files/record directory, named with the current
        // millis plus the URL's text after its last dot, for example "<millis>.lrc". Success and
        // failure both count as finished. A failure leaves its slot empty but still calls
        // showSrtStyle, so the final count check can fire.
        HttpDownManager.getInstance().downloadFile(url, Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/record", System.currentTimeMillis() + "." + url.substring(url.lastIndexOf(".") + 1, url.length()), new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                Log.e(TAG, "onComplete: 提示：下载结束");
                currentTimes++;
                showTxtContent(file, tag, subTitleString);
            }

            @Override
            public void onDownLoadFail(Throwable throwable) {
                Log.e(TAG, "失败:" + throwable.toString());
                currentTimes++;
                showSrtStyle();
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
            }
        }, this);
    }


    /**
     * 展示文件的内容
     */
    private void showTxtContent(File file, int tag, String subTitleString) {
        // txtFile keeps only the latest downloaded file; onDestroyView deletes every file in srtFileList.
        srtFileList.add(file);
        txtFile = file;
        // Parsing runs off the main thread and writes straight into this track's slot. The UI is
        // touched only later, through runOnUiThread in showSrtStyle.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<Lrc> srts = LrcHelper.parseLrcFromFile(file, tag);

                // With a clip set, lines before startPoint are skipped. At the first line after
                // endPoint the loop stops and also drops the last kept line. For example, with a
                // clip from 10000 to 20000 and lines at 5000, 12000, 18000 and 25000, only 12000
                // is kept.
                if (endPoint != 0) {
                    List<Lrc> lrcSublist = new ArrayList<>();
                    for (Lrc ll : srts) {
                        if (ll.getTime() < startPoint) {
                            continue;
                        }
                        if (ll.getTime() > endPoint) {
                            if (lrcSublist.size() > 0) {
                                lrcSublist.remove(lrcSublist.size() - 1);
                            }
                            break;
                        }
                        lrcSublist.add(ll);
                    }
                    mulitSrtList.get(tag).addAll(lrcSublist);
                } else {
                    mulitSrtList.get(tag).addAll(srts);
                }
                showSrtStyle();
            }
        }).start();
    }

    /**
     * This runs after each download or parse finishes, but it acts only after the last one.
     */
    private void showSrtStyle() {

        Log.e("aaaaa", currentTimes + "," + responceTotalTimes);

        if (currentTimes != responceTotalTimes) {
            return;
        }

        // Without this check, an empty track list would make get(0) below throw.
        if (mulitSrtList.size() <= 0) {
            return;
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first track is shown by default. A failed first download leaves it, and
                    // therefore the list, empty.
                    lrcs.clear();
                    lrcs.addAll(mulitSrtList.get(0));
                    mAdapter.notifyDataSetChanged();

                    // The line list stays hidden when page content occupies the screen.
                    if (TextUtils.isEmpty(courseWareResource.getFilePathContent())) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                }
            });
        }

    }

    /**
     * This swaps the play and pause icon and keeps the screen on only while playing. The animation
     * and static image swap only when the sound panel is visible.
     */
    private void showPlayState(boolean isPlaying) {
        if (img_btnPlay != null) {
            img_btnPlay.setImageResource(isPlaying ? R.mipmap.fsbl_icon_btn_pause : R.mipmap.fsbl_icon_btn_play);
            setScreenKeepON(isPlaying);
        }
        if (rl_pureSound != null && rl_pureSound.getVisibility() == View.VISIBLE) {
            if (isPlaying) {
                gifView.setVisibility(View.VISIBLE);
                img_pureSound.setVisibility(View.INVISIBLE);
            } else {
                gifView.setVisibility(View.INVISIBLE);
                img_pureSound.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStartError() {

    }

    @Override
    public void onSourceError() {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {

    }

    /**
     * At the natural end, the UI returns to the start state.
     */
    @Override
    public void onComplete() {
        resetMusicPlay();
    }

    /**
     * An external pause, such as from the player itself, stops the ticks so the seek bar freezes
     * where playback stopped.
     */
    @Override
    public void onPausePlay() {
        showPlayState(false);
        pauseMusicTimer();
    }

    @Override
    public void onResumePlay() {

    }

    @Override
    public void onStopPlay() {
    }

    /**
     * Once the duration is known, the range is set and the saved progress is restored. For
     * example, a clip starting at 30000 with saved progress 5000 seeks to 35000.
     */
    @Override
    public void onPrepare() {
        if (mediaManager == null) return;
        Log.e("aaaa", "总时长：" + mediaManager.getDuring());
        if (endPoint != 0) {
            tv_musicTime.setText("00:00");
            tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond((endPoint - startPoint) / 1000));
            seekBar.setMax(endPoint - startPoint);
            mediaManager.seekTo(startPoint + courseWareResource.getMediaPlayProgress());
        } else {
            tv_musicTime.setText("00:00");
            tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000));
            seekBar.setMax(mediaManager.getDuring());
            mediaManager.seekTo(courseWareResource.getMediaPlayProgress());
        }


        // For limited users with at least 16 s of audio, a marker is placed at the 15-second
        // point. With a 1000 px bar, 10 dp equal to 30 px and a max of 60000, the margin is 970 ×
        // 15000 / 60000 = 242 px, plus 3 dp.
        if (VipPermissionUtils.getVipLimitState(getContext()) && convertView != null) {
            if (seekBar.getMax() >= 16000) {
                View view = convertView.findViewById(R.id.img_vip_limit_point);
                view.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams.leftMargin = ((seekBar.getWidth() - ToolsUtils.dip2px(getContext(), 10)) * 15000 / seekBar.getMax()) + ToolsUtils.dip2px(getContext(), 3);
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms of the previous accepted tap are ignored entirely, including the
        // inherited handling in super.onClick.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_btn_play) {
            // Before preparation only a loading toast appears. After that, the player, the tick
            // timer and the icon are always switched together, so the seek bar moves only while
            // audio plays.
            if (!mediaManager.isPrepared()) {
                DialogManager.getInstance().showToast(getContext(), 1, "音频正在加载中...");
            } else {
                DialogManager.getInstance().release();
                if (mediaManager.isPlay()) {
                    mediaManager.pause();
                    pauseMusicTimer();
                    showPlayState(false);
                } else {
                    mediaManager.start();
                    startMusicTimer();
                    showPlayState(true);
                }
            }
        } else if (id == R.id.img_btn_stop) {
            // Stop returns to the clip start, pauses and resets the UI. This is the only path that
            // also seeks when there is no clip.
            scrollToNextShotDate(0);
            mediaManager.seekTo(startPoint);
            mediaManager.pause();
            resetMusicPlay();
        } else if (id == R.id.img_word) {
            showSubTitleChangeDialog();
        }
    }

    /**
     * The handler is built during fragment construction, so ticks posted from the Timer thread run
     * on that thread's looper and may touch views.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_MUSIC_PROGRESS:
                    // Reaching the clip end resets playback, and the return skips the UI update
                    // for that tick.
                    if (endPoint != 0) {
                        if (mediaManager.getCurrentPosition() >= endPoint) {
                            resetMusicPlay();
                            return false;
                        }
                    }

                    // VIP limit: stop playback 15 seconds after the clip start
                    if (VipPermissionUtils.getVipLimitState(getContext())) {
                        if (mediaManager.getCurrentPosition() >= startPoint + 15000) {
                            mediaManager.pause();
                            showPlayState(false);
                            pauseMusicTimer();
                            // The purchase dialog appears only when the audio is longer than the
                            // limit. Cancelling it rewinds to the clip start and resets.
                            if (VipPermissionUtils.getVipLimitState(getContext()) && seekBar.getMax() >= 16000) {
                                mediaManager.showVipPayForDialog(getContext(), new VipPermissionUtils.VipPerssionCancelCallBack() {
                                    @Override
                                    public void cancelPayForVip() {
                                        Log.e("aaaa", "取消购买了。。。。");
                                        mediaManager.seekTo(startPoint);
                                        resetMusicPlay();
                                    }
                                });
                            }

                            return false;
                        }
                    }

                    // setProgress also calls onProgressChanged, which refreshes the progress field
                    // that the line search below reads.
                    seekBar.setProgress(mediaManager.getCurrentPosition() - startPoint);
                    tv_musicTime.setText(TimeUtils.getTimeMinAndSecond(seekBar.getProgress() / 1000));
                    if (mediaManager.getDuring() > 0) {
                        if (endPoint != 0) {
                            tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond((endPoint - startPoint) / 1000));
                        } else {
                            tv_musicTotalTime.setText(TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000));
                        }
                    }
                    mediaPlayerLocation = mediaManager.getCurrentPosition() - startPoint;
                    // The reset button stays disabled only while the absolute position is exactly
                    // 0.
                    if (mediaManager.getCurrentPosition() == 0) {
                        img_btnReset.setEnabled(false);
                        img_btnReset.setAlpha(0.3f);
                    } else {
                        img_btnReset.setEnabled(true);
                        img_btnReset.setAlpha(1f);
                    }

                    if (lastProgress == -1) {
                        mAdapter.setHighLightIndex(0);
                        scrollToNextShotDate(0);
                    } else {
                        if (lrcs.isEmpty()) {
                            return false;
                        }
                        // The loop searches for the line i whose time is at most the position and
                        // below the next line's time. With times 0, 4000 and 9000 and a position
                        // of 5000, it picks i = 1. A position at or past the last time selects the
                        // last line. Scrolling happens only when the highlight actually changes.
                        if (progress + startPoint < lrcs.get(lrcs.size() - 1).getTime()) {
                            for (int i = 0; i < lrcs.size() - 1; i++) {
                                Lrc lrc = lrcs.get(i);

                                if (progress + startPoint >= lrc.getTime() && progress + startPoint < lrcs.get(i + 1).getTime()) {

                                    if (i != mAdapter.getHighLightIndex()) {
                                        mAdapter.setHighLightIndex(i);
                                        scrollToNextShotDate(i);
                                        break;
                                    }
                                }
                            }
                        } else {
                            if (lrcs.size() - 1 != mAdapter.getHighLightIndex()) {
                                mAdapter.setHighLightIndex(lrcs.size() - 1);
                                scrollToNextShotDate(lrcs.size() - 1);

                            }
                        }
                    }
                    lastProgress = progress + startPoint;
                    break;
            }
            return false;
        }
    });

    private void initMusicTimer() {
        musicTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_UPDATE_MUSIC_PROGRESS);
            }
        };
        musicTimer = new Timer();
    }

    public void destroyMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        if (musicTimerTask != null) {
            musicTimerTask.cancel();
            musicTimerTask = null;
        }
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so each start discards the old timer
     * and builds a fresh one. Ticks then run every 20 ms with no initial delay.
     */
    private void startMusicTimer() {
        destroyMusicTimer();
        initMusicTimer();
        musicTimer.schedule(musicTimerTask, 0, 20);
    }

    /**
     * Cancelling stops future ticks, and removing queued messages stops ticks already posted but
     * not yet handled from updating the UI after a pause.
     */
    private void pauseMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
        }
        mHandler.removeMessages(MSG_UPDATE_MUSIC_PROGRESS);
    }


    /**
     * Leaving the screen always pauses audio and ticks, and the play icon is reset to match.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseMusicTimer();
        showPlayState(false);
        if (mediaManager != null)
            mediaManager.pause();

    }

    @Override
    public void onDestroyView() {
        // Teardown stops ticks, releases the player, deletes every downloaded subtitle file and
        // unregisters the payment receiver. DialogManager is released so no dialog outlives the
        // view.
        super.onDestroyView();
        destroyMusicTimer();
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }

        if (txtFile != null) {
            txtFile.delete();
        }
        for (File srtFile : srtFileList) {
            srtFile.delete();
        }

        if (callBackReceiver != null && getContext() != null) {
            getContext().unregisterReceiver(callBackReceiver);
            callBackReceiver = null;
        }

        DialogManager.getInstance().release();

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is relative to startPoint, and both user drags and programmatic updates
        // refresh it.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback and ticks stop while dragging so the handler does not move the thumb under the
        // finger.
        mediaManager.pause();
        pauseMusicTimer();

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The player resumes at the dragged point plus startPoint. If it is not yet prepared, it
        // stays paused after the drag.
        if (mediaManager.isPrepared()) {
            mediaManager.seekTo(progress + startPoint);
            mediaManager.start();
            startMusicTimer();
            showPlayState(true);
        }
    }

    /**
     * 定位到下一句
     */
    private void scrollToNextShotDate(int progress) {

        // The parameter is a line index, not a time. The highlight step always runs, but list
        // movement happens only while automatic following is on.
        scrollToNextLrc(progress);

        if (!isAutoScrollSubTitle) {
            return;
        }

        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        // An index above the visible range scrolls to five lines earlier, or to 0, so some context
        // shows above it.
        if (progress < firstVisibleItem) {

            recyclerView.smoothScrollToPosition(progress > 5 ? progress - 5 : 0);

        } else if (progress < lastVisibleItem) {
            // For a visible line whose top is more than 250 dp down, the list scrolls so that line
            // sits about 150 dp from the top.
            int top = recyclerView.getChildAt(progress - firstVisibleItem).getTop();
            if (top > ToolsUtils.dip2px(getContext(), 250)) {
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }

        } else {

            // An index past the visible range scrolls forward by half a screenful beyond it,
            // capped at the list size. For example, with first 10, last 20 and index 25, it
            // scrolls to position 30.
            recyclerView.smoothScrollToPosition(progress + (lastVisibleItem - firstVisibleItem) / 2 >= lrcs.size() ? lrcs.size() : progress + (lastVisibleItem - firstVisibleItem) / 2);

        }

    }

    @Override
    protected void pauseMedia() {
        // Pausing media reuses the full onPause behaviour of stopping ticks, updating the icon and
        // pausing the player.
        onPause();
    }

    private void resetMusicPlay() {
        showPlayState(false);
        pauseMusicTimer();
        tv_musicTime.setText("00:00");
        seekBar.setProgress(0);
        mediaPlayerLocation = 0;
        mAdapter.setHighLightIndex(-1);
        img_btnReset.setAlpha(0.3f);
        img_btnReset.setEnabled(false);
        if (endPoint != 0) {
            mediaManager.seekTo(startPoint);
            mediaManager.pause();
        }
        scrollToNextShotDate(0);
        lastProgress = -1;

    }

    @Override
    public void onItemClick(int position) {
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        // A row tap jumps to that line and plays. For example, with startPoint 30000 and a line at
        // 42000, progress becomes 12000 and the seek goes to 42000. Taps before preparation do
        // nothing.
        Lrc lrc = lrcs.get(position);
        if (mediaManager.isPrepared()) {
            progress = (int) lrc.getTime() - startPoint;
            mediaManager.seekTo(progress + startPoint);
            seekBar.setProgress(progress);
            mediaPlayerLocation = progress;
            mAdapter.setHighLightIndex(position);
            lastProgress = progress + startPoint;
            mediaManager.start();
            showPlayState(true);
            startMusicTimer();

        }
    }

    /**
     * This shows a full-width dialog anchored at the bottom that lists the track labels with the
     * current one marked. Picking a label switches the track and shows the line list.
     */
    private void showSubTitleChangeAlerDialog() {

        pauseMedia();

        View dialogview = LayoutInflater.from(getContext()).inflate(R.layout.clp_dialog_subtitle_change, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.NoBgColorStyle);
        builder.setView(dialogview);
        AlertDialog dialog = builder.create();
        dialog.show();

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        lp.width = ToolsUtils.getWidthInPx(getContext());
        window.setAttributes(lp);

        ListView listView = dialogview.findViewById(R.id.listview);
        SubtitleChangeAdapter adapter = new SubtitleChangeAdapter(getContext(), resChoiceList, currentIndex);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("aaaa", "跳转...." + position);
                if (System.currentTimeMillis() - time < 500) {
                    return;
                }
                time = System.currentTimeMillis();
                selectResItem(position);
                dialog.dismiss();

                recyclerView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The displayed list object is refilled in place so the adapter, which holds the same list,
     * sees the new lines.
     */
    protected void selectResItem(int position) {
        currentIndex = position;
        lrcs.clear();
        lrcs.addAll(mulitSrtList.get(position));
        mAdapter.notifyDataSetChanged();
    }


    private void showFlotView(boolean isShow) {
        scrollToScreen(isShow);
    }

    private void setScreenKeepON(boolean keepON) {
        if (img_btnPlay != null) {
            img_btnPlay.setKeepScreenOn(keepON);
        }
    }


    /**
     * The check runs only when convertView exists. It hides the 15-second marker while the VIP
     * limit state reads true.
     */
    @Override
    protected void upDateVipStyle() {
        if (convertView == null) {
            return;
        }
        if (VipPermissionUtils.getVipLimitState(getContext())) {
            convertView.findViewById(R.id.img_vip_limit_point).setVisibility(View.GONE);
        }
    }


    @Override
    protected void changeFontSize(int textSize) {
        Log.e("aaaaa", "fontSize:" + textSize);
        if (mAdapter != null) {
            mAdapter.upDateTextSize(textSize);
        }

        if (tv_soundName != null) {
            tv_soundName.setTextSize(textSize);
        }

    }

    @Override
    protected void changeFontSize(int textSize, int appTextSize) {

        if (mAdapter != null) {
            mAdapter.upDateTextSize(textSize);
        }

        if (webView != null) {
            webView.getSettings().setTextZoom(appTextSize);
        }

        if (tv_soundName != null) {
            tv_soundName.setTextSize(textSize);
        }
    }

    @Override
    protected void onItemClickLrc(int position) {
        // Subtitle clicks coming from the inherited view share the 500 ms debounce and the seek
        // logic in onItemClick.
        onItemClick(position);
    }

    @Override
    protected void pauseMediaPlay() {
        // Unlike onPause, this stops only the audio, the ticks and the icon, without running
        // fragment lifecycle work.
        if (mediaManager != null) {
            mediaManager.pause();
        }
        pauseMusicTimer();
        showPlayState(false);
    }


    @Override
    protected boolean timeInfoString(String line, String words) {
        int index_start = line.indexOf("[");
        int index_end = line.indexOf("]");
        if (index_start != -1 && index_end != -1 && index_start != index_end) {

            int lineTime = LrcHelper.getMillisInterage(line.substring(index_start + 1, index_end));
            // Only the first zero-time line is checked, and it is dropped when its text contains a
            // fixed marker string.
            if (lineTime == 0) {
                if (!haiZeroMillis) {
                    haiZeroMillis = true;
                    if (words.contains("九九Lrc歌词网")) {
                        return true;
                    }
                }
            }

            Log.e("xxxxxx", "millisInterage:" + lineTime + ",startPoint:" + startPoint + ",endPoint:" + endPoint);
            // With a clip set, the inner check drops lines timed before startPoint or at or after
            // endPoint.
            if (endPoint != 0) {
                if (index_start != endPoint) {
                    if (lineTime < startPoint || lineTime >= endPoint) {
                        Log.e("xxxxxx", "剪辑外的时间:" + line);
                        return true;
                    }
                }
            }
            Log.e("xxxxxx", "剪辑内的时间:" + line);

            Log.e("xxxxxx", "text:" + words);

            Lrc item = new Lrc();
            item.setTime(lineTime);
            item.setText(words);
            lrcs.add(item);
            return false;
        }
        return true;
    }

    /**
     * This needs both a context and arguments. isOnLine tells the dialog whether page content is
     * available as an alternative to subtitles.
     */
    private void showSubTitleChangeDialog() {

        if (getContext() == null || getArguments() == null) {
            return;
        }

        boolean isOnLine = !TextUtils.isEmpty(courseWareResource.getFilePathContent());
        DialogManager.getInstance().showSubTitleChoiceDialog(getContext(), isOnLine, mulitSrtList.size(), lastChoiceType, lasChoicePosition, new SubTitleChoiceAdapter.ChangeSubTitleCallBack() {
            @Override
            public void changeSubTitle(int type, int position) {
                lastChoiceType = type;
                lasChoicePosition = position;
                // Type 0 hides the line list and shows the knowledge type icon. Any other type
                // shows the list and loads the track at the chosen position.
                if (type == 0) {
                    recyclerView.setVisibility(View.GONE);
                    if (img_klgTypeChange != null) {
                        img_klgTypeChange.setVisibility(View.VISIBLE);
                    }
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    if (img_klgTypeChange != null) {
                        img_klgTypeChange.setVisibility(View.GONE);
                    }
                    selectResItem(position);
                }


            }
        });
    }


}
