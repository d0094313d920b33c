/*
 * Drives the preview screen of a listening-choice resource. requestInfo can first fetch a training
 * record, keep its per-item student answers, and only then fetch the question details, copying
 * each saved score and answer onto the questions in order before handing the data to the view.
 * resCode and planID must be set through their setters before requestInfo, because both requests
 * read them. saveTrainRecord posts a record to one of two endpoints chosen by planID and, on
 * success, broadcasts a refresh event on EventBus. The play-times and speed popups are kept in
 * fields so dismissPop can close them.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IChoicePreviewResView;
import com.zenreren.englishtrain.model.ListenChoiceResQues;
import com.zenreren.englishtrain.model.TContent;
import com.zenreren.englishtrain.model.TrainRecord;
import com.zenreren.englishtrain.model.bean.QContent;
import com.zenreren.englishtrain.model.sources.VideoTrasinSyn;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

public class ChoicePreviewResourceDetailsPresenter extends BasePresenter {
    private static final String TAG = "ChoicePreviewResourceDe";
    private Context mContext;
    private IChoicePreviewResView iChoicePreviewResView;
    /**
     * Each show call replaces the reference, so these hold the most recently created popup of each
     * kind.
     */
    protected PopupWindow timesChangePop;
    protected PopupWindow speedChangePop;

    private String resCode;
    private String planID;
    /**
     * Set only by the training-record request and read by getResDetails, which walks it by a flat
     * index across all question items; it stays null when no record has been loaded.
     */
    protected List<VideoTrasinSyn> stuAnswerTrainRecordList;

    public ChoicePreviewResourceDetailsPresenter(Context context, LifecycleOwner lifecycleOwner, IChoicePreviewResView iChoicePreviewResView) {
        super(context, lifecycleOwner);
        this.mContext = context;
        this.iChoicePreviewResView = iChoicePreviewResView;
    }

    /**
     * 请求试题数据相关的信息
     */
    public void requestInfo(boolean isTrainRecod) {
        iChoicePreviewResView.showLoadingPg();
        if (isTrainRecod) {
            //请求训练记录信息
            Network.getJsonData(EnglishTrainApi.class)
                    .getTrainRecord(resCode, planID)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<TrainRecord>>() {
                        @Override
                        public void onNext(ApiResponse<TrainRecord> trainRecordApiResponse) {
                            super.onNext(trainRecordApiResponse);
                            if (trainRecordApiResponse.getStatus() == 1) {
                                TrainRecord trainRecord = trainRecordApiResponse.getData();
                                //进度转换成0开始
                                iChoicePreviewResView.getTrainRecordMsg(trainRecord.getLastProgress() - 1, trainRecord.getRepeat(), trainRecord.getSpeed(), trainRecord.getStudyTime());
                                // Must be stored before getResDetails runs, because the merge step
                                // reads this field.
                                stuAnswerTrainRecordList = trainRecordApiResponse.getData().getStuAnswerTrainRecordList();

                                //继续请求试题信息
                                getResDetails(isTrainRecod);
                            } else {
                                iChoicePreviewResView.loadingFailure(0);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            iChoicePreviewResView.loadingFailure(1);
                        }
                    });
        } else {
            //请求试题信息
            getResDetails(isTrainRecod);
        }
    }

    /**
     * Uses the listening-train base URL and SecCode. Success requires status 1 plus a non-null,
     * non-empty question list; any other reply goes to loadingFailure(0).
     */
    private void getResDetails(boolean isTrainRecod) {
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getLSStudyResInfo(HttpConnectionConstants.SecCode, resCode)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<ListenChoiceResQues>>() {
                    @Override
                    public void onNext(ApiResponse<ListenChoiceResQues> listenChoiceResQuesApiResponse) {
                        super.onNext(listenChoiceResQuesApiResponse);
                        if (listenChoiceResQuesApiResponse.getStatus() == 1 && listenChoiceResQuesApiResponse.getData() != null &&
                                listenChoiceResQuesApiResponse.getData().getQList() != null &&
                                listenChoiceResQuesApiResponse.getData().getQList().size() > 0) {
                            //填充训练记录信息中的得分和学生答案
                            int num = 0;
                            if (isTrainRecod) {
                                if (stuAnswerTrainRecordList != null) {
                                    for (QContent qContent : listenChoiceResQuesApiResponse.getData().getQList()) {
                                        for (TContent tContent : qContent.getTiList()) {
                                            tContent.setStuScore(stuAnswerTrainRecordList.get(num).getStuScore());
                                            tContent.setStuAnswer(stuAnswerTrainRecordList.get(num).getStuAnswer());
                                            num++;
                                        }
                                    }
                                }
                            }
                            // Always reported as REFRESH, since details come back in a single
                            // response rather than in pages.
                            iChoicePreviewResView.loadingSuccess(listenChoiceResQuesApiResponse.getData(), LoadStatus.REFRESH);
                        } else {
                            iChoicePreviewResView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iChoicePreviewResView.loadingFailure(1);
                    }
                });
    }


    @Override
    public void removeConnection() {

    }

    /**
     * 保存练习历史信息
     *
     * @param trainRecord
     */
    public void saveTrainRecord(TrainRecord trainRecord) {
        // A null or empty planID selects the free-study endpoint on the listening-train URL, which
        // posts "upDateHistoryTrain". Otherwise the plan endpoint on the default URL is used,
        // which posts "upDatePlanDetails". Failures are only logged.
        if (TextUtils.isEmpty(trainRecord.getPlanID())) {
            //自由学习添加训练记录
            Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                    .addListeningTrainRecordEx(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                        @Override
                        public void onNext(ApiResponse<Integer> integerApiResponse) {
                            super.onNext(integerApiResponse);
                            Log.e("aaa", "onNext");
                            if (integerApiResponse.getStatus() == 1) {
                                // The event is posted only when the server reports status 1.
                                MessageEvent messageEvent = new MessageEvent("upDateHistoryTrain");
                                EventBus.getDefault().post(messageEvent);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            Log.e("aaa", "onError");
                        }
                    });
        } else {
            //计划学习添加训练记录
            Network.getJsonData(EnglishTrainApi.class)
                    .addListenTrainRecord(trainRecord)
                    .compose(NetworkTransformer.commonSchedulers())
                    .as(RxLife.as(this))
                    .subscribeWith(new NormalSubscriber<ApiResponse<Integer>>() {
                        @Override
                        public void onNext(ApiResponse<Integer> integerApiResponse) {
                            super.onNext(integerApiResponse);
                            Log.e("aaa", "onNext");
                            if (integerApiResponse.getStatus() == 1) {
                                MessageEvent messageEvent = new MessageEvent("upDatePlanDetails");
                                EventBus.getDefault().post(messageEvent);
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


    /**
     * 调整播放次数
     *
     * @param view
     * @param selected 被选中的次数
     */
    public View showTimesChangePop(View view, int selected) {
        // Builds and shows the play-times popup, then marks the row matching selected (1, 2 or 3)
        // with the highlight colour and a check icon on the right. Any other value leaves every
        // row unmarked.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.et_pop_adjust_times, null);
        timesChangePop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup is not focusable but accepts outside touches; the empty ColorDrawable
        // background is what lets an outside touch dismiss it on platform versions that need a
        // background for that.
        timesChangePop.setFocusable(false);
        timesChangePop.setOutsideTouchable(true);
        timesChangePop.setBackgroundDrawable(new ColorDrawable());
        // The negative y offset lifts the popup 180dp from the anchor's default drop-down
        // position, so it opens above the anchor.
        timesChangePop.showAsDropDown(view, 0, -ToolsUtils.dip2px(mContext, 180));
        LinearLayout layout = contentView.findViewById(R.id.ll_adjust_time);
        layout.setBackgroundResource((R.drawable.fsbl_listen_choice_play_times_bg));
        TextView oneTimes = contentView.findViewById(R.id.pop_one_times);
        TextView twoTimes = contentView.findViewById(R.id.pop_two_times);
        TextView trieTimes = contentView.findViewById(R.id.pop_tree_times);
        oneTimes.setTextColor(mContext.getResources().getColor(selected == 1 ? R.color.fsbl_color_word_selected : R.color.fsbl_color_main_txt));
        twoTimes.setTextColor(mContext.getResources().getColor(selected == 2 ? R.color.fsbl_color_word_selected : R.color.fsbl_color_main_txt));
        trieTimes.setTextColor(mContext.getResources().getColor(selected == 3 ? R.color.fsbl_color_word_selected : R.color.fsbl_color_main_txt));
        oneTimes.setCompoundDrawablesWithIntrinsicBounds(null, null, selected == 1 ? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced) : null, null);
        twoTimes.setCompoundDrawablesWithIntrinsicBounds(null, null, selected == 2 ? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced) : null, null);
        trieTimes.setCompoundDrawablesWithIntrinsicBounds(null, null, selected == 3 ? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced) : null, null);
        return contentView;
    }

    /**
     * 调整播放速度
     *
     * @param view
     * @param selected 被选中的速度
     */
    public View showSpeedChangePop(View view, int selected) {
        // Same pattern as the times popup, but selected runs from 0 to 2 for slow, middle and
        // fast.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.et_pop_adjust_speed, null);
        speedChangePop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        speedChangePop.setFocusable(false);
        speedChangePop.setOutsideTouchable(true);
        speedChangePop.setBackgroundDrawable(new ColorDrawable());
        // The x offset is the anchor width minus four thirds of the content width, multiplied
        // before dividing, e.g. an anchor of 300px and content of 90px give 300 - 120 = 180. The
        // popup also sits 10dp higher.
        speedChangePop.showAsDropDown(view, ToolsUtils.getViewWidth(view) - ToolsUtils.getViewWidth(contentView) * 4 / 3, -ToolsUtils.dip2px(mContext, 10));
        TextView slowSpeed = contentView.findViewById(R.id.pop_slow_speed);
        TextView middleSpeed = contentView.findViewById(R.id.pop_middle_speed);
        TextView fastSpeed = contentView.findViewById(R.id.pop_fast_speed);
        slowSpeed.setTextColor(mContext.getResources().getColor(selected == 0 ? R.color.fsbl_color_word_selected : R.color.fsbl_color_main_txt));
        middleSpeed.setTextColor(mContext.getResources().getColor(selected == 1 ? R.color.fsbl_color_word_selected : R.color.fsbl_color_main_txt));
        fastSpeed.setTextColor(mContext.getResources().getColor(selected == 2 ? R.color.fsbl_color_word_selected : R.color.fsbl_color_main_txt));
        slowSpeed.setCompoundDrawablesWithIntrinsicBounds(null, null, selected == 0 ? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced) : null, null);
        middleSpeed.setCompoundDrawablesWithIntrinsicBounds(null, null, selected == 1 ? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced) : null, null);
        fastSpeed.setCompoundDrawablesWithIntrinsicBounds(null, null, selected == 2 ? mContext.getResources().getDrawable(R.mipmap.et_icon_choiced) : null, null);
        return contentView;
    }


    /**
     * Must be called before requestInfo, as both network requests use this code.
     */
    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    /**
     * Must be called before requestInfo when a training record is fetched.
     */
    public void setPlanID(String planID) {
        this.planID = planID;
    }

    /**
     * 销毁弹窗
     */
    public void dismissPop() {
        // The null checks cover the case where a show method was never called.
        if (timesChangePop != null && timesChangePop.isShowing()) {
            timesChangePop.dismiss();
        }
        if (speedChangePop != null && speedChangePop.isShowing()) {
            speedChangePop.dismiss();
        }
    }

    /**
     * 获取学生答案记录
     *
     * @return
     */
    public List<VideoTrasinSyn> getStuAnswerTrainRecordList() {
        // Returns null until a training record has loaded successfully.
        return stuAnswerTrainRecordList;
    }
}
