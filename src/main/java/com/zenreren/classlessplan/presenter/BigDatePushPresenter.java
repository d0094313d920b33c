/*
 * Sends batches of learning records to the class lesson plan server and keeps a seconds counter
 * for study time. Before the upload, pushLearnTypeDate fills each record's PlayProgress per
 * module; afterwards it announces the summed LearnedTime and a footprint refresh on EventBus. A
 * java.util.Timer drives the counter: startStudyTimer builds a fresh timer each time, and
 * pauseStudyTimer stops it. studyTime is read and written under the presenter's own lock.
 */
package com.zenreren.classlessplan.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.model.bean.TeachingPlanLearnBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.event.FootTrackRefreshEvent;
import zenreren.com.learningbaselib.event.MessageEvent;
import zenreren.com.net.errorhandlers.TokenExpiredNotCallBackHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

import org.greenrobot.eventbus.EventBus;

public class BigDatePushPresenter extends BasePresenter {

    private TimerTask studyTimeTask;
    private Timer studyTimer;
    /**
     * Counts whole seconds and is not reset by startStudyTimer or pauseStudyTimer; only
     * setStudyTime changes it from outside.
     */
    private int studyTime = 0;

    public BigDatePushPresenter(Context context, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
    }

    //推送资源大数据
    public void pushLearnTypeDate(List<TeachingPlanLearnBean> teachingPlanLearnBeanList) {
        final int removeTime = 0;
        Log.e("aaaa", "推送大数据 removeTime:" + removeTime);
        // A null or empty list sends nothing and posts no events.
        if (teachingPlanLearnBeanList == null) {
            return;
        }
        if (teachingPlanLearnBeanList.isEmpty()) {
            return;
        }
        // Reads the same currentUserType key that BaseTransparentPresenter writes. A missing value
        // counts as 2, and any other type returns without pushing.
        if (sp.getInt("currentUserType", 2) != 2) {
            Log.e("aaaa", "当前账号是教师，不需要推送大数据");
            return;
        }
        // Builds, per ModuleID, the progress text of all its records in list order, e.g. module 1
        // at 30000 and 65500 becomes "30|65".
        Map<String, String> moduleIdMap = new HashMap<>();
        for (TeachingPlanLearnBean bean : teachingPlanLearnBeanList) {
            String moduleIdStr = moduleIdMap.get(bean.getModuleID());
            if (TextUtils.isEmpty(moduleIdStr)) {
                moduleIdMap.put(bean.getModuleID(), "" + bean.getResMediaPlayLocation() / 1000);
            } else {
                moduleIdMap.put(bean.getModuleID(), moduleIdStr + "|" + bean.getResMediaPlayLocation() / 1000);
                if (TextUtils.equals("3", moduleIdStr)) {
                    bean.setLearnedTime(Math.max(bean.getLearnedTime() - removeTime, 0));
                }
            }
        }

        Set<Map.Entry<String, String>> entrySet = moduleIdMap.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String progressStr = entry.getValue();
            String moduleId = entry.getKey();
            // Every record of a module gets the full joined string, not only its own position.
            for (TeachingPlanLearnBean bean : teachingPlanLearnBeanList) {
                if (TextUtils.equals(moduleId, bean.getModuleID())) {
                    bean.setPlayProgress(progressStr);
                }
            }
        }

        // Uses the URL chosen by BaseTransparentPresenter, so a push made before that step
        // finishes goes to whatever value the field holds.
        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .addTeachingPlanLearn(teachingPlanLearnBeanList)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredNotCallBackHandler<>(mContext))
                .subscribe(new NormalSubscriber<ApiResponse<Integer>>() {
                    @Override
                    public void onNext(ApiResponse<Integer> testPaperAllBeanBaseResponse) {
                        super.onNext(testPaperAllBeanBaseResponse);
                        Log.e("aaaa", "pushLearnTypeDate,onNext");
                        // Sums LearnedTime over the list as sent, e.g. 40 and 25 give 65, and
                        // posts it whatever status the reply carries.
                        int allTime = 0;
                        for (TeachingPlanLearnBean tempBean : teachingPlanLearnBeanList) {
                            allTime = allTime + tempBean.getLearnedTime();
                        }
                        EventBus.getDefault().post(new MessageEvent("upDateStudyTime", allTime));

                        //刷新足迹
                        EventBus.getDefault().post(new FootTrackRefreshEvent());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("aaaa", "pushLearnTypeDate,onError:" + t.toString());
                    }
                });

    }


    private void initStudyTimer() {
        studyTimeTask = new TimerTask() {
            @Override
            public void run() {
                // Locks the presenter itself, the same monitor that getStudyTime and setStudyTime
                // use, because the Timer thread increments while other methods read or set the
                // value.
                synchronized (BigDatePushPresenter.this) {
                    studyTime++;
                }
            }
        };
        studyTimer = new Timer();
    }

    public void destroyStudyTimer() {
        if (studyTimer != null) {
            studyTimer.cancel();
            studyTimer = null;
        }
        if (studyTimeTask != null) {
            studyTimeTask.cancel();
            studyTimeTask = null;
        }
    }

    public void startStudyTimer() {
        // A cancelled Timer or an already scheduled TimerTask cannot be scheduled again, so both
        // are rebuilt before each start.
        destroyStudyTimer();
        initStudyTimer();
        // The first tick comes after one second, then one per second, so a run of 3.5 seconds adds
        // 3.
        studyTimer.schedule(studyTimeTask, 1000, 1000);
    }

    public void pauseStudyTimer() {
        // Cancels the timer but keeps the references, so a later resume must go through
        // startStudyTimer, which builds new ones.
        if (studyTimer != null) {
            studyTimer.cancel();
        }
    }


    public int getStudyTime() {
        synchronized (this) {
            return studyTime;
        }
    }

    public void setStudyTime(int studyTime) {
        synchronized (this) {
            this.studyTime = studyTime;
        }
    }
}
