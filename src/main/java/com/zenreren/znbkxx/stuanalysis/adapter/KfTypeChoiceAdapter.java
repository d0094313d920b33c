/*
 * Shows a list of ChangeGradeBean rows in a RecyclerView, each with a name and a mark image that
 * is visible only on the row whose ID equals the current choice string. Each row takes its name
 * and ID either from the grade fields or from the target fields of its bean, chosen by
 * isChangeGrade. The click listener is handed to each view holder when it is created, and the
 * holder reports the adapter position of the clicked row. updateChoiceType swaps the choice string
 * and rebinds the rows so the mark moves.
 */
package com.zenreren.znbkxx.stuanalysis.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.znbkxx.stuanalysis.R;
import com.zenreren.znbkxx.stuanalysis.bean.ChangeGradeBean;

import java.util.List;

public class KfTypeChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows are read straight from this list. A null list shows no rows, and later changes to the
     * list appear only after a notify call.
     */
    private final List<ChangeGradeBean> examTypeBeanList;
    private String choiceType;
    /**
     * Read only in onCreateViewHolder, so holders created before setOnItemClickListener keep the
     * listener they were built with.
     */
    private OnItemClickListener onItemClickListener;

    public KfTypeChoiceAdapter(List<ChangeGradeBean> examTypeBeanList, String choiceType) {
        this.examTypeBeanList = examTypeBeanList;
        this.choiceType = choiceType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void updateChoiceType(String choiceType) {
        this.choiceType = choiceType;
        // Rebinds every visible row because the row that held the old mark has to hide it as well
        // as the new row showing it.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.kf_popup_list_item_examtype_choice, parent, false);
        return new VH(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH) {
            ((VH) holder).initData(examTypeBeanList.get(position), choiceType);
        }
    }

    @Override
    public int getItemCount() {
        return examTypeBeanList == null ? 0 : examTypeBeanList.size();
    }

    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            this.onItemClickListener = onItemClickListener;
        }

        private void initData(ChangeGradeBean gradeBean, String choiceType) {
            TextView tvExamName = itemView.findViewById(R.id.tv_exam_name);

            itemView.setOnClickListener(this);

          // TextUtils.equals counts two nulls as equal, so a null choiceType marks any row whose
          // ID is also null. INVISIBLE keeps the image's space, so the text does not shift when
          // the mark moves.
          if (gradeBean.isChangeGrade()){
              tvExamName.setText(gradeBean.getGrade());
              itemView.findViewById(R.id.img_strike).setVisibility(
                      TextUtils.equals(choiceType, gradeBean.getGradeID()) ? View.VISIBLE : View.INVISIBLE);
          }else {
              tvExamName.setText(gradeBean.getTarget());
              itemView.findViewById(R.id.img_strike).setVisibility(
                      TextUtils.equals(choiceType, gradeBean.getTargetID()) ? View.VISIBLE : View.INVISIBLE);
          }
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition returns -1 (NO_POSITION) while the holder is not bound to
            // a position, for example during a removal, so such clicks are dropped.
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
