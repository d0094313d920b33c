/*
 * Lists a video's plain subtitle lines in a RecyclerView and keeps the highlighted line in step
 * with playback. onCreate registers on the default EventBus and fetches the subtitle bean from the
 * parent PreviewVideoFragment by position, and onViewCreated builds an SrtAdapter over the bean's
 * line list. A tap passes the line's start time to the parent's isVideoPrepared and highlights the
 * line only when that returns true. SubtitlesLocationEventBean events highlight a line and scroll
 * it into view, and TxtSizeChangeEventBean events resize the text. onDestroy undoes the
 * registration made in onCreate.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.video.subtitles;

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
import com.zenreren.lessonPlan.preview.ui.details.fragment.video.PreviewVideoFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：普通字幕的页面
 */
public class PreviewVideoNormalSubtitlesFragment extends BaseFragment {

    private PreviewSubTitleBean previewSubTitleBean;

    private RecyclerView recyclerView;
    private SrtAdapter srtAdapter;
    /**
     * Time in ms of the last accepted tap, used to drop taps that come within 500 ms of it.
     */
    private long clickSubTime;
    private LinearLayoutManager layoutManager;

    /**
     * @param position 视频的位置
     * @return 实例
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new PreviewVideoNormalSubtitlesFragment();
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
        // Registers before the argument check, so even an early return leaves a registration for
        // onDestroy to remove.
        EventBus.getDefault().register(this);
        if (getArguments() == null) {
            return;
        }

        int position = getArguments().getInt("position");

        if (getParentFragment() instanceof PreviewVideoFragment) {
            previewSubTitleBean = ((PreviewVideoFragment) getParentFragment()).getPreviewSubTitleBean(position);
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a bean, recyclerView, layoutManager and srtAdapter stay null, and the event
        // handlers test for that before using them.
        if (previewSubTitleBean ==null){
            return;
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        srtAdapter = new SrtAdapter(getContext(), previewSubTitleBean.getSubTitleInfoList());
        srtAdapter.setOnItemClickListener(position -> {
            //禁止重复点击
            if (System.currentTimeMillis() - clickSubTime < 500) {
                return;
            }
            // The stamp moves only on accepted taps. With taps at 0, 300 and 600 ms, the one at
            // 300 is dropped (300 < 500) and the one at 600 is accepted (600 - 0 >= 500).
            clickSubTime = System.currentTimeMillis();
            //设置视频的播放位置
            int startTime = previewSubTitleBean.getSubTitleInfoList().get(position).getStartTime();
            // If the parent returns false, or this fragment is not nested in a
            // PreviewVideoFragment, the old highlight stays.
            if (this.getParentFragment() instanceof PreviewVideoFragment) {
                boolean isVideoPrepared = ((PreviewVideoFragment) this.getParentFragment()).isVideoPrepared(startTime);
                if (isVideoPrepared) {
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
     * 字体缩放事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTxtSizeChangeEvent(TxtSizeChangeEventBean eventBean) {
        // Events that arrive before the adapter exists are ignored.
        if (srtAdapter != null) {
            srtAdapter.upDateTextSize(eventBean.getTextSize());
        }
    }

    /**
     * 字幕位置变化的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubtitlesChangeEvent(SubtitlesLocationEventBean event) {
        if (recyclerView == null || layoutManager == null) {
            return;
        }

        if (previewSubTitleBean == null || (previewSubTitleBean.getSubTitleInfoList() == null)) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        int position = event.getPosition();

        // The highlight is set before any scrolling, so every branch below redraws with the new
        // line marked.
        srtAdapter.setHighLightIndex(position);

        List<VideoData> srtList = previewSubTitleBean.getSubTitleInfoList();

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();

        if (position < firstItemPosition) {
            // item is offScreen smooth to select item but maintain 1 item margin top
            recyclerView.smoothScrollToPosition(position > 1 ? position - 1 : 0);
        } else if (position < lastItemPosition) {


            // item can be still in screen
            int top = recyclerView.getChildAt(position - firstItemPosition).getTop();
            // Scrolls only when the line sits more than 150dp below the list top, and then brings
            // it up to exactly 150dp. Lines already nearer the top stay where they are.
            if (top > ToolsUtils.dip2px( getContext(),150)) {
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px( getContext(),150));
            }
        } else {
            // item is offScreen inside bottom we smooth to get this item at center of screen
            int item = position + (lastItemPosition - firstItemPosition) / 2;
            // Aiming half a visible page beyond the line pulls it up toward the middle. The target
            // is clamped to the last index, so 30 with 28 lines becomes 27.
            recyclerView.smoothScrollToPosition(item >= srtList.size() ? srtList.size() - 1 : item);
        }
    }
}
