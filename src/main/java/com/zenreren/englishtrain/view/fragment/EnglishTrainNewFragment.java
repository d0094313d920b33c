/*
 * Builds the training home page as a radar chart in a child fragment above a ViewPager of
 * line-chart pages, with one page per module. Loading runs in two steps: requestBaseMsg first,
 * then getBaseInfoSuccesss marks the presenter loaded and requests the radar data, which
 * loadingSuccess turns into pages. loadingSuccess fills radarList in the same order as the pages,
 * so a page change only looks up the radar data at that index. Errors from either step show the
 * base fragment's failure view, and reloadRequest repeats only the radar request.
 */
package com.zenreren.englishtrain.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.interfaces.IEnglishTrainView;
import com.zenreren.englishtrain.model.Dimension;
import com.zenreren.englishtrain.model.RadarChartTrain;
import com.zenreren.englishtrain.model.TrainLinearChart;
import com.zenreren.englishtrain.presenter.EnglishTrainNewPresenter;
import com.zenreren.englishtrain.view.adapter.LineChart2ViewPagerAdapter;
import com.zenreren.englishtrain.view.adapter.LineChartViewPagerAdapter;
import com.zenreren.englishtrain.view.fragment.chartFragment.RadarChartFragment;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.interfaces.IBaseInfoView;

/**
 * 听说读训练首页：上方为当前模块的能力雷达图，下方按模块分页显示近 7 天的训练折线图与“进入训练”入口。
 * 参数 single 为 true 时分听力、口语、阅读三页（LineChartViewPagerAdapter），否则分阅读、听力两页
 * （LineChart2ViewPagerAdapter）。
 */
public class EnglishTrainNewFragment extends BaseFragment implements IEnglishTrainView, IBaseInfoView {

    private EnglishTrainNewPresenter mPresenter;
    private RadarChartFragment radarChartFragment;
    private ViewPager viewPager;
    private boolean single;
    /**
     * 每页对应的雷达图数据，与分页顺序一致
     */
    private final List<List<Dimension>> radarList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.et_fragment_english_train_new;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, single is false and the two-page layout is used.
        single = getArguments() != null && getArguments().getBoolean("single", false);
        viewPager = view.findViewById(R.id.vp_train_module);
        // Every page selection, from a swipe or from setCurrentItem, redraws the radar chart for
        // that module.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showRadarChart(position);
            }
        });
        // The lookup comes first so that a child fragment restored after recreation is reused, and
        // a second one is not added to fl_radar_chart.
        radarChartFragment = (RadarChartFragment) getChildFragmentManager().findFragmentById(R.id.fl_radar_chart);
        if (radarChartFragment == null) {
            radarChartFragment = new RadarChartFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_radar_chart, radarChartFragment)
                    .commitAllowingStateLoss();
        }
        mPresenter = new EnglishTrainNewPresenter(getContext(), this, this, this, "");
        showLoadingProgress();
        mPresenter.requestBaseMsg();
    }

    @Override
    public void getBaseInfoSuccesss() {
        // Second loading step: the loaded flag is set before the radar data is requested.
        mPresenter.setLoadSuccess(true);
        mPresenter.getTrainRadarChart();
    }

    @Override
    public void getBaseInfoError(int error) {
        // Error 1 is passed on as 1, and any other code becomes 2; for example, error 5 shows
        // failure type 2.
        showFailureLoad(error == 1 ? 1 : 2);
    }

    @Override
    public void getUserPhotoSuccess(String photoUrl) {
    }

    @Override
    public void receiveAliveMsg(JSONObject aliveMsg) {
    }

    @Override
    public void loadingSuccess(RadarChartTrain radarChartTrain, BasePresenter.LoadStatus loadStatus) {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // chartList and radarList are filled in the same order, so page i and radarList.get(i)
        // describe one module. Clearing radarList keeps a repeated load from appending after the
        // old entries.
        List<List<TrainLinearChart>> chartList = new ArrayList<>();
        radarList.clear();
        PagerAdapter adapter;
        if (single) {
            // nonNull swaps a missing chart list for an empty one, so the adapter always gets one
            // list per page.
            chartList.add(nonNull(mPresenter.getListenTrainLinearChartList()));
            chartList.add(nonNull(mPresenter.getSpeekTrainLinearChartList()));
            chartList.add(nonNull(mPresenter.getReadingTrainLinearChartList()));
            // When radarChartTrain is null, null entries are still added, which keeps radarList as
            // long as the page count; showRadarChart then hides the chart.
            radarList.add(radarChartTrain == null ? null : radarChartTrain.getListeningInfo());
            radarList.add(radarChartTrain == null ? null : radarChartTrain.getSpeakingInfo());
            radarList.add(radarChartTrain == null ? null : radarChartTrain.getReadingInfo());
            adapter = new LineChartViewPagerAdapter(getContext(), chartList);
        } else {
            chartList.add(nonNull(mPresenter.getReadingTrainLinearChartList()));
            chartList.add(nonNull(mPresenter.getListenTrainLinearChartList()));
            radarList.add(radarChartTrain == null ? null : radarChartTrain.getReadingInfo());
            radarList.add(radarChartTrain == null ? null : radarChartTrain.getListeningInfo());
            adapter = new LineChart2ViewPagerAdapter(getContext(), chartList);
        }
        viewPager.setAdapter(adapter);
        // Setting an adapter is not a page change, so the radar chart for the current page is
        // shown here.
        showRadarChart(viewPager.getCurrentItem());
    }

    private List<TrainLinearChart> nonNull(List<TrainLinearChart> list) {
        return list == null ? new ArrayList<>() : list;
    }

    private void showRadarChart(int position) {
        // Nothing is shown while the child fragment has no view, or when the position has no radar
        // entry, for example a page event before loadingSuccess has filled radarList.
        if (radarChartFragment == null || radarChartFragment.getView() == null || position >= radarList.size()) {
            return;
        }
        List<Dimension> dimensionList = radarList.get(position);
        // A null or empty list hides the chart with INVISIBLE, which keeps its layout space.
        if (dimensionList != null && dimensionList.size() > 0) {
            radarChartFragment.getView().setVisibility(View.VISIBLE);
            radarChartFragment.setRadarChart(dimensionList);
        } else {
            radarChartFragment.getView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorType) {
        showFailureLoad(errorType == 1 ? 1 : 2);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if (mPresenter != null) {
            // A retry requests only the radar data again; requestBaseMsg is not repeated.
            mPresenter.getTrainRadarChart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开通会员后回到此页，重建分页以刷新会员遮罩
        if (viewPager != null && viewPager.getAdapter() != null) {
            // This runs only once an adapter exists, that is after the first loadingSuccess, and
            // the data itself is not reloaded.
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
