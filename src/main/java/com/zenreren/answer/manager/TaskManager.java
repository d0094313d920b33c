/*
 * Sets up the exam paper screen and then forwards commands to it. Each load method writes the task
 * control bean, a null skip target and the exam data into static ConstantBean state. It then
 * replaces a container with a new PaperFragment under a fresh random tag. Every other method looks
 * the fragment up by that latest tag and forwards the call. If the fragment cannot be found, they
 * do nothing or return a default, so a load method has to run first on the same FragmentManager.
 */
package com.zenreren.answer.manager;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.answer.model.ConstantBean;
import com.zenreren.answer.model.bean.ExamViewBean;
import com.zenreren.answer.model.bean.ImgAnswerCallBackBean;
import com.zenreren.answer.model.bean.Type;
import com.zenreren.answer.model.entity.IndexBean;
import com.zenreren.answer.model.entity.TaskControlBean;
import com.zenreren.answer.ui.paper.PaperFragment;

import java.util.List;
import java.util.UUID;

import kotlin.Triple;

import org.zenreren.soft.input.pinyin.PinyinUtil;

public class TaskManager {
    /**
     * Null until a load method runs; each load replaces it, so this manager reaches only the most
     * recently loaded fragment.
     */
    private String tag;

    /**
     * Initialises pinyin input support for the activity, tied to the given lifecycle owner.
     */
    public void initPinyin(Activity activity, LifecycleOwner lifecycleOwner) {
        PinyinUtil.init(activity, lifecycleOwner);
    }

    /**
     * Same set-up as the activity overload, but anchored on a content view.
     */
    public void initPinyin(View contentView, LifecycleOwner lifecycleOwner) {
        PinyinUtil.init(contentView, lifecycleOwner);
    }

    /**
     * Wraps the type list in a fresh ExamViewBean. The transaction is committed asynchronously and
     * is allowed after state saving, so a lookup made straight afterwards may not find the
     * fragment yet.
     */
    public void loadTaskFragment(FragmentManager fragmentManager, TaskControlBean taskControlBean /* 传入任务控制的对象 */,
                                 List<? extends Type> typeList /* 传入列表View的数据类型 */, int container /* 传入容器的ID */) {
        tag = UUID.randomUUID().toString();
        // These static writes replace whatever an earlier load stored, so only one paper's control
        // object and data are held at a time.
        ConstantBean.Companion.setTaskControlBean(taskControlBean);
        ConstantBean.Companion.setSkipToAimIndexBean(null);
        ExamViewBean examViewBean = new ExamViewBean();
        examViewBean.setTypeList(typeList);
        ConstantBean.Companion.setConstantExamBean(examViewBean);
        // 启动 PaperFragment 承接所有数据显示
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment taskFragment = new PaperFragment();
        fragmentTransaction.replace(container, taskFragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Takes an already built ExamViewBean and stores it as it is, instead of building one from a
     * type list.
     */
    public void loadTaskFragment(FragmentManager fragmentManager, TaskControlBean taskControlBean /* 传入任务控制的对象 */,
                                 ExamViewBean constantBean /* 传入试卷View的数据 */, int container /* 传入容器的ID */) {
        tag = UUID.randomUUID().toString();
        // 设置任务控制的静态对象、跳转参数对象以及所有数据内容
        ConstantBean.Companion.setTaskControlBean(taskControlBean);
        ConstantBean.Companion.setSkipToAimIndexBean(null);
        ConstantBean.Companion.setConstantExamBean(constantBean);
        // 启动 PaperFragment 承接所有数据显示
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment taskFragment = new PaperFragment();
        fragmentTransaction.replace(container, taskFragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Same as the type-list overload, but the container id comes from PinyinUtil rather than from
     * the caller.
     */
    public void loadTaskFragment(FragmentManager fragmentManager, TaskControlBean taskControlBean /* 传入任务控制的对象 */,
                                 List<? extends Type> typeList /* 传入列表View的数据类型 */) {
        tag = UUID.randomUUID().toString();
        ConstantBean.Companion.setTaskControlBean(taskControlBean);
        ConstantBean.Companion.setSkipToAimIndexBean(null);
        ExamViewBean examViewBean = new ExamViewBean();
        examViewBean.setTypeList(typeList);
        ConstantBean.Companion.setConstantExamBean(examViewBean);
        // 启动 PaperFragment 承接所有数据显示
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment taskFragment = new PaperFragment();
        fragmentTransaction.replace(PinyinUtil.getAnswerContentId(), taskFragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Uses a prepared ExamViewBean and the PinyinUtil answer container id.
     */
    public void loadTaskFragment(FragmentManager fragmentManager, TaskControlBean taskControlBean /* 传入任务控制的对象 */,
                                 ExamViewBean constantBean /* 传入试卷View的数据 */) {
        tag = UUID.randomUUID().toString();
        // 设置任务控制的静态对象、跳转参数对象以及所有数据内容
        ConstantBean.Companion.setTaskControlBean(taskControlBean);
        ConstantBean.Companion.setSkipToAimIndexBean(null);
        ConstantBean.Companion.setConstantExamBean(constantBean);
        // 启动 PaperFragment 承接所有数据显示
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment taskFragment = new PaperFragment();
        fragmentTransaction.replace(PinyinUtil.getAnswerContentId(), taskFragment, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /*-------------- 以下可以做自定义操作 --------------------*/


    public void showPaperAnswerSheetDialog(FragmentManager fragmentManager) {
        // This lookup-and-forward pattern repeats below: if the tag is null or the fragment is
        // missing or of another type, the call does nothing.
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).showAnswerSheetDialog();
        }
    }

    public void closePaperAnswerSheetDialog(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).closeAnswerSheetDialog();
        }
    }

    public void closeAllPaperAudioPlay(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).closeAllAudioPlay();
        }
    }

    /**
     * Returns (0, 0, 0) when no PaperFragment is found, so callers cannot tell that case apart
     * from a real first position.
     */
    public Triple<Integer, Integer, Integer> getCurrentIndex(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            return ((PaperFragment) aimFragment).getCurrentIndex();
        } else {
            return new Triple<>(0, 0, 0);
        }
    }

    /**
     * Falls back to a newly constructed IndexBean when the fragment is absent.
     */
    public IndexBean getAllRealIndex(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            return ((PaperFragment) aimFragment).getAllRealIndex();
        } else {
            return new IndexBean();
        }
    }

    /**
     * Forwards all four indices with both trailing flags set to false.
     */
    public void skipToAimFragment(FragmentManager fragmentManager, int primaryIndex, int bigIndex, int midIndex, int smallIndex) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).skipToAimFragment(primaryIndex, bigIndex, midIndex, smallIndex, false, false);
        }
    }

    /**
     * Moves using only the primary index, with the other indices at 0 and the first flag set to
     * true.
     */
    public void skipToAimLeardFragment(FragmentManager fragmentManager, int primaryIndex) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).skipToAimFragment(primaryIndex, 0, 0, 0, true, false);
        }
    }

    public void autoPlayAudio(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).autoPlayAudio();
        }
    }

    /**
     * needCountTimer is passed through unchanged along with the four indices.
     */
    public void updateChildAnswerCountdown(FragmentManager fragmentManager, int primaryIndex, int bigIndex, int midIndex, int smallIndex, boolean needCountTimer) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).updateChildAnswerCountdown(primaryIndex, bigIndex, midIndex, smallIndex, needCountTimer);
        }
    }

    /**
     * secondIndex and isPlay are forwarded as given to the fragment's audio state update.
     */
    public void updateQuesAudioPlayState(FragmentManager fragmentManager, int primaryIndex, int secondIndex, boolean isPlay) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).updateQuesAudioPlayState(primaryIndex, secondIndex, isPlay);
        }
    }

    public void closeAudioAnswerProcess(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).closeAudioAnswerProcess();
        }
    }

    public void updateImgAnswerCallBack(FragmentManager fragmentManager, ImgAnswerCallBackBean imgAnswerCallBackBean) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).updateImgAnswerCallBack(imgAnswerCallBackBean);
        }
    }

    /**
     * Writes the flag to the global control bean even when no fragment is found, so a later load
     * sees it; without a control bean nothing happens at all.
     */
    public void updateAudioAnswerState(FragmentManager fragmentManager, boolean canAnswer /* true:允许录音 false:禁止录音 */) {
        TaskControlBean taskControlBean = ConstantBean.Companion.getTaskControlBean();
        if (taskControlBean != null) {
            taskControlBean.setEnableAudioAnswer(canAnswer);
            Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
            if (aimFragment instanceof PaperFragment) {
                ((PaperFragment) aimFragment).updateAudioAnswerState(canAnswer);
            }
        }
    }

    /**
     * Forwards the font adjustment to the current paper fragment, if it is present.
     */
    public void adjustFontSize(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).adjustFontSize();
        }
    }

    /**
     * Forwards to the fragment's markQuestion; nothing happens when the fragment cannot be found.
     */
    public void markQuestion(FragmentManager fragmentManager) {
        Fragment aimFragment = fragmentManager.findFragmentByTag(tag);
        if (aimFragment instanceof PaperFragment) {
            ((PaperFragment) aimFragment).markQuestion();
        }
    }

}
