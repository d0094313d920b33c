/*
 * Binds a list of teaching material items to rows of a RecyclerView, each row a CourseWareVH built
 * from one inflated layout. onBindViewHolder passes the item at that position, together with the
 * scene value shared by all rows, to initData. initData picks an icon by courseware format and
 * builds a title whose lesson-number prefix is drawn over a shape drawable through an ImageSpan.
 * It then fills the topic, word count, view count and study-time labels. A tap on a row reports
 * its bound adapter position to the listener given at construction, and because the list is kept
 * by reference, the owner's edits appear after a notify call.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.ToolsUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMaterialInfo;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;

public class TeaCourseWareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the list object handed in by the caller, not a copy; if it is null, getItemCount
     * reports zero rows.
     */
    private final List<TeaMaterialInfo> teachMaterialList;
    private final OnItemClickListener onItemClickListener;
    /**
     * Stays 0 until setScene is called, and is handed to every row on bind.
     */
    private int scene;

    public TeaCourseWareAdapter(List<TeaMaterialInfo> teachMaterialList, OnItemClickListener onItemClickListener) {
        this.teachMaterialList = teachMaterialList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not checked; attachToRoot is false so
        // that RecyclerView attaches the view itself.
        return new CourseWareVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_list_item_courseware_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CourseWareVH.
        CourseWareVH courseWareVH = (CourseWareVH) holder;
        courseWareVH.initData(teachMaterialList.get(position), scene);
    }

    @Override
    public int getItemCount() {
        return teachMaterialList != null ? teachMaterialList.size() : 0;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    private class CourseWareVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView img_logo;
        private TextView tv_title;
        private TextView tv_topic;
        private TextView tv_wordNumber;

        private CourseWareVH(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            // The listener goes on the row container, and onClick checks for that same id.
            itemView.findViewById(R.id.rl_convertview).setOnClickListener(this);
            img_logo = itemView.findViewById(R.id.img_courseware_logo);
            tv_title = itemView.findViewById(R.id.tv_courseware_title);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_wordNumber = itemView.findViewById(R.id.tv_word_number);
        }

        private void initData(TeaMaterialInfo teachMaterialInfo, int scene) {
            Log.e("pmpmmp", scene + "学习时长：" + teachMaterialInfo.getAverageStudyTime());

            // Formats 1, 2, 8, 10, 16 and any unlisted value get the text icon. Formats 5 and 85
            // share the sound-and-text icon, and 6 and 86 share the video-and-text icon.
            switch (teachMaterialInfo.getCoursewareFormat()) {
                case 1:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_text);//文本
                    break;
                case 2:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_text);//文本
                    break;
                case 3:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_sound);//h5页面展示声音
                    break;
                case 4:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_video);//视频
                    break;
                case 5:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_sound_txt);//图文
                    break;
                case 6:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_video_txt);//视频和文档一起的图文
                    break;
                case 8:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_text);
                    break;
                case 10:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_text);
                    break;
                case 16:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_text);
                    break;
                case 85:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_sound_txt);
                    break;
                case 86:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_video_txt);//视频和文档一起的图文
                    break;
                default:
                    img_logo.setImageResource(R.mipmap.tea_icon_courseware_text);//txt
                    break;
            }
            tv_title.setText("");
            final boolean isPad = ToolsUtils.isPad(itemView.getContext());
            // Two spaces on each side pad the lesson label inside its background; class number 3
            // gives "  第3课  ", seven characters that the spans below cover.
            final String classNo = String.format("  第%s课  ", teachMaterialInfo.getClassNo());
            final String courseWareName = " " + teachMaterialInfo.getMaterialName();
            SpannableString spannable = new SpannableString(classNo);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
//首先组拼"第一课 "这部分的背景颜色
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.tea_shape_test);
            // This detached TextView at size 14 is used only to measure the prefix width for the
            // background bounds.
            TextView textView = new TextView(tv_title.getContext());
            Rect rect = new Rect();
            // Measuring "lg" takes in one ascender and one descender, which gives the height of a
            // line of tv_title's text.
            tv_title.getPaint().getTextBounds("lg", 0, 2, rect);//参照item身高
            textView.setTextSize(14);

            int dip2Px = ToolsUtils.dip2px(itemView.getContext(), 5f);
            // The background is the text height plus 5dp; for example, a 40px glyph box on a
            // screen where 5dp is 10px gives a 50px background.
            int height = rect.height() + dip2Px;//参照item身高的 rect.height()
            Log.e("eee", "rect height:" + rect.height());
            // The width is the padded prefix measured at 14sp, so the background spans the whole
            // label including its spaces.
            drawable.setBounds(0, 0, (int) textView.getPaint().measureText(classNo), height);
            // The span first draws the shape drawable through super.draw, then paints the prefix
            // characters over it in orange at 15dp on tablets or 14dp otherwise. The text starts
            // at x 0, which matches the span because it begins the title.
            spannable.setSpan(new ImageSpan(drawable) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    paint.setColor(0xFFFF9900);
                    Log.e("eee", "draw:" + text);
                    Log.e("eee", "start:" + start + ",end:" + end + ",top:" + top + ",bottom:" + bottom);

                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    Math.round(paint.measureText(text, start, end));
                    paint.setTextSize(ToolsUtils.dip2px(tv_title.getContext(), isPad ? 15 : 14));//注意绘制course文本的字体大小
                    canvas.drawText(text.subSequence(start, end).toString(), 0, y, paint);
                }
            }, 0, classNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
//然后组拼"第一课 "这部分的text字体大小
            spannable.setSpan(new AbsoluteSizeSpan(14, true), 0, classNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.append(spannable);
            stringBuilder.append(courseWareName);
            tv_title.setText(stringBuilder);

            // Every label is set again on each bind, so a recycled row keeps nothing from its
            // previous item.
            tv_topic.setText(String.format("#%s", teachMaterialInfo.getSecTopicName()));
            tv_wordNumber.setText(String.format("#生词量:%s", teachMaterialInfo.getNewWords()));

            TextView tv_study_num = itemView.findViewById(R.id.tv_study_num);
            tv_study_num.setText(String.format("#学习人次:%s", teachMaterialInfo.getViews()));


            TextView textView_averageStudyTime = itemView.findViewById(R.id.tv_study_time_avg);
            textView_averageStudyTime.setText(String.format("平均学习%s", TimeUtils.getMinAnSecondForSecond(teachMaterialInfo.getAverageStudyTime())));
            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);

            // A positive average selects the studied text and icon, while zero or a negative value
            // shows 未学习 with the unstudied icon. The view is hidden right afterwards either way.
            if (teachMaterialInfo.getAverageStudyTime() > 0) {
                tv_study_time.setText(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(teachMaterialInfo.getAverageStudyTime())));
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time, 0, 0, 0);
            } else {
                tv_study_time.setText("未学习");
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time, 0, 0, 0);
            }
            tv_study_time.setVisibility(View.GONE);//不显示学习时长和是否已学习


        }

        @Override
        public void onClick(View view) {
            // The position is NO_POSITION (-1) while the row is being removed or is not yet laid
            // out, and this check skips that case.
            if (view.getId() == R.id.rl_convertview) {
                if (onItemClickListener != null) {
                    if (getBindingAdapterPosition() >= 0)
                        onItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            }
        }
    }
}
