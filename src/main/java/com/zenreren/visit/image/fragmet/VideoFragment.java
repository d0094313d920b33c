/*
 * Lists the device's local videos so the user can pick some, then hands the chosen paths back to
 * whoever opened the screen. It overrides the BaseFragment hooks initData, findView, initView,
 * setListener and loadData. initData reads the selection limit and start time, and initView
 * connects a vertical RecyclerView to VideoAdapter. loadData shows a loading placeholder and scans
 * videos on a worker thread; they are sorted newest first, filtered by duration and name, then
 * given to the adapter on the UI thread. Confirming posts a LocalChooseEvent and a broadcast, then
 * finishes the activity, and onDestroy broadcasts how many seconds the screen was open.
 */
package com.zenreren.visit.image.fragmet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

import com.zenreren.visit.image.R;
import com.zenreren.visit.image.activity.VideoListActivity;
import com.zenreren.visit.image.adapter.VideoAdapter;
import com.zenreren.visit.image.event.LocalChooseEvent;
import com.zenreren.visit.image.global.AudioToolManager;
import com.zenreren.visit.image.global.Constant;
import com.zenreren.visit.image.global.Global;
import com.zenreren.visit.image.global.LocalMusicUtils;
import com.zenreren.visit.image.global.Song;
import com.zenreren.visit.image.global.ToastUtil;
import com.zenreren.visit.image.global.Video;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import zenreren.com.learningbaselib.view.activity.MoviePlayActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the adapter's listener for two things: selection changes, through onVideoSelect, and row
 * taps that play a video, through onVideoClick.
 */
public class VideoFragment extends BaseFragment implements VideoAdapter.IVideoClick ,VideoAdapter.ISelectVideo{

    private TextView tv_ensure;

    private RecyclerView recyclerView;

    private EditText et_search;

    private ImageView iv_clear_search;

    private LinearLayout ll_empty;
    private TextView tv_empty;

    private RelativeLayout fl_search;
    private LinearLayout ll_search;

    private VideoAdapter adapter;

    /**
     * Upper limit on how many videos the adapter lets the user select. initData reads it and
     * initView passes it to the adapter, so initData must run first.
     */
    private int MAX_SLECET;

    /**
     * Holds the start timestamp in milliseconds; onDestroy overwrites it with the elapsed
     * milliseconds.
     */
    private long time;

    public VideoFragment() {
        super(false);
    }

    protected void initData(){
        time=System.currentTimeMillis();
        // The fragment must be created with an arguments bundle, otherwise getArguments() is null;
        // a missing "MaxSelect" key makes getInt return 0.
        MAX_SLECET=getArguments().getInt("MaxSelect");
    }

    protected int getLayoutId() {
        return R.layout.visit_image_audio_fragment_layout;
    }

    protected void findView() {
        tv_ensure=findView(R.id.tv_ensure);

        recyclerView=findView(R.id.recyclerView);

        et_search=findView(R.id.et_search);
        iv_clear_search=findView(R.id.iv_clear_search);

        ll_empty=findView(R.id.ll_empty);
        tv_empty=findView(R.id.tv_empty);

        fl_search=	findView(R.id.fl_search);
        ll_search=findView(R.id.ll_search);
    }

    protected void initView() {
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter=new VideoAdapter(getActivity());
        adapter.setMAX_SLECET(MAX_SLECET);
        adapter.setiSelectVideo(this);
        adapter.setiVideoClick(this);
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    protected void setListener() {
        tv_ensure.setOnClickListener(this);
        iv_clear_search.setOnClickListener(this);
        fl_search.setOnClickListener(this);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text shows the clear icon. Empty text restores the full list through
                // getVideoData(true) and hides the icon with INVISIBLE, which keeps its layout
                // space.
                if(s!=null && !s.toString().equals("")){
                    iv_clear_search.setVisibility(View.VISIBLE);
                }else{
                    getVideoData(true);
                    iv_clear_search.setVisibility(View.INVISIBLE);
                }
                //有返回值
                if(adapter.search(s.toString())){
                    setSuccess();
                }else{
                    setEmpty("未搜索到相关视频");
                }
            }
        });
    }


    protected void loadData() {
        // The placeholder stays visible until the background scan posts either setSuccess or
        // setEmpty.
        setLoading();
        getVideoData(false);
    }

    private ValueAnimator valueAnimator;
    /**
     * With freshFlag true it only calls adapter.resetData() and does not rescan storage. With
     * false it queries LocalMusicUtils.getVideo on a Global.submit worker, then updates the views
     * on the UI thread.
     */
    private void getVideoData(boolean freshFlag){
        if(freshFlag){
            adapter.resetData();
        }else{
            Log.e("aaaaaaaaaaaaa","loadData");
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    List<Video> videos = LocalMusicUtils.getVideo(getContext());
                    Log.e("aaaaaaaaaaaa", "拿到的音频列表是：" + videos.size());
                    // Comparing o2 against o1 sorts by creation time in descending order, so for
                    // create times 100 and 200 the video with 200 comes first.
                    Collections.sort(videos, new Comparator<Video>() {
                        @Override
                        public int compare(Video o1, Video o2) {
                            return o2.getCreateTime().compareTo(o1.getCreateTime());
                        }
                    });

                    // Filtering happens in place after sorting, so the surviving videos keep their
                    // newest-first order.
                    removeVideo(videos);

                    // Views may only be touched on the UI thread, so the result is posted back; an
                    // empty list shows the placeholder instead of the adapter.
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(videos.size()==0){
                                setEmpty("暂无音频文件");
                            }else{
                                Log.e("aaa","进来这了...");

                                setSuccess();
                                adapter.reFreshData(videos);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Removes every song whose first track reports more than one channel, so a stereo file with a
     * count of 2 is dropped and a mono file is kept. A file whose data source throws IOException
     * is skipped and stays in the list. Removal goes through the iterator, because removing from
     * the list during the loop would throw ConcurrentModificationException.
     */
    private void analysisSongs(List<Song> songs){
        if(songs==null){
            return;
        }
        for (Iterator<Song> iter = songs.iterator(); iter.hasNext(); ) {
            Song song = iter.next();
            String path = song.getPath();
            MediaExtractor music_Extractor = new MediaExtractor();
            try {
                music_Extractor.setDataSource(path);
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            MediaFormat format = music_Extractor.getTrackFormat(0);
            int bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
            int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int count = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            Log.e("eee","采样率："+sampleRate);
            Log.e("eee","比特率："+bitrate);
            Log.e("eee","声道："+count);
            if (count > 1) {
                Log.e("eee","过滤双声道音频："+song.getName());
                iter.remove(); // 使用迭代器的remove()方法删除元素
            }

        }
    }

    private void removeVideo(List<Video> videos){
        if(videos==null || videos.size()==0){
            return;
        }
        for (Iterator<Video> iter = videos.iterator(); iter.hasNext(); ) {
            Video video = iter.next();
            // Keeps a video only when its duration is between 1000 and 300000 milliseconds (1
            // second to 5 minutes) and its name is non-empty. For example, 300000 stays, while
            // 300001 and 999 are removed.
            if(video.getDuration()>300000 || video.getDuration()<1000 || TextUtils.isEmpty(video.getName())){
                iter.remove();
            }
        }
    }

    /**
     * Only installs the fall-down layout animation controller on the list; it does not start any
     * animation itself.
     */
    private void startLayoutAnim(){
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.visit_image_layout_animation_fall_down);
        recyclerView.setLayoutAnimation(animation);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_ensure) {
            // An empty or null selection shows a toast and leaves the screen open.
            ArrayList<String> list=adapter.getSelectedAudio();
            if(list==null || list.size()<=0){
                ToastUtil.show(getActivity(),"请选择视频文件！");
                return;
            }
            Intent intent=new Intent(AudioToolManager.ACTION_BROADCAST_GET_AUDIO);
            // currentVideo is the row most recently reported by onVideoSelect; the duration extra
            // is added only after at least one such report.
            if(currentVideo!=null){
                intent.putExtra(AudioToolManager.AUDIO_TIME,currentVideo.getDuration());
            }
            intent.putExtra(AudioToolManager.AUDIO_LIST,list);
            Log.e("ssss","关闭界面");
            // The cast requires the host activity to be a VideoListActivity; its flag is sent both
            // in the broadcast and in the event.
            intent.putExtra("Flag",((VideoListActivity)getActivity()).getFlag());
            if(getActivity()!=null) {
                // The event carries the constant 1, the selected paths, the duration in whole
                // seconds (45000 ms becomes 45) and the flag. The activity is finished and the
                // broadcast is then sent through it.
                EventBus.getDefault().post(new LocalChooseEvent(1,list,currentVideo.getDuration()/1000,((VideoListActivity)getActivity()).getFlag()));
                getActivity().finish();
                getActivity().sendBroadcast(intent);
            }
        } else if (id == R.id.iv_clear_search) {
            // Setting empty text also fires the TextWatcher, which resets the list and hides the
            // clear icon before the keyboard is dismissed.
            et_search.setText("");
            getVideoData(true);
            hideSystemKeyBoard(getActivity(),et_search);
        } else if (id == R.id.fl_search) {
            // Focus is requested first so that getCurrentFocus() inside opeSystemKeyBoard returns
            // the search box.
            et_search.requestFocus();
            opeSystemKeyBoard();
        }
    }

    public void opeSystemKeyBoard(){
        if(getActivity()==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getActivity().getCurrentFocus(), InputMethodManager.SHOW_FORCED);
    }

    /**
     * The view must be attached to a window, because its window token identifies the input target
     * to hide.
     */
    public static void hideSystemKeyBoard(Context context, View view) {
        if(context==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // isWindowDestroy is a process-wide static: true after destroy and reset to false in
        // onResume, so any code reading it sees this screen's state.
        Constant.isWindowDestroy=true;
        if(adapter!=null){
            adapter.clearData();
        }
        if(adapter!=null){
            adapter.relase();
        }
        // Converts the start timestamp to elapsed time. Integer division truncates, so 90500 ms is
        // broadcast as 90 seconds.
        time=System.currentTimeMillis()-time;
        Intent intent=new Intent("action_broadcaset_studyTime");
        intent.putExtra("studyTime",(int) (time/1000));
        getActivity().sendBroadcast(intent);

    }

    @Override
    public void onResume() {
        Constant.isWindowDestroy=false;
        super.onResume();
    }

    /**
     * setEmpty, setLoading and setSuccess toggle between the placeholder and the list; the first
     * two also set the placeholder's image and text.
     */
    private void setEmpty(String text) {
        ll_empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ImageView iv_empty =ll_empty.findViewById(R.id.iv_empty);
        iv_empty.setBackgroundResource(R.mipmap.visit_image_search_empty);
        tv_empty.setText(text);
    }

    private void setLoading(){
        ll_empty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tv_empty.setText("正在获取视频数据...");
        ImageView iv_empty=ll_empty.findViewById(R.id.iv_empty);
        iv_empty.setBackgroundResource(R.mipmap.visit_image_load_loading_new);
    }

    private void setSuccess(){
        ll_empty.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private Video currentVideo;
    /**
     * Stays -1 until the adapter reports the first selection.
     */
    private int currentPosition=-1;


    @Override
    public void onVideoSelect(Video video, int position, int size) {
        currentPosition=position;
        currentVideo=video;
        if(size>0){
            tv_ensure.setText("确定");
        }else{
            tv_ensure.setText("确定");
        }
    }



    @Override
    public void onVideoClick(String path, int position, Video video) {

        Log.e("aaa","准备播放视频："+path);
        //播放视频
        MoviePlayActivity.launch(getActivity(),path);
    }
}
