/*
 * Lists the students of one class from a task summary. The TaskClass arrives as a Parcelable
 * extra: its class name becomes the screen title, and its student list feeds a RecyclerView. Each
 * row shows a student's name, their id in parentheses and a photo loaded with Glide. initView
 * relies on mTaskClass from initData and mRv from findView, so both must be set before it runs.
 */
package com.zenreren.ai.mark.track;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.mark.R;
import com.zenreren.ai.mark.track.bean.TaskSummary;
import com.zenreren.ai.test.base.base.BaseTitleActivity;
import com.zenreren.ai.test.base.lib.Constant;

import java.util.ArrayList;

public class TrackLookClassDetailActivity extends BaseTitleActivity {

    public static void start(Activity activity, TaskSummary.TaskClass taskClass){
        Intent intent = new Intent(activity, TrackLookClassDetailActivity.class);
        // TaskClass is stored as a Parcelable extra and read back with getParcelableExtra.
        intent.putExtra("TaskClass", taskClass);
        activity.startActivity(intent);
    }

    private TaskSummary.TaskClass mTaskClass;
    @Override
    protected void initData() {
        // The screen expects this extra to be present, because initView dereferences mTaskClass
        // without a check.
        mTaskClass = getIntent().getParcelableExtra("TaskClass");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_mark_app_activity_track_look_class_detail;
    }

    private RecyclerView mRv;
    @Override
    protected void findView() {
        super.findView();
        mRv = findViewById(R.id.rv);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleTv(mTaskClass.getClassName());
        mRv.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is turned off for this list.
        mRv.setNestedScrollingEnabled(false);
        mRv.setAdapter(new ClassDetailAdapter(mTaskClass.getStuList()));
    }

    private static class ClassDetailAdapter extends RecyclerView.Adapter<ClassDetailHolder>{

        private final ArrayList<TaskSummary.TaskStu> stuList;
        private final RequestOptions options;

        public ClassDetailAdapter(ArrayList<TaskSummary.TaskStu> stuList) {
            this.stuList = stuList;
            // The photo size is 30 scaled by Constant.DP and truncated to int; for example, 30 ×
            // 2.5 gives 75.
            int size = (int) (Constant.DP * 30);
            // The same default header drawable serves as both placeholder and error image, and
            // override decodes the photo to a square of that size.
            options = RequestOptions.placeholderOf(R.drawable.ai_mark_app_normal_ic_header_default)
                    .error(R.drawable.ai_mark_app_normal_ic_header_default).override(size);
        }

        @Override
        public int getItemCount() {
            return stuList.size();
        }

        @NonNull
        @Override
        public ClassDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ai_mark_app_activity_look_class_detail_item, parent, false);
            return new ClassDetailHolder(root);
        }

        @Override
        public void onBindViewHolder(@NonNull ClassDetailHolder holder, int position) {
            TaskSummary.TaskStu taskStu = stuList.get(position);
            holder.tv_name.setText(taskStu.getStuName());
            // The student id is wrapped in parentheses for display after the name.
            holder.tv_id.setText("(" + taskStu.getStuId() + ")");
            // Loading through the application context means Glide does not tie the request to this
            // activity's lifecycle.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .asBitmap().load(taskStu.getPhotoUrl()).apply(options).into(holder.iv_header);
        }
    }

    /**
     * The holder looks up the header image and the two text views once per row, so binding does
     * not repeat findViewById.
     */
    private static class ClassDetailHolder extends RecyclerView.ViewHolder{

        ImageView iv_header;
        TextView tv_name;
        TextView tv_id;
        public ClassDetailHolder(@NonNull View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_id = itemView.findViewById(R.id.tv_id);
        }
    }
}
