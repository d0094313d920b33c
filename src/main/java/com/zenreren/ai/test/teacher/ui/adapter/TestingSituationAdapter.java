/*
 * Binds a list of TestMonitorOutside.Person rows into a RecyclerView, showing avatar, name, cheat
 * marker, attempt count, test state and start time for each row. The full bind fills every view.
 * The payload bind reads a Bundle produced by TestingSituationCallback.getChangePayload and
 * refreshes only the avatar, cheat marker or state text flagged under the keys "0", "1" and "2".
 * The adapter keeps the list by reference, and setData sends no notification, so the caller must
 * notify or dispatch a DiffUtil result after replacing the list. Avatars load through Glide with
 * one shared set of request options.
 */
package com.zenreren.ai.test.teacher.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.zenreren.ai.test.base.R;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.teacher.bean.TestMonitorOutside;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TestingSituationAdapter extends RecyclerView.Adapter<TestingSituationAdapter.ViewHolder> {

    private ArrayList<TestMonitorOutside.Person> mDataList;
    /**
     * Shared by every avatar load: the base default icon serves as both placeholder and error
     * image, and override with one size requests a square bitmap of that many pixels.
     */
    private RequestOptions mRequestOptions;

    private static final int COLOR_COMPLETE = Color.parseColor("#13a413");
    private static final int COLOR_TESTING = Color.parseColor("#117cff");
    private static final int COLOR_SUBMIT = Color.parseColor("#0099cc");

    public TestingSituationAdapter() {
        mDataList = new ArrayList<>(0);

        // Scales 20 by Constant.DP and truncates toward zero; a factor of 2.75, for example, gives
        // 55.
        int dp_20 = (int) (Constant.DP * 20);
        mRequestOptions = RequestOptions
                .placeholderOf(R.mipmap.ai_base_ic_default)
                .error(R.mipmap.ai_base_ic_default)
                .override(dp_20);
    }

    /**
     * Returns the held list itself rather than a copy, so changes made through it reach the
     * adapter without any notify call.
     */
    public ArrayList<TestMonitorOutside.Person> getData() {
        return mDataList;
    }

    /**
     * Stores only the reference and does not notify; rows change on screen only after the caller
     * notifies or dispatches a diff result.
     */
    public void setData(ArrayList<TestMonitorOutside.Person> list) {
        mDataList = list;
    }

    @Nullable
    public TestMonitorOutside.Person getItem(int i) {
        // Only an index at or past the end yields null; a negative index goes on to ArrayList.get,
        // which throws IndexOutOfBoundsException.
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
                .inflate(com.zenreren.ai.test.teacher.R.layout.ai_teacher_activity_testing_situation_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means RecyclerView wants a complete rebind, so the call falls
        // through to the two-argument bind.
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it is cast to the Bundle built by
            // TestingSituationCallback; a missing key reads as false, so that part is left
            // untouched.
            Bundle bundle = (Bundle) payloads.get(0);
            TestMonitorOutside.Person person = mDataList.get(position);
            // Key "0" means the avatar URL changed; an empty URL shows the default icon instead of
            // starting a load.
            if (bundle.getBoolean("0", false)) {
                String imgUrl = person.getImgUrl();
                if (TextUtils.isEmpty(imgUrl)) {
                    holder.iv_header.setImageResource(R.mipmap.ai_base_ic_default);
                } else {
                    Glide.with(Objects.requireNonNull(holder.iv_header.getContext()).getApplicationContext())
                            .setDefaultRequestOptions(mRequestOptions).asBitmap().load(imgUrl).into(holder.iv_header);
                }
            }
            // Key "1" means the cheat type changed: 2 and 1 each show their own icon, and any
            // other value hides the icon while it keeps its space.
            if (bundle.getBoolean("1", false)) {
                int cheatType = person.getCheatType();
                if (cheatType == 2) {
                    holder.iv_cheat.setVisibility(View.VISIBLE);
                    holder.iv_cheat.setImageResource(com.zenreren.ai.test.teacher.R.mipmap.ai_teacher_ic_testing_situation_cheat);
                } else if (cheatType == 1) {
                    holder.iv_cheat.setVisibility(View.VISIBLE);
                    holder.iv_cheat.setImageResource(com.zenreren.ai.test.teacher.R.mipmap.ai_teacher_ic_testing_situation_cheat_could);
                } else {
                    holder.iv_cheat.setVisibility(View.INVISIBLE);
                }
            }
            // Key "2" means the test state changed; a new state outside 2 to 4 leaves the current
            // text and colour as they are.
            if (bundle.getBoolean("2", false)) {
                int state = person.getTestState();
                if (state == 4) {
                    holder.tv_state.setText("已完成");
                    holder.tv_state.setTextColor(COLOR_COMPLETE);
                } else if (state == 3) {
                    holder.tv_state.setText("已交卷");
                    holder.tv_state.setTextColor(COLOR_SUBMIT);
                } else if (state == 2) {
                    holder.tv_state.setText("考试中");
                    holder.tv_state.setTextColor(COLOR_TESTING);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TestMonitorOutside.Person person = mDataList.get(position);
        String imgUrl = person.getImgUrl();
        String stuName = person.getStuName();
        int cheatType = person.getCheatType();
        int testTimes = person.getTestTimes();
        int testState = person.getTestState();
        String startTime = person.getTestTimeB();

        if (TextUtils.isEmpty(imgUrl)) {
            // Clearing cancels any pending Glide load on this recycled view, so a late image for a
            // previous row cannot replace the default icon set next.
            Glide.with(Objects.requireNonNull(holder.iv_header.getContext()).getApplicationContext()).clear(holder.iv_header);
            holder.iv_header.setImageResource(R.mipmap.ai_base_ic_default);
        } else {
            Glide.with(Objects.requireNonNull(holder.iv_header.getContext()).getApplicationContext())
                    .setDefaultRequestOptions(mRequestOptions).asBitmap().load(imgUrl).into(holder.iv_header);
        }
        holder.tv_name.setText(stuName);

        if (cheatType == 2) {
            holder.iv_cheat.setVisibility(View.VISIBLE);
            holder.iv_cheat.setImageResource(com.zenreren.ai.test.teacher.R.mipmap.ai_teacher_ic_testing_situation_cheat);
        } else if (cheatType == 1) {
            holder.iv_cheat.setVisibility(View.VISIBLE);
            holder.iv_cheat.setImageResource(com.zenreren.ai.test.teacher.R.mipmap.ai_teacher_ic_testing_situation_cheat_could);
        } else {
            holder.iv_cheat.setVisibility(View.INVISIBLE);
        }

        // The count is converted to a String because setText(int) would treat the number as a
        // string resource id.
        holder.tv_times.setText(String.valueOf(testTimes));

        // States other than 2, 3 and 4 clear the state text, so a recycled holder does not keep
        // its previous state.
        if (testState == 4) {
            holder.tv_state.setText("已完成");
            holder.tv_state.setTextColor(COLOR_COMPLETE);
        } else if (testState == 3) {
            holder.tv_state.setText("已交卷");
            holder.tv_state.setTextColor(COLOR_SUBMIT);
        } else if (testState == 2) {
            holder.tv_state.setText("考试中");
            holder.tv_state.setTextColor(COLOR_TESTING);
        } else {
            holder.tv_state.setText("");
        }

        holder.tv_start.setText(startTime);
    }

    /**
     * Looks up the row's six views once when the row is inflated, so each bind can reach them
     * without searching again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_header, iv_cheat;
        TextView tv_name, tv_times, tv_state, tv_start;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.iv_header);
            tv_name = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_name);
            iv_cheat = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.iv_cheat);
            tv_times = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_times);
            tv_state = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_state);
            tv_start = itemView.findViewById(com.zenreren.ai.test.teacher.R.id.tv_start);
        }
    }

}
