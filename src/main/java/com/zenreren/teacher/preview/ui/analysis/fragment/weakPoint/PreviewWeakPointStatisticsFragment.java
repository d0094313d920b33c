/*
 * Shows the class's weak knowledge points for the current preview assignment in a RecyclerView
 * inside a NestedScrollView. onViewCreated creates the presenter and starts the request, and the
 * BaseIView callbacks then switch between the progress, failure, empty and list states. Once the
 * list is shown, scrolling asks the host activity to fade out. A 300 ms timer, restarted on every
 * scroll event, fades it back in after scrolling stops. Only the two host activity types checked
 * in scrollPage react to scrolling; any other host ignores it.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.weakPoint;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.homework.ui.analysis.HomeWorkStatisticsAnalysisActivity;
import com.zenreren.teacher.preview.entry.response.WeakZsdInfoResponse;
import com.zenreren.teacher.preview.ui.analysis.PreviewStatisticsAnalysisActivity;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

public class PreviewWeakPointStatisticsFragment extends BaseFragment implements IPreviewWeakPointStatisticsView {
    private PreviewWeakPointStatisticsPresenter mPresenter;
    /**
     * This holds the pending fade-back timer so that a newer scroll event can cancel it.
     */
    private Disposable disposable;

    public static Fragment getInstance() {
        return new PreviewWeakPointStatisticsFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_weak_point_statistics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter=new PreviewWeakPointStatisticsPresenter(getContext(),this,this);
        mPresenter.requestInfo();
    }

    @Override
    public void loadingSuccess(List<WeakZsdInfoResponse> data, BasePresenter.LoadStatus status) {
        if (loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
        // The presenter passes the response data straight through, so both null and an empty list
        // must lead to the empty layout.
        if (data==null||data.size()==0){
            showEmptyLayout();
            return;
        }
        RecyclerView recyclerView=convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        PreWeakPointAdapter adapter=new PreWeakPointAdapter(data);
        recyclerView.setAdapter(adapter);
        NestedScrollView scrollView=convertView.findViewById(R.id.nested_scroll_view);
        // The scroll listener is only attached after a non-empty load, so empty or failed pages
        // never trigger the fade.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> scrollPage());
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected void reloadRequest() {
        // The base reload behaviour runs before the new request starts.
        super.reloadRequest();
        if (mPresenter!=null){
            mPresenter.requestInfo();
        }
    }

    private void showEmptyLayout() {
        // The first inflate replaces the stub, and later lookups return null, which skips the
        // inflate.
        ViewStub emptyLayout = convertView.findViewById(R.id.viewstub_empty);
        if (emptyLayout!=null){
            emptyLayout.inflate();
        }
    }

    private void scrollPage() {
        if (getActivity()instanceof PreviewStatisticsAnalysisActivity){
            ((PreviewStatisticsAnalysisActivity)getActivity()).fadeAnima(true);
        }
        if (getActivity()instanceof HomeWorkStatisticsAnalysisActivity){
            ((HomeWorkStatisticsAnalysisActivity)getActivity()).fadeAnima(true);
        }
        // Disposing the earlier timer makes this a debounce. With scroll events at 0, 100 and 200
        // ms, only the last timer survives, so fadeAnima(false) fires once at about 500 ms.
        if (disposable!=null){
            disposable.dispose();
        }
        // The timer is observed on the main thread because fadeAnima changes views. RxLife ties it
        // to the fragment so it does not fire after the fragment ends.
        disposable=Observable.timer(300,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.<Long>as(this))
                .subscribe(aLong -> {
                    if (getActivity()instanceof PreviewStatisticsAnalysisActivity){
                        ((PreviewStatisticsAnalysisActivity)getActivity()).fadeAnima(false);
                    }
                    if (getActivity()instanceof HomeWorkStatisticsAnalysisActivity){
                        ((HomeWorkStatisticsAnalysisActivity)getActivity()).fadeAnima(false);
                    }
                });
    }
}
