/*
 * Plays one video resource from the hosting details activity with a switchable subtitle child
 * fragment beside it. onCreate fetches the resource bean by position. onViewCreated sets up the
 * player with the first non-empty timed subtitle data, builds the tool bar and loads subtitle
 * child 0. The subtitle dialog reports a type and a position whose sum selects the child, and
 * children are kept in the child manager under their index tag and shown or hidden. The player's
 * subtitle-change callback is broadcast on the default EventBus, and public methods let the host
 * seek once playback is prepared, leave full screen and pause.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.klgijklib.tools.OrientationUtils;
import com.zenreren.klgijklib.widget.CustomGSYVideoPlayer;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.event.SubtitlesLocationEventBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewSubTitleBean;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.details.fragment.video.subtitles.PreviewVideoHighLightSubtitlesFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.video.subtitles.PreviewVideoNormalSubtitlesFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 普通视频fragment（即只是视频播放、切换字幕、查看视频来源功能）
 */
public class PreviewVideoFragment extends BaseFragment {


    /**
     * Set in onCreate and read by every setup step and dialog after it.
     */
    private PreviewResInfoBean previewResInfoBean;

    /**
     * Set in initVideoView; it stays null until the view is created, which the public methods
     * check for.
     */
    private CustomGSYVideoPlayer videoPlayer;

    /**
     * Created in initVideoView after the full-screen listener is installed; the listener builds
     * one itself if the field is still null when it is clicked.
     */
    private OrientationUtils orientationUtils;


    /**
     * 当前显示第几套字幕
     */
    private int choiceIndex = -1;


    public static Fragment getInstance(int position) {
        Fragment fragment = new PreviewVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_fragment_resource_video;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        int position = bundle.getInt("position");
        Activity activity = getActivity();
        // Only the details activity can supply the bean; under another host it stays null.
        if (activity instanceof PreviewTaskDetailsActivity) {
            previewResInfoBean = ((PreviewTaskDetailsActivity) activity).getPreviewResInfoBean(position);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Subtitle set 0 is shown first; choiceIndex is not written to the saved state, so a
        // recreated fragment starts from index 0 again.
        initVideoView(view, previewResInfoBean.getResPath());
        initTools(view);
        loadSubTitlesFragment(0);
    }


    /**
     * 初始化视频控件
     *
     * @param view         fragment的根view
     * @param resourcePath 视频播放地址
     */
    private void initVideoView(@NonNull View view, String resourcePath) {

        Log.e("ceshi", "onComplete: 提示：视频界面加载结束");

        videoPlayer = view.findViewById(R.id.video_player);
        videoPlayer.setHeight();

        List<PreviewSubTitleBean> subTitleBeanList = previewResInfoBean.getSubTitleList();
        // Only the first subtitle set with a non-empty VideoData list is given to the player: for
        // sets [empty, A, B] the player gets A, and B is not passed here.
        for (PreviewSubTitleBean bean : subTitleBeanList) {
            List<VideoData> videoDataList = bean.getSubTitleInfoList();
            if (videoDataList != null && videoDataList.size() > 0) {
                videoPlayer.setVideoDataList(videoDataList);
                break;
            }
        }
        //外部辅助的旋转，帮助全屏
        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            if (orientationUtils != null) {
                orientationUtils.resolveByClick(PreviewVideoFragment.this.getActivity());
            } else {
                orientationUtils = new OrientationUtils(PreviewVideoFragment.this.getActivity(), videoPlayer);
                orientationUtils.resolveByClick(PreviewVideoFragment.this.getActivity());
            }
        });

        // The back button reuses the full-screen toggle, then sets screen type 1 and isLand 0 on
        // the orientation helper; isFullScreen treats screen type 0 as full screen.
        videoPlayer.getBackButton().setOnClickListener(v -> {
            videoPlayer.getFullscreenButton().performClick();
            if (orientationUtils != null) {
                orientationUtils.setScreenType(1);
                orientationUtils.setIsLand(0);
            }
        });

        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        // Each subtitle position the player reports is posted as a SubtitlesLocationEventBean on
        // the default EventBus, so subscribers need no reference to this fragment.
        videoPlayer.setmVideoSubTitleChangeCallBack(position -> {
            SubtitlesLocationEventBean eventBean = new SubtitlesLocationEventBean();
            eventBean.setPosition(position);
            EventBus.getDefault().post(eventBean);
        });

        videoPlayer.setVideoPlayProgressChangeCallBack((currentPosition, totalDuration) -> {
            Log.e("aaaaaaaaaaaaa", "视频当前播放进度：" + currentPosition);
            Log.e("aaaaaaaaaaaaaaaaaa", "视频总时长：" + totalDuration);
        });
        videoPlayer.setUp(resourcePath, true, "");

    }

    /**
     * 初始化上方功能框
     *
     * @param view fragment根view
     */
    private void initTools(@NonNull View view) {
        List<PreviewSubTitleBean> subTitleList = previewResInfoBean.getSubTitleList();
        // The whole bar is hidden only when there are fewer than two subtitle sets and no
        // references, since a single set needs no switching.
        List<ReferenceBean> referenceList = previewResInfoBean.getReferenceList();

        //判断是否有字幕或者参考文献
        if (subTitleList.size() < 2 && referenceList.size() == 0) {
            //没有字幕且没有参考文献，直接将功能框隐藏
            view.findViewById(R.id.ll_subtitle_reference).setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the reference text's space in the row, while GONE on the switch icon
            // frees its space. With one subtitle set and two references, the bar stays, the icon
            // is gone and the reference text shows.
            if (referenceList.size() == 0) {
                //隐藏查看参考文献按钮，但不隐藏view
                view.findViewById(R.id.tv_reference_music).setVisibility(View.INVISIBLE);
            }
            if (subTitleList.size() < 2) {
                //隐藏字幕切换按钮
                view.findViewById(R.id.img_word).setVisibility(View.GONE);
            }
            //显示并设置点击事件
            view.findViewById(R.id.img_word).setOnClickListener(this);
            // Listeners are set on both views whatever their visibility; a view that is not shown
            // gets no clicks.
            view.findViewById(R.id.tv_reference_music).setOnClickListener(this);
        }
    }


    /**
     * 切换字幕
     *
     * @param aimIndex 切换到的字幕位置
     */
    private void loadSubTitlesFragment(int aimIndex) {

        // Picking the index already shown does nothing.
        if (aimIndex == choiceIndex) {
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Tags are the decimal index, so the first call looks up "-1", finds nothing and hides
        // nothing.
        Fragment srcFragment = childFragmentManager.findFragmentByTag("" + choiceIndex);
        //当前新显示的字幕下标
        choiceIndex = aimIndex;
        //将之前显示的字幕隐藏起来
        if (srcFragment != null) {
            // The outgoing child is hidden, not removed, so switching back to it reuses the same
            // fragment.
            fragmentTransaction.hide(srcFragment);
        }
        //获取子字幕列表，从其中选取对应的字幕
        List<PreviewSubTitleBean> subTitleBeanList = previewResInfoBean.getSubTitleList();
        Log.e("12321", "subCoursewareList:" + subTitleBeanList.size());
        // aimIndex must lie within the subtitle list; get throws for an index past its end.
        PreviewSubTitleBean showSubTitleBean = subTitleBeanList.get(aimIndex);
        //获取新的fragment
        Fragment showFragment = childFragmentManager.findFragmentByTag("" + aimIndex);
        if (showFragment == null) {
            Fragment lastFragment;
            // Type 0 gets the highlight subtitle fragment with false as its second argument, and
            // every other type gets the normal one. Each is created once per index and found by
            // tag afterwards.
            if (showSubTitleBean.getSubTitleType() == 0) {
                //显示高亮字幕,暂时只提供展示
                lastFragment = PreviewVideoHighLightSubtitlesFragment.getInstance(aimIndex, false);
            } else {
                //显示普通字幕
                lastFragment = PreviewVideoNormalSubtitlesFragment.getInstance(aimIndex);
            }
            fragmentTransaction.add(R.id.frame_layout_video, lastFragment, "" + aimIndex);
        } else {
            fragmentTransaction.show(showFragment);
        }
        // commitAllowingStateLoss lets a switch made from the dialog callback run after state has
        // been saved without throwing; such a change may be lost on restoration.
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void showSubTitleChangeDialog() {
        Context context = getContext();
        Bundle arguments = getArguments();
        // No dialog is shown when the fragment has no context, as when it is detached, or has no
        // arguments.
        if (context == null || arguments == null) {
            return;
        }
        List<PreviewSubTitleBean> subTitleBeanList = previewResInfoBean.getSubTitleList();
        // The dialog gets one less than the number of subtitle sets, plus the type and position
        // from the last choice; both fields start at 0. The index loaded is their sum, so type 1
        // with position 2 loads set 3.
        DialogManager.getInstance().showSubTitleChoiceDialog(context, true, subTitleBeanList.size() - 1, lastChoiceType, lasChoicePosition, (specialType, specialPosition) -> {
            //记录上一次的下标和切换的类型
            PreviewVideoFragment.this.lastChoiceType = specialType;
            PreviewVideoFragment.this.lasChoicePosition = specialPosition;
            loadSubTitlesFragment(specialType + specialPosition);
        });
    }

    /**
     * Clicks within 500 ms of the last accepted one, tracked in clickSubTime, are dropped;
     * accepted clicks are routed by view id to the subtitle dialog or the reference dialog.
     */
    @Override
    public void onClick(View v) {
        //防短时间多次点击
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.img_word) {
            showSubTitleChangeDialog();
        } else if (vId == R.id.tv_reference_music) {
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(), previewResInfoBean.getReferenceList());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the foreground pauses playback through pauseVideo, which does nothing if the
        // player was never created.
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseAllVideos is a static call on the library's shared manager, so it releases every
        // player it manages, not only this fragment's.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes that arrive before the view exists are ignored; otherwise the
        // player adjusts itself to the new configuration using the activity.
        if (videoPlayer == null) {
            return;
        }
        videoPlayer.onConfigurationChanged(getActivity());
    }

    /**
     * Returns the subtitle set at position; the resource bean must be loaded and the position must
     * be in range.
     */
    public PreviewSubTitleBean getPreviewSubTitleBean(int position) {
        List<PreviewSubTitleBean> previewSubTitleBeanList = previewResInfoBean.getSubTitleList();
        return previewSubTitleBeanList.get(position);
    }

    /**
     * 判断视频是否加载完毕,若加载完毕，就发起滑动
     *
     * @param playPosition 当前的播放进度
     * @return 视频是否加载完毕
     */
    public boolean isVideoPrepared(int playPosition) {
        // Returns false before the view exists. When the player is prepared, the same call seeks
        // to playPosition and resumes; a false result means playback was left as it was.
        if (videoPlayer == null) {
            return false;
        }
        boolean isPrepared = videoPlayer.isPrepared();
        if (isPrepared) {
            videoPlayer.seekTo(playPosition);
            videoPlayer.onVideoResume();
        }
        return isPrepared;
    }

    /**
     * 是否处于画布全屏播放状态
     *
     * @return true 处于全屏，false不处于全屏
     */
    public boolean isFullScreen() {
        if (orientationUtils == null) {
            return false;
        }
        // Screen type 0 is treated as full screen. The full-screen button is then clicked to leave
        // it, so a true result means this call has already exited full screen.
        if (orientationUtils.getScreenType() == 0) {
            //之前是全屏
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }

    /**
     * 对外提供暂停播放接口
     */
    public void pauseVideo() {
        // Does nothing before the view is created.
        if (videoPlayer != null) {
            videoPlayer.onVideoPause();
        }

    }

    /**
     * 上一次切换字幕时选择的是第几套字幕
     */
    private int lasChoicePosition;

    /**
     * 上一次切换字幕时选择的字幕类型
     */
    private int lastChoiceType;
}
