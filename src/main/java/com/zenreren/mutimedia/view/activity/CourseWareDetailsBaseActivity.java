/*
 * Base screen for course-ware detail pages. It builds a preview record and a presenter from the
 * teaching-material and course-ware hooks, shows toolbar tools by user type, counts study time,
 * and collects learning events keyed by resource ID. It also keeps the course's new-word list,
 * which feeds the word dialog, the knowledge-card dialog and the collection screen. Collect and
 * uncollect requests flip each word bean's collect flag in place, so every one of those views
 * reads the same state. When the activity finishes, onPause releases the presenter and media, then
 * passes the event list and study seconds to the presenter and sends the preview record.
 */
package com.zenreren.mutimedia.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.answer.helper.ConfirmDialogHelper;
import com.zenreren.answer.helper.LoadDialogHelper;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.dictionary.activity.DictionaryActivity;
import com.zenreren.klgcourseware.entity.WordEngCxAndExplain;
import com.zenreren.klgcourseware.entity.bean.KlgCardDialogConfigBean;
import com.zenreren.klgcourseware.entity.bean.KlgCommonBean;
import com.zenreren.klgcourseware.entity.bean.KlgDbConstant;
import com.zenreren.klgcourseware.entity.newKlg.KlgConfigBean;
import com.zenreren.klgcourseware.manager.KlgCardDialogFragment;
import com.zenreren.klgcourseware.manager.KlgCardDialogManager;
import com.zenreren.klgcourseware.ui.newKlg.KlgManager;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.ICourseWareDetailsView;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.model.KlgDataModel;
import com.zenreren.mutimedia.model.KlgDataSubModel;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TraditionalBookChapterBean;
import com.zenreren.mutimedia.model.TraditionalBookTextBean;
import com.zenreren.mutimedia.model.WordInfoBean;
import com.zenreren.mutimedia.model.bigData.EventData;
import com.zenreren.mutimedia.model.bigData.SubLearn;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.mutimedia.model.requestBean.WordCollectSaveBean;
import com.zenreren.mutimedia.presenters.CourseWareDetailsPresenter;
import com.zenreren.note.entity.create.NoteBuildParamsBean;
import com.zenreren.note.entity.klgBean.KlgNoteBean;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.zenreren.publiclib.constants.UserInfoConstants;
import com.zenreren.talk.online.api.TalkOnlineApi;
import com.zenreren.talk.online.net.data.TalkSource;
import com.lxj.xpopup.core.BasePopupView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import zenreren.com.learningbaselib.data.model.WordListConfigBean;
import zenreren.com.learningbaselib.listener.OnWordOperateCallBack;
import zenreren.com.learningbaselib.manager.MediaManager;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.TimeUtils;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.learningbaselib.view.fragment.WordLisrtFragmentDialog;
import zenreren.com.learningbaselib.view.fragment.WordListFragment;
import zenreren.com.learningbaselib.widget.StudyToolPop;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

import q.rorbin.badgeview.QBadgeView;

/**
 * The presenter receives this activity as its view and calls back through getTalkMessageNumber and
 * showTalkOnlineEnable. Those two callbacks drive the unread badges and the visibility of the talk
 * icon.
 */
public abstract class CourseWareDetailsBaseActivity extends ImageAddBaseActivity implements ICourseWareDetailsView {
    /**
     * Forwarded unchanged to WordsCollectionActivity.launch. Nothing in this class assigns it, so
     * it keeps the int default of 0 unless other code sets it.
     */
    protected int from;
    /**
     * Reset to an empty string in onCreate. addEventLearn fills it on its first call, so every
     * event recorded while this screen lives shares one act ID.
     */
    protected String actID;
    /**
     * Set by startTimeRecord. gotoTalkActivity uses it to find which first-level talk source
     * belongs to the resource currently being studied.
     */
    protected String resourceID;
    /**
     * Comes from the intent extra KEY_TEACHMATERIAL_PREVIEW_RECORD, or is built in onCreate when
     * that extra is absent. setContentType and setCourseFirstMenu edit it, and previewrecord sends
     * it when the activity finishes.
     */
    protected PreviewRecordBean previewRecordBean;
    private CourseWareDetailsPresenter mPresenter;
    protected boolean isShowMenu; //更多菜单
    /**
     * Passed to StudyToolPop to show or hide its collect entry. It defaults to true, so the entry
     * shows unless this flag is cleared.
     */
    protected boolean isShowCollect = true;
    /**
     * Set only by showTalkOnlineEnable. It is read only in the teacher branch of
     * onPrepareOptionsMenu, and only when the talk-online preference is on.
     */
    protected boolean isShowTalkOnline;
    /**
     * The latest unread count. Badges created later start from it, and it is also passed to
     * StudyToolPop and to the talk screen builder.
     */
    private int talkMessage;
    /**
     * Badge bound to the talk icon in the teacher menu. It stays null until that icon is shown,
     * and updataMsgNumber skips it while it is null.
     */
    private QBadgeView talkNumberQv;
    /**
     * Badge bound to the more-menu icon. It is recreated each time the menu is prepared with that
     * icon visible.
     */
    private QBadgeView talkNumberSubQv1;


    /**
     * Holds at most one event per resource ID, because addEventLearn skips IDs already present.
     * addLearnTime and addSubLearnKnowledge update entries in place, and onPause hands the whole
     * list to the presenter when the activity finishes.
     */
    protected List<EventData> eventDataList;//用于存放课件事件
    private static final String TAG = "CourseWareDetailsBaseAc";
    /**
     * Stays null until buildWordsListData runs with non-null input. Once it is non-null, even if
     * empty, later builds return early, so the first word data received is the only one used.
     */
    protected List<KlgCommonBean> klgCommonBeanList;//课件里的生词集合（备份）
    /**
     * Shows the export icon only together with the sp_multimedia_tool_task_output preference; both
     * must be true.
     */
    protected boolean isShowOutputTask;//是否导出习题卷的开关
    public static final String KEY_TEACHMATERIALNO = "teachMaterialNo";
    public static final String KEY_MATERIALTYPE = "materialType";
    public static final String KEY_ACTNAME = "actName";
    public static final String KEY_TEACHMATERIAL_COURSEWARE_LIST = "teachMaterialCourseList";//教材-课件列表
    public static final String KEY_TEACHMATERIAL_MODULE_ID = "teachMaterialModuleID";//教材 模块ID
    /**
     * gotoTalkActivity reads this extra as the default talk source index, with 0 when it is
     * absent. A material that matches resourceID replaces that default.
     */
    public static final String KEY_TEACHMATERIAL_POSITION = "teachMaterialPosition";//教材中 ，该课件的position
    /**
     * Extra holding a serialized PreviewRecordBean. onCreate reads it before anything else.
     */
    public static final String KEY_TEACHMATERIAL_PREVIEW_RECORD = "previewRecordBean";//埋点数据



    /**
     * Taken from WordInfoBean.getWordNum when a summary word list arrives. While it is 0,
     * showNewWordsDialog asks getTotalNewWords instead.
     */
    private int totalNewWordsCount;//课件里新生词的数量


    /**
     * Does nothing while the record is null. onCreate always leaves a record in place, so after
     * onCreate the new type is always stored.
     */
    protected void setContentType(int contentType) {
        if (previewRecordBean != null) {
            previewRecordBean.setContentType(contentType);
        }
    }

    /**
     * The menu index is stored as text, so 2 becomes "2".
     */
    protected void setCourseFirstMenu(int conetntFirstMenu) {
        if (previewRecordBean != null) {
            previewRecordBean.setCourseFirstMenu(conetntFirstMenu + "");
        }
    }

    //======================= 获取课件或者教材信息  =================

    /**
     * 获取教材ID
     *
     * @return
     */
    protected String getTeachMaterialID() {
        // The default is an empty string. The value goes into the preview record, the presenter,
        // the note and talk parameters, event task IDs and collect requests, so an empty ID
        // reaches every one of them.
        String data = "";
        return data;
    }

    protected String getTeachMaterialName() {
        // Default empty name, used next to the ID in the presenter, the note and talk parameters,
        // and the export call.
        String data = "";
        return data;
    }

    protected String getCourseWareName() {
        // Default empty course-ware name, sent with the course-ware ID wherever that ID goes.
        String data = "";
        return data;
    }
    protected String getCourseWareID() {
        // Default empty course-ware ID. It becomes the material ID of a newly built preview record
        // and of every collect request.
        String data = "";
        return data;
    }

    protected List<MaterialCourse> getMaterialList() {
        // A null result leaves the first-level talk source list empty, and talkSourceIndex keeps
        // its value from the intent.
        return null;
    }


    protected boolean getTaskSumbitState() {
        // Passed as the last argument of the presenter's putOutTaskPaper when the export is
        // confirmed.
        return false;
    }

    /**
     * 获取课件类型
     *
     * @return
     */
    protected int getContentType() {
        // onCreate stores this value in a newly built preview record, so 999 is recorded unless
        // the value is replaced.
        return 999;
    }

    protected int getTotalNewWords() {
        // Consulted only when totalNewWordsCount is still 0 at the time the word dialog opens.
        return 0;
    }

    protected boolean hasEspKlg() {
        // Copied into the word dialog configuration as its hasEspKlg flag.
        return false;
    }

    protected List<TraditionalBookChapterBean> getTraditionalBookList() {
        // A null result leaves the talk screen without second- and third-level sources.
        return null;
    }

    /**
     * 保存最后阅读记录
     */
    protected void lastlearnTimeSave() {
    }

    /**
     * Receives the font dialog's "all" callback with the old and new sizes. It is empty by
     * default.
     */
    protected void upDateAllFontSizeView(int oldSize, int newSize) {
    }

    /**
     * Receives the font dialog's single-size callback. It is empty by default.
     */
    protected void upDateFontSizeView(int oldSize, int newSize) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //得到当前的统计数据对象
        previewRecordBean = (PreviewRecordBean) getIntent().getSerializableExtra(CourseWareDetailsBaseActivity.KEY_TEACHMATERIAL_PREVIEW_RECORD);
        // The record is built before super.onCreate so it already exists for anything the
        // superclass's onCreate triggers. A fresh record starts at first menu "1", second menu "0"
        // and a null id, with the current user and the hook IDs.
        if (previewRecordBean == null) {
            previewRecordBean = new PreviewRecordBean();
            previewRecordBean.setTeachMaterialId(getTeachMaterialID());
            previewRecordBean.setMaterialId(getCourseWareID());
            previewRecordBean.setUserId(CurrentUser.UserID);
            previewRecordBean.setContentType(getContentType());
            previewRecordBean.setCourseFirstMenu("1");
            previewRecordBean.setCourseSecondMenu("0");
            previewRecordBean.setId(null);
        } else {
            Log.e("pmpm", "previewRecordBean is not null");
        }

        // The event list, presenter and media manager are created after the superclass setup.
        // Calls such as addEventLearn must therefore come after onCreate, or eventDataList is
        // still null.
        super.onCreate(savedInstanceState);
        eventDataList = new ArrayList<>();
        // The presenter receives the IDs and names once, here, so hook values that change later
        // are not seen by it.
        mPresenter = new CourseWareDetailsPresenter(this, getTeachMaterialID(), getCourseWareID(), getTeachMaterialName(), getCourseWareName(), this, this);
        mediaManager = new MediaManager(this);
        // An empty actID makes the first addEventLearn generate a fresh act ID for this screen.
        actID = "";
    }

    /**
     * Paused on every onPause. On finish it is released and set to null, so later pauses skip it.
     */
    private MediaManager mediaManager;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mtm_menu_font_size, menu);
        // Returning true keeps the inflated tool menu shown. onPrepareOptionsMenu then decides
        // which icons in it are visible.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        SharedPreferences sp;
        sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // A missing user type defaults to 2, the student branch. The same preference decides
        // student behaviour in gotoTalkActivity, the word dialog and the knowledge-card dialog.
        if (sp.getInt("currentUserType", 2) == 2) {
            //当前登陆是学生
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_note).setVisibility(View.GONE);
            // Students never see the talk icon in the toolbar. Talk is reached through the
            // more-menu popup instead.
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(View.GONE);

            findViewById(R.id.toolbar_title).setPadding(0, 0, ToolsUtils.dip2px(CourseWareDetailsBaseActivity.this, 10), ToolsUtils.dip2px(CourseWareDetailsBaseActivity.this, 0));

            // The listener is attached even when the icon is hidden next. If the talk preference
            // is turned on later, invalidating the menu shows a working button.
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more_menu).setOnClickListener(CourseWareDetailsBaseActivity.this); //更多
            // With talk online off, students get a direct note icon and no more-menu. With it on,
            // they get the more-menu, which already holds a note entry.
            if (!sp.getBoolean("sp_open_talk_online", false)) {
                menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more_menu).setVisibility(View.GONE); //更多
                menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_note).setVisibility(View.VISIBLE);
            }
            boolean open_task_button_V6 = sp.getBoolean("sp_multimedia_tool_task_output", false);
            // Both switches must be on. For example, isShowOutputTask true with the preference
            // false still hides the export icon.
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_output_task).setVisibility(isShowOutputTask && open_task_button_V6 ? View.VISIBLE : View.GONE);  //导出习题卷
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_output_task).setOnClickListener(CourseWareDetailsBaseActivity.this);
            Log.e("1101", "outputTask:" + open_task_button_V6 + ",isShowOutputTask:" + isShowOutputTask);


        } else {
            //当前登陆是老师
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_note).setVisibility(View.GONE);
            // Teachers never get the note or more-menu icons. Their only tool here is the talk
            // icon, shown under the rule below.
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more_menu).setVisibility(View.GONE);
            findViewById(R.id.toolbar_title).setPadding(0, 0, ToolsUtils.dip2px(CourseWareDetailsBaseActivity.this, 10), ToolsUtils.dip2px(CourseWareDetailsBaseActivity.this, 0));
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setOnClickListener(CourseWareDetailsBaseActivity.this); //在线答疑
            // The talk icon is shown only when the preference is on and the presenter has reported
            // isShowTalkOnline as true. It gets a badge only in that visible case.
            if (!sp.getBoolean("sp_open_talk_online", false)) {
                menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(View.GONE); //在线答疑
            } else {
                menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(isShowTalkOnline ? View.VISIBLE : View.GONE); //在线答疑
                if (isShowTalkOnline) {
                    initImportKnowledgeBadge(menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online));
                }
            }
        }
        // The note listener is set for both user types, because the same note icon may be made
        // visible in the student branch.
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_note).setOnClickListener(CourseWareDetailsBaseActivity.this);

        //创建消息提示
        if (menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more_menu).getVisibility() == View.VISIBLE) {
            initTalkNumberQv1(menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more_menu));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    private void initImportKnowledgeBadge(View targetView) {
        // A new badge is bound to the talk icon on every menu preparation that shows it. It starts
        // at the stored talkMessage count, and the field keeps the newest badge.
        Log.e("aaaaaaaaaaaaaa", "创建红点数了");
        talkNumberQv = new QBadgeView(this);
        talkNumberQv.bindTarget(targetView);
        talkNumberQv.setOnDragStateChangedListener(null);
        talkNumberQv.setBadgeBackgroundColor(Color.RED);//BadgeView的背景颜色
        talkNumberQv.setBadgeTextColor(Color.WHITE);
        talkNumberQv.setBadgeGravity(Gravity.END | Gravity.TOP);//显示的位置
        talkNumberQv.setBadgeNumber(talkMessage);
        talkNumberQv.setBadgeTextSize(9, true);//text文字的大小
        talkNumberQv.setBadgePadding(2, true);//Badge内容的偏移
        talkNumberQv.setGravityOffset(10, 8, true);//相对于gravity的偏移量，单位是dp
    }


    /**
     * Same styling as the talk badge, but offset 2 by 6 dp from the top end instead of 10 by 8.
     * The badge starts from the stored unread count.
     */
    public void initTalkNumberQv1(View targetView) {
        talkNumberSubQv1 = new QBadgeView(this);
        talkNumberSubQv1.bindTarget(targetView);
        talkNumberSubQv1.setOnDragStateChangedListener(null);
        talkNumberSubQv1.setBadgeBackgroundColor(Color.RED);//BadgeView的背景颜色
        talkNumberSubQv1.setBadgeTextColor(Color.WHITE);
        talkNumberSubQv1.setBadgeGravity(Gravity.END | Gravity.TOP);//显示的位置
        talkNumberSubQv1.setBadgeNumber(talkMessage);
        talkNumberSubQv1.setBadgeTextSize(9, true);//text文字的大小
        talkNumberSubQv1.setBadgePadding(2, true);//Badge内容的偏移
        talkNumberSubQv1.setGravityOffset(2, 6, true);//相对于gravity的偏移量，单位是dp
    }

    protected void updataMsgNumber(int number) {
        // Returns early while finishing. Otherwise it stores the count before touching any badge,
        // so a badge created by a later menu preparation also shows it.
        if (isFinishing()) {
            return;
        }
        talkMessage = number;
        if (talkNumberQv == null) {
            Log.e("aaaaaaaaaaaaa", "红点数为空！");
        }
        // Each badge is updated only if it exists. Before the menu is prepared, only the stored
        // count changes.
        if (talkNumberQv != null && !CourseWareDetailsBaseActivity.this.isFinishing()) {
            Log.e("aaaaaaa", "更新消息数:" + number);
            talkNumberQv.setBadgeNumber(number);
        }
        if (talkNumberSubQv1 != null && !CourseWareDetailsBaseActivity.this.isFinishing()) {
            Log.e("aaaaaaa", "更新消息数:" + number);
            talkNumberSubQv1.setBadgeNumber(number);
        }
    }

    @Override
    public void getTalkMessageNumber(int msgNumber) {
        // Presenter callback that routes the unread count to updataMsgNumber. The same count path
        // also runs after the talk screen returns.
        Log.e("aaaaaaa", "getTalkMessageNumber:" + msgNumber);
        updataMsgNumber(msgNumber);
    }

    @Override
    public void showTalkOnlineEnable(boolean enable) {
        if (isFinishing()) {
            return;
        }
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, which reads the new flag and
        // shows or hides the teacher's talk icon.
        isShowTalkOnline = enable;
        invalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first. After that, the note icon and the tv_my_note
        // view both open the note list.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_note || id == R.id.tv_my_note) {//笔记
            gotoNoteActivity();
        } else if (id == R.id.img_more_menu) {//右上角三角按钮
            Log.e("aaaa", "更多。。。。");
            // The popup always offers dictionary and note, never the key-point entry, and offers
            // collect only while isShowCollect is true. It passes the unread count and is shown 60
            // px to the side of the clicked button.
            new StudyToolPop.Builder().setShowCollect(isShowCollect)
                    .setShowDic(true)
                    .setShowNote(true)
                    .setShowKeyPoint(false)
                    .setTranslateX(ToolsUtils.dip2px(this, 50))
                    .setUnReadMsgCount(talkMessage)
                    .setiStudyToolClickAdapter(new StudyToolPop.IStudyToolClickAdapter() {
                        @Override
                        public void onCollectClick() {
                            // Only words flagged as collected are passed. For example, five words
                            // with two collected open the screen with those two; when no word list
                            // exists, null is passed.
                            if (klgCommonBeanList != null) {
                                List<KlgCommonBean> licitKlgList = new ArrayList<>();
                                for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
                                    if (klgCommonBean.getIsCollectWord() == 1) {
                                        //收藏过的生词
                                        licitKlgList.add(klgCommonBean);
                                    }
                                }
                                WordsCollectionActivity.launch(CourseWareDetailsBaseActivity.this, licitKlgList, getTeachMaterialID(), getCourseWareID(), from);
                            } else {
                                WordsCollectionActivity.launch(CourseWareDetailsBaseActivity.this, null, getTeachMaterialID(), getCourseWareID(), from);
                            }

                        }

                        @Override
                        public void onDicClick() {
                            // An empty word opens the dictionary with no query prefilled.
                            DictionaryActivity.launch(CourseWareDetailsBaseActivity.this, "");
                        }

                        @Override
                        public void onTalkClick() {
                            gotoTalkActivity();
                        }

                        @Override
                        public void onNoteCLick() {
                            gotoNoteActivity();
                        }

                        @Override
                        public void onKeyPointClick() {

                        }
                    }).build(this).show(v, 60, 0);
        } else if (id == R.id.img_output_task) {//导出习题卷
            Log.e("aaaaaaa", "导出习题");
            showOutPutTaskDialog();
        }
    }

    private void showOutPutTaskDialog() {
        // The export request goes out only after the user confirms, and only while a presenter
        // exists.
        ConfirmDialogHelper.showConfirmDialog(this, 0, "提示", "确定要导出该份试卷吗？", "是", "否",
                new ConfirmDialogHelper.ConfirCallBack() {
                    @Override
                    public void onSure() {
                        super.onSure();
                        if (mPresenter != null) {
                            mPresenter.putOutTaskPaper(getTeachMaterialID(), getCourseWareID(), getTeachMaterialName(), getCourseWareName(), getTaskSumbitState());
                        }
                    }
                });
    }

    private void gotoNoteActivity() {

        // Note lists are scoped by system code "930". The teaching material is the resource and
        // the course ware is the material.
        NoteBuildParamsBean noteBuildParamsBean = new NoteBuildParamsBean();
        noteBuildParamsBean.setSysID("930");
        noteBuildParamsBean.setResourceName(getTeachMaterialName());
        noteBuildParamsBean.setResourceID(getTeachMaterialID());
        noteBuildParamsBean.setMaterialName(getCourseWareName());
        noteBuildParamsBean.setMaterialID(getCourseWareID());
        NoteManager.launcherNoteListActivity(this, noteBuildParamsBean);
    }

    /**
     * Collects talk sources from the material list and the chapter list, checks the user has a
     * class, then starts the talk screen. Its result comes back to onActivityResult under request
     * code 4321.
     */
    private void gotoTalkActivity() {
        Log.e("aaaaa", "在线讨论");
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String assignmentID = this.getTeachMaterialID();
        String assignmentName = this.getTeachMaterialName();
        String resID = this.getCourseWareID();
        String resName = this.getCourseWareName();
        String subjectid = sp.getString("subjectId", UserInfoConstants.subjectId);
        String subjetName = "测试学科";
        ArrayList<TalkSource> sources = new ArrayList<>();
        ArrayList<TalkSource> groups = new ArrayList<>();
        ArrayList<TalkSource> childs = new ArrayList<>();
        // This intent position is only the fallback. A material whose ID equals resourceID
        // replaces it below.
        int talkSourceIndex = this.getIntent().getIntExtra(KEY_TEACHMATERIAL_POSITION, 0);
        if (this.getMaterialList() != null) {
            for (int i = 0; i < this.getMaterialList().size(); i++) {
                MaterialCourse materialCourse = this.getMaterialList().get(i);
                TalkSource s = new TalkSource();
                s.setId(materialCourse.getMaterialID());
                s.setIndex(i);
                // Material type 1 keeps the bare name. Any other type gets a lesson prefix, so
                // class number 3 with name "Unit" becomes "第3课 Unit".
                s.setName((materialCourse.getMaterialType() == 1 ? "" : "第" + materialCourse.getClassNo() + "课 ") + materialCourse.getMaterialName());
                sources.add(s);
                // When several materials match, the last match wins. resourceID is whatever
                // startTimeRecord last stored.
                if (TextUtils.equals(this.resourceID, materialCourse.getMaterialID())) {
                    talkSourceIndex = i;
                }
            }
            sources.trimToSize();
        }


        // Chapters become groups indexed from 0. Each chapter's texts become children whose index
        // restarts at 0 per chapter and whose group ID points back to the chapter.
        if (this.getTraditionalBookList() != null) {
            int index1 = 0;
            for (TraditionalBookChapterBean bean : this.getTraditionalBookList()) {
                TalkSource s = new TalkSource();
                s.setId(bean.getChapterId());
                s.setName(bean.getChapterName());
                s.setIndex(index1);
                groups.add(s);
                index1++;
                int index2 = 0;
                for (TraditionalBookTextBean traditionalBookTextBean : bean.getTextTitle()) {
                    TalkSource child = new TalkSource();
                    child.setIndex(index2);
                    // index2 is incremented before the name is built, so lesson names count from 1
                    // while indexes count from 0. A chapter with two texts gives indexes 0 and 1,
                    // named "第1课 …" and "第2课 …".
                    index2++;
                    child.setName("第" + index2 + "课 " + traditionalBookTextBean.getTextTitleName());
                    child.setId(traditionalBookTextBean.getTextId());
                    child.setGroupId(bean.getChapterId());
                    childs.add(child);
                }
            }
        }
        // True when the stored list of all course class IDs is non-empty. It is passed to the
        // builder as setTchHasClass.
        boolean hasClass = !TextUtils.isEmpty(sp.getString("sp_all_course_class_ids", ""));
        // Teachers need at least one creatable class and students need at least one viewable
        // class. Without one, the presenter shows its limit dialog and no talk screen opens.
        if (sp.getInt("currentUserType", 2) != 2) {
            if (mPresenter.getCreateCourseClassIDList().size() == 0) {
                Log.e("aaa", "无班级 12590 问题");
                mPresenter.showTalkOnlineLimitDialog(1);
                return;
            }
        } else {
            if (mPresenter.getLookCourseClassIDList().size() == 0) {
                Log.e("aaa", "无班级 12590 问题");
                mPresenter.showTalkOnlineLimitDialog(1);
                return;
            }
        }

        //在线讨论需要参数
        SharedPreferences mSpReader = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // User fields come from the same preferences file, with empty defaults. The talk service
        // URL falls back to the public library URL.
        String currentUserId = mSpReader.getString("currentUserId", "");//当前用户ID
        String currentUserName = mSpReader.getString("currentUserName", "");  //当前用户名称
        String currentUserType = mSpReader.getInt("currentUserType", 2) + "";  //当前用户的类型
        String baseTalkOnline = mSpReader.getString("talkOnlineUrl", HttpConnectionConstants.PublicLibUrl);  //交流服务的接口地址
        String currentUserSchoolId = mSpReader.getString("currentUserSchoolId", "");  //当前用户学校ID
        String currentUserPhoto = mSpReader.getString("currentUserPhoto", "");  //当前用户的头像
        String token = CurrentUser.Token;
        // Launched for a result with request code 4321. onActivityResult uses that code to refresh
        // the unread count when the screen closes.
        new TalkOnlineApi.TalkBuilder(baseTalkOnline,  //交流服务的接口地址
                "930", //平台Code
                currentUserType, //当前用户的类型
                currentUserId,//当前用户ID
                currentUserName,  //当前用户名称
                currentUserPhoto,  //头像
                currentUserSchoolId,  //当前用户学校ID
                token, //用户的全局Token
                true)
                .setAssignmentId(assignmentID)//作业ID
                .setAssignmentName(assignmentName)//作业名称
                .setResId(resID)//关联资源ID
                .setResName(resName)//关联资源名称
                .setTeacherId("")//老师ID
                .setTeacherName("")//老师姓名
                .setSubjectId(subjectid)//学科ID
                .setSubjectName(subjetName)//学科名称
                .setTalkSources(sources)//第一级课程
                .setTalkSourceIndex(talkSourceIndex)//第一级课程中关联资源所在的序号
                .setGroupSources(groups)//第二级课程
                .setChildSource(childs)//第二级课程中包含的第三级课程
                .setTchIds_query(mPresenter.getLookTeachIDList())//提问模式关联的老师
                .setTchIds_create(mPresenter.getCreateTeachIDList())//创建模式关联的老师
                .setClassIds_query(mPresenter.getLookCourseClassIDList())//提问模式关联的班级
                .setClassIds_create(mPresenter.getCreateCourseClassIDList())//创建模式关联的班级
                .setTchHasClass(hasClass)//是否关联班级
                .setTalkNum(talkMessage)//消息数量
                .setTalkSourceId(resID)
                .build()
                .start(this, 4321);


    }


    private void showFontSizeChangeAlertDialog() {
        // Both callbacks drop numbFont and pass only the old and new sizes to the protected hooks.
        FontSizeChangeUtils.showFontSizeChangeAlertDialog(this, new FontSizeChangeUtils.FontSizeChangeCallBack() {
            @Override
            public void upDateAllFontSize(int numbFont, int oldSize, int newSize) {
                upDateAllFontSizeView(oldSize, newSize);
            }

            @Override
            public void upDateFontSize(int numbFont, int oldSize, int newSize) {
                upDateFontSizeView(oldSize, newSize);
            }
        });
    }


    /**
     * 资源ID 学习类型 格式
     *
     * @param resourceID
     * @param actName
     * @param format
     */
    public void addEventLearn(String resourceID, String actName, String format) {
        // Records a learn event for a resource at most once per screen. A second call with the
        // same resourceID returns before reading preferences, so the first learnType and format
        // are the ones kept.
        Log.e("addEventLearn", "resourdId:" + resourceID);
        if (TextUtils.isEmpty(actID)) {
            // The act ID is a random UUID followed by "_Android_" and the device brand. It is
            // created once and then reused.
            actID = UUID.randomUUID().toString() + "_Android_" + Build.BRAND;
        }
        if (this.eventDataList != null) {
            for (EventData event : eventDataList) {
                if (TextUtils.equals(event.getResourceID(), resourceID)) {
                    return;
                }
            }
        }
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        EventData eventData = new EventData();
        // The event ID joins seven fields with "|". With no subject or htest ID stored, resource
        // "r1" gives "R03_V04|930||<user>|r1|<time>|".
        eventData.setEventID("R03_V04|930|"
                + sp.getString("subjectId", "") + "|"
                + sp.getString("currentUserId", "") + "|"
                + resourceID + "|"
                + TimeUtils.getTimeStringAllNoFuhao() + "|"
                + sp.getString("sp_course_ware_htestID", ""));
        eventData.setActID(actID);
        eventData.setSubjectID(sp.getString("subjectId", ""));
        eventData.setResourceID(resourceID);
        // The act name comes from the launching intent and is null when the extra is absent. The
        // method's actName parameter goes into learnType instead.
        eventData.setActName(getIntent().getStringExtra(KEY_ACTNAME));
        eventData.setSchoolID(sp.getString("currentUserSchoolId", ""));
        eventData.setLearnType(actName);
        eventData.setRzType("B1");
        // Study seconds start at 0 and grow only through addLearnTime.
        eventData.setUseTime(0f);
        eventData.setFormat(format);
        eventData.setHtestID(sp.getString("sp_course_ware_htestID", ""));
        eventData.setCourseClassID(sp.getString("sp_course_class_id_in_r02v04_event", ""));
        eventData.setUserID(sp.getString("currentUserId", ""));
        ArrayList<SubLearn> tabLearns = new ArrayList<>();
        eventData.setSubLearnList(tabLearns);

        eventData.setSubLearnList(tabLearns);

        // Events stay in first-seen order, so index 0 is the first resource recorded. Empty-ID
        // updates in addLearnTime and addSubLearnKnowledge go to that entry.
        eventDataList.add(eventData);
    }

    /**
     * 更新item学习事件(该资源一定是在addEventLearn已经添加过的)
     *
     * @param resourceID
     * @param useTime
     */
    protected void addLearnTime(String resourceID, float useTime) {
        // Does nothing when no event exists yet. An empty resourceID adds to the first event, and
        // an ID with no matching event is ignored.
        if (eventDataList.size() > 0) {
            if (!TextUtils.isEmpty(resourceID)) {
                for (EventData event : eventDataList) {
                    if (TextUtils.equals(resourceID, event.getResourceID())) {
                        Log.e("bigEvent", "addLearnTime2 " + useTime);
                        // Seconds accumulate on the single matching event, so 2.5 followed by 4.0
                        // leaves 6.5.
                        event.setUseTime(event.getUseTime() + useTime);
                        return;
                    }
                }
            } else {
                Log.e("bigEvent", "addLearnTime1 " + useTime);
                eventDataList.get(0).setUseTime(eventDataList.get(0).getUseTime() + useTime);
                return;
            }
        }
    }

    /**
     * Codes are collected in the first SubLearn of the matching event, joined with "|". For
     * example, "A" then "B" gives "A|B". A code already among the joined codes is not appended
     * again. An empty resourceID targets the first event, and an empty zsdNo does nothing.
     * addEventLearn always gives events a non-null sub-learn list.
     */
    public void addSubLearnKnowledge(String resourceID, String zsdNo) {
        Log.e("aaaa", "addSubLearnKnowledge" + zsdNo);
        if (TextUtils.isEmpty(zsdNo)) {
            return;
        }

        if (eventDataList.size() > 0) {
            if (TextUtils.isEmpty(resourceID)) {
                // A sub-learn entry is created on first use. Its tool ID and index are written on
                // every call, even when the code turns out to be a duplicate.
                if (eventDataList.get(0).getSubLearnList() == null || eventDataList.get(0).getSubLearnList().size() <= 0) {
                    SubLearn subLearn = new SubLearn();
                    eventDataList.get(0).getSubLearnList().add(subLearn);
                }
                String zsdnos = eventDataList.get(0).getSubLearnList().get(0).getZSDNO();
                eventDataList.get(0).getSubLearnList().get(0).setToolID("SC01");
                eventDataList.get(0).getSubLearnList().get(0).setIndex(1);
                //去重
                if (!TextUtils.isEmpty(zsdnos) && Arrays.asList(zsdnos.split("\\|")).contains(zsdNo)) {
                    return;
                }
                eventDataList.get(0).getSubLearnList().get(0).setZSDNO((!TextUtils.isEmpty(zsdnos) ? zsdnos + "|" : "") + zsdNo);
            } else {
                // Only the first event with the given resource is updated; addEventLearn keeps
                // resource IDs unique.
                for (EventData event : eventDataList) {
                    if (TextUtils.equals(resourceID, event.getResourceID())) {
                        if (event.getSubLearnList() == null || event.getSubLearnList().size() <= 0) {
                            SubLearn subLearn = new SubLearn();
                            event.getSubLearnList().add(subLearn);
                        }
                        String zsdnos = event.getSubLearnList().get(0).getZSDNO();
                        event.getSubLearnList().get(0).setToolID("SC01");
                        event.getSubLearnList().get(0).setIndex(1);
                        //去重
                        if (!TextUtils.isEmpty(zsdnos) && Arrays.asList(zsdnos.split("\\|")).contains(zsdNo)) {
                            return;
                        }
                        event.getSubLearnList().get(0).setZSDNO((!TextUtils.isEmpty(zsdnos) ? zsdnos + "|" : "") + zsdNo);
                        Log.e("aaaaa", "ZSDNO:" + event.getSubLearnList().get(0).getZSDNO());
                        return;
                    }
                }
            }

        }
    }

    /**
     * Millisecond timestamp of the last startTimeRecord or stopTimeRecord. stopTimeRecord measures
     * from it.
     */
    private long time;


    /**
     * 开始时间记录
     *
     * @param resourceID
     */
    public void startTimeRecord(String resourceID) {
        // Also records the resource for the talk-source index. No event is created or changed
        // here.
        this.resourceID = resourceID;
        Log.e("bigEvent", "startTimeRecord 开始计时");
        time = System.currentTimeMillis();
    }

    /**
     * 结束时间记录
     *
     * @param resourceID
     */
    public void stopTimeRecord(String resourceID) {
        // The elapsed milliseconds become seconds as a float, so 2,500 ms adds 2.5 to the event
        // with that resource ID.
        addLearnTime(resourceID, (System.currentTimeMillis() - time) / 1000f);
        // The clock restarts here, so a second stop without a new start counts only the time since
        // this stop.
        time = System.currentTimeMillis();
    }


    /**
     * Subscription of the 20 ms study-time counter. It is disposed on every pause and replaced on
     * every resume.
     */
    private Disposable timerDisPosable;

    @Override
    protected void onPause() {
        super.onPause();
        // The study counter stops and media pauses on every pause, including temporary ones. The
        // steps below run only when the activity is finishing.
        pauseStudyTimeAdd();
        if (mediaManager != null) {
            mediaManager.pause();
        }
        // Connections, the talk API and media are released first. The last-learn hook, the
        // study-event hand-off and the preview record follow, in that order.
        if (isFinishing()) {
            if (mPresenter != null) {
                mPresenter.removeConnection();
                mPresenter.release();
            }
            TalkOnlineApi.relase();
            if (mediaManager != null) {
                mediaManager.release();
                mediaManager = null;
            }
            if (mPresenter != null) {
                lastlearnTimeSave();
                // Study time is sent in whole seconds through long division, so 61,980 counted
                // milliseconds become 61.
                mPresenter.buildS33EventData(eventDataList, studyStartTime, studyTimeAdd / 1000);
            }

            previewrecord();
        }
    }


    @Override
    protected void onResume() {
        // A new counter starts on every resume. startStudyTimeAdd disposes the old one first, so
        // only one counter runs.
        super.onResume();
        startStudyTimeAdd();
    }

    /**
     * Set when the knowledge-card dialog opens and cleared when it closes with a dismiss type
     * other than 1 or 3. Collect results use it to choose between refreshing the card and
     * refreshing the word list.
     */
    private boolean isOpenKlgCard;//是否是启动了知识点课件的卡片弹窗，

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4321 is the talk screen's request code. On return, the presenter reloads the unread
        // reply count.
        if (requestCode == 4321) {
            if (mPresenter != null) {
                mPresenter.getTutorUnReplyNumAsync();
            }
        } else if (requestCode == 78) {
            //生词本取消收藏之后返回
            if (data != null) {
                // The collection screen returns the codes it uncollected. Each code clears the
                // flag on the first still-collected word with that new code, so ["K1"] with K1
                // collected sets K1's flag to 0.
                ArrayList<String> cancelKlgList = data.getStringArrayListExtra("cancelKlgCode");
                if (cancelKlgList != null && klgCommonBeanList != null) {
                    Log.e("eeee", cancelKlgList.size() + "..." + cancelKlgList.toString());

                    for (String cancelKlgStr : cancelKlgList) {
                        for (KlgCommonBean klgCommonBean : klgCommonBeanList) {
                            if (TextUtils.equals(cancelKlgStr, klgCommonBean.getKlgCode()) && klgCommonBean.getIsCollectWord() == 1) {
                                klgCommonBean.setIsCollectWord(0);
                                // The break stops at the first match for each code, so only one
                                // bean per returned code is cleared.
                                break;
                            }
                        }
                    }
                }
            }
        }
        Log.e("eeee", "requestCode：" + requestCode + "....resultCode:" + resultCode);

    }


    public ArrayList<String> getLookTeachIDList() {
        // Before onCreate the presenter is null, and an empty list is returned instead of null.
        if (mPresenter == null) {
            return new ArrayList<String>();
        }
        return mPresenter.getLookTeachIDList();
    }

    public ArrayList<String> getLookCourseClassIDList() {
        // Same null guard as getLookTeachIDList, for the viewable course class IDs.
        if (mPresenter == null) {
            return new ArrayList<String>();
        }
        return mPresenter.getLookCourseClassIDList();
    }

    public void getWordInfoBean(WordInfoBean wordInfoBean) {
        // Forwards to buildWordsListData, so only the first non-null word info is kept.
        buildWordsListData(wordInfoBean);
    }


    /**
     * 打开生词（知识点）笔记
     *
     * @param klgCommonBean
     */
    public void openNoteToolDialog(KlgCommonBean klgCommonBean) {
        Gson gson = new Gson();
        // A Gson round trip copies every field whose JSON name matches into a KlgNoteBean. Fields
        // with no counterpart keep their defaults.
        KlgNoteBean klgNoteBean = gson.fromJson(gson.toJson(klgCommonBean), KlgNoteBean.class);
        NoteBuildParamsBean buildParamsBean = new NoteBuildParamsBean();
        buildParamsBean.setSysID("930");
        buildParamsBean.setResourceID(getTeachMaterialID());
        buildParamsBean.setResourceName(getTeachMaterialName());
        buildParamsBean.setMaterialID(getCourseWareID());
        buildParamsBean.setMaterialName(getCourseWareName());
        NoteManager.launchNoteNewBuildDialog(getSupportFragmentManager(), buildParamsBean, klgNoteBean);
    }

    /**
     * 跳转字典
     *
     * @param word
     */
    public void gotoDictionaryActivity(String word) {
        DictionaryActivity.launch(this, word);
    }


    /**
     * The "|"-joined codes of all words, in list order, built once by buildWordsListData. The
     * knowledge-card dialog receives them as its code string.
     */
    private String klgIDs;

    public void buildWordsListData(WordInfoBean wordInfoBean) {
        Log.e("eee", "buildWordsListData");

        // Null input leaves the list unset, so a later call with real data can still build it.
        if (wordInfoBean == null) {
            return;
        }
        // Once-only guard. A list built from empty data still blocks every later call.
        if (klgCommonBeanList != null) {
            return;
        }
        klgCommonBeanList = new ArrayList<>();
        StringBuilder builderKlgIDs = new StringBuilder();
        //新生词
        if (wordInfoBean.getSummaryWordsList() != null && wordInfoBean.getSummaryWordsList().size() > 0) {
            // The total and the words are taken only when the summary list is non-empty. Otherwise
            // the list stays empty and klgIDs becomes an empty string.
            this.totalNewWordsCount = wordInfoBean.getWordNum();
            klgCommonBeanList.addAll(buidSummaryWordCommon(wordInfoBean.getSummaryWordsList(), builderKlgIDs));
        }


        this.klgIDs = builderKlgIDs.toString();
    }

    /**
     * 特殊字符串的处理
     *
     * @param sentence
     * @return
     */
    private String buildNewClassicSenString(String sentence) {
        // Null and empty sentences are returned unchanged, so the caller's own empty check still
        // works.
        if (TextUtils.isEmpty(sentence)) {
            return sentence;
        }

        // Upper- and lower-case strong tags become blue font tags, so "I <strong>run</strong>"
        // becomes "I <font color='#0077f0'>run</font>". Mixed case such as "<Strong>" is left as
        // it is.
        sentence = sentence.replaceAll("</STRONG>", "</font>");
        sentence = sentence.replaceAll("<STRONG>", "<font color='#0077f0'>");
        sentence = sentence.replaceAll("</strong>", "</font>");
        sentence = sentence.replaceAll("<strong>", "<font color='#0077f0'>");

        sentence = sentence.trim();
        return sentence;

    }

    /**
     * 总结（新生词）统一处理
     *
     * @param klgDataModels
     */
    private List<KlgCommonBean> buidSummaryWordCommon(List<KlgDataModel> klgDataModels, StringBuilder builder) {
        // Maps each summary entry to a word bean and appends each word's code to builder, in input
        // order. That order is the one matchKlgCommonBeanFromList and the card dialog rely on.
        List<KlgCommonBean> commonBeans = new ArrayList<>();
        // Word numbers start at 1 and follow input order.
        int wordIndex = 1;
        for (KlgDataModel wordBean : klgDataModels) {
            Log.e("eee", klgDataModels.size() + "buidSummaryWordCommon" + wordIndex);
            KlgDataSubModel klgDataSubModel = wordBean.getKlgData();
            KlgCommonBean klgCommonBean = new KlgCommonBean();
            klgCommonBean.setKlgCode(klgDataSubModel.getKlgCode());
            klgCommonBean.setKlgName(klgDataSubModel.getKlgName());
            klgCommonBean.setKlgType(klgDataSubModel.getKlgType());
            klgCommonBean.setIsCollectWord(klgDataSubModel.getIsCollectWord());
            klgCommonBean.setUn_phonetic(klgDataSubModel.getBritishPhonetic());//英音
            klgCommonBean.setUn_voice(klgDataSubModel.getBritishVoice());
            klgCommonBean.setUs_phonetic(klgDataSubModel.getAmericanPhonetic());//美音
            klgCommonBean.setUs_voice(klgDataSubModel.getAmericanVoice());
            klgCommonBean.setOldKlgCode(klgDataSubModel.getKlgOldCode());
            Log.e("eee", klgDataModels.size() + "buidSummaryWordCommon1" + wordIndex);

            // The explanation is filled by the first source that has text: the dialog and list
            // explanations, then the usage text, then a no-meaning placeholder.
            if (!TextUtils.isEmpty(klgDataSubModel.getExplain())) {
                klgCommonBean.setExplain(klgDataSubModel.getExplainInDialog());
                klgCommonBean.setExplanInList(klgDataSubModel.getExplain());

            }

            if (TextUtils.isEmpty(klgCommonBean.getExplain()) && !TextUtils.isEmpty(klgDataSubModel.getUsage())) {
                // The dialog shows usage as plain text with each "|" turned into a line break. The
                // list keeps the raw usage string.
                klgCommonBean.setExplain(Html.fromHtml("" + klgDataSubModel.getUsage()).toString().replace("|", "\n"));
                klgCommonBean.setExplanInList(klgDataSubModel.getUsage() + "");
            }

            // With no explanation at all, the placeholder string is shown and the bean's action
            // button is hidden.
            if (TextUtils.isEmpty(klgCommonBean.getExplain())) {
                klgCommonBean.setExplain(getString(R.string.klg_no_meaning));
                klgCommonBean.setHideBtn(true);
            }

            String engCxAndExplain = klgDataSubModel.getEngCxAndExplain();
            if (!TextUtils.isEmpty(engCxAndExplain)) {
                Log.e("engCxAndExplain", klgDataSubModel.getKlgName() + ":" + engCxAndExplain);
                Gson gson = new Gson();
                // Parsed as a JSON array of WordEngCxAndExplain. An empty string skips parsing and
                // leaves the bean's list unset.
                List<WordEngCxAndExplain> wordEngCxAndExplainList = gson.fromJson(engCxAndExplain, new TypeToken<List<WordEngCxAndExplain>>() {
                }.getType());
                Log.e("engCxAndExplain", klgDataSubModel.getKlgName() + ":" + wordEngCxAndExplainList.size());
                klgCommonBean.setWordEngCxAndExplainList(wordEngCxAndExplainList);
            }

            if (!TextUtils.isEmpty(klgDataSubModel.getSentence())) {
                klgCommonBean.setClassicSen(buildNewClassicSenString(klgDataSubModel.getSentence()));
            }
            if (!TextUtils.isEmpty(klgDataSubModel.getTranslate())) {
                // The translation is reduced from HTML to plain text. The sentence instead keeps
                // its markup, with strong tags recoloured.
                klgCommonBean.setClassicTrain(Html.fromHtml(klgDataSubModel.getTranslate()) + "");
            }
            if (!TextUtils.isEmpty(klgDataSubModel.getSenvoice())) {
                klgCommonBean.setClassicVoice(klgDataSubModel.getSenvoice());
            }
            if (klgDataSubModel.getParaphrase() != null) {
                klgCommonBean.setParaphrase(klgDataSubModel.getParaphrase());
            }
            // The checks run in order, so a word that is both esp and per becomes type 1. Source
            // word types 1 or 2 become 2, and everything else becomes 0.
            if (klgDataSubModel.isEsp()) {
                klgCommonBean.setWordType(1);
            } else if (klgDataSubModel.isPer()) {
                klgCommonBean.setWordType(3);
            } else if (klgDataSubModel.getWordType() == 1 || klgDataSubModel.getWordType() == 2) {
                klgCommonBean.setWordType(2);
            } else {
                klgCommonBean.setWordType(0);
            }
            klgCommonBean.setWordIndex(wordIndex++);

            commonBeans.add(klgCommonBean);

            // The separator is added only after the first code, so the result has no leading "|".
            // A word with no old code gives its new code, as the matcher falls back to it.
            if (commonBeans.size() > 1) {
                builder.append("|");
            }
            String oldKlgCode = klgCommonBean.getOldKlgCode();
            builder.append(TextUtils.isEmpty(oldKlgCode) ? klgCommonBean.getKlgCode() : oldKlgCode);

        }
        return commonBeans;

    }

    public void showNewWordsDialog(String curltureThemeWords, int timeLength) {
        // Shows a toast instead when there are no words, including when the list was never built.
        if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
            DialogManager.getInstance().showToast(this, 1, "暂无生词");

            return;
        }

        int headViewHeigt = 0;
        // Only CourseWareDetailsActivity supplies a head height. Other subclasses subtract 0 from
        // the screen height.
        if (this instanceof CourseWareDetailsActivity) {
            headViewHeigt = ((CourseWareDetailsActivity) this).getHeadHeight();
        }
        View parent = findViewById(R.id.rl_parent);

        int parentHeight = 0;

        // Uses the rl_parent view's current height when that view exists, otherwise the screen
        // height minus the head height.
        if (parent != null) {
            parentHeight = parent.getHeight();
        } else {
            parentHeight = ToolsUtils.getHeightInPx(this) - headViewHeigt;
        }

        WordListConfigBean configBean = new WordListConfigBean();
        configBean.setDialogHeight(parentHeight);
        configBean.setThemeWords(curltureThemeWords);
        // Theme words are taken from the manager only when its sence is 3; sence 5 sets the
        // listening flag.
        configBean.setCurltureThemeWords(MultiMediaManager.sence == 3 ? MultiMediaManager.theme : "");
        configBean.setListening(MultiMediaManager.sence == 5);

        configBean.setTimeLength(0);

        configBean.setTotalWords(timeLength);

        // A zero count from the word info falls back to getTotalNewWords.
        if (totalNewWordsCount == 0) {
            configBean.setTotalNewWords(getTotalNewWords());
        } else {
            configBean.setTotalNewWords(totalNewWordsCount);
        }

        configBean.setEnableDeletCollectWord(false);
        configBean.setHasEspKlg(hasEspKlg());
        // Deleting collected words is always off, and the collection entry is enabled only when
        // the current user type is 2.
        configBean.setEnableOpenCollection(CurrentUser.UserType == 2);//打开收藏
        configBean.setCultureMaterial(MultiMediaManager.sence == 3);
        WordLisrtFragmentDialog.launchWordDialog(getSupportFragmentManager(), klgCommonBeanList, configBean, new OnWordOperateCallBack() {
            @Override
            public void onItemClick(KlgCommonBean klgCommonBean, int position, int operateType) {
                // Type 0 toggles the collect flag, with no fragment tag so the result refreshes
                // the word list. Type 1 opens the knowledge card screen for the word's old code.
                if (operateType == 0) {
                    Log.e("pm", "进行收藏操作");
                    if (klgCommonBean.getIsCollectWord() == 0) {
                        //没有收藏的进行收藏
                        insertCollectWord(klgCommonBean, null);
                    } else {
                        deleteCollectWord(klgCommonBean, null);
                    }
                } else if (operateType == 1) {
                    Log.e("pm", "进入知识点课件");
                    //进入知识点
                    SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
                    int currentUserType = sp.getInt("currentUserType", 2);
                    KlgConfigBean klgConfigBean = new KlgConfigBean();
                    klgConfigBean.setKlgCode(klgCommonBean.getOldKlgCode());
                    klgConfigBean.setKlgName(klgCommonBean.getKlgName());
                    klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);
                    klgConfigBean.setUserName(CurrentUser.UserName);
                    klgConfigBean.setUserID(CurrentUser.UserID);
                    klgConfigBean.setUniqueCode(klgCommonBean.getUniqueCode());
                    // Non-student users open the card with basic training closed.
                    klgConfigBean.setCloseBasicTrain(currentUserType != 2);
                    klgConfigBean.setBasePlateUrl(new AddressOperater(CourseWareDetailsBaseActivity.this).getBaseAddress());
                    KlgManager.gotoKlgCardMainActivity(CourseWareDetailsBaseActivity.this, klgConfigBean);
                }

            }
        });

    }


    /**
     * 根据知识点ID串打开知识点卡片弹窗
     */

    public boolean showKlgContentDialog(String zsdNOS) {
        // Returns false only when there is no word list. Otherwise a dialog opens and true is
        // returned.
        if (klgCommonBeanList == null || klgCommonBeanList.size() == 0) {
            return false;
        }

        // An empty code string opens the card dialog with a null word list.
        if (TextUtils.isEmpty(zsdNOS)) {
            gotoKlgCardDialog(null);
            return true;
        }
        // Each "|"-separated code is matched. Codes with no matching word are skipped, so "A|X"
        // with no word X shows only A.
        String[] zsdCarray = zsdNOS.split("\\|");
        List<KlgCommonBean> wordsList = new ArrayList<>();
        for (String zsdCode : zsdCarray) {
            KlgCommonBean klgCommonBean = matchKlgCommonBeanFromList(zsdCode);
            if (klgCommonBean != null) {
                // User and task data are written onto the shared beans themselves, so the word
                // list sees them as well.
                klgCommonBean.setUserID(CurrentUser.UserID);
                klgCommonBean.setUserName(CurrentUser.UserName);
                klgCommonBean.setUserPhoto(CurrentUser.PhotoPath);
                klgCommonBean.setTaskID(getTeachMaterialID() + getCourseWareID());
                // A code listed twice, such as "A|A", matches the same bean and is added once.
                if (!wordsList.contains(klgCommonBean)) {
                    wordsList.add(klgCommonBean);
                }
            }
        }
        gotoKlgCardDialog(wordsList);
        return true;
    }

    private void gotoKlgCardDialog(List<KlgCommonBean> klgCommonBeanList) {
        // Static fields are set before launch. KlgDbConstant.klg_baseUrl and
        // KlgManager.klgConfigBean are process-wide, so the last dialog opened decides their
        // values.
        KlgDbConstant.klg_baseUrl = HttpConnectionConstants.klgUrl;
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        int currentUserType = sp.getInt("currentUserType", 2);
        // Note and save buttons appear only for user type 2.
        boolean curlturePage = currentUserType == 2;
        KlgCardDialogConfigBean configBean = buildKlgCardDialogConfigBean();
        configBean.setKlgCommonBeanList(klgCommonBeanList);
        configBean.setHasNote(curlturePage);
        configBean.setHasSave(curlturePage);
        configBean.setRetractCard(false);
        configBean.setHasCustomBtn(false);
        // Set before launching, so collect results arriving while the card is open refresh the
        // card instead of the word list.
        isOpenKlgCard = true;
        KlgConfigBean klgConfigBean = new KlgConfigBean();
        klgConfigBean.setKlgCodeStrings("");//klgCodes
        klgConfigBean.setBasePlateUrl(new AddressOperater(this).getBaseAddress());//知识点地址
        klgConfigBean.setUserName(CurrentUser.UserName);//用户信息
        klgConfigBean.setUserID(CurrentUser.UserID);//用户信息
        klgConfigBean.setUserPhoto(CurrentUser.PhotoPath);//用户信息
        klgConfigBean.setTaskID(getTeachMaterialID() + getCourseWareID());
        // Callers reach here only with a non-empty word list, so klgIDs was built with it.
        klgConfigBean.setKlgCodeStrings(klgIDs);//知识点ID串
        KlgManager.klgConfigBean = klgConfigBean;
        KlgCardDialogFragment.launchKlgCardDialogFragment(getSupportFragmentManager(), configBean, new KlgCardDialogManager.KlgCardDismissListener() {
            @Override
            public void onCardDismiss(int dismissType, int position, KlgCommonBean klgCommonBean, String codeFragment) {
                Log.e("aaaa", "dismissType:" + dismissType + ",,,+position:" + position);
                // Type 1 opens a note for the word and type 3 toggles its collect flag, passing
                // the fragment tag so the card refreshes. Any other type counts as the card
                // closing.
                if (dismissType == 1) {
                    //打开笔记
                    openNoteToolDialog(klgCommonBean);
                } else if (dismissType == 3) {
                    //收藏和取消收藏
                    if (klgCommonBean.getIsCollectWord() == 0) {
                        insertCollectWord(klgCommonBean, codeFragment);
                    } else {
                        deleteCollectWord(klgCommonBean, codeFragment);
                    }
                } else {
                    isOpenKlgCard = false;
                    Log.e("eee", "知识点课件弹窗消失了。。。");
                }
            }
        });

    }

    private KlgCardDialogConfigBean buildKlgCardDialogConfigBean() {
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        // When the preferences hold no user type, the in-memory CurrentUser type is used.
        int currentUserType = sp.getInt("currentUserType", CurrentUser.UserType);

        KlgCardDialogConfigBean configBean = new KlgCardDialogConfigBean(currentUserType);
        return configBean;
    }

    /**
     * Returns null for an empty code. Each word is compared by its old code when it has one,
     * otherwise by its new code, the same choice buidSummaryWordCommon makes when building klgIDs.
     */
    private KlgCommonBean matchKlgCommonBeanFromList(String klgCode) {
        if (TextUtils.isEmpty(klgCode)) {
            return null;
        }
        // The first matching word wins. A word with old code "O1" and new code "N1" matches "O1"
        // but not "N1".
        for (KlgCommonBean klg : klgCommonBeanList) {
            if (!TextUtils.isEmpty(klg.getOldKlgCode())) {
                if (TextUtils.equals(klg.getOldKlgCode(), klgCode)) {
                    return klg;
                }
            } else {
                if (TextUtils.equals(klg.getKlgCode(), klgCode)) {
                    return klg;
                }
            }
        }
        return null;
    }


    /**
     * 收藏生词
     */
    protected void insertCollectWord(KlgCommonBean klgCommonBean, String codeFragment) {
        // Sends a collect request for the word's new code and name under this teaching material
        // and course ware. It flips the bean's flag only on a success status.
        String teachMaterialID = getTeachMaterialID();
        String courseWareID = getCourseWareID();

        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);

        String userId = sp.getString("currentUserId", "");
        WordCollectSaveBean wordCollectSaveBean = new WordCollectSaveBean(teachMaterialID, courseWareID, userId, klgCommonBean.getKlgCode(), klgCommonBean.getKlgName());

        Log.e("aaaa", "课件子模块的gsonString:" + new Gson().toJson(wordCollectSaveBean));
        // The loading popup is dismissed in both onNext and onError. If the activity is finishing,
        // both return before dismissing it.
        final BasePopupView alertDialog = LoadDialogHelper.showLoadPopup(this, 0, false);
        // The request is bound to this activity's lifecycle through RxLife, and its result is
        // handled on the schedulers that NetworkTransformer.commonSchedulers sets.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).userCollectWords(wordCollectSaveBean).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.<MultimediaWebApiResponce<WordCollectSaveBean>>as(CourseWareDetailsBaseActivity.this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<WordCollectSaveBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<WordCollectSaveBean> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        Log.e(TAG, "onNext: ");
                        if (CourseWareDetailsBaseActivity.this.isFinishing()) {
                            return;
                        }
                        // Statuses 200 and 201 both count as success. Any other status shows the
                        // failure toast and leaves the flag unchanged.
                        if (multimediaWebApiResponce.getStatus() == 200 || multimediaWebApiResponce.getStatus() == 201) {
                            // The flag changes before the views refresh, so the card or the list
                            // redraws from the updated bean.
                            klgCommonBean.setIsCollectWord(1);
                            DialogManager.getInstance().showToast(CourseWareDetailsBaseActivity.this, 2, getString(R.string.mtm_collect_success));
                            // A fragment tag with the card still open refreshes that card.
                            // Otherwise the word list inside the word dialog is refreshed, if that
                            // dialog is present.
                            if (!TextUtils.isEmpty(codeFragment) && isOpenKlgCard) {
                                KlgCardDialogFragment foundFragment = (KlgCardDialogFragment) getSupportFragmentManager().findFragmentByTag(codeFragment);
                                if (foundFragment != null) {
                                    foundFragment.updateCollectionState(1);
                                }
                            } else {
                                WordLisrtFragmentDialog dialogFragment = (WordLisrtFragmentDialog) getSupportFragmentManager().findFragmentByTag("WordLisrtFragmentDialog");
                                if (dialogFragment != null) {
                                    WordListFragment wordListFragment = (WordListFragment) dialogFragment.getChildFragmentManager().findFragmentByTag("WordListFragment");
                                    Log.e("pm", "生词收藏：" + (wordListFragment == null));
                                    if (wordListFragment != null) {
                                        wordListFragment.upDateAdapterStyle(klgCommonBean, 0);
                                    }
                                }
                            }
                        } else {
                            //收藏失败
                            DialogManager.getInstance().showToast(CourseWareDetailsBaseActivity.this, 0, getString(R.string.mtm_collect_failure));
                        }
                        alertDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (CourseWareDetailsBaseActivity.this.isFinishing()) {
                            return;
                        }
                        Log.e(TAG, "onError: " + e.toString());
                        alertDialog.dismiss();
                        DialogManager.getInstance().showToast(CourseWareDetailsBaseActivity.this, 0, getString(R.string.mtm_collect_failure));

                    }
                });
    }


    /**
     * 取消收藏课件（生词）
     */
    protected void deleteCollectWord(KlgCommonBean klgCommonBean, String codeFragment) {

        // Mirror of insertCollectWord for removing a collected word. Here only status 200 counts
        // as success.
        String teachMaterialID = getTeachMaterialID();
        String courseWareID = getCourseWareID();

        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        String userId = sp.getString("currentUserId", "");
        WordCollectSaveBean wordCollectSaveBean = new WordCollectSaveBean(teachMaterialID, courseWareID, userId, klgCommonBean.getKlgCode(), klgCommonBean.getKlgName());
        Log.e("aaaa", "课件子模块的gsonString:" + new Gson().toJson(wordCollectSaveBean));
        final BasePopupView alertDialog = LoadDialogHelper.showLoadPopup(this, 0, false);
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).deleteCollectWords(wordCollectSaveBean).compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.<MultimediaWebApiResponce<Integer>>as(CourseWareDetailsBaseActivity.this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<Integer>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<Integer> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        Log.e(TAG, "onNext: ");
                        if (CourseWareDetailsBaseActivity.this.isFinishing()) {
                            return;
                        }
                        if (multimediaWebApiResponce.getStatus() == 200) {
                            //取消收藏成功
                            DialogManager.getInstance().showToast(CourseWareDetailsBaseActivity.this, 2, getString(R.string.mtm_cancel_collect_success));
                            // Clearing the flag here also affects the collected filter used by the
                            // next StudyToolPop collect click.
                            klgCommonBean.setIsCollectWord(0);

                            // The refresh target is chosen by the same rule as in
                            // insertCollectWord: the open card when a tag is given, otherwise the
                            // word list.
                            if (!TextUtils.isEmpty(codeFragment) && isOpenKlgCard) {
                                KlgCardDialogFragment foundFragment = (KlgCardDialogFragment) getSupportFragmentManager().findFragmentByTag(codeFragment);
                                if (foundFragment != null) {
                                    foundFragment.updateCollectionState(0);
                                }
                            } else {
                                WordLisrtFragmentDialog dialogFragment = (WordLisrtFragmentDialog) getSupportFragmentManager().findFragmentByTag("WordLisrtFragmentDialog");
                                if (dialogFragment != null) {
                                    WordListFragment wordListFragment = (WordListFragment) dialogFragment.getChildFragmentManager().findFragmentByTag("WordListFragment");
                                    if (wordListFragment != null) {
                                        wordListFragment.upDateAdapterStyle(klgCommonBean, 0);
                                    }
                                }
                            }
                        } else {
                            //取消收藏失败
                            DialogManager.getInstance().showToast(CourseWareDetailsBaseActivity.this, 0, getString(R.string.mtm_cancel_collect_failure));
                        }
                        alertDialog.dismiss();

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        if (CourseWareDetailsBaseActivity.this.isFinishing()) {
                            return;
                        }
                        Log.e(TAG, "onError: " + t.toString());
                        DialogManager.getInstance().showToast(CourseWareDetailsBaseActivity.this, 0, getString(R.string.mtm_cancel_collect_failure));
                        alertDialog.dismiss();
                    }
                });

    }


    /**
     * 预览埋点
     */
    protected void previewrecord() {
        // Sends nothing unless both the record and the presenter exist.
        if (previewRecordBean == null) {
            return;
        }
        if (mPresenter == null) {
            return;
        }
        mPresenter.previewrecord(previewRecordBean);
    }


    /**
     * Wall-clock start of study, set once by setStudyStartTime, and passed with the study events
     * when the activity finishes.
     */
    private long studyStartTime;
    /**
     * Milliseconds counted by the 20 ms ticks while the activity is resumed. Paused time is not
     * counted.
     */
    private long studyTimeAdd;

    public void setStudyStartTime() {
        // Only the first call takes effect, and it zeroes the counter then, so time counted before
        // it is discarded.
        if (studyStartTime != 0) {
            return;
        }
        this.studyStartTime = System.currentTimeMillis();
        this.studyTimeAdd = 0;
    }

    private void startStudyTimeAdd() {
        // The previous counter is disposed first, so repeated resumes never run two counters.
        pauseStudyTimeAdd();
        timerDisPosable = Observable.interval(20, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).as(RxLife.<Long>as(CourseWareDetailsBaseActivity.this)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Each tick adds 20 ms. The total follows delivered ticks, not wall time, so 50
                // ticks count as one second.
                studyTimeAdd += 20;
            }
        });


    }

    private void pauseStudyTimeAdd() {
        // Disposing stops the counter. The disposed reference is kept, and disposing it again is
        // harmless.
        if (timerDisPosable != null) {
            timerDisPosable.dispose();
        }
    }

    public void setShowOutputTask(boolean isShowOutputTask) {
        // Takes effect in the toolbar on the next menu preparation, because onPrepareOptionsMenu
        // reads the flag.
        this.isShowOutputTask = isShowOutputTask;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as delivered when the request is interrupted, is ignored.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first permission's result is checked. A denial opens this app's system settings
        // page.
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            //权限被拒绝，跳转到应用设置页
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            // Any failure to start the settings screen is caught and printed, so a denial never
            // crashes the activity.
            try {
                startActivity(intent);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
