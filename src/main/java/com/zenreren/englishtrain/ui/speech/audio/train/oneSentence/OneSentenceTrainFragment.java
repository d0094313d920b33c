/*
 * Pages through every training sentence with a ViewPager2, one OnSentenceTrainChildFragment per
 * item, using the data list taken from the hosting SpeechTrainAudioDetailsActivity. Each child
 * pulls its bean through getAudioTrainBean(index), so the list must be loaded before the adapter
 * creates pages. A page selection is reported to the activity: the order index is updated first,
 * then training is reset. The activity's progress, volume and state-change calls come in through
 * the public update methods. They are routed to the child of the current page, which is found by
 * the tag that ViewPager2 gives its fragments. The play/pause, submit and next-sentence buttons
 * are handled in onClick with a 500 ms debounce.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.oneSentence;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.SpeechTrainAudioDetailsActivity;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * 一句一句听的训练界面，由ViewPage2 剥fragment组成
 * 每一个fragment由{@link OnSentenceTrainChildFragment} 组成
 *
 */
public class OneSentenceTrainFragment extends BaseFragment {

    /**
     * 所有的数据，所有纲要页面
     */
    private List<AudioTrainBean> trainDataList;

    /**
     * Stays null until initViewPager runs, and the page-change methods check for that.
     */
    private ViewPager2 viewPager;

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_audio_train_one_by_one;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initData();
    }

    /**
     * 获取到所有的数据
     */
    private void initData(){
        // The list is only taken from this activity; under any other host it stays null and the
        // pager is never set up.
        if(getActivity() instanceof SpeechTrainAudioDetailsActivity){
            trainDataList = ((SpeechTrainAudioDetailsActivity)getActivity()).getAudioTrainListData();
        }
        // For a null or empty list no adapter is set and viewPager stays null, so
        // getCurrentFragment returns null and every update call does nothing.
        if(trainDataList == null || trainDataList.size() == 0) return;
        //初始化ViewPager
        initViewPager();

    }

    /**
     * Holds the last page reported to the activity; starting at -1 lets the first selection,
     * position 0, pass the duplicate check.
     */
    private int currentIndex = -1;

    /**
     * 初始化viewPager
     */
    private void initViewPager() {
        View view = getView();
        if(view == null) return;
        viewPager = view.findViewById(R.id.viewpager);
        // The adapter is bound to this fragment, so its pages live in getChildFragmentManager(),
        // which is where getCurrentFragment and changePage search.
        FragmentStateAdapter adapter = new FragmentStateAdapter(OneSentenceTrainFragment.this) {
            @Override
            public Fragment createFragment(int position) {
                //创建fragment示例，传递当前的索引
                return OnSentenceTrainChildFragment.getInstance(position);
            }

            @Override
            public int getItemCount() {
                // The count is read from the list on each call.
                return trainDataList.size();
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.e("qwq","1onPageSelected+"+position);

                // Repeated notifications for the page already reported are ignored, so the
                // activity is not told to reset twice for the same page.
                if(currentIndex == position) return;

                currentIndex = position;

                // Order matters here: the activity first learns the new index and only then resets
                // training for it.
                Log.e("qwq","2onPageSelected+"+position);
                //回调当前说的是什么，以及当前排在哪里
                if(getActivity() instanceof SpeechTrainAudioDetailsActivity){
                    ((SpeechTrainAudioDetailsActivity)getActivity()).updateOrderIndex(position);

                    Log.e("qwq","onPageSelected 回调触发了");
                    //重置训练状态
                    ((SpeechTrainAudioDetailsActivity)getActivity()).resetTrain();
                }
            }
        });


        // All three buttons go to this fragment's onClick.
        convertView.findViewById(R.id.img_train_play_or_pause).setOnClickListener(this);
        convertView.findViewById(R.id.tv_submit).setOnClickListener(this);
        convertView.findViewById(R.id.tv_next_sentence).setOnClickListener(this);

    }

    /**
     * No bounds check: index comes from an adapter position, which is below trainDataList.size().
     */
    public AudioTrainBean getAudioTrainBean(int index){
        return trainDataList.get(index);
    }

    /**
     * Each update method forwards to the current page's child and does nothing while no child can
     * be resolved.
     */
    public void updateRecodingStyle(int time, int totalTime, int sentence) {
        if(getCurrentFragment() != null){
            getCurrentFragment().updateRecodingStyle(time,totalTime,sentence);
        }
    }

    public void updateVolumeAnima(int toInt) {
        if(getCurrentFragment() != null){
            getCurrentFragment().updateVolumeAnima(toInt);
        }
    }

    public void updateReadingProgress(int totalTime, int timeTotal) {
        if(getCurrentFragment() != null){
            getCurrentFragment().updateReadingProgress(totalTime,timeTotal);
        }
    }

    public void updateRecordPlayProgress(int time, int totalTime) {
        if(getCurrentFragment() != null){
            getCurrentFragment().updateRecordPlayProgress(time,totalTime);
        }
    }

    /**
     * 改变fragment的状态
     */
    public void changeFragmentState() {
        if(getCurrentFragment() != null){
            getCurrentFragment().changeFragmentState();
        }
    }

    public void changeNextPage(){
        if(viewPager == null) return;
        // A smooth scroll to another page fires onPageSelected, which updates the activity's index
        // and resets training.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    public void changeLastPage(){
        if(viewPager == null) return;
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    public void changePage(int index){
        Log.e("OneSentenceTrainFragment","重置 changePage"+index);
        // Jumps without animation, then rebuilds the state view of every attached page child, not
        // only the current one, so neighbouring pages kept in memory also match their beans.
        viewPager.setCurrentItem(index,false);
        for (Fragment s : getChildFragmentManager().getFragments()) {
            if(s instanceof OnSentenceTrainChildFragment){
                ((OnSentenceTrainChildFragment) s).changeFragmentState();
            }
        }
    }

    /**
     * 获取当前的fragment，然后可以驱动fragment的UI变化
     */
    private OnSentenceTrainChildFragment getCurrentFragment(){
        if(viewPager == null || viewPager.getAdapter() == null) return null;
        // FragmentStateAdapter tags each page fragment "f" plus its item id, and the default item
        // id equals the position, so page 0 is found under "f0".
        long itemId = viewPager.getAdapter().getItemId(viewPager.getCurrentItem());
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fragmentByTag = fragmentManager.findFragmentByTag("f" + itemId);
        if(fragmentByTag != null && fragmentByTag instanceof OnSentenceTrainChildFragment){
            return (OnSentenceTrainChildFragment) fragmentByTag;
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Debounce: a click within 500 ms of the last accepted click is dropped; for example,
        // after a click accepted at 1000 ms, one at 1300 ms is ignored and one at 1600 ms is
        // handled.
        if (System.currentTimeMillis() - clickSubTime < 500) return;//防抖
        clickSubTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.tv_submit) {
            if(getActivity() instanceof SpeechTrainAudioDetailsActivity){
                ((SpeechTrainAudioDetailsActivity)getActivity()).showSubmitDialog();
            }
        } else if (id == R.id.tv_next_sentence) {
            if(getActivity() instanceof SpeechTrainAudioDetailsActivity){
                ((SpeechTrainAudioDetailsActivity)getActivity()).startNextSentenceTrain();
            }
        } else if (id == R.id.img_train_play_or_pause) {
            // The play icon is set before the activity is asked to show its pause dialog.
            showPlayState(true);
            if(getActivity() instanceof SpeechTrainAudioDetailsActivity){
                ((SpeechTrainAudioDetailsActivity)getActivity()).showPauseDialog();
            }
        }
    }


    /**
     * 展示是否是播放的UI样式
     * @param isPlay
     */
    public void showPlayState(boolean isPlay){
        if(convertView == null) return;
        ImageView imgTrainPlayOrPause = convertView.findViewById(R.id.img_train_play_or_pause);
        // true shows the play icon, false shows the pause icon.
        imgTrainPlayOrPause.setImageResource(isPlay ? R.mipmap.et_icon_listen_train_play : R.mipmap.et_listen_train_pause);

    }
}
