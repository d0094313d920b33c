/*
 * Base screen for courseware browsing. It reads the teaching-material and courseware IDs from the
 * launching intent, then creates the presenter and media manager. It also provides a shared
 * toolbar, message badges, a "more" popup, and note, dictionary and word-collection launches. It
 * keeps learning-event records in eventDataList: addEventLearn creates one record per resource,
 * addLearnTime and addSubLearnKnowledge update the matching record, and
 * startTimeRecord/stopTimeRecord measure intervals for them. A 20 ms Rx timer runs between
 * onResume and onPause and adds to studyTimeAdd. When the activity is finishing, onPause releases
 * resources and passes the records and totals to the presenter's buildS33EventData.
 */
package com.zenreren.mutimedia.ui.browse.details;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.dictionary.ui.browse.DictionaryBrowseActivity;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.interfaces.ICourseWareDetailsView;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.bigData.EventData;
import com.zenreren.mutimedia.model.bigData.SubLearn;
import com.zenreren.mutimedia.ui.browse.myCollection.WordsCollectionBrowseActivity;
import com.zenreren.mutimedia.view.activity.ImageAddBaseActivity;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.klgBean.KlgNoteBean;
import com.zenreren.note.manager.NoteManager;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.widget.StudyToolPop;

import q.rorbin.badgeview.QBadgeView;

/**
 * 功能说明：所有课件通用的Ui和功能
 */

public abstract class CourseWareDetailsBrowseBaseActivity extends ImageAddBaseActivity implements ICourseWareDetailsView {

    private static final String TAG = "CourseWareDetailsBaseAc";

    //是否展示菜单栏
    protected boolean isShowMenu;
    //是否展示处理任务
    protected boolean isShowOutputTask;
    //是否展示交流讨论
    protected boolean isShowTalkOnline;
    //是否展示收藏按钮
    protected boolean isShowCollect;
    /**
     * teachBookID and materialID come from the intent extras "teachMaterialID" and "materialID".
     * actID starts empty and is filled by the first addEventLearn call, so every record made while
     * this activity lives shares one actID.
     */
    protected String teachBookID, materialID, actID;
    /**
     * Passed unchanged to WordsCollectionBrowseActivity.launch; it stays 0 unless a subclass
     * assigns it.
     */
    protected int from = 0;
    protected CourseWareDetailsBrowsePresenter mPresenter;
    /**
     * Holds at most one record per resource ID, because addEventLearn rejects repeats. When no
     * resource ID is given, addLearnTime and addSubLearnKnowledge update the record at index 0.
     */
    protected List<EventData> eventDataList;

    /**
     * Set by setKlgCommonBeanList. The collect popup reads its isCollectWord flags, and the result
     * for request code 78 clears them.
     */
    protected List<KlgCommonBean> klgCommonBeanList;

    /**
     * Millisecond timestamp of the last startTimeRecord or stopTimeRecord call; stopTimeRecord
     * measures elapsed time from it.
     */
    private long time = 0;
    /**
     * Stored by startTimeRecord; stopTimeRecord uses its own argument rather than this field.
     */
    protected String resourceID;

    /**
     * studyStartTime is set once by setStudyStartTime. studyTimeAdd counts milliseconds in 20 ms
     * timer steps and is divided by 1000 with long division when handed over, so 12,340 becomes 12
     * seconds.
     */
    private long studyStartTime;
    private long studyTimeAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the IDs are already set while the parent's
        // onCreate runs; a missing extra leaves the field null.
        teachBookID = getIntent().getStringExtra("teachMaterialID");
        materialID = getIntent().getStringExtra("materialID");
        String resourceName = getIntent().getStringExtra("teachMaterialName");
        String textBookName = getIntent().getStringExtra("textBookName");
        super.onCreate(savedInstanceState);
        eventDataList = new ArrayList<>();
        // The activity itself fills three of the constructor arguments, alongside the IDs and
        // names read above.
        mPresenter = new CourseWareDetailsBrowsePresenter(this, teachBookID, materialID, textBookName, resourceName, this, this);
        // Each onPause pauses the media manager; when the activity is finishing, onPause releases
        // it and sets it to null.
        mediaManager = new MediaManager(this);
        // Starting from an empty actID makes addEventLearn generate a new one for this screen.
        this.actID = "";
        Log.e("qaqaq", "1teachBookID:" + teachBookID);
        Log.e("qaqaq", "1materialID:" + materialID);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu has one item, menu_font_size, whose action view holds the icon buttons that
        // onPrepareOptionsMenu configures.
        getMenuInflater().inflate(R.menu.mtm_menu_font_size, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // This runs again after every invalidateOptionsMenu. The more icon is always shown and the
        // talk and note icons are always hidden; only the output-task icon follows
        // isShowOutputTask. Clicks on these icons go to this activity's onClick.
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more_menu).setVisibility(View.VISIBLE);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(View.GONE);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_note).setVisibility(View.GONE);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_output_task).setVisibility(isShowOutputTask ? View.VISIBLE : View.GONE);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_output_task).setOnClickListener(this);

        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more_menu).setOnClickListener(this);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The last count given to updataMsgNumber; a badge created later starts from this value.
     */
    private int talkMessage;

    /**
     * Both badges stay null until their init method runs; updataMsgNumber skips any badge that is
     * null.
     */
    private QBadgeView talkNumberQv, talkNumberSubQv1;

    /**
     * Draws a red badge with white text at the top-end corner of the given view, showing the
     * current talkMessage count. The true arguments give text size, padding and offset in dp.
     */
    private void initImportKnowledgeBadge(View view) {
        Log.e("aaaaaaaaaaaaaa", "创建红点数了");
        talkNumberQv = new QBadgeView(this);
        talkNumberQv.bindTarget(view);
        talkNumberQv.setOnDragStateChangedListener(null);
        talkNumberQv.setBadgeBackgroundColor(0xFFFF0000);
        talkNumberQv.setBadgeTextColor(0xFFFFFFFF);
        talkNumberQv.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberQv.setBadgeNumber(talkMessage);
        talkNumberQv.setBadgeTextSize(9, true);
        talkNumberQv.setBadgePadding(2, true);
        talkNumberQv.setGravityOffset(10, 8, true);


    }

    /**
     * Same style as the other badge but with a smaller offset (2, 6), for a second target view;
     * both badges later receive the same counts.
     */
    public void initTalkNumberQv1(View v) {

        talkNumberSubQv1 = new QBadgeView(this);
        talkNumberSubQv1.bindTarget(v);
        talkNumberSubQv1.setOnDragStateChangedListener(null);
        talkNumberSubQv1.setBadgeBackgroundColor(0xFFFF0000);
        talkNumberSubQv1.setBadgeTextColor(0xFFFFFFFF);
        talkNumberSubQv1.setBadgeGravity(Gravity.END | Gravity.TOP);
        talkNumberSubQv1.setBadgeNumber(talkMessage);
        talkNumberSubQv1.setBadgeTextSize(9, true);
        talkNumberSubQv1.setBadgePadding(2, true);
        talkNumberSubQv1.setGravityOffset(2, 6, true);
    }

    /**
     * Does nothing while finishing. Otherwise it stores the count first, so a badge created
     * afterwards still shows it, then updates whichever badges exist.
     */
    protected void updataMsgNumber(int MsgNumber) {
        if(isFinishing()){
            return;
        }
        talkMessage = MsgNumber;
        if (talkNumberQv == null) {
            Log.e("aaaaaaaaaaaaa", "红点数为空！");
        }
        if (talkNumberQv != null && !isFinishing()) {
            Log.e("aaaaaaa", "更新消息数:" + MsgNumber);
            talkNumberQv.setBadgeNumber(MsgNumber);
        }
        if (talkNumberSubQv1 != null && !isFinishing()) {
            Log.e("aaaaaaa", "更新消息数:" + MsgNumber);
            talkNumberSubQv1.setBadgeNumber(MsgNumber);
        }
    }


    /**
     * Presenter callback; it forwards the count to both badges through updataMsgNumber.
     */
    @Override
    public void getTalkMessageNumber(int number) {
        Log.e("aaaaaaa", "getTalkMessageNumber:" + number);
        updataMsgNumber(number);
    }

    /**
     * Stores the flag and calls invalidateOptionsMenu so onPrepareOptionsMenu runs again; the call
     * is skipped while finishing.
     */
    @Override
    public void showTalkOnlineEnable(boolean isEnable) {
        if(isFinishing()){
            return;
        }
        isShowTalkOnline = isEnable;
        invalidateOptionsMenu();
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view, then this method dispatches on the view id.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_note || id == R.id.tv_my_note) {
                // Maps the teaching material to the resource fields and the courseware to the
                // material fields using the overridable getters. With the base defaults, all four
                // values are empty strings.
                NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
                //笔记系统所属分类
                noteBuildParamsBean.setSysID("930");
                //笔记资源父级名称
                noteBuildParamsBean.setResourceName(getTeachMaterialName());
                //笔记资源父级的id，父级名称是课件名称，那这儿就应该是课件ID
                noteBuildParamsBean.setResourceID(getTeachMaterialID());
                //笔记课件名称
                noteBuildParamsBean.setMaterialName(getCourseWareName());
                //笔记课件ID
                noteBuildParamsBean.setMaterialID(getCourseWareID());
                NoteManager.launcherNoteListActivity(this, noteBuildParamsBean);
        } else if (id == R.id.img_more_menu) {
                Log.e("aaaa", "更多。。。。");
                // Only the dictionary entry is always shown; the collect entry follows
                // isShowCollect, and note, key point and talk are off. The popup is shifted by 50
                // dp and shown at offset (50, 0) from the clicked icon.
                new StudyToolPop.Builder().setShowCollect(isShowCollect)
                        .setShowDic(true)
                        .setShowNote(false)
                        .setShowKeyPoint(false)
                        .setShowTalk(false)
                        .setTranslateX(ToolsUtils.dip2px(this, 50))
                        .setUnReadMsgCount(0)
                        .setiStudyToolClickAdapter(new StudyToolPop.IStudyToolClickAdapter() {
                            @Override
                            public void onTalkClick() {
                            }

                            @Override
                            public void onNoteCLick() {
                            }

                            @Override
                            public void onDicClick() {
                                // Passes an empty code, while gotoDictionaryActivity passes a
                                // specific knowledge code.
                                DictionaryBrowseActivity.launch(CourseWareDetailsBrowseBaseActivity.this, "");
                            }

                            @Override
                            public void onKeyPointClick() {
                            }

                            @Override
                            public void onCollectClick() {

                                // Only beans with isCollectWord == 1 are passed on; for example, 5
                                // beans with 2 flagged give a list of 2. If the list was never
                                // set, null is passed.
                                if (klgCommonBeanList != null) {
                                    List<KlgCommonBean> collectList = new ArrayList<>();
                                    for (KlgCommonBean bean : klgCommonBeanList) {
                                        if (bean.getIsCollectWord() == 1) {
                                            collectList.add(bean);
                                        }
                                    }
                                    WordsCollectionBrowseActivity.launch(CourseWareDetailsBrowseBaseActivity.this, collectList, teachBookID, materialID, from);
                                } else {
                                    WordsCollectionBrowseActivity.launch(CourseWareDetailsBrowseBaseActivity.this, null, teachBookID, materialID, from);
                                }
                            }
                        }).build(CourseWareDetailsBrowseBaseActivity.this).show(v, 50, 0);
        } else if (id == R.id.img_output_task) {
                Log.e("aaaaaaa", "导出习题");
                // Sends the subclass-supplied IDs, names and submit state to the presenter;
                // getTaskSumbitState returns false unless overridden.
                if (mPresenter  != null) {
                    mPresenter.putOutTaskPaper(getTeachMaterialID(), getCourseWareID(), getTeachMaterialName(), getCourseWareName(), getTaskSumbitState());
                }
        }
    }

    /**
     * Subclass hook; the base version returns an empty string, and the same holds for the three
     * getters below.
     */
    protected String getTeachMaterialID() {
        return "";
    }

    protected String getCourseWareID() {
        return "";
    }

    protected String getTeachMaterialName() {
        return "";
    }

    protected String getCourseWareName() {
        return "";
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    protected List<MaterialCourse> getMaterialList() {
        return null;
    }

    protected boolean getTaskSumbitState() {
        return false;
    }

    private void showFontSizeChangeAlertDialog() {
        // Both callbacks pass only web_size_s and size_p on to the overridable views, and size_s
        // is not used.
        FontSizeChangeUtils.showFontSizeChangeAlertDialog(CourseWareDetailsBrowseBaseActivity.this, new FontSizeChangeUtils.FontSizeChangeCallBack() {
            @Override
            public void upDateAllFontSize(int size_s, int web_size_s, int size_p) {
                upDateAllFontSizeView(web_size_s, size_p);
            }

            @Override
            public void upDateFontSize(int size_s, int web_size_s, int size_p) {
                upDateFontSizeView(web_size_s, size_p);
            }
        });
    }

    /**
     * Empty hooks; subclasses apply the new web and text sizes here.
     */
    protected void upDateAllFontSizeView(int websize, int textSize) {

    }

    protected void upDateFontSizeView(int websize, int textSize) {

    }

    /**
     * 添加大数据埋点
     */
    public void addEventLearn(String resourceID, String learnType, String userID) {
        // Creates one learning-event record for a resource from shared-preference values and
        // appends it to eventDataList.
        Log.e("addEventLearn", "resourdId:" + resourceID);
        // Built from a random UUID, "_Android_" and the device brand; it is created once and
        // reused for later records.
        if (TextUtils.isEmpty(actID)) {
            actID = UUID.randomUUID().toString() + "_Android_" + Build.BRAND;
        }
        // If a record for this resource already exists, the method returns, so a repeated call
        // keeps the first record and the time it has gathered.
        if (eventDataList != null) {
            for (EventData eventData : eventDataList) {
                if (TextUtils.equals(eventData.getResourceID(), resourceID)) {
                    return;
                }
            }
        }

        // Every value below comes from this preferences file and defaults to an empty string when
        // the key is absent.
        SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        EventData data = new EventData();
        // Seven "|"-joined parts: two fixed parts, then subject, user, resource, current time and
        // htestID, giving R03_V04|930|subject|user|resource|time|htest.
        data.setEventID("R03_V04|930|" +
                sharedPreferences.getString("subjectId", "") + "|" +
                sharedPreferences.getString("currentUserId", "") + "|" +
                resourceID + "|" +
                TimeUtils.getTimeStringAllNoFuhao() + "|" +
                sharedPreferences.getString("sp_course_ware_htestID", ""));

        data.setActID(actID);
        data.setSubjectID(sharedPreferences.getString("subjectId", ""));
        data.setResourceID(resourceID);
        data.setActName(getIntent().getStringExtra("actName"));
        data.setSchoolID(sharedPreferences.getString("currentUserSchoolId", ""));
        data.setLearnType(learnType);
        data.setRzType("B1");
        // Starts at zero; addLearnTime adds seconds to it later.
        data.setUseTime(0f);
        // The userID argument is stored in the format field; the user field itself is read from
        // preferences.
        data.setFormat(userID);
        data.setHtestID(sharedPreferences.getString("sp_course_ware_htestID", ""));
        data.setCourseClassID(sharedPreferences.getString("sp_course_class_id_in_r02v04_event", ""));
        data.setUserID(sharedPreferences.getString("currentUserId", ""));
        // An empty list, so addSubLearnKnowledge can add its first SubLearn to it.
        List<SubLearn> subLearnList = new ArrayList<>();
        data.setSubLearnList(subLearnList);
        data.setSubLearnList(subLearnList);
        eventDataList.add(data);
    }

    /**
     * 添加时间
     */
    protected void addLearnTime(String resourceId, float time) {
        // With an empty resourceId the time goes to the first record; otherwise it goes to the
        // first record with that ID. With no match or no records, the time is dropped. Example:
        // 3.5 plus 2.0 gives 5.5.
        if (eventDataList.size() > 0) {
            if (TextUtils.isEmpty(resourceId)) {
                Log.e("bigEvent", "addLearnTime1 " + time);
                eventDataList.get(0).setUseTime(eventDataList.get(0).getUseTime() + time);
            } else {
                for (EventData data : eventDataList) {
                    if (TextUtils.equals(resourceId, data.getResourceID())) {
                        Log.e("bigEvent", "addLearnTime2 " + time);
                        data.setUseTime(data.getUseTime() + time);
                        return;
                    }
                }
            }
        }
    }

    public void addSubLearnKnowledge(String resourceId, String KnowledgeCode) {
        Log.e("aaaa", "addSubLearnKnowledge" + KnowledgeCode);
        // An empty code is ignored.
        if (TextUtils.isEmpty(KnowledgeCode))
            return;
        if (eventDataList.size() > 0) {
            if (TextUtils.isEmpty(resourceId)) {
                // Makes sure one SubLearn exists; only the first SubLearn of a record is ever
                // used.
                if (eventDataList.get(0).getSubLearnList() == null || eventDataList.get(0).getSubLearnList().size() <= 0) {
                    SubLearn subLearn = new SubLearn();
                    eventDataList.get(0).getSubLearnList().add(subLearn);
                }
                // The current ZSDNO is read before the tool ID and index are set, so the duplicate
                // check below uses the stored value.
                String ZSDNO = eventDataList.get(0).getSubLearnList().get(0).getZSDNO();
                eventDataList.get(0).getSubLearnList().get(0).setToolID("SC01");
                eventDataList.get(0).getSubLearnList().get(0).setIndex(1);
                if (!TextUtils.isEmpty(ZSDNO)) {
                    // A code is skipped if it already occurs as one of the "|"-separated codes
                    // in the joined string.
                    if (Arrays.asList(ZSDNO.split("\\|")).contains(KnowledgeCode)) return;
                }
                // Appends the code with a "|" separator; "A1|B2" plus "C3" gives "A1|B2|C3", while
                // adding "B2" again is skipped by the check above.
                eventDataList.get(0).getSubLearnList().get(0).setZSDNO((TextUtils.isEmpty(ZSDNO) ? "" : (ZSDNO + "|")) + KnowledgeCode);
            } else {
                // Same steps as above, applied to the first record whose resource ID matches; if
                // none matches, nothing is stored.
                for (EventData data : eventDataList) {
                    if (TextUtils.equals(resourceId, data.getResourceID())) {
                        if (data.getSubLearnList() == null || data.getSubLearnList().size() <= 0) {
                            SubLearn subLearn = new SubLearn();
                            data.getSubLearnList().add(subLearn);
                        }
                        String ZSDNO = data.getSubLearnList().get(0).getZSDNO();
                        data.getSubLearnList().get(0).setToolID("SC01");
                        data.getSubLearnList().get(0).setIndex(1);
                        if (!TextUtils.isEmpty(ZSDNO)) {
                            if (Arrays.asList(ZSDNO.split("\\|")).contains(KnowledgeCode)) return;
                        }
                        data.getSubLearnList().get(0).setZSDNO((TextUtils.isEmpty(ZSDNO) ? "" : (ZSDNO + "|")) + KnowledgeCode);
                        Log.e("aaaaa", "ZSDNO:" + data.getSubLearnList().get(0).getZSDNO());
                        return;
                    }
                }
            }

        }
    }


    public void startTimeRecord(String resourceID) {
        // Stores the resource and restarts the clock; stopTimeRecord measures the elapsed time
        // from here.
        this.resourceID = resourceID;
        Log.e("bigEvent", "startTimeRecord 开始计时");
        time = System.currentTimeMillis();
    }

    public void stopTimeRecord(String resourceID) {
        // Elapsed time in seconds as a float, so 2,500 ms gives 2.5. Resetting the clock
        // afterwards lets repeated stops measure back-to-back intervals without a new start.
        float useTime = (System.currentTimeMillis() - time) / 1000f;
        addLearnTime(resourceID, useTime);
        time = System.currentTimeMillis();
    }

    private MediaManager mediaManager;

    @Override
    protected void onPause() {
        // The study timer pauses on every onPause and onResume restarts it, so time in the
        // background is not counted.
        super.onPause();
        pauseStudyTimeAdd();
        if (mediaManager != null) {
            mediaManager.pause();
        }
        if (isFinishing()) {
            if (mPresenter != null) {
                // When finishing, the presenter is disconnected and released. The media manager is
                // released and set to null so later onPause calls skip it.
                mPresenter.removeConnection();
                mPresenter.release();
            }

            if (mediaManager != null) {
                mediaManager.release();
                mediaManager = null;
            }

            if (mPresenter != null) {
                //最后一次学习时间保存
                lastlearnTimeSave();
                mPresenter.buildS33EventData(eventDataList,studyStartTime,studyTimeAdd/1000);
            }
        }
    }

    //子类实现

    protected void lastlearnTimeSave() {

    }

    /**
     * Default content type for subclasses that do not override it.
     */
    protected int getContentType() {
        return 999;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startStudyTimeAdd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4321 takes no action here.
        if (requestCode == 4321 && mPresenter != null) {
        } else if (requestCode == 78 && data != null) {
            // For each returned code, the first bean with that code that is still flagged as
            // collected is cleared. Returning ["K1"] unflags K1, so the collect popup leaves it
            // out next time.
            ArrayList<String> cancelList = data.getStringArrayListExtra("cancelKlgCode");
            if (cancelList != null && klgCommonBeanList != null) {
                Log.e("eeee", "" + cancelList.size() + "..." + cancelList.toString());
                for (String code : cancelList) {
                    for (KlgCommonBean bean : klgCommonBeanList) {
                        if (TextUtils.equals(code, bean.getKlgCode()) && bean.getIsCollectWord() == 1) {
                            bean.setIsCollectWord(0);
                            break;
                        }
                    }
                }
            }
        }
        Log.e("eeee", "requestCode：" + requestCode + "....resultCode:" + resultCode);
    }


    public void openNoteToolDialog(KlgCommonBean klgCommonBean) {
        Gson gson = new Gson();
        // Copies the bean through a Gson JSON round trip; fields whose JSON names match are
        // copied, and the rest keep KlgNoteBean defaults.
        KlgNoteBean bean = gson.fromJson(gson.toJson(klgCommonBean), KlgNoteBean.class);
        NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
        //笔记系统所属分类
        noteBuildParamsBean.setSysID("930");
        //笔记资源父级的id，父级名称是课件名称，那这儿就应该是课件ID
        noteBuildParamsBean.setResourceID(getTeachMaterialID());
        //笔记资源父级名称
        noteBuildParamsBean.setResourceName(getTeachMaterialName());
        //笔记课件ID
        noteBuildParamsBean.setMaterialID(getCourseWareID());
        //笔记课件名称
        noteBuildParamsBean.setMaterialName(getCourseWareName());
        // Uses the same note parameters as the note button, but opens the new-note dialog with the
        // converted bean.
        NoteManager.launchNoteNewBuildDialog(getSupportFragmentManager(), noteBuildParamsBean, bean);
    }

    public void gotoDictionaryActivity(String klgCode) {
        DictionaryBrowseActivity.launch(this, klgCode);
    }

    public void setStudyStartTime() {
        // Only the first call takes effect. It also resets studyTimeAdd, so ticks counted before
        // this call are discarded.
        if (studyStartTime != 0) {
            return;
        }
        studyStartTime = System.currentTimeMillis();
        studyTimeAdd = 0;
    }

    private Disposable timerDisPosable;

    private void startStudyTimeAdd() {
        // Disposes any running subscription first so only one timer adds time. Each 20 ms tick
        // adds 20 on the main thread; the total counts ticks, not wall-clock time.
        pauseStudyTimeAdd();
        // RxLife ties the subscription to this activity's lifecycle in addition to the manual
        // dispose.
        timerDisPosable = Observable.interval(20, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe((Long aLong) -> studyTimeAdd += 20);

    }

    private void pauseStudyTimeAdd() {
        if (timerDisPosable != null) {
            // The field is not cleared; calling dispose again on the same Disposable has no
            // further effect in RxJava.
            timerDisPosable.dispose();
        }
    }

    public void setKlgCommonBeanList(List<KlgCommonBean> commonBeanList) {
        // Stores the caller's list object as given, so the flag changes made in onActivityResult
        // are visible to the caller.
        klgCommonBeanList = commonBeanList;
    }

    protected boolean hasEspKlg() {
        // Subclass hook that returns false by default.
        return false;
    }

    /**
     * @param requestCode
     *            申请码
     * @param permissions
     *            申请的权限
     * @param grantResults
     *            结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission's result is checked. If it was denied, the app's system
        // settings page opens so the user can grant the permission there.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            // Any failure to open the settings page is caught and printed instead of crashing the
            // activity.
            try {
                startActivity(intent);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

    }

}
