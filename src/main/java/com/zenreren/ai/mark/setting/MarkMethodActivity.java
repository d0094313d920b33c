/*
 * Lists the question kinds of a task with their mark modes and, when allowed, lets the user switch
 * each subjective kind between automatic and manual marking. The adapter shares the activity's
 * MarkMode list and writes choices straight into those objects. onBackPressed returns the whole
 * list with RESULT_OK, so the launcher receives the edits. A tap on an item's detail button opens
 * LookPaperActivity for that kind, unless the paper version is "K" or there are no papers.
 */
package com.zenreren.ai.mark.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.setting.bean.TaskSetting;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.NumberUtil;
import com.zenreren.ai.test.base.widget.OnItemClickListener;

import java.util.ArrayList;

public class MarkMethodActivity extends BaseTitleActivity {
    private RecyclerView mRv;

    private String mTaskId;
    private String mPaperVersionId;
    private ArrayList<TaskSetting.PaperInfo> mPaperList;
    private ArrayList<TaskSetting.MarkMode> mMarkModeList;
    /**
     * False shows a different title and disables both radio buttons on subjective rows.
     */
    private boolean mCanChange;

    /**
     * Launched through an ActivityResultLauncher so the edited mode list can come back as the
     * result.
     */
    public static void start(Activity activity, ActivityResultLauncher<Intent> launch, String taskId, String paperVersionId, ArrayList<TaskSetting.MarkMode> markModeList, ArrayList<TaskSetting.PaperInfo> paperList, boolean canChange) {
        Intent intent = new Intent(activity, MarkMethodActivity.class);
        intent.putExtra("TaskId", taskId);
        intent.putExtra("PaperVersionId", paperVersionId);
        intent.putParcelableArrayListExtra("PaperList", paperList);
        intent.putParcelableArrayListExtra("MarkMode", markModeList);
        intent.putExtra("CanChange", canChange);
        launch.launch(intent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTaskId = intent.getStringExtra("TaskId");
        mPaperVersionId = intent.getStringExtra("PaperVersionId");
        mPaperList = intent.getParcelableArrayListExtra("PaperList");
        mMarkModeList = intent.getParcelableArrayListExtra("MarkMode");
        // Defaults to false when the extra is missing.
        mCanChange = intent.getBooleanExtra("CanChange", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_mark_method;
    }

    @Override
    protected void findView() {
        super.findView();
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        super.initView();
        if (mCanChange) {
            setTitleTv("设置评阅方式");
        } else {
            setTitleTv("评阅方式");
        }

        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mRv.setAdapter(new MethodAdapter(mMarkModeList, mCanChange, mPaperVersionId));
    }

    @Override
    protected void setListener() {
        super.setListener();
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            // One Rect is reused for every touch instead of allocating one per tap.
            Rect rect = new Rect();

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder viewHolder, MotionEvent ev) {
                MethodHolder holder = (MethodHolder) viewHolder;
                int position = viewHolder.getLayoutPosition();
                // The button's on-screen bounds are compared with the raw screen coordinates of
                // the touch, so only taps on the detail button open a paper; a tap elsewhere
                // returns false.
                holder.btn_detail.getGlobalVisibleRect(rect);
                if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    if (mPaperList != null && !mPaperList.isEmpty()) {
                        // Version "K" swallows the tap, matching the detail icon hidden for it in
                        // the adapter.
                        if (TextUtils.equals(mPaperVersionId, "K")) {
                            return true;
                        }
                        // The row position picks the MarkMode, which holds because the adapter
                        // shows mMarkModeList in order.
                        LookPaperActivity.start(mActivity, mTaskId, mPaperList, mMarkModeList.get(position).getKindIndex());
                    }
                    // A tap on the button is consumed even when the paper list is null or empty.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The list is returned whether or not it was edited.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("MarkMode", mMarkModeList);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    private static class MethodAdapter extends RecyclerView.Adapter<MethodHolder> {
        private ArrayList<TaskSetting.MarkMode> markModeList;
        private boolean canChange;
        private String paperVersionId;

        public MethodAdapter(ArrayList<TaskSetting.MarkMode> data, boolean canChange, String paperVersionId) {
            markModeList = data;
            this.canChange = canChange;
            this.paperVersionId = paperVersionId;
        }

        @Override
        public int getItemCount() {
            return markModeList.size();
        }

        @NonNull
        @Override
        public MethodHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_mark_app_activity_mark_method_item, parent, false);
            return new MethodHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MethodHolder holder, int position) {
            TaskSetting.MarkMode mode = markModeList.get(position);
            holder.tv_name.setText(mode.getKindName());

            // When numberToCH yields a form starting with 一十, the leading 一 is dropped, so 一十二
            // becomes 十二.
            String nameSequence = NumberUtil.numberToCH(mode.getKindIndex());
            if (nameSequence.startsWith("一十")) {
                nameSequence = nameSequence.substring(1);
            }
            holder.tv_index.setText("第" + nameSequence + "题");
            // paperVersionId is fixed for the adapter, so with "K" the icon is hidden on every row
            // and never needs restoring.
            if (TextUtils.equals(paperVersionId, "K")) {
                holder.iv_detail.setVisibility(View.INVISIBLE);
            }
            if (mode.isObjective()) {
                changeRgState(holder, true);
                // Tag and listener are cleared before checking, so a recycled holder's old
                // listener cannot write into another row's mode.
                holder.rg_method.setTag(null);
                holder.rg_method.setOnCheckedChangeListener(null);
                holder.rb_automatic.setChecked(true);
            } else {
                changeRgState(holder, false);
                if (canChange) {
                    // The listener reads the mode from the tag, so it always edits the mode last
                    // bound to this holder.
                    holder.rg_method.setTag(mode);
                    holder.rg_method.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            TaskSetting.MarkMode tagMode = (TaskSetting.MarkMode) group.getTag();
                            if (checkedId == R.id.rb_automatic) {
                                // Automatic stores mark mode 1 and manual stores 2.
                                tagMode.setMarkMode(1);
                            } else if (checkedId == R.id.rb_hand) {
                                tagMode.setMarkMode(2);
                            }
                        }
                    });
                } else {
                    // This follows changeRgState, which has just re-enabled automatic, so rows
                    // that cannot change end with both buttons disabled.
                    holder.rb_automatic.setEnabled(false);
                    holder.rb_hand.setEnabled(false);
                }
                // Any mark mode other than 1 checks manual; with canChange on, this check runs
                // after the listener is attached and can fire it.
                if (mode.getMarkMode() == 1) {
                    holder.rb_automatic.setChecked(true);
                } else {
                    holder.rb_hand.setChecked(true);
                }
            }
        }

        /**
         * Objective rows disable automatic and hide manual and its divider; subjective rows
         * restore them, which recycled holders need since one holder may show both kinds.
         */
        void changeRgState(MethodHolder holder, boolean isObjective) {
            if (isObjective) {
                holder.rb_automatic.setEnabled(false);
                holder.v_line_small_1.setVisibility(View.GONE);
                holder.rb_hand.setVisibility(View.GONE);
            } else {
                holder.rb_automatic.setEnabled(true);
                holder.v_line_small_1.setVisibility(View.VISIBLE);
                holder.rb_hand.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Views are looked up once when the holder is created and reused on each bind.
     */
    private static class MethodHolder extends RecyclerView.ViewHolder {
        View btn_detail;
        RadioGroup rg_method;
        RadioButton rb_automatic;
        View v_line_small_1;
        RadioButton rb_hand;
        TextView tv_index;
        TextView tv_name;
        View iv_detail;

        public MethodHolder(@NonNull View itemView) {
            super(itemView);

            btn_detail = itemView.findViewById(R.id.btn_detail);
            rg_method = itemView.findViewById(R.id.rg_method);
            rb_automatic = itemView.findViewById(R.id.rb_automatic);
            v_line_small_1 = itemView.findViewById(R.id.v_line_small_1);
            rb_hand = itemView.findViewById(R.id.rb_hand);
            tv_index = itemView.findViewById(R.id.tv_index);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_detail = itemView.findViewById(R.id.iv_detail);
        }
    }
}
