/*
 * Static helpers that pick the concrete preview fragment by instanceof checks, so callers holding
 * a plain Fragment need no casts; a fragment of any other type is skipped without effect.
 * getResInfoData goes the other way, letting a fragment read its resource entry from the hosting
 * details activity.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.TeaPreviewAudioFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.paper.TeaPreviewPaperFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.TeaPreviewVideoFragment;

public class TeaPreviewFragmentHelper {

    /**
     * Only a paper fragment receives the spent time; for any other fragment type this does
     * nothing.
     */
    public static void synResStudyTimeSave(Fragment targetFragment, int spentTime) {
        if (targetFragment instanceof TeaPreviewPaperFragment) {
            ((TeaPreviewPaperFragment) targetFragment).synStudyTime(spentTime);
        }
    }
    /**
     * The details activity calls this just before hiding the outgoing fragment, so its audio or
     * video stops instead of playing behind the newly shown one.
     */
    public static void onPauseInFragment(Fragment currentFragment) {
        if (currentFragment instanceof TeaPreviewAudioFragment) {
            ((TeaPreviewAudioFragment) currentFragment).pauseMedia();
        } else if (currentFragment instanceof TeaPreviewVideoFragment) {
            ((TeaPreviewVideoFragment) currentFragment).pauseVideo();
        } else if (currentFragment instanceof TeaPreviewPaperFragment) {
            ((TeaPreviewPaperFragment) currentFragment).pauseMedia();
        }
    }

    public static void showGuideMap(Activity activity) {
    }

    public static void showPaperAnswerScore(Activity activity) {
    }

    public static TeaPreviewResInfoBean getResInfoData(Fragment targetFragment, int resIndex) {
        // Yields null when the fragment sits in another activity or is detached, since getActivity
        // is then not this activity type.
        if (targetFragment.getActivity() instanceof TeaPreviewStudentTaskDetailsActivity) {
            return ((TeaPreviewStudentTaskDetailsActivity) targetFragment.getActivity()).getPreviewResInfoBean(resIndex);
        }
        return null;
    }
}
