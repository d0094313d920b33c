/*
 * Shows a list of units in which each entry is either a collapsible unit header holding a nested
 * list of materials or a single standalone row. getItemViewType returns the bean's unit type: type
 * 0 builds a header, and any other value builds a row from the bean's first MaterialCourse. On
 * every bind, a header creates a UnitCourseWareSubAdapter over the bean's material list and keeps
 * its open state in the bean, so the state survives recycling. Both holder types pass clicks to
 * the same listener with a material's original index.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.ToolsUtils;
import com.zenreren.answer.util.TxtBoldUtils;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.UnitCoursewareBean;

import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.TimeUtils;

/**
 * The list must not be null, because getItemCount and getItemViewType read it without a check.
 */
public class UnitCoursewareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final OnItemClickListener onItemClickListener;
    private List<UnitCoursewareBean> list;


    public UnitCoursewareAdapter(List<UnitCoursewareBean> list, OnItemClickListener onItemClickListener) {
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Any view type other than 0 maps to the row layout, so any other unit type renders as a
     * standalone row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_unit_courseware_head, parent, false);
            return new UnitVh(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_courseware, parent, false);
            return new PaperVh(view);
        }
    }

    /**
     * Dispatches by holder class rather than by view type; both holders get the bean at this
     * position and the shared listener.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.e("123334", "onBindViewHolder进来了");
        if (holder instanceof PaperVh) {//试卷
            PaperVh vh = (PaperVh) holder;
            vh.initData(list.get(position), onItemClickListener);
        } else if (holder instanceof UnitVh) {
            UnitVh vh = (UnitVh) holder;
            vh.initData(list.get(position), onItemClickListener);
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The value returned here decides the holder built in onCreateViewHolder, where 0 means a
     * header.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getUnitType();
    }

    /**
     * Swaps in the new list reference and rebinds every item, which rebuilds each header's nested
     * adapter; open states carry over only if the new beans hold them.
     */
    public void update(List<UnitCoursewareBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Row for a non-header entry. The class is static, so the listener is passed into initData.
     */
    private static class PaperVh extends RecyclerView.ViewHolder {
        private ImageView img_logo;
        private TextView tv_title;
        private TextView tv_topic;
        private TextView tv_wordNumber;

        public PaperVh(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }


        private void initView(View itemView) {
            img_logo = itemView.findViewById(R.id.img_courseware_logo);
            tv_title = itemView.findViewById(R.id.tv_courseware_title);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_wordNumber = itemView.findViewById(R.id.tv_word_number);
            // On tablets, a spacer in the row layout is hidden once at creation rather than on
            // each bind.
            if (ToolsUtils.isPad(itemView.getContext())) {
                itemView.findViewById(R.id.view_dp20).setVisibility(View.GONE);
            }
        }

        /**
         * Reads only the first material of the bean, so the bean's list must hold at least one
         * item; get(0) on an empty list throws.
         */
        private void initData(UnitCoursewareBean unitCoursewareBean, OnItemClickListener onItemClickListener) {
            MaterialCourse materialCourse = unitCoursewareBean.getMaterialCourseList().get(0);
            ImageView img_logo = itemView.findViewById(R.id.img_courseware_logo);
            TextView tv_title = itemView.findViewById(R.id.tv_courseware_title);
            // The paper icon and plain title set here are replaced below by the format switch and
            // the styled title.
            img_logo.setImageResource(R.mipmap.mtm_icon_courseware_paper);
            tv_title.setText(materialCourse.getMaterialName());
            // The divider is always hidden for these standalone rows.
            itemView.findViewById(R.id.view_line).setVisibility(View.GONE);
            // The listener is called without a null check, so it must be non-null for these rows.
            // Each bind sets a new lambda that replaces the old one.
            itemView.findViewById(R.id.rl_convertview).setOnClickListener(v -> {
                onItemClickListener.onItemClick(materialCourse.getOrginalIndex());
            });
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
            // Builds the same padded lesson label as the nested rows; the ImageSpan below draws
            // it.
            String lesson = String.format("  第%s课  ", materialCourse.getClassNo());
            String materialName = " " + materialCourse.getMaterialName();
            SpannableString lessonSs = new SpannableString(lesson);
            SpannableStringBuilder builder = new SpannableStringBuilder();

            Drawable drawable = itemView.getResources().getDrawable(R.drawable.mtm_shape_test);

            TextView textView = new TextView(tv_title.getContext());
            Rect rect = new Rect();
            tv_title.getPaint().getTextBounds("lg", 0, ("lg").length(), rect);
            textView.setTextSize(14);
            int textHeight = rect.height() + ToolsUtils.dip2px(itemView.getContext(), 5);
            Log.e("eee", "rect height:" + rect.height());

            boolean isImportCourseware = materialCourse.isSelectiveLearning();
            final Bitmap bitmap = BitmapFactory.decodeResource(itemView.getResources(), R.mipmap.mtm_icon_star_yellow);
            // The width is the label measured at 14sp plus the star width when selective learning
            // is set; the height is the "lg" bounds plus 5dp.
            drawable.setBounds(0, 0, (int) (textView.getPaint().measureText(lesson) + (isImportCourseware ? bitmap.getWidth() : 0)), textHeight);
            // Custom draw: the background shape through super.draw, an optional star 6dp from the
            // canvas's left edge, then the text at y, shifted right by the star width.
            lessonSs.setSpan(new ImageSpan(drawable) {
                @Override
                public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
                    paint.setColor(0xFFFF9900);
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    float width = Math.round(paint.measureText(text, start, end));
                    if (isImportCourseware)
                        width = width + (float) bitmap.getWidth();
                    paint.setTextSize(ToolsUtils.dip2px(tv_title.getContext(), isPad ? 15 : 14));
                    // With bottom 60 and a star 30px high, integer division gives 30 - 10 = 20.
                    float offset = bottom / 2 - bitmap.getHeight() / 3;
                    if (isImportCourseware)
                        canvas.drawBitmap(bitmap, ToolsUtils.dip2px(itemView.getContext(), 6), offset, paint);
                    float x1 = x + (isImportCourseware ? bitmap.getWidth() : 0);
                    CharSequence charSequence = text.subSequence(start, end);
                    canvas.drawText(charSequence.toString(), x1, y, paint);

                }
            }, 0, lesson.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            lessonSs.setSpan(new AbsoluteSizeSpan(14, true), 0, lesson.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (materialCourse.getMaterialType() == 0)
                builder.append(lessonSs);
            builder.append(materialName);
            tv_title.setText(builder);
            tv_topic.setText(String.format("#%s", materialCourse.getSecTopicName()));
            // The word-count label here is worded differently from the nested row's label.
            tv_wordNumber.setText(String.format("#生词量:%s", materialCourse.getNewWords()));
            TextView tv_study_num = itemView.findViewById(R.id.tv_study_num);
            tv_study_num.setText(String.format("#学习人次:%s", materialCourse.getViews()));
            TextView tv_study_time_avg = itemView.findViewById(R.id.tv_study_time_avg);
            tv_study_time_avg.setText(String.format("平均学习%s", TimeUtils.getMinAnSecondForSecond(materialCourse.getAverageStudyTime())));
            final TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            // Both branches set text and icon, so a recycled row shows nothing left over from its
            // previous item.
            if (materialCourse.getStudyTime() > 0) {
                tv_study_time.setText(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(materialCourse.getStudyTime())));
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time, 0, 0, 0);
            } else {
                tv_study_time.setText("未学习");
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time, 0, 0, 0);
            }

            // Type 1 removes the body and the study time and keeps the average's space through
            // INVISIBLE.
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
            // The view ends GONE either way; the text is set only for a non-empty name.
            if (TextUtils.isEmpty(unitName)) {
                tv_unit_name.setVisibility(View.GONE);
            } else {
                tv_unit_name.setVisibility(View.VISIBLE);
                tv_unit_name.setVisibility(View.GONE);
                tv_unit_name.setText(unitName);
            }
        }
    }

    /**
     * Header row: a bold unit name, an arrow, and a nested RecyclerView of the unit's materials
     * that opens and closes on tap.
     */
    private static class UnitVh extends RecyclerView.ViewHolder {
        public UnitVh(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Builds a new layout manager and sub adapter on each bind, so the nested list always
         * shows this bean's current materials; taps on nested rows reach the shared listener.
         */
        private void initData(UnitCoursewareBean unitCoursewareBean, OnItemClickListener onItemClickListener) {
            TextView tv_unit_name = itemView.findViewById(R.id.tv_unit_name);
            TxtBoldUtils.loadTextBold(tv_unit_name);
            tv_unit_name.setText(unitCoursewareBean.getUnitName());
            RecyclerView recyclerView = itemView.findViewById(R.id.recycler_view_courseware);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // setScene is never called here, so the sub adapter's scene stays at the int default
            // of 0.
            UnitCourseWareSubAdapter courseWareAdapter = new UnitCourseWareSubAdapter(unitCoursewareBean.getMaterialCourseList(), onItemClickListener);
            recyclerView.setAdapter(courseWareAdapter);
            ImageView img_arrow = itemView.findViewById(R.id.img_arrow);
            img_arrow.setImageResource(unitCoursewareBean.isOpened() ? R.drawable.mtm_vector_arrow_up : R.drawable.mtm_vector_arrow_down);
            // The click listener closes over this bean, and each bind replaces it, so a tap
            // toggles the item the header was last bound to.
            itemView.findViewById(R.id.rl_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The old value is read before the toggle, so the views use its inverse: a
                    // closed unit (false) becomes open and shows the list and the divider.
                    boolean isOpened = unitCoursewareBean.isOpened();
                    unitCoursewareBean.setOpened(!isOpened);
                    recyclerView.setVisibility(isOpened ? View.GONE : View.VISIBLE);
                    itemView.findViewById(R.id.view_line_divider).setVisibility(isOpened ? View.GONE : View.VISIBLE);
                    img_arrow.setImageResource(unitCoursewareBean.isOpened() ? R.drawable.mtm_vector_arrow_up : R.drawable.mtm_vector_arrow_down);
                }

            });

            // Applies the stored state on every bind, since a recycled holder may still carry
            // another item's visibility.
            final boolean isOpened = unitCoursewareBean.isOpened();
            recyclerView.setVisibility(isOpened ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.view_line_divider).setVisibility(isOpened ? View.VISIBLE : View.GONE);
        }
    }
}
