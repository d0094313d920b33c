/*
 * Lists the selected teachers in a bottom sheet, where the only row action is removal. A touch
 * near the left edge of the screen removes that row from the adapter and passes its position to
 * the listener. It then either refreshes the title count or closes the sheet when the adapter
 * reports no rows left. The close icon dismisses the sheet, and pop shows it under the class-name
 * tag.
 */
package com.zenreren.ai.mark.common.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.common.SelectTeacherActivity;
import com.zenreren.ai.mark.common.bean.SelectNode;
import com.zenreren.ai.test.base.base.BaseBottomSheet;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;

public class LookMoreTeacher extends BaseBottomSheet {
    private static final String TAG = LookMoreTeacher.class.getName();

    /**
     * Set only by the two-argument constructor from the passed teacher list, and both initView and
     * setListener depend on it.
     */
    private SelectTeacherActivity.TeacherAdapter mAdapter;
    private OnSelectedNodeRemoveListener mListener;

    public LookMoreTeacher() {

    }

    public LookMoreTeacher(ArrayList<SelectNode> selectedTeachers, OnSelectedNodeRemoveListener listener) {
        mListener = listener;
        mAdapter = new SelectTeacherActivity.TeacherAdapter(selectedTeachers);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_bottom_sheet_setting_look_more_teacher;
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("已选择" + mAdapter.getItemCount() + "名教师");
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(requireContext().getApplicationContext()));
        rv.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.iv_close).setOnClickListener(this);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.addOnItemTouchListener(new OnItemClickListener(rv) {
            // Raw screen x threshold of 48 times Constant.DP, separating the remove band on the
            // left from the rest of the row.
            float x = Constant.DP * 48;
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                if (e.getRawX() <= x) {
                    // The position is read before removal, so the adapter and the listener drop
                    // the same index.
                    int position = vh.getLayoutPosition();
                    mAdapter.remove(position);
                    mListener.onSelectedNodeRemove(position);
                    // The result of showMore decides whether rows remain. When it is false, the
                    // sheet closes rather than showing an empty list.
                    boolean isNotEmpty = mAdapter.showMore(requireContext().getApplicationContext());
                    if (!isNotEmpty) {
                        dismissAllowingStateLoss();
                    } else {
                        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
                        tvTitle.setText("已选择" + mAdapter.getItemCount() + "名教师");
                    }
                }
                // Touches to the right of the band do nothing here, but returning true still
                // consumes them.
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
