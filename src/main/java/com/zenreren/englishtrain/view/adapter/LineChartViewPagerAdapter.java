/*
 * Builds one ViewPager page per inner list of chart points, showing an orange line chart of study
 * counts by date, or an empty-state image and text when the list is empty. Pages cycle through
 * three modules by position % 3, which picks the title, button text and the module type sent on
 * entry. After each page is added, initVip either shows or hides a blur overlay and VIP flag,
 * based on the static state held in VipManager. All clicks go through onClick, which ignores
 * repeats within 500 ms and either launches the resource list or opens the VIP payment screen.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.example.memberVip.VipManager;
import com.example.memberVip.bean.MemberInfoBean;
import com.example.memberVip.ui.VipPayForActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.model.TrainLinearChart;
import com.zenreren.englishtrain.view.activity.EnglishTrainResourceListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 单折线图
 */
public class LineChartViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
    private Context mContext;
    private List<List<TrainLinearChart>> trainLinearList;
    private LayoutInflater mLayoutInflater;

    /**
     * moduleName1 supplies the names passed to the launched activity, while moduleName supplies
     * the page titles; both are read with position % 3.
     */
    private String[] moduleName1 = {"听力训练", "口语训练", "阅读训练"};
    private String[] moduleName = {"", "", ""};
    private final String[] enterModuleName = {"进入训练", "进入训练", "进入训练"};

    public LineChartViewPagerAdapter(Context mContext, List<List<TrainLinearChart>> listList) {
        this.mContext = mContext;
        this.trainLinearList = listList;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return trainLinearList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mLayoutInflater.inflate(R.layout.et_vp_train_module, container, false);
        TextView tv_train_module_name = view.findViewById(R.id.tv_train_module_name);
        TextView tv_enter_passageway = view.findViewById(R.id.tv_enter_passageway);
        // Stored so the shared onClick can recover which page's button was tapped.
        tv_enter_passageway.setTag(position);
        List<TrainLinearChart> listBeans = trainLinearList.get(position);
        tv_train_module_name.setText(moduleName[position % 3]);
        tv_enter_passageway.setText(enterModuleName[position % 3]);
        // lineChart is a shared field overwritten by each page; initLineChart and setData read it,
        // so they must run immediately after this assignment.
        lineChart = (LineChart) view.findViewById(R.id.lidnechart);

        ImageView img_empty = view.findViewById(R.id.img_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);

        tv_enter_passageway.setOnClickListener(this);
        // With no points the chart is hidden but keeps its space, and it is never configured, so
        // no parsing happens for that page.
        if (listBeans.size() == 0) {
            lineChart.setVisibility(View.INVISIBLE);
            img_empty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            img_empty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
            lineChart.setVisibility(View.VISIBLE);
            initLineChart(listBeans, position);
        }
        container.addView(view);
        // Runs after the view is added; it only sets listeners and visibility on views inside this
        // page.
        initVip(view);
        return view;
    }

    /**
     * Shows the overlay and flag only when VipManager.isVipOpened is true, the member list is
     * non-null and at least one entry reports getIsMember() true; every other case hides both
     * views.
     */
    private void initVip(View view) {
        view.findViewById(R.id.blurview).setOnClickListener(this);
        view.findViewById(R.id.tv_vip_flag).setOnClickListener(this);

        List<MemberInfoBean> s = VipManager.memberInfoBeanList;
        if (!VipManager.isVipOpened || s == null) {
            view.findViewById(R.id.blurview).setVisibility(View.GONE);
            view.findViewById(R.id.tv_vip_flag).setVisibility(View.GONE);
        } else {
            boolean b = false;
            // The loop sets b when any entry is a member; it does not stop early, but the result
            // is the same.
            for (MemberInfoBean memberInfoBean : s) {
                if (memberInfoBean.getIsMember()) {
                    b = true;
                }
            }
            if (b) {
                view.findViewById(R.id.blurview).setVisibility(View.VISIBLE);
                view.findViewById(R.id.tv_vip_flag).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.blurview).setVisibility(View.GONE);
                view.findViewById(R.id.tv_vip_flag).setVisibility(View.GONE);
            }
        }
    }


    protected LineChart lineChart;

    private void initLineChart(@NonNull final List<TrainLinearChart> trainLinearCharts, int position) {
        lineChart.setDrawGridBackground(false);
        Description description = lineChart.getDescription();
        description.setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setScaleEnabled(false);

        lineChart.setPinchZoom(false);
        Legend l = lineChart.getLegend();
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.WHITE);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Label size is fixed at 10 here, with no tablet case.
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.rgb(98, 98, 98));
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // A float x is truncated to an index, so 1.0 shows the second item's date; ticks below
        // zero or at or past the list size get an empty label.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int intValue = (int) value;
                if (intValue >= 0 && intValue < trainLinearCharts.size()) {
                    return trainLinearCharts.get(intValue).getTimeMonthAndDay();
                } else {
                    return "";
                }
            }
        });


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Placeholder maximum; setData replaces it with the data peak.
        leftAxis.setAxisMaximum(10f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setEnabled(false);

        // limit lines are drawn on top of data (not behind it)
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "";
            }
        });

        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // add data
        setData(trainLinearCharts, position);
    }

    /**
     * Each getStudyNum string is parsed as the y value at x equal to its index; a non-numeric
     * string throws NumberFormatException.
     */
    private void setData(@NonNull List<TrainLinearChart> trainLinearCharts, int position) {
        ArrayList<Entry> values = new ArrayList<>();
        int vv = 0;
        for (int i = 0; i < trainLinearCharts.size(); i++) {
            String v = trainLinearCharts.get(i).getStudyNum();
            float v1 = Float.parseFloat(v);
            // vv tracks the truncated integer peak, so values 2, 6 and 1 give an axis top of 6,
            // and data that never exceeds 1 keeps the top at 2 through Math.max.
            if (v1 > vv) {
                vv = (int) v1;
            }
            Entry entry = new Entry(i, v1);
            values.add(entry);
        }
        lineChart.getAxisLeft().setAxisMaximum(Math.max(vv, 2));

        // Reuses an existing dataset by swapping values and notifying; a newly inflated chart has
        // no data, so it builds a new dataset instead.
        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1;
            set1 = new LineDataSet(values, "");
            set1.setDrawIcons(true);
            // Dash 10 with gap 0 renders a solid line.
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(Color.parseColor("#ff8800"));
            set1.setCircleColor(Color.parseColor("#ff8800"));

            set1.setCircleHoleRadius(2f);
            set1.setCircleHoleColor(Color.WHITE);

            // Points are joined with a horizontal Bezier curve, drawn as radius-3 circles, and
            // labeled as truncated integers through the formatter below.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setDrawCircles(true);
            set1.setFormSize(15.f);

            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    return (int) value + "";
                }
            });

            // API 18 and above fill under the line with an orange gradient drawable; older
            // versions use a solid orange fill color.
            if (Utils.getSDKInt() >= 18) {
                Drawable d3 = ContextCompat.getDrawable(this.mContext, R.drawable.et_fade_speek_orange);
                set1.setFillDrawable(d3);
            } else {
                set1.setFillColor(Color.parseColor("#ff8800"));
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            lineChart.setData(data);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Time of the last accepted click, shared by every page and every click target; it starts at
     * 0, so the first click always passes.
     */
    private long time;

    @Override
    public void onClick(View v) {
        // ignore repeated clicks within 500 ms
        if (System.currentTimeMillis() - time < 500) return;
        time = System.currentTimeMillis();
        switch (v.getId()) {
            case R.id.tv_enter_passageway:
                int pos = (int) v.getTag();
                // Module type is pos % 3 + 1, so positions 0, 1 and 2 send types 1, 2 and 3, and
                // position 4 sends type 2 with the second name.
                EnglishTrainResourceListActivity.launch(v.getContext(), moduleName1[pos % 3], pos % 3 + 1);
                break;
            case R.id.blurview:
            case R.id.tv_vip_flag:
                // Both the overlay and the flag open the VIP payment screen.
                VipPayForActivity.launcher(v.getContext());
                break;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager rebuild every page on notifyDataSetChanged, so new data
        // and VIP state are applied again.
        return POSITION_NONE;
    }
}
