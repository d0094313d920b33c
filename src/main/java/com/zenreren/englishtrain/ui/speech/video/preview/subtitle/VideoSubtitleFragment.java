/*
 * Shows the host preview activity's subtitle list and keeps it in step with playback. The list
 * comes from the activity when the view is created. If the host is another activity or returns no
 * list, no adapter is set and the other methods return early. subTitleChange takes the current
 * line index, scrolls that line toward the upper third of the screen and highlights it. A tap asks
 * the activity to jump to that line and highlights it only when the activity accepts the jump.
 */
package com.zenreren.englishtrain.ui.speech.video.preview.subtitle;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.ui.speech.video.preview.SpeechTrainVideoPreviewActivity;
import com.zenreren.klgijklib.data.VideoData;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.listener.OnItemClickListener;

/**
 * @Desc：视频字幕
 */
public class VideoSubtitleFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Stays null when no subtitle data was found, which turns subTitleChange into a no-op.
     */
    private SrtAdapter mAdapter;

    public static Fragment getInstance() {
        return new VideoSubtitleFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.et_viewstub_recyclerview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<VideoData> videoDataList = null;
        if (getActivity() instanceof SpeechTrainVideoPreviewActivity) {
            videoDataList = ((SpeechTrainVideoPreviewActivity) getActivity()).getVideoDataList();
        }

        // Returning here leaves mAdapter null and the RecyclerView without an adapter.
        if (videoDataList == null) return;

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SrtAdapter(videoDataList);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    public void subTitleChange(int index) {
        if (mAdapter == null) return;
        scrollToNextShotDate(index);

        //高亮显示
        mAdapter.setHighLightIndex(index);
    }

    //滚动到对应的位置
    private void scrollToNextShotDate(int targetPosition) {
        // convertView is inherited from the base class; without it or without a context, the list
        // cannot be reached.
        if (convertView == null || getContext() == null) return;
        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
            int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            // halfCount is half the number of visible rows; for example, first 3 and last 11 give
            // 4.
            int halfCount = (lastItemPosition - firstItemPosition) / 2;
            //在当前屏幕上方，直接调smoothScrollToPosition()
            if (targetPosition < firstItemPosition) {
                // If the target is above the screen, scroll halfCount rows above it so the target
                // does not stop at the top edge, clamped at 0; for example, target 2 with
                // halfCount 4 scrolls to 0.
                recyclerView.smoothScrollToPosition(Math.max(targetPosition - halfCount, 0));
            } else if (targetPosition < lastItemPosition) {
                //在当前屏幕内，按目标View顶部到RecyclerView高度1/3处的距离调smoothScrollBy()
                int i = targetPosition - firstItemPosition;
                // Children are indexed from the first visible row, so target minus first picks the
                // target's view; for example, target 7 with first 3 gives child 4.
                View view = recyclerView.getChildAt(i);
                int top = view.getTop();
                // Scrolls by the gap between the row's top and one third of the list height; a
                // negative gap scrolls up.
                recyclerView.smoothScrollBy(0, top - recyclerView.getHeight() / 3);
            } else {
                //在当前屏幕下方，目标位置加上半屏条数后调smoothScrollToPosition()
                targetPosition += halfCount;
                // A target at or below the last visible row is pushed halfCount further and
                // clamped to the last index; for example, target 18 plus 4 in a 20-item list gives
                // 19.
                if (targetPosition >= linearLayoutManager.getItemCount())
                    targetPosition = linearLayoutManager.getItemCount() - 1;
                recyclerView.smoothScrollToPosition(targetPosition);
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Taps within 500 ms of the previous accepted tap are ignored; clickSubTime is an
        // inherited field.
        if (System.currentTimeMillis() - clickSubTime < 500) return;
        clickSubTime = System.currentTimeMillis();
        if (getActivity() instanceof SpeechTrainVideoPreviewActivity) {
            // The row is highlighted only when the activity reports that the jump succeeded.
            if (((SpeechTrainVideoPreviewActivity) getActivity()).jumpToAimSubtitle(position)) {
                if (mAdapter != null) {
                    mAdapter.setHighLightIndex(position);
                }
            }
        }
    }
}
