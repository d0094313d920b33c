/*
 * Fills a navigation list of student names taken from either a QuesStu or a PaperStu list, with a
 * done marker shown for entries in state 2. The current row gets a white background and a
 * highlighted name, the rows just above and below get top and bottom edge drawables, and the
 * divider is hidden on the current row and the one above it. Because these looks depend on
 * neighbours, setCurrent redraws the rows around both the old and the new current index, and the
 * payload bind updates only background, name colour and divider.
 */
package com.zenreren.ai.mark.mark.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.mark.bean.PaperStu;
import com.zenreren.ai.mark.mark.bean.QuesStu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NavigationListAdapter extends RecyclerView.Adapter<NavigationListAdapter.ViewHolder> {

    private static final int COLOR_BG_NORMAL = Color.parseColor("#f2f2f2");
    private static final int COLOR_TEXT_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_TEXT_CURRENT = Color.parseColor("#0099ff");

    private ArrayList<QuesStu> mQuesStus;
    private ArrayList<PaperStu> mPaperStus;
    private int mCurrentIndex;
    /**
     * Scratch set reused by setCurrent to drop duplicate row indices; it is cleared at the end of
     * each call.
     */
    private Set<Integer> mSet = new HashSet<>();

    public void setQuesStus(ArrayList<QuesStu> quesStus) {
        mQuesStus = quesStus;
        notifyDataSetChanged();
    }

    public void setPaperStus(ArrayList<PaperStu> paperStus) {
        mPaperStus = paperStus;
        notifyDataSetChanged();
    }

    /**
     * Moving from row 3 to row 5 collects 2, 3, 4 and 4, 5, 6, so rows 2 to 6 are each notified
     * once; indices below 0 or past the end, such as -1 when the old row is 0, are skipped.
     */
    public void setCurrent(int position) {
        mSet.add(mCurrentIndex - 1);
        mSet.add(mCurrentIndex);
        mSet.add(mCurrentIndex + 1);
        mSet.add(position - 1);
        mSet.add(position);
        mSet.add(position + 1);
        // Assigned before notifying so the rebinds read the new current row.
        mCurrentIndex = position;
        for (Integer item : mSet) {
            if (item >= 0 && item < getItemCount()) {
                notifyItemChanged(item, 0);
            }
        }
        mSet.clear();
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    public int getItemCount() {
        // The QuesStu list wins when both lists are set; when neither is set, the list is empty.
        return mQuesStus == null ? (mPaperStus == null ? 0 : mPaperStus.size()) : mQuesStus.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ai_mark_app_activity_mark_navigation_list_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            if (mCurrentIndex == position) {
                holder.itemView.setBackgroundColor(Color.WHITE);
            } else if (mCurrentIndex - 1 == position) {
                holder.itemView.setBackgroundResource(R.drawable.ai_mark_app_layer_mark_navigation_bg_list_item_top);
            } else if (mCurrentIndex + 1 == position) {
                holder.itemView.setBackgroundResource(R.drawable.ai_mark_app_layer_mark_navigation_bg_list_item_bottom);
            } else {
                holder.itemView.setBackgroundColor(COLOR_BG_NORMAL);
            }

            if (mCurrentIndex == position) {
                holder.tv_name.setTextColor(COLOR_TEXT_CURRENT);
            } else {
                holder.tv_name.setTextColor(COLOR_TEXT_NORMAL);
            }

            // The divider is hidden on the current row and the row before it and shown everywhere
            // else, which also restores it on recycled holders.
            if (mCurrentIndex == position || mCurrentIndex - 1 == position) {
                holder.v_line.setVisibility(View.GONE);
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each list is bound on its own; if both are set, the PaperStu entry at the same position
        // is applied last, so its name and marker win.
        if (mQuesStus != null) {
            QuesStu quesStu = mQuesStus.get(position);
            holder.tv_name.setText(quesStu.getStuName());
            if (quesStu.getState() == 2) {
                holder.tv_state.setVisibility(View.VISIBLE);
            } else {
                holder.tv_state.setVisibility(View.GONE);
            }
        }
        if (mPaperStus != null) {
            PaperStu paperStu = mPaperStus.get(position);
            holder.tv_name.setText(paperStu.getStuName());
            if (paperStu.getState() == 2) {
                holder.tv_state.setVisibility(View.VISIBLE);
            } else {
                holder.tv_state.setVisibility(View.GONE);
            }
        }

        // Same neighbour-dependent styling as the payload bind, repeated here so a full rebind or
        // a recycled holder ends up with the right look.
        if (mCurrentIndex == position) {
            holder.itemView.setBackgroundColor(Color.WHITE);
        } else if (mCurrentIndex - 1 == position) {
            holder.itemView.setBackgroundResource(R.drawable.ai_mark_app_layer_mark_navigation_bg_list_item_top);
        } else if (mCurrentIndex + 1 == position) {
            holder.itemView.setBackgroundResource(R.drawable.ai_mark_app_layer_mark_navigation_bg_list_item_bottom);
        } else {
            holder.itemView.setBackgroundColor(COLOR_BG_NORMAL);
        }

        if (mCurrentIndex == position) {
            holder.tv_name.setTextColor(COLOR_TEXT_CURRENT);
        } else {
            holder.tv_name.setTextColor(COLOR_TEXT_NORMAL);
        }

        if (mCurrentIndex == position || mCurrentIndex - 1 == position) {
            holder.v_line.setVisibility(View.GONE);
        } else {
            holder.v_line.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the name, the done marker and the divider of one row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        TextView tv_state;
        View v_line;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
