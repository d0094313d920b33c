/*
 * Full-screen popup listing preview resources, with the row at currentPos drawn as selected.
 * Tapping a row dismisses the popup and then reports that row's bean and position to
 * PopFilterListener, while tapping the background only dismisses it. Because dismiss runs first,
 * the listener gets onPopFilterDismiss before onPopFilterStateChanged. Both showAsDropDown
 * overloads report onPopFilterShow. Rows read currentPos only at bind time, so it should be set
 * before the popup is shown.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.popupwindow;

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

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;

import java.util.List;

/**
 * 选择预览资源
 */
public class PopAssignResSelect extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * The list is used as passed in, not copied, and it must be non-null because getItemCount
     * calls size on it.
     */
    private final List<TeaPreviewResInfoBean> mList;
    private PopFilterListener mListener;
    /**
     * Holds the index of the row drawn as selected. The default of 0 marks the first row.
     */
    private int currentPos = 0;

    public PopAssignResSelect(Context context, List<TeaPreviewResInfoBean> infoBeanList) {
        mList = infoBeanList;
        initPop(context);
    }

    private void initPop(Context context) {
        // The layout is inflated with a null parent because the popup has no view parent yet.
        View contentView = LayoutInflater.from(context).inflate(R.layout.tea_pop_res_change, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take the back key, and outside-touchable lets touches
        // outside dismiss it. Both of these end in onDismiss.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.tea_PopupWindowAnimation1);
        setOnDismissListener(this);

        RecyclerView recyclerView = contentView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new FilterSortAdapter());
        RelativeLayout listLvParent = contentView.findViewById(R.id.list_lv_parent);
        // The popup fills the screen, so this parent layout acts as the background, and a tap on
        // it dismisses the popup.
        listLvParent.setOnClickListener(this);
    }

    public void setPopFilterListener(PopFilterListener listener) {
        mListener = listener;
    }


    @Override
    public void onClick(View v) {
        if (isShowing()) {
            dismiss();
        }
    }


    @Override
    public void showAsDropDown(View anchor) {
        // This calls the superclass method directly rather than the three-argument override below,
        // so onPopFilterShow fires once per show, with a 1 px vertical offset.
        super.showAsDropDown(anchor, 0, 1);
        if (mListener != null) {
            mListener.onPopFilterShow();
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        if (mListener != null) {
            mListener.onPopFilterShow();
        }
    }

    @Override
    public void onDismiss() {
        if (mListener != null) {
            mListener.onPopFilterDismiss();
        }
    }

    public class FilterSortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_pop_item_filter_cbox, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
            vh.initData(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        public class VH extends RecyclerView.ViewHolder {
            private LinearLayout llItemFilter;
            private CheckBox tvItemFilterName;
            private TextView tvItemFilterTime;
            private TextView tvItemFilterTitle;
            private View viewLine;
            private View viewLine1;
            private TeaPreviewResInfoBean previewResInfoBean;

            public VH(View itemView) {
                super(itemView);
            }

            /**
             * Views are looked up and the click listener is reattached at every bind. The listener
             * reads getBindingAdapterPosition at tap time, so a recycled row reports its current
             * position.
             */
            private void initData(TeaPreviewResInfoBean previewResInfoBean) {
                this.previewResInfoBean = previewResInfoBean;
                llItemFilter = itemView.findViewById(R.id.ll_item_filter);
                tvItemFilterName = itemView.findViewById(R.id.tv_item_filter_name);
                tvItemFilterTime = itemView.findViewById(R.id.tv_item_filter_time);
                tvItemFilterTitle = itemView.findViewById(R.id.tv_item_filter_title);
                viewLine = itemView.findViewById(R.id.view_line);
                viewLine1 = itemView.findViewById(R.id.view_line1);
                llItemFilter.setOnClickListener(v -> itemClick(getBindingAdapterPosition()));
                tvItemFilterTitle.setText(previewResInfoBean.getModeName());
                // When isFilterOpened is false, the row body and its line are hidden, and only the
                // mode title stays visible.
                llItemFilter.setVisibility(previewResInfoBean.isFilterOpened() ? View.VISIBLE : View.GONE);
                viewLine.setVisibility(previewResInfoBean.isFilterOpened() ? View.VISIBLE : View.GONE);
                // The second line is hidden on every row.
                viewLine1.setVisibility(View.GONE);


                // Only the row whose bound position equals currentPos is checked and gets the
                // selected icon. For example, with currentPos 2, only the third row does.
                tvItemFilterName.setChecked(getCurrentPos() == getBindingAdapterPosition());
                // The time view is always hidden, though its color is still set below.
                tvItemFilterTime.setVisibility(View.GONE);
                if (getCurrentPos() == getBindingAdapterPosition()) {
                    tvItemFilterTime.setTextColor(0xff0099ff);
                    tvItemFilterName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tea_icon_res_selected, 0, 0, 0);
                } else {
                    tvItemFilterName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tea_icon_res_unselect, 0, 0, 0);
                    tvItemFilterTime.setTextColor(0xff656565);
                }
                tvItemFilterName.setText(previewResInfoBean.getResName());
            }


            /**
             * Flips the bean's isFilterOpened and rebinds only this row, which shows or hides its
             * body and line.
             */
            private void updateResData() {
                previewResInfoBean.setFilterOpened(!previewResInfoBean.isFilterOpened());
                notifyItemChanged(getBindingAdapterPosition());
            }

        }
    }

    public int getCurrentPos() {
        return currentPos;
    }

    /**
     * The adapter is not notified, so a new value shows only on rows bound later.
     */
    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
    }

    /**
     * The popup is dismissed before the callback, so onPopFilterDismiss reaches the listener
     * before onPopFilterStateChanged.
     */
    private void itemClick(int position) {
        dismiss();
        if (mListener != null) {
            mListener.onPopFilterStateChanged(mList.get(position), position);
        }
    }
}
