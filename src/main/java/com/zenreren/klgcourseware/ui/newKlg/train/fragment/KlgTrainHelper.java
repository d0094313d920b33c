/*
 * Static entry points that forward pause, resume and reset to a training page. Any fragment that
 * is not a KlgTrainBaseFragment, including null, fails the instanceof check and is ignored.
 */
package com.zenreren.klgcourseware.ui.newKlg.train.fragment;

import androidx.fragment.app.Fragment;

/**
 * 对当前训练页执行暂停、继续、重新开始；不是训练页时什么都不做
 */
public class KlgTrainHelper {

    public static void pauseCurrentTrain(Fragment fragment) {
        if (fragment instanceof KlgTrainBaseFragment) {
            ((KlgTrainBaseFragment) fragment).pauseTrain();
        }
    }

    public static void resumeCurrentTrain(Fragment fragment) {
        if (fragment instanceof KlgTrainBaseFragment) {
            ((KlgTrainBaseFragment) fragment).resumeTrain();
        }
    }

    public static void resetCurrentTrain(Fragment fragment) {
        if (fragment instanceof KlgTrainBaseFragment) {
            ((KlgTrainBaseFragment) fragment).resetTrain();
        }
    }
}
