/*
 * Shows a full-screen popup listing preview resources in a RecyclerView, highlighting the row at
 * currentPos and labelling each row with its pass or study status. The caller passes the list,
 * sets currentPos and a PopFilterListener, then shows the popup. Both showAsDropDown overloads
 * report onPopFilterShow after showing, and every dismissal reports onPopFilterDismiss through
 * onDismiss. Tapping a row dismisses the popup first and then reports the chosen item and index,
 * so the listener sees the dismiss callback before the selection. Tapping the background layout
 * only dismisses.
 */
package com.zenreren.lessonPlan.preview.ui.details.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class PopAssignResSelect extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Optional; every callback site checks it for null, so the popup also works without a
     * listener.
     */
    private PopFilterListener mListener;
    /**
     * Held by reference and read directly by the adapter on each bind and by itemClick, so the
     * caller's list contents decide what is shown.
     */
    private final List<PreviewResInfoBean> mList;
    /**
     * Index of the highlighted row; it is read only when rows bind, so it must be set before the
     * popup is shown.
     */
    private int currentPos = 0;

    public PopAssignResSelect(Context context, List<PreviewResInfoBean> mList) {
        super();
        this.mList = mList;
        initPop(context);
    }

    private void initPop(Context context) {
        // Inflated without a parent, so the root's own layout size is dropped and the popup size
        // comes from the setWidth and setHeight calls below.
        View view = LayoutInflater.from(context).inflate(R.layout.preview_pop_res_change, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets an outside touch or the back key close
        // the popup; each of those closures also goes through onDismiss.
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setAnimationStyle(R.style.LessonPlanPopupWindowAnimation);
        this.setOnDismissListener(this);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is an inner class, so it reads mList and currentPos from this popup on every
        // bind.
        recyclerView.setAdapter(new PopAssignResSelect.FilterSortAdapter());

        RelativeLayout mParentLayout = view.findViewById(R.id.list_lv_parent);
        // Taps that reach the parent layout close the popup through onClick without reporting a
        // selection.
        mParentLayout.setOnClickListener(this);
    }

    public void setPopFilterListener(PopFilterListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The single-argument form places the popup 1 px below the anchor, then notifies the
        // listener.
        super.showAsDropDown(anchor, 0, 1);
        if (this.mListener != null) {
            this.mListener.onPopFilterShow();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xOffset, int yOffset) {
        super.showAsDropDown(anchor, xOffset, yOffset);
        if (this.mListener != null) {
            this.mListener.onPopFilterShow();
        }
    }

    @Override
    public void onDismiss() {
        // Runs for every dismissal, whether it comes from a row tap, the background or an outside
        // touch.
        if (this.mListener != null) {
            this.mListener.onPopFilterDismiss();
        }
    }

    public class FilterSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_pop_item_filter_cbox, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VH v = (VH) holder;
            v.initData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            private PreviewResInfoBean previewResInfoBean;

            public VH(@NonNull View itemView) {
                super(itemView);
            }

            private void initData(PreviewResInfoBean previewResInfoBean) {
                this.previewResInfoBean = previewResInfoBean;
                LinearLayout ll_item_filter = itemView.findViewById(R.id.ll_item_filter);
                CheckBox tv_item_filter_name = itemView.findViewById(R.id.tv_item_filter_name);
                TextView tv_item_filter_time = itemView.findViewById(R.id.tv_item_filter_time);
                TextView tv_item_filter_title = itemView.findViewById(R.id.tv_item_filter_title);
                View view_line = itemView.findViewById(R.id.view_line);
                View view_line1 = itemView.findViewById(R.id.view_line1);
                // The position is read when the click happens rather than captured at bind time,
                // so it follows the row if items move.
                ll_item_filter.setOnClickListener(v -> itemClick(getBindingAdapterPosition()));

                tv_item_filter_title.setText(previewResInfoBean.getModeName());
                // Rows whose isFilterOpened is false are hidden together with their divider;
                // view_line1 is always hidden.
                ll_item_filter.setVisibility(previewResInfoBean.isFilterOpened() ? View.VISIBLE : View.GONE);
                view_line.setVisibility(previewResInfoBean.isFilterOpened() ? View.VISIBLE : View.GONE);
                view_line1.setVisibility(View.GONE);

                // The TimeUtils-formatted study time is the fallback status text for the branches
                // below.
                String time = TimeUtils.getMinAnSecondForSecond(previewResInfoBean.getStudyTime());

                boolean isPass = previewResInfoBean.isResPass();
                tv_item_filter_name.setChecked(currentPos == getBindingAdapterPosition());
                // A pass with passType 2 shows 已过关, and any other pass shows the formatted time.
                // An unpassed row shows 进行中 when it is selected and the task has not ended, 未学习
                // when the task ended with zero study time, and the formatted time otherwise. For
                // example, a selected, unpassed row whose task ended with studyTime 0 gets 未学习,
                // because the 进行中 branch needs the task still running.
                if (isPass) {
                    if (previewResInfoBean.getPassType() == 2) {
                        tv_item_filter_time.setText("已过关");
                    } else {
                        tv_item_filter_time.setText(time);
                    }
                } else {
                    // 当前已选中，但是未过关并且任务未结束状态下，显示进行中
                    //任务结束未过关，且学生学习时长为0，显示未学习
                    if (currentPos == getBindingAdapterPosition() && !previewResInfoBean.isTaskEnd()) {
                        tv_item_filter_time.setText("进行中");
                    } else {
                        if (previewResInfoBean.isTaskEnd() && previewResInfoBean.getStudyTime() == 0) {
                            tv_item_filter_time.setText("未学习");
                        } else {
                            tv_item_filter_time.setText(time);
                        }
                    }
                }
                // Selection wins over pass state: the selected row always gets the blue time text
                // and the selected icon, even if it passed with type 2. Only unselected type-2
                // passes turn green.
                if (currentPos == getBindingAdapterPosition()) {
                    tv_item_filter_time.setTextColor(0xFF0099FF);
                    tv_item_filter_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.preview_icon_res_selected, 0, 0, 0);
                } else if (isPass && previewResInfoBean.getPassType() == 2) {
                    tv_item_filter_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.preview_icon_res_passed, 0, 0, 0);
                    tv_item_filter_time.setTextColor(0xFF6FE81D);
                } else {
                    tv_item_filter_name.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.preview_icon_res_unselect, 0, 0, 0);
                    tv_item_filter_time.setTextColor(0xFF656565);
                }
                tv_item_filter_name.setText(previewResInfoBean.getResName());
            }

            private void updateResData() {
                // Flips whether the row is shown and rebinds only this row.
                previewResInfoBean.setFilterOpened(!previewResInfoBean.isFilterOpened());
                notifyItemChanged(getBindingAdapterPosition());
            }
        }
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * Only stores the index and does not notify the adapter, so rows already bound keep their old
     * highlight until they bind again.
     */
    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    private void itemClick(int pos) {
        // Dismissing before notifying means onPopFilterDismiss fires ahead of
        // onPopFilterStateChanged.
        this.dismiss();
        if (this.mListener != null) {
            this.mListener.onPopFilterStateChanged(mList.get(pos), pos);
        }
    }
}
