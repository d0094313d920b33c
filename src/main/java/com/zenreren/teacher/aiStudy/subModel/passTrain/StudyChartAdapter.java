/*
 * Renders summary cards from StudyChartBean items: background, headline and main content, a
 * circular progress ring, and a percentage label. A single state value, shared by all rows, sets
 * the card's height-to-width ratio once the card has a measured width. The DIN Condensed asset
 * font is applied either to whole views or to a span, depending on the API level. Rows whose
 * sub-name is empty hide their progress views.
 */
package com.zenreren.teacher.aiStudy.subModel.passTrain;

import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.answer.util.paperUtils.DecimalFormatUtils;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.passTrain.bean.StudyChartBean;
import com.zenreren.teacher.widget.circleProgress.TeaCircleProgress;

import java.util.List;

/**
 * 第一个饼图的Adapter
 */
public class StudyChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<StudyChartBean> listData;
    /**
     * 1 gives a height of width×240/630; any other value gives width×240/404. setState does not
     * refresh rows that are already bound.
     */
    private int state = 0;

    public StudyChartAdapter(List<StudyChartBean> listData) {
        this.listData = listData;
    }

    public void setState(int state) {
        this.state = state;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tea_study_chart_list_item_layout, parent, false);
        return new VH(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((VH) holder).initData(listData.get(position), state);
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    private static class VH extends RecyclerView.ViewHolder {

        public VH(@NonNull View itemView) {
            super(itemView);
        }

        private void initData(StudyChartBean chartBean, int state) {
            View rl_top = itemView.findViewById(R.id.rl_top);
            rl_top.setBackgroundResource(chartBean.getBgResID());
            TextView tv_time_length_des = itemView.findViewById(R.id.tv_time_length_des);
            tv_time_length_des.setText(chartBean.getStudyChartName());
            tv_time_length_des.setTextColor(chartBean.getFirstColorID());
            TextView tv_study_total_time = itemView.findViewById(R.id.tv_study_total_time);
            tv_study_total_time.setTextColor(chartBean.getSecondColorID());
            TextView tv_train_name = itemView.findViewById(R.id.tv_train_name); //训练名称
            tv_train_name.setText(chartBean.getStudyChartSubName());
            TeaCircleProgress progressCircle = itemView.findViewById(R.id.progress_circle);
            progressCircle.setValue(chartBean.getProgressPercent());
            // Passing the same colour twice makes the gradient a single solid colour.
            progressCircle.setGradientColors(new int[]{chartBean.getThirdColorID(), chartBean.getThirdColorID()});
            progressCircle.setmBgArcColor(chartBean.getForthColorID());
            // The width is only known once layout has run, so the height is set just before
            // drawing. The listener removes itself first, so it acts once per bind.
            rl_top.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    rl_top.getViewTreeObserver().removeOnPreDrawListener(this);
                    int measuredWidth = rl_top.getWidth();
                    int realHeight;
                    // For example, a width of 630 with state 1 gives 240. A width of 808 with the
                    // default state gives 808×240/404 = 480.
                    if (state == 1) {
                        realHeight = measuredWidth * 240 / 630;
                    } else {
                        realHeight = measuredWidth * 240 / 404;
                    }
                    ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
                    layoutParams.height = realHeight;
                    rl_top.setLayoutParams(layoutParams);
                    //取消本次绘制，按新高度重新布局后再绘制
                    return false;
                }
            });
            TextView tv_progress = itemView.findViewById(R.id.tv_progress);//进度
            // The percentage is formatted to one decimal and "%" is appended. The span then draws
            // only that last "%" at 12dp, since the true flag means dip units.
            SpannableString ss = new SpannableString(DecimalFormatUtils.RoundToTheNearestDecimalPlace1(chartBean.getProgressPercent()) + "%");
            ss.setSpan(new AbsoluteSizeSpan(12, true), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // TypefaceSpan(Typeface) exists only from API 28. Below that the font goes on the
            // whole progress and total-time views. On 28 and up it covers only the digits of the
            // progress text, and the total-time view keeps its default font.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                try {
                    // The font is loaded from assets on every bind. A failure is only logged and
                    // the text keeps its default font.
                    Typeface typeface = Typeface.createFromAsset(tv_progress.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    tv_progress.setTypeface(typeface);
                    tv_study_total_time.setTypeface(typeface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    Typeface typeface = Typeface.createFromAsset(tv_progress.getContext().getAssets(), "fonts/DIN Condensed Bold.ttf");
                    ss.setSpan(new TypefaceSpan(typeface),
                            0, ss.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            tv_progress.setText(ss);
            tv_progress.setTextColor(chartBean.getThirdColorID());
            tv_study_total_time.setText(chartBean.getMainContent());
            // When the sub-name is empty, only the ring, percentage and sub-name are hidden; the
            // headline and main content stay visible.
            if (TextUtils.isEmpty(chartBean.getStudyChartSubName())) {//训练名称为空时隐藏进度
                progressCircle.setVisibility(View.GONE);
                tv_progress.setVisibility(View.GONE);
                tv_train_name.setVisibility(View.GONE);
            }
        }
    }
}
