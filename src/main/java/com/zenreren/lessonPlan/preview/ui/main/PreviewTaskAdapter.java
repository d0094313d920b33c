/*
 * Shows preview tasks as RecyclerView cards, one PreviewTaskInfoBean per row. A full bind goes
 * through VH.initData, which sets the name with search highlighting, the status text, badges,
 * progress bar and message count. Both status and badges come from the task state and a
 * server-adjusted clock compared with the task's begin and end times. Partial rebinds use the
 * "updateTime" payload, which loopUpdateTime posts for every row, to redraw only the status text.
 * They use the "unReadCount" payload to redraw only the message count. Clicks open the message
 * list or the details screen, or go to the listener, after a 500 ms debounce on a timestamp shared
 * in PreviewManager.
 */
package com.zenreren.lessonPlan.preview.ui.main;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.common.utils.CountDownUtils;
import com.zenreren.lessonPlan.preview.entity.previewTask.PreviewTaskInfoBean;
import com.zenreren.lessonPlan.preview.manager.PreviewManager;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.message.PreviewMessageListActivity;

import java.util.Date;
import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.network.Network;

public class PreviewTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference rather than copied, so the caller's later edits to this list show up after
     * a notify call.
     */
    private final List<PreviewTaskInfoBean> list;
    /**
     * Each holder captures this listener when it is created, so it must be set before rows are
     * first laid out; holders created earlier keep the value they got.
     */
    private OnTaskFunctionClickListener onPrintTaskClickListener;
    /**
     * An empty string turns highlighting off. Changing it does not notify the adapter, so the
     * caller must trigger a full rebind for new highlights to appear.
     */
    private String searchContent = "";

    public PreviewTaskAdapter(List<PreviewTaskInfoBean> list) {
        this.list = list;
    }

    public void setOnPrintTaskClickListener(OnTaskFunctionClickListener onPrintTaskClickListener) {
        this.onPrintTaskClickListener = onPrintTaskClickListener;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preview_item_task_info, parent, false);
        return new VH(view, onPrintTaskClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(list.get(position), searchContent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        VH vh = (VH) holder;
        // Payloads from one frame are merged, so both keys may be present and each is applied. An
        // unknown payload or an empty list falls through to super, which runs the full
        // two-argument bind.
        if (payloads.contains("updateTime")) {
            vh.updateTime(list.get(position));
        }
        if (payloads.contains("unReadCount")) {
            vh.updateUnRead(list.get(position));
        } else if (!payloads.contains("updateTime")) {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Posts the "updateTime" payload for every position, so each bound row redraws only its status
     * text, such as a countdown, and does not run a full initData. Calling it repeatedly is what
     * makes countdowns tick.
     */
    public void loopUpdateTime() {
        for (int i = 0; i < getItemCount(); i++) {
            notifyItemChanged(i, "updateTime");
        }
    }

    /**
     * Keeps the bean from the last full bind, because onClick reads the assignment ID and name
     * from it. The whole item view and the three action texts all use this holder as their click
     * listener.
     */
    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final OnTaskFunctionClickListener functionClickListener;
        private PreviewTaskInfoBean bean;

        public VH(@NonNull View itemView, OnTaskFunctionClickListener functionClickListener) {
            super(itemView);
            this.functionClickListener = functionClickListener;
            itemView.setOnClickListener(this);
        }

        private void initData(@NonNull PreviewTaskInfoBean bean, String searchContent) {
            this.bean = bean;
            TextView tvName = itemView.findViewById(R.id.tv_assign_Name);
            LinearLayout llProgress = itemView.findViewById(R.id.ll_progress);
            // Built from the raw name so that, when nothing matches or the query is empty, the
            // text shows unstyled.
            SpannableString spannableString = new SpannableString(bean.getPreviewAssignmentName());
            //搜索关键字高亮
            if (!TextUtils.isEmpty(searchContent) && !TextUtils.isEmpty(bean.getPreviewAssignmentName())) {
                // Four matches are tried in order: exact, lowercased name against the raw query,
                // raw name against the lowercased query, then both lowercased. Only the first
                // occurrence is coloured. Example: name "Unit A Review" with query "review" fails
                // the exact test, then matches the lowercased name at index 7, so characters 7 to
                // 13 are coloured.
                if (bean.getPreviewAssignmentName().contains(searchContent)) {
                    int start = bean.getPreviewAssignmentName().indexOf(searchContent);
                    int end = start + searchContent.length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (bean.getPreviewAssignmentName().toLowerCase().contains(searchContent)) {
                    int start = bean.getPreviewAssignmentName().toLowerCase().indexOf(searchContent);
                    int end = start + searchContent.length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (bean.getPreviewAssignmentName().contains(searchContent.toLowerCase())) {
                    int start = bean.getPreviewAssignmentName().indexOf(searchContent.toLowerCase());
                    int end = start + searchContent.length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (bean.getPreviewAssignmentName().toLowerCase().contains(searchContent.toLowerCase())) {
                    int start = bean.getPreviewAssignmentName().toLowerCase().indexOf(searchContent.toLowerCase());
                    int end = start + searchContent.length();
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff6600")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            tvName.setText(spannableString);

            TextView tvTeacherName = itemView.findViewById(R.id.tv_assign_teacherName);
            // Needs both dates to be at least 10 characters. Their first 10 characters, in a form
            // like "YYYY-MM-DD", become "YYYY.MM.DD". The line reads "teacher | subject |
            // begin~end".
            String taName = bean.getTeacherName() + " | " + bean.getSubjectName() + " | " + bean.getBeginDate().substring(0, 10).replace("-", ".") + "~" + bean.getEndDate().substring(0, 10).replace("-", ".");
            tvTeacherName.setText(taName);
            ProgressBar pb = itemView.findViewById(R.id.pb_learnning);
            TextView tvProgress = itemView.findViewById(R.id.tv_progress_rate);
            TextView tvEmergency = itemView.findViewById(R.id.tv_assign_emergency);
            ImageView imgStandard = itemView.findViewById(R.id.ic_assign_standard);
            ImageView imgNew = itemView.findViewById(R.id.ic_assign_label_new);
            Date currentDate = new Date(System.currentTimeMillis());
            // Shifts the device clock by the last known server/local difference. If the server is
            // 60000 ms ahead, currentTime is 60 s later than the device time, so begin/end checks
            // follow server time.
            long diff = Network.serverTime - Network.localTime;
            long currentTime = currentDate.getTime() + diff;
            long beginShort = TimeUtils.getDateMilliSecond(bean.getBeginDate());
            long endShort = TimeUtils.getDateMilliSecond(bean.getEndDate());
            int pbProgress = bean.getLearnProcess();
            // Tags the bar with this task's ID so setProgress and its animator can tell if the
            // holder has since been rebound to another task.
            pb.setTag(bean.getPreviewAssignmentID());
            // State 1 splits into three cases: expired after the end time, running between begin
            // and end, and not yet open before begin. States 2 and 3 use the same layout but
            // always show "评阅中...". Any other state value falls into the ended branch.
            if (bean.getState() == 1) {
                // The "new" badge shows when at most 1800000 ms (30 minutes) have passed since the
                // begin time. For a task that has not begun, the difference is negative, so the
                // badge also shows.
                if (currentTime - beginShort <= 1800000L) {
                    imgNew.setVisibility(View.VISIBLE);
                } else {
                    imgNew.setVisibility(View.GONE);
                }
                if (currentTime > endShort) {//任务已到期
                    llProgress.setVisibility(View.VISIBLE);
                    setProgress(pb, tvProgress, pbProgress, bean);
                    tvEmergency.setText("任务已到期");
                    tvEmergency.setTextColor(0xFFFF6600);
                    imgStandard.setVisibility(View.GONE);
                    // A progress of exactly 100 shows the standard label; any other value hides
                    // it.
                    if (pbProgress == 100) {
                        imgStandard.setVisibility(View.VISIBLE);
                        imgStandard.setImageResource(R.mipmap.preview_icon_label_standard);
                        llProgress.setVisibility(View.VISIBLE);
                    } else {
                        imgStandard.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                    }
                } else if (currentTime >= beginShort) {
                    imgStandard.setVisibility(View.GONE);
                    // While the task is running, the status text is a countdown built from the
                    // corrected current time and the end time. The "updateTime" payload refreshes
                    // it later.
                    tvEmergency.setText(CountDownUtils.getCountDownRichTxt(currentTime, endShort));
                    llProgress.setVisibility(View.VISIBLE);
                    tvEmergency.setTextColor(0xFF656565);
                    setProgress(pb, tvProgress, pbProgress, bean);
                    if (pbProgress == 100) {
                        imgStandard.setVisibility(View.VISIBLE);
                        imgStandard.setImageResource(R.mipmap.preview_icon_label_standard);
                        llProgress.setVisibility(View.VISIBLE);
                    } else {
                        imgStandard.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                    }
                } else {//未开启
                    // Before the begin time, the progress row is hidden and setProgress is not
                    // called, so the progress animation has not yet run for this bean.
                    llProgress.setVisibility(View.GONE);
                    imgStandard.setVisibility(View.GONE);
                    tvEmergency.setText("任务未开启");
                    tvEmergency.setTextColor(0xFF656565);
                }
            } else if (bean.getState() == 3) {//评阅中
                if (currentTime - beginShort <= 1800000L) {
                    imgNew.setVisibility(View.VISIBLE);
                } else {
                    imgNew.setVisibility(View.GONE);
                }
                if (currentTime > endShort) {//任务已到期
                    llProgress.setVisibility(View.VISIBLE);
                    setProgress(pb, tvProgress, pbProgress, bean);
                    tvEmergency.setText("评阅中...");
                    tvEmergency.setTextColor(Color.parseColor("#ff6600"));
                    imgStandard.setVisibility(View.GONE);
                    if (pbProgress == 100) {
                        imgStandard.setVisibility(View.VISIBLE);
                        imgStandard.setImageResource(R.mipmap.preview_icon_label_standard);
                        llProgress.setVisibility(View.VISIBLE);
                    } else {
                        imgStandard.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                    }
                } else if (currentTime >= beginShort) {
                    imgStandard.setVisibility(View.GONE);
                    tvEmergency.setText("评阅中...");
                    tvEmergency.setTextColor(0xFFFF6600);
                    llProgress.setVisibility(View.VISIBLE);
                    setProgress(pb, tvProgress, pbProgress, bean);
                    if (pbProgress == 100) {
                        imgStandard.setVisibility(View.VISIBLE);
                        imgStandard.setImageResource(R.mipmap.preview_icon_label_standard);
                        llProgress.setVisibility(View.VISIBLE);
                    } else {
                        imgStandard.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                    }
                } else {//未开启
                    llProgress.setVisibility(View.GONE);
                    imgStandard.setVisibility(View.GONE);
                    tvEmergency.setText("评阅中...");
                    tvEmergency.setTextColor(0xFFFF6600);
                }
            } else if (bean.getState() == 2) {//评阅中
                if (currentTime - beginShort <= 1800000L) {
                    imgNew.setVisibility(View.VISIBLE);
                } else {
                    imgNew.setVisibility(View.GONE);
                }
                if (currentTime > endShort) {//任务已到期
                    llProgress.setVisibility(View.VISIBLE);
                    setProgress(pb, tvProgress, pbProgress, bean);
                    tvEmergency.setText("评阅中...");
                    tvEmergency.setTextColor(0xFFFF6600);
                    imgStandard.setVisibility(View.GONE);
                    if (pbProgress == 100) {
                        imgStandard.setVisibility(View.VISIBLE);
                        imgStandard.setImageResource(R.mipmap.preview_icon_label_standard);
                        llProgress.setVisibility(View.VISIBLE);
                    } else {
                        imgStandard.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                    }
                } else if (currentTime >= beginShort) {
                    imgStandard.setVisibility(View.GONE);
                    tvEmergency.setText("评阅中...");
                    tvEmergency.setTextColor(0xFFFF6600);
                    llProgress.setVisibility(View.VISIBLE);
                    setProgress(pb, tvProgress, pbProgress, bean);
                    if (pbProgress == 100) {
                        imgStandard.setVisibility(View.VISIBLE);
                        imgStandard.setImageResource(R.mipmap.preview_icon_label_standard);
                        llProgress.setVisibility(View.VISIBLE);
                    } else {
                        imgStandard.setVisibility(View.GONE);
                        llProgress.setVisibility(View.VISIBLE);
                    }
                } else {//未开启
                    llProgress.setVisibility(View.GONE);
                    imgStandard.setVisibility(View.GONE);
                    tvEmergency.setText("评阅中...");
                    tvEmergency.setTextColor(0xFFFF6600);
                }
            } else {//已结束
                imgNew.setVisibility(View.GONE);
                llProgress.setVisibility(View.GONE);
                tvEmergency.setText("任务已结束");
                tvEmergency.setTextColor(0xFF656565);
                imgStandard.setVisibility(View.VISIBLE);
                if (pbProgress == 100) {
                    imgStandard.setImageResource(R.mipmap.preview_icon_label_standard);
                } else {
                    imgStandard.setImageResource(R.mipmap.preview_icon_label_unstandard);
                }
            }

            TextView tvPrint = itemView.findViewById(R.id.tv_print);
            TextView tv_Talk = itemView.findViewById(R.id.tv_talk);
            tv_Talk.setText(CountDownUtils.getStartDrawableRichTxt(itemView.getContext(), R.mipmap.preview_icon_main_ask_new, "在线讨论"));
            // Listeners are re-set on each bind; they are all this holder, and onClick tells the
            // views apart by ID.
            tv_Talk.setOnClickListener(this);
            tvPrint.setVisibility(View.VISIBLE);
            tvPrint.setOnClickListener(this);

            TextView tvMessage = itemView.findViewById(R.id.tv_msg);
            View msgTinyView = itemView.findViewById(R.id.msgTintView);
            // A count above zero shows "消息(n)" and the tint dot. Zero or any negative value shows
            // plain "消息" and hides the dot.
            int unReadTaskTipCount = bean.getUnReadTaskTipCount();
            String msgStr;
            if (unReadTaskTipCount > 0) {
                msgStr = "消息(" + unReadTaskTipCount + ")";
                msgTinyView.setVisibility(View.VISIBLE);
            } else {
                msgTinyView.setVisibility(View.GONE);
                msgStr = "消息";
            }
            tvMessage.setText(CountDownUtils.getStartDrawableRichTxt(itemView.getContext(), R.mipmap.preview_icon_main_msg_new, msgStr));
            tvMessage.setOnClickListener(this);
        }

        /**
         * Repeats only the status-text rules of initData, using a freshly corrected clock. Badges,
         * labels and progress visibility stay as the last full bind set them. For example, a
         * state-1 task crossing its begin time switches to the countdown text, but its progress
         * row appears only after a full bind.
         */
        private void updateTime(@NonNull PreviewTaskInfoBean bean) {
            TextView tvEmergency = itemView.findViewById(R.id.tv_assign_emergency);
            Date currentDate = new Date(System.currentTimeMillis());
            long diff = Network.serverTime - Network.localTime;
            long currentTime = currentDate.getTime() + diff;
            long beginShort = TimeUtils.getDateMilliSecond(bean.getBeginDate());
            long endShort = TimeUtils.getDateMilliSecond(bean.getEndDate());
            if (bean.getState() == 1) {
                if (currentTime > endShort) {//任务已到期
                    tvEmergency.setText("任务已到期");
                    tvEmergency.setTextColor(0xFFFF6600);
                } else if (currentTime >= beginShort) {
                    tvEmergency.setTextColor(0xFF656565);
                    tvEmergency.setText(CountDownUtils.getCountDownRichTxt(currentTime, endShort));
                } else {//未开启
                    tvEmergency.setText("任务未开启");
                    tvEmergency.setTextColor(0xFF656565);
                }
            } else if (bean.getState() == 3) {//评阅中
                tvEmergency.setText("评阅中...");
                tvEmergency.setTextColor(0xFFFF6600);
            } else if (bean.getState() == 2) {//评阅中
                tvEmergency.setText("评阅中...");
                tvEmergency.setTextColor(0xFFFF6600);
            } else {
                tvEmergency.setText("任务已结束");
                tvEmergency.setTextColor(0xFF656565);
            }
        }

        /**
         * Repeats the message section of initData for the "unReadCount" payload, so the unread
         * count changes without redrawing the rest of the card.
         */
        private void updateUnRead(PreviewTaskInfoBean raw) {
            int unReadTaskTipCount = raw.getUnReadTaskTipCount();
            TextView tvMessage = itemView.findViewById(R.id.tv_msg);
            View msgTintView = itemView.findViewById(R.id.msgTintView);
            String msgStr;
            if (unReadTaskTipCount > 0) {
                msgStr = "消息(" + unReadTaskTipCount + ")";
                msgTintView.setVisibility(View.VISIBLE);
            } else {
                msgTintView.setVisibility(View.GONE);
                msgStr = "消息";
            }
            tvMessage.setText(CountDownUtils.getStartDrawableRichTxt(itemView.getContext(), R.mipmap.preview_icon_main_msg_new, msgStr));
        }

        /**
         * Returns early if the bar is missing or its tag no longer matches this bean's ID. On the
         * first call for a bean, it animates from 0 to the value over 500 ms with an
         * accelerate-decelerate curve. Later calls set the value directly. The text reads like
         * "达标进度:75%".
         */
        private void setProgress(ProgressBar pb, TextView tvProgress, int pbProgress, PreviewTaskInfoBean bean) {
            if (pb == null) {
                return;
            }
            // the bar may have been rebound to another task
            String tag = (String) pb.getTag();
            if (!bean.getPreviewAssignmentID().equals(tag)) {
                return;
            }
            // isUpdateProgress is stored on the bean rather than the holder, so a task animates
            // once per bean object even when it is scrolled away and rebound.
            if (bean.isUpdateProgress()) {
                pb.setProgress(pbProgress);
                tvProgress.setText(String.format("达标进度:%s%%", pbProgress));
            } else {
                pb.clearAnimation();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, pbProgress);
                // Each frame writes the animated value to the bar and the label, with both rising
                // from 0 toward the target.
                valueAnimator.addUpdateListener((ValueAnimator animation) -> {
                    // stop once the bar has been rebound to another task
                    if (!bean.getPreviewAssignmentID().equals(pb.getTag())) {
                        animation.cancel();
                        return;
                    }
                    int curValue = (int) animation.getAnimatedValue();
                    pb.setProgress(curValue);
                    if (tvProgress != null) {
                        tvProgress.setText(String.format("达标进度:%s%%", curValue));
                    }
                });
                valueAnimator.setDuration(500);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.start();
                // The flag is set when the animation starts, not when it ends, so a rebind of this
                // bean during the 500 ms sets the final value directly.
                bean.setUpdateProgress(true);
            }
        }


        @Override
        public void onClick(View view) {
            int id = view.getId();
            // PreviewManager.clickSubTime is static and shared, so a click within 500 ms of the
            // last accepted click anywhere is dropped. Example: accepted at 1000 ms, a tap at 1300
            // ms is ignored, and one at 1600 ms passes. A dropped click does not move the
            // timestamp.
            if (System.currentTimeMillis() - PreviewManager.clickSubTime < 500) {
                return;
            }
            PreviewManager.clickSubTime = System.currentTimeMillis();
            if (id == R.id.tv_msg) {
                PreviewMessageListActivity.launcher(view.getContext(), bean.getPreviewAssignmentID());
            } else if (id == R.id.tv_print) {
                if (functionClickListener != null) {
                    // getBindingAdapterPosition gives the row's current position in this adapter,
                    // or RecyclerView.NO_POSITION (-1) if the holder is not bound; the listener
                    // receives the value as is.
                    functionClickListener.onTaskPrintOutClick(getBindingAdapterPosition());
                }
            } else if (id == R.id.tv_talk) {
                if (this.functionClickListener != null) {
                    functionClickListener.onTaskTalkClick(getBindingAdapterPosition());
                }
            } else {
                // Any other clicked view, in practice the whole item view, opens the details
                // screen for the bean from the last full bind.
                PreviewTaskDetailsActivity.launcher(view.getContext(), bean.getPreviewAssignmentID(), bean.getPreviewAssignmentName());
            }
        }
    }
}
