/*
 * Shows a bottom sheet with a caller-supplied heading and a three-column grid of strings for
 * picking one item, plus confirm and cancel buttons. The grid adapter reports taps through its
 * item listener, which only records the tapped position in currentCoursePosition. Nothing reaches
 * the caller until confirm, which passes that position to Callback.onEnsureCLick and dismisses.
 * Cancel dismisses without reporting, and every dismissal reaches Callback.onDimiss.
 */
package com.mellevia.stu.dialoglib.xPopup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.mellevia.stu.dialoglib.xPopup.adapter.MultiFeedSelectAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class MultiFeedSelectPopup extends BottomPopupView {

    private Context mContext;
    private Callback callback;
    private RecyclerView recyclerView_course;
    private RecyclerView recyclerView_status;
    private TextView tv_cancel;
    private TextView tv_ensure;
    private List<String> courseDataList;
    /**
     * Starts as the caller's preselected position and is overwritten by each grid tap, so confirm
     * reports the last tapped item, or the initial value if nothing was tapped.
     */
    private int currentCoursePosition;
    private MultiFeedSelectAdapter adaper;
    /**
     * Text for the tv_tip_course heading, applied once in onCreate.
     */
    private String title;

    public MultiFeedSelectPopup(@NonNull Context context, List<String> courseDataList, int currentCoursePosition,String title, Callback callback) {
        super(context);
        this.mContext = context;
        this.courseDataList =courseDataList;
        this.callback = callback;
        this.currentCoursePosition = currentCoursePosition;
        this.title = title;
    }

    /**
     * 返回自定义弹窗的布局
     * xml布局是dialog_custom_bottom_multi_select_feed_popup
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_bottom_multi_select_feed_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView_course = findViewById(R.id.recyclerView_course);
        recyclerView_status = findViewById(R.id.recyclerView_status);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ensure = findViewById(R.id.tv_ensure);
        TextView tv_tip_course = findViewById(R.id.tv_tip_course);
        tv_tip_course.setText(title);
        tv_ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null){
                    // Reads the field at click time, so it reflects the latest tap recorded by the
                    // item listener below.
                    callback.onEnsureCLick(currentCoursePosition);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without reporting; any tapped position is simply dropped.
                dismiss();
            }
        });

        // Three columns with every item one span wide, so items fill rows of three: zero-based
        // position 4 lands in row 1, column 1.
        GridLayoutManager managerCourse = new GridLayoutManager(getContext(),3);
        managerCourse.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // The adapter is given the same starting position that currentCoursePosition holds.
        adaper = new MultiFeedSelectAdapter(getContext(), courseDataList, currentCoursePosition);
        recyclerView_course.setAdapter(adaper);
        recyclerView_course.setLayoutManager(managerCourse);
        adaper.setItemClickListener(new MultiFeedSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View inflate) {
                // Only records the position; the caller hears of the choice when confirm is
                // pressed.
                currentCoursePosition = position;
            }

            @Override
            public void onItemLongClick(int position, View inflate) {

            }
        });

   }


    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "知乎评论 onShow");
    }

    @Override
    protected void onDismiss() {
        Log.e("tag", "知乎评论 onDismiss");
        if (callback != null) {
            callback.onDimiss();
        }

    }

    @Override
    protected int getPopupHeight() {
        // Height is 55% of the screen, truncated to an int: a 1999-pixel screen gives 1099.45, so
        // 1099.
        return (int) (ToolsUtils.getScreenHeight(getContext()) * .55f);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }


    /**
     * courseIndex is the grid position held at confirm time, not an id from the list.
     */
    public interface Callback {
        void onEnsureCLick(int courseIndex);
        void onDimiss();
    }


}
