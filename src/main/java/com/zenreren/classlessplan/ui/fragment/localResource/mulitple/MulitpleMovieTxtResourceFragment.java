/*
 * Plays a video and shows its subtitle file as a scrollable, tappable transcript. resPath holds a
 * video URL and a subtitle URL joined by "|". initView splits it, sets up the player and starts a
 * download of the subtitle file. The download callback parses the file into VideoData entries,
 * which fill both mSrtModelList (the list behind the adapter) and the player's own subtitle list.
 * Tapping a row seeks the player to that entry, while the player reports subtitle changes back
 * through subTitleChange, which highlights and scrolls to the matching row. Orientation goes
 * through an OrientationUtils instance that is created, dropped and rebuilt at several points, and
 * the downloaded file is deleted on pause once the activity is finishing or gone.
 */
package com.zenreren.classlessplan.ui.fragment.localResource.mulitple;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.adapter.SrtAdapter;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.klgijklib.tools.OrientationUtils;
import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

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
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

public class MulitpleMovieTxtResourceFragment extends LocalResourceBaseFragment implements OnItemClickListener,
        CustomGSYVideoPlayer.VideoSubTitleChangeCallBack {

    protected RecyclerView recyclerView;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced, and changes show after notifyDataSetChanged.
     */
    protected List<VideoData> mSrtModelList = new ArrayList<>();

    private CustomGSYVideoPlayer videoPlayer;
    /**
     * Created in initView, dropped to null by pauseMedia, replaced by changeFontSize and rebuilt
     * on demand by the fullscreen button, so every use checks it for null first.
     */
    private OrientationUtils orientationUtils;
    protected SrtAdapter mAdapter;
    /**
     * The last downloaded subtitle file, kept so onPause can delete it when the activity is
     * finishing or gone.
     */
    protected File movieFile;
    private final static String TAG = "MulitpleMovieTxtResourc";
    private LoadingLayout loadingLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_movie_resource;
    }

    @Override
    protected void initView(View view) {
        //隐藏微课的角标
        View klgIv = view.findViewById(R.id.img_klg);
        klgIv.setVisibility(View.GONE);

        // If the preferences object is null, the method returns before the adapter, player,
        // receiver or listeners are set, and later null checks on those fields cover that case.
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (sp == null) {
            return;
        }

        mAdapter = new SrtAdapter(getContext(), mSrtModelList, null);
        mAdapter.setOnItemClickListener(this);

        loadingLayout = view.findViewById(R.id.loadlayout);
        // Starts in the empty state with the no-subtitle text; showTxtContent switches to content
        // only when at least one subtitle entry was parsed.
        loadingLayout.showEmpty();
        loadingLayout.setEmptyText(getString(R.string.fsbl_no_subtitle));
        recyclerView = view.findViewById(R.id.recycler_view);
        // scrollToNextShotDate also reads this layout manager to find the first and last visible
        // rows.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        videoPlayer = view.findViewById(R.id.video_player);
        videoPlayer.setHeight();
        // Registers this fragment so subTitleChange receives the index of each subtitle the player
        // moves to.
        videoPlayer.setmVideoSubTitleChangeCallBack(this);

        //初始化不打开外部的旋转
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

        //设置返回键
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reuses the fullscreen toggle, then resets the helper with screen type 1 and
                // land flag 0.
                videoPlayer.getFullscreenButton().performClick();
                if (orientationUtils != null) {
                    orientationUtils.setScreenType(1);
                    orientationUtils.setIsLand(0);
                }
            }
        });

        //设置旋转
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        //此处分割原来的url，得到视频url和字幕url
        String[] split = resPath.split("\\|");
        if (split.length == 2) {

            String movieUrl = split[0];
            String txtUrl = split[1];

            Log.e("aaaaa", movieUrl);
            Log.e("aaaaa", txtUrl);

            downloadLrcTxt(txtUrl);
        }

        // The first part is used as the video URL in every case; when resPath has no "|", it is
        // the whole of resPath.
        videoPlayer.setUp(UrlEncodeUtils.urlencodChange(split[0]), true, "");


        // The null check registers the pay-success receiver only once, even if initView runs
        // again.
        if (callBackReceiver == null) {
            callBackReceiver = new CallBackReceiver();
            IntentFilter intentFilter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, intentFilter);
        }


        // Hides the floating view while the user drags the transcript and shows it again when
        // scrolling stops; other scroll states, and an empty list, do nothing.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (mSrtModelList.size() < 1) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // The RecyclerView has stopped scrolling
                        Log.e("aaaaa", "停止滚动");
                        showFlotView(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: // The RecyclerView is currently being dragged by outside input such as user touch input.
                        Log.e("aaaaa", "启动滚动");
                        showFlotView(false);
                        break;
                }

            }
        });


    }

    /**
     * Saves under Android/data/<package>/files/record as "<current millis>.<extension>", where the
     * extension is whatever follows the URL's last dot; for ".../sub.srt" that is "srt", and a URL
     * with no dot uses the whole URL as the extension.
     */
    private void downloadLrcTxt(String url) {
        //开始下载
        HttpDownManager.getInstance().downloadFile(
                url,
                Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/record",
                System.currentTimeMillis() + "." + url.substring(url.lastIndexOf(".") + 1, url.length()),
                new FileDownLoadObserver<File>() {

                    @Override
                    public void onDownLoadSuccess(File t) {
                        Log.e(TAG, "onComplete: 提示：下载结束" );
                        // Parsing and display run only on success; a failed download is only
                        // logged, so the empty text stays shown.
                        showTxtContent(t);
                    }

                    @Override
                    public void onDownLoadFail(Throwable e) {
                        Log.e(TAG, "失败:" + e.toString());
                    }

                    @Override
                    public void onProgress(long p, long total) {
                    }


                }, this);
    }

    /**
     * The file is parsed before the activity checks; the list and views are changed only if the
     * activity exists and is not finishing.
     */
    private void showTxtContent(File t) {
        movieFile = t;
        List<VideoData> videoDataList = parseSrt(t.getPath());
        if (getActivity() == null) {

            return;
        }

        if (getActivity() != null) {
            if (getActivity().isFinishing()) {
                return;
            }
        }

        // Clearing and then adding to the same list keeps the adapter's reference valid, and the
        // player gets the parsed list separately.
        mSrtModelList.clear();

        if (videoPlayer != null) {
            videoPlayer.setVideoDataList(videoDataList);
        }
        mSrtModelList.addAll(videoDataList);
        mAdapter.notifyDataSetChanged();
        // With zero parsed entries the layout stays in its empty state.
        if (videoDataList.size() > 0) {
            loadingLayout.showContent();
        }
    }


    /**
     * Time of the last accepted transcript tap, used to ignore taps that come within 500 ms of it.
     */
    private long lastClickTime;

    /**
     * 点击逐字稿事件
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        // For example, taps at 1000 ms and 1300 ms: the second is dropped because 300 is less than
        // 500.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        // Seeking happens only once the player has started after preparing; an earlier tap still
        // updates lastClickTime but does nothing else.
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
     * @param srtPath
     * @return
     */
    private List<VideoData> parseSrt(String srtPath) {
        // Reads the file in the charset reported by FileUtils.getCharset and joins non-empty lines
        // with "@", so a block of index, timing and text lines becomes one string that a blank
        // line splits into parts.
        List<VideoData> srtModelList = new ArrayList<>();
        InputStream is = null;

        try {
            String encode = FileUtils.getCharset(srtPath);
            is = new FileInputStream(srtPath);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, encode));
            String line;
            StringBuffer sb = new StringBuffer();
            while ((line = reader.readLine()) != null) {
                if (!line.equals("")) {
                    sb.append(line).append("@");
                } else {// 每一小段字幕文件，以空行结束
                    String[] data = sb.toString().split("@");
                    // A block needs the index line, the timing line and at least one text line;
                    // shorter blocks are dropped.
                    if (data.length < 3) {
                        sb.delete(0, sb.length());
                        continue;
                    }
                    VideoData srtModel = new VideoData();
                    String[] timeArr = data[1].split("-->");
                    String[] timeStartArr = timeArr[0].trim().split(":");
                    // Hours, minutes and seconds with a comma decimal are turned into
                    // milliseconds; for example, "00:01:02,500" gives (0*3600 + 1*60 + 2.5) * 1000
                    // = 62500.
                    int timeStart = (int) ((Integer.parseInt(timeStartArr[0].trim()) * 3600 + Integer.parseInt(timeStartArr[1].trim()) * 60 + Float.parseFloat(timeStartArr[2].trim().replace(",", ".")) )* 1000);

                    String[] timeEndArr = timeArr[1].trim().split(":");
                    int timeEnd = (int) ((Integer.parseInt(timeEndArr[0].trim()) * 3600 + Integer.parseInt(timeEndArr[1].trim()) * 60 + Float.parseFloat(timeEndArr[2].trim().trim().replace(",", ".")) )* 1000);

                    String showString = "";
                    // Text lines from the third part on are joined with newlines, and the trailing
                    // newline is then cut off.
                    for (int i = 2; i < data.length; i++) {
                        showString += data[i] + "\n";
                    }
                    showString = showString.substring(0, showString.length() - 1);
                    srtModel.setStartTime(timeStart);
                    srtModel.setEndTime(timeEnd);
                    // The length is the end time minus the start time, in milliseconds, such as
                    // 65000 - 62500 = 2500.
                    srtModel.setTimeLength(timeEnd - timeStart);
                    srtModel.seteText(showString);
                    srtModel.seteText(showString);
                    srtModelList.add(srtModel);
                    sb.delete(0, sb.length());
                }
            }
            // Handles the last block when the file does not end with a blank line, using the same
            // rules as in the loop.
            if (!TextUtils.isEmpty(sb.toString())) {
                String[] data = sb.toString().split("@");
                if (data.length < 3) {
                    sb.delete(0, sb.length());
                    return srtModelList;
                }
                VideoData srtModel = new VideoData();
                String[] timeArr = data[1].split("-->");
                String[] timeStartArr = timeArr[0].trim().split(":");
                int timeStart = (int) ((Integer.parseInt(timeStartArr[0].trim()) * 3600 + Integer.parseInt(timeStartArr[1].trim()) * 60 + Float.parseFloat(timeStartArr[2].trim().replace(",", ".")))* 1000);

                String[] timeEndArr = timeArr[1].trim().split(":");
                int timeEnd = (int) ((Integer.parseInt(timeEndArr[0].trim()) * 3600 + Integer.parseInt(timeEndArr[1].trim()) * 60 + Float.parseFloat(timeEndArr[2].trim().trim().replace(",", ".")))* 1000);

                String showString = "";
                for (int i = 2; i < data.length; i++) {
                    showString += data[i] + "\n";
                }
                showString = showString.substring(0, showString.length() - 1);
                srtModel.setStartTime(timeStart);
                srtModel.setEndTime(timeEnd);
                srtModel.setTimeLength(timeEnd - timeStart);
                srtModel.seteText(showString);
                srtModel.seteText(showString);
                srtModelList.add(srtModel);// 逐字稿行内容
            }
            // Closes only on the normal path; the finally block closes the underlying stream in
            // every case.
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 格式错误的字幕忽略，返回已解析的部分
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }

        return srtModelList;
    }


    /**
     * Pauses the video on every pause, but releases all players, removes the orientation listener
     * and deletes the subtitle file only when the activity is finishing or gone.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }

        if (getActivity() == null || getActivity().isFinishing()) {
            GSYVideoManager.releaseAllVideos();
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }

            if (movieFile != null) {
                movieFile.delete();
            }
        }

    }

    @Override
    protected void pauseMedia() {
        // Clearing orientationUtils here makes the fullscreen button build a new helper the next
        // time it is used.
        Log.e("aaaaa", "CourseWareMovieFragment");
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }

        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }

    /**
     * Three cases, for example with first = 10 and last = 20: position 5 scrolls to 4; position 15
     * takes child 5 and, if its top is more than 150 dp down, scrolls so the row sits 150 dp from
     * the top; position 25 scrolls to 25 + 5 = 30, capped at the last index.
     */
    private void scrollToNextShotDate(int position) {
        //执行滚动操作
        if (position < 0) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        if (position < first) {
            // 跳到比当前显示小，说明向上跳跃
            int positionNew = 0;
            // Positions 0 and 1 are scrolled to directly, so the target never goes below 0.
            if (position > 1) {
                positionNew = position - 1;
            } else {
                positionNew = position;
            }
            recyclerView.smoothScrollToPosition(positionNew);
        } else if (position < last) {
            // 跳到当前显示范围
            View child = recyclerView.getChildAt(position - first);
            int position1 = child.getTop();
            int position2 = ToolsUtils.dip2px(getContext(), 150f);
            if (position1 > position2) {
                recyclerView.smoothScrollBy(0, position1 - position2);
            }
        } else {
            // 跳到当前显示范围之后，把需要跳到的居中显示
            int index = position + (last - first) / 2;
            recyclerView.smoothScrollToPosition(index >= mSrtModelList.size() ? mSrtModelList.size() - 1 : index);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player gets the new configuration only when an orientation helper exists.
        if (videoPlayer != null && orientationUtils != null) {//配置改变过则需要重新设置
            videoPlayer.onConfigurationChanged(getActivity());
        }
    }


    @Override
    protected boolean goBackWebView() {
        // In landscape, back leaves fullscreen through the toggle and returns true to use up the
        // press; in any other case it returns false.
        if (orientationUtils != null && orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void upDateVipStyle() {
        if (videoPlayer != null) {
            // Passes the current VIP limit state from VipPermissionUtils to the player.
            videoPlayer.setHaiVipLimit(VipPermissionUtils.getVipLimitState(getContext()));
        }

    }

    @Override
    protected void changeFontSize(int fontSize) {

        Log.e("aaaaa", "fontSize:" + fontSize);
        if (mAdapter != null) {
            mAdapter.upDateTextSize(fontSize);

        }
        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(fontSize);
        }

        //重新设置切换横竖屏的对象
        if (videoPlayer != null) {
            // After resizing text, the orientation helper is released and replaced with a new one
            // bound to the same player.
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
            orientationUtils = null;
            orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        }
    }

    @Override
    protected void changeFontSize(int fontSize, int extraSize) {
        if (mAdapter != null) {
            mAdapter.upDateTextSize(fontSize);
        }

        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(fontSize);
        }

    }

    @Override
    public void subTitleChange(int position) {
        // Negative positions skip the scrolling but are still passed to the adapter's highlight.
        scrollToNextShotDate(position);
        if (mAdapter != null) {
            mAdapter.setHighLightIndex(position);
        }
    }


    @Override
    protected void resumeMedia() {
        // Resumes playback only if the player was set up in initView.
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }
}
