/*
 * Sets up the four tabs of a TabLayout joined by TabLayoutMediator, giving each tab a custom view
 * labelled from a fixed text array. Each label takes the TabLayout's own tab text colours, the
 * first label is bold, and only the third tab gets an icon.
 */
package com.zenreren.ai.mark.track.widget;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.zenreren.ai.mark.R;

public class TrackTabConfiguration implements TabLayoutMediator.TabConfigurationStrategy {
    private static final String[] text = new String[]{"基本情况", "学生答卷情况", "教师评阅情况", "学生成绩情况"};

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.ai_mark_app_activity_track_tab_item);
        // position must be 0 to 3, matching the four labels.
        tab.setText(text[position]);
        ColorStateList tabTextColors = tab.parent.getTabTextColors();
        TextView tab_tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
        tab_tv.setTextColor(tabTextColors);
        if (position == 0) {
            tab_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        ImageView tab_iv = (ImageView) tab.getCustomView().findViewById(android.R.id.icon);
        if (position == 2) {
            tab.setIcon(R.drawable.ai_mark_app_vector_track_tab_teacher);
        } else {
            // Hides the custom view's icon on tabs that have no icon.
            tab_iv.setVisibility(View.GONE);
        }
    }
}
