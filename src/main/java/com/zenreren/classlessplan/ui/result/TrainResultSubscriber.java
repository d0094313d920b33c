/*
 * Subscriber for a score-record request that reports the outcome to the presenter's view. A status
 * of 1 is shown as a refresh, and a zero estimate starts the presenter's five-second polling.
 */
package com.zenreren.classlessplan.ui.result;

import android.util.Log;

import com.zenreren.classlessplan.model.PracticeSaveTrainRecord;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

class TrainResultSubscriber extends NormalSubscriber<ApiResponse<PracticeSaveTrainRecord>> {
    final PracticeTrainResultPresenter presenter;

    TrainResultSubscriber(PracticeTrainResultPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onNext(ApiResponse<PracticeSaveTrainRecord> stringApiResponse) {
        super.onNext(stringApiResponse);
        // Any other status is reported as failure code 0, and a stream error as failure code 1.
        if (stringApiResponse.getStatus() == 1) {
            PracticeSaveTrainRecord trainRecord = stringApiResponse.getData();
            presenter.iResultView.loadingSuccess(trainRecord, BasePresenter.LoadStatus.REFRESH);
            if (trainRecord.getEstimate() == 0) {
                presenter.waiteFiveSecondLoop();
            }
        } else {
            presenter.iResultView.loadingFailure(0);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        Log.e("eeee", "onError:" + e.toString());
        presenter.iResultView.loadingFailure(1);
    }
}
