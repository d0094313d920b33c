/*
 * Lists the lines of one video's subtitle bean and keeps the list in step with playback. onCreate
 * uses the position argument to get the bean from the parent TeaPreviewVideoFragment, and
 * onViewCreated builds a SrtAdapter over the bean's subtitle list. A tapped line asks the parent
 * to seek to its start time, and the line is highlighted only if the parent reports success.
 * EventBus events on the main thread change the text size and move the highlight, scrolling it
 * into view. The fragment registers in onCreate and unregisters in onDestroy.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.subtitles;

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
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.TeaPreviewVideoFragment;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频资源-字幕列表
 */
public class TeaPreviewVideoNormalSubtitlesFragment extends BaseFragment {

    private TeaPreviewSubTitleBean previewSubTitleBean;
    private SrtAdapter srtAdapter;
    private RecyclerView recyclerView;

    public static Fragment getInstance(int position) {
        Fragment teaSubtilesFragment = new TeaPreviewVideoNormalSubtitlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        teaSubtilesFragment.setArguments(bundle);
        return teaSubtilesFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_normal_subtitles;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the argument check, so the unconditional unregister in
        // onDestroy always has a matching register.
        EventBus.getDefault().register(this);
        if (getArguments() == null) return;
        int position = getArguments().getInt("position");
        //根据position 获取字幕对象
        if (getParentFragment() instanceof TeaPreviewVideoFragment) {
            previewSubTitleBean = ((TeaPreviewVideoFragment) getParentFragment()).getPreviewSubTitleBean(position);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a bean, no RecyclerView or adapter is set up. Both event handlers then return
        // early through their null checks.
        if (previewSubTitleBean == null) return;
        recyclerView = view.findViewById(R.id.recycler_view);
        // The layout manager is kept in a field because onSubtitlesChangeEvent queries it for the
        // first and last visible positions.
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        srtAdapter = new SrtAdapter(getContext(), previewSubTitleBean.getSubTitleInfoList());
        srtAdapter.setOnItemClickListener(position -> {
            //防止快速连续点击
            if (System.currentTimeMillis() - clickSubTime < 500) return;
            clickSubTime = System.currentTimeMillis();
            VideoData videoData = previewSubTitleBean.getSubTitleInfoList().get(position);
            int seekTime = videoData.getStartTime();
            // The start time is passed to isVideoPrepared, and the highlight moves only when that
            // call returns true.
            if (getParentFragment() instanceof TeaPreviewVideoFragment && ((TeaPreviewVideoFragment) getParentFragment()).isVideoPrepared(seekTime)) {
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
        if (srtAdapter != null) {
            srtAdapter.upDateTextSize(eventBean.getTextSize());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubtitlesChangeEvent(TeaSubtitlesLocationEventBean eventBean) {
        // The context must be non-null because dip2px needs it to convert the 150 dp threshold.
        if (recyclerView == null || layoutManager == null || previewSubTitleBean == null || previewSubTitleBean.getSubTitleInfoList() == null || getContext() == null)
            return;
        int position = eventBean.getPosition();
        // The highlight is set first, and the scroll is then chosen by where the row lies relative
        // to the visible range.
        srtAdapter.setHighLightIndex(position);
        List<VideoData> subTitleInfoList = previewSubTitleBean.getSubTitleInfoList();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (position < firstItemPosition) {//在可见区域上方，滚动到其前一条
            // For a row above the visible area, the list scrolls to one row earlier so the
            // previous line shows above it. For example, position 5 targets 4, and positions 0 and
            // 1 both target 0.
            int smoothCurrentPos = position > 1 ? position - 1 : 0;
            recyclerView.smoothScrollToPosition(smoothCurrentPos);
        } else if (position < lastItemPosition) {//在可见区域内
            // getChildAt takes an index among the attached children, not an adapter position. For
            // example, position 7 with first visible 4 gives child index 3.
            View childAt = recyclerView.getChildAt(position - firstItemPosition);
            int top = childAt.getTop();
            //距顶部超过150dp时向上滚动
            if (top > ToolsUtils.dip2px(getContext(), 150)) {
                // Only the amount past 150 dp is scrolled, so the row's top lands at 150 dp. At
                // density 3, 150 dp is 450 px, so a top of 500 scrolls by 50.
                recyclerView.smoothScrollBy(0, top - ToolsUtils.dip2px(getContext(), 150));
            }
        } else {//在可见区域下方，滚动使其位于中间附近
            // This branch covers a row at or below the last visible position. The target is the
            // row plus half the visible span, clamped to the last index, so the row ends up nearer
            // the middle. For example, position 20 with rows 10 to 18 visible targets 24, or 21 if
            // the list has 22 items.
            int reallyCallPos = position + (lastItemPosition - firstItemPosition) / 2;
            if (reallyCallPos >= subTitleInfoList.size()) {
                reallyCallPos = subTitleInfoList.size() - 1;
            }
            recyclerView.smoothScrollToPosition(reallyCallPos);
        }
    }


}
