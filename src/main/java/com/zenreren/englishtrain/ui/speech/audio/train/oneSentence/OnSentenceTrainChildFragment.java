/*
 * Shows one page of the sentence-by-sentence training pager. onViewCreated reads the page index
 * from the arguments and fetches that page's AudioTrainBean from the parent
 * OneSentenceTrainFragment. It then puts in one state child fragment chosen by the bean's train
 * state. Each state child is tagged with its state number as text. The update methods look a child
 * up by the bean's current state tag and forward a call only when the found child has the expected
 * type. changeFragmentState runs the selection again after the bean's state has been changed
 * elsewhere.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state.OneSentenceTrainReadingStateFragment;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state.OneSentenceTrainRecordingStateFragment;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state.OneSentenceTrainResultStateFragment;
import com.zenreren.englishtrain.ui.speech.audio.train.oneSentence.state.OneSentenceTrainUnStartStateFragment;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 一句一句听音频交互模式的单个句子收听模式Fragment
 *
 * 该界面下对应的四个状态界面为：
 * 初始化，还未开始阅读状态：{@link OneSentenceTrainUnStartStateFragment}
 * 第一遍阅读，时间显示：{@link OneSentenceTrainReadingStateFragment}
 * 录音状态，波浪展示：{@link OneSentenceTrainRecordingStateFragment}
 * 播放状态，相似度显示：{@link OneSentenceTrainResultStateFragment}
 *
 */
public class OnSentenceTrainChildFragment extends BaseFragment {

    /**
     * 当前纲要对应的数据
     */
    private AudioTrainBean audioTrainBean;

    /**
     * The position is stored under the key "index", and onViewCreated reads the same key back, so
     * both places must use the same key.
     */
    public static Fragment getInstance(int orderIndex){
        Fragment fragment = new OnSentenceTrainChildFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index",orderIndex);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_one_sentence_train_child;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(getArguments() != null){
            // The bean is resolved only when this fragment sits inside OneSentenceTrainFragment,
            // which is the host its ViewPager2 adapter uses; any other parent leaves
            // audioTrainBean null.
            if(getParentFragment() instanceof OneSentenceTrainFragment){
                //获得父组件，所有数据，和就是哪个索引
                int index = getArguments().getInt("index");
                //得到对应数据
                audioTrainBean = ((OneSentenceTrainFragment) getParentFragment()).getAudioTrainBean(index);
            }
        }
        // With no bean, no state child is added, and every update method below returns early as
        // well.
        if(audioTrainBean == null) return;
        iniFragment(audioTrainBean.getTrainState());
    }

    /**
     * 根据state，初始化加载对应的UI页面
     * @param stateType
     */
    private void iniFragment(int stateType){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragmentNow;
        // State mapping: 1 is reading, 2 and 3 are both recording, 4 is result, and any other
        // value, for example 0, falls to the unstarted screen.
        switch (stateType){
            case 1:
            {
                fragmentNow = OneSentenceTrainReadingStateFragment.getInstance();
                break;
            }
            case 2:
            case 3:
            {
                fragmentNow = OneSentenceTrainRecordingStateFragment.getInstance();
                break;
            }
            case 4:
            {
                fragmentNow = OneSentenceTrainResultStateFragment.getInstance();
                break;
            }

            default:
                fragmentNow = OneSentenceTrainUnStartStateFragment.getInstance();
        }
        // replace removes whatever state child is already in the container, so only one is ever
        // shown; the tag is the state number as text (state 3 gives "3"), which the update methods
        // depend on.
        transaction.replace(R.id.frame_layout_child_sentence,fragmentNow,""+stateType);
        // commitAllowingStateLoss lets a state switch go through even after the fragment's state
        // has been saved, at the cost of that change possibly not being restored.
        transaction.commitAllowingStateLoss();
    }

    public AudioTrainBean getAudioTrainBean() {
        return audioTrainBean;
    }

    public void updateRecodingStyle(int time, int totalTime, int state) {
        if(audioTrainBean == null) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        // The tag comes from the bean's current state, so if the state was changed but
        // changeFragmentState has not run yet, the lookup misses (the tag differs) and the update
        // is skipped.
        Fragment fragment = fragmentManager.findFragmentByTag(audioTrainBean.getTrainState()+"");
        if(fragment instanceof OneSentenceTrainRecordingStateFragment){
            ((OneSentenceTrainRecordingStateFragment) fragment).updateRecodingStyle(time,totalTime,state);
        }
    }

    public void updateVolumeAnima(int volume) {
        if(audioTrainBean == null) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        // Volume samples only reach the recording child, that is, in states 2 or 3.
        Fragment fragment = fragmentManager.findFragmentByTag(audioTrainBean.getTrainState()+"");
        if(fragment instanceof OneSentenceTrainRecordingStateFragment){
            ((OneSentenceTrainRecordingStateFragment) fragment).updateVolumeAnima(volume);
        }
    }

    public void updateReadingProgress(int totalTime, int timeTotal) {
        if(audioTrainBean == null) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(audioTrainBean.getTrainState()+"");
        // Reading progress only reaches the child shown for state 1.
        if(fragment instanceof OneSentenceTrainReadingStateFragment){
            ((OneSentenceTrainReadingStateFragment) fragment).updateReadingProgress(totalTime,timeTotal);
        }
    }

    public void updateRecordPlayProgress(int time, int totalTime) {
        if(audioTrainBean == null) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(audioTrainBean.getTrainState()+"");
        // Playback progress of the recording only reaches the result child shown for state 4.
        if(fragment instanceof OneSentenceTrainResultStateFragment){
            ((OneSentenceTrainResultStateFragment) fragment).updateRecordPlayProgress(time,totalTime);
        }
    }

    /**
     * 改变fragment的状态
     */
    public void changeFragmentState() {
        // Even when the state is unchanged, a fresh child instance replaces the old one, which
        // resets that screen's UI.
        iniFragment(audioTrainBean.getTrainState());
    }
}
