/*
 * Holds the date range for a study-record query and loads it page by page, mapping each response
 * record into a PersonFootTrace row for IFootTraceView. The range is either one of three preset
 * spans built at construction and chosen by index, or a custom range picked in
 * CalendarSelectDialog, which is also remembered so the dialog can reopen on it. Callers set the
 * range first and then call onRefresh or onLoadMore. pageIndex, pageSize, pageTotalCount, status
 * and sp are not declared here and come from BasePresenter.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.footTrace;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.api.FootPrintApi;
import com.zenreren.homepage.module.PersonFootTrace;
import com.zenreren.homepage.module.StudyRecordBody;
import com.zenreren.homepage.module.StudyRecordResponse;
import com.zenreren.homepage.view.OnCalendarPopSelectListener;
import com.zenreren.homepage.view.SegmentedControlItem;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class FootTracePresenter extends BasePresenter {
    private final IFootTraceView iFootTraceView;

    private List<SegmentedControlItem> segmentedControlItemList;
    /**
     * The range sent with each request, as strings from TimeUtils.getTimeStringToDay.
     */
    private String startDate;
    private String endDate;
    /**
     * The last custom range; it stays empty until one is picked, which tells the dialog to restore
     * nothing.
     */
    private String lastStartDate = "";
    private String lastEndDate = "";

    public FootTracePresenter(Context context, LifecycleOwner lifecycleOwner, IFootTraceView iFootTraceView) {
        super(context, lifecycleOwner);
        this.iFootTraceView = iFootTraceView;
        initSelectData();
    }

    /**
     * Each preset ends today and counts today in its span: 6 days back gives a 7-day window, 29
     * gives 30 and 179 gives 180.
     */
    private void initSelectData() {
        long nowTime = System.currentTimeMillis();
        segmentedControlItemList = new ArrayList<>();
        SegmentedControlItem item1 = new SegmentedControlItem();
        item1.setName("近一周");
        item1.setEndTime(TimeUtils.getTimeStringToDay(nowTime));
        item1.setStartTime(TimeUtils.getTimeStringToDay(nowTime - 6 * 24 * 60 * 60 * 1000L));
        segmentedControlItemList.add(item1);
        SegmentedControlItem item2 = new SegmentedControlItem();
        item2.setName("近一月");
        item2.setEndTime(TimeUtils.getTimeStringToDay(nowTime));
        item2.setStartTime(TimeUtils.getTimeStringToDay(nowTime - 29 * 24 * 60 * 60 * 1000L));
        segmentedControlItemList.add(item2);
        SegmentedControlItem item3 = new SegmentedControlItem();
        item3.setName("近半年");
        item3.setEndTime(TimeUtils.getTimeStringToDay(nowTime));
        // The trailing L makes the last multiplication long; 179 days is 15,465,600,000 ms, beyond
        // int range.
        item3.setStartTime(TimeUtils.getTimeStringToDay(nowTime - 179 * 24 * 60 * 60 * 1000L));
        segmentedControlItemList.add(item3);
        // Defaults the query to the first preset, the last week.
        updateRequestDate(0);
    }


    public void showCalendarDialog(FragmentManager fragmentManager, int height, OnCalendarPopSelectListener onCalendarPopSelectListener) {
        CalendarSelectDialog.launch(fragmentManager, height, lastStartDate, lastEndDate);
    }

    /**
     * 请求-时间变更时
     */
    public void updateRequestDate(int selectIndex) {
        // An index at or past the list size leaves the current range unchanged.
        if (segmentedControlItemList != null && segmentedControlItemList.size() > selectIndex) {
            startDate = segmentedControlItemList.get(selectIndex).getStartTime();
            endDate = segmentedControlItemList.get(selectIndex).getEndTime();
        }
    }

    /**
     * The range is also saved as the last custom range so the next showCalendarDialog restores it;
     * choosing a preset later does not clear it.
     */
    public void updateRequestDate(Date beforeDalte, Date afterDate) {
        startDate = TimeUtils.getTimeStringToDay(beforeDalte);
        endDate = TimeUtils.getTimeStringToDay(afterDate);
        lastStartDate = startDate;
        lastEndDate = endDate;
    }

    public void onRefresh() {
        // Refresh restarts at page 1 and marks the result LoadStatus.REFRESH for the view.
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        getFootTraceData();
    }

    public void onLoadMore() {
        // The page advances before the request; an empty or failed page steps it back.
        pageIndex++;
        status = LoadStatus.LOADMORE;
        getFootTraceData();
    }

    public boolean isLoadMore() {
        // Example: with pageTotalCount 3, load-more is offered on pages 1 and 2 but not on page 3.
        return pageIndex < pageTotalCount;
    }

    private Disposable disposable;

    private void getFootTraceData() {
        // Disposing the earlier request stops its page from arriving after a newer one, such as a
        // load-more still running when a refresh starts.
        if (disposable != null) {
            disposable.dispose();
        }

        StudyRecordBody requestBody = new StudyRecordBody();
        requestBody.setPageIndex(pageIndex);
        requestBody.setPageSize(pageSize);
        requestBody.setUserID(CurrentUser.UserID);
        requestBody.setStartData(startDate);
        requestBody.setEndData(endDate);
        requestBody.setSchoolID(sp.getString("currentUserSchoolId", ""));

        // The request posts the body to getStudyRecords, maps the response to rows and delivers
        // them to the view, with RxLife tying the subscription's disposal to this presenter.
        disposable = Network.getJsonData(FootPrintApi.class, HttpConnectionConstants.PublicLibUrl)
                .getStudyRecords(requestBody)
                .compose(NetworkTransformer.commonSchedulers())
                .map(apiResponse -> {
                    List<PersonFootTrace> data = new ArrayList<>();
                    // A null data list yields an empty page rather than an error.
                    if (apiResponse.getData() != null) {
                        for (StudyRecordResponse studyRecordResponse : apiResponse.getData()) {
                            PersonFootTrace personFootTrace = new PersonFootTrace();
                            personFootTrace.setTitle(studyRecordResponse.getActName());
                            personFootTrace.setCreateTime(TimeUtils.dateToString(studyRecordResponse.getRecordTime()));
                            // UseTIme is parsed as whole seconds; a non-numeric value throws
                            // inside map and reaches onError.
                            personFootTrace.setLearnTime("学习了" + TimeUtils.getMinAnSecondForSecond(Integer.parseInt(studyRecordResponse.getUseTIme())));
                            // The Android link is preferred, with the iOS link as fallback when it
                            // is empty.
                            if (!TextUtils.isEmpty(studyRecordResponse.getAndriodLink())) {
                                personFootTrace.setLink(studyRecordResponse.getAndriodLink());
                            } else {
                                personFootTrace.setLink(studyRecordResponse.getIOSLink());
                            }
                            personFootTrace.setSysID(studyRecordResponse.getSysID());
                            personFootTrace.setSysName(studyRecordResponse.getSysName());
                            personFootTrace.setTaskID(studyRecordResponse.getActID());
                            data.add(personFootTrace);
                        }
                    }
                    if (apiResponse.getDataCount() != null) {
                        // Ceiling division: a total of 45 with pageSize 20 gives 44/20+1 = 3
                        // pages; a total of 0 gives -1/20+1 = 1, since Java division truncates
                        // toward zero.
                        pageTotalCount = (apiResponse.getDataCount().getTotalCount() - 1) / pageSize + 1;
                    }
                    return data;
                })
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<List<PersonFootTrace>>() {
                    @Override
                    public void onNext(List<PersonFootTrace> personFootTraces) {
                        super.onNext(personFootTraces);
                        // The status passed is whichever onRefresh or onLoadMore last set.
                        iFootTraceView.loadingSuccess(personFootTraces, FootTracePresenter.this.status);
                        if (personFootTraces.size() == 0) {
                            // An empty page rolls pageIndex back, never below 1, so the next
                            // load-more asks for the same page again.
                            FootTracePresenter.this.pageIndex = Math.max(1, --FootTracePresenter.this.pageIndex);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iFootTraceView.loadingFailure(1);
                        // After reporting failure with code 1, the page rolls back the same way,
                        // so that page is requested again next time.
                        FootTracePresenter.this.pageIndex = Math.max(1, --FootTracePresenter.this.pageIndex);
                    }
                });
    }

}
