/*
 * Shows the selected classes as a list in a bottom sheet and lets the user act on each row. A tap
 * near the left edge of the screen removes that row from the adapter and reports its position
 * through the listener. A tap anywhere else reports the row's node index for a jump and closes the
 * sheet. After each removal the title count is refreshed, and the sheet closes once the adapter
 * reports that no rows remain.
 */
package com.zenreren.ai.mark.common.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.common.adapter.ClassAdapter;
import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;

public class LookMoreClass extends BaseBottomSheet {
    private static final String TAG = LookMoreClass.class.getName();

    /**
     * Built from the passed list only in the two-argument constructor, and both initView and
     * setListener read it, so they depend on that constructor having run.
     */
    private ClassAdapter mAdapter;
    private OnSelectedNodeChangeListener mListener;

    public LookMoreClass() {
    }

    public LookMoreClass(ArrayList<SelectNode> selectedClasses, OnSelectedNodeChangeListener listener) {
        mListener = listener;
        mAdapter = new ClassAdapter(selectedClasses);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_create_look_more_class;
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        // The title embeds the adapter's current item count, and the same text is rebuilt after
        // each removal.
        tvTitle.setText("已选择" + mAdapter.getItemCount() + "个班级");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(requireContext().getApplicationContext()));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.addOnItemTouchListener(new OnItemClickListener(rv) {
            // Remove band on the left: touches whose raw screen x is at or below 48 times
            // Constant.DP count as remove taps.
            float x = Constant.DP * 48;

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                // The layout position is read before anything is removed, so the adapter and the
                // listener both get the index the row had while it was still shown.
                int position = vh.getLayoutPosition();
                if (e.getRawX() <= x) {
                    mAdapter.remove(position);
                    // Called after the adapter has dropped the row at the same position, so the
                    // owner can remove the matching entry from its own list and keep the two in
                    // step.
                    mListener.onSelectedNodeRemove(position);
                    // The boolean from showMore is treated as whether any rows remain. When it is
                    // false, the sheet closes instead of showing a zero count.
                    boolean isNotEmpty = mAdapter.showMore(requireContext().getApplicationContext());
                    if (!isNotEmpty) {
                        dismissAllowingStateLoss();
                    } else {
                        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
                        tvTitle.setText("已选择" + mAdapter.getItemCount() + "个班级");
                    }
                } else {
                    // Any tap outside the band is a jump: onJumpTo gets the node's own index
                    // rather than its list position, and the sheet then closes.
                    SelectNode node = mAdapter.getItem(position);
                    mListener.onJumpTo(node.getNodeIndex());
                    dismissAllowingStateLoss();
                }
                // Returning true consumes the touch for every row tap, whether it removed a row or
                // jumped.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
        }
    }

    public void pop(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }
}
