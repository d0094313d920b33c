/*
 * Shows the guest overall-score layout. Once the view exists, the view_state placeholder is given
 * the status bar's height, so the content below starts under the status bar.
 */
package com.zenreren.homepage.ui.main.tourist;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenreren.homepage.R;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class TouristScoreEvaluationFragment extends BaseFragment {

    public static Fragment getInstance(){
        Fragment fragment=new TouristScoreEvaluationFragment();
        return fragment;
    }
    @Override
    protected int getContentViewId() {
        return R.layout.ai_fragment_tourist_overall_score;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status bar height in pixels is written into the placeholder's existing layout params
        // object.
        int height = ToolsUtils.getStatusHeight(getContext());
        View view_state = view.findViewById(R.id.view_state);
        ViewGroup.LayoutParams layoutParams = view_state.getLayoutParams();
        layoutParams.height=height;
    }
}
