/*
 * Full-screen dialog that pages through a list of paths with a ViewPager and loads each page
 * through the given ImageEngine. The adapter creates a plain ImageView for each position and
 * removes it when the page is destroyed. Tapping any page closes the dialog; if the path looks
 * like a video, a LookVideoEvent is posted first. A caption at the bottom shows position/total,
 * and the page listener keeps it current.
 */
package com.mellevia.easyphotos.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mellevia.easyphotos.engine.ImageEngine;
import com.mellevia.easyphotos.models.LookVideoEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 大图预览：全屏黑底，左右滑动，单击关闭；视频项点击后发送 LookVideoEvent
 */
public class PreviewDialog extends Dialog {

    public PreviewDialog(FragmentActivity activity, ImageEngine imageEngine, List<String> paths,
                         boolean showIndex, int currentIndex) {
        super(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView indexView = new TextView(activity);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * activity.getResources().getDisplayMetrics().density);
        root.addView(indexView, lp);
        // The caption appears only when requested and there are at least two paths, so a single
        // item never shows 1/1.
        indexView.setVisibility(showIndex && paths.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page object is the ImageView itself, as returned by instantiateItem.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                String path = paths.get(position);
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // A video page still displays through the image engine. A tap hands its path to
                // EventBus subscribers, then closes the dialog.
                imageView.setOnClickListener(v -> {
                    if (isVideo(path)) {
                        EventBus.getDefault().post(new LookVideoEvent(path));
                    }
                    dismiss();
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // With no engine, the page stays an empty ImageView on the black background.
                if (imageEngine != null) {
                    imageEngine.loadPhoto(container.getContext(), path, imageView);
                }
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indexView.setText((position + 1) + "/" + paths.size());
            }
        });
        // Clamps the start position into range: with 5 paths, -2 becomes 0 and 9 becomes 4. An
        // empty list also gives 0, and its caption stays hidden.
        int start = Math.max(0, Math.min(currentIndex, paths.size() - 1));
        // Selecting page 0 on a fresh pager is no change and fires no onPageSelected, so the
        // caption is also set directly on the next line.
        pager.setCurrentItem(start);
        indexView.setText((start + 1) + "/" + paths.size());
        setContentView(root);
        if (getWindow() != null) {
            // Forces the window to fill the screen on top of what the fullscreen theme provides.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Video detection uses only the file extension, ignoring case: CLIP.MP4 counts, a URL with a
     * query after .mp4 does not, and null never counts.
     */
    private static boolean isVideo(String path) {
        String lower = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".avi");
    }
}
