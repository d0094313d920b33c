/*
 * Shows key point statistics for a preview. Once the view exists, it starts one request through a
 * new presenter that reports back to this fragment, which serves as both the view and the
 * lifecycle owner. A progress indicator shows while loading, and a failure hands the error code to
 * the base fragment. On success, a zero-size list inflates an empty layout; otherwise a
 * RecyclerView is filled with the rows.
 */
package com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.ui.analysis.fragment.keyPoint.entity.KeyPointInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.base.BasePresenter;

// 预习-知识点统计

public class PreviewKeyPointStatisticsFragment extends BaseFragment implements IPreviewKeyPointStatisticsView {

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_key_point_statistics;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        new PreviewKeyPointStatisticsPresenter(getContext(), this, this).requestInfo();
    }

    public static Fragment getInstance() {
        return new PreviewKeyPointStatisticsFragment();
    }

    @Override
    public void loadingSuccess(List<KeyPointInfo> keyPointInfos, BasePresenter.LoadStatus loadStatus) {
        // loadingView comes from the base fragment and can be null, so it is hidden only if
        // present.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (keyPointInfos.size() == 0) {
            showEmptyLayout();
            return;
        }

        RecyclerView recyclerView = convertView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new KeyPointStatisticsAdapter(keyPointInfos));
    }

    @Override
    public void showLoadingPg() {

        showLoadingProgress();
    }

    @Override
    public void loadingFailure(int errorCode) {

        showFailureLoad(errorCode);
    }

    private void showEmptyLayout() {
        ViewStub vs = convertView.findViewById(R.id.emptyLayout);
        // The null check skips inflation when no stub with this ID is found, for example after an
        // earlier inflate replaced it.
        if (vs != null) {
            vs.inflate();
        }
    }
}
