/*
 * Presenter for a training result screen. It loads a training record or a single study resource
 * over the network and reports each result to IResWriteResultView. It saves training records and
 * announces a successful save on the EventBus. It also builds the two option pop-up windows for
 * playback speed and listen count. The two loading calls show the view's loading indicator first;
 * every request runs through NetworkTransformer.commonSchedulers and is scoped with
 * RxLife.as(this). Failure code 0 means a response whose status is not 1 or whose data fails the
 * checks, and code 1 means an error from the stream itself. The pop-ups are kept in fields so
 * dismissPop can close them later.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IResWriteResultView;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.sources.SingleRecourse;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

public class ResWriteStudyDetailsPresenter extends BasePresenter {
    private IResWriteResultView iResWriteResultView;
    private Context mContext;
    //播放速度选择的pop
    protected PopupWindow speedChangePop;
    //播放次数选择的pop
    protected PopupWindow timesChangePop;

    /**
     * The context is kept for inflating the pop-up layouts and resolving colors and drawables; the
     * view callback receives every load result.
     */
    public ResWriteStudyDetailsPresenter(Context context, LifecycleOwner lifecycleOwner,IResWriteResultView iResWriteResultView) {
        super(context, lifecycleOwner);
        this.mContext = context;
        this.iResWriteResultView = iResWriteResultView;
    }

    public void cancelNetRequest() {
    }

    /**
     *
     * @param SynTrainID 同步课堂联系Id
     */
    public void requestInfo(String SynTrainID,String userId) {

        // The indicator is shown before the request, and each outcome below reports back through
        // either loadingSuccess or loadingFailure.
        iResWriteResultView.showLoadingPg();
        // Uses the default base URL of Network.getJsonData; the service method takes userId before
        // SynTrainID, the reverse of this method's parameter order.
        Network.getJsonData(EnglishTrainApi.class)
                .getTrainRecord(userId,SynTrainID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {

                    @Override
                    public void onNext(ApiResponse<TrainRecord> trainRecord) {
                        super.onNext(trainRecord);
                        // Only status 1 counts as success, and the record goes to the view with
                        // LoadStatus.REFRESH; any other status reports failure code 0 and passes
                        // no data.
                        if (trainRecord.getStatus() == 1) {
                            iResWriteResultView.loadingSuccess(trainRecord.getData(), LoadStatus.REFRESH);
                        } else {
                            iResWriteResultView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Code 1 keeps errors from the request stream apart from the
                        // server-rejected case above, which uses 0.
                        iResWriteResultView.loadingFailure(1);
                    }
                });

    }

    //通过历史训练，获取单个资源
    public void getResDetailsFromHistoryTrain(String resId) {

        iResWriteResultView.showLoadingPg();
        // Requests against ListenTrainUrl and passes a fixed first argument ahead of the resource
        // id.
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getStudyResInfo("dsadsadas", resId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<SingleRecourse>>() {
                    @Override
                    public void onNext(ApiResponse<SingleRecourse> singleRecourseApiResponse) {
                        super.onNext(singleRecourseApiResponse);
                        if (singleRecourseApiResponse.getStatus() == 1) {
                            // Success needs status 1, a non-empty resource list, and a non-empty
                            // VideoTrainSynInfo list on the first entry only; later entries are
                            // not inspected. Example: with two resources where the first has no
                            // VideoTrainSynInfo, failure 0 is reported even if the second has
                            // some.
                            if (singleRecourseApiResponse.getData().getReslist() != null && singleRecourseApiResponse.getData().getReslist().size() > 0 &&
                                    singleRecourseApiResponse.getData().getReslist().get(0).getVideoTrainSynInfo() != null && singleRecourseApiResponse.getData().getReslist().get(0).getVideoTrainSynInfo().size() > 0
                            ) {
                                // Passes the whole SingleRecourse rather than its first entry, and
                                // with no LoadStatus argument.
                                iResWriteResultView.loadingSuccess(singleRecourseApiResponse.getData());
                            } else {
                                iResWriteResultView.loadingFailure(0);
                            }
                        } else {
                            iResWriteResultView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iResWriteResultView.loadingFailure(1);
                    }

                });

    }

    //保存记录到接口
    public void saveTrainRecord(TrainRecord trainRecord) {
        // TextUtils.isEmpty treats null and an empty string alike. A record with no plan goes to
        // the extended listening endpoint on ListenTrainUrl, and a record with a plan uses
        // addListenTrainRecord on the default base URL.
        if(TextUtils.isEmpty(trainRecord.getPlanID())){
            Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .addListeningTrainRecordEx(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {

                        @Override
                        public void onNext(ApiResponse<Integer> response) {
                            super.onNext(response);
                            Log.e("aaa", "onNext");
                            if (response.getStatus() == 1) {
                                // On status 1 a history-refresh event is posted for other
                                // subscribers; no view callback runs on success or failure in
                                // either save branch.
                                EventBus.getDefault().post(new MessageEvent("upDateHistoryTrain"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Errors are only logged, so the caller is not told that the save
                            // failed.
                            Log.e("aaa", "onError");
                        }
                    });
        }else{
            Network.getJsonData(EnglishTrainApi.class)
                    .addListenTrainRecord(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {

                        @Override
                        public void onNext(ApiResponse<Integer> response) {
                            super.onNext(response);
                            Log.e("aaa", "onNext");
                            if (response.getStatus() == 1) {
                                // Saves tied to a plan post a different event name than the
                                // history branch above.
                                EventBus.getDefault().post(new MessageEvent("upDatePlanDetails"));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("aaa", "onError");
                        }
                    });
        }

    }

    //展示速度调整的pop
    public View showSpeedChangePop(View anchorView,int speedIndex){
        //寻找pop视图，并进行管理
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.et_pop_adjust_speed, null);

        // A new window is built on every call and replaces the field, so dismissPop only reaches
        // the most recently created speed pop-up.
        speedChangePop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        speedChangePop.setFocusable(false);
        // Outside-touch dismissal together with a non-null background drawable lets a tap outside
        // close the window while it stays non-focusable.
        speedChangePop.setOutsideTouchable(true);
        speedChangePop.setBackgroundDrawable(new ColorDrawable());
        // Offsets the drop-down toward the right edge: x is the screen width minus the content
        // width minus 20 dp, and y lifts the window by 10 dp. Example: if ToolsUtils reports a
        // 1080 px screen, a 300 px view and 60 px for 20 dp, then x = 1080 - 300 - 60 = 720.
        speedChangePop.showAsDropDown(anchorView,
                ToolsUtils.getWidthInPx(mContext)- ToolsUtils.getViewWidth(contentView)-ToolsUtils.dip2px(mContext,20),
                -ToolsUtils.dip2px(mContext,10));

        // speedIndex 0, 1 or 2 selects the slow, middle or fast row, which gets the selected color
        // and a check icon; any other value leaves every row unselected.
        TextView slowSpeedTextView=contentView.findViewById(R.id.pop_slow_speed);
        TextView middleSpeedTextView=contentView.findViewById(R.id.pop_middle_speed);
        TextView fastSpeedTextView=contentView.findViewById(R.id.pop_fast_speed);
        //设置适应点击样式
        slowSpeedTextView.setTextColor(mContext.getResources().getColor(speedIndex==0?R.color.fsbl_color_word_selected:R.color.fsbl_color_main_txt));
        middleSpeedTextView.setTextColor(mContext.getResources().getColor(speedIndex==1?R.color.fsbl_color_word_selected:R.color.fsbl_color_main_txt));
        fastSpeedTextView.setTextColor(mContext.getResources().getColor(speedIndex==2?R.color.fsbl_color_word_selected:R.color.fsbl_color_main_txt));

        // The right-side compound drawable marks the chosen row, and null clears it on the other
        // rows.
        slowSpeedTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                speedIndex==0? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced):null,null);
        middleSpeedTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                speedIndex==1? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced):null,null);
        fastSpeedTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                speedIndex==2? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced):null,null);

        // Returns the inflated view so the caller can attach click handlers to the rows.
        return  contentView;

    }

    //展示听力次数调整的pop
    public View showTimesChangePop(View anchorView,int timesIndex){
        //寻找pop视图，并进行管理
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.et_pop_adjust_times, null);

        timesChangePop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timesChangePop.setFocusable(false);
        timesChangePop.setOutsideTouchable(true);
        timesChangePop.setBackgroundDrawable(new ColorDrawable());
         // Unlike the speed pop-up, this one drops directly below the anchor with no offset.
         timesChangePop.showAsDropDown(anchorView,0,0);

        // timesIndex counts from 1: values 1, 2 and 3 select the first, second and third rows, so
        // 0 or any value above 3 selects none.
        TextView oneTimesTextView=contentView.findViewById(R.id.pop_one_times);
        TextView twoTimesTextView=contentView.findViewById(R.id.pop_two_times);
        TextView threeTimesTextView=contentView.findViewById(R.id.pop_tree_times);
        //设置适应点击样式
        oneTimesTextView.setTextColor(mContext.getResources().getColor(timesIndex==1?R.color.fsbl_color_word_selected:R.color.fsbl_color_main_txt));
        twoTimesTextView.setTextColor(mContext.getResources().getColor(timesIndex==2?R.color.fsbl_color_word_selected:R.color.fsbl_color_main_txt));
        threeTimesTextView.setTextColor(mContext.getResources().getColor(timesIndex==3?R.color.fsbl_color_word_selected:R.color.fsbl_color_main_txt));

        oneTimesTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                timesIndex==1? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced):null,null);
        twoTimesTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                timesIndex==2? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced):null,null);
        threeTimesTextView.setCompoundDrawablesWithIntrinsicBounds(null,null,
                timesIndex==3? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced):null,null);

        return  contentView;

    }

    //隐藏pop窗口
    public void dismissPop(){
        // The null checks cover calls made before either pop-up was created, and each window is
        // dismissed only while it is showing.
        if (speedChangePop!=null&&speedChangePop.isShowing()){
            speedChangePop.dismiss();
        }
        if (timesChangePop!=null&&timesChangePop.isShowing()){
            timesChangePop.dismiss();
        }

    }
}
