/*
 * Static helpers that let code holding only a Fragment or Activity reach methods of specific
 * preview screens. Each one checks the runtime type with instanceof, casts, and forwards the call.
 * For any other type, or null, it does nothing. Pausing goes to audio, video or paper fragments,
 * study time goes only to paper fragments, and the guide map and answer score go to
 * PreviewTaskDetailsActivity.
 */
package com.zenreren.lessonPlan.preview.ui.details.helper;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.details.fragment.audio.PreviewAudioFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.paper.PreviewPaperFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.video.PreviewVideoFragment;

/**
 * 描述：一些辅助fragment业务的Helper类
 */
public class PreviewFragmentHelper {

    /**
     * 功能：暂停fragment中的播放
     */
    public static void onPauseInFragment(Fragment fragment) {
        // The audio and paper branches call pauseMedia, while the video branch calls pauseVideo.
        if (fragment instanceof PreviewAudioFragment) {
            ((PreviewAudioFragment) fragment).pauseMedia();
        } else if (fragment instanceof PreviewVideoFragment) {
            ((PreviewVideoFragment) fragment).pauseVideo();
        } else if (fragment instanceof PreviewPaperFragment) {
            ((PreviewPaperFragment) fragment).pauseMedia();
        }
    }

    /**
     * 显示学习指南图
     */
    public static void showGuideMap(Activity activity) {
        if (activity instanceof PreviewTaskDetailsActivity) {
            ((PreviewTaskDetailsActivity) activity).showGuideMapPopup();
        }
    }

    /**
     * For fragments that are not PreviewPaperFragment, the study time is discarded.
     */
    public static void synResStudyTimeSave(Fragment fragment, int studyTime) {
        if (fragment instanceof PreviewPaperFragment) {
            ((PreviewPaperFragment) fragment).synStudyTime(studyTime);
        }
    }

    /**
     * Outside PreviewTaskDetailsActivity, no score is shown.
     */
    public static void showPaperAnswerScore(Activity activity) {
        if (activity instanceof PreviewTaskDetailsActivity) {
            ((PreviewTaskDetailsActivity) activity).showStuAnswerScore();
        }
    }
}
