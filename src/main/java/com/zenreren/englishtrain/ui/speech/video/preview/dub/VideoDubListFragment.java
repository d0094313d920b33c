/*
 * Hosts a dub list screen that only inflates the shared RecyclerView layout; onViewCreated just
 * calls the base class, so no adapter or data is attached to the list.
 */
package com.zenreren.englishtrain.ui.speech.video.preview.dub;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.englishtrain.R;

import zenreren.com.learningbaselib.base.BaseFragment;

/**
 * @Desc：配音列表
 */
public class VideoDubListFragment extends BaseFragment {

    public static Fragment getInstance() {
        return new VideoDubListFragment();
    }

    @Override
    protected int getContentViewId() {
        // The subtitle fragment uses the same layout and looks up recycler_view inside it.
        return R.layout.et_viewstub_recyclerview;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
