/*
 * Shows a student's DetailRecord entries in a RecyclerView, each with a timestamp, a device icon
 * chosen by client type, and content shown as text, a loaded image or a video placeholder. refresh
 * replaces the contents and triggers a full rebind. Each bind sets the visibility of all content
 * views, because a recycled row may last have shown a different kind of record. Images load
 * through Glide with one shared set of request options sized from 20 dp.
 */
package com.zenreren.ai.test.teacher.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.bean.TestMonitorOutsideDetail;

import java.util.ArrayList;

public class TestingSituationDetailAdapter extends RecyclerView.Adapter<TestingSituationDetailAdapter.ViewHolder> {

    private ArrayList<TestMonitorOutsideDetail.DetailRecord> mDataList;
    /**
     * Shared by every image load: the detail default image serves as placeholder and error image,
     * and a single override size requests a square bitmap.
     */
    private RequestOptions mOptions;

    public TestingSituationDetailAdapter() {
        mDataList = new ArrayList<>(0);

        int dp_20 = (int) (Constant.DP * 20);
        mOptions = RequestOptions
                .placeholderOf(R.mipmap.ai_teacher_ic_testing_situation_detail_image_default)
                .error(R.mipmap.ai_teacher_ic_testing_situation_detail_image_default)
                .override(dp_20);
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the argument do not
     * reach the adapter. A null argument makes addAll throw, and passing the adapter's own list
     * empties it in clear before anything is copied.
     */
    public void refresh(ArrayList<TestMonitorOutsideDetail.DetailRecord> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Nullable
    public TestMonitorOutsideDetail.DetailRecord getItem(int i) {
        // Returns null only for an index at or past the end; a negative index throws from
        // ArrayList.get.
        if (i >= mDataList.size()) return null;
        return mDataList.get(i);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.ai_teacher_activity_testing_situation_detail_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TestMonitorOutsideDetail.DetailRecord record = mDataList.get(position);
        int clientType = record.getClientType();
        int detailType = record.getDetailType();

        holder.tv_time.setText(record.getTimeStr());

        //客户端类型 2-Android客户端；3-IOS客户端；5-网页；其它-WINDOWS客户端
        if (clientType == 2) {
            holder.iv_devices.setImageResource(R.drawable.ai_teacher_vector_testing_situation_detail_devices_android);
        } else if (clientType == 3) {
            holder.iv_devices.setImageResource(R.drawable.ai_teacher_vector_testing_situation_detail_devices_ios);
        } else if (clientType == 5) {
            holder.iv_devices.setImageResource(R.drawable.ai_teacher_vector_testing_situation_detail_devices_browser);
        } else {
            holder.iv_devices.setImageResource(R.drawable.ai_teacher_vector_testing_situation_detail_devices_windows);
        }

        //数据类型  2-单张图片路径;3-视频;其它-文字
        if (detailType == 2) {
            holder.tv_data.setVisibility(View.GONE);
            holder.iv_data.setVisibility(View.VISIBLE);
            holder.v_bg.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
            // For picture records, the detail content is used as the image source.
            Glide.with(holder.itemView.getContext().getApplicationContext())
                    .setDefaultRequestOptions(mOptions).asBitmap()
                    .load(record.getDetailContent())
                    .into(holder.iv_data);
        } else if (detailType == 3) {
            holder.tv_data.setVisibility(View.GONE);
            holder.iv_data.setVisibility(View.VISIBLE);
            holder.v_bg.setVisibility(View.VISIBLE);
            holder.iv_play.setVisibility(View.VISIBLE);
            // Cancels any image load still pending from an earlier picture record, so the
            // placeholder set next is not overwritten.
            Glide.with(holder.itemView.getContext().getApplicationContext()).clear(holder.iv_data);
            holder.iv_data.setImageResource(R.mipmap.ai_teacher_ic_testing_situation_detail_image_default);
        } else {
            holder.tv_data.setVisibility(View.VISIBLE);
            holder.iv_data.setVisibility(View.GONE);
            holder.v_bg.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
            // Text records show the message content, not the detail content used for pictures.
            holder.tv_data.setText(record.getMsgContent());
        }
    }

    /**
     * Caches the six row views once per inflated row; v_bg and iv_play appear only for video
     * records.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_time, tv_data;
        ImageView iv_devices, iv_data, iv_play;
        View v_bg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_devices = itemView.findViewById(R.id.iv_devices);
            tv_data = itemView.findViewById(R.id.tv_data);
            iv_data = itemView.findViewById(R.id.iv_data);
            v_bg = itemView.findViewById(R.id.v_bg);
            iv_play = itemView.findViewById(R.id.iv_play);
        }

    }

}
