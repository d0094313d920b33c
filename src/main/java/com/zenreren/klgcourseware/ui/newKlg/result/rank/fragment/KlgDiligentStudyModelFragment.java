/*
 * Loads a study-time ranking from the server and shows it in a pull-to-refresh RecyclerView as a
 * summary row for the signed-in user, a title row and one row per student. The row list is shared
 * with the hosting KlgTrainResultActivity, so a recreated fragment reuses it and skips the
 * request. initView(View) takes the activity's list, builds the views, then getTotalListInfo
 * fetches only while the list is empty. onRefresh empties the list to force a new fetch. Rows are
 * built in the map step and only appended to the shown list in onNext.
 */
package com.zenreren.klgcourseware.ui.newKlg.result.rank.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.klgcourseware.R;
import com.zenreren.klgcourseware.api.KlgEnglishApi;
import com.zenreren.klgcourseware.base.BaseKlgFragment;
import com.zenreren.klgcourseware.entity.KlgApiResponse;
import com.zenreren.klgcourseware.entity.bean.ErrorStates;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.entity.newKlg.rank.KlgRankUnitBean;
import com.zenreren.klgcourseware.entity.newKlg.rank.KlgRankUnitUIBean;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.klgcourseware.ui.newKlg.result.KlgTrainResultActivity;
import com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter.KlgDiligentStudyModelAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class KlgDiligentStudyModelFragment extends BaseKlgFragment implements OnRefreshListener {

    /**
     * Backing list of the adapter; the adapter holds this same object, so changing it and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<KlgRankUnitUIBean> uiTotalList;
    private KlgDiligentStudyModelAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    public static Fragment getInstance() {
        return new KlgDiligentStudyModelFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_total_list;
    }

    @Override
    protected void initView(View view) {
        // A cached list from the activity wins over creating a new one, which lets a recreated
        // fragment show rows at once.
        if (getActivity() instanceof KlgTrainResultActivity) {
            List<KlgRankUnitUIBean> uiStudyModelList = ((KlgTrainResultActivity) getActivity()).getUiStudyModelList();
            if (uiStudyModelList != null) {
                uiTotalList = uiStudyModelList;
            }
        }
        initView();
        getTotalListInfo();
    }

    private void getTotalListInfo() {
        // Skips the request when rows already exist; onRefresh clears the list first so this check
        // passes.
        if (uiTotalList != null && uiTotalList.size() > 0) return;
        // Filled inside map, then copied into uiTotalList in onNext; a new list is made on every
        // call, so a refresh never appends old rows.
        final List<KlgRankUnitUIBean> newRows = new ArrayList<>();
        Network.getJsonData1(KlgEnglishApi.class, KlgManager.klgUrl)
                .getDiligentStudyModel(1, Integer.MAX_VALUE)
                .map(response -> {
                    List<KlgRankUnitBean> datas = response.getData();
                    // With no data, no rows are built, and onNext appends nothing.
                    if (datas == null) return response;
                    KlgConfigBean data = KlgManager.klgConfigBean;
                    // The summary row starts from the configured user with a zero score and is
                    // overwritten only if that user is found in the ranking.
                    KlgRankUnitUIBean data_self = new KlgRankUnitUIBean();
                    data_self.setUiType(0);
                    data_self.setUserName(data.getUserName());
                    data_self.setUserPhoto(data.getUserPhoto());
                    data_self.setTotalScore("当前总积分0");
                    newRows.add(data_self);

                    KlgRankUnitUIBean data_title = new KlgRankUnitUIBean();
                    data_title.setUiType(1);
                    newRows.add(data_title);

                    // i is the 1-based rank, taken from the order the server returns; only ranks 1
                    // to 3 get a medal.
                    int i = 1;
                    for (KlgRankUnitBean itemBean : datas) {
                        KlgRankUnitUIBean itemUIBean = new KlgRankUnitUIBean();
                        itemUIBean.setUiType(2);
                        itemUIBean.setUserName(itemBean.getUserName());
                        // The cast truncates, so a score of 12.9 shows as "12".
                        itemUIBean.setTotalScore("" + (int) itemBean.getTimeScore());
                        // Seconds become hours at one decimal: 5400 gives "1.5h" and 7200 gives
                        // "2h".
                        itemUIBean.setStudyTime(RoundToTheNearestDecimalPlace1(itemBean.getStudyTime() / 3600f) + "h");

                        switch (i) {
                            case 1:
                                itemUIBean.setMedalDrawable(R.mipmap.klg_icon_medal_first);
                                break;
                            case 2:
                                itemUIBean.setMedalDrawable(R.mipmap.klg_icon_medal_second);
                                break;
                            case 3:
                                itemUIBean.setMedalDrawable(R.mipmap.klg_icon_medal_third);
                                break;
                        }

                        newRows.add(itemUIBean);

                        // TextUtils.equals treats two nulls as equal. If the user matches several
                        // rows, the last match sets the summary and every match is highlighted.
                        if (TextUtils.equals(data.getUserID(), itemBean.getUserId())) {
                            data_self.setUserName(itemBean.getUserName());
                            data_self.setTotalScore("当前总积分" + (int) itemBean.getTimeScore());
                            data_self.setUserPhoto(data.getUserPhoto());
                            data_self.setRankString("第" + i + "名");
                            itemUIBean.setCurrentUser(true);
                        }
                        i++;
                    }
                    // The activity receives the same list object that onNext fills later, so its
                    // cache fills at that point too.
                    if (getActivity() instanceof KlgTrainResultActivity) {
                        ((KlgTrainResultActivity) getActivity()).setUiStudyModelList(uiTotalList);
                    }
                    return response;
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<KlgApiResponse<List<KlgRankUnitBean>>>() {

                    @Override
                    public void onNext(KlgApiResponse<List<KlgRankUnitBean>> listKlgApiResponse) {
                        super.onNext(listKlgApiResponse);
                        // Appends to the list that the start-of-call check found empty.
                        uiTotalList.addAll(newRows);
                        showData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Stops the refresh spinner, which showData would otherwise stop, before
                        // showing the data-error state.
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                        showFailureLoad(ErrorStates.DATAERROR);
                    }
                });
    }

    private void initView() {
        // The loading view and a new list appear only on a first load with no cached rows.
        if (uiTotalList == null) {
            showLoadingProgress();
            uiTotalList = new ArrayList<>();
        }

        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new KlgDiligentStudyModelAdapter(uiTotalList);
        recyclerView.setAdapter(mAdapter);

        mRefreshLayout = convertView.findViewById(R.id.refreshLayout);
        // Load-more is off, since the request asks for every row at once with Integer.MAX_VALUE.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(this);
    }

    private void showData() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        mAdapter.notifyDataSetChanged();
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing first lets the empty-list check in getTotalListInfo pass; notifying at once
        // removes the old rows while the request runs.
        uiTotalList.clear();
        mAdapter.notifyDataSetChanged();
        getTotalListInfo();
    }

    /**
     * Rounds half-up to two places, then half-up to one, and formats with no trailing zero.
     * Example: 2.0 gives "2" and 1.5 gives "1.5".
     */
    public static String RoundToTheNearestDecimalPlace1(double total) {
        BigDecimal decimal = new BigDecimal(total);
        // The two steps differ from one direct rounding: 1.249 becomes 1.25 and then 1.3, while
        // rounding straight to one place gives 1.2.
        double setScale = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();//先要四舍五入后再保留几位小数以获得精确值
        // The value already has one decimal here, so this only drops a trailing ".0".
        DecimalFormat decimalFormat = new DecimalFormat("#.#");//这个才是要保留几位小数
        return decimalFormat.format(setScale);
    }
}
