/*
 * Shows a subtitle page's highlighted content in a web view. The factory stores the video position
 * and a flag in the arguments, onCreate reads them and asks the parent PreviewVideoFragment for
 * that position's subtitle bean, and onViewCreated hands the bean's highlighted content path and
 * the flag to the base class initView.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.video.subtitles;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewSubTitleBean;
import com.zenreren.lessonPlan.preview.ui.details.fragment.PreviewResBaseWebViewFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.video.PreviewVideoFragment;

/**
 * 描述：高亮的字幕页
 */
public class PreviewVideoHighLightSubtitlesFragment extends PreviewResBaseWebViewFragment {

    /**
     * Stays null when there are no arguments or the parent is not a PreviewVideoFragment, and then
     * onViewCreated skips setup.
     */
    private PreviewSubTitleBean subTitleBean;

    private boolean isShowMoreRes;

    /**
     * @param position 视频的位置
     * @return 实例
     */
    public static Fragment getInstance(int position, boolean isShowMoreRes) {
        Fragment fragment = new PreviewVideoHighLightSubtitlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isShowMoreRes", isShowMoreRes);
        // Values go through the argument Bundle so they are still there when the system recreates
        // the fragment with its no-arg constructor.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int position = bundle.getInt("position");
        if (getParentFragment() instanceof PreviewVideoFragment) {
            subTitleBean = ((PreviewVideoFragment) getParentFragment()).getPreviewSubTitleBean(position);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_fragment_resource_txt;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (subTitleBean == null) {
            return;
        }
        // Relies on the bean fetched in onCreate, which runs before onViewCreated.
        initView(view, subTitleBean.getHighContentPath(), isShowMoreRes);
    }

}
