/*
 * Lists subtitle groups as header rows, each with its own nested list of numbered subtitle items,
 * and keeps one selection shared by every row. The selection is a type (0 for the first group's
 * header choice, 1 for a specific subtitle item) plus an index, where -1 means no item is chosen.
 * Tapping the first header when there are several groups clears the item choice, while tapping an
 * item records its index. Both actions redraw every row and report (type, index) to the callback.
 * One shared timestamp drops any header or item click arriving within 500 ms of the last accepted
 * one.
 */
package com.mellevia.stu.dialoglib.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.R;

import java.util.List;

public class SubTitleChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> subTitleTypeList;
    /**
     * -1 means no subtitle item is selected. Otherwise it is the chosen item's position in the
     * nested lists.
     */
    private int subTitleSelectIndex = -1;
    /**
     * Number of numbered subtitle items each nested list shows, except the first row when there
     * are exactly two groups.
     */
    private int subTitleCount;
    private int selectType;
    private ChangeSubTitleCallBack changeSubTitleCallBack;
    /**
     * Time of the last accepted click, shared by all header and item listeners so one debounce
     * window covers both.
     */
    private long time;


    public SubTitleChoiceAdapter(List<String> subTitleTypeList, int subTitleCount) {
        this.subTitleTypeList = subTitleTypeList;
        this.subTitleCount = subTitleCount;
        // A single group has no header alternative, so its first item is preselected: size 1 gives
        // type 1 and index 0, while size 2 gives type 0 and index -1.
        this.selectType = subTitleTypeList.size() == 1 ? 1 : 0;
        this.subTitleSelectIndex = subTitleTypeList.size() == 1 ? 0 : -1;
    }

    public SubTitleChoiceAdapter(List<String> subTitleTypeList, int subTitleCount, int selectType, int subtitleSelectIndex) {
        this.subTitleTypeList = subTitleTypeList;
        this.subTitleCount = subTitleCount;
        // The single-group rule overrides the passed type, and the passed index is kept only when
        // the type ends up 1. For example, with three groups, type 0 and index 2, the index
        // becomes -1.
        this.selectType = subTitleTypeList.size() == 1 ? 1 : selectType;
        if (this.selectType == 0) {
            this.subTitleSelectIndex = subTitleTypeList.size() == 1 ? 0 : -1;
        } else {
            this.subTitleSelectIndex = subtitleSelectIndex;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SubTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item_subtitle_head, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SubTitleViewHolder) holder).initData(position);
    }

    @Override
    public int getItemCount() {
        return subTitleTypeList.size();
    }

    private class SubTitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_type;
        private RecyclerView recyclerView;
        private final SubtitleSubItemAdapter subtitleSubItemAdapter;

        private SubTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_subtitle_type);
            tv_type.setOnClickListener(this);
            recyclerView = itemView.findViewById(R.id.recyclerView_subtitle_item);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // Each header owns a nested adapter that starts with zero items; initData sets the
            // real count when the row is bound.
            subtitleSubItemAdapter = new SubtitleSubItemAdapter(0);
            recyclerView.setAdapter(subtitleSubItemAdapter);
            subtitleSubItemAdapter.setOnItemClickListener(new SubtitleSubItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (System.currentTimeMillis() - time < 500) {
                        return;
                    }
                    time = System.currentTimeMillis();
                    // Storing the index and then calling notifyDataSetChanged rebinds every
                    // header, and each header pushes the new index into its nested adapter.
                    subTitleSelectIndex = index;
                    notifyDataSetChanged();
                    if (changeSubTitleCallBack != null) {
                        changeSubTitleCallBack.changeSubTitle(1, index);
                    }
                }
            });
        }

        private void initData(int position) {
            tv_type.setTag(position);
            tv_type.setText(subTitleTypeList.get(position));
            // With exactly two groups, row 0 gets the highlight-content icon and no items, while
            // row 1 gets the subtitle icon and every item. The end checkmark appears on row 0 only
            // while type is 0 and index is -1. With any other count, every row uses the subtitle
            // icon and the full item count.
            if (getItemCount() == 2) {
                tv_type.setCompoundDrawablesWithIntrinsicBounds(position == 0 ? R.mipmap.dialog_icon_high_content : R.mipmap.dialog_icon_subtitle, 0, position == 0 && selectType == 0 && subTitleSelectIndex == -1 ? R.mipmap.dialog_icon_subtitle_selected : 0, 0);
                subtitleSubItemAdapter.setSubTitleCount(position == 0 ? 0 : subTitleCount);
                // setShowIndex does not refresh on its own, so it relies on the refresh that
                // setSubTitleCount has just requested.
                subtitleSubItemAdapter.setShowIndex(subTitleSelectIndex);
            } else {
                tv_type.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.dialog_icon_subtitle, 0, 0, 0);
                subtitleSubItemAdapter.setSubTitleCount(subTitleCount);
                subtitleSubItemAdapter.setShowIndex(subTitleSelectIndex);
            }
        }

        @Override
        public void onClick(View v) {
            if (System.currentTimeMillis() - time < 500) {
                return;
            }
            time = System.currentTimeMillis();
            // The tag set in initData carries the header's adapter position.
            int position = (Integer) v.getTag();
            Log.e("eeee", "position:" + position + "...subTitleTypeList.size():" + subTitleTypeList.size());
            // Only the first header acts, and only with more than one group. Clicks on other
            // headers still restart the debounce window above.
            if (position == 0 && subTitleTypeList.size() > 1) {
                subTitleSelectIndex = -1;
                selectType = 0;
                notifyDataSetChanged();
                if (changeSubTitleCallBack != null) {
                    changeSubTitleCallBack.changeSubTitle(0, position);
                }
            }
        }
    }

    /**
     * Receives type 0 with index 0 when the first header is chosen, and type 1 with the item
     * position when a subtitle item is chosen.
     */
    public interface ChangeSubTitleCallBack {
        void changeSubTitle(int type, int index);
    }

    public void setChangeSubTitleCallBack(ChangeSubTitleCallBack changeSubTitleCallBack) {
        this.changeSubTitleCallBack = changeSubTitleCallBack;
    }
}
