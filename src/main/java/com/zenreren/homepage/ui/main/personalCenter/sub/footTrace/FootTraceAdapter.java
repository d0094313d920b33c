/*
 * Binds a list of PersonFootTrace records to rows of ai_person_foottrace_item and forwards row
 * taps to an optional IPersonTraceClick. The constructor stores the list reference itself, so the
 * owner changes that list and calls the notify methods.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.footTrace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.homepage.R;
import com.zenreren.homepage.module.PersonFootTrace;

import java.util.List;

/**
 * AI智学-足迹列表适配器
 */
public class FootTraceAdapter extends RecyclerView.Adapter<FootTraceAdapter.FootTraceViewHolder>  {

    private final List<PersonFootTrace> personFootTraces;
    private IPersonTraceClick iPersonTraceClick;

    public void setiPersonTraceClick(IPersonTraceClick iPersonTraceClick) {
        this.iPersonTraceClick = iPersonTraceClick;
    }

    /**
     * Receives the tapped record's sysID and link with the adapter position it had when bound.
     */
    public interface IPersonTraceClick {
        void onItemClick(String sysId, String link, int position);
    }


    public FootTraceAdapter(List<PersonFootTrace> personFootTraceList) {
        this.personFootTraces = personFootTraceList;
    }

    @Override
    public FootTraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_person_foottrace_item, parent, false);
        return new FootTraceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FootTraceViewHolder holder, int position) {
        PersonFootTrace personFootTrace = personFootTraces.get(position);

        holder.tv_title.setText(personFootTrace.getTitle());
        holder.tv_learnTime.setText(String.format("%s", personFootTrace.getLearnTime()));
        holder.tv_linkName.setText(personFootTrace.getSysName());
        holder.tv_createTime.setText(personFootTrace.getCreateTime());

        // The listener captures the record and position from this bind; a tap with no listener set
        // is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (iPersonTraceClick != null) {
                iPersonTraceClick.onItemClick(personFootTrace.getSysID(), personFootTrace.getLink(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with a null list.
        return personFootTraces == null ? 0 : personFootTraces.size();
    }

    /**
     * Caches the four text views so binding does no repeated findViewById.
     */
    public static class FootTraceViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_learnTime;
        TextView tv_linkName;
        TextView tv_createTime;

        public FootTraceViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_learnTime = itemView.findViewById(R.id.tv_learnTime);
            tv_linkName = itemView.findViewById(R.id.tv_link);
            tv_createTime = itemView.findViewById(R.id.tv_createTime);
        }

    }

}
