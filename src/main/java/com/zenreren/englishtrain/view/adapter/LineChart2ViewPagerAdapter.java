/*
 * Builds one ViewPager page per inner list of chart points, each with a module title, an entry
 * button and a line chart of study counts by date, styled for one of two modules by position
 * parity. instantiateItem inflates the page and, for an empty list, shows an empty-state image and
 * text instead of a chart. Otherwise it stores the page's chart in the shared lineChart field and
 * calls initLineChart, which sets up axes and then calls setData to load points and colors. The
 * entry button carries its page position as a tag, which onClick uses to launch the resource list
 * activity.
 */
package com.zenreren.englishtrain.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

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

import zenreren.com.learningbaselib.utils.ToolsUtils;

/**
 * 复合折线图（分阅读、听力）
 */
public class LineChart2ViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private Context mContext;

    /**
     * The outer list size is the page count; the inner list at a page's position supplies that
     * page's points, with list index used as the x value.
     */
    private List<List<TrainLinearChart>> trainLinearList;
    private LayoutInflater mLayoutInflater;

    /**
     * Both arrays are read with position % 2, so even pages take the first entry and odd pages the
     * second.
     */
    private String[] moduleName = {"阅读训练", "听力训练"};
    private String[] enterModuleName = {"进入阅读训练", "进入听力训练"};

    public LineChart2ViewPagerAdapter(Context mContext, List<List<TrainLinearChart>> listList) {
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
        // The shared onClick handles buttons from every page, so the position stored here is the
        // only way it can tell which page was tapped.
        tv_enter_passageway.setTag(position);
        List<TrainLinearChart> listBeans = trainLinearList.get(position);
        // Titles cycle every two pages, so position 3 uses index 1, the same as position 1.
        tv_train_module_name.setText(moduleName[position % 2]);
        tv_enter_passageway.setText(enterModuleName[position % 2]);
        // lineChart is one field shared by all pages and is overwritten by each instantiation;
        // initLineChart and setData read this field rather than a parameter, so they must run
        // right after this assignment.
        lineChart = (LineChart) view.findViewById(R.id.lidnechart);

        ImageView img_empty = view.findViewById(R.id.img_empty);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);

        tv_enter_passageway.setOnClickListener(this);
        // On an empty list the chart is made INVISIBLE, which keeps its layout space, and is left
        // unconfigured, so setData is never asked to parse zero points.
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


        // PagerAdapter needs the page added to the container, and the returned view is the key
        // that isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    protected LineChart lineChart;

    /**
     * Turns the chart into a static display: no touch, drag, scale or pinch, no description, no
     * legend shape, and both y axes hidden, so only the bottom date labels and the line with its
     * values are drawn.
     */
    private void initLineChart(final List<TrainLinearChart> trainLinearCharts, int position) {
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
        // Labels use 14 on devices ToolsUtils.isPad reports as tablets and 10 otherwise.
        xAxis.setTextSize(ToolsUtils.isPad(this.mContext) ? 14f : 10f);
        xAxis.setTextColor(Color.WHITE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setTextColor(Color.rgb(98, 98, 98));
        xAxis.setCenterAxisLabels(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        // Asks for one label per point without forcing the count, so the library may still choose
        // fewer labels.
        xAxis.setLabelCount(trainLinearCharts.size(), false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {

                Log.e("aaaaaaaaaaaaa", trainLinearCharts.size() + "...getFormattedValue:" + value);
                if (trainLinearCharts.size() == 1 && value == 0) {
                    return trainLinearCharts.get(0).getTimeMonthAndDay();
                } else {
                    // A float x is truncated to a list index, so 2.0 shows the third item's date;
                    // any tick at or beyond the list size, or below zero, gets an empty label.
                    int intValue = (int) value;
                    if (intValue >= 0 && intValue < trainLinearCharts.size()) {


                        return trainLinearCharts.get(intValue).getTimeMonthAndDay();
                    } else {
                        return "";
                    }
                }
            }
        });


        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // Placeholder range only; setData replaces the maximum with the data peak.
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
     * Each point's getStudyNum string is parsed as the y value with x equal to its index, so a
     * non-numeric string throws NumberFormatException and stops the page from being built.
     */
    private void setData(List<TrainLinearChart> trainLinearCharts, int position) {

        ArrayList<Entry> values = new ArrayList<>();
        int vv = 0;
        for (int i = 0; i < trainLinearCharts.size(); i++) {
            String v = trainLinearCharts.get(i).getStudyNum();
            float v1 = Float.parseFloat(v);
            Log.e("aaaa", "V:" + v1);
            // vv keeps the truncated integer peak: for values 1, 4 and 3 it ends at 4, so the axis
            // top is 4, while all-zero or all-one data gets a top of 2 from Math.max.
            if (v1 > vv) {
                vv = (int) v1;
            }
            Entry entry = new Entry(i, v1);
            values.add(entry);
        }
        lineChart.getAxisLeft().setAxisMaximum(Math.max(vv, 2));
        lineChart.setExtraBottomOffset(3);
        // Extra padding above and to the right of the plot, plus a little below, around the drawn
        // line and its value labels.
        lineChart.setExtraTopOffset(20);
        lineChart.setExtraRightOffset(20);


        // If the chart already holds a dataset, only its values are swapped and both data and
        // chart are notified; a freshly inflated chart has no data, so it takes the creating
        // branch.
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
            // A dash length of 10 with a gap of 0 draws a solid line.
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            // Even pages use a green line and circles, odd pages a teal line and circles.
            if (position % 2 == 0) { // 阅读
                set1.setColor(Color.parseColor("#73c400"));
                set1.setCircleColor(Color.parseColor("#73c400"));
            } else if (position % 2 == 1) {//听力
                set1.setColor(Color.parseColor("#00d3bd"));
                set1.setCircleColor(Color.parseColor("#00d3b2"));
            } else {
                set1.setColor(Color.parseColor("#00d3bd"));
                set1.setCircleColor(Color.parseColor("#00d3b2"));
            }
            // A horizontal Bezier curve joins the points; circles of radius 3 are drawn without
            // holes, and the formatter below prints values truncated to integers, so 2.9 shows as
            // 2.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(ToolsUtils.isPad(this.mContext) ? 16f : 9f);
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
            // On API 18 and above the area under the line is filled with a gradient drawable
            // chosen by parity; below that, a solid fill color is used instead.
            if (Utils.getSDKInt() >= 18) {
                if (position % 2 == 0) {
                    Drawable d = ContextCompat.getDrawable(this.mContext, R.drawable.et_fade_reading_cyan);
                    set1.setFillDrawable(d);

                } else if (position % 2 == 1) {
                    Drawable d2 = ContextCompat.getDrawable(this.mContext, R.drawable.et_fade_listen_green);
                    set1.setFillDrawable(d2);
                } else {
                    Drawable d3 = ContextCompat.getDrawable(this.mContext, R.drawable.et_fade_listen_green);
                    set1.setFillDrawable(d3);
                }
            } else {
                if (position % 2 == 0) {
                    set1.setFillColor(Color.parseColor("#fbc88d"));
                } else if (position % 2 == 1) {
                    set1.setFillColor(Color.parseColor("#c3d292"));
                } else {
                    set1.setFillColor(Color.parseColor("#91ece3"));
                }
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_enter_passageway:
                // The tag gives the page position; even pages open the resource list with module
                // type 3 and odd pages with type 1, each passing the page's module name.
                int pos = (int) v.getTag();
                EnglishTrainResourceListActivity.launch(v.getContext(), moduleName[pos % 2], pos % 2 == 0 ? 3 : 1);
                break;
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so
        // changed lists are redrawn instead of reusing stale pages.
        return POSITION_NONE;
    }

}
