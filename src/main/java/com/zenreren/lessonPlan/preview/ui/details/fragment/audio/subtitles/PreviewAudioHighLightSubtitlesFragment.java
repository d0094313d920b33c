/*
 * Shows one subtitle entry as highlighted text through the inherited web-view fragment. In
 * onCreate, the index argument is resolved to a subtitle bean through the parent
 * PreviewAudioFragment, and onViewCreated passes that entry's high-content path and the
 * isShowMoreRes flag to the base initView. With no arguments, or with a parent of another type,
 * the bean stays null and nothing is loaded.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.audio.subtitles;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewSubTitleBean;
import com.zenreren.lessonPlan.preview.ui.details.fragment.PreviewResBaseWebViewFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.audio.PreviewAudioFragment;

public class PreviewAudioHighLightSubtitlesFragment extends PreviewResBaseWebViewFragment {

    private PreviewSubTitleBean subTitleBean;
    private boolean isShowMoreRes;
    /**
     * Stores the subtitle index and the more-resources flag as arguments; PreviewAudioFragment
     * passes false for the flag.
     */
    public static Fragment getInstance(int position, boolean isShowMoreRes) {
        Fragment fragment = new PreviewAudioHighLightSubtitlesFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isShowMoreRes", isShowMoreRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int position = bundle.getInt("position");
        // The parent owns the subtitle data, so this works only while the fragment is a child of
        // PreviewAudioFragment, which must already hold its resource bean.
        if (getParentFragment() instanceof PreviewAudioFragment) {
            PreviewAudioFragment fragment = (PreviewAudioFragment) getParentFragment();
            subTitleBean = fragment.getPreviewSubTitleBean(position);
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
        // Loads the entry's high-content path into the base view, telling it whether to offer more
        // resources.
        initView(view, subTitleBean.getHighContentPath(), isShowMoreRes);
    }


}
