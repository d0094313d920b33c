/*
 * Lists local audio files in a searchable, selectable list, plays a tapped item and hands the
 * chosen paths back to the host screen. loadData scans the device in a task given to
 * Global.submit, merges the general music scan with a scan for .m4a files, sorts it newest first
 * and keeps clips of 1 s to 5 min that have a name. It then returns to the UI thread to fill the
 * adapter or show the empty panel. The adapter reports taps and selections through the IAudioClick
 * and ISelectAudio callbacks. The last selected song and row are kept in currentMusic and
 * currentPosition, which the comment input and the keyboard listener both read. A single
 * MediaManager is created on first playback and released in onDestroy, and confirming posts a
 * LocalChooseEvent, finishes the activity and sends a broadcast.
 */
package com.zenreren.visit.image.fragmet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.visit.image.R;
import com.zenreren.visit.image.activity.AudioListActivity;
import com.zenreren.visit.image.adapter.AudioAdapter;
import com.zenreren.visit.image.event.LocalChooseEvent;
import com.zenreren.visit.image.global.Constant;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.LocalMusicUtils;
import com.zenreren.visit.image.global.MediaManager;
import com.zenreren.visit.image.global.Song;
import com.zenreren.visit.image.global.ToastUtil;
import com.zenreren.visit.image.global.ToolsUtils;
import com.zenreren.visit.image.view.CommonInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AudioFragment extends BaseFragment implements AudioAdapter.IAudioClick, AudioAdapter.ISelectAudio {
    /**
     * Selection limit read from the "MaxSelect" argument in initData and passed to the adapter in
     * initView; BaseFragment calls initData before initView, so the adapter receives the loaded
     * value.
     */
    private int MAX_SLECET;
    private TextView tv_ensure;
    private RecyclerView recyclerView;
    private AudioAdapter adapter;
    private EditText et_search;
    private ImageView iv_clear_search;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private MediaManager mediaManager;
    private RelativeLayout fl_search;
    private CommonInputLayout commonInputLayout;
    private LinearLayout ll_search;
    private ValueAnimator valueAnimator;
    private Song currentMusic;
    /**
     * Stays -1 until the adapter reports a selection; it is compared with the tag of submitted
     * comment text so a comment lands only on the row it was typed for.
     */
    private int currentPosition = -1;

    @Override
    protected void initData() {
        // Needs an arguments bundle; if the "MaxSelect" key is absent, Bundle.getInt yields 0.
        MAX_SLECET = getArguments().getInt("MaxSelect");
    }

    public AudioFragment() {
        // Passing false makes BaseFragment keep the inflated root view when onCreateView runs
        // again, so views, adapter and listeners are built once per instance.
        super(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.visit_image_audio_fragment_layout;
    }

    @Override
    protected void findView() {
        tv_ensure = findView(R.id.tv_ensure);
        recyclerView = findView(R.id.recyclerView);
        et_search = findView(R.id.et_search);
        iv_clear_search = findView(R.id.iv_clear_search);
        ll_empty = findView(R.id.ll_empty);
        tv_empty = findView(R.id.tv_empty);
        fl_search = findView(R.id.fl_search);
        commonInputLayout = findView(R.id.commonInputLayout);
        ll_search = findView(R.id.ll_search);
    }

    @Override
    protected void initView() {
        LinearLayoutManager greLayoutManager = new LinearLayoutManager(getContext());
        greLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(greLayoutManager);
        adapter = new AudioAdapter(getActivity());
        adapter.setMAX_SLECET(MAX_SLECET);
        adapter.setiAudioClick(this);
        adapter.setiSelectAudio(this);
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void startLayoutAnim() {
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.visit_image_layout_animation_fall_down);
        recyclerView.setLayoutAnimation(controller);
    }

    @Override
    protected void setListener() {
        tv_ensure.setOnClickListener(this);
        iv_clear_search.setOnClickListener(this);
        fl_search.setOnClickListener(this);
        commonInputLayout.setiGetInputText(new CommonInputLayout.IGetInputText() {
            @Override
            public void onInputText(String content, Object tag) {
                // The tag carries the row position given to showInput; new text goes to index 0 of
                // commonList so the newest comment is first, and only that row is refreshed. The
                // keyboard is hidden whether or not the tag matched.
                if ((int) tag == currentPosition) {
                    Log.e("aaaaaaaaaaaa", "拿到的评论是：" + content);
                    currentMusic.commonList.add(0, content);
                    adapter.updateCommon(currentPosition);
                }
                hideSystemKeyBoard(getActivity(), commonInputLayout);
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty query restores the adapter's full loaded list through loadData(true)
                // without rescanning the device, and hides the clear button.
                if (editable == null || editable.toString().equals("")) {
                    loadData(true);
                    iv_clear_search.setVisibility(View.INVISIBLE);
                } else {
                    iv_clear_search.setVisibility(View.VISIBLE);
                }
                // search reports whether anything matched, and the result picks between the list
                // and the "no results" panel; any playing audio is paused on every text change.
                if (adapter.search(editable.toString())) {
                    setSuccess();
                } else {
                    setEmpty("未搜索到相关音频");
                }
                if (mediaManager != null && mediaManager.isPlay()) {
                    stopPlaying();
                }
            }
        });

        View activityRootView = getActivity().findViewById(android.R.id.content);
        final View rootView = getActivity().getWindow().getDecorView();
        // Without a decor view the keyboard listener is not installed; nothing else follows in
        // this method.
        if (rootView == null) {
            return;
        }
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            // The threshold is 100 passed through ToolsUtils.dip2px. If that gives 300 px, a root
            // height of 2000 px with a visible frame of 1200 px gives a difference of 800, so the
            // keyboard counts as open. With a 1950 px frame the difference is 50, so it counts as
            // closed.
            private final int visibleThreshold = Math.round(ToolsUtils.dip2px(getContext(), 100.0F));

            @Override
            public void onGlobalLayout() {
                //获取当前窗口可视区域大小
                rootView.getWindowVisibleDisplayFrame(r);
                //当前可视区域和根布局的大小差即键盘高度
                int heightDiff = rootView.getRootView().getHeight() - r.height();
                // This listener runs on every global layout pass, so showInput or hideInput is
                // called again each time with the current row.
                boolean isOpen = heightDiff > visibleThreshold;
                if (isOpen) {
                    Log.e("aaaaaaaaaaaa", "打开了软键盘");
                    commonInputLayout.showInput(currentPosition);
                } else {
                    Log.e("aaaaaaaaaaaa", "关闭了软键盘");
                    commonInputLayout.hideInput(currentPosition);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        // The first load shows the loading panel; the background scan later swaps it for the list
        // or the empty panel.
        setLoading();
        loadData(false);
    }

    /**
     * With search true, the adapter is only reset to its loaded data; with false, the device is
     * scanned again in the background.
     */
    private void loadData(boolean search) {
        if (search) {
            adapter.resetData();
        } else {
            Log.e("aaaaaaaaaaaaa", "loadData");
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    List<Song> m4aAudios = LocalMusicUtils.getSpecificTypeOfFile(getContext(), new String[]{".m4a"});
                    List<Song> audios = LocalMusicUtils.getmusic(getContext());
                    // The .m4a results are appended to the general scan; a file found by both
                    // scans appears twice, since nothing here merges them.
                    audios.addAll(m4aAudios);
                    Log.e("aaaaaaaaaaaa", "拿到的音频列表是：" + audios.size());
                    //按照时间排序
                    Collections.sort(audios, new Comparator<Song>() {
                        @Override
                        public int compare(Song t0, Song t1) {
                            // Comparing t1 to t0 reverses the natural order, giving newest first;
                            // getCreateTime must return a non-null value.
                            return t1.getCreateTime().compareTo(t0.getCreateTime());
                        }
                    });
                    removeSongs(audios);
                    // The panels and the adapter are touched only after switching back to the UI
                    // thread.
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (audios.size() == 0) {
                                setEmpty("暂无音频文件");
                            } else {
                                setSuccess();
                                adapter.reFreshData(audios);
                            }
                        }
                    });
                }
            });
        }
    }

    private void analysisSongs(List<Song> songs) {
        if (songs == null) {
            return;
        }
        Iterator<Song> it = songs.iterator();
        while (it.hasNext()) {
            Song current = it.next();
            String path = current.getPath();
            MediaExtractor mediaExtractor = new MediaExtractor();
            try {
                mediaExtractor.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            MediaFormat mMediaFormat = mediaExtractor.getTrackFormat(0);
            int bitRate = mMediaFormat.getInteger(MediaFormat.KEY_BIT_RATE);
            int sampleRate = mMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int channelCount = mMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            Log.e("eee", "采样率：" + sampleRate);
            Log.e("eee", "比特率：" + bitRate);
            Log.e("eee", "声道：" + channelCount);
            if (channelCount > 1) {
                Log.e("eee", "过滤双声道音频：" + current.getName());
                it.remove();
            }
        }
    }

    /**
     * Keeps songs whose duration lies in 1000..300000 inclusive and whose name is non-empty. For
     * example, 300000 is kept, while 300001 and 999 are removed. Iterator.remove edits the list in
     * place during the walk.
     */
    private void removeSongs(List<Song> audios) {
        //时间过滤 1s-5min
        if (audios == null || audios.size() == 0) {
            return;
        }
        Iterator<Song> it = audios.iterator();
        while (it.hasNext()) {
            Song current = it.next();
            if (current.getDuration() > 5 * 60 * 1000 || current.getDuration() < 1000 ||
                    TextUtils.isEmpty(current.getName())) {
                it.remove();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_ensure) {
            ArrayList<String> audioPaths = adapter.getSelectedAudio();
            // With nothing selected, a toast is shown and the screen stays open.
            if (audioPaths == null || audioPaths.size() <= 0) {
                ToastUtil.show(getActivity(), "请选择音频文件！");
                return;
            }
            Intent audioIntent = new Intent("action_broadcast_get_audio");
            // AudioTime holds the duration of the last selected song only, not a total over all
            // selected paths.
            if (currentMusic != null) {
                audioIntent.putExtra("AudioTime", currentMusic.getDuration());
            }
            audioIntent.putExtra("AudioList", audioPaths);
            Log.e("ssss", "关闭界面");
            audioIntent.putExtra("Flag", ((AudioListActivity) getActivity()).getFlag());
            if (getActivity() != null) {
                // The event carries that duration divided by 1000, turning the millisecond value
                // that removeSongs works with into seconds.
                EventBus.getDefault().post(new LocalChooseEvent(0, audioPaths, currentMusic.getDuration() / 1000, ((AudioListActivity) getActivity()).getFlag()));
                getActivity().finish();
                getActivity().sendBroadcast(audioIntent);
            }
        } else if (id == R.id.iv_clear_search) {
            // Clearing the text also fires afterTextChanged, which resets the list and hides the
            // clear button as well.
            et_search.setText("");
            loadData(true);
            hideSystemKeyBoard(getActivity(), et_search);
        } else if (id == R.id.fl_search) {
            // Focus is requested first so getCurrentFocus in opeSystemKeyBoard returns the search
            // box.
            et_search.requestFocus();
            opeSystemKeyBoard();
        }
    }

    /**
     * Shows the keyboard for whichever view currently holds focus in the host activity.
     */
    public void opeSystemKeyBoard() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        //显示软键盘
        imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSystemKeyBoard(Context activity, View view) {
        // With no context there is no service to ask, so nothing happens.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onAudioClick(String path, int position, Song song) {
        // isPlaying true means the row is now in the playing state, so playback starts; false
        // means it was toggled off, so playback pauses.
        if (song.isPlaying()) {
            Log.e("aaaaaaaaaaaaaa", "开始播放音频！！！！");
            startPlayAudio(path);
        } else {
            Log.e("aaaaaaaaaaaaaa", "暂停播放音频！！！！");
            stopPlaying();
        }
    }

    @Override
    public void onAudioSelect(Song song, int position, int selectPosition) {
        // The selected row and song are kept for the comment input, the keyboard listener and the
        // confirm button.
        currentPosition = position;
        currentMusic = song;
        if (selectPosition > 0) {
            tv_ensure.setText("确定");
        } else {
            tv_ensure.setText("确定");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
        Constant.isWindowDestroy = true;
        if (mediaManager != null) {
            mediaManager.release();
            mediaManager = null;
        }
        if (adapter != null) {
            adapter.clearData();
        }
        if (adapter != null) {
            adapter.relase();
        }
    }

    @Override
    public void onResume() {
        Constant.isWindowDestroy = false;
        super.onResume();
    }

    /**
     * The one MediaManager is reused across taps. Playback starts only in onPrepare, once the
     * source is ready, and each stop, pause, completion or error resets the adapter's playing
     * state.
     */
    private void startPlayAudio(String path) {
        if (mediaManager == null) {
            mediaManager = new MediaManager(getContext());
        }
        mediaManager.setUpMedia("file://" + path, new MediaManager.OnPlayListener() {
            @Override
            public void onResumePlay() {

            }

            @Override
            public void onStopPlay() {
                adapter.stopPlaying();
            }

            @Override
            public void onComplete() {
                adapter.stopPlaying();
            }

            @Override
            public void onPausePlay() {
                adapter.stopPlaying();
            }

            @Override
            public void onSourceError() {
                DialogManager.getInstance().showToast(getContext(), 1, "音频文件格式不支持或者已损坏!");
                Log.e("bbbbbbbbbbb", "onSourceError音频文件格式不支持或者已损坏!");
                adapter.stopPlaying();
            }

            @Override
            public void onPrepare() {
                mediaManager.start();
            }

            @Override
            public void onStartError() {
                Log.e("bbbbbbbbbbb", "onStartError音频文件格式不支持或者已损坏!");
                adapter.stopPlaying();
                DialogManager.getInstance().showToast(getContext(), 1, "音频文件格式不支持或者已损坏!");
            }

            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
    }

    /**
     * Only pauses, so the player stays available for the next tap until onDestroy releases it.
     */
    private void stopPlaying() {
        if (mediaManager != null) {
            mediaManager.pause();
        }
    }

    /**
     * setEmpty, setLoading and setSuccess switch between the list and the ll_empty panel; the
     * first two also set its icon and text.
     */
    private void setEmpty(String message) {
        ll_empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ImageView imageView = ll_empty.findViewById(R.id.iv_empty);
        imageView.setBackgroundResource(R.mipmap.visit_image_search_empty);
        tv_empty.setText(message);
    }

    private void setLoading() {
        ll_empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tv_empty.setText("正在获取音频数据...");
        ImageView imageView = ll_empty.findViewById(R.id.iv_empty);
        imageView.setBackgroundResource(R.mipmap.visit_image_load_loading_new);

    }


    private void setSuccess() {
        ll_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

}
