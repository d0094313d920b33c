/*
 * Shows one card per CreateBean with the exam name and icon, a donut chart of mastered versus
 * unmastered words, a scrolling picker of daily word counts, and a completion date line. Each
 * ViewHolder styles its chart once when it is created and fills in the data on every bind. Picking
 * a number writes it straight into the bound CreateBean, so whoever owns the list reads the new
 * daily count from that same object. The confirm button starts disabled on bind and is enabled
 * only after a pick that differs from the plan's current adjust number. Tapping it posts an
 * AdjustEventBean on the default EventBus rather than calling anyone directly.
 */
package com.zenreren.wordtrian.ui.adjust;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.eventBean.AdjustEventBean;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.widget.DailyWordNumChoiceView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

public class AdjustAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Kept by reference: the picker listener changes beans in this list, and the caller keeps the
     * same list to read the choice back.
     */
    private final List<CreateBean> list;

    public AdjustAdapter(List<CreateBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.wta_list_item_adjust_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds this ViewHolder type.
        ViewHolder viewHolder= (ViewHolder) holder;
        // The last flag lets initData give the final card a larger bottom margin.
        viewHolder.initData(list.get(position), position,position == list.size() -1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's views and the bean bound to it; createBean stays null until the first bind,
     * so the picker listener relies on a bind happening before any selection.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnItemClickListener {

        private TextView tv_examName;

        private PieChart pieChart;

        private RelativeLayout rl_bottom;
        private RelativeLayout convertView;
        private CreateBean createBean;
        private DailyWordNumChoiceView datePickerView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        @Override
        public void onClick(View v) {
            // Only the confirm button registers this listener, in initView; the activity
            // subscribed to the bus decides whether to submit.
            if (v.getId() == R.id.tv_sure) {
                EventBus.getDefault().post(new AdjustEventBean());
            }
        }

        public void initView(View view) {
            tv_examName = view.findViewById(R.id.tv_examName);
            convertView = view.findViewById(R.id.rl_convertView);
            pieChart = view.findViewById(R.id.piechart);
            rl_bottom = view.findViewById(R.id.rl_bottom);
            datePickerView = view.findViewById(R.id.date_picker_view);
            view.findViewById(R.id.tv_sure).setOnClickListener(this);
            // Data-independent chart styling runs once per holder here; the parts that depend on
            // data are set in initPieChartData on every bind.
            initPiechart();

            // Picker items are numeric strings such as "50", so parseInt succeeds on them; the
            // value goes into the bound bean, and then the date line and the confirm button are
            // refreshed.
            datePickerView.setOnSelectListener(text -> {
                int num = Integer.parseInt(text);
                createBean.setStudyNumOneDay(num);
                updateTrainTime();
                updateSureStyle(num);
            });
        }

        // The confirm button is only enabled when the chosen daily number differs from the current plan
        private void updateSureStyle(int num) {
            // Without a loaded plan there is nothing to compare against, so the button keeps
            // whatever state it had.
            if(WordTrainManager.planListModel ==null){
                return ;
            }
            // Example: the plan's adjust number is 30; picking 30 greys out and disables the
            // button, while picking 50 enables it.
            if(num == WordTrainManager.planListModel.getAdjustNum()){
                itemView.findViewById(R.id.tv_sure).setBackgroundResource(R.drawable.wtl_start_train_gray_bg);
                itemView.findViewById(R.id.tv_sure).setEnabled(false);
            }else{
                itemView.findViewById(R.id.tv_sure).setBackgroundResource(R.drawable.wtl_start_train_bg);
                itemView.findViewById(R.id.tv_sure).setEnabled(true);
            }
        }

        private void initData(CreateBean createBean, int index, boolean isLast) {
            // Recycled views keep their old params, so the margin is recomputed on every bind.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) convertView.getLayoutParams();
            boolean isPad = ToolsUtils.isPad(itemView.getContext());
            // The last card gets a 20dp bottom margin; the others get 10dp on tablets and 0 on
            // phones.
            layoutParams.bottomMargin = ToolsUtils.dip2px(convertView.getContext(), isLast ? 20 : (isPad ? 10 : 0));
            convertView.setLayoutParams(layoutParams);
            // Stored before anything below reads it, since updateTrainTime and the picker listener
            // both use this field.
            this.createBean = createBean;
            convertView.setTag(index);
            tv_examName.setText(createBean.getExamName());
            // An unknown type code yields 0, which leaves no start drawable.
            tv_examName.setCompoundDrawablesRelativeWithIntrinsicBounds(getImgFlag(createBean.getExamTypeCode()),0,0,0);

            rl_bottom.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.view_bg_middle).setVisibility(View.VISIBLE);
            initPieChartData();
            updateTrainTime();

            // setData gets the label list, the matching day counts and the current number;
            // setSelected then scrolls to that number's text.
            datePickerView.setIsLoop(true);
            datePickerView.setData(createBean.getDatePickerList(), createBean.getDateCompleteList(), createBean.getStudyNumOneDay());
            String studyNumText = createBean.getStudyNumOneDay() + "";
            datePickerView.setSelected(studyNumText);
            Log.e("pmp", createBean.getMustMaster() + "" + createBean.getNotMustMaster());
            // Rotate the chart so the mastered slice is centred at the top
            int totalW = createBean.getMustMaster() + createBean.getNotMustMaster();
            // Integer math: 30 mastered out of 100 gives an angle of 54 and a rotation of -99;
            // with zero words the divisor becomes 1, so the angle is 0 and the rotation -45.
            int angle = 180 * createBean.getMustMaster() / (totalW == 0 ? 1 : totalW);
            pieChart.setRotationAngle(-45 - angle);

            // Every bind resets the confirm button to disabled, so a fresh card cannot submit
            // until the user picks a different number.
            itemView.findViewById(R.id.tv_sure).setBackgroundResource(R.drawable.wtl_start_train_gray_bg);
            itemView.findViewById(R.id.tv_sure).setEnabled(false);
        }

        private int getImgFlag(String code){
            // Switching on a String throws NullPointerException when code is null, so callers must
            // supply a type code.
            switch (code) {
                case "E":
                    return R.mipmap.wtc_icon_gaozhi_a;
                case "D":
                    return R.mipmap.wtc_icon_gaozhi_b;
                case "F":
                    return R.mipmap.wtc_icon_cet_4;
                case "G":
                    return R.mipmap.wtc_icon_cet_6;
                case "M":
                    return R.mipmap.wt_icon_tab_kaoyan_2;
                case "J":
                    return R.mipmap.wt_icon_tab_kaoyan_1;
                case "H":
                    return R.mipmap.wtc_icon_tem_4;
                case "I":
                    return R.mipmap.wtc_icon_tem_8;
            }
            return 0;
        }

        private void updateTrainTime() {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("完成时间：");
            // Clamps the chosen index to the last arrange entry, so an index that is too large
            // shows the final option's date; the list must not be empty, or get(-1) throws.
            int choiceTrainIndex =  Math.min(createBean.getChoiceTrainIndex(), createBean.getExamTrainDailyArrangeList().size()-1);
            SpannableString spannableString  = new SpannableString(createBean.getExamTrainDailyArrangeList().get(choiceTrainIndex).getCompleteDate());
            spannableString.setSpan(new ForegroundColorSpan(-39424), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(spannableString);
            ((TextView) itemView.findViewById(R.id.tv_complete_des)).setText(String.format("完成时间：%s", createBean.getExamTrainDailyArrangeList().get(choiceTrainIndex).getCompleteDate()));
        }

        private void initPiechart() {
            // Starting angle only; initData replaces it with a value computed from the data.
            pieChart.setRotationAngle(45);
            // Touch rotation and tap highlighting are off, so the chart only displays data.
            pieChart.setRotationEnabled(false);
            pieChart.setUsePercentValues(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setEnabled(true);
            pieChart.setMinimumHeight(ToolsUtils.dip2px(pieChart.getContext(), 150));

            pieChart.setDrawEntryLabels(true);
            pieChart.setEntryLabelColor(Color.GRAY);
            pieChart.setEntryLabelTextSize(10f);

            pieChart.setDragDecelerationEnabled(false);

            //圆环设置
            pieChart.setDrawHoleEnabled(true);
            // The hole takes 55% of the radius and the translucent ring reaches 61%, leaving a
            // thin faded band around the centre text.
            pieChart.setHoleRadius(55f);
            pieChart.setHoleColor(Color.WHITE);
            pieChart.setDrawCenterText(true);
            pieChart.setCenterTextSize(18);
            pieChart.setCenterTextColor(Color.RED);

            pieChart.setTransparentCircleRadius(61f);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(110);

            Legend legend = pieChart.getLegend();
            // With the legend disabled, the styling set after this line is not drawn.
            legend.setEnabled(false);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);//垂直左对齐
            legend.setForm(Legend.LegendForm.DEFAULT);//设置标签样式（默认 图形与文字在一起）
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);//设置水平或垂直状态
            legend.setFormSize(6f);
            legend.setTextSize(8f);
            legend.setFormToTextSpace(4f);
            legend.setDrawInside(true);
            //true 标签文字在水平排列换行，false 不换
            legend.setWordWrapEnabled(false);
            legend.setTextColor(Color.BLACK);
        }

        private void initPieChartData() {

            SpannableStringBuilder titleBuilder = new SpannableStringBuilder();
            // The centre text is the word count on the first line, then a sized space and the grey
            // label on the second line.
            SpannableString totalNum  = new SpannableString(createBean.getWordCount()+"");
            totalNum.setSpan(new ForegroundColorSpan(0xff282828), 0, totalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalNum.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(),20), true), 0, totalNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBuilder.append(totalNum);
            titleBuilder.append("\n");

            SpannableString label  = new SpannableString("生词总数");
            //用于占位,解决半角半角问题
            SpannableString placeholder = new  SpannableString(" ");
            placeholder.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(),13), false), 0, placeholder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            label.setSpan(new ForegroundColorSpan(0xff989898), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            label.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(),10), false), 0, label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleBuilder.append(placeholder);
            titleBuilder.append(label);
            pieChart.setCenterTextSizePixels(ToolsUtils.dip2px(itemView.getContext(),18));
            pieChart.setCenterText(titleBuilder);

            try {
                // Loading the asset font can throw; on failure the chart keeps its default centre
                // typeface.
                Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "wr_font3.ttf");
                pieChart.setCenterTextTypeface(typeface);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Description mchartDesc = pieChart.getDescription();
            // Disabled, so the description text set below is not drawn.
            mchartDesc.setEnabled(false);
            mchartDesc.setText(String.format(itemView.getContext().getString(R.string.wtc_total_words_count), createBean.getWordCount()));
            mchartDesc.setTextSize(13);
            mchartDesc.setTextColor(0xff989898);

            ArrayList<PieEntry> entries = new ArrayList<>();
            // Order matters: entry 0 is mastered and entry 1 is unmastered, matching the colour
            // arrays and the label formatter.
            entries.add(new PieEntry(createBean.getMustMaster(), ""));
            entries.add(new PieEntry(createBean.getNotMustMaster(), ""));

            //设置数据
            PieDataSet dataSet = new PieDataSet(entries, null);
            // Slice colours follow entry order: the first is for mastered words, the second for
            // unmastered.
            dataSet.setColors(new int[]{Color.parseColor("#ff20d5b9"), Color.parseColor("#ff738cf7")});
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(10f);
            dataSet.setDrawIcons(false);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            // This later call overrides the 10f shift set above; the shift only affects
            // highlighted slices.
            dataSet.setSelectionShift(5f);

            // Values sit outside the slices, with a two-part leader line starting at 80% of the
            // slice radius.
            dataSet.setValueLinePart1OffsetPercentage(80);
            dataSet.setValueLinePart1Length(0.3f);
            dataSet.setValueLinePart2Length(0.3f);
            dataSet.setValueLineVariableLength(false);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLineColor(0xff282828);

            PieData data = new PieData(dataSet);
            // The formatter captures entries and createBean, so labels show the bean's counts
            // rather than the float value passed in.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getPieLabel(float value, PieEntry pieEntry) {
                    Log.e("ppp", "getFormattedValue:" + value);

                    // Slices are told apart by entry: the first entry gets the mastered label,
                    // and the other one gets the unmastered label.
                    if (pieEntry == entries.get(0)) {
                        return "■ 已掌握" + createBean.getMustMaster() + "个";
                    } else {
                        return "■ 未掌握" + createBean.getNotMustMaster() + "个";
                    }
                }
            });
            data.setDrawValues(true);
            data.setValueTextSize(12f);

            List<Integer> list = new ArrayList<Integer>();
            // Label text colours, one per entry, in the same order as the entries.
            list.add(0xff22d7bb);
            list.add(0xff6f6ff4);
            data.setValueTextColors(list);
            // setData followed by invalidate redraws the chart with the new data on each bind.
            pieChart.setData(data);

            pieChart.invalidate();
        }


        @Override
        public void onItemClick(int position) {
            Log.e("ppppp", "onItemClick:" + position + "..." + getBindingAdapterPosition());
            // Only the two-argument onBindViewHolder is overridden, so the payload is ignored and
            // the whole row rebinds through initData.
            AdjustAdapter.this.notifyItemChanged(getBindingAdapterPosition(), "111");
        }
    }

}
