/*
 * Shows a mixed list of recent learning tasks as cards, with one of six card layouts chosen by
 * each item's task type. getItemViewType returns the bean's taskType, onCreateViewHolder inflates
 * the matching layout and holder for it, and onBindViewHolder casts the holder back by the same
 * type and hands it the one model the bean carries for that type. Every holder shares a base that
 * sizes the flag image, turns clicks into adapter positions for a single listener, and keeps
 * avatar load options. A partial rebind carrying the "coverImgs" payload refreshes only a
 * micro-lesson card's cover, and updateWeikeCoverImgs triggers it.
 */
package com.zenreren.homepage.ui.main.mainPage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.homepage.R;
import com.zenreren.homepage.module.AiBookLastTaskModel;
import com.zenreren.homepage.module.AiExamTaskBean;
import com.zenreren.homepage.module.HomeWorkLastTaskModel;
import com.zenreren.homepage.module.LessonPlanLastTaskModel;
import com.zenreren.homepage.module.PreivewLastTaskModel;
import com.zenreren.homepage.module.WeikeLastTaskModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.UrlEncodeUtils;
import zenreren.com.learningbaselib.widget.AlwaysMarqueeTextView;

public class RecentlyTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is stored as is, and item count, view type and every bind read it
     * directly, so any change to it must be followed by a notify call on this adapter.
     */
    private final List<RecentlyTaskBean> recentlyTaskBeanList;
    /**
     * Each holder takes the listener when it is created, so set it before the list is first laid
     * out; holders created earlier keep the listener they were built with, which may be null.
     */
    private OnItemClickListener onItemClickListener;

    public RecentlyTaskAdapter(List<RecentlyTaskBean> recentlyTaskBeanList) {
        this.recentlyTaskBeanList = recentlyTaskBeanList;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        Log.e("onCreateViewHolder", "viewType:" + viewType);
        // viewType is the bean's taskType. Types 0, 1, 2, 3 and 5 have their own cards, and any
        // other value, 4 included, becomes a micro-lesson card.
        switch (viewType) {
            case 0:
                //教材
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_recently_task_teachmaterial, parent, false);
                return new TeachMaterialVH(view, onItemClickListener);
            case 1:
                //导学案
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_recently_task_lessonplan, parent, false);
                return new LessonPlanVH(view, onItemClickListener);
            case 2:
                //预习作业
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_recently_task_preview, parent, false);
                return new PreviewVH(view, onItemClickListener);
            case 3:
                //课后考核
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_recently_task_homework, parent, false);
                return new HomeworkVH(view, onItemClickListener);
            // Type 5 reuses the homework layout, and AiExamVH swaps in its own flag icon at bind
            // time.
            case 5:
                //ai试卷
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_recently_task_homework, parent, false);
                return new AiExamVH(view, onItemClickListener);
            // This default takes every type not listed above, so the default in onBindViewHolder
            // must cover the same set or its cast to WeiKeVH fails.
            default:
                //微课
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_list_item_recently_task_weike, parent, false);
                return new WeiKeVH(view, onItemClickListener);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // These cases must stay in step with onCreateViewHolder, or a holder is cast to the wrong
        // class. Each case reads only the model for its type, so the bean must carry a non-null
        // model of that type, since initData calls its getters straight away.
        switch (recentlyTaskBeanList.get(position).getTaskType()) {
            case 5:
                ((AiExamVH) holder).initData(recentlyTaskBeanList.get(position).getAiExamTaskBean());
                break;
            case 3:
                ((HomeworkVH) holder).initData(recentlyTaskBeanList.get(position).getKHList());
                break;
            case 2:
                ((PreviewVH) holder).initData(recentlyTaskBeanList.get(position).getKQList());
                break;
            case 1:
                ((LessonPlanVH) holder).initData(recentlyTaskBeanList.get(position).getKTJAList());
                break;
            case 0:
                ((TeachMaterialVH) holder).initData(recentlyTaskBeanList.get(position).getAiBookList());
                break;
            default:
                ((WeiKeVH) holder).initData(recentlyTaskBeanList.get(position).getWeiKeList());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payload, super falls through to the full two-argument bind. With payloads, only
        // "coverImgs" is acted on and anything else leaves the card as it is. Merged notifications
        // can deliver the payload more than once, which simply reloads the cover again.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            for (Object payload : payloads) {
                if ("coverImgs".equals(String.valueOf(payload))) {
                    // The type check makes a "coverImgs" payload sent to a non-micro-lesson row a
                    // no-op instead of a bad cast.
                    if (holder instanceof WeiKeVH) {
                        ((WeiKeVH) holder).updateCoverImg(recentlyTaskBeanList.get(position).getWeiKeList());
                    }
                }
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Because the task type doubles as the view type, RecyclerView only reuses a holder for
        // rows of the same task type, which is what lets the casts in onBindViewHolder hold.
        return recentlyTaskBeanList.get(position).getTaskType();
    }

    @Override
    public int getItemCount() {
        return recentlyTaskBeanList.size();
    }

    /**
     * Sending a payload makes RecyclerView call the three-argument bind, so only the cover image
     * is reloaded and the rest of the card is left alone.
     */
    public void updateWeikeCoverImgs(int position) {
        notifyItemChanged(position, "coverImgs");
    }

    /**
     * Base holder for all six cards. It fixes the flag image size, keeps the shared avatar options
     * and reports clicks.
     */
    private static class VH extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Built once per holder and applied to each teacher-avatar load. The default head image
         * serves as both placeholder and error image, and fitCenter scales it.
         */
        protected RequestOptions headRequestOptions;
        private OnItemClickListener onItemClickListener;

        public VH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);
            itemView.setOnClickListener(this);
            this.onItemClickListener = onItemClickListener;
            // Every card layout must contain img_flag, because the constructor reads its layout
            // params. Its box is fixed to the pixel size of the decoded teaching-material icon for
            // every card type. For example, if that bitmap decodes at 120×60 px, the flag view is
            // 120×60 even on cards that later show a different icon.
            ImageView img_flag = itemView.findViewById(R.id.img_flag);
            Bitmap bitmap = BitmapFactory.decodeResource(img_flag.getResources(), R.mipmap.ai_icon_card_teachmaterial);
            ViewGroup.LayoutParams layoutParams = img_flag.getLayoutParams();
            layoutParams.width = bitmap.getWidth();
            layoutParams.height = bitmap.getHeight();
            //激活布局
            img_flag.setLayoutParams(layoutParams);
            headRequestOptions = new RequestOptions().fitCenter().placeholder(R.mipmap.mtm_icon_teacher_head_default).error(R.mipmap.mtm_icon_teacher_head_default);
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition returns -1 when the holder is unbound or its item was just
            // removed, so such clicks are dropped.
            if (onItemClickListener != null && getBindingAdapterPosition() >= 0) {
                onItemClickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }

    private static class WeiKeVH extends VH {
        /**
         * Text colours and background shapes are paired by index, so both arrays must keep the
         * same length and order.
         */
        private int[] textColorArray = {0xffff9900, 0xff04c31f, 0xffff6565};
        private int[] textBgColorArray = {R.drawable.ai_shape_theme_bg_3, R.drawable.ai_shape_theme_bg_2, R.drawable.ai_shape_theme_bg_1};

        public WeiKeVH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        //微课
        private void initData(WeikeLastTaskModel weikeModel) {
            //封面
            updateCoverImg(weikeModel);
            //标题
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.setText(weikeModel.getResName());
            //知识点
            TextView tv_klg = itemView.findViewById(R.id.tv_klg);
            // The style index wraps modulo 3. For example, index 4 gives 4 % 3 = 1, the second
            // colour with ai_shape_theme_bg_2. A negative index gives a negative remainder, so the
            // index is expected to be zero or more.
            tv_klg.setTextColor(textColorArray[weikeModel.getShowStyleIndex() % textBgColorArray.length]);
            tv_klg.setBackgroundResource(textBgColorArray[weikeModel.getShowStyleIndex() % textBgColorArray.length]);
            tv_klg.setText(String.format("#%s", weikeModel.getThemeText()));
            //推荐度
            TextView tv_recommend = itemView.findViewById(R.id.tv_recommend);
            tv_recommend.setText(String.format("%s", weikeModel.getRecommendNum()));
            //收藏数
            TextView tv_collect = itemView.findViewById(R.id.tv_collect);
            tv_collect.setText(String.format("%s", weikeModel.getCollectNum()));
            //时长
            TextView tv_res_length = itemView.findViewById(R.id.tv_res_length);
            // Only the value 1 shows the collected icon, and any other value shows the uncollected
            // one. The recommend icon below follows the same rule.
            if (weikeModel.getIsCollect() == 1) {
                tv_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ai_vector_collected, 0, 0, 0);
            } else {
                tv_collect.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ai_vector_uncollect, 0, 0, 0);
            }

            //推荐状态
            if (weikeModel.getIsRecommend() == 1) {
                tv_recommend.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ai_vector_recommend, 0, 0, 0);
            } else {
                tv_recommend.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ai_vector_unrecommend, 0, 0, 0);
            }
            String time;
            try {
                // The duration string is parsed as a float, truncated to int, and then
                // integer-divided by 1000. For example, "125000.0" becomes 125000 and then 125. A
                // null or non-numeric string throws inside the try and the card shows "00:00".
                time = TimeUtils.getHourAndMinuteForMin((int) Float.parseFloat(weikeModel.getDurationLength()) / 1000);
            } catch (Exception e) {
                e.printStackTrace();
                time = "00:00";
            }
            tv_res_length.setText(time);

        }

        /**
         * Used by both the full bind and the payload bind. It cancels any load still pending on
         * this view, so an image requested for a row this holder showed earlier cannot land here.
         * It then shows the default micro-lesson icon and loads the frame URL only when one is
         * present, falling back to the same icon on error or a null model.
         */
        private void updateCoverImg(WeikeLastTaskModel weikeModel) {
            ImageView img_flag = itemView.findViewById(R.id.img_flag);
            Glide.with(img_flag).clear(img_flag);
            img_flag.setImageResource(R.mipmap.ai_icon_card_weike);
            if (!TextUtils.isEmpty(weikeModel.getFrameImageUrl())) {
                RequestOptions weiKeOptions = new RequestOptions();
                weiKeOptions.error(R.mipmap.ai_icon_card_weike).fallback(R.mipmap.ai_icon_card_weike);
                Glide.with(img_flag).load(weikeModel.getFrameImageUrl()).apply(weiKeOptions).into(img_flag);
            }
        }
    }

    private static class PreviewVH extends VH {

        public PreviewVH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        //预习
        private void initData(PreivewLastTaskModel previewModel) {
            //标题
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.setText(previewModel.getPreviewAssignmentName());
            //教师头像
            CircleImageView img_head = itemView.findViewById(R.id.img_head);
            // An empty avatar URL clears any pending load and shows the default head directly.
            if (!TextUtils.isEmpty(previewModel.getIconUrl())) {
                // The shared head options show the default head while loading and on failure.
                Glide.with(img_head).load(previewModel.getIconUrl()).apply(headRequestOptions).into(img_head);
            } else {
                Glide.with(img_head).clear(img_head);
                img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
            }
            //老师姓名
            TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            // A null or empty name shows "--".
            tv_teacher_name.setText(TextUtils.isEmpty(previewModel.getTeacherName()) ? "--" : previewModel.getTeacherName());
            //截止日期
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            // The end date is shown exactly as received, and String.format prints a null date as
            // "null".
            tv_study_time.setText(String.format("截止日期：%s", previewModel.getEndDate()));
        }
    }

    private static class HomeworkVH extends VH {

        public HomeworkVH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }
        //课后考核，TaskType 为 3
        private void initData(HomeWorkLastTaskModel homeworkModel) {
            //标题
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.setText(homeworkModel.getAssignmentName());
            //教师头像
            CircleImageView img_head = itemView.findViewById(R.id.img_head);
            // Same avatar rule as the preview card: load the URL if one is present, otherwise
            // cancel and show the default head.
            if (!TextUtils.isEmpty(homeworkModel.getIconUrl())) {
                Glide.with(img_head).load(homeworkModel.getIconUrl()).apply(headRequestOptions).into(img_head);
            } else {
                Glide.with(img_head).clear(img_head);
                img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
            }
            //老师姓名
            TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            // The name shown is the publishing teacher's name, with "--" when it is null or empty.
            tv_teacher_name.setText(TextUtils.isEmpty(homeworkModel.getPubTechName()) ? "--" : homeworkModel.getPubTechName());
            //截止日期
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            tv_study_time.setText(String.format("截止日期：%s", homeworkModel.getEndDate()));


        }
    }

    private static class LessonPlanVH extends VH {
        public LessonPlanVH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        //导学案
        private void initData(LessonPlanLastTaskModel lessonPlanModel) {
            //标题
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.setText(lessonPlanModel.getLessonPlanAssignmentName());
            //教师头像
            CircleImageView img_head = itemView.findViewById(R.id.img_head);
            // Same avatar rule as the other cards, but the URL comes from the teacher image field.
            if (!TextUtils.isEmpty(lessonPlanModel.getTeacherImgUrl())) {
                Glide.with(img_head).load(lessonPlanModel.getTeacherImgUrl()).apply(headRequestOptions).into(img_head);
            } else {
                Glide.with(img_head).clear(img_head);
                img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
            }
            //老师姓名
            TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_name.setText(TextUtils.isEmpty(lessonPlanModel.getTeacherName()) ? "--" : lessonPlanModel.getTeacherName());
            //学习人次
            TextView tv_look_num = itemView.findViewById(R.id.tv_look_num);
            tv_look_num.setText(String.format("学习人次：%s", lessonPlanModel.getViewCount()));
            //学习时长
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            // Exactly 0 means not studied. Any other value, negatives included, is formatted by
            // TimeUtils after the "已学习" prefix, with the studied icon.
            if (lessonPlanModel.getStudyTime() == 0) {
                tv_study_time.setText("未学习");
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time, 0, 0, 0);
            } else {
                tv_study_time.setText(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(lessonPlanModel.getStudyTime())));
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time, 0, 0, 0);
            }

            //课件信息
            TextView tv_courseware_msg = itemView.findViewById(com.zenreren.classlessplan.R.id.tv_courseware_msg);
            // The label text is fixed, and only its visibility depends on the data.
            tv_courseware_msg.setText("课件信息");

            // The label shows only when the subject list has two or more entries. A null, empty or
            // one-entry list hides it, so 2 items show it and 1 item does not.
            if (lessonPlanModel.getSubjectTextlist() != null && lessonPlanModel.getSubjectTextlist().size() > 1) {
                tv_courseware_msg.setVisibility(View.VISIBLE);
            } else {
                tv_courseware_msg.setVisibility(View.GONE);

            }
        }
    }

    private static class TeachMaterialVH extends VH {

        public TeachMaterialVH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        //教材
        private void initData(AiBookLastTaskModel teachmaterialModel) {
            //标题
            TextView tv_title = itemView.findViewById(R.id.tv_teach_material_title);
            tv_title.setText(teachmaterialModel.getBookName());
            TextView tv_level = itemView.findViewById(R.id.tv_level);
            tv_level.setText(String.format("#%s", teachmaterialModel.getLearningPare()));
            TextView tv_coursewave_number = itemView.findViewById(R.id.tv_coursewave_number);
            tv_coursewave_number.setText(String.format("共%s课", teachmaterialModel.getCourseCount()));
            //教师头像
            CircleImageView img_head = itemView.findViewById(R.id.img_head);
            if (!TextUtils.isEmpty(teachmaterialModel.getIconUrl())) {
                // A "?t=" query with the current time in milliseconds makes the URL different on
                // each bind. Glide then treats it as a new model and fetches the avatar again
                // instead of reusing a cached copy.
                Glide.with(img_head).load(teachmaterialModel.getIconUrl() + "?t=" + System.currentTimeMillis()).apply(headRequestOptions).into(img_head);
            } else {
                Glide.with(img_head).clear(img_head);
                img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
            }
            //老师姓名
            AlwaysMarqueeTextView tv_teacherName = itemView.findViewById(R.id.tv_teacherName);
            tv_teacherName.setText(TextUtils.isEmpty(teachmaterialModel.getTeacherName()) ? "--" : teachmaterialModel.getTeacherName());
            //学习人次
            TextView tv_study_times = itemView.findViewById(R.id.tv_study_times);
            tv_study_times.setText(String.format("学习人次：%s", teachmaterialModel.getViews()));
            //学习时长
            TextView tv_study_timelength = itemView.findViewById(R.id.tv_study_timelength);
            if (teachmaterialModel.getStudyTime() == 0) {
                tv_study_timelength.setText("未学习");
                tv_study_timelength.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time, 0, 0, 0);
            } else {
                tv_study_timelength.setText(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(teachmaterialModel.getStudyTime())));
                tv_study_timelength.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time, 0, 0, 0);
            }

            //封面
            ImageView img_cover = itemView.findViewById(R.id.img_cover);
            // Covers are centre-cropped and then given 2 px rounded corners, and the default cover
            // is used while loading and on error.
            RequestOptions teachmaterialOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(2)).placeholder(R.mipmap.ic_icon_tj_teachmaterial_cover_default).error(R.mipmap.ic_icon_tj_teachmaterial_cover_default);
            if (!TextUtils.isEmpty(teachmaterialModel.getTeachMaterialLibraryCoverPath())) {

                try {
                    // The path is first re-encoded by UrlEncodeUtils and then wrapped in a URL. If
                    // that wrapping throws MalformedURLException, the catch loads the same encoded
                    // string as a plain string model instead.
                    URL url = new URL(UrlEncodeUtils.urlencodChange(teachmaterialModel.getTeachMaterialLibraryCoverPath()));
                    Glide.with(itemView.getContext()).load(url).apply(teachmaterialOptions).into(img_cover);

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    Glide.with(itemView.getContext()).load(UrlEncodeUtils.urlencodChange(teachmaterialModel.getTeachMaterialLibraryCoverPath())).apply(teachmaterialOptions).into(img_cover);
                }

            } else {
                // With no cover path, the default image still goes through the same options, so it
                // gets the same crop and corners as a real cover.
                Glide.with(itemView.getContext()).load(R.mipmap.ic_icon_tj_teachmaterial_cover_default).apply(teachmaterialOptions).into(img_cover);

            }

        }
    }

    //AI组卷
    private static class AiExamVH extends VH {

        public AiExamVH(@NonNull View itemView, OnItemClickListener onItemClickListener) {
            super(itemView, onItemClickListener);
        }

        //AI组卷
        private void initData(AiExamTaskBean AiExamModel) {
            // The homework layout is shared with type 3, so the AI exam icon replaces the flag
            // image on every bind.
            ImageView img_flag = itemView.findViewById(R.id.img_flag);
            //图标
            img_flag.setImageResource(R.mipmap.ai_icon_ai_exam);
            //标题
            TextView tv_title = itemView.findViewById(R.id.tv_title);
            tv_title.setText(AiExamModel.getPaperName());
            //教师头像
            CircleImageView img_head = itemView.findViewById(R.id.img_head);
            if (!TextUtils.isEmpty(AiExamModel.getIconUrl())) {
                Glide.with(img_head).load(AiExamModel.getIconUrl()).apply(headRequestOptions).into(img_head);
            } else {
                Glide.with(img_head).clear(img_head);
                img_head.setImageResource(R.mipmap.mtm_icon_teacher_head_default);
            }
            //老师姓名
            TextView tv_teacher_name = itemView.findViewById(R.id.tv_teacher_name);
            tv_teacher_name.setText(TextUtils.isEmpty(AiExamModel.getTeacherName()) ? "--" : AiExamModel.getTeacherName());
            //截止日期
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            // The end time is shown as received, and a null value prints as "null".
            tv_study_time.setText(String.format("截止日期：%s", AiExamModel.getEndTime()));


        }
    }
}
