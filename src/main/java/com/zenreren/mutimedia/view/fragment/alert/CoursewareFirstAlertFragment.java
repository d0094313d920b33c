/*
 * Shows the first courseware overlay. It inflates the overlay layout that it shares with the
 * second overlay and hides the part that belongs to the second one. It then stretches the layout's
 * root to the screen's pixel size so the overlay covers the whole display.
 */
package com.zenreren.mutimedia.view.fragment.alert;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.mutimedia.R;

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * @title CoursewareFirstAlertFragment
 * @description 课件第一个浮层说明
 */
public class CoursewareFirstAlertFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the fragment manager to attach the view, and the container is only
        // used to build layout parameters for the root.
        return inflater.inflate(R.layout.mtm_fragment_courseware_alert_first, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaaaaaaaa","CoursewareFirstAlertFragment");
        // Both overlays share one layout: the first hides the second one's part.
        view.findViewById(R.id.rl_second).setVisibility(View.GONE);
        RelativeLayout root = view.findViewById(R.id.rl_parent);
       ViewGroup.LayoutParams lp = root.getLayoutParams();
       // Replaces whatever size the layout declares with the screen height and width in pixels
       // from ToolsUtils.
       lp.height =  ToolsUtils.getHeightInPx(getContext());
       lp.width =   ToolsUtils.getWidthInPx(getContext());
       root.setLayoutParams(lp);
    }
}
