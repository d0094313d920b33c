/*
 * Shows a bottom sheet listing the classes of a task summary in a vertical list, each row with the
 * class name and a count of selected students. Tapping a row opens TrackLookClassDetailActivity
 * for that class, and the close icon dismisses the sheet. TrackClassAdapter is public, and when
 * built with a limit it shows only the first entries of the list and adjusts the divider under the
 * last row.
 */
package com.zenreren.ai.mark.track.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.track.TrackLookClassDetailActivity;
import com.zenreren.ai.mark.track.bean.TaskSummary;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;

public class TrackLookMoreClass extends BaseBottomSheet {
    private static final String TAG = TrackLookMoreClass.class.getName();


    private final ArrayList<TaskSummary.TaskClass> mDataList;
    private TrackClassAdapter mAdapter;

    public TrackLookMoreClass(ArrayList<TaskSummary.TaskClass> list) {
        mDataList = list;
    }

    /**
     * Creates the sheet with an empty list, so it shows no rows.
     */
    public TrackLookMoreClass() {
        mDataList = new ArrayList<>(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_create_look_more_class;
    }

    @Override
    protected void initView() {
        RecyclerView rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(requireContext().getApplicationContext()));
        rv.setAdapter(mAdapter = new TrackClassAdapter(mDataList));
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);

        RecyclerView rv = findViewById(R.id.rv);
        rv.addOnItemTouchListener(new OnItemClickListener(rv) {

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder holder) {
                int position = holder.getLayoutPosition();
                // The layout position indexes dataList directly, because this sheet builds its
                // adapter without a limit and so shows every entry.
                TaskSummary.TaskClass taskClass = mAdapter.dataList.get(position);
                TrackLookClassDetailActivity.start(requireActivity(), taskClass);

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }

    public void pop(FragmentManager fm) {
        show(fm, TAG);
    }

    public static class TrackClassAdapter extends RecyclerView.Adapter<ClassHolder> {

        private ArrayList<TaskSummary.TaskClass> dataList;
        /**
         * The most rows to show. A value of 0 or less, the default from the one-argument
         * constructor, means all rows are shown.
         */
        private int limit;

        public TrackClassAdapter(ArrayList<TaskSummary.TaskClass> taskClasses) {
            dataList = taskClasses;
        }

        public TrackClassAdapter(ArrayList<TaskSummary.TaskClass> taskClasses, int limit) {
            dataList = taskClasses;
            this.limit = limit;
        }

        public TaskSummary.TaskClass getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public int getItemCount() {
            if (limit > 0) {
                return Math.min(limit, dataList.size());
            } else {
                return dataList.size();
            }
        }

        @NonNull
        @Override
        public ClassHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ClassHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_activity_create_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ClassHolder holder, int position) {
            // Example with limit 5 and three classes: position 2 is the last entry and 3 <= 5, so
            // its divider is hidden. With limit 3 and five classes only positions 0 to 2 are bound
            // and none is the last entry, so every divider shows. With limit 0, a non-empty list
            // keeps the divider on its last row.
            int dataSize = dataList.size();

            if (position == dataSize - 1) {
                if (dataSize <= limit) {
                    holder.v_line.setVisibility(View.GONE);
                } else {
                    holder.v_line.setVisibility(View.VISIBLE);
                }
            } else {
                holder.v_line.setVisibility(View.VISIBLE);
            }

            TaskSummary.TaskClass data = dataList.get(position);
            holder.tv_class_name.setText(data.getClassName());

            int stuCount = data.getStuCount();
            int stuCountSelected = data.getStuCountSelected();

            StringBuilder sb;
            sb = new StringBuilder();
            // When every student is selected, the row shows the all-selected wording with the
            // count; otherwise it gives the total and the selected count.
            if (stuCountSelected == stuCount) {
                sb.append("已全选").append(stuCountSelected).append("人");
            } else {
                sb.append("共").append(stuCount).append("人")
                        .append("，已选").append(stuCountSelected).append("人");
            }

            holder.tv_msg.setText(sb);
        }
    }

    /**
     * Holds the divider, class-name and message views of one row.
     */
    private static class ClassHolder extends RecyclerView.ViewHolder {

        View v_line;
        TextView tv_class_name;
        TextView tv_msg;

        public ClassHolder(@NonNull View itemView) {
            super(itemView);

            v_line = itemView.findViewById(R.id.v_line);
            tv_class_name = itemView.findViewById(R.id.tv_class_name);
            tv_msg = itemView.findViewById(R.id.tv_msg);
        }
    }
}
