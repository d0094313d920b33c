/*
 * Loads the learning-pioneer ranking for the configured task and shows it in a pull-to-refresh
 * RecyclerView as a summary row for the signed-in user, a title row and one row per student. The
 * row list is shared with the hosting KlgTrainResultActivity, so a recreated fragment reuses it
 * and skips the request. Rows are built in the map step, handed over through loadedRows and moved
 * into the shown list in onNext, which replaces the list's contents. After a load with no rows,
 * the empty layout is shown.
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
import com.zenreren.klgcourseware.ui.newKlg.result.rank.adapter.KlgPioneerListAdapter;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class KlgLearningPioneerListFragment extends BaseKlgFragment implements OnRefreshListener {

    /**
     * Backing list of the adapter; the adapter keeps this same object, so changes show up after
     * notifyDataSetChanged.
     */
    private List<KlgRankUnitUIBean> uiTotalList;
    // Rows built off the main thread, moved into uiTotalList on the main thread.
    private volatile List<KlgRankUnitUIBean> loadedRows;
    private KlgPioneerListAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;

    public static Fragment getInstance() {
        return new KlgLearningPioneerListFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.klg_fragment_total_list;
    }

    @Override
    protected void initView(View view) {
        // A list cached by the activity is reused, so a recreated fragment skips the loading view
        // and the request.
        if (getActivity() instanceof KlgTrainResultActivity) {
            List<KlgRankUnitUIBean> uiPioneerList = ((KlgTrainResultActivity) getActivity()).getUiPioneerList();
            if (uiPioneerList != null) {
                uiTotalList = uiPioneerList;
            }
        }
        initView();
        getTotalListInfo();
    }

    private void getTotalListInfo() {
        // Returns early while rows exist; onRefresh clears the list so a pull always refetches.
        if (uiTotalList != null && uiTotalList.size() > 0) return;
        // Read once and used both for the task id in the request and for the summary row's
        // defaults.
        KlgConfigBean data = KlgManager.klgConfigBean;
        Network.getJsonData1(KlgEnglishApi.class, KlgManager.klgUrl)
                .getLearningPioneerList(1, Integer.MAX_VALUE, data.getTaskID())
                .map(response -> {
                    List<KlgRankUnitBean> datas = response.getData();
                    // With no data, loadedRows is left unset, so onNext keeps the list as it is
                    // and showData may show the empty layout.
                    if (datas == null) return response;
                    List<KlgRankUnitUIBean> rows = new ArrayList<>();
                    // Starts from the configured user with a zero score; overwritten only when
                    // that user appears in the ranking.
                    KlgRankUnitUIBean data_self = new KlgRankUnitUIBean();
                    data_self.setUiType(0);
                    data_self.setUserName(data.getUserName());
                    data_self.setUserPhoto(data.getUserPhoto());
                    data_self.setTotalScore("当前总积分0");
                    rows.add(data_self);

                    KlgRankUnitUIBean data_title = new KlgRankUnitUIBean();
                    data_title.setUiType(1);
                    rows.add(data_title);

                    // i is the 1-based rank in server order and picks both the medal and the
                    // multiplier tag.
                    int i = 1;
                    for (KlgRankUnitBean itemBean : datas) {
                        KlgRankUnitUIBean itemUIBean = new KlgRankUnitUIBean();
                        itemUIBean.setUiType(2);
                        itemUIBean.setUserName(itemBean.getUserName());
                        // Truncating cast: an accumulative score of 45.7 shows as "45".
                        itemUIBean.setTotalScore("" + (int) itemBean.getAccumulativeScore());

                        // The level column holds the class-training score plus a colored
                        // multiplier tag, which the row renders as HTML.
                        StringBuilder length = new StringBuilder("" + (int) itemBean.getClassTrainingScore());
                        switch (i) {
                            case 1:
                                itemUIBean.setMedalDrawable(R.mipmap.klg_icon_medal_first);
                                length.append(" <font color='#f68500'>x5</font>");
                                break;
                            case 2:
                                itemUIBean.setMedalDrawable(R.mipmap.klg_icon_medal_second);
                                length.append(" <font color='#f68500'>x4</font>");
                                break;
                            case 3:
                                itemUIBean.setMedalDrawable(R.mipmap.klg_icon_medal_third);
                                length.append(" <font color='#f68500'>x3</font>");
                                break;
                            // Ranks 4 to 15 get x2 and ranks 16 to 30 get x1.6; from rank 31 on,
                            // only the bare score shows. Rank 10 with training score 80 gives "80
                            // <font color='#f68500'>x2</font>".
                            default:
                                if (i < 16) {
                                    length.append(" <font color='#f68500'>x2</font>");
                                } else if (i < 31) {
                                    length.append(" <font color='#f68500'>x1.6</font>");
                                }
                                break;
                        }
                        itemUIBean.setStudyTime(length.toString());

                        rows.add(itemUIBean);

                        // TextUtils.equals treats two nulls as equal; with several matching rows,
                        // the last one sets the summary's rank string.
                        if (TextUtils.equals(data.getUserID(), itemBean.getUserId())) {
                            data_self.setUserName(itemBean.getUserName());
                            data_self.setTotalScore("当前总积分" + (int) itemBean.getAccumulativeScore());
                            data_self.setUserPhoto(data.getUserPhoto());
                            data_self.setRankString("第" + i + "名");
                            itemUIBean.setCurrentUser(true);
                        }
                        i++;
                    }
                    // The activity gets a reference to uiTotalList, not to rows, so its cache
                    // fills only when onNext copies rows in.
                    if (getActivity() instanceof KlgTrainResultActivity) {
                        ((KlgTrainResultActivity) getActivity()).setUiPioneerList(uiTotalList);
                    }
                    // Published last, after every row is complete, so onNext never sees a partly
                    // built list.
                    loadedRows = rows;
                    return response;
                })
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<KlgApiResponse<List<KlgRankUnitBean>>>() {

                    @Override
                    public void onNext(KlgApiResponse<List<KlgRankUnitBean>> listKlgApiResponse) {
                        super.onNext(listKlgApiResponse);
                        if (loadedRows != null) {
                            // Clearing first replaces any rows the list already holds instead of
                            // adding a second copy.
                            uiTotalList.clear();
                            uiTotalList.addAll(loadedRows);
                            // Reset so a later onNext without a new load leaves the list
                            // untouched.
                            loadedRows = null;
                        }
                        showData();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                        showFailureLoad(ErrorStates.DATAERROR);
                    }
                });
    }

    private void initView() {
        if (uiTotalList == null) {
            showLoadingProgress();
            // A new list and the loading view appear only when the activity had no cached rows.
            uiTotalList = new ArrayList<>();
        }

        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new KlgPioneerListAdapter(uiTotalList);
        recyclerView.setAdapter(mAdapter);

        mRefreshLayout = convertView.findViewById(R.id.refreshLayout);
        // Load-more stays off because one request asks for every row.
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
        // Shown after a successful load that produced no rows, including a response with null
        // data.
        if (uiTotalList.size() == 0) {
            showEmptyLayout();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Emptying the list lets the guard in getTotalListInfo pass, and the notify clears the old
        // rows from the screen while the request runs.
        uiTotalList.clear();
        mAdapter.notifyDataSetChanged();
        getTotalListInfo();
    }

}
