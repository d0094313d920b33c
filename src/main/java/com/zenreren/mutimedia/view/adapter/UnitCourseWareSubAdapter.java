/*
 * Shows a flat list of course-material rows in a RecyclerView, one inflated courseware row per
 * MaterialCourse. The adapter keeps the list and a click listener. It forwards each item, the
 * shared scene value and the last index to the holder, which fills in the icon, a styled title,
 * topic, counts and study times. The title can start with a lesson label that a custom ImageSpan
 * draws over a shape background, with an optional star bitmap before the text. A tap reports the
 * item's original index rather than its adapter position.
 */
package com.zenreren.mutimedia.view.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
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
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.MaterialCourse;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * getItemCount tolerates a null list and returns 0, so onBindViewHolder, which reads the list
 * directly, is only reached when the list exists.
 */
public class UnitCourseWareSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<MaterialCourse> teachMaterialList;
    private final OnItemClickListener onItemClickListener;
    /**
     * setScene does not notify the adapter, so rows already on screen keep the old value until
     * they are bound again.
     */
    private int scene;

    public UnitCourseWareSubAdapter(List<MaterialCourse> teachMaterialList, OnItemClickListener onItemClickListener) {
        this.teachMaterialList = teachMaterialList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_courseware, parent, false);
        return new CourseWareVH(view);
    }

    /**
     * Passes size minus one as the last index so the holder can hide the divider under the final
     * row; with 3 items, rows 0 and 1 show it and row 2 does not.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CourseWareVH) holder).initData(teachMaterialList.get(position), scene, position, teachMaterialList.size() - 1);
    }

    @Override
    public int getItemCount() {
        return teachMaterialList != null ? teachMaterialList.size() : 0;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * One row. It holds view references found once at creation, plus the bound item's original
     * index, which onClick reports.
     */
    private class CourseWareVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView img_logo;
        private TextView tv_title;
        private TextView tv_topic;
        private TextView tv_wordNumber;
        /**
         * Not the adapter position: initData stores the item's getOrginalIndex here.
         */
        private int position;

        private CourseWareVH(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            // The whole row container is the click target, and onClick checks for this id.
            itemView.findViewById(R.id.rl_convertview).setOnClickListener(this);
            img_logo = itemView.findViewById(R.id.img_courseware_logo);
            tv_title = itemView.findViewById(R.id.tv_courseware_title);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_wordNumber = itemView.findViewById(R.id.tv_word_number);
        }

        /**
         * Sets both outcomes of every condition because holders are reused across items. size is
         * the last valid index, not the item count.
         */
        private void initData(MaterialCourse materialCourse, int scene, int position, int size) {
            this.position = materialCourse.getOrginalIndex();
            Log.e("pmpmmp", scene + "学习时长：" + materialCourse.getStudyTime());
            // Picks the row icon from the format code; any code not listed falls to the default
            // text icon, the same one used for 1, 2, 8 and 10.
            switch (materialCourse.getCoursewareFormat()) {
                case 1:
                case 2:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_text);
                    break;
                case 5:
                case 85:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_sound_txt);
                    break;
                case 6:
                case 86:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_video_txt);
                    break;
                case 3:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_sound);
                    break;
                case 4:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_video);
                    break;
                case 8:
                case 10:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_text);
                    break;
                case 16:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_paper);
                    break;
                default:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_text);
                    break;
            }
            tv_title.setText("");
            final boolean isPad = ToolsUtils.isPad(itemView.getContext());
            // The lesson label is padded with two spaces on each side so the background shape
            // reaches past the number; class number 3 gives "  第3课  ".
            String lesson = String.format("  第%s课  ", materialCourse.getClassNo());
            String materialName = " " + materialCourse.getMaterialName();
            SpannableString lessonSs = new SpannableString(lesson);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // Background for the lesson label. Its bounds, set below, decide how much room the
            // span takes in the line.
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.mtm_shape_test);

            // A TextView used only for its paint at 14sp, so the label width is measured
            // independently of tv_title's own text size.
            TextView textView = new TextView(tv_title.getContext());
            Rect rect = new Rect();
            // The height comes from the bounds of "lg", which covers both ascender and descender,
            // plus 5dp.
            tv_title.getPaint().getTextBounds("lg", 0, ("lg").length(), rect);
            textView.setTextSize(14);
            int textHeight = rect.height() + ToolsUtils.dip2px(itemView.getContext(), 5);
            Log.e("eee", "rect height:" + rect.height());

            boolean isImportCourseware = materialCourse.isSelectiveLearning();
            // The star bitmap is decoded on each bind; its width is added to the label only when
            // the item is marked for selective learning.
            final Bitmap bitmap = BitmapFactory.decodeResource(itemView.getResources(), R.mipmap.mtm_icon_star_yellow);
            // Worked example: a label measuring 60px with a 20px star gives bounds 80px wide;
            // without the flag the star adds 0.
            drawable.setBounds(0, 0, (int) (textView.getPaint().measureText(lesson) + (isImportCourseware ? bitmap.getWidth() : 0)), textHeight);
            lessonSs.setSpan(new ImageSpan(drawable) {
                // ImageSpan replaces the characters with the drawable, so this draws the shape
                // through super.draw and then draws the label text itself on top. The colour and
                // text size are set on the supplied paint first.
                @Override
                public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                    paint.setColor(0xFFFF9900);
                    Log.e("eee", "draw:" + text);
                    Log.e("eee", "start:" + start + ",end:" + end + ",top:" + top + ",bottom:" + bottom);
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    float width = Math.round(paint.measureText(text, start, end));
                    if (isImportCourseware)
                        width = width + (float) bitmap.getWidth();
                    // The dip2px result is used as a pixel size: 15dp on tablets, 14dp otherwise.
                    paint.setTextSize(ToolsUtils.dip2px(tv_title.getContext(), isPad ? 15 : 14));
                    // Uses integer division: with bottom 60 and a 30px star, offset is 30 - 10 =
                    // 20.
                    float offset = bottom / 2 - bitmap.getHeight() / 3;
                    if (isImportCourseware)
                        canvas.drawBitmap(bitmap, ToolsUtils.dip2px(itemView.getContext(), 6), offset, paint);
                    // The text moves right by the star width so the star and the lesson number do
                    // not overlap.
                    float x1 = x + (isImportCourseware ? bitmap.getWidth() : 0);
                    CharSequence charSequence = text.subSequence(start, end);
                    canvas.drawText(charSequence.toString(), x1, y, paint);

                }
            }, 0, lesson.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second argument true makes 14 a dp size.
            lessonSs.setSpan(new AbsoluteSizeSpan(14, true), 0, lesson.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only material type 0 gets the lesson label; other types show just the name, which
            // keeps its leading space.
            if (materialCourse.getMaterialType() == 0)
                builder.append(lessonSs);
            builder.append(materialName);
            tv_title.setText(builder);
            tv_topic.setText(String.format("#%s", materialCourse.getSecTopicName()));
            tv_wordNumber.setText(String.format("#大纲生词量:%s", materialCourse.getNewWords()));
            TextView tv_study_num = itemView.findViewById(R.id.tv_study_num);
            tv_study_num.setText(String.format("#学习人次:%s", materialCourse.getViews()));
            TextView tv_study_time_avg = itemView.findViewById(R.id.tv_study_time_avg);
            tv_study_time_avg.setText(String.format("平均学习%s", TimeUtils.getMinAnSecondForSecond(materialCourse.getAverageStudyTime())));
            final TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            // A study time of zero or less counts as not studied and gets the other text and icon.
            if (materialCourse.getStudyTime() > 0) {
                tv_study_time.setText(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(materialCourse.getStudyTime())));
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time, 0, 0, 0);
            } else {
                tv_study_time.setText("未学习");
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time, 0, 0, 0);
            }

            // Type 1 hides the body and the study time. The average uses INVISIBLE rather than
            // GONE, so its space in the layout stays.
            if (materialCourse.getMaterialType() == 1) {
                itemView.findViewById(R.id.ll_body).setVisibility(View.GONE);
                tv_study_time_avg.setVisibility(View.INVISIBLE);
                tv_study_time.setVisibility(View.GONE);
            } else {
                itemView.findViewById(R.id.ll_body).setVisibility(View.VISIBLE);
                tv_study_time_avg.setVisibility(View.VISIBLE);
                tv_study_time.setVisibility(View.VISIBLE);
            }

            TextView tv_unit_name = itemView.findViewById(R.id.tv_unit_name);
            String unitName = materialCourse.getUnitName();
            // Both branches leave the unit name view GONE; the text is set only when a name
            // exists.
            if (TextUtils.isEmpty(unitName)) {
                tv_unit_name.setVisibility(View.GONE);
            } else {
                tv_unit_name.setVisibility(View.VISIBLE);
                tv_unit_name.setVisibility(View.GONE);
                tv_unit_name.setText(unitName);
            }

            itemView.findViewById(R.id.view_top).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
            // The divider shows on every row except the one whose position equals the last index.
            itemView.findViewById(R.id.view_line).setVisibility(position != size ? View.VISIBLE : View.GONE);

        }


        /**
         * getBindingAdapterPosition is negative while the holder has no bound position, so taps
         * during that time are dropped, as are taps when the listener is null.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_convertview) {
                if (onItemClickListener != null) {
                    if (getBindingAdapterPosition() >= 0) onItemClickListener.onItemClick(position);
                }
            }
        }
    }
}
