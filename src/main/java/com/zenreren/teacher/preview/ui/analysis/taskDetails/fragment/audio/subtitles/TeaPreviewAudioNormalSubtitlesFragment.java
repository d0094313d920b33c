/*
 * Shows the timed subtitle rows of one entry in a RecyclerView through SrtAdapter. It follows
 * playback by moving the highlight and scrolling as position events arrive on EventBus. Tapping a
 * row seeks the parent audio to that row's start time. It gets its entry from the parent
 * TeaPreviewAudioFragment using the index in its arguments. It registers on EventBus in onCreate
 * and unregisters in onDestroy, so hidden instances still receive events and also follow text size
 * changes.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.subtitles;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewSubTitleBean;
import com.zenreren.teacher.preview.entry.event.TeaSubtitlesLocationEventBean;
import com.zenreren.teacher.preview.entry.event.TeaTxtSizeChangeEventBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.TeaPreviewAudioFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.subtitles.SrtAdapter;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 字幕方式展示
 */

public class TeaPreviewAudioNormalSubtitlesFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SrtAdapter srtAdapter;
    private TeaPreviewSubTitleBean previewSubTitleBean;
    /**
     * Last row highlighted by playback; -1 until the first event.
     */
    private int lastHighIndex = -1;


    public static Fragment getInstance(int position) {
        Fragment fragment = new TeaPreviewAudioNormalSubtitlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_fragment_normal_subtitles;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the argument check, so onDestroy's unregister always has a
        // matching registration.
        EventBus.getDefault().register(this);
        if (getArguments() == null) return;
        int index = getArguments().getInt("position");
        if (getParentFragment() instanceof TeaPreviewAudioFragment) {
            previewSubTitleBean = ((TeaPreviewAudioFragment) getParentFragment()).getPreviewSubTitleBean(index);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an entry, recyclerView and srtAdapter stay null, and the event handlers return
        // early.
        if (previewSubTitleBean == null) return;
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        srtAdapter = new SrtAdapter(getContext(), previewSubTitleBean.getSubTitleInfoList());
        srtAdapter.setOnItemClickListener(position -> {
            if (System.currentTimeMillis() - clickSubTime < 500) return;
            clickSubTime = System.currentTimeMillis();
            // Tapping a row seeks to that row's start; the highlight moves only if the parent
            // reports the player prepared.
            int startTime = previewSubTitleBean.getSubTitleInfoList().get(position).getStartTime();
            if (getParentFragment() instanceof TeaPreviewAudioFragment)
                if (((TeaPreviewAudioFragment) getParentFragment()).isAudioPrepared(startTime)) {
                    srtAdapter.setHighLightIndex(position);
                }

        });
        recyclerView.setAdapter(srtAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtSizeChangeEvent(TeaTxtSizeChangeEventBean eventBean) {
        if (srtAdapter != null)
            srtAdapter.upDateTextSize(eventBean.getTextSize());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubtitlesChangeEvent(TeaSubtitlesLocationEventBean eventBean) {
        // Events can arrive before the view exists or after detaching, so all required state is
        // checked first.
        if (recyclerView == null || layoutManager == null || previewSubTitleBean == null) return;
        if (previewSubTitleBean.getSubTitleInfoList() == null) return;
        if (getContext() == null) return;
        int currentTime = eventBean.getPosition();
        // A negative time, posted on playback completion, resets the highlight and scroll to row
        // 0.
        if (currentTime < 0) {
            scrollToNextShotDate(0);
            return;
        }
        List<VideoData> infoList = previewSubTitleBean.getSubTitleInfoList();
        if (infoList.isEmpty()) return;
        int lastTime = infoList.get(infoList.size() - 1).getStartTime();

        // Any time at or after the last row's start selects the last row, so the loop below only
        // checks the rows before it.
        if (currentTime >= lastTime) {
            scrollToNextShotDate(infoList.size() - 1);
            return;
        }
        // Finds the row i where start(i) <= time < start(i+1). With starts 0, 2000 and 5000, a
        // time of 3000 selects row 1. A time before the first start matches nothing and leaves the
        // highlight unchanged.
        for (int i = 0; i < infoList.size() - 1; i++) {
            VideoData currentInfo = infoList.get(i);
            VideoData nextInfo = infoList.get(i + 1);
            int currentStartTime = currentInfo.getStartTime();
            int nextStartTime = nextInfo.getStartTime();
            if (currentTime >= currentStartTime && currentTime < nextStartTime) {
                scrollToNextShotDate(i);
                return;
            }
        }
    }

    private void scrollToNextShotDate(int position) {
        // Progress ticks repeat the same row many times; skipping an unchanged row avoids
        // restarting the scroll on each tick.
        if (lastHighIndex == position) return;
        if (getContext() == null) return;
        List<VideoData> subTitleInfoList = previewSubTitleBean.getSubTitleInfoList();
        if (subTitleInfoList == null) return;
        srtAdapter.setHighLightIndex(position);
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        int moveToYPx;
        int offset;
        // Target above the visible rows: scroll to five rows before it so it lands below the top.
        // For example, row 12 scrolls to 7, and row 3 scrolls to 0.
        if (position < firstItemPosition) {
            int duration = 5;
            recyclerView.smoothScrollToPosition((position > duration) ? position - duration : 0);
        } else if (position < lastItemPosition) {
            // Child views are indexed from the first visible row, so the target's view is at
            // position minus firstItemPosition.
            View view = recyclerView.getChildAt(position - firstItemPosition);
            moveToYPx = view.getTop();
            // If the row's top is more than 250 dp down, scrolling by top minus 150 dp brings it
            // to about 150 dp from the top.
            if (moveToYPx > ToolsUtils.dip2px(getContext(), 250)) {
                offset = moveToYPx - ToolsUtils.dip2px(getContext(), 150);
                recyclerView.smoothScrollBy(0, offset);
            }
        } else {
            // Target at or past the last visible row: aim half a screen beyond it, capped at the
            // list size. For example, with rows 10 to 20 visible, row 25 aims at 30.
            int visionCount = (lastItemPosition - firstItemPosition) / 2;
            moveToYPx = position + visionCount;
            moveToYPx = Math.min(moveToYPx, subTitleInfoList.size());
            recyclerView.smoothScrollToPosition(moveToYPx);
        }
        lastHighIndex = position;
    }
}
