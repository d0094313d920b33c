/*
 * Plays a local video and shows its parsed SRT subtitles as a clickable list that stays in step
 * with playback. Once the base class reports loaded content, loadHighSubTitleSuccess wires the
 * list, adapter, player and fullscreen handling. Downloaded subtitle files are parsed by parseSrt
 * into the inherited videoSrtList, and track 0 is then copied into mSrtModelList. mSrtModelList is
 * the one list shared by the adapter and the player, so it is refilled in place rather than
 * replaced. Item clicks seek the player, and player subtitle changes call back into subTitleChange
 * to scroll and highlight the list.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.VipPermissionUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.ui.adapter.SrtAdapter;
import com.zenreren.classlessplan.ui.fragment.base.HighSubTitleBaseFragment;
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

public class HighSubTitleMovieFragment extends HighSubTitleBaseFragment implements OnItemClickListener, CustomGSYVideoPlayer.VideoSubTitleChangeCallBack {
    /**
     * The same instance is handed to SrtAdapter and to the player, so updates use clear/addAll on
     * this object and are followed by notifyDataSetChanged.
     */
    private List<VideoData> mSrtModelList;
    private CustomGSYVideoPlayer videoPlayer;
    private SrtAdapter mAdapter;
    /**
     * Created in loadHighSubTitleSuccess, dropped to null by pauseMedia and rebuilt by
     * changeFontSize or lazily by the fullscreen click listener, so every use checks for null.
     */
    private OrientationUtils orientationUtils;
    private static final String TAG = "HighSubTitleMovieFragme";
    /**
     * Time in milliseconds of the last accepted item click, used by onItemClick to ignore taps
     * that come too soon after it.
     */
    private long time;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_high_light_subtitle_movie;
    }

    @Override
    protected void initView(View rootView) {
        // The list must exist before getHighSubTitleContnet runs, because loadHighSubTitleSuccess
        // later builds the adapter around this exact instance.
        mSrtModelList = new ArrayList<>();
        getHighSubTitleContnet();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player is only told about rotation after loadHighSubTitleSuccess has created both it
        // and an OrientationUtils.
        if (videoPlayer != null && orientationUtils != null) {
            videoPlayer.onConfigurationChanged(getActivity());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            // The video is paused on every pause, but the shared GSY players and the orientation
            // listener are released only when the activity is gone or finishing, so a plain
            // background/foreground cycle keeps the player state.
            videoPlayer.onVideoPause();
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            GSYVideoManager.releaseAllVideos();
            if (orientationUtils != null) {
                orientationUtils.releaseListener();
            }
        }
    }

    @Override
    protected boolean goBackWebView() {
        // When the screen type is 0, a back press is turned into a fullscreen-button click, which
        // reaches resolveByClick through the listener set in loadHighSubTitleSuccess, and
        // returning true consumes the back event.
        if (orientationUtils != null && orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }

    @Override
    protected boolean isBackToAbove() {
        // Uses the same rule as goBackWebView: with screen type 0, the click on the fullscreen
        // button handles the back action and true stops it from going further up.
        if (orientationUtils != null && orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }


    /**
     * Reads an SRT file in the charset found by FileUtils.getCharset, joining the non-empty lines
     * of each block with "@" and turning each block into one VideoData when a blank line ends it.
     * On any exception the catch block swallows it and the entries parsed so far are returned.
     */
    private List<VideoData> parseSrt(String filename) {
        Log.e("pm", "开始解析字幕");
        List<VideoData> SrtModelList = new ArrayList<VideoData>();
        FileInputStream fStream = null;
        BufferedReader reader = null;
        try {
            String charsets = FileUtils.getCharset(filename);
            fStream = new FileInputStream(filename);
            reader = new BufferedReader(new InputStreamReader(fStream, charsets));
            String line = null;
            StringBuilder fileContent = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                if (!line.equals("")) {
                    fileContent.append(line);
                    fileContent.append("@");
                } else {
                    String fileStr = fileContent.toString();
                    // A block such as "1", "00:00:01,000 --> 00:00:02,000", "Hello", "World"
                    // becomes the array [index, timing, Hello, World], so element 1 holds the
                    // times and elements 2 and up hold the caption. Blocks with fewer than 3 parts
                    // are discarded.
                    String[] fileStrArr = fileStr.split("@");
                    if (fileStrArr.length >= 3) {
                        VideoData mSrtModel = new VideoData();
                        StringBuilder mCaption = new StringBuilder();
                        String[] times = fileStrArr[1].split("-->");
                        // 开始时间
                        String[] strStartTimeArr = times[0].trim().split(":");
                        // Converts hh:mm:ss,mmm to milliseconds after changing the comma to a
                        // decimal point, for example "00:01:02,500" gives (0*3600 + 1*60 + 2.5) *
                        // 1000 = 62500.
                        int startTime = (int) ((Integer.parseInt(strStartTimeArr[0].trim()) * 3600 + Integer.parseInt(strStartTimeArr[1].trim()) * 60 + Float.parseFloat(strStartTimeArr[2].trim().replace(",", "."))) * 1000);

                        // 结束时间
                        String[] strEndTimeArr = times[1].trim().split(":");
                        int endTime = (int) ((Integer.parseInt(strEndTimeArr[0].trim()) * 3600 + Integer.parseInt(strEndTimeArr[1].trim()) * 60 + Float.parseFloat(strEndTimeArr[2].trim().trim().replace(",", "."))) * 1000);

                        // 字幕内容
                        StringBuilder captionLines = new StringBuilder();
                        for (int i = 2; i < fileStrArr.length; i++) {
                            captionLines.append(fileStrArr[i]);
                            captionLines.append("\n");
                        }
                        // Drops the final "\n" appended by the loop, so "Hello\nWorld\n" is stored
                        // as "Hello\nWorld". At least one caption element exists here because the
                        // array length is at least 3.
                        mCaption = new StringBuilder(captionLines.substring(0, captionLines.length() - 1));

                        mSrtModel.setStartTime(startTime);
                        mSrtModel.setEndTime(endTime);
                        mSrtModel.setTimeLength(endTime - startTime);
                        mSrtModel.seteText(mCaption.toString());
                        mSrtModel.seteText(mCaption.toString());
                        SrtModelList.add(mSrtModel);
                        // 清空fileContent
                        fileContent.delete(0, fileContent.length());
                    } else {
                        fileContent.delete(0, fileContent.length());
                    }
                }
            }
            // Handles a last block that has no blank line after it, which the loop above would
            // otherwise never emit.
            if (!TextUtils.isEmpty(fileContent.toString())) {
                String fileStr = fileContent.toString();
                String[] fileStrArr = fileStr.split("@");
                if (fileStrArr.length >= 3) {
                    VideoData mSrtModel = new VideoData();
                    StringBuilder mCaption = new StringBuilder();
                    String[] times = fileStrArr[1].split("-->");
                    // 开始时间
                    String[] strStartTimeArr = times[0].trim().split(":");
                    int startTime = (int) ((Integer.parseInt(strStartTimeArr[0].trim()) * 3600 + Integer.parseInt(strStartTimeArr[1].trim()) * 60 + Float.parseFloat(strStartTimeArr[2].trim().replace(",", "."))) * 1000);

                    // 结束时间
                    String[] strEndTimeArr = times[1].trim().split(":");
                    int endTime = (int) ((Integer.parseInt(strEndTimeArr[0].trim()) * 3600 + Integer.parseInt(strEndTimeArr[1].trim()) * 60 + Float.parseFloat(strEndTimeArr[2].trim().trim().replace(",", "."))) * 1000);

                    // 字幕内容
                    StringBuilder captionLines = new StringBuilder();
                    for (int i = 2; i < fileStrArr.length; i++) {
                        captionLines.append(fileStrArr[i]);
                        captionLines.append("\n");
                    }
                    mCaption = new StringBuilder(captionLines.substring(0, captionLines.length() - 1));

                    mSrtModel.setStartTime(startTime);
                    mSrtModel.setEndTime(endTime);
                    mSrtModel.setTimeLength(endTime - startTime);
                    mSrtModel.seteText(mCaption.toString());
                    mSrtModel.seteText(mCaption.toString());
                    SrtModelList.add(mSrtModel);
                } else {
                    Log.e("pm", "开始解析字幕1 长度不足3");
                    fileContent.delete(0, fileContent.length());
                    // A short trailing block ends parsing early, but the entries already parsed
                    // are still returned and the finally block still closes the reader.
                    return SrtModelList;
                }
            }
            reader.close();
            return SrtModelList;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Closing the reader also closes the wrapped stream. The stream is closed directly
                // only when the reader was never built, for example when the charset lookup or the
                // reader constructor failed.
                if (reader != null) {
                    reader.close();
                } else if (fStream != null) {
                    fStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return SrtModelList;
    }

    @Override
    public void onItemClick(int position) {
        // Debounces taps: a click less than 500 ms after the last accepted one is ignored and does
        // not update time.
        if (System.currentTimeMillis() - time < 500) {
            return;
        }
        time = System.currentTimeMillis();
        // Seeking happens only once the player has started after preparing. The highlight is then
        // set straight away instead of waiting for the next subTitleChange callback.
        if (videoPlayer != null && videoPlayer.isStartAfterPrepared()) {
            videoPlayer.seekTo(mSrtModelList.get(position).getStartTime());
            if (mAdapter != null)
                mAdapter.setHighLightIndex(position);
        }
    }

    /**
     * Scrolls the inherited recyclerView so the subtitle at index stays in view. It has three
     * cases: above the visible range, inside it, or below it.
     */
    private void scrollToNextShotDate(int index) {
        if (index < 0) {
            return;
        }
        if (getContext() == null) return;
        if (mSrtModelList == null) {
            return;
        }
        //第一个可见条目的位置
        int first = layoutManager.findFirstVisibleItemPosition();
        //最后一个可见条目的位置
        int last = layoutManager.findLastVisibleItemPosition();
        //当选中条目在前面
        if (index < first) {
            // Aims one row above the target so the row before it is also shown, clamped at 0
            // (index 0 or 1 both scroll to 0).
            recyclerView.smoothScrollToPosition(((index - 1) > 0 ? index - 1 : 0));
            //当选中条目在当前显示列表中
        } else if (index < last) {
            //得到当前选中条目在列表中的视图
            View childAt = recyclerView.getChildAt(index - first);
            //距离顶端的高度
            int top = childAt.getTop();
            // A visible row that sits more than 150dp below the top of the list is moved up until
            // its top is exactly 150dp from the top. Rows above that mark are left alone.
            if (top > ToolsUtils.dip2px(getContext(), 150)) {
                //控制列表向上移动，下面的条目就会显示到上面
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }
            //当选中条目在后面
        } else {
            // Overshoots by half a screen of rows so the target ends up near the middle. For
            // example, with first=10, last=20 and index=25, the list scrolls to 30, clamped to the
            // last item.
            int a = index + ((last - first) / 2);
            if (a >= mSrtModelList.size()) {
                a = mSrtModelList.size() - 1;
            }
            recyclerView.smoothScrollToPosition(a);
        }
    }

    @Override
    protected void upDateVipStyle() {
        if (videoPlayer != null) {
            // Pushes the current VIP limit state into the player. It has no effect before
            // loadHighSubTitleSuccess has created the player.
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
            // After the subtitle size changes, the old OrientationUtils releases its listener and
            // a new instance is bound to the same player.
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
    protected void changeFontSize(int fontSize, int textZoom) {
        if (mAdapter != null) {
            mAdapter.upDateTextSize(fontSize);
        }
        if (videoPlayer != null) {
            videoPlayer.setSubTitleTextSize(fontSize);
        }
        if (webView != null) {
            // This overload also scales the inherited webView text by textZoom. It does not
            // rebuild OrientationUtils.
            webView.getSettings().setTextZoom(textZoom);
        }
    }

    /**
     * Called by the player through VideoSubTitleChangeCallBack with the index of the subtitle now
     * playing, and keeps the list scroll and highlight in step with it.
     */
    @Override
    public void subTitleChange(int position) {
        scrollToNextShotDate(position);
        if (mAdapter != null)
            mAdapter.setHighLightIndex(position);
    }

    @Override
    protected void resumeMedia() {
        if (videoPlayer != null) {
            videoPlayer.onVideoResume();
        }
    }

    @Override
    protected void loadHighSubTitleSuccess() {
        // The super call runs first. Setup stops early when the fragment is no longer attached to
        // a context.
        super.loadHighSubTitleSuccess();
        if (getContext() == null) {
            return;
        }
        recyclerView = convertView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        loadingLayout = convertView.findViewById(R.id.loadlayout);
        // The empty state with the "no subtitle" text is prepared here, but the loading layout is
        // hidden at the end of this method and only shown again through showContent once subtitles
        // arrive.
        loadingLayout.showEmpty();
        loadingLayout.setEmptyText(getString(R.string.fsbl_no_subtitle));
        if (getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE) == null) {
            return;
        }
        mAdapter = new SrtAdapter(getContext(), mSrtModelList, null);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        videoPlayer = convertView.findViewById(R.id.video_player);
        videoPlayer.setHeight();
        // Registers this fragment for subtitle-change callbacks, which drive subTitleChange.
        videoPlayer.setmVideoSubTitleChangeCallBack(HighSubTitleMovieFragment.this);

        //设置旋转
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrientationUtils may have been cleared by pauseMedia, so it is rebuilt here on
                // demand before the rotation is resolved.
                if (orientationUtils != null) {
                    orientationUtils.resolveByClick(HighSubTitleMovieFragment.this.getActivity());
                } else {
                    orientationUtils = new OrientationUtils(HighSubTitleMovieFragment.this.getActivity(), videoPlayer);
                    orientationUtils.resolveByClick(HighSubTitleMovieFragment.this.getActivity());
                }
            }
        });

        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves fullscreen through the same click path, then sets the screen type to 1
                // and isLand to 0 so the back handlers no longer see screen type 0.
                videoPlayer.getFullscreenButton().performClick();
                if (orientationUtils != null) {
                    orientationUtils.setScreenType(1);
                    orientationUtils.setIsLand(0);
                }
            }
        });

        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        if (!TextUtils.isEmpty(resPath)) {
            // resPath may hold several "|"-separated entries, and only the first is played after
            // URL re-encoding. An empty resPath is still passed through the encoder and set up.
            String[] imgPaths = resPath.split("\\|");
            String videoPath = UrlEncodeUtils.urlencodChange(imgPaths[0]);
            videoPlayer.setUp(videoPath, true, "");
        } else {
            videoPlayer.setUp(UrlEncodeUtils.urlencodChange(resPath), true, "");
        }
        // The VIP payment receiver is registered only once, while callBackReceiver is still null,
        // so repeated loads do not register it twice.
        if (callBackReceiver == null && getActivity() != null) {
            callBackReceiver = new LocalResourceBaseFragment.CallBackReceiver();
            IntentFilter intentFilter = new IntentFilter("action_vip_pay_success");
            getActivity().registerReceiver(callBackReceiver, intentFilter);
        }
        boolean hasReference = false;
        if (ClassPlanManager.referenceList != null && ClassPlanManager.referenceList.size() != 0) {
            hasReference = true;
            convertView.findViewById(R.id.tv_reference_music).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.tv_reference_music).setOnClickListener(HighSubTitleMovieFragment.this);
            convertView.findViewById(R.id.tv_reference_music).setTag(ClassPlanManager.referenceList);
        } else {
            convertView.findViewById(R.id.tv_reference_music).setVisibility(View.INVISIBLE);
        }
        // The subtitle/reference bar is hidden only when there are no lyric entries and no
        // references. The word button becomes invisible but still takes up space when musicLrcList
        // is empty.
        convertView.findViewById(R.id.ll_subtitle_reference).setVisibility(musicLrcList.size() == 0 && !hasReference ? View.GONE : View.VISIBLE);
        convertView.findViewById(R.id.img_word).setVisibility(musicLrcList.size() == 0 ? View.INVISIBLE : View.VISIBLE);
        convertView.findViewById(R.id.img_word).setOnClickListener(this);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    protected void downloadSubTitleFileSuccess(int id, File file, boolean isSuccess) {
        Log.e("bbb", "downloadSubTitleFileSuccess：" + isSuccess);
        if (getContext() == null) return;
        if (file != null) {
            // Parsed entries are appended to the track slot for id, and the downloaded file is
            // deleted after parsing whether or not any entries were read.
            List<VideoData> sublist = parseSrt(file.getPath());
            Log.e("pm", "srt size:"+sublist.size());
            videoSrtList.get(id).addAll(sublist);
            Log.e("eeee", "delete:" + file.delete());
        }
        if (isSuccess && mAdapter != null) {
            // On success the shown list is always reloaded from track 0, whatever id was
            // downloaded. The player gets the same shared list instance.
            mSrtModelList.clear();
            mSrtModelList.addAll(videoSrtList.get(0));
            mAdapter.notifyDataSetChanged();
            if (videoPlayer != null) {
                videoPlayer.setVideoDataList(mSrtModelList);
            }
            if (loadingLayout != null)
                loadingLayout.showContent();
        }
    }

    @Override
    protected void upDateSutTitleList(int position) {
        // The list is refreshed from track 0 only for positions inside musicLrcList. The content
        // view is shown and the player updated only when track 0 has entries.
        if (position < musicLrcList.size()) {
            mSrtModelList.clear();
            mSrtModelList.addAll(videoSrtList.get(0));
            mAdapter.notifyDataSetChanged();
            if (videoSrtList.get(0).size() > 0 && loadingLayout != null) {
                loadingLayout.showContent();
                if (videoPlayer != null) {
                    videoPlayer.setVideoDataList(videoSrtList.get(0));
                }
            }
        }
    }

    @Override
    protected void pauseMedia() {
        Log.e(TAG, "pauseMedia");
        // Pauses playback and drops OrientationUtils after releasing its listener. The fullscreen
        // click listener recreates it the next time it is needed.
        if (videoPlayer != null)
            videoPlayer.onVideoPause();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
            orientationUtils = null;
        }
    }

}
