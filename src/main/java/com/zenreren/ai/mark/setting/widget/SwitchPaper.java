/*
 * Bottom sheet for picking one paper from a list of names, starting from a given selected index,
 * that reports the chosen index through an OnSucceedCallback on confirm. DataAdapter holds the
 * selected position and shows the check icon only on that row. Tapping a row moves the selection.
 * Confirm passes the selection to the callback and then closes the sheet, while cancel closes it
 * without a callback.
 */
package com.zenreren.ai.mark.setting.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class SwitchPaper extends BaseBottomSheet {
    private static final String TAG = SwitchPaper.class.getName();
    private final ArrayList<String> mPaperScreen;
    private RecyclerView mRv;
    private DataAdapter mDataAdapter;
    private OnSucceedCallback<Integer> mCallback;
    private int mPaperIndex;

    public SwitchPaper() {
        // An empty list keeps getItemCount valid when the sheet is built without arguments. In
        // that case there is no callback.
        mPaperScreen = new ArrayList<>(0);
    }

    public SwitchPaper(ArrayList<String> paperScreen, OnSucceedCallback<Integer> callback, int paperIndex) {
        mPaperScreen = paperScreen;
        mCallback = callback;
        mPaperIndex = paperIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_normal_sreen_list;
    }

    @Override
    protected void findView() {
        mRv = (RecyclerView) findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("选择试卷");

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext().getApplicationContext());
        mRv.setLayoutManager(layoutManager);

        // mPaperIndex becomes the first selection. -1 means nothing is selected, which setSelected
        // handles by skipping the refresh of row -1.
        DataAdapter dataAdapter = new DataAdapter(mPaperScreen, mPaperIndex);
        mDataAdapter = dataAdapter;
        mRv.setAdapter(dataAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ensure).setOnClickListener(this);

        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {
                // A tap only changes the adapter's selection. Nothing is reported until confirm.
                int position = vh.getLayoutPosition();
                mDataAdapter.setSelected(position);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Confirm reports selectPosition, which may still be the initial index or -1 if nothing
        // was tapped, and it needs a callback. Every click, confirm or cancel, then dismisses the
        // sheet.
        if (v.getId() == R.id.tv_ensure) {
            mCallback.onSuccess(mDataAdapter.selectPosition, null);
        }
        dismissAllowingStateLoss();
    }

    public void pop(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    private static class ItemHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        TextView tv;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
            tv = itemView.findViewById(R.id.tv);
        }
    }

    private static class DataAdapter extends RecyclerView.Adapter<ItemHolder> {
        private ArrayList<String> dataList;
        int selectPosition;

        public DataAdapter(ArrayList<String> paperScreen, int paperIndex) {
            dataList = paperScreen;
            selectPosition = paperIndex;
        }

        /**
         * Tapping the already selected row does nothing. Otherwise the old and new rows are
         * refreshed with a payload so only their icons change. For example, moving from 2 to 5
         * refreshes rows 2 and 5, and moving from -1 refreshes only row 5.
         */
        void setSelected(int position) {
            if (position == selectPosition) {
                return;
            }
            int pre = selectPosition;
            selectPosition = position;
            if (pre != -1) {
                // The payload 0 only serves as a non-empty marker that routes the rebind to the
                // icon-only branch.
                notifyItemChanged(pre, 0);
            }
            notifyItemChanged(position, 0);
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_bottom_sheet_normal_sreen_list_item, parent, false);
            return new ItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position, @Nullable List<Object> payloads) {
            // An empty payload list means a full bind that sets the text too. A payload only
            // toggles the icon and leaves the text as it is.
            if (payloads == null || payloads.isEmpty()) {
                onBindViewHolder(holder, position);
            } else {
                if (position == selectPosition) {
                    holder.iv.setVisibility(View.VISIBLE);
                } else {
                    holder.iv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            String key = dataList.get(position);
            holder.tv.setText(key);
            if (position == selectPosition) {
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.iv.setVisibility(View.GONE);
            }
        }
    }
}
