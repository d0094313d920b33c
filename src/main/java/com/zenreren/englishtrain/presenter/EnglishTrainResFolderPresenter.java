/*
 * Fetches the list of resource folders for one training module and lets the user pick a grade
 * level from a drop-down. The grade list is fetched first. Once it succeeds, isGrade stays true
 * and requestInfo dispatches by module to the listening, speaking or reading endpoint, each
 * sending the current search text, sort flag and level. Choosing a new level in the popup saves it
 * to shared preferences and reloads the list. Results and failures go to an IResFolderView.
 */
package com.zenreren.englishtrain.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.englishtrain.R;
import com.zenreren.englishtrain.api.EnglishTrainApi;
import com.zenreren.englishtrain.interfaces.IResFolderView;
import com.zenreren.englishtrain.model.ResourceFolder;
import com.zenreren.englishtrain.model.TrainLevel;
import com.zenreren.englishtrain.view.adapter.GradeChoiceAdapter;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class EnglishTrainResFolderPresenter extends BasePresenter {

    private static final String TAG = "EnglishTrainResFolderPr";
    /**
     * Receives the grade list, the folder lists and the failure codes.
     */
    private IResFolderView iResFolderView;

    private int trainType;//训练类型
    /**
     * Search text sent with every list request; it starts empty, and changing it starts nothing
     * until requestInfo is called.
     */
    private String content = "";
    /**
     * Selected grade level sent with each list request. It starts from the stored levelID, or 8 if
     * none is stored, and is saved back when the popup changes it.
     */
    private int trainLevel;
    private boolean order;//排序
    private boolean isGrade;//年级选择列表是否请求成功

    /**
     * Filled by the first successful grade request; the popup adapter and item clicks read levels
     * from it by position.
     */
    private List<TrainLevel> trainLevelList;
    /**
     * Built on the first showResourceFromDialog call and reused afterwards.
     */
    private PopupWindow gradePopupWindow;
    private GradeChoiceAdapter resFromAdapter;
    /**
     * Time in ms of the last accepted popup item click, for the 500 ms guard; it starts at 0, so
     * the first click passes.
     */
    private long time;
    private int trainModel;//模块类型（口语，听力...）

    public EnglishTrainResFolderPresenter(Context context, LifecycleOwner lifecycleOwner, IResFolderView iResFolderView,int trainModel) {
        super(context, lifecycleOwner);
        this.iResFolderView = iResFolderView;
        trainLevel =  sp.getInt("levelID",8);
        this.trainModel = trainModel;
        // trainType and trainModel start equal: trainModel is sent to the server, while trainType
        // selects the endpoint.
        trainType = trainModel;
    }

    /**
     * 请求列表
     */
    public void requestInfo() {
        // Until a grade list has loaded, any call fetches grades instead, and the grade request
        // calls back here on success.
        if(!isGrade)
            getGradeList();
        else {
            // Example: trainType 2 uses the speaking endpoint, 3 the reading one, and 0, 1 or any
            // other value the listening one.
            switch (trainType){
                case 0:
                case 1:
                    requestInfoListen();
                    break;
                case 2:
                    requestInfoSpeak();
                    break;
                case 3:
                    requestInfoReading();
                    break;
                default:
                    requestInfoListen();
                    break;
            }
        }
    }

    /**
     * 口语请求列表
     */
    public void requestInfoSpeak() {
        // Only the speaking request also sends the school ID; order true is sent as 0, false as 1.
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getResFolderSpeak(HttpConnectionConstants.SecCode,sp.getString("currentUserId",""), trainModel,content,order?0:1,trainLevel, CurrentUser.SchoolID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<ResourceFolder>>>() {
                    @Override
                    public void onNext(ApiResponse<List<ResourceFolder>> response) {
                        super.onNext(response);
                        // Statuses 0 and 1 both count as success and pass the data, possibly null,
                        // to the view; any other status fails with code 0, and a request error
                        // with code 1.
                        if(response.getStatus() != 0 && response.getStatus() != 1){
                            iResFolderView.loadingFailure(0);
                        }else {
                            iResFolderView.loadingSuccess(response.getData(),LoadStatus.REFRESH);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iResFolderView.loadingFailure(1);
                    }
                });
    }

    /**
     * 阅读请求列表
     */
    public void requestInfoReading() {
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getResFolderReading(HttpConnectionConstants.SecCode,sp.getString("currentUserId",""), trainModel,content,order?0:1,trainLevel)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<ResourceFolder>>>() {
                    @Override
                    public void onNext(ApiResponse<List<ResourceFolder>> response) {
                        super.onNext(response);
                        // Same status rule as the speaking list.
                        if(response.getStatus() != 0 && response.getStatus() != 1){
                            iResFolderView.loadingFailure(0);
                        }else {
                            iResFolderView.loadingSuccess(response.getData(),LoadStatus.REFRESH);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iResFolderView.loadingFailure(1);
                    }
                });
    }

    /**
     * 听力请求列表
     */
    public void requestInfoListen() {
        Network.getJsonData(EnglishTrainApi.class, HttpConnectionConstants.ListenTrainUrl)
                .getResFolder(HttpConnectionConstants.SecCode,sp.getString("currentUserId",""), trainModel,content,order?0:1,trainLevel)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<ResourceFolder>>>() {
                    @Override
                    public void onNext(ApiResponse<List<ResourceFolder>> response) {
                        super.onNext(response);
                        // Same status rule as the speaking list.
                        if(response.getStatus() != 0 && response.getStatus() != 1){
                            iResFolderView.loadingFailure(0);
                        }else {
                            iResFolderView.loadingSuccess(response.getData(),LoadStatus.REFRESH);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        iResFolderView.loadingFailure(1);
                    }
                });
    }

    /**
     * 获取年级列表
     */
    public void getGradeList(){
        // Uses the stored levelID with default 10, unlike the default 8 used for trainLevel.
        Network.getJsonData(EnglishTrainApi.class,HttpConnectionConstants.ListenTrainUrl)
                .getTrainLevel(HttpConnectionConstants.SecCode,sp.getInt("levelID",10))
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<List<TrainLevel>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa","onError");
                        iResFolderView.loadingFailure(1);
                    }

                    @Override
                    public void onNext(ApiResponse<List<TrainLevel>> response) {
                        super.onNext(response);
                        Log.e("aaa","onNext");
                        if(response.getStatus() == 1){
                            // isGrade must be set before requestInfo, or that call would fetch
                            // grades again instead of the list.
                            isGrade = true;
                            trainLevelList = response.getData();
                            // The view gets the levels and the current selection before the folder
                            // list is requested.
                            iResFolderView.getGradeList(trainLevelList,trainLevel);
                            requestInfo();
                        }else {
                            // On any status other than 1, isGrade stays false, so the next
                            // requestInfo tries the grade list again.
                            iResFolderView.loadingFailure(0);
                        }
                    }
                });
    }

    /**
     * Content, trainLevel and order are read when the next list request is built; setting them
     * does not start one.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTrainLevel() {
        return trainLevel;
    }

    public void setTrainLevel(int trainLevel) {
        this.trainLevel = trainLevel;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public List<TrainLevel> getTrainLevelList() {
        return trainLevelList;
    }

    /**
     * 展示选择年级弹框
     * @param view
     */
    public void showResourceFromDialog(View view) {
        // The first call builds, wires and shows the popup; later calls only reshow it and move
        // the adapter's selection to trainLevel.
        if(gradePopupWindow == null){
            final View contentView = LayoutInflater.from(mContext).inflate(R.layout.et_pop_grade_choice, null);
            // 创建PopupWindow对象
            gradePopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置点击窗口外边窗口消失
            gradePopupWindow.setFocusable(true);
            // Focusable plus outside-touchable, with a background drawable, lets taps outside the
            // popup dismiss it.
            gradePopupWindow.setOutsideTouchable(true);
            gradePopupWindow.setBackgroundDrawable(new ColorDrawable());
            // Shown 1 dp below the anchor here, but 16 dp below it on later calls.
            gradePopupWindow.showAsDropDown(view, 0,ToolsUtils.dip2px(mContext,1));
            gradePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Every dismissal passes the levels and the current trainLevel back, so the
                    // view reflects a choice made just before.
                    iResFolderView.getGradeList(trainLevelList,trainLevel);
                }
            });
            ListView listView = contentView.findViewById(R.id.listview);
            // Created once with the list and level held at this moment; later shows update its
            // selection through changeChoiceIndex.
            resFromAdapter = new GradeChoiceAdapter(trainLevelList,mContext,trainLevel);
            listView.setAdapter(resFromAdapter);
            // Tapping the content's background view closes the popup.
            contentView.findViewById(R.id.background).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(gradePopupWindow.isShowing())
                        gradePopupWindow.dismiss();
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Log.e("aaaa","跳转...."+position);
                    // Clicks within 500 ms of the last accepted one are ignored, and rejected
                    // clicks do not reset the timer.
                    if(System.currentTimeMillis() - time < 500) return;
                    time = System.currentTimeMillis();
                    // Picking the level already selected only closes the popup, with no save or
                    // reload.
                    if(trainLevel == trainLevelList.get(position).getLevelID()){//选择当前ID
                        if(gradePopupWindow.isShowing())
                            gradePopupWindow.dismiss();
                        return;
                    }
                    // trainLevel is updated before dismiss, so the dismiss listener already
                    // reports the new level.
                    trainLevel = trainLevelList.get(position).getLevelID();

                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt("levelID",trainLevel);
                    // commit writes synchronously, so the new level is stored before the list is
                    // requested.
                    editor.commit();
                    if(gradePopupWindow.isShowing())
                        gradePopupWindow.dismiss();
                    requestInfo();//重新请求新的列表
                }
            });
        }else {
            gradePopupWindow.showAsDropDown(view, 0,ToolsUtils.dip2px(mContext,16));
            // Marks the current trainLevel in the reused adapter.
            resFromAdapter.changeChoiceIndex(trainLevel);
        }
    }

    /**
     * Empty; nothing is released here.
     */
    @Override
    public void removeConnection() {

    }
}
