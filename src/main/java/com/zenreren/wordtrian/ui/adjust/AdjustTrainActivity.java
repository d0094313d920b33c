/*
 * Screen for changing the daily word count of the current word-training plan. It reads the plan
 * from WordTrainManager and turns it into a single CreateBean holding fifteen daily-count options
 * and their finish dates, which AdjustAdapter then shows. The adapter writes the chosen count into
 * that bean and posts an AdjustEventBean on confirm. This activity receives the event on the main
 * thread, throttles repeats and sends the alterPlan request, then closes itself shortly after a
 * successful reply.
 */
package com.zenreren.wordtrian.ui.adjust;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.DialogManager;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.wordtrian.R;
import com.zenreren.wordtrian.entity.CreateBean;
import com.zenreren.wordtrian.entity.WordTrainDailyArrange;
import com.zenreren.wordtrian.entity.eventBean.AdjustEventBean;
import com.zenreren.wordtrian.https.WordTrainApi;
import com.zenreren.wordtrian.manager.WordTrainManager;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.data.model.wordReview.PlanListModel;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdjustTrainActivity extends BaseActivity {

    /**
     * Taken from WordTrainManager during setup; initView and adjustPlan dereference it, so a plan
     * must be loaded before launch.
     */
    private PlanListModel planListModel;
    /**
     * Holds one bean shared with the adapter; adjustPlan reads the daily count the picker stored
     * in it.
     */
    private List<CreateBean> list;

    @Override
    protected int getContentViewId() {
        return R.layout.wta_activity_adjust_plan;
    }

    @Override
    protected void setUpViewAndData() {
        if (mToolbar != null) {
            mToolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        // initData must run first because initView reads planListModel.
        initData();
        initView();
        // Registered here and unregistered in onDestroy, so confirm events from the adapter reach
        // onSubmitEvent only while the screen exists.
        EventBus.getDefault().register(this);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, AdjustTrainActivity.class));
    }

    private void initView() {
        list = new ArrayList<>();
        CreateBean createBean = new CreateBean();
        createBean.setExamName(planListModel.getExamName());
        createBean.setExamTypeCode(planListModel.getExamTypeCode());
        createBean.setMustMaster(planListModel.getMasterAllNum());
        createBean.setWordCount(planListModel.getWordCount());
        createBean.setStudyNumOneDay(planListModel.getAdjustNum());
        // The unmastered count is the difference: 500 words with 120 mastered gives 380.
        createBean.setNotMustMaster(planListModel.getWordCount()-planListModel.getMasterAllNum());

        // Options of 10..150 words per day, each with its resulting completion day count and date
        List<WordTrainDailyArrange> trainDailyArrangeList = new ArrayList<>();
        List<String> datePickerList = new ArrayList<>();
        List<Integer> dateList = new ArrayList<>();
        // i runs from 1 to 15, giving options 10, 20, and so on up to 150.
        for (int i = 1; i < 16; i++) {
            int num = i * 10;
            WordTrainDailyArrange trainDailyArrange = new WordTrainDailyArrange();
            trainDailyArrange.setDayTrainNum(num);
            //每天时长
            trainDailyArrange.setDayTrainTimeLength(num);
            // Ceiling division: 95 new words at 10 per day gives 94/10+1 = 10 days; with 0 new
            // words, Java truncation makes -1/10 = 0, so the result is 1 day.
            int totalDays = (planListModel.getNewLearnTotal() - 1) / num + 1;
            trainDailyArrange.setCompleteDayNum(totalDays);
            trainDailyArrange.setCompleteDate(TimeUtils.getAfterDayDate(totalDays));
            trainDailyArrangeList.add(trainDailyArrange);
            datePickerList.add("" + num);
            // The three lists are filled in the same order, so index k of each refers to the same
            // option.
            dateList.add(totalDays);
        }
        createBean.setDatePickerList(datePickerList);
        createBean.setAdjust(true);
        createBean.setDateCompleteList(dateList);
        createBean.setExamTrainDailyArrangeList(trainDailyArrangeList);
        list.add(createBean);

        AdjustAdapter adapter = new AdjustAdapter(list);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        planListModel = WordTrainManager.planListModel;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items shows an empty options menu.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void adjustPlan() {
        BasePopupView alertDialog = LoadDialogHelper.showLoadPopup(AdjustTrainActivity.this, R.string.wta_adjusting, false);
        // The school id comes from shared preferences and falls back to an empty string when
        // absent.
        String schoolId = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE).getString("currentUserSchoolId", "");
       // Sends the count the picker stored in the shared bean, not the plan's original number.
       Network.getJsonData(WordTrainApi.class, HttpConnectionConstants.selfStudyUrl).alterPlan(planListModel.getPlanID(), list.get(0).getStudyNumOneDay(), schoolId, "CONTEXT03")
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<Boolean>>() {
                    @Override
                    public void onNext(ApiResponse<Boolean> booleanApiResponse) {
                        super.onNext(booleanApiResponse);
                        // Status 1 counts as success; any other status is reported as a failure.
                        if (booleanApiResponse.getStatus() == 1) {
                            alertDialog.dismiss();
                            // Resetting clickTime makes onSubmitEvent ignore confirms for the next
                            // 500ms while the success toast shows.
                            clickTime = System.currentTimeMillis();
                            DialogManager.getInstance().showToast(AdjustTrainActivity.this, 2, "调整成功");
                            // Leaves the screen 500ms after success; clickTime is refreshed again
                            // just before going back.
                            new RxTimer().timer(500,
                                    tick -> {
                                        clickTime = System.currentTimeMillis();
                                        onBackPressed();
                                    },AdjustTrainActivity.this);
                        }else{
                            alertDialog.dismiss();
                            DialogManager.getInstance().showToast(AdjustTrainActivity.this, 0, "调整失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Network errors also dismiss the loading popup, so it does not stay on
                        // screen.
                        alertDialog.dismiss();
                        DialogManager.getInstance().showToast(AdjustTrainActivity.this, 0, "调整失败");
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitEvent(AdjustEventBean eventBean) {
        // Drops events within 500ms of the last accepted one or of a success, so a double tap
        // sends one request.
        if (System.currentTimeMillis() - clickTime < 500L) {
            return;
        }
        clickTime = System.currentTimeMillis();
        adjustPlan();
    }

    @Override
    protected String getTitleName() {
        return "调整计划";
    }

}
