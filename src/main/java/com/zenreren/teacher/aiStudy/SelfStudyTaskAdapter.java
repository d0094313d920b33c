/*
 * Lists the AI study modules as RecyclerView rows and opens the module's screen when a row is
 * tapped. Each row's icon, title and second statistic line are chosen from the module's SystemID,
 * and the class ID given through setClassID is copied into each holder at bind time and passed to
 * the launched screen. The adapter holds the caller's list rather than a copy, so it shows
 * whatever that list holds when the RecyclerView is next notified.
 */
package com.zenreren.teacher.aiStudy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.bean.AIStudyModuleInfo;
import com.zenreren.teacher.aiStudy.subModel.lessonPlan.TeaLessonPlanListActivity;
import com.zenreren.teacher.aiStudy.subModel.passTrain.TeaPassTrainActivity;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.TeaTeachMaterialListActivity;
import com.zenreren.teacher.aiStudy.subModel.wordTrain.TeaWordTrainActivity;
import com.zenreren.teacher.aiStudy.subModel.wrongBook.TeaWrongBookActivity;
import com.zenreren.teacher.follow.FollowListManager;

import java.util.List;

import zenreren.com.learningbaselib.utils.TimeUtils;

public class SelfStudyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<AIStudyModuleInfo> listData;
    /**
     * Read only in onBindViewHolder, so rows already bound keep the old class ID until they are
     * bound again.
     */
    private String classID;

    public SelfStudyTaskAdapter(List<AIStudyModuleInfo> listData) {
        this.listData = listData;
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_ai_study_task_list_item_layout, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        // The cast holds because onCreateViewHolder only ever returns VH.
        vh.initData(listData.get(position),classID);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        public VH(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Kept from the last bind so onClick acts on the module that the row currently shows, not
         * the one it was created for.
         */
        private AIStudyModuleInfo info;
        private String classID;

        private void initData(AIStudyModuleInfo aiStudyModuleInfo, String currentClassID) {
            info = aiStudyModuleInfo;
            classID = currentClassID;
            ImageView imgTaskIcon = itemView.findViewById(R.id.img_task);

            TextView tvTaskName = itemView.findViewById(R.id.tv_task_name);
            TextView tvStudyTotalTime = itemView.findViewById(R.id.tv_study_total_time);
            TextView tvAvgAddScore = itemView.findViewById(R.id.tv_avg_add_score);
            TextView tvAvgAddWords = itemView.findViewById(R.id.tv_avg_add_words);
            // The cognitive-integral increase is shown rounded to one decimal place for every
            // module type.
            tvAvgAddScore.setText(String.format("平均认知积分增%s分", DecimalFormatUtils.RoundToTheNearestDecimalPlace1(aiStudyModuleInfo.getAvgCognitiveIntegralIncrease())));

            // These defaults apply when SystemID matches no case below: the row then shows the
            // pass-training icon and title, with the second statistic line visible.
            int resImg = R.mipmap.tea_icon_ai_study_task_pass_train;
            String taskName = "过关训练";
            boolean isShowFlag = true;
            switch (aiStudyModuleInfo.getSystemID()) {
                case "627":  //过关训练 上课
                    // Pass training and micro-lesson rows hide the second statistic line; every
                    // other known module shows it.
                    isShowFlag = false;
                    resImg = R.mipmap.tea_icon_ai_study_task_pass_train;
                    taskName = "过关训练";
                    break;
                case "624"://生词训练  生词字词
                    taskName = "生词训练";
                    isShowFlag = true;
                    resImg = R.mipmap.tea_icon_ai_study_task_word_train;
                    break;
                case "640"://错题本
                    taskName = "错题本";
                    isShowFlag = true;
                    resImg = R.mipmap.tea_icon_ai_study_task_wrong_book;
                    break;
                case "621"://微课任务
                    taskName = "微课学习";
                    isShowFlag = false;
                    resImg = R.mipmap.tea_icon_ai_study_task_weike;
                    break;
                case "626"://课堂教案
                    taskName = "课堂教案";
                    isShowFlag = true;
                    resImg = R.mipmap.tea_icon_ai_study_lesson_plan;
                    break;
                case "930"://AI教材
                    taskName = "AI教材";
                    isShowFlag = true;
                    resImg = R.mipmap.tea_icon_ai_study_task_teach_material;
                    break;
            }
            imgTaskIcon.setImageResource(resImg);
            tvTaskName.setText(taskName);
            tvAvgAddWords.setVisibility(isShowFlag ? View.VISIBLE : View.GONE);
            // The visibility was set above, so this text is only seen for modules whose flag is
            // true; "624" shows average vocabulary growth and the others show total study count.
            if (TextUtils.equals("624", aiStudyModuleInfo.getSystemID())) {
                tvAvgAddWords.setText("平均词汇增长量" + DecimalFormatUtils.RoundToTheNearestDecimalPlace1(aiStudyModuleInfo.getAvgVocabularyIncrease()) + "个");
            } else {
                tvAvgAddWords.setText("学习总人次" + aiStudyModuleInfo.getTotalStudyCount() + "次");
            }
            // Two durations share one line, separated by tab characters inside the format string.
            tvStudyTotalTime.setText(String.format("学习总时长%s\t\t学习平均时长%s", TimeUtils.getMinAnSecondForSecond(aiStudyModuleInfo.getTotalLearnTime()),
                    TimeUtils.getMinAnSecondForSecond(aiStudyModuleInfo.getAvgStudyTimeInfo())));


        }

        @Override
        public void onClick(View v) {
            long currentTime=System.currentTimeMillis();
            // FollowListManager.clickTime is static, so a tap within 500 ms of the last recorded
            // tap is ignored. Example: a tap at 1000 ms and another at 1300 ms gives a difference
            // of 300, so the second tap returns early.
            if(currentTime- FollowListManager.clickTime<500){
                return;
            }
            FollowListManager.clickTime=currentTime;
            // The SystemID from the last bind picks the screen, and the class ID from that bind
            // goes with it; "621" and any unknown ID open nothing.
            switch (info.getSystemID()) {
                case "627":  //过关训练 上课
                    TeaPassTrainActivity.launch(v.getContext(),classID);
                    break;
                case "624"://生词训练  生词字词
                    TeaWordTrainActivity.launch(v.getContext(),classID);
                    break;
                case "640"://错题本
                    TeaWrongBookActivity.launch(v.getContext(),classID);
                    break;
                case "621"://微课任务

                    break;
                case "626"://课堂教案
                    TeaLessonPlanListActivity.launch(v.getContext(),classID);
                    break;
                case "930"://AI教材
                    TeaTeachMaterialListActivity.launch(v.getContext(),classID);
                    break;
            }
        }
    }
}
