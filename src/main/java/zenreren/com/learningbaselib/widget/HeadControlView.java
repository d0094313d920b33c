/*
 * Segmented control built in code: addItems rebuilds equal-width TextViews from HeadControlItem
 * entries, and setSelectedItem records the index, recolors every segment through updateState, then
 * notifies the listener. A tap reaches setSelectedItem only when it changes the selection, but
 * direct calls notify even for the current index.
 */
package zenreren.com.learningbaselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部分段切换控件：一排等宽的选项，选中项高亮，点击回调 OnSegItemClickListener
 */
public class HeadControlView extends LinearLayout {

    /**
     * Accent color used for the border, unselected text and the selected background.
     */
    private static final int COLOR_SELECTED = 0xFF0099FF;

    private final List<HeadControlItem> items = new ArrayList<>();
    /**
     * -1 means nothing selected; addItems resets to it, so new items show no highlight until
     * setSelectedItem is called.
     */
    private int selectedIndex = -1;
    private OnSegItemClickListener onSegItemClickListener;

    public HeadControlView(Context context) {
        this(context, null);
    }

    public HeadControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(dp(1), COLOR_SELECTED);
        bg.setCornerRadius(dp(4));
        setBackground(bg);
    }

    public void addItems(List<HeadControlItem> list) {
        removeAllViews();
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i).getName());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(dp(12), dp(4), dp(12), dp(4));
            tv.setOnClickListener(v -> {
                if (position != selectedIndex) {
                    setSelectedItem(position);
                }
            });
            // Width 0 with weight 1 splits the width evenly, e.g. three items in 300 px get 100 px
            // each.
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectedIndex = -1;
        updateState();
    }

    public void setSelectedItem(int position) {
        // Out-of-range positions are ignored with no callback, so any position does nothing while
        // the list is empty.
        if (position < 0 || position >= items.size()) {
            return;
        }
        selectedIndex = position;
        updateState();
        if (onSegItemClickListener != null) {
            onSegItemClickListener.onItemClick(items.get(position), position);
        }
    }

    public void setOnSegItemClickListener(OnSegItemClickListener onSegItemClickListener) {
        this.onSegItemClickListener = onSegItemClickListener;
    }

    private void updateState() {
        for (int i = 0; i < getChildCount(); i++) {
            // Children are expected to be the TextViews made by addItems; a child of another type
            // would fail this cast.
            TextView tv = (TextView) getChildAt(i);
            boolean selected = i == selectedIndex;
            tv.setTextColor(selected ? Color.WHITE : COLOR_SELECTED);
            tv.setBackgroundColor(selected ? COLOR_SELECTED : Color.TRANSPARENT);
        }
    }

    private int dp(float value) {
        // Converts dp to pixels and truncates, e.g. 4 dp at density 2.75 is 11 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnSegItemClickListener {
        void onItemClick(HeadControlItem headRadioItem, int position);
    }
}
