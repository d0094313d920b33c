/*
 * Backs a RecyclerView list of exam word-training rows. Each row shows the exam name with a type
 * icon and a two-slice pie chart of mastered versus unmastered words. The one selected row that
 * has no plan yet also shows a daily word-count picker with the resulting completion date and
 * daily minutes. The adapter keeps a single choiceIndex; updateChoiceIndex toggles it and rebinds
 * every row, and onBindViewHolder hands it to ViewHolder.initData. Row taps post a CreateEventBean
 * over EventBus. A picker change writes the new daily count into the bean, rebinds that row and
 * posts an AdjustEventBean.
 */
package com.zenreren.wordtrian.ui.create;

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
import android.widget.ImageView;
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
import com.zenreren.wordtrian.entity.eventBean.CreateEventBean;
import com.zenreren.wordtrian.ui.widget.DailyWordNumChoiceView;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.learningbaselib.utils.ToolsUtils;

import org.greenrobot.eventbus.EventBus;

public class CreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; rows read their beans from it on every bind, and the picker
     * writes into those beans in place.
     */
    private final List<CreateBean> list;

    /**
     * Adapter position of the selected row, or -1 when no row is selected; the constructor starts
     * it at -1.
     */
    private int choiceIndex;

    public CreateAdapter(List<CreateBean> list) {
        this.choiceIndex = -1;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, inflated with attachToRoot false because RecyclerView
        // attaches the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wtc_list_item_create, parent, false));
    }

    /**
     * Passes the current selection and whether this is the final row, which gets a larger bottom
     * margin. Payload rebinds from notifyItemChanged(position, "111") also end up here, because
     * the payload overload is not overridden, so the whole row is redrawn.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).initData(list.get(position),position,choiceIndex,position ==list.size()-1);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Toggles the selection: choosing the selected row again clears it to -1, and any other index
     * replaces it. For example, with choiceIndex 2, updateChoiceIndex(2) leaves -1 and returns
     * false, while updateChoiceIndex(5) returns true. Every row is rebound so the old row
     * collapses and the new one expands.
     */
    public boolean updateChoiceIndex(int index){
        if(choiceIndex ==index){
            choiceIndex = -1;
        }else{
            choiceIndex = index;
        }
        notifyDataSetChanged();
        return choiceIndex !=-1;
    }

    public int getChoiceIndex() {
        return choiceIndex;
    }

    /**
     * A holder is reused across items, so targetExam points at the bean bound most recently; the
     * picker listener and the chart and time helpers read it from there.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnItemClickListener {
        private TextView tv_examName;
        private RelativeLayout convertView;
        private ImageView img_choiceFlag;
        private PieChart pieChart;
        private RelativeLayout rl_bottom;//选择之后的交互位置
        private TextView tv_completeTime,tv_dailyTime;//完成时间
        private DailyWordNumChoiceView datePickerView;
        private CreateBean targetExam;

        private OnItemClickListener mOnItemClickListener;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initView(itemView);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){

            }
            // Only rows whose bean has isCreate other than 1 report taps. The event carries the
            // current adapter position, and this method does not change choiceIndex itself.
            if(targetExam!=null&&targetExam.getIsCreate()!=1){
                    CreateEventBean createEventBean = new CreateEventBean();
                    createEventBean.setChoiceIndex(getBindingAdapterPosition());
                    EventBus.getDefault().post(createEventBean);
            }
        }

        public void initView(View view){
            tv_examName = view.findViewById(R.id.tv_examName);
            convertView = view.findViewById(R.id.rl_convertView);
            img_choiceFlag = view.findViewById(R.id.img_choice_flag);
            pieChart = view.findViewById(R.id.piechart);

            // The choice icon, the whole row, the chart and the view over it all share onClick, so
            // a tap on any of them posts the same event.
            img_choiceFlag.setOnClickListener(this);
            view.setOnClickListener(this);
            pieChart.setOnClickListener(this);
            view.findViewById(R.id.view_chart).setOnClickListener(this);
            rl_bottom = view.findViewById(R.id.rl_bottom);
            tv_completeTime = view.findViewById(R.id.tv_complete_time);
            tv_dailyTime = view.findViewById(R.id.tv_daily_time);
            datePickerView = view.findViewById(R.id.date_picker_view);
            // Chart styling is applied once per holder here; per-item data and rotation are set on
            // every bind in initData.
            initPiechart();

            // The listener is installed once, yet it writes into whatever bean is bound when it
            // fires. The picker text must parse as an integer, otherwise Integer.parseInt throws
            // NumberFormatException. After storing the count, the row is rebound so it is redrawn
            // from the updated bean.
            datePickerView.setOnSelectListener(text -> {
                Log.e("ppp",""+text);
                int wordNum = Integer.parseInt(text);
                targetExam.setStudyNumOneDay(wordNum);
                Log.e("ppppp","onItemClick:"+wordNum+"..."+getBindingAdapterPosition());
                notifyItemChanged(getBindingAdapterPosition(),"111");
                EventBus.getDefault().post(new AdjustEventBean());
            });

        }

        private void initData( final CreateBean item, int position, int choiceIndex,boolean isLast){
            // Bottom margin is 20dp for the last row; otherwise it is 10dp on a tablet and 0 on a
            // phone, as ToolsUtils.isPad reports.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) convertView.getLayoutParams();
            boolean isPad = ToolsUtils.isPad(itemView.getContext()) ;
            params.bottomMargin = ToolsUtils.dip2px(convertView.getContext(),isLast?20:isPad?10:0);
            convertView.setLayoutParams(params);

            // Must be assigned before initPieChartData and updateTrainTime run, since both read
            // targetExam instead of taking the item as a parameter.
            targetExam = item;
            convertView.setTag(position);
            tv_examName.setText(item.getExamName());
            tv_examName.setCompoundDrawablesRelativeWithIntrinsicBounds(getImgFlag(item.getExamTypeCode()),0,0,0);
            // A created plan (isCreate 1) hides the choice icon and shows the training marker
            // instead. The bottom panel needs both selection and isCreate exactly 0, while the
            // middle background follows selection alone.
            img_choiceFlag.setVisibility(item.getIsCreate()==1?View.GONE:View.VISIBLE);
            img_choiceFlag.setImageResource(position == choiceIndex ? R.mipmap.wtc_icon_level_choiced : R.mipmap.wr_icon_level_unchoiced);
            itemView.findViewById(R.id.img_training).setVisibility(item.getIsCreate()==1?View.VISIBLE:View.GONE);
            rl_bottom.setVisibility(position == choiceIndex && item.getIsCreate()==0 ? View.VISIBLE : View.GONE);
            itemView.findViewById(R.id.view_bg_middle).setVisibility(position == choiceIndex?View.VISIBLE:View.GONE);
            initPieChartData();
            updateTrainTime();
            // The picker is loaded with the bean's options and current daily count, then selected
            // by that count as text, the same form the select listener parses back.
            datePickerView.setIsLoop(true);
            datePickerView.setData(item.getDatePickerList(),item.getDateCompleteList(),item.getStudyNumOneDay());
            datePickerView.setSelected(item.getStudyNumOneDay()+"");
            itemView.findViewById(R.id.rl_adjust_alert).setVisibility(item.isAdjust()?View.VISIBLE:View.GONE);

            Log.e("pmp",""+item.getMustMaster()+item.getNotMustMaster());
            // Overriding the 45 set in initPiechart, this centres the first (mastered) slice at
            // -45 degrees: that slice spans 360*mustMaster/sum degrees, twice pro. With 30
            // mastered and 90 not, pro = 30*180/120 = 45 and the angle is -90. A zero total uses
            // divisor 1, so with both counts 0 the angle is -45. Multiplying before dividing keeps
            // integer division from truncating the share.
            int sumNum = item.getMustMaster()+item.getNotMustMaster();
            int pro = item.getMustMaster() * 180/(sumNum==0?1:sumNum);
            pieChart.setRotationAngle(-45-pro);
        }

        /**
         * Maps the exam type code to the start drawable beside the exam name; any other code
         * returns 0, which leaves no drawable. A null code throws NullPointerException from the
         * String switch.
         */
        private int getImgFlag(String type) {
            switch (type) {
                case "D":
                    return R.mipmap.wtc_icon_gaozhi_b;
                case "E":
                    return R.mipmap.wtc_icon_gaozhi_a;
                case "F":
                    return R.mipmap.wtc_icon_cet_4;
                case "G":
                    return R.mipmap.wtc_icon_cet_6;
                case "H":
                    return R.mipmap.wtc_icon_tem_4;
                case "I":
                    return R.mipmap.wtc_icon_tem_8;
                case "J":
                    return R.mipmap.wt_icon_tab_kaoyan_1;
                case "M":
                    return R.mipmap.wt_icon_tab_kaoyan_2;
                default:
                    return 0;
            }
        }

        /**
         * Reads the arrangement at the bean's choiceTrainIndex; an index outside the list throws
         * IndexOutOfBoundsException. The completion date appears twice: colored after a label in
         * tv_completeTime, and as plain formatted text in tv_complete_des.
         */
        private void updateTrainTime() {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("完成时间：");
            SpannableString sp = new SpannableString(targetExam.getExamTrainDailyArrangeList().get(targetExam.getChoiceTrainIndex()).getCompleteDate());
            sp.setSpan(new ForegroundColorSpan(0xFFff6600),0,sp.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(sp);
            tv_completeTime.setText(builder);
            tv_dailyTime.setText(String.format("预计每天%s分钟",targetExam.getExamTrainDailyArrangeList().get(targetExam.getChoiceTrainIndex()).getDayTrainTimeLength()));
            ((TextView)itemView.findViewById(R.id.tv_complete_des)).setText(String.format("完成时间：%s",targetExam.getExamTrainDailyArrangeList().get(targetExam.getChoiceTrainIndex()).getCompleteDate()));
        }

        public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        /**
         * Rotation and per-tap highlight are off, so the chart neither spins nor selects a slice
         * when touched.
         */
        private void initPiechart(){
            pieChart.setRotationAngle(45);
            pieChart.setRotationEnabled(false);
            pieChart.setUsePercentValues(false);
            pieChart.setHighlightPerTapEnabled(false);
            pieChart.setEnabled(true);
            pieChart.setMinimumHeight(ToolsUtils.dip2px(pieChart.getContext(),150));

            //内部label
            pieChart.setDrawEntryLabels(true);
            pieChart.setEntryLabelColor(Color.GRAY);
            pieChart.setEntryLabelTextSize(10);
            pieChart.setDragDecelerationEnabled(false);

            //中心空心
            pieChart.setDrawHoleEnabled(true);
            pieChart.setHoleRadius(55);
            pieChart.setHoleColor(Color.WHITE);

            //中心文本
            pieChart.setDrawCenterText(true);
            pieChart.setCenterTextSize(18);
            pieChart.setCenterTextColor(0xFFFF0000);

            //透明圆
            pieChart.setTransparentCircleRadius(61);
            pieChart.setTransparentCircleColor(Color.WHITE);
            pieChart.setTransparentCircleAlpha(110);

            Legend legend = pieChart.getLegend();
            legend.setEnabled(false);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setForm(Legend.LegendForm.DEFAULT);
            legend.setOrientation(Legend.LegendOrientation.VERTICAL);
            legend.setFormSize(6f);
            legend.setTextSize(8);
            legend.setFormToTextSpace(4f);
            legend.setDrawInside(true);
            legend.setWordWrapEnabled(false);
            legend.setTextColor(0xFF000000);
        }

        private void initPieChartData(){
            // Center text is two lines: the word count in a larger dark span, then a space and the
            // label in smaller grey spans.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableString sp1 = new SpannableString(""+targetExam.getWordCount());
            sp1.setSpan(new ForegroundColorSpan(0xFF282828), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp1.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(), 20),true), 0, sp1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(sp1).append("\n");
            SpannableString sp2 = new SpannableString("生词总数");
            SpannableString sp22 = new SpannableString(" ");
            sp22.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(), 13),false), 0, sp22.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp2.setSpan(new ForegroundColorSpan(0xFF989898), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp2.setSpan(new AbsoluteSizeSpan(ToolsUtils.dip2px(itemView.getContext(), 10),false), 0, sp2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(sp22);
            sb.append(sp2);
            pieChart.setCenterTextSizePixels(ToolsUtils.dip2px(itemView.getContext(),18));
            pieChart.setCenterText(sb);
            // The typeface is loaded from assets on every bind. If loading fails, the exception is
            // printed and the chart keeps the typeface it already had.
            try {
                String FONT = "wr_font3.ttf";
                Typeface tf = Typeface.createFromAsset(itemView.getContext().getAssets(), FONT);
                pieChart.setCenterTextTypeface(tf);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Description description  = pieChart.getDescription();
            description.setEnabled(false);
            description.setText(String.format(itemView.getContext().getString(R.string.wtc_total_words_count),targetExam.getWordCount()));
            description.setTextSize(13f);
            description.setTextColor(0xFF989898);

            // Entry order matters: index 0 is the mastered count and index 1 is the rest, matching
            // the slice colors, the value text colors and the rotation set in initData.
            ArrayList<PieEntry> yVals1 = new ArrayList<>();
            yVals1.add(new PieEntry(targetExam.getMustMaster(),""));
            yVals1.add(new PieEntry(targetExam.getNotMustMaster(),""));
            PieDataSet dataSet = new PieDataSet(yVals1,null);
            dataSet.setColors(Color.parseColor("#ff20d5b9"), Color.parseColor("#ff738cf7"));
            dataSet.setSliceSpace(3f);
            dataSet.setSelectionShift(10f);
            dataSet.setDrawIcons(false);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            dataSet.setSelectionShift(5f);
            dataSet.setValueLinePart1OffsetPercentage(80.f);
            dataSet.setValueLinePart1Length(0.3F);
            dataSet.setValueLinePart2Length(0.3F);
            dataSet.setValueLineVariableLength(false);
            dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            dataSet.setValueLineColor(0xFF282828);

            PieData data = new PieData(dataSet);
            // Labels are built from the bean's counts rather than the float value, and the slice
            // is picked by entry identity, so two equal counts still get distinct labels.
            data.setValueFormatter(new ValueFormatter() {
                @Override
                public String getPieLabel(float value, PieEntry pieEntry) {
                    Log.e("ppp","getFormattedValue:"+value);
                    // The first entry, the mastered slice, gets the mastered label; the other
                    // slice gets the unmastered one.
                    if(pieEntry == yVals1.get(0)){
                        return "■ 已掌握"+targetExam.getMustMaster()+"个";
                    }
                    return "■ 未掌握"+targetExam.getNotMustMaster()+"个";
                }
            });
            data.setDrawValues(true);
            data.setValueTextSize(12f);
            // Value text colors are applied to the entries in order, so the first color goes to
            // the mastered label.
            List<Integer> colors1 = new ArrayList<>();
            colors1.add(0xFF22D7BB);
            colors1.add(0xFF6F6FF4);
            data.setValueTextColors(colors1);
            pieChart.setData(data);
            // Forces a redraw with the new data, because a reused holder may still be showing
            // another item's chart.
            pieChart.invalidate();
        }

        /**
         * Rebinds this row with a payload that onBindViewHolder ignores, so the whole row is
         * redrawn from its bean.
         */
        @Override
        public void onItemClick(int position) {
            Log.e("ppppp","onItemClick:"+position+"..."+getBindingAdapterPosition());
            notifyItemChanged(getBindingAdapterPosition(),"111");
        }
    }
}
