/*
 * Shows the second courseware overlay from the same layout as the first one and removes that
 * overlay's controls. Unlike the first overlay, it keeps the layout's declared root size instead
 * of stretching it to the screen.
 */
package com.zenreren.mutimedia.view.fragment.alert;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.mutimedia.R;

/**
 * @title CoursewareSecondAlertFragment
 * @description 课件第二个浮层
 */
public class CoursewareSecondAlertFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout resource as the first overlay, so the only differences between the
        // two overlays are the views that onViewCreated hides.
        return inflater.inflate(R.layout.mtm_fragment_courseware_alert_first, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("aaaaaaaaaa","CoursewareSecondAlertFragment");
        // Both overlays share one layout: the second hides the first one's button and text.
        view.findViewById(R.id.img_i_know).setVisibility(View.GONE);
        view.findViewById(R.id.img_alert_txt).setVisibility(View.GONE);
    }
}
