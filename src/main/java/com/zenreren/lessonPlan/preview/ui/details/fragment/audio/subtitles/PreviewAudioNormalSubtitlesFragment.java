/*
 * Shows one subtitle entry as a scrolling list of timed lines and keeps the line that matches
 * audio playback highlighted. It registers on EventBus in onCreate and unregisters in onDestroy.
 * Playback positions posted by PreviewAudioFragment reach onSubtitlesChangeEvent, which finds the
 * line whose time span holds the position. scrollToNextShotDate then highlights that line and
 * scrolls it into view. Tapping a line asks the parent to seek to that line's start time, and
 * text-size events resize the list's text.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.audio.subtitles;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgijklib.data.VideoData;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.event.SubtitlesLocationEventBean;
import com.zenreren.lessonPlan.preview.entity.event.TxtSizeChangeEventBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewSubTitleBean;
import com.zenreren.lessonPlan.preview.ui.details.fragment.audio.PreviewAudioFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.video.subtitles.SrtAdapter;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewAudioNormalSubtitlesFragment extends BaseFragment {

    private PreviewSubTitleBean previewSubTitleBean;
    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private SrtAdapter srtAdapter;

    /**
     * The last index highlighted by playback, -1 at start. Repeated positions within the same line
     * then skip the redundant highlight and scroll work.
     */
    private int lastHighIndex = -1;

    public static Fragment getInstance(int position) {
        Fragment fragment = new PreviewAudioNormalSubtitlesFragment();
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the argument check, so it is always matched by the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() == null) {
            return;
        }
        int position = getArguments().getInt("position");
        if (getParentFragment() instanceof PreviewAudioFragment) {
            PreviewAudioFragment fragment = (PreviewAudioFragment) getParentFragment();
            PreviewSubTitleBean subTitleBean = fragment.getPreviewSubTitleBean(position);
            previewSubTitleBean = subTitleBean;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (previewSubTitleBean == null) {
            return;
        }
        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        srtAdapter = new SrtAdapter(getContext(), previewSubTitleBean.getSubTitleInfoList());
        // Tapping a line seeks the audio to its start time after the 500 ms debounce. The
        // highlight moves only when isAudioPrepared reports that the seek happened.
        srtAdapter.setOnItemClickListener(position -> {
            if (System.currentTimeMillis() - clickSubTime < 500L) {
                return;
            }
            clickSubTime = System.currentTimeMillis();
            List<VideoData> dataList = previewSubTitleBean.getSubTitleInfoList();
            VideoData data = dataList.get(position);
            int startTime = data.getStartTime();
            if (getParentFragment() instanceof PreviewAudioFragment) {
                PreviewAudioFragment fragment = (PreviewAudioFragment) getParentFragment();
                if (fragment.isAudioPrepared(startTime)) {
                    srtAdapter.setHighLightIndex(position);
                }
            }
        });
        recyclerView.setAdapter(srtAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Text-size events update the adapter's font; they are ignored until the adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtSizeChangeEvent(TxtSizeChangeEventBean bean) {
        if (srtAdapter != null) {
            srtAdapter.upDateTextSize(bean.getTextSize());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubtitlesChangeEvent(SubtitlesLocationEventBean bean) {
        // Events can arrive before the view is built or after the fragment is detached; these
        // guards drop them in those cases.
        if (recyclerView == null || layoutManager == null) {
            return;
        }
        if (previewSubTitleBean == null || previewSubTitleBean.getSubTitleInfoList() == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        int currentPlayTime = bean.getPosition();
        // Negative positions, such as the -1 posted on completion, send the highlight back to the
        // first line.
        if (currentPlayTime < 0) {
            scrollToNextShotDate(0);
            return;
        }
        final List<VideoData> subTitlesList = previewSubTitleBean.getSubTitleInfoList();
        // Positions at or past the last line's start highlight the last line, so the loop below
        // only has to compare neighbouring pairs. Example: with starts 0, 3000 and 7000, position
        // 8000 gives index 2.
        if (currentPlayTime >= subTitlesList.get(subTitlesList.size() - 1).getStartTime()) {
            scrollToNextShotDate(subTitlesList.size() - 1);
            return;
        }

        // Finds i with start(i) <= position < start(i+1). With starts 0, 3000 and 7000, position
        // 4500 stops at index 1. The loop expects start times in ascending order; a position
        // before the first start matches nothing and leaves the highlight unchanged.
        for (int i = 0; i < subTitlesList.size() - 1; i++) {
            VideoData currentData = subTitlesList.get(i);
            VideoData nextData = subTitlesList.get(i + 1);

            int currentStartTime = currentData.getStartTime();
            int nextStartTime = nextData.getStartTime();

            if (currentPlayTime >= currentStartTime && currentPlayTime < nextStartTime) {
                scrollToNextShotDate(i);
                break;
            }
        }
    }

    private void scrollToNextShotDate(int highLightIndex) {
        if (lastHighIndex == highLightIndex) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        final List<VideoData> subTitlesList = previewSubTitleBean.getSubTitleInfoList();
        if (subTitlesList == null) {
            return;
        }
        srtAdapter.setHighLightIndex(highLightIndex);

        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // When the target is above the visible rows, the list scrolls to five rows before it (or
        // to row 0 for indices up to 5), so some earlier lines stay visible above it.
        if (highLightIndex < firstVisiblePosition) {
            recyclerView.smoothScrollToPosition(highLightIndex > 5 ? highLightIndex - 5 : 0);
        } else if (highLightIndex < lastVisiblePosition) {
            View view = recyclerView.getChildAt(highLightIndex - firstVisiblePosition);
            int top = view.getTop();
            if (top > ToolsUtils.dip2px(getContext(), 250)) {
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }
        } else {
            // When the target is at or below the last visible row, the list scrolls half a screen
            // of rows past it, capped at the list size, so the target ends up near the middle.
            // Example: with rows 10 to 20 visible and target 21, halfCount is 5 and scrollIndex is
            // 26.
            int halfCount = (lastVisiblePosition - firstVisiblePosition) / 2;
            int scrollIndex = halfCount + highLightIndex;
            scrollIndex = scrollIndex <= subTitlesList.size() ? scrollIndex : subTitlesList.size();
            recyclerView.smoothScrollToPosition(scrollIndex);
        }
        // Recorded after scrolling, so the next event for the same line returns early.
        lastHighIndex = highLightIndex;
    }


}
