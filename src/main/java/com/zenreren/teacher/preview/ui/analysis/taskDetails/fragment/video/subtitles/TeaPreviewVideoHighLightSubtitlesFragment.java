/*
 * Shows the highlight subtitle content for one subtitle entry of a video inside the web-view base
 * fragment. getInstance stores the position and the flag in the arguments. onCreate reads them
 * back and asks the parent TeaPreviewVideoFragment for the subtitle bean at that position.
 * onViewCreated then passes the bean's high-content path and the flag to initView. When this
 * fragment is not a child of TeaPreviewVideoFragment, the bean stays null and nothing is loaded.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.subtitles;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewSubTitleBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.TeaPreviewResBaseWebViewFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.video.TeaPreviewVideoFragment;

/**
 * 视频资源-高光字幕
 */
public class TeaPreviewVideoHighLightSubtitlesFragment extends TeaPreviewResBaseWebViewFragment {

    private TeaPreviewSubTitleBean subTitleBean;

    /**
     * Values go into the arguments Bundle rather than the constructor because the system restores
     * arguments when it recreates the fragment.
     */
    public static Fragment getInstance(int position, boolean isShowMoreRes) {
        Fragment teaPreviewVideoHighLightSubtitlesFragment = new TeaPreviewVideoHighLightSubtitlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isShowMoreRes", isShowMoreRes);
        teaPreviewVideoHighLightSubtitlesFragment.setArguments(bundle);
        return teaPreviewVideoHighLightSubtitlesFragment;
    }

    private boolean isShowMoreRes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null)
            return;
        // The flag is read only once the arguments are known to be non-null. With no arguments,
        // both the flag and the bean keep their defaults.
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int position = arguments.getInt("position");
        //根据position 获取字幕对象
        if (getParentFragment() instanceof TeaPreviewVideoFragment) {
            // The bean is fetched in onCreate so that it is ready before onViewCreated runs.
            subTitleBean = ((TeaPreviewVideoFragment) getParentFragment()).getPreviewSubTitleBean(position);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_resource_txt;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no bean there is no path to load, so initView is skipped and the content view stays
        // empty.
        if (subTitleBean == null) return;
        initView(view, subTitleBean.getHighContentPath(), isShowMoreRes);
    }
}
