/*
 * Shows a bottom sheet with two three-column grids, one of courses and one of statuses, for
 * picking one entry in each before confirming. Each grid adapter's item listener writes the tapped
 * position into its own field, currentCoursePosition or currentStatusPosition. The confirm view
 * reads both at click time, reports them together through Callback.onEnsureCLick and dismisses.
 * The cancel view dismisses without reporting, every dismissal reaches Callback.onDismiss, and
 * three heading texts are thickened by stroking their paint.
 */
package com.mellevia.stu.dialoglib.xPopup;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;
import com.mellevia.stu.dialoglib.ToolsUtils;
import com.mellevia.stu.dialoglib.xPopup.adapter.MultiCourseSelectAdapter;
import com.mellevia.stu.dialoglib.xPopup.adapter.MultiStatusSelectAdapter;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class MultiStatusSelectPopup extends BottomPopupView {

    private Context mContext;
    private Callback callback;
    private RecyclerView recyclerView_course;
    private RecyclerView recyclerView_status;
    private TextView tv_cancel;
    private TextView tv_ensure;
    private List<CourseData> courseDataList;
    private List<StatusData> statusDataList;
    /**
     * Starts as the caller's preselected course and changes only on taps in the course grid.
     */
    private int currentCoursePosition;
    /**
     * Starts as the caller's preselected status and changes only on taps in the status grid, so an
     * untouched grid keeps its initial index in the reported pair.
     */
    private int currentStatusPosition;
    private MultiCourseSelectAdapter multiCourseSelectAdapter;
    private MultiStatusSelectAdapter multiStatusSelectAdapter;

    public MultiStatusSelectPopup(@NonNull Context context, List<CourseData> courseDataList,List<StatusData> statusDataList, int currentCoursePosition,int currentStatusPosition, Callback callback) {
        super(context);
        this.mContext = context;
        this.courseDataList =courseDataList;
        this.statusDataList = statusDataList;
        this.callback = callback;
        this.currentCoursePosition = currentCoursePosition;
        this.currentStatusPosition = currentStatusPosition;
    }

    /**
     * 返回自定义弹窗的布局
     * xml布局是dialog_custom_bottom_multi_select_popup
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_custom_bottom_multi_select_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        recyclerView_course = findViewById(R.id.recyclerView_course);
        recyclerView_status = findViewById(R.id.recyclerView_status);
        // Cancel and confirm are the layout's tv_close and tv_add views.
        tv_cancel = findViewById(R.id.tv_close);
        tv_ensure = findViewById(R.id.tv_add);
        tv_ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null){
                    // Both positions are reported as one pair, so a caller always receives a
                    // course and a status together, never one alone.
                    callback.onEnsureCLick(currentCoursePosition,currentStatusPosition);
                }
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without reporting; positions tapped so far are not passed on.
                dismiss();
            }
        });

        // Course grid: three columns, every item one span wide, so zero-based position 5 sits in
        // row 1, column 2.
        GridLayoutManager managerCourse = new GridLayoutManager(getContext(),3);
        managerCourse.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        // The status grid also uses three columns.
        GridLayoutManager manageStatus = new GridLayoutManager(getContext(),3);
        managerCourse.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView_status.setLayoutManager(manageStatus);
        recyclerView_course.setLayoutManager(managerCourse);
        // Each adapter gets its own starting position, matching the field that its listener later
        // updates.
        multiCourseSelectAdapter = new MultiCourseSelectAdapter(getContext(), courseDataList, currentCoursePosition);
        recyclerView_course.setAdapter(multiCourseSelectAdapter);
        multiStatusSelectAdapter = new MultiStatusSelectAdapter(getContext(), statusDataList, currentStatusPosition);
        recyclerView_status.setAdapter(multiStatusSelectAdapter);
        multiStatusSelectAdapter.setItemClickListener(new MultiStatusSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View inflate) {
                // Records only; the status choice reaches the caller when confirm is pressed.
                currentStatusPosition = position;
            }

            @Override
            public void onItemLongClick(int position, View inflate) {

            }
        });
        multiCourseSelectAdapter.setItemClickListener(new MultiCourseSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, View inflate) {
                // Records only; the course choice reaches the caller when confirm is pressed.
                currentCoursePosition = position;
            }

            @Override
            public void onItemLongClick(int position, View inflate) {

            }
        });
        //设置文字粗体
        TextView tv_status = findViewById(R.id.tv_tip_status);
        TextView tv_course = findViewById(R.id.tv_tip_course);
        TextView tv_title = findViewById(R.id.tv_title);
        // Applied in onCreate, so the headings are thickened before the popup is first drawn.
        loadTextViewBold(tv_status);
        loadTextViewBold(tv_course);
        loadTextViewBold(tv_title);

   }

    /**
     * Thickens text without a bold typeface by stroking each glyph outline 0.5 px wide in addition
     * to filling it. It changes the paint the TextView itself draws with, so the effect lasts for
     * that view, and being public and static it can be used on any TextView.
     */
    public static void loadTextViewBold(TextView textView) {
        TextPaint textPaint = textView.getPaint();
        textPaint.setStrokeWidth(0.5f);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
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
            callback.onDismiss();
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
     * The dismissal method here is named onDismiss, while the other popups' Callback types use
     * onDimiss, so a listener for one does not implement the other.
     */
    public interface Callback {
        void onEnsureCLick(int courseIndex, int statusIndex);
        void onDismiss();
    }

    /**
     * Plain holder for one course entry, a name and an id, passed to the course grid adapter.
     */
    public static class CourseData{
        private String courseName;
        private String courseID;

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }
    }

    /**
     * Plain holder for one status entry; the two-argument constructor lets callers build the list
     * without setters.
     */
    public static class StatusData{
        private String statusName;
        private String statusID;

        public StatusData() {
        }

        public StatusData(String statusName, String statusID) {
            this.statusName = statusName;
            this.statusID = statusID;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getStatusID() {
            return statusID;
        }

        public void setStatusID(String statusID) {
            this.statusID = statusID;
        }
    }

}
