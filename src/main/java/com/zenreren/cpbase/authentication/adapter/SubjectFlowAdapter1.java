/*
 * Shows each SubjectBean as a RadioButton whose selected state mirrors the bean's select flag.
 * Tapping a button flips that flag in the shared list and redraws every row, so the chosen
 * subjects are read back from the list itself.
 */
package com.zenreren.cpbase.authentication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.cpbase.authentication.R;
import com.zenreren.cpbase.authentication.bean.SubjectBean;

import java.util.List;

public class SubjectFlowAdapter1 extends RecyclerView.Adapter<SubjectFlowAdapter1.VH>{

    private final List<SubjectBean> list;

    public SubjectFlowAdapter1(List<SubjectBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_subject, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, final int position) {
        // A null list already yields zero items from getItemCount, so this guard only stops
        // binding against a missing list.
        if (list == null) return;
        SubjectBean subjectBean = list.get(position);
        RadioButton rbSubject = holder.itemView.findViewById(R.id.rb_subject);
        rbSubject.setText(subjectBean.getSubjectName());
        rbSubject.setSelected(subjectBean.isSelect());
        // The click reads the position captured at bind time; notifyDataSetChanged rebinds all
        // rows, so setSelected picks up the toggled flag.
        rbSubject.setOnClickListener(view -> {
            SubjectBean clickedBean = list.get(position);
            clickedBean.setSelect(!clickedBean.isSelect());
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    public static class VH extends RecyclerView.ViewHolder{

        public VH(@NonNull View itemView) {
            super(itemView);
        }
    }
}
