/*
 * Shows one subtitle entry of the parent audio as a web page, using the entry's highlight content
 * path. It reads the entry index and the isShowMoreRes flag from its arguments, then gets the
 * entry from the parent TeaPreviewAudioFragment. If the parent is any other kind of fragment, the
 * entry stays null and no page is loaded.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.subtitles;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewSubTitleBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.TeaPreviewResBaseWebViewFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.audio.TeaPreviewAudioFragment;

/**
 * 含高亮的 字幕方式展示
 */

public class TeaPreviewAudioHighLightSubtitlesFragment extends TeaPreviewResBaseWebViewFragment {
    private TeaPreviewSubTitleBean subTitleBean;
    private boolean isShowMoreRes;


    /**
     * TeaPreviewAudioFragment creates this page with isShowMoreRes set to false; the flag is
     * passed on to initView unchanged.
     */
    public static Fragment getInstance(int position, boolean isShowMoreRes) {
        Fragment fragment = new TeaPreviewAudioHighLightSubtitlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isShowMoreRes", isShowMoreRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data == null) return;
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int index = data.getInt("position");
        // The entry can only be looked up through a TeaPreviewAudioFragment parent, since that is
        // where the subtitle list is held.
        if (getParentFragment() instanceof TeaPreviewAudioFragment) {
            subTitleBean = ((TeaPreviewAudioFragment) getParentFragment()).getPreviewSubTitleBean(index);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_resource_txt;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without an entry, the inherited web view is not set up.
        if (subTitleBean == null) return;
        initView(view, subTitleBean.getHighContentPath(), isShowMoreRes);
    }
}
