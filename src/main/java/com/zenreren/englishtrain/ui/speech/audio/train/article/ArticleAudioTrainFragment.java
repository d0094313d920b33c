/*
 * Shows every sentence of an article as a scrolling list, highlights the one being trained and
 * drives the practice controls below it. When the view is created it copies the sentence list,
 * current position, train state and bubble number from the host SpeechTrainAudioDetailsActivity.
 * It builds OneSentenceTrainAdapter with those values and scrolls the current sentence into view
 * once the first layout is done. Later the activity pushes changes in through updateTrainState,
 * updateReadingProgress and showPlayState. Taps on rows and buttons go back to the activity, and
 * both kinds share one 500 ms guard against repeated taps.
 */
package com.zenreren.englishtrain.ui.speech.audio.train.article;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.audio.train.SpeechTrainAudioDetailsActivity;
import com.zenreren.englishtrain.ui.speech.audio.train.bean.AudioTrainBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

public class ArticleAudioTrainFragment extends BaseFragment implements OnItemClickListener {

    private OneSentenceTrainAdapter mAdapter;
    private SeekBar seekBar;

    /**
     * This is the same list object the host activity returns, and it stays null when the host is
     * not SpeechTrainAudioDetailsActivity.
     */
    private List<AudioTrainBean> trainDataList;

    private int currentTrainPosition;
    private int currentTrainState;
    /**
     * This number is printed in the current row's bubble: it is part of a prompt in states below 3
     * and the score from state 3 on.
     */
    private int showNumber;

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_audio_train_article;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
            trainDataList = ((SpeechTrainAudioDetailsActivity) getActivity()).getAudioTrainListData();
        }
        if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
            currentTrainPosition = ((SpeechTrainAudioDetailsActivity) getActivity()).getCurrentTrainSentencePosition();
        }
        if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
            currentTrainState = ((SpeechTrainAudioDetailsActivity) getActivity()).getCurrentTrainState();
        }
        if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
            showNumber = ((SpeechTrainAudioDetailsActivity) getActivity()).getShowNumber();
        }

        // With no sentences the views are never wired up, so mAdapter and seekBar stay null and
        // updateTrainState and updateReadingProgress return early.
        if (trainDataList == null || trainDataList.size() == 0) {
            return;
        }

        initView();
    }

    private void initView() {
        RecyclerView recycler_view = convertView.findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.addItemDecoration(new SpacingItemDecoration(-15));
        mAdapter = new OneSentenceTrainAdapter(trainDataList, currentTrainPosition, currentTrainState, showNumber, this);
        recycler_view.setAdapter(mAdapter);
        // Scrolling needs laid-out children, so autoScroll waits for the first pre-draw. The
        // listener removes itself so that it runs only once, and returning false cancels that
        // frame's draw.
        recycler_view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                recycler_view.getViewTreeObserver().removeOnPreDrawListener(this);
                autoScroll();
                return false;
            }
        });
        seekBar = convertView.findViewById(R.id.seekBar);
        // The bar only displays progress set by updateReadingProgress, and the user cannot drag
        // it.
        seekBar.setEnabled(false);
        convertView.findViewById(R.id.img_souncd_state).setOnClickListener(this);
        convertView.findViewById(R.id.img_last).setOnClickListener(this);
        convertView.findViewById(R.id.img_next).setOnClickListener(this);
        convertView.findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * Stores the values so a later autoScroll uses the new position, then rebinds the list. Before
     * the list is built, only the fields change.
     */
    public void updateTrainState(int currentTrainPosition, int currentTrainState, int showNumber) {
        this.currentTrainPosition = currentTrainPosition;
        this.currentTrainState = currentTrainState;
        this.showNumber = showNumber;
        if (mAdapter == null) {
            return;
        }
        mAdapter.updateTrainState(currentTrainPosition, currentTrainState, showNumber);
    }

    @Override
    public void onItemClick(int position) {
        // Shares clickSubTime with onClick, so any row or button tap within 500 ms of the last
        // accepted tap is dropped.
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
            Log.e("qwq", "onItemClick:" + position);
            ((SpeechTrainAudioDetailsActivity) getActivity()).jumpAimSentenceTrain(position);
        }
    }

    /**
     * Brings the current sentence near the top third of the list. If it lies above the visible
     * rows, it scrolls to a row half a screen of rows earlier. If it is visible, it scrolls by
     * pixels so its top ends a third of the way down. Otherwise it scrolls to a row half a screen
     * later, capped at the last row.
     */
    public void autoScroll() {
        if (convertView == null || getContext() == null) {
            return;
        }
        RecyclerView recycler_view = convertView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager layoutManager = recycler_view.getLayoutManager();
        int scrollIndex = 0;
        int currentPosition = currentTrainPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstPosition = manager.findFirstVisibleItemPosition();
            int lastPosition = manager.findLastVisibleItemPosition();
            // Example: first 2 and last 8 give offset 3. Position 0 targets -3, which is clamped
            // to 0. Position 5 uses child 3. Position 8 or beyond targets the position plus 3,
            // capped at size - 1.
            int offset = (lastPosition - firstPosition) / 2;
            if (currentPosition < firstPosition) {
                scrollIndex = currentPosition - offset;
                recycler_view.smoothScrollToPosition(Math.max(scrollIndex, 0));
            } else if (currentPosition < lastPosition) {
                recycler_view.smoothScrollBy(0, recycler_view.getChildAt(currentPosition - firstPosition).getTop() - recycler_view.getHeight() / 3);
            } else {
                scrollIndex = currentPosition + offset;
                recycler_view.smoothScrollToPosition(scrollIndex >= trainDataList.size() ? trainDataList.size() - 1 : scrollIndex);
            }
        }
    }

    public void updateReadingProgress(int wordPosition, int size) {
        if (seekBar == null) {
            return;
        }
        // Progress is the word index and max is the word count, so word 4 of 12 fills a third of
        // the bar.
        seekBar.setProgress(wordPosition);
        seekBar.setMax(size);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        int id = view.getId();
        // The sound button always switches to the start icon, then asks the activity to show its
        // pause dialog.
        if (id == R.id.img_souncd_state) {
            showPlayState(true);
            if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
                ((SpeechTrainAudioDetailsActivity) getActivity()).showPauseDialog();
            }
        } else if (id == R.id.img_last) {
            if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
                ((SpeechTrainAudioDetailsActivity) getActivity()).startLastSentenceTrain();
            }
        } else if (id == R.id.img_next) {
            if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
                ((SpeechTrainAudioDetailsActivity) getActivity()).startNextSentenceTrain();
            }
        } else if (id == R.id.tv_submit) {
            if (getActivity() instanceof SpeechTrainAudioDetailsActivity) {
                ((SpeechTrainAudioDetailsActivity) getActivity()).showSubmitDialog();
            }
        }
    }

    /**
     * true selects the start icon and false the pause icon. Nothing happens once the view is gone.
     */
    public void showPlayState(boolean isPlay) {
        if (convertView == null) {
            return;
        }
        ImageView imgSouncdState = convertView.findViewById(R.id.img_souncd_state);
        imgSouncdState.setImageResource(isPlay ? R.mipmap.fsbl_icon_bottom_start : R.mipmap.fsbl_icon_bottom_pause);
    }
}
