/*
 * Plays one audio track with a scrolling, time-synced subtitle list, optionally limited to a
 * window from startPoint to endPoint. Setup takes one of two paths: courseware content parsed from
 * JSON by Gson, or an article whose subtitles are either inline or downloaded as files. Downloads
 * are counted, and the first track is shown only after every download has finished. During
 * playback a 20 ms Timer posts messages to a Handler, which moves the seek bar, stops at the
 * window end or the 15-second preview limit, and highlights and scrolls the current line. Seek bar
 * progress is relative to the window, so progress 0 is media position startPoint.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.mellevia.stu.dialoglib.adapter.SubTitleChoiceAdapter;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.helper.LrcHelper;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.Lrc;
import com.zenreren.mutimedia.model.SoundTxtListBean;
import com.zenreren.mutimedia.model.SoundTxtResDestails;
import com.zenreren.mutimedia.model.SubArticle;
import com.zenreren.mutimedia.model.SubtitleInfo;
import com.zenreren.mutimedia.view.adapter.LrcAdapter;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.SimpleDateFormatUtils;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.GifView;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

public class CourseWareSoundTxtFragment extends CourseWareHighTagWebViewFragment implements MediaManager.OnPlayListener, SeekBar.OnSeekBarChangeListener, OnItemClickListener {
    private RecyclerView recyclerView;
    private SeekBar seekBar;
    private MediaManager mediaManager;
    /**
     * Media positions in milliseconds that bound the playable window. An endPoint of 0 means there
     * is no window, and every check then falls back to the whole track.
     */
    private int startPoint, endPoint;

    private ImageView img_btnPlay, img_btnReset;
    private GifView gifView;
    private TextView tv_musicTime, tv_musicTotalTime;
    private ImageView img_word, img_pureSound;
    private RelativeLayout rl_pureSound;
    private TextView tv_soundName;
    /**
     * The track shown by mAdapter. The same list object is handed to the adapter and refilled in
     * place with clear and addAll, so the adapter always reads the current lines.
     */
    private List<Lrc> lrcs;
    /**
     * The most recently downloaded subtitle file. onDestroyView deletes it along with every file
     * in srtFileList.
     */
    private File txtFile;
    private Timer musicTimer;
    private TimerTask musicTimerTask;
    private Toast mToast;
    /**
     * Set when timeInfoString first meets a zero-time line, so only that first line is checked
     * against the marker text.
     */
    private boolean haiZeroMillis;
    private final int MSG_UPDATE_MUSIC_PROGRESS = 200;
    private static final String TAG = "CourseWareRichTxtFragme";
    /**
     * One line list per subtitle track, indexed like resChoiceList. An empty placeholder is added
     * before each download starts, so results fill their own slot whatever order the downloads
     * finish in.
     */
    private List<List<Lrc>> mulitSrtList = new ArrayList<>();
    protected LrcAdapter mAdapter;
    private List<File> srtFileList;
    /**
     * Number of subtitle downloads started. currentTimes counts those finished, success or
     * failure, and showSrtStyle acts only when the two are equal.
     */
    private int responceTotalTimes;
    private int currentTimes;
    /**
     * Shared by onClick and onItemClick, so an accepted tap on either one blocks both for 500 ms.
     */
    protected long time;//用于按键防抖动
    /**
     * Last seek bar value, relative to startPoint. It is written by onProgressChanged on both user
     * drags and timer updates, and also by onItemClick.
     */
    private int progress;
    private int lastProgress = -1;
    private List<String> resChoiceList = new ArrayList<>();
    /**
     * The previous dialog choice, passed back so the subtitle dialog reopens with the same
     * selection.
     */
    private int lastChoiceType;
    private int lasChoicePosition;
    /**
     * Parallel arrays indexed by currentChoiceSpeedIndex. Index 1 is normal speed 1.0, with 0.8
     * below it and 1.2 above it.
     */
    private int[] speedArray = new int[]{R.mipmap.fsbl_icon_speed_slow, R.mipmap.fsbl_icon_speed_middle, R.mipmap.fsbl_icon_speed_fast};
    private float[] speedRate = new float[]{0.8f, 1.0f, 1.2f};
    private int currentChoiceSpeedIndex = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_sound_txt_resource;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because both data paths use the seekBar, recyclerView and
        // mediaManager it sets up. A tag of 1 selects the article path; any other value selects
        // the courseware path.
        initView(view);
        if (tag != 1) {
            initCourseWareData();
        } else {
            initOriginalContentData();
        }
    }

    private void initView(View view) {
        // Both lists are created before the early return below, so they are never null.
        lrcs = new ArrayList<>();
        srtFileList = new ArrayList<>();

        if (getContext() == null || getArguments() == null) return;
        SharedPreferences mPreferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (mPreferences == null) return;

        TextView tv_reference_music = view.findViewById(R.id.tv_reference_music);

        List<ReferenceBean> referenceBeanList = null;
        // If both sources are present, the article's list wins. When the article has no bean list,
        // each plain reference string is wrapped in a new ReferenceBean.
        if (courseWareResource != null) {
            referenceBeanList = this.courseWareResource.getReferenceUrlList();
        }
        if (courseArticle != null) {
            referenceBeanList = this.courseArticle.getReferenceUrlList();
            if (referenceBeanList == null) {
                referenceBeanList = new ArrayList<>();
                if (courseArticle.getReferenceList() != null && courseArticle.getReferenceList().size() > 0) {
                    for (String string : courseArticle.getReferenceList()) {
                        ReferenceBean referenceBean = new ReferenceBean();
                        referenceBean.setContent(string);
                        referenceBeanList.add(referenceBean);
                    }
                }
            }
        }
        if (referenceBeanList != null && referenceBeanList.size() > 0) {
            tv_reference_music.setVisibility(View.VISIBLE);
            // The list is stored in the view tag. A tap goes through onClick to super.onClick.
            tv_reference_music.setTag(referenceBeanList);
            tv_reference_music.setOnClickListener(this);
        } else {
            tv_reference_music.setVisibility(View.GONE);
        }

        mAdapter = new LrcAdapter(getContext(), lrcs, FontSizeChangeUtils.getTextSize(getContext()), null);
        mAdapter.setOnItemClickListener(this);
        if (courseWareResource != null)
            mAdapter.setTitleName(this.courseWareResource.getName());
        if (courseArticle != null)
            mAdapter.setTitleName(getArguments().getString("title"));
        recyclerView = view.findViewById(R.id.recycler_view);
        seekBar = view.findViewById(R.id.seekBar);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // The list stays hidden until a loading path knows a track has lines to show.
        recyclerView.setVisibility(View.GONE);
        mediaManager = new MediaManager(getContext());
        tv_musicTime = view.findViewById(R.id.tv_music_time);
        tv_musicTotalTime = view.findViewById(R.id.tv_music_time_total);
        img_btnPlay = view.findViewById(R.id.img_btn_play);
        img_btnReset = view.findViewById(R.id.img_btn_stop);
        img_btnReset.setOnClickListener(this);
        img_btnPlay.setOnClickListener(this);

        // The reset button stays dimmed and disabled until a progress tick sees a nonzero
        // position.
        img_btnReset.setEnabled(false);
        img_btnReset.setAlpha(0.3f);
        // A single Toast is reused. It shows when play is pressed before the player is prepared,
        // and the error callbacks only swap its text.
        mToast = Toast.makeText(getContext(), "音频正在加载中...", Toast.LENGTH_SHORT);
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(this);

        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        img_klg.setImageResource(tag == 1 ? R.mipmap.mtm_icon_klg : R.mipmap.fsbl_icon_new_word);
        img_klg.setVisibility(tag == 2 || !isShowImgKlg ? View.GONE : View.VISIBLE);

        showImgKlgStyle(ToolsUtils.dip2px(getContext(), 25));

        rl_pureSound = view.findViewById(R.id.rl_pure_sound);
        rl_pureSound.setVisibility(View.GONE);
        // This is looked up in convertView rather than view, unlike most of the widgets above.
        img_word = convertView.findViewById(R.id.img_word);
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
        if (courseArticle != null) {
            tv_soundName.setText(courseArticle.getTitle());
            tv_soundName.setTextSize(FontSizeChangeUtils.getTextSize(getContext()));
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Stopping removes any pending message 101 before posting a new one, so the
                    // 8000 ms delay always counts from the most recent stop.
                    case RecyclerView.SCROLL_STATE_IDLE://停止滚动
                        Log.e("aaaaa", "停止滚动");
                        mHandler.removeMessages(101);
                        mHandler.sendEmptyMessageDelayed(101, 8000);
                        if (tag == 1) {
                            scrollToScreen(true);
                        } else {
                            // When tag is 2 or the flag is off, img_klg is hidden, so only the
                            // screen is adjusted; otherwise showFlotView also fades img_klg.
                            if (tag == 2 || !isShowImgKlg) {
                                scrollToScreen(true);
                            } else {
                                showFlotView(true);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING://拖动
                        Log.e("aaaaa", "启动滚动");
                        if (lrcs == null || lrcs.size() <= 0) {
                            return;
                        }
                        // A drag turns off automatic scrolling, so scrollToNextShotDate stops
                        // moving the list while the user reads. An empty list returns before this
                        // point and keeps auto-scroll on.
                        isAutoScrollSubTitle = false;
                        if (tag == 1) {
                            scrollToScreen(false);
                        } else {
                            if (tag == 2 || !isShowImgKlg) {
                                scrollToScreen(false);
                            } else {
                                showFlotView(false);
                            }
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING://滚动
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The receiver is registered only once, while the field is still null.
        if (callBackReceiver == null && getActivity() != null) {
            callBackReceiver = new CourseWareResourceFragment.CallBackReceiver();
            IntentFilter filter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, filter);
        }

        // The stored value plus one is used as an index into speedRate. showSpeedChangeFunction
        // replaces any index outside 0 to 2 with 1.
        showSpeedChangeFunction(MultiMediaManager.speedRate + 1);
    }

    private void initCourseWareData() {
        Gson gson = new Gson();
        if (courseWareResource != null && getContext() != null) {
            SoundTxtResDestails sourceDuration = null;
            try {
                // If the JSON is malformed, sourceDuration stays null and the else branch plays
                // getFilePath with no subtitles.
                sourceDuration = gson.fromJson(courseWareResource.getContent(), SoundTxtResDestails.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (sourceDuration != null) {
                // Only a pair of exactly two points sets a window. For example, [30000, 90000]
                // gives a seek bar max of 60000; any other shape uses the full source duration.
                if (sourceDuration.getTimePoint() != null && sourceDuration.getTimePoint().size() == 2) {
                    startPoint = sourceDuration.getTimePoint().get(0);
                    endPoint = sourceDuration.getTimePoint().get(1);
                    seekBar.setMax(endPoint - startPoint);
                } else {
                    seekBar.setMax(sourceDuration.getSourceDuration());
                }
                boolean hasWebContent = false;
                // Web content takes priority. High-level vocabulary content is downloaded only
                // when there is no web content and the ext data does not end in .lrc, checked
                // case-insensitively.
                if (!TextUtils.isEmpty(courseWareResource.getFilePathContent())) {//是否是网页数据
                    hasWebContent = true;
                    rl_pureSound.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    courseWareResource.setCenter(true);
                    buildWebViewContent(courseWareResource.getFilePathContent());
                    Log.e("aaaaaa", "加载网页");
                }
                boolean highHasNetContent = false;
                //加载高级词汇数据
                if (!hasWebContent && !TextUtils.isEmpty(courseWareResource.getExtData()) && !courseWareResource.getExtData().toLowerCase().endsWith(".lrc")) {
                    courseWareResource.setCenter(true);
                    highHasNetContent = true;
                    downloadHighContent(courseWareResource.getExtData());
                }
                if (sourceDuration.getSubtitleInfoList() != null && sourceDuration.getSubtitleInfoList().size() > 0) {
                    int index = 0;
                    // The first track gets the label 字幕1 but download index 0, because index is
                    // pre-incremented for the label and reduced by one for the slot.
                    for (SubtitleInfo subtitleInfo : sourceDuration.getSubtitleInfoList()) {
                        responceTotalTimes++;
                        String url = courseWareResource.getResPath() + "/" + subtitleInfo.getItem2();
                        mulitSrtList.add(new ArrayList<>());
                        resChoiceList.add("字幕" + (++index));
                        downloadLrcTxt(url, index - 1);
                    }
                    // The switch button appears for two or more tracks, or for one track alongside
                    // web or vocabulary content so the user can toggle between them. A single
                    // track on its own hides it.
                    img_word.setVisibility(index > 1 || ((hasWebContent || highHasNetContent) && index == 1) ? View.VISIBLE : View.GONE);
                } else {
                    // With no subtitle info, only the pure-sound panel is shown.
                    rl_pureSound.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // The time labels set below are placeholders. onPrepare replaces them once the
                // player reports its duration.
                mediaManager.setUpMedia(courseWareResource.getResourcePath() + "/" + sourceDuration.getRelativeUri(), this);

                tv_musicTime.setText("00:00");
                tv_musicTotalTime.setText(String.format("%s", TimeUtils.getTimeMinAndSecond(0)));
            } else {
                mediaManager.setUpMedia(courseWareResource.getResourcePath() + "/" + courseWareResource.getFilePath(), this);
            }
        }
    }

    private void initOriginalContentData() {
        // Article times are in seconds and are converted to milliseconds. For example, 12 and 45
        // become 12000 and 45000, giving a seek bar max of 33000.
        startPoint = courseArticle.getStartTime() * 1000;
        endPoint = courseArticle.getEndTime() * 1000;

        Log.e("123455", "startPoint:" + startPoint);
        Log.e("123455", "endPoint:" + endPoint);

        // An end time of 0 leaves the seek bar max for onPrepare to set from the media duration.
        if (courseArticle.getEndTime() != 0) {
            seekBar.setMax(endPoint - startPoint);
        }
        boolean hasSort = false;
        if (courseArticle.getSubTitleList() != null && courseArticle.getSubTitleList().size() > 0) {
            int index = 0;
            // Each inner list becomes one track in mulitSrtList, with the labels 字幕1, 字幕2 and so
            // on in the same order.
            for (List<SubArticle> subArticleList : courseArticle.getSubTitleList()) {
                SoundTxtListBean txtListBean = new SoundTxtListBean();
                List<Lrc> list = new ArrayList<>();
                for (SubArticle subArticle : subArticleList) {
                    Lrc lrc = new Lrc();
                    lrc.setText(subArticle.getText());
                    try {
                        // The parsed Date's millisecond value has 28,800,000 (eight hours) added
                        // to it. If parsing throws, the line's time is 0 and hasSort is not set by
                        // that line.
                        Date date = SimpleDateFormatUtils.getInstance2().parse(subArticle.getStarttime());
                        if (date != null) {
                            lrc.setTime(date.getTime() + 8 * 60 * 60 * 1000L);
                        }
                        hasSort = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        lrc.setTime(0);
                    }
                    // With a window, lines are kept only when startPoint <= time <= endPoint,
                    // inclusive at both ends. With a 12000 to 45000 window, a line at 45000 stays.
                    if (endPoint > 0) {
                        if (lrc.getTime() <= endPoint && lrc.getTime() >= startPoint) {
                            list.add(lrc);
                        }
                    } else {
                        list.add(lrc);
                    }
                }
                txtListBean.setLrcList(list);
                txtListBean.setIndexTag(index);
                txtListBean.setSubTitle("字幕" + (++index));
                mulitSrtList.add(list);

                resChoiceList.add("字幕" + (index));
            }
            // Track 0 is shown first. If no start time parsed in any track, hasSort stays false
            // and the pure-sound panel replaces the list.
            lrcs.clear();
            lrcs.addAll(mulitSrtList.get(0));
            mAdapter.notifyDataSetChanged();
            img_word.setVisibility(mulitSrtList.size() > 1 ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if (!hasSort) {
                rl_pureSound.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            if (mulitSrtList.size() > 1) {
                convertView.findViewById(R.id.img_word).setVisibility(View.VISIBLE);
            }
        } else {
            if (courseArticle.getLrcDownLoadList() != null
                    && courseArticle.getLrcDownLoadList().size() > 0) {
                List<String> downLoadLrcList = courseArticle.getLrcDownLoadList();
                int index = 0;
                // This follows the same placeholder-then-download pattern as the courseware path,
                // with label n for download slot n minus 1.
                while (index < downLoadLrcList.size()) {
                    responceTotalTimes++;
                    mulitSrtList.add(new ArrayList<>());
                    resChoiceList.add("字幕" + (++index));
                    downloadLrcTxt(downLoadLrcList.get(index - 1), index - 1);
                }
            } else {
                rl_pureSound.setVisibility(View.VISIBLE);
            }
        }

        // The media path does not depend on which subtitle branch ran.
        mediaManager.setUpMedia(courseArticle.getResMediaPath(), this);
    }

    private void downloadLrcTxt(String url, final int index) {
        if (getContext() == null) return;
        Log.e("aaaa", "downUrl:" + url);
        // Saves the file under the app's external files "record" folder. The name is the current
        // millis plus the extension of the URL path's last segment, for example "<millis>.lrc".
        String urlPath = Uri.parse(url).getEncodedPath();
        // The query string is not part of the encoded path. For example, "/a/b.srt?x=1" yields
        // segment "b.srt" and extension ".srt"; a null path or a name without a dot yields no
        // extension.
        String lastSegment = urlPath == null ? "" : urlPath.substring(urlPath.lastIndexOf('/') + 1);
        int dotIndex = lastSegment.lastIndexOf('.');
        HttpDownManager.getInstance().downloadFile(
                url,
                Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/record",
                System.currentTimeMillis() + (dotIndex >= 0 ? lastSegment.substring(dotIndex) : ""),
                new FileDownLoadObserver<File>() {
                    @Override
                    public void onProgress(long current, long total) {

                    }

                    @Override
                    public void onDownLoadSuccess(File file) {
                        Log.e(TAG, "onComplete: 提示：下载结束");
                        // Both success and failure advance currentTimes, so one failed download
                        // cannot keep the other tracks hidden; a failed track keeps its empty
                        // placeholder.
                        currentTimes++;
                        showTxtContent(file, index);
                    }

                    @Override
                    public void onDownLoadFail(Throwable throwable) {
                        Log.e(TAG, "失败:" + throwable.toString());
                        currentTimes++;
                        showSrtStyle();
                    }
                },
                this
        );
    }

    private void showTxtContent(File f, int index) {
        // Every downloaded file is recorded so onDestroyView can delete it.
        srtFileList.add(f);
        txtFile = f;

        // Parsing runs on an io thread and the display update on the main thread. RxLife ties the
        // subscription to this fragment's lifecycle.
        Observable.create(emitter -> {
            List<Lrc> tempList = LrcHelper.parseLrcFromFile(f, index);
            // Lines before startPoint are skipped. At the first line past endPoint, the last kept
            // line is removed and the loop stops. For example, with a 10000 to 30000 window and
            // lines at 5000, 12000, 25000 and 40000, only 12000 remains. If no line passes
            // endPoint, nothing is removed.
            if (endPoint != 0) {
                List<Lrc> list = new ArrayList<>();
                for (Lrc lrc : tempList) {
                    if (lrc.getTime() < startPoint) {
                        continue;
                    }
                    if (lrc.getTime() <= endPoint) {
                        list.add(lrc);
                    } else {
                        if (list.size() > 0) {
                            list.remove(list.size() - 1);
                        }
                        break;
                    }
                }
                // Results go into the slot reserved for this index, so tracks keep their labels
                // whatever order they arrive in.
                mulitSrtList.get(index).addAll(list);
            } else {
                mulitSrtList.get(index).addAll(tempList);
            }
            emitter.onNext("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(o -> showSrtStyle(), throwable -> {
                    Log.e(TAG, "parse failed: " + throwable);
                    showSrtStyle();
                });
    }

    private void showSrtStyle() {//显示第一个字幕
        // This returns until every started download has finished. Track 0 is then shown even if
        // other tracks arrived earlier.
        if (currentTimes != responceTotalTimes) {
            return;
        }
        if (mulitSrtList.size() > 0 && getActivity() != null) {
            lrcs.clear();
            lrcs.addAll(mulitSrtList.get(0));
            mAdapter.notifyDataSetChanged();

            // The list becomes visible only for courseware that has neither web nor ext content,
            // and only when track 0 has at least one line.
            if (courseWareResource != null && recyclerView != null && mulitSrtList.get(0).size() > 0 && TextUtils.isEmpty(courseWareResource.getFilePathContent()) && TextUtils.isEmpty(courseWareResource.getExtData())) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showPlayState(boolean isPlaying) {
        if (img_btnPlay != null) {
            Log.e("aaaaa", "showPlayState+" + isPlaying);
            // While playing, the animated gif replaces the static image and the screen is kept on;
            // pausing reverses both.
            img_btnPlay.setImageResource(isPlaying ? R.mipmap.fsbl_icon_btn_pause : R.mipmap.fsbl_icon_btn_play);
            if (isPlaying) {
                gifView.setVisibility(View.VISIBLE);
                img_pureSound.setVisibility(View.INVISIBLE);
            } else {
                gifView.setVisibility(View.INVISIBLE);
                img_pureSound.setVisibility(View.VISIBLE);
            }
            setScreenKeepON(isPlaying);
        }
    }

    @Override
    public void onComplete() {//播放完成
        // Completion returns the whole UI to its start state through resetMusicPlay.
        resetMusicPlay();
    }

    @Override
    public void onPrepare() {
        if (mediaManager != null && getContext() != null) {
            // With a window set, a prepare seeks to startPoint when the player stands outside the
            // window. The play button calls onPrepare before each start, so a paused play inside
            // the window goes on from where it stood.
            if (endPoint != 0) {
                tv_musicTime.setText("00:00");
                tv_musicTotalTime.setText(String.format("%s", TimeUtils.getTimeMinAndSecond((endPoint - startPoint) / 1000)));
                seekBar.setMax(endPoint - startPoint);
                if (mediaManager.getCurrentPosition() < startPoint || mediaManager.getCurrentPosition() >= endPoint) mediaManager.seekTo(startPoint);
            } else {
                tv_musicTime.setText("00:00");
                tv_musicTotalTime.setText(String.format("%s", TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000)));
                seekBar.setMax(mediaManager.getDuring());
            }
            // When the limit state is set and the track is at least 16000 ms long, a marker is
            // placed at the 15000 ms point on the bar. For example, a 1000 px bar, 10 dp = 30 px
            // and a 60000 ms max give (970 * 15000 / 60000) + 9 = 251 px. Multiplying before
            // dividing keeps integer precision.
            if (VipPermissionUtils.getVipLimitState(getContext()) && convertView != null && seekBar.getMax() >= 16000) {
                View vipLimitView = convertView.findViewById(R.id.img_vip_limit_point);
                vipLimitView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) vipLimitView.getLayoutParams();
                layoutParams.leftMargin = (seekBar.getWidth() - ToolsUtils.dip2px(getContext(), 10)) * 15000 / seekBar.getMax() + ToolsUtils.dip2px(getContext(), 3);
                vipLimitView.setLayoutParams(layoutParams);
                vipLimitView.requestLayout();
            }
        }
    }

    @Override
    public void onStartError() {
        if (mToast != null) {
            // Only the text changes here. The message appears the next time play is pressed while
            // the player is still unprepared.
            mToast.setText(R.string.fsbl_music_url_error);
        }
    }

    @Override
    public void onResumePlay() {
    }

    @Override
    public void onStopPlay() {

    }

    @Override
    public void onPausePlay() {
        showPlayState(false);
        pauseMusicTimer();
    }

    @Override
    public void onSourceError() {
        if (mToast != null) {
            mToast.setText(R.string.fsbl_music_url_error);
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onClick(View v) {
        // The debounce runs before super.onClick, so taps handled by the parent class are
        // debounced too.
        if ((System.currentTimeMillis() - time) < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_btn_play) {//播放与暂停
            if (!mediaManager.isPrepared()) {
                mToast.show();
            } else {
                mToast.cancel();
                if (mediaManager.isPlay()) {
                    mediaManager.pause();
                    pauseMusicTimer();
                    showPlayState(false);
                } else {
                    // onPrepare runs before every start, so a position outside the window is moved
                    // to startPoint first.
                    onPrepare();
                    mediaManager.start();
                    startMusicTimer();
                    showPlayState(true);
                }
            }
        } else if (id == R.id.img_btn_stop) {//重新播放
            // Stop scrolls to the top, seeks to startPoint and pauses, then resetMusicPlay clears
            // the progress, highlight and buttons.
            scrollToNextShotDate(0);
            mediaManager.seekTo(startPoint);
            mediaManager.pause();
            resetMusicPlay();
        } else if (id == R.id.img_word) {
            showSubTitleChangeDialog();
        }
    }

    private void initMusicTimer() {
        // A new Timer and task are built each time, because a cancelled java.util.Timer cannot be
        // scheduled again.
        musicTimerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_UPDATE_MUSIC_PROGRESS);
            }
        };
        musicTimer = new Timer();
    }

    private void destroyMusicTimer() {
        if (musicTimer != null) {
            musicTimer.cancel();
            musicTimer = null;
        }
        if (musicTimerTask != null) {
            musicTimerTask.cancel();
            musicTimerTask = null;
        }
    }

    private void startMusicTimer() {
        destroyMusicTimer();
        initMusicTimer();
        // The task runs at once and then every 20 ms, which is 50 progress ticks per second.
        musicTimer.schedule(musicTimerTask, 0, 20);
    }

    private void pauseMusicTimer() {
        if (musicTimer != null) {
            // The fields are kept after cancelling; startMusicTimer replaces them. Queued progress
            // messages are removed so no tick lands after a pause.
            musicTimer.cancel();
        }
        mHandler.removeMessages(MSG_UPDATE_MUSIC_PROGRESS);
    }

    /**
     * The Handler uses the looper of the thread that constructs the fragment, so the Timer
     * thread's messages are handled there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_UPDATE_MUSIC_PROGRESS) {
                // Reaching the window end resets the UI, and resetMusicPlay also seeks back to
                // startPoint and pauses.
                if (endPoint != 0 && mediaManager.getCurrentPosition() >= endPoint) {
                    resetMusicPlay();
                    return false;
                }
                // With the limit state set, playback pauses 15000 ms after startPoint; for
                // example, a start of 30000 pauses at 45000. The purchase dialog appears only for
                // tracks of at least 16000 ms, matching the marker in onPrepare. Cancelling it
                // seeks back to startPoint and resets.
                if (VipPermissionUtils.getVipLimitState(getContext()) && mediaManager.getCurrentPosition() >= (startPoint + 15000)) {
                    mediaManager.pause();
                    showPlayState(false);
                    pauseMusicTimer();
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
                // setProgress also calls onProgressChanged, which updates progress. The highlight
                // search below therefore uses this tick's relative position.
                seekBar.setProgress(mediaManager.getCurrentPosition() - startPoint);
                String musicTime = TimeUtils.getTimeMinAndSecond(seekBar.getProgress() / 1000);

                // The reset button is enabled at any nonzero media position.
                if (mediaManager.getCurrentPosition() == 0) {
                    img_btnReset.setEnabled(false);
                    img_btnReset.setAlpha(0.3f);
                } else {
                    img_btnReset.setEnabled(true);
                    img_btnReset.setAlpha(1.0f);
                }
                tv_musicTime.setText(musicTime);
                // For unwindowed tracks the total time is recomputed on every tick from the
                // player's duration.
                if (endPoint == 0 && mediaManager.getDuring() > 0) {
                    tv_musicTotalTime.setText(String.format("%s", TimeUtils.getTimeMinAndSecond(mediaManager.getDuring() / 1000)));
                }

                if (lastProgress == -1) {
                    mAdapter.setHighLightIndex(0);
                    scrollToNextShotDate(0);
                } else {
                    if (lrcs.isEmpty()) {
                        return false;
                    }
                    if (progress + startPoint < lrcs.get(lrcs.size() - 1).getTime()) {
                        //滑动进度条
                        //滚动歌词
                        for (int i = 0; i < lrcs.size() - 1; i++) {
                            Lrc lrc = lrcs.get(i);
                            if (progress + startPoint >= lrc.getTime() && progress + startPoint < lrcs.get(i + 1).getTime() && i != mAdapter.getHighLightIndex()) {
                                mAdapter.setHighLightIndex(i);
                                scrollToNextShotDate(i);
                                break;
                            }
                        }
                    } else if ((lrcs.size() - 1) != mAdapter.getHighLightIndex()) {
                        mAdapter.setHighLightIndex(lrcs.size() - 1);
                        scrollToNextShotDate(lrcs.size() - 1);
                    }
                }
                // Only the -1 test reads this value, so any other stored value just marks that a
                // tick has run.
                lastProgress = progress + startPoint;
            }
            return false;
        }
    });

    @Override
    public void onPause() {//告诉播放器停止播放
        super.onPause();
        pauseMusicTimer();
        showPlayState(false);
        // mediaManager is null after onDestroyView, hence the check.
        if (mediaManager != null) mediaManager.pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyMusicTimer();
        if (mediaManager != null) {
            // The player is released and the field cleared, then every downloaded subtitle file is
            // deleted.
            mediaManager.release();
            mediaManager = null;
        }

        if (txtFile != null) {
            Log.e("eeee", "delete:" + txtFile.delete());
        }
        for (File srtFile : srtFileList) {
            srtFile.delete();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This stores the value whether or not it came from the user, so timer updates and drags
        // both update progress.
        this.progress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Playback and ticks stop during a drag so timer updates do not move the thumb under the
        // finger.
        mediaManager.pause();
        pauseMusicTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mediaManager.isPrepared()) {
            // The relative progress is turned back into a media position. Releasing the thumb
            // starts playback even if it was paused before the drag.
            mediaManager.seekTo(progress + startPoint);
            mediaManager.start();
            startMusicTimer();
            showPlayState(true);
        }
    }

    private void scrollToNextShotDate(int currentPosition) {
        // scrollToNextLrc is always called; the list moves itself only while auto-scroll is on.
        scrollToNextLrc(currentPosition);
        if (isAutoScrollSubTitle && getContext() != null) {
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            if (currentPosition < firstPosition) {
                recyclerView.smoothScrollToPosition(currentPosition > 5 ? currentPosition - 5 : 0);
            } else if (currentPosition < lastPosition) {
                int top = recyclerView.getChildAt(currentPosition - firstPosition).getTop();
                if (top > ToolsUtils.dip2px(getContext(), 250)) {
                    recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
                }
            } else {
                recyclerView.smoothScrollToPosition(currentPosition + (lastPosition - firstPosition) / 2 >= lrcs.size() ? lrcs.size() : currentPosition + (lastPosition - firstPosition) / 2);
            }
        }
    }

    @Override
    protected void pauseMedia() {
        onPause();
    }

    @Override
    protected void upDateVipStyle() {//更新会员状态图标
        // The marker placed in onPrepare is hidden when the limit state is set.
        if (convertView != null && VipPermissionUtils.getVipLimitState(getContext())) {
            convertView.findViewById(R.id.img_vip_limit_point).setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeFontSize(int Bigtext_Size_scroll, int fontSize) {
        Log.e("aaaaa", "fontSize:" + Bigtext_Size_scroll);
        if (mAdapter != null) {
            // The list and title use the scroll-size value, while the web view takes fontSize as a
            // text zoom percentage.
            mAdapter.upDateTextSize(Bigtext_Size_scroll);
        }
        if (tv_soundName != null) {
            tv_soundName.setTextSize(Bigtext_Size_scroll);
        }
        if (webView != null) {
            webView.getSettings().setTextZoom(fontSize);
        }
    }

    @Override
    protected void onItemClickLrc(int position) {
        onItemClick(position);
    }

    private void resetMusicPlay() {
        showPlayState(false);
        pauseMusicTimer();
        tv_musicTime.setText("00:00");
        seekBar.setProgress(0);
        mAdapter.setHighLightIndex(-1);
        img_btnReset.setAlpha(0.3f);
        img_btnReset.setEnabled(false);
        // Only windowed tracks are seeked and paused here. Without a window the player position is
        // left as it is.
        if (endPoint != 0) {
            mediaManager.seekTo(startPoint);
            mediaManager.pause();
        }
        lastProgress = -1;
        scrollToNextShotDate(0);
    }

    @Override
    public void onItemClick(int position) { //跳转到点击的歌词处播放
        if ((System.currentTimeMillis() - time) < 500) {
            return;
        }
        // A negative position is ignored before the debounce time is updated.
        if (position < 0) return;
        time = System.currentTimeMillis();
        Lrc lrc = lrcs.get(position);
        if (mediaManager.isPrepared()) {
            // Seeking uses the line's absolute time, while progress is relative. For example, a
            // line at 42000 with a startPoint of 30000 gives progress 12000. Setting lastProgress
            // keeps the next tick from treating this as a reset.
            progress = (int) lrc.getTime() - startPoint;
            mediaManager.seekTo((int) lrc.getTime());
            seekBar.setProgress(progress);
            mAdapter.setHighLightIndex(position);
            lastProgress = progress + startPoint;
            mediaManager.start();
            showPlayState(true);
            startMusicTimer();
        }
    }

    @Override
    protected void pauseMediaPlay() {
        // This does the same as onPause except for the call to super.onPause.
        if (mediaManager != null) {
            mediaManager.pause();
        }
        pauseMusicTimer();
        showPlayState(false);
    }

    @Override
    protected boolean timeInfoString(String timeInfo, String lineInfoString) {
        // The text between the first "[" and "]" is converted to milliseconds. The method returns
        // true for lines it skips and false after appending a line to lrcs.
        int startIndex = timeInfo.indexOf("[");
        int endIndex = timeInfo.indexOf("]");
        if (startIndex != -1 && endIndex != -1 && startIndex != endIndex) {
            int time = LrcHelper.getMillisInterage(timeInfo.substring(startIndex + 1, endIndex));
            // Only the first zero-time line is checked for the marker text; when it contains the
            // marker, that line is skipped.
            if (time == 0 && !haiZeroMillis) {
                haiZeroMillis = true;
                if (lineInfoString.contains("九九Lrc歌词网")) {
                    return true;
                }
            }
            if (endPoint != 0) {
                if (startIndex == endPoint) {
                } else {
                    // Here the window is half-open, so with 12000 to 45000, a line at 45000 is
                    // dropped.
                    if (time < startPoint || time >= endPoint) {
                        return true;
                    }
                }
            }
            Lrc lrc = new Lrc();
            lrc.setTime(time);
            lrc.setText(lineInfoString);
            this.lrcs.add(lrc);
        } else {
            return true;
        }
        return false;
    }

    private void showSubTitleChangeDialog() {
        if (getContext() == null || getArguments() == null) return;
        // This flag tells the dialog whether to offer the web or vocabulary view besides the
        // subtitle tracks.
        boolean hasHighStudyData = (courseWareResource != null)
                && ((!TextUtils.isEmpty(courseWareResource.getExtData())) || (!TextUtils.isEmpty(courseWareResource.getFilePathContent())));
        DialogManager.getInstance().showSubTitleChoiceDialog(getContext(), hasHighStudyData, mulitSrtList.size(), lastChoiceType, lasChoicePosition, new SubTitleChoiceAdapter.ChangeSubTitleCallBack() {
            @Override
            public void changeSubTitle(int choiceType, int choicePosition) {
                lastChoiceType = choiceType;
                lasChoicePosition = choicePosition;
                // Choice type 0 shows the web frame and hides the list; any other type shows the
                // list filled with the chosen track.
                if (choiceType == 0) {
                    convertView.findViewById(R.id.framelayout_webview).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    if (img_klgTypeChange != null)
                        img_klgTypeChange.setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.framelayout_webview).setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (img_klgTypeChange != null)
                        img_klgTypeChange.setVisibility(View.GONE);
                    selectResItem(choicePosition);
                }
            }
        });
    }

    private void selectResItem(int choicePosition) {
        // The track is copied into lrcs in place, so the adapter keeps the same list object.
        lrcs.clear();
        lrcs.addAll(mulitSrtList.get(choicePosition));
        mAdapter.notifyDataSetChanged();
    }

    private void showFlotView(boolean isShow) {
        scrollToScreen(isShow);
        if (img_klg != null) {
            if (isShow) {
                // img_klg fades by its own width when the float view shows or hides.
                fadeIn(img_klg, img_klg.getWidth());
            } else {
                fadeOut(img_klg, img_klg.getWidth());
            }
        }
    }

    private void setScreenKeepON(boolean isKeepScreenON) {
        if (img_btnPlay != null) {
            img_btnPlay.setKeepScreenOn(isKeepScreenON);
        }
    }

    public void showSpeedChangeFunction(int musicSpeedLastChoice) {
        // The speed button exists only in scene 5. Taps cycle the index 0, 1, 2, 0, which is 0.8,
        // 1.0, 1.2 and back to 0.8, and each new speed is applied to the player immediately.
        if (MultiMediaManager.sence == 5) {
            currentChoiceSpeedIndex = musicSpeedLastChoice;
            if (currentChoiceSpeedIndex < 0 || currentChoiceSpeedIndex > 2) {
                currentChoiceSpeedIndex = 1;
            }
            ImageView img_speed_change = convertView.findViewById(R.id.img_speed_change);
            img_speed_change.setVisibility(View.VISIBLE);
            mediaManager.changePlaySpeed(speedRate[currentChoiceSpeedIndex]);
            img_speed_change.setImageResource(speedArray[currentChoiceSpeedIndex]);

            img_speed_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (currentChoiceSpeedIndex) {
                        case 0:
                            currentChoiceSpeedIndex = 1;
                            break;
                        case 1:
                            currentChoiceSpeedIndex = 2;
                            break;
                        case 2:
                            currentChoiceSpeedIndex = 0;
                            break;
                        default:
                            currentChoiceSpeedIndex = 1;
                            break;
                    }
                    mediaManager.changePlaySpeed(speedRate[currentChoiceSpeedIndex]);
                    ((ImageView) v).setImageResource(speedArray[currentChoiceSpeedIndex]);
                }
            });
        }
    }
}
