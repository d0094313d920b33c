/*
 * Plays a video with a synced, tappable subtitle list beneath it. initView splits the resource
 * path into a video URL and a subtitle URL, starts the player and downloads the subtitle file.
 * When the download finishes, parseSrt turns the file into timed VideoData cues, and the same list
 * feeds both the player and the SrtAdapter, so their indices line up. The player reports the
 * current cue through subTitleChange, which scrolls and highlights the list, and tapping a row
 * seeks the player. One OrientationUtils instance is shared by the fullscreen button, back
 * handling and font-size changes.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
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

/**
 * 视频文件播放
 */

public class MovieResourceFragment extends LocalResourceBaseFragment implements OnItemClickListener, CustomGSYVideoPlayer.VideoSubTitleChangeCallBack {

    private static final String TAG = "MovieResourceFragment";

    private CustomGSYVideoPlayer videoPlayer;

    private LoadingLayout loadingLayout;

    private RecyclerView recycView;

    private SrtAdapter mAdapter;

    /**
     * Backs the adapter and is refilled in place by showTxtContent. onItemClick indexes it by
     * adapter position to find a cue's start time.
     */
    protected List<VideoData> mSrtModelList;//字幕模型

    /**
     * Created during initView, created on demand by the fullscreen button if null, replaced in
     * changeFontSize(int) and released in onDestroyView.
     */
    private OrientationUtils orientationUtils;

    /**
     * Timestamp of the last accepted tap. onItemClick and onClick share it, so a tap on either is
     * dropped within 500 ms of the other.
     */
    private long time;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_movie_source;
    }

    @Override
    protected void initView(View view) {
        // Must exist before the adapter is built from it below.
        mSrtModelList = new ArrayList<>();
        recycView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recycView.setLayoutManager(layoutManager);
        loadingLayout = convertView.findViewById(R.id.loadlayout);
        // The list starts in the empty state with a no-subtitle message, and showTxtContent
        // switches to content only once at least one cue is parsed.
        loadingLayout.showEmpty();
        loadingLayout.setEmptyText(getString(R.string.fsbl_no_subtitle));
        SharedPreferences preferences = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // Returning here leaves mAdapter and videoPlayer null, which the later null checks
        // tolerate.
        if (preferences == null) {
            return;
        }
        mAdapter = new SrtAdapter(getContext(), mSrtModelList, null);
        mAdapter.setOnItemClickListener(this);
        recycView.setAdapter(mAdapter);
        videoPlayer = view.findViewById(R.id.video_player);
        videoPlayer.setHeight();
        videoPlayer.setmVideoSubTitleChangeCallBack(this);
        // Fullscreen toggling goes through OrientationUtils, recreating it if it has been cleared.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick(getActivity());
                } else {
                    orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
                    orientationUtils.resolveByClick(getActivity());
                }
            }
        });
        // Leaves fullscreen by replaying the fullscreen button, then sets the screen type to 1 and
        // the land flag to 0.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.getFullscreenButton().performClick();
                if (orientationUtils != null) {
                    orientationUtils.setScreenType(1);
                    orientationUtils.setIsLand(0);
                }
            }
        });
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        if (!TextUtils.isEmpty(resPath)) {
            String[] resData = resPath.split("\\|");
            Log.e("aaaaa", "length:" + resData.length);
            videoPlayer.setUp(UrlEncodeUtils.urlencodChange(resData[0]), true, "");
            if (resData.length > 1) {
                downloadLrcTxt(resData[1]);
            } else if (!TextUtils.isEmpty(resPath) && resPath.length() > 5) {
                Log.e("aaaaaaaaaaa", "字幕url:" + resPath.substring(0, resPath.length() - 3) + "srt");
                downloadLrcTxt(resPath.substring(0, resPath.length() - 3) + "srt");
            }
        } else {
            videoPlayer.setUp(UrlEncodeUtils.urlencodChange(resPath), true, "");
        }

        // Registers once per fragment on the activity for the VIP payment success broadcast.
        if (callBackReceiver == null) {
            callBackReceiver = new CallBackReceiver();
            IntentFilter intentFilter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, intentFilter);
        }
        // Expects a JSON array of strings, e.g. ["a","b"]. A non-empty list shows the reference
        // button and is stored as its tag for onClick to read back.
        String referenceStr = getArguments().getString("LessonPlanReferenceStr");
        if (!TextUtils.isEmpty(referenceStr)) {
            List<String> list = new Gson().fromJson(referenceStr, new TypeToken<List<String>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                convertView.findViewById(R.id.tv_reference_music).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.tv_reference_music).setOnClickListener(this);
                convertView.findViewById(R.id.tv_reference_music).setTag(list);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only forwards the change once both the player and OrientationUtils exist.
        if (videoPlayer != null && orientationUtils != null) {
            videoPlayer.onConfigurationChanged(getActivity());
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
        // Releases every GSY player, not just this fragment's.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected boolean goBackWebView() {
        // While the screen type is 0, back leaves fullscreen via the button and reports the press
        // as consumed.
        if (orientationUtils != null && orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }

    @Override
    protected boolean isBackToAbove() {
        // Same rule as goBackWebView, applied to the other back path.
        if (orientationUtils != null && orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }

    private void downloadLrcTxt(String lrcUrl) {
        Log.e("aaaa", "开始下载aaaa,");
        // Saves to <external storage>/Android/data/<package>/files/record under a name built from
        // the current millis and the URL's extension after the last dot, e.g. "<millis>.srt". A
        // failure is only logged, so the subtitle list stays empty.
        HttpDownManager.getInstance().downloadFile(lrcUrl,
                Environment.getExternalStorageDirectory() + "/Android/data/" + getContext().getApplicationInfo().packageName + "/files/record"
                , System.currentTimeMillis() + "." + lrcUrl.substring(lrcUrl.lastIndexOf(".") + 1, lrcUrl.length())
                , new FileDownLoadObserver<File>() {
                    @Override
                    public void onDownLoadSuccess(File file) {
                        Log.e(TAG, "onComplete: 提示：下载结束");
                        showTxtContent(file);
                    }

                    @Override
                    public void onDownLoadFail(Throwable throwable) {
                        Log.e(TAG, "失败:" + throwable.toString());
                    }

                    @Override
                    public void onProgress(long readLength, long countLength) {
                    }
                }, this);
    }


    //显示字幕文件到UI界面
    private void showTxtContent(File file) {
        // The download can finish after the fragment is detached. Returning then skips the UI
        // update and leaves the file undeleted.
        Context context = getContext();
        if (context == null) {
            return;
        }
        //单独的解析字幕的代码
        List<VideoData> list = parseSrt(file.getPath());
        if (videoPlayer != null) {
            // The player receives the same cue list as the adapter, so the index in subTitleChange
            // matches an adapter row.
            videoPlayer.setVideoDataList(list);
        }
        mSrtModelList.clear();
        mSrtModelList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // The download is only a temporary copy and is removed once parsed.
        file.delete();
        if (list != null && list.size() > 0) {
            loadingLayout.showContent();
        }
    }

    /**
     * 读取字幕文件，以特定格式解析Srt
     *
     * @param path 字幕文件路径
     */
    private List<VideoData> parseSrt(String path) {
        List<VideoData> sourceList = new ArrayList<>();
        VideoData data = null;
        FileInputStream inputStream = null;
        BufferedReader br = null;
        try {
            String encode = FileUtils.getCharset(path); //判断文件编码，防止中文时乱码
            inputStream = new FileInputStream(path);
            br = new BufferedReader(new InputStreamReader(inputStream, encode));
            // Non-blank lines are joined with "@" until a blank line ends the block. A block then
            // splits into [index, time range, text lines...].
            StringBuffer sb = new StringBuffer();
            String srtLine = "";
            while ((srtLine = br.readLine()) != null) {
                if (!srtLine.equals("")) {
                    sb.append(srtLine).append("@");
                } else {
                    String[] strs = sb.toString().split("@");
                    // Blocks with fewer than three parts, such as a cue with no text, are dropped.
                    if (strs.length < 3) {
                        sb.delete(0, sb.length());
                        continue;
                    }
                    data = new VideoData();
                    //时间段，格式：00:00:16,090 --> 00:00:17,920
                    String[] times = strs[1].split("-->");
                    String[] startTimes = times[0].trim().split(":");
                    int startHour = Integer.parseInt(startTimes[0].trim());
                    int startMin = Integer.parseInt(startTimes[1].trim());
                    float startSec = Float.parseFloat(startTimes[2].trim().replace(",", "."));
                    // For "00:01:16,090", the comma becomes a dot and 0*3600 + 1*60 + 16.09 =
                    // 76.09 s, so about 76090 ms; the int cast truncates any fraction.
                    int startTotalMS = (int) (1000 * (startHour * 3600 + startMin * 60 + startSec));
                    String[] endtimes = times[1].trim().split(":");
                    String end = endtimes[2].trim().trim();
                    int endHour = Integer.parseInt(endtimes[0].trim());
                    int endMin = Integer.parseInt(endtimes[1].trim());
                    float endSec = Float.parseFloat(end.replace(",", "."));
                    String text = "";
                    int endTotalMS = (int) (1000 * (endHour * 3600 + endMin * 60 + endSec));
                    // Multi-line cue text is rejoined with newlines.
                    for (int i = 2; i < strs.length; i++) {
                        String s = strs[i];
                        text += s + "\n";
                    }
                    // Removes the trailing newline added by the loop.
                    text = text.substring(0, text.length() - 1);
                    data.setStartTime(startTotalMS);
                    data.setEndTime(endTotalMS);
                    data.setTimeLength(endTotalMS - startTotalMS);
                    data.seteText(text);
                    data.seteText(text);
                    sourceList.add(data);
                    sb.delete(0, sb.length());
                }
            }
            // Handles the final block when the file does not end with a blank line, using the same
            // parsing as above.
            if (!TextUtils.isEmpty(sb.toString())) {
                String[] strs = sb.toString().split("@");
                if (strs.length < 3) {
                    sb.delete(0, sb.length());
                    br.close();
                    return sourceList;
                }
                data = new VideoData();
                //时间段，格式：00:00:16,090 --> 00:00:17,920
                String[] times = strs[1].split("-->");
                String[] startTimes = times[0].trim().split(":");
                int startHour = Integer.parseInt(startTimes[0].trim());
                int startMin = Integer.parseInt(startTimes[1].trim());
                float startSec = Float.parseFloat(startTimes[2].trim().replace(",", "."));
                int startTotalMS = (int) (1000 * (startHour * 3600 + startMin * 60 + startSec));
                String[] endtimes = times[1].trim().split(":");
                String end = endtimes[2].trim().trim();
                int endHour = Integer.parseInt(endtimes[0].trim());
                int endMin = Integer.parseInt(endtimes[1].trim());
                float endSec = Float.parseFloat(end.replace(",", "."));
                String text = "";
                int endTotalMS = (int) (1000 * (endHour * 3600 + endMin * 60 + endSec));
                for (int i = 2; i < strs.length; i++) {
                    String s = strs[i];
                    text += s + "\n";
                }
                text = text.substring(0, text.length() - 1);
                data.setStartTime(startTotalMS);
                data.setEndTime(endTotalMS);
                data.setTimeLength(endTotalMS - startTotalMS);
                data.seteText(text);
                data.seteText(text);
                sourceList.add(data);
            }
            br.close();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the stream beneath it, so the stream is closed
                // directly only when the reader was never built.
                if (br != null) {
                    br.close();
                } else if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sourceList;
    }

    @Override
    public void onItemClick(int pos) {
        // Ignores taps within 500 ms of the previous accepted tap.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        if (videoPlayer != null) {
            // Seeks and highlights only once the player is prepared. Before that the tap does
            // nothing, though its timestamp is still recorded.
            if (videoPlayer.isStartAfterPrepared()) {
                videoPlayer.seekTo(mSrtModelList.get(pos).getStartTime());
                if (mAdapter != null) {
                    mAdapter.setHighLightIndex(pos);
                }
            }
        }
    }


    //滚动到指定时间进度
    private void scrollToNextShotDate(int shotId) {
        // A negative index, meaning no current cue, leaves the list where it is.
        if (shotId < 0) {
            return;
        }
        // With rows 10 to 20 visible, cue 5 scrolls to row 4, leaving one row above it. Cue 15 has
        // its row raised to 150dp from the top if it sits lower than that. Cue 20 or later, say
        // 25, scrolls to 25 + (20-10)/2 = 30, capped at the last row, so the cue lands mid-screen.
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (shotId < firstItemPosition) {
            recycView.smoothScrollToPosition(shotId > 1 ? shotId - 1 : 0);
        } else if (shotId < lastItemPosition) {
            // Child views are indexed from the first visible row, so the offset from
            // firstItemPosition picks the cue's row.
            View target = recycView.getChildAt(shotId - firstItemPosition);
            int top = target.getTop();
            if (top > ToolsUtils.dip2px(getContext(), 150)) {
                recycView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }

        } else {
            recycView.smoothScrollToPosition(shotId + (lastItemPosition - firstItemPosition) / 2 < mSrtModelList.size() ? shotId + (lastItemPosition - firstItemPosition) / 2 : mSrtModelList.size() - 1);

        }

    }


    @Override
    protected void upDateVipStyle() {
        if (videoPlayer != null) {
            // Passes the current VIP limit state to the player.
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
        if (videoPlayer != null) {
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
            orientationUtils = null;
            orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        }
    }

    @Override
    protected void changeFontSize(int pdfSize, int audioSize) {
        if (mAdapter != null) {
            mAdapter.upDateTextSize(pdfSize);
        }
        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(pdfSize);
        }
    }

    @Override
    public void subTitleChange(int index) {
        scrollToNextShotDate(index);
        if (mAdapter != null) {
            mAdapter.setHighLightIndex(index);
        }
    }

    @Override
    protected void resumeMedia() {
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        super.onClick(view);
        if (view.getId() == R.id.tv_reference_music) {
            // The tag holds the string list stored in initView, and each entry is wrapped as a
            // ReferenceBean for the reference dialog.
            List<String> list = (List<String>) view.getTag();
            List<ReferenceBean> stringList = new ArrayList<>();
            for (String s : list) {
                ReferenceBean bean = new ReferenceBean();
                bean.setContent(s);
                stringList.add(bean);
            }
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), stringList);
        }
    }
}
