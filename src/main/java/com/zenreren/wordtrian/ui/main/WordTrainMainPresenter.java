/*
 * Loads the plan list for the current user and school and reports the result to the view.
 * refreshData runs the inherited configuration load until isLoasSuccess is set, and onSuccessLoad
 * then chains into requestData. When the screen is entered with enterType 1, the flag is set up
 * front and the request goes straight out. Response status, network errors and configuration
 * errors each reach the view as a success call or a failure with its own code.
 */
package com.zenreren.wordtrian.ui.main;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.zenreren.wordtrian.ui.create.WordTrainBasePresenter;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class WordTrainMainPresenter extends WordTrainBasePresenter {

    
    private final IWordReviewMainView iWordReviewMainView;

    public WordTrainMainPresenter(Context mContext, IWordReviewMainView wordReviewMainView, LifecycleOwner lifecycleOwner, int enterType) {
        super(mContext, lifecycleOwner);
        iWordReviewMainView = wordReviewMainView;
        // Resets shared WordTrainManager state so data left by an earlier session is not reused.
        WordTrainManager.clear();

        if(enterType==1){
            //之前是已经登录成功的.
           isLoasSuccess = true;
        }
        WordTrainManager.hasWordSumbit = false;
    }

    public void refreshData() {
        if (!isLoasSuccess) {
            getSysConfigUrl();
        } else {
            requestData();
        }
    }

    public void requestData() {
        // Missing user or school ids fall back to empty strings, which are sent unchanged.
        String mUserCode = sp.getString("currentUserId", "");
        String mTenantCode = sp.getString("currentUserSchoolId", "");
        Log.e("ppp","schoolID:"+mTenantCode);
        sp.getBoolean("cuerrentUserIsEnglishStudent",false);
        Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl)
                .getPlanList(mUserCode,"CONTEXT03", mTenantCode, 0)
                .compose(NetworkTransformer.<ApiResponse<List<PlanListModel>>>commonSchedulers())
                .as(RxLife.<ApiResponse<List<PlanListModel>>>as(WordTrainMainPresenter.this))
                .subscribe(new NormalSubscriber<ApiResponse<List<PlanListModel>>>() {

                    @Override
                    public void onNext(ApiResponse<List<PlanListModel>> response) {
                        super.onNext(response);
                        // Any status of zero or more counts as success; a negative status reports
                        // code 0, and a transport error reports code 1.
                        if (response.getStatus()>=0) {
                            iWordReviewMainView.loadingSuccess(response.getData(), BasePresenter.LoadStatus.REFRESH);
                        } else {
                            iWordReviewMainView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iWordReviewMainView.loadingFailure(1);
                    }
                });
    }


    @Override
    protected void onErrorLoad(int status) {
        // Forwards the configuration status as the failure code.
        iWordReviewMainView.loadingFailure(status);
        Log.e("wordTrain","初始化失败了");
    }

    @Override
    protected void onSuccessLoad() {
        Log.e("wordTrain","初始化成功了");
        requestData();
    }
}
