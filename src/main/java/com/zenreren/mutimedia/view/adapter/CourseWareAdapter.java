/*
 * Renders a list of courseware rows in a RecyclerView, one row per MaterialCourse.
 * onBindViewHolder hands each item, the current scene value and the last valid index to the
 * holder's initData. initData picks an icon from the item's format code and builds a title from an
 * optional drawn badge plus the material name. It then fills the statistics lines, toggles
 * optional views and chooses the top and bottom dividers from the row's position. Clicks on a
 * row's root layout are reported to the listener by adapter position.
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

public class CourseWareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read on every bind, so changes to the caller's list show only after
     * the caller notifies the adapter. A null list gives a count of zero.
     */
    private final List<MaterialCourse> teachMaterialList;
    private final OnItemClickListener onItemClickListener;
    /**
     * Passed to every bind; setScene does not trigger a rebind, so rows already on screen keep the
     * value they were bound with.
     */
    private int scene;

    public CourseWareAdapter(List<MaterialCourse> teachMaterialList, OnItemClickListener onItemClickListener) {
        this.teachMaterialList = teachMaterialList;
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtm_list_item_courseware, parent, false);
        CourseWareVH courseWareVH = new CourseWareVH(mView);
        return courseWareVH;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CourseWareVH courseWareVH = (CourseWareVH) holder;

        // The last index, not the size, is passed, and initData compares the position against it
        // to pick dividers. With 3 items it receives 2, so position 0 is first and position 2 is
        // last.
        courseWareVH.initData(teachMaterialList.get(position), scene, position, teachMaterialList.size() - 1);

    }

    @Override
    public int getItemCount() {
        return teachMaterialList != null ? teachMaterialList.size() : 0;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    /**
     * Each holder caches its views once and is its own click listener, so rebinding never adds new
     * listeners.
     */
    private class CourseWareVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_title;
        private TextView tv_topic;
        private TextView tv_wordNumber;
        private ImageView img_logo;


        private CourseWareVH(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            // The listener is set once at creation; onClick reads the binding position at click
            // time, so a recycled holder still reports the item it currently shows.
            itemView.findViewById(R.id.rl_convertview).setOnClickListener(this);
            img_logo = itemView.findViewById(R.id.img_courseware_logo);
            tv_title = itemView.findViewById(R.id.tv_courseware_title);
            tv_topic = itemView.findViewById(R.id.tv_topic);
            tv_wordNumber = itemView.findViewById(R.id.tv_word_number);
        }


        /**
         * The parameter named teachMaterialList is a single item. Every view touched here is set
         * on each branch, because a recycled holder keeps whatever the previous item left.
         */
        private void initData(MaterialCourse teachMaterialList, int scene, int position, int size) {
            Log.e("pmpmmp", scene + "学习时长：" + teachMaterialList.getStudyTime());
            //logo
            switch (teachMaterialList.getCoursewareFormat()) {
                // Several format codes share an icon, and any code not listed falls through to the
                // default text icon.
                case 8:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_text);
                    break;
                case 10:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_text);
                    break;
                case 1:
                case 2:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_text);
                    break;
                case 16:
                    //电子试卷
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_paper);
                    break;
                case 86:
                    //带文本视频
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_video_txt);
                    break;
                case 85:
                    //带文本音频
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_sound_txt);
                    break;
                case 4:
                    //视频
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_video);
                    break;
                case 3:
                    //音频
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_sound);
                    break;
                case 5:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_sound_txt);
                    break;
                case 6:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_video_txt);
                    break;
                default:
                    img_logo.setImageResource(R.mipmap.mtm_icon_courseware_text);
                    break;
            }

            //课件标题
            tv_title.setText("");
            // 判断是PAD还是手机端
            boolean isPad = ToolsUtils.isPad(itemView.getContext());

            // The two spaces on each side are part of the measured width below, so the badge
            // background is wider than its digits.
            String classNo = String.format("  第%s课  ", teachMaterialList.getClassNo());
            String title = " " + teachMaterialList.getMaterialName();
            SpannableString spannableString = null;
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

            // Background of the badge; its bounds are set below from the measured text and star
            // widths.
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.mtm_shape_test);
            // 用于测量课件文字宽度
            TextView textView = new TextView(tv_title.getContext());
            Rect bounds = new Rect();
            Paint paint = tv_title.getPaint();
            // "lg" has both an ascender and a descender, so its bounds give a full glyph height
            // from the title's paint whatever the badge text is.
            paint.getTextBounds("lg", 0, "lg".length(), bounds);
            // This TextView is never shown; it is used only for its paint at 14sp to measure the
            // badge text width.
            textView.setTextSize(14);
            // 文字高度加上两侧上下padding值
            int height = bounds.height() + ToolsUtils.dip2px(itemView.getContext(), 5F);
            Log.e("eee", "rect height:" + bounds.height());

            // 课件是否有选学
            boolean importCourseware = teachMaterialList.isSelectiveLearning();
            // 选学课件标记
            Bitmap star = BitmapFactory.decodeResource(itemView.getResources(), R.mipmap.mtm_icon_star_yellow);

            // Badge width is the class-number text width plus the star width when the item is
            // selective. For example, text measuring 60px with a 30px star gives bounds of 90px by
            // the height above.
            drawable.setBounds(0, 0, (int) (textView.getPaint().measureText(classNo) + (importCourseware ? star.getWidth() : 0)), height);

            spannableString = new SpannableString(classNo);
            // The ImageSpan first draws the drawable as a background, then paints the star and the
            // badge text over it in place of the span's characters.
            spannableString.setSpan(new ImageSpan(drawable) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    paint.setColor(0xffff9900);
                    Log.e("eee", "draw:" + text);
                    Log.e("eee", "start:" + start + ",end:" + end + ",top:" + top + ",bottom:" + bottom);
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                    // 测量文字宽度
                    int textWidth = Math.round(paint.measureText(text, start, end));
                    // 选学标记的宽度
                    int starWidth = importCourseware ? star.getWidth() : 0;


                    // 设置文字大小
                    paint.setTextSize(ToolsUtils.dip2px(tv_title.getContext(), isPad ? 15 : 14));
                    // 选学标记top
                    float starTop = bottom / 2 - star.getHeight() / 3;

                    if (importCourseware) {
                        // The star's left edge is a fixed 6dp from the canvas origin, not from x.
                        // It lines up only because the badge is always inserted at index 0 of the
                        // title.
                        canvas.drawBitmap(star, ToolsUtils.dip2px(itemView.getContext(), 6), starTop, paint);
                    }
                    // 文字left
                    float textLeft = x + (importCourseware ? star.getWidth() : 0);

                    canvas.drawText(text.subSequence(start, end).toString(), textLeft, y, paint);
                }
            }, 0, classNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The span's characters are fixed at 14dp, while the drawable bounds set above decide
            // the width the span takes in the line.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), 0, classNo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only items whose material type is 0 get the badge; all others show the name alone.
            if (teachMaterialList.getMaterialType() == 0) {
                stringBuilder.append(spannableString);
            }
            stringBuilder.append(title);

            tv_title.setText(stringBuilder);
            //课件所属的专题
            tv_topic.setText(String.format("#%s", teachMaterialList.getSecTopicName()));
            tv_wordNumber.setText(String.format("#生词量:%s", teachMaterialList.getNewWords()));
            //课件学习次数
            TextView tv_study_num = itemView.findViewById(R.id.tv_study_num);
            tv_study_num.setText(String.format("#学习人次:%s", teachMaterialList.getViews()));

            //课件平均学习时长
            TextView tv_study_time_avg = itemView.findViewById(R.id.tv_study_time_avg);
            tv_study_time_avg.setText(String.format("平均学习%s", TimeUtils.getMinAnSecondForSecond(teachMaterialList.getAverageStudyTime())));

            TextView tv_study_time = itemView.findViewById(R.id.tv_study_time);
            // A study time of zero or less counts as not studied and switches both the label and
            // its start icon.
            if (teachMaterialList.getStudyTime() > 0) {
                tv_study_time.setText(String.format("已学习%s", TimeUtils.getMinAnSecondForSecond(teachMaterialList.getStudyTime())));
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_studied_time, 0, 0, 0);
            } else {
                tv_study_time.setText("未学习");
                tv_study_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.fsbl_vector_unstudy_time, 0, 0, 0);
            }

            // Type 1 hides the body and both study-time views. The else branch must restore them,
            // or a recycled holder last bound to a type-1 item would keep them hidden.
            if (teachMaterialList.getMaterialType() == 1) {
                itemView.findViewById(R.id.ll_body).setVisibility(View.GONE);
                itemView.findViewById(R.id.tv_study_time_avg).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.tv_study_time).setVisibility(View.GONE);

            } else {
                itemView.findViewById(R.id.ll_body).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_study_time_avg).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.tv_study_time).setVisibility(View.VISIBLE);
            }


            TextView tv_unit_name = itemView.findViewById(R.id.tv_unit_name);
            String unitName = teachMaterialList.getUnitName();
            // A null or empty unit name hides the view.
            if (TextUtils.isEmpty(unitName)) {
                tv_unit_name.setVisibility(View.GONE);
            } else {
                tv_unit_name.setVisibility(View.VISIBLE);
                tv_unit_name.setText(unitName);

            }

            // size is the last index, so size == 0 means a one-item list whose only row gets both
            // dividers. Otherwise the first row gets only the top one, the last row only the
            // bottom one, and middle rows neither.
            if (position == size && size == 0) {
                itemView.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);

            } else if (position == 0) {
                itemView.findViewById(R.id.view_top).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
            } else if (position == size) {
                itemView.findViewById(R.id.view_top).setVisibility(View.GONE);
                itemView.findViewById(R.id.view_bottom).setVisibility(View.VISIBLE);
            } else {
                itemView.findViewById(R.id.view_top).setVisibility(View.GONE);
                itemView.findViewById(R.id.view_bottom).setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_convertview) {
                // The binding position is NO_POSITION (-1) while an update is pending, so clicks
                // in that window are dropped.
                if (null != onItemClickListener && getBindingAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(getBindingAdapterPosition());
                }
            }
        }
    }


}
