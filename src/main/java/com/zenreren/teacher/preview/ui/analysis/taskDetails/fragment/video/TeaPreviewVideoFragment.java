/*
 * Plays a resource's video in a custom GSY player and shows one of its subtitle lists in a child
 * fragment. It also has buttons for switching subtitles and for viewing references. onCreate looks
 * up the resource bean from the tab position. onViewCreated then sets up the player, the button
 * row and subtitle list 0, in that order, and needs the bean to be non-null by then. The player's
 * subtitle-change callback posts the current index on the default EventBus. The public methods at
 * the end expose subtitle data and player control to other callers.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video;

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
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.entry.TeaPreviewSubTitleBean;
import com.zenreren.teacher.preview.entry.event.TeaSubtitlesLocationEventBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewFragmentHelper;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.subtitles.TeaPreviewVideoHighLightSubtitlesFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.subtitles.TeaPreviewVideoNormalSubtitlesFragment;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

public class TeaPreviewVideoFragment extends BaseFragment {

    /**
     * Created when the view is set up, and lazily by the fullscreen button if still null;
     * isFullScreen treats its screen type 0 as fullscreen.
     */
    private OrientationUtils orientationUtils;

    private CustomGSYVideoPlayer videoPlayer;

    private TeaPreviewResInfoBean previewResInfoBean;

    private int choiceIndex = -1;

    /**
     * The last choice from the subtitle dialog, passed back to it as the preselection; both start
     * at 0.
     */
    private int lastChoiceType;
    private int lasChoicePosition;

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_resource_video;
    }

    public static Fragment getInstance(int tabPosition){
        Fragment fragment = new TeaPreviewVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", tabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        int tabPosition = bundle.getInt("position");
        previewResInfoBean = TeaPreviewFragmentHelper.getResInfoData(this,tabPosition);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVideoView(view,previewResInfoBean.getResPath());

        initTools(view);

        loadSubTitlesFragment(0);
    }

    private void initVideoView(View rootView,String _videoPath){
        Log.e("ceshi", "onComplete: 提示：视频界面加载结束");

        videoPlayer = rootView.findViewById(R.id.video_player);
        videoPlayer.setHeight();

        List<TeaPreviewSubTitleBean> teaPreviewSubTitleBeans = previewResInfoBean.getSubTitleList();

        // The player gets the timed data of the first subtitle list that has any entries; if no
        // list has entries, none is set.
        for (TeaPreviewSubTitleBean teaPreviewSubTitleBean : teaPreviewSubTitleBeans){
            List<VideoData> videoDataList = teaPreviewSubTitleBean.getSubTitleInfoList();
            if (videoDataList != null && videoDataList.size() >0){
                videoPlayer.setVideoDataList(videoDataList);
                break;
            }
        }

        videoPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            if (orientationUtils != null) {
                orientationUtils.resolveByClick(getActivity());
            } else {
                orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
                orientationUtils.resolveByClick(getActivity());
            }
        });
        // Reuses the fullscreen toggle, then resets the utils to screen type 1 and land flag 0.
        videoPlayer.getBackButton().setOnClickListener(v -> {
            videoPlayer.getFullscreenButton().performClick();
            if (orientationUtils != null){
                orientationUtils.setScreenType(1);
                orientationUtils.setIsLand(0);
            }
        });

        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);

        // Each subtitle index change is broadcast as an event carrying that index, so subscribers
        // need no reference to this fragment.
        videoPlayer.setmVideoSubTitleChangeCallBack(subTitleIndex ->{
            TeaSubtitlesLocationEventBean subtitlesLocationEventBean = new TeaSubtitlesLocationEventBean();
            subtitlesLocationEventBean.setPosition(subTitleIndex);
            EventBus.getDefault().post(subtitlesLocationEventBean);
        });

        videoPlayer.setUp(_videoPath, true, "");
    }

    /**
     * With fewer than two subtitle lists and no references, the whole row is hidden and no
     * listeners are set. Otherwise an empty reference list makes its button INVISIBLE, so it keeps
     * its space. A single subtitle list hides the subtitle button with GONE. Both buttons still
     * get this fragment as click listener. Example: 1 list and 3 references leave only the
     * reference button visible.
     */
    private void initTools(View rootView){

        List<TeaPreviewSubTitleBean> teaPreviewSubTitleBeans = previewResInfoBean.getSubTitleList();
        List<ReferenceBean> referenceList = previewResInfoBean.getReferenceList();
        if (teaPreviewSubTitleBeans.size() < 2 && referenceList.size() == 0){

            View viewLL = rootView.findViewById(R.id.ll_subtitle_reference);
            viewLL.setVisibility(View.GONE);
            return;
        }

        if (referenceList.size() == 0){
            View viewReference = rootView.findViewById(R.id.tv_reference_music);
            viewReference.setVisibility(View.INVISIBLE);
        }

        if (teaPreviewSubTitleBeans.size() < 2){
            View viewSubTitle = rootView.findViewById(R.id.img_word);
            viewSubTitle.setVisibility(View.GONE);
        }

        View viewSubtitles = rootView.findViewById(R.id.img_word);
        viewSubtitles.setOnClickListener(this);

        View viewReference = rootView.findViewById(R.id.tv_reference_music);
        viewReference.setOnClickListener(this);
    }

    /**
     * Hides the current subtitle child and shows or creates the one tagged with position. Subtitle
     * type 0 creates the highlight fragment and any other type the normal one. Repeating the
     * current position does nothing; a position outside the list throws from get.
     */
    private void loadSubTitlesFragment(int position){

        if (position == choiceIndex){
            return;
        }

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        // Read before choiceIndex changes, so it is the outgoing child, which is only hidden here
        // and not paused.
        Fragment popFragment = childFragmentManager.findFragmentByTag(choiceIndex + "");
        choiceIndex = position;

        if (null != popFragment) {
            ft.hide(popFragment);
        }

        List<TeaPreviewSubTitleBean> sendSubtitleBeanList = previewResInfoBean.getSubTitleList();

        Log.e("12321", "subCoursewareList:" + sendSubtitleBeanList.size());
        TeaPreviewSubTitleBean sendSubtitleBean = sendSubtitleBeanList.get(position);
        Fragment fragment = childFragmentManager.findFragmentByTag(position + "");
        if (null == fragment) {

            Fragment simpleBaseFragment;
            if (sendSubtitleBean.getSubTitleType() == 0){
                simpleBaseFragment = TeaPreviewVideoHighLightSubtitlesFragment.getInstance(position,false);
            }else {
                simpleBaseFragment = TeaPreviewVideoNormalSubtitlesFragment.getInstance(position);
            }
            ft.add(R.id.frame_layout_video, simpleBaseFragment, position + "");
        } else {
            ft.show(fragment);
        }

        ft.commitAllowingStateLoss();
    }

    private void showSubTitleChangeDialog(){

        Context context = getContext();
        if (context == null || getArguments() == null){
            return;
        }

        List<TeaPreviewSubTitleBean> teaPreviewSubTitleBeans = previewResInfoBean.getSubTitleList();

        // Returns early without a context or arguments. The dialog gets the list count minus one
        // (e.g. 3 lists give 2) and the previous choice, and reports back a type and a position.
        DialogManager.getInstance()
                .showSubTitleChoiceDialog(context,
                        true,
                        teaPreviewSubTitleBeans.size() - 1,
                        lastChoiceType, lasChoicePosition, (choiceType, choicePosition) -> {
                    lastChoiceType = choiceType;
                    lasChoicePosition = choicePosition;
                    // Loads the child at the sum of the two values, e.g. type 1 and position 1
                    // load list 2; the sum must stay below the list size or get throws.
                    loadSubTitlesFragment(lastChoiceType + lasChoicePosition);
                });
    }

    @Override
    public void onClick(View view) {
        // Ignores clicks within 500 ms of the last one, tracked in the inherited clickSubTime.
        if (System.currentTimeMillis() - clickSubTime < 500)
            return;
        clickSubTime = System.currentTimeMillis();
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.img_word){
            showSubTitleChangeDialog();
        }else if (id == R.id.tv_reference_music){
            ResourceOriginDialog.showResourceRefrenceDialog(getContext(),previewResInfoBean.getReferenceList());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every video held by GSYVideoManager, not only this fragment's player.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(videoPlayer == null){
            return;
        }
        // Before the view is set up there is no player and the change is ignored.
        videoPlayer.onConfigurationChanged(getActivity());
    }

    public TeaPreviewSubTitleBean getPreviewSubTitleBean(int position){
        return previewResInfoBean.getSubTitleList().get(position);
    }

    /**
     * When the player is prepared, this seeks to progress and resumes playback before returning
     * true. Otherwise it changes nothing and returns false.
     */
    public boolean isVideoPrepared(int progress){
        if (videoPlayer == null){
            return false;
        }

        boolean isPrepared = videoPlayer.isPrepared();
        if (isPrepared){
            videoPlayer.seekTo(progress);
            videoPlayer.onVideoResume();
        }

        return isPrepared;
    }

    /**
     * When the utils report screen type 0, this leaves that mode by clicking the fullscreen button
     * and returns true; otherwise it returns false.
     */
    public boolean isFullScreen(){
        if (orientationUtils != null
                && orientationUtils.getScreenType() == 0){
            videoPlayer.getFullscreenButton().performClick();
            return true;
        }
        return false;
    }

    /**
     * Does nothing before the player is set up, as when onPause runs before onViewCreated.
     */
    public void pauseVideo(){
        if (videoPlayer != null){
            videoPlayer.onVideoPause();
        }
    }
}
