/*
 * Supplies a fixed two-page ViewPager for a courseware notice dialog. Both pages inflate the same
 * layout and hide different parts, so page 0 keeps img_i_know and img_alert_txt and page 1 keeps
 * rl_second. The page-0 button asks the optional callback for the next step, and the page-1 button
 * asks it to close the dialog.
 */
package com.zenreren.mutimedia.view.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.zenreren.mutimedia.R;

public class CoursewareAlertDialogAdapter extends PagerAdapter {
    private CourseWareDialogCallBack callBack;

    public void setCallBack(CourseWareDialogCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // Two pages only; instantiateItem treats position 0 as the first page and any other
        // position as the second.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is attached by hand at the end and returned as its own key, which is why
        // isViewFromObject compares identity and destroyItem removes the same object.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mtm_fragment_courseware_alert_first, container, false);
        if (position == 0) {
            view.findViewById(R.id.rl_second).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.img_i_know).setVisibility(View.GONE);
            view.findViewById(R.id.img_alert_txt).setVisibility(View.GONE);
        }
        // Both click listeners are attached on every page even though one of the two buttons is
        // hidden; the callback is checked at click time, so setCallBack may come after pages
        // exist.
        view.findViewById(R.id.img_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("eeee", "点击了我知道。。。");
                if (null != callBack) {
                    callBack.nextStep();
                }
            }
        });
        view.findViewById(R.id.img_i_know_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("eeee", "点击了我知道。。。");
                if (null != callBack) {
                    callBack.closeDialog();
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public interface CourseWareDialogCallBack {
        void nextStep();

        void closeDialog();
    }


}
