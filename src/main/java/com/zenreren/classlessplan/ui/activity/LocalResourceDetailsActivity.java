/*
 * Opens one teaching resource in a fragment chosen from the resource type in the launching Intent,
 * and reports how long the user studied it once the screen finishes. One of the static launch
 * methods packs the resource, teacher and lesson-plan extras. setUpViewAndData then picks and
 * attaches the fragment, copies the extras into its arguments and creates the presenter that runs
 * the study timer. The timer starts in onResume and pauses in onPause, and when the activity is
 * finishing the elapsed time is packed into a TeachingPlanLearnBean and pushed. The toolbar menu,
 * the download-and-open-externally flow and the reference-list dialog all read the same Intent
 * extras.
 */
package com.zenreren.classlessplan.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mellevia.stu.dialoglib.DialogManager;
import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.mellevia.stu.dialoglib.widget.ProgressLoadDialog;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.manager.ClassPlanManager;
import com.zenreren.classlessplan.model.bean.TeachingPlanLearnBean;
import com.zenreren.classlessplan.presenter.BigDatePushPresenter;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.HighLightTxtResourceFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.HighSubTitleMovieFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.HighSubTitleSoundFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.ImageResourceFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.MovieResourceFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.SoundAndTxtResourceFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.SoundResourceFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.TxtResourceFragment;
import com.zenreren.classlessplan.ui.fragment.localResource.mulitple.MulitpleSoundTxtResourceFragment;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.utils.EncryptUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import zenreren.com.learningbaselib.interfaces.RxAction;
import zenreren.com.learningbaselib.utils.AndroidBug5497Workaround;
import zenreren.com.learningbaselib.utils.MyMimeMap;
import zenreren.com.learningbaselib.utils.RxTimer;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

/**
 * Shows a single resource in the fragment that matches its type and reports the study time when leaving.
 */
public class LocalResourceDetailsActivity extends ClassLessonPlanBaseActivity {

    /**
     * Created in setUpViewAndData after the fragment is attached, so onResume, onPause and
     * bulidLearnData each null-check it before touching the study timer.
     */
    private BigDatePushPresenter mPresenter;

    /**
     * These keys name both the Intent extras written by launch and the Bundle arguments handed to
     * the chosen fragment, so the fragments read the same names.
     */
    public static final String KEY_RESID = "resID";
    public static final String KEY_RESPATH = "resPath";
    public static final String KEY_RESNAME = "resName";
    public static final String KEY_RESTYPE = "resType";
    private String currentResId;

    public static final String KEY_LESSONPLANID = "LessonPlanID";
    public static final String KEY_LESSONPLANName = "LessonPlanName";
    public static final String KEY_TEACHERNANME = "TeacherName";
    public static final String KEY_TEACHERID = "TeacherID";
    public static final String KEY_LESSONPLANEXTDATA = "LessonPlanExtData";


    /**
     * Holds a JSON array of strings; setUpViewAndData parses it to decide whether the reference
     * button is shown.
     */
    public static final String KEY_LESSONPLANEXTREFERENCE = "LessonPlanReferenceStr";


    /**
     * Plain launch with no reference JSON and no extension data, so enterResourceDetails takes the
     * uncompressed branch that switches on resType alone.
     */
    public static void launch(Activity activity, String resName, String resId, String resPath, int resType,
                              String teacherID, String teacherName, String lessonPlanID, String lessonPlanName
    ) {
        Intent intent = new Intent(activity, LocalResourceDetailsActivity.class);
        intent.putExtra(KEY_RESNAME, resName);
        intent.putExtra(KEY_RESID, resId);
        intent.putExtra(KEY_RESPATH, resPath);
        intent.putExtra(KEY_TEACHERID, teacherID);
        intent.putExtra(KEY_TEACHERNANME, teacherName);
        intent.putExtra(KEY_RESTYPE, resType);
        intent.putExtra(KEY_LESSONPLANID, lessonPlanID);
        intent.putExtra(KEY_LESSONPLANName, lessonPlanName);
        // Every launch variant uses request code 503, so the caller's onActivityResult can handle
        // all three the same way.
        activity.startActivityForResult(intent, 503);

    }

    /**
     * Same extras as the plain variant plus the reference JSON, which enables the reference button
     * for resource types other than 4 and 6.
     */
    public static void launch(Activity activity, String referenceStr, String resName, String resId, String resPath, int resType,
                              String teacherID, String teacherName, String lessonPlanID, String lessonPlanName
    ) {
        Intent intent = new Intent(activity, LocalResourceDetailsActivity.class);
        intent.putExtra(KEY_LESSONPLANEXTREFERENCE, referenceStr);

        intent.putExtra(KEY_RESNAME, resName);
        intent.putExtra(KEY_RESID, resId);
        intent.putExtra(KEY_RESPATH, resPath);
        intent.putExtra(KEY_TEACHERID, teacherID);
        intent.putExtra(KEY_TEACHERNANME, teacherName);
        intent.putExtra(KEY_RESTYPE, resType);
        intent.putExtra(KEY_LESSONPLANID, lessonPlanID);
        intent.putExtra(KEY_LESSONPLANName, lessonPlanName);
        activity.startActivityForResult(intent, 503);
    }

    /**
     * Adds lessonPlanExtData; any non-empty value switches enterResourceDetails to the branch that
     * uses the high-subtitle and highlight fragments.
     */
    public static void launch(Activity activity, String resName, String resId, String resPath, int resType,
                              String teacherID, String teacherName,
                              String lessonPlanID, String lessonPlanName, String lessonPlanExtData
    ) {
        Intent intent = new Intent(activity, LocalResourceDetailsActivity.class);
        intent.putExtra(KEY_RESNAME, resName);
        intent.putExtra(KEY_RESID, resId);
        intent.putExtra(KEY_RESPATH, resPath);
        intent.putExtra(KEY_TEACHERID, teacherID);
        intent.putExtra(KEY_TEACHERNANME, teacherName);
        intent.putExtra(KEY_RESTYPE, resType);
        intent.putExtra(KEY_LESSONPLANID, lessonPlanID);
        intent.putExtra(KEY_LESSONPLANName, lessonPlanName);
        intent.putExtra(KEY_LESSONPLANEXTDATA, lessonPlanExtData);
        activity.startActivityForResult(intent, 503);

    }

    /**
     * The fragment attached by enterResourceDetails; back handling and font-size changes are
     * forwarded to it.
     */
    LocalResourceBaseFragment fragment;

    private int size;


    /***
     * Time of the last handled click, used to ignore rapid repeated clicks
     */
    private long time;

    @Override
    protected int getContentViewId() {
        return R.layout.clp_activity_local_resource_details;
    }

    @Override
    protected String getTitleName() {
        // The toolbar title is the resource name passed to launch.
        return getIntent().getStringExtra(KEY_RESNAME);
    }


    @Override
    protected void setUpViewAndData() {
        AndroidBug5497Workaround.assistActivity(findViewById(R.id.frameLayout));

        // Starts the title with a 67dp right padding; onPrepareOptionsMenu later resets it to 10dp
        // or 57dp depending on isShowMenu once a lesson plan ID is present.
        findViewById(R.id.toolbar_title).setPadding(0, 0, ToolsUtils.dip2px(this, 67), 0);
        ViewGroup.LayoutParams layoutParams = findViewById(R.id.toolbar_title).getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        findViewById(R.id.toolbar_title).setLayoutParams(layoutParams);
        // The fragment is attached before the presenter exists, which is why the lifecycle methods
        // guard against a null presenter.
        enterResourceDetails();
        mPresenter = new BigDatePushPresenter(this, this);
        int resType = getIntent().getIntExtra(KEY_RESTYPE, 0);


        // Types 4 and 6 open a movie fragment in either branch of enterResourceDetails, and for
        // them the reference button is never shown.
        if (resType != 4 && resType != 6) {
            String referenceStr = getIntent().getStringExtra(KEY_LESSONPLANEXTREFERENCE);
            if (!TextUtils.isEmpty(referenceStr)) {
                // Parses the reference JSON into a list of strings; the list is stored as the view
                // tag so onClick can build the dialog entries from it without parsing again.
                List<String> referenceStrings = new Gson().fromJson(referenceStr, new TypeToken<List<String>>() {
                }.getType());
                if (referenceStrings != null && referenceStrings.size() > 0) {
                    findViewById(R.id.tv_reference_music).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_reference_music).setOnClickListener(this);
                    findViewById(R.id.tv_reference_music).setTag(referenceStrings);
                }
            }
        }
    }

    /**
     * Read by onPrepareOptionsMenu to size the title padding; set by enterResourceDetails for each
     * type and changed later through showFontSizeChange.
     */
    boolean isShowMenu = false;

    /**
     * Two mappings from resType to fragment: one when no extension data was passed, and one using
     * the subtitle-aware fragments when it was. Each case also sets isShowMenu.
     */
    private void enterResourceDetails() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String compressType = getIntent().getStringExtra(KEY_LESSONPLANEXTDATA);
        if (TextUtils.isEmpty(compressType)) {
            int resType = getIntent().getIntExtra(KEY_RESTYPE, 0);
            switch (resType) {
                case 1:
                    fragment = new TxtResourceFragment();
                    isShowMenu = true;
                    break;
                case 2:
                    fragment = new ImageResourceFragment();
                    isShowMenu = false;
                    break;
                case 3:
                    fragment = new SoundResourceFragment();
                    isShowMenu = false;
                    break;
                case 4:
                    fragment = new MovieResourceFragment();
                    isShowMenu = false;
                    break;
                case 5:
                    String resPath = getIntent().getStringExtra(KEY_RESPATH);
                    // Only a path with exactly two parts separated by a pipe is inspected further;
                    // the extension is taken after the last dot of the whole string, that is, from
                    // the second part. Example: "a.mp3|b.lrc" splits into 2 parts with suffix
                    // "lrc", so the multiple sound-text fragment is used, while "a.mp3|b.txt" or a
                    // path without a pipe gets SoundAndTxtResourceFragment.
                    if (!TextUtils.isEmpty(resPath) && resPath.split("\\|").length == 2) {
                        if (TextUtils.equals("lrc", resPath.substring(resPath.lastIndexOf(".") + 1))
                                || TextUtils.equals("LRC", resPath.substring(resPath.lastIndexOf(".") + 1))) {
                            fragment = new MulitpleSoundTxtResourceFragment();
                        } else {
                            fragment = new SoundAndTxtResourceFragment();
                        }
                    } else {
                        fragment = new SoundAndTxtResourceFragment();
                    }
                    isShowMenu = true;
                    break;
                case 6:
                    fragment = new MovieResourceFragment();
                    isShowMenu = true;
                    break;

                case 9:
                    fragment = new HighLightTxtResourceFragment();
                    isShowMenu = false;
                    break;


                // Any type not listed, including 0 when the extra is absent, falls back to the
                // plain text fragment.
                default:
                    fragment = new TxtResourceFragment();
                    isShowMenu = true;
                    break;
            }
        } else {
            // Extension-data branch: types 3 and 5 share one rule, types 4 and 6 share another,
            // and everything else gets the highlight text fragment.
            int lessonType = getIntent().getIntExtra(KEY_RESTYPE, 0);
            switch (lessonType) {
                case 3:
                case 5:
                    String resPath = getIntent().getStringExtra(KEY_RESPATH);
                    // Same two-part pipe rule as above, but here an "html" or "HTML" second part
                    // selects SoundAndTxtResourceFragment. Example: "a.mp3|b.html" picks it, while
                    // "a.mp3|b.srt" picks HighSubTitleSoundFragment.
                    if (!TextUtils.isEmpty(resPath) && resPath.split("\\|").length == 2) {
                        if (TextUtils.equals("HTML", resPath.substring(resPath.lastIndexOf(".") + 1))
                                || TextUtils.equals("html", resPath.substring(resPath.lastIndexOf(".") + 1))) {
                            fragment = new SoundAndTxtResourceFragment();
                        } else {
                            fragment = new HighSubTitleSoundFragment();
                        }
                    } else {
                        fragment = new HighSubTitleSoundFragment();
                    }
                    isShowMenu = true;
                    break;
                case 4:
                case 6:
                    fragment = new HighSubTitleMovieFragment();
                    isShowMenu = true;
                    break;
                default:
                    fragment = new HighLightTxtResourceFragment();
                    isShowMenu = true;
                    break;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RESNAME, getIntent().getStringExtra(KEY_RESNAME));
        bundle.putString(KEY_RESPATH, getIntent().getStringExtra(KEY_RESPATH));
        bundle.putString(KEY_RESID, getIntent().getStringExtra(KEY_RESID));
        // The reference JSON is copied into the arguments only when present, so fragments see no
        // key at all when it was not passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KEY_LESSONPLANEXTREFERENCE)))
            bundle.putString(KEY_LESSONPLANEXTREFERENCE, getIntent().getStringExtra(KEY_LESSONPLANEXTREFERENCE));

        bundle.putString(KEY_LESSONPLANEXTDATA, compressType);
        fragment.setArguments(bundle);
        // Replaces whatever is in the container and tags the fragment "01";
        // commitAllowingStateLoss lets the commit go through even if the state has already been
        // saved.
        transaction.replace(R.id.frameLayout, fragment, "01");
        transaction.commitAllowingStateLoss();
        // Forces onPrepareOptionsMenu to run again so the menu and title padding follow the
        // isShowMenu value just chosen.
        invalidateOptionsMenu();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The timer is resumed on every return to the foreground and paused in onPause, so the
        // pushed study time only covers foreground periods.
        if (mPresenter != null)
            mPresenter.startStudyTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mPresenter != null)
            mPresenter.pauseStudyTimer();
        // The study record is built only on the pause that ends the activity; ordinary pauses just
        // stop the timer. The static reference list is cleared and the dialog manager released at
        // the same point.
        if (isFinishing()) {
            bulidLearnData();
            ClassPlanManager.referenceList = null;
            DialogManager.getInstance().release();
        }
    }

    private String impKlgCode = "";

    /**
     * Builds one learn record from the stored user settings, the Intent extras and the static
     * ClassPlanManager fields, pushes it and then destroys the timer, so the time must be read
     * before destroyStudyTimer runs.
     */
    private void bulidLearnData() {
        if (mPresenter == null)
            return;
        // Values missing from these preferences become empty strings in the record.
        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);

        List<TeachingPlanLearnBean> beanList = new ArrayList<>();
        TeachingPlanLearnBean bean = new TeachingPlanLearnBean();
        bean.setUserID(sp.getString("currentUserId", ""));
        bean.setSubjectID(sp.getString("subjectId", ""));
        bean.setTerm(sp.getString("currentUserTerm", ""));
        bean.setTeacherID(getIntent().getStringExtra(KEY_TEACHERID));
        bean.setLessonPlanID(getIntent().getStringExtra(KEY_LESSONPLANID));
        bean.setResID(getIntent().getStringExtra(KEY_RESID));
        bean.setLearnedTime(mPresenter.getStudyTime());
        bean.setRemark("");
        bean.setSubCoursewareID("");
        bean.setModuleID("");
        bean.setToken("" + CurrentUser.Token);
        bean.setSubResID("");
        // Holds every knowledge code collected through addSubLearnKnowledge, joined with pipes, or
        // an empty string if none was added.
        bean.setImporKnCode(impKlgCode);
        // The integer type is sent as text, for example type 5 becomes "5"; a missing extra
        // becomes "0".
        bean.setResType("" + getIntent().getIntExtra(KEY_RESTYPE, 0));
        bean.setResName(getIntent().getStringExtra(KEY_RESNAME));
        bean.setPreparingTarget(ClassPlanManager.preparingTarget);
        bean.setLessonPlanAssignmentName(sp.getString("bigdata_lessonPlanAssignmentName", ""));
        bean.setStudyCode(ClassPlanManager.studyCode);
        beanList.add(bean);
        mPresenter.pushLearnTypeDate(beanList);
        mPresenter.destroyStudyTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Result code 4002 is set before going back, so the caller receives it for request
                // 503 even when the fragment then consumes the back press.
                setResult(4002);
                onBackPressed();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        // When the fragment's enableBack returns true it has handled the press itself and the
        // activity stays open.
        if (fragment != null && fragment.enableBack()) {
            return;
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clp_menu_font_size, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Without a lesson plan ID only the download icon is offered, and only when
        // ClassPlanManager.hasDownLoad is set; the talk and more icons are hidden.
        if (TextUtils.isEmpty(getIntent().getStringExtra(KEY_LESSONPLANID))) {
            menu.findItem(R.id.menu_font_size).setVisible(ClassPlanManager.hasDownLoad);
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_download).setOnClickListener(this);
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_download).setVisibility(!ClassPlanManager.hasDownLoad ? View.GONE : View.VISIBLE);
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(View.GONE);
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more).setVisibility(View.GONE);
            return super.onPrepareOptionsMenu(menu);
        }
        Log.e("aaaaaaaaaaaaa", "onPrepareOptionsMenu");
        // With a lesson plan ID the title's right padding becomes 10dp when the menu is shown and
        // 57dp otherwise.
        findViewById(R.id.toolbar_title).setPadding(0, 0, ToolsUtils.dip2px(this, isShowMenu ? 10 : 57), 0);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setOnClickListener(this);
        menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more).setOnClickListener(this);

        SharedPreferences sp = getSharedPreferences("zenreren_freeStudy_sp", MODE_PRIVATE);
        // A user type of 2, or no stored type at all since 2 is the default, takes the teacher
        // layout, where the more icon is used instead of the talk icon.
        boolean isTeacher = sp.getInt("currentUserType", 2) == 2;

        if (isTeacher) {
            talkView = menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more);
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online).setVisibility(View.GONE);
        } else {
            menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_more).setVisibility(View.GONE);
            talkView = menu.findItem(R.id.menu_font_size).getActionView().findViewById(R.id.img_talk_online);
        }

        talkView.setVisibility(View.VISIBLE);
        // After the first pass isPrepared is set, so later menu invalidations from
        // enterResourceDetails or showFontSizeChange skip the unread-data request.
        if (!isPrepared) {
            String planID = getIntent().getStringExtra(KEY_LESSONPLANID);
            getUnReadData(this, planID, talkView);
        }
        isPrepared = true;
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Only the single-size callback is forwarded, giving the fragment both the old and the new
     * size; the all-sizes callback does nothing here.
     */
    private void showFontSizeChangeAlertDialog() {
        FontSizeChangeUtils.showFontSizeChangeAlertDialog(this, new FontSizeChangeUtils.FontSizeChangeCallBack() {
            @Override
            public void upDateFontSize(int fontType, int lastSize, int newFontSize) {
                if (fragment != null) {
                    fragment.upDateFontSize(lastSize, newFontSize);
                }
            }

            @Override
            public void upDateAllFontSize(int fontType, int progress, int fontSize) {
            }
        });
    }


    /**
     * Changing the flag alone has no visible effect; invalidateOptionsMenu makes
     * onPrepareOptionsMenu recompute the padding.
     */
    public void showFontSizeChange(boolean isShow) {
        isShowMenu = isShow;
        invalidateOptionsMenu();
    }

    /**
     * Codes are appended in call order and never deduplicated. Example: adding "K1" then "K2" then
     * "K1" gives "K1|K2|K1".
     */
    public void addSubLearnKnowledge(String impKnowledgeCode) {
        if (TextUtils.isEmpty(this.impKlgCode)) {
            this.impKlgCode = impKnowledgeCode;
        } else {
            this.impKlgCode = this.impKlgCode + "|" + impKnowledgeCode;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks within 500ms of the last accepted click are dropped, and the timestamp only moves
        // on accepted clicks. Example: clicks at 1000ms and 1300ms leave only the first handled,
        // and one at 1600ms is handled since 600ms have passed.
        if (System.currentTimeMillis() - time < 500) return;
        time = System.currentTimeMillis();
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.img_download) {
            downFile();

        } else if (id == R.id.tv_reference_music) {
            // The tag is the list set in setUpViewAndData; that is the only place this view gets
            // its listener, so the tag is set whenever this branch runs.
            List<String> referenceStrings = (List<String>) v.getTag();
            List<ReferenceBean> referenceBeans = new ArrayList<>();
            for (String reference : referenceStrings) {
                ReferenceBean referenceBean = new ReferenceBean();
                referenceBean.setContent(reference);
                referenceBeans.add(referenceBean);
            }
            ResourceOriginDialog.showResourceRefrenceDialog(this, referenceBeans);
        }
    }


    /**
     * The cached copy is named from the MD5 of the resource name plus ID, with the extension taken
     * from the path. An existing copy is opened at once; otherwise the file is downloaded under
     * the plain name and renamed to the MD5 name.
     */
    private void downFile() {
        String resPaths = getIntent().getStringExtra(KEY_RESPATH);
        String savePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationInfo().packageName + "/files/" + "res";
        String resName = getIntent().getStringExtra(KEY_RESNAME);
        String resID = getIntent().getStringExtra(KEY_RESID);
        // The extension is everything after the last dot in the path. Example: ".../a.pdf" gives
        // "pdf", so the cache name is the MD5 of name plus ID followed by ".pdf".
        String fileName = EncryptUtil.MD5(resName + resID) + "." + resPaths.substring(resPaths.lastIndexOf(".") + 1);
        File md5File = new File(savePath, fileName);
        if (md5File.exists()) {
            Log.e("vvvv", "md5File 存在:" + md5File.getPath());
            loadThridApp(md5File, resPaths.substring(resPaths.lastIndexOf(".") + 1));
        } else {
            Log.e("vvvv", "md5File 不存在");
            DialogManager.getInstance().showProgressDialog(this, "下载中...", false, new ProgressLoadDialog.IDismissCallBack() {
                @Override
                public void onDimiss() {

                }
            });
            String tempName = resName + "." + resPaths.substring(resPaths.lastIndexOf(".") + 1);
            HttpDownManager.getInstance().downloadFile(resPaths, savePath, tempName,
                    new FileDownLoadObserver<File>() {
                        @Override
                        public void onDownLoadSuccess(File file) {
                            // The downloaded file's name is split into directory, name without
                            // extension and extension with its dot. When the name matches
                            // tempName, the MD5 of name plus ID equals the name checked before
                            // downloading, so the next call finds the file.
                            String path = file.getPath().substring(0, file.getPath().lastIndexOf("/"));
                            String fName = file.getPath().substring(file.getPath().lastIndexOf("/") + 1, file.getPath().lastIndexOf("."));
                            String suff = file.getPath().substring(file.getPath().lastIndexOf("."));
                            String md5Path = path + "/" + EncryptUtil.MD5(fName + resID) + suff;
                            File saveFile = new File(md5Path);
                            boolean renamed = file.renameTo(saveFile);
                            Log.e("eeee", "b:" + renamed);

                            // Here the format passed on keeps its leading dot, unlike the
                            // cached-file path; loadThridApp only logs it.
                            loadThridApp(saveFile, suff);
                            DialogManager.getInstance().release();
                        }

                        @Override
                        public void onDownLoadFail(Throwable throwable) {
                            DialogManager.getInstance().release();
                        }

                        @Override
                        public void onProgress(final long progress, final long total) {
                            // Progress is turned into a whole percentage with integer division.
                            // Example: 512 of 2048 bytes gives 25.
                            Log.e("aaaa", "文件下载进度：" + 100 * progress / total);
                            new RxTimer().timer(1, new RxAction() {
                                @Override
                                public void action(long number) {
                                    // The progress update is dropped if the activity has started
                                    // finishing before the timer fires.
                                    if (isFinishing()) return;
                                    DialogManager.getInstance().upDataProgress((int) (100 * progress / total));
                                }
                            }, LocalResourceDetailsActivity.this);
                        }
                    }, this);
        }
    }

    /**
     * Builds an ACTION_VIEW intent for the local file so another installed app can open it. If no
     * app handles the type, the error is logged and nothing else happens.
     */
    private void loadThridApp(File md5File, String forMat) {
        Log.e("loadThridApp", "format:" + forMat);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri path;
        if (Build.VERSION.SDK_INT > 23) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addCategory("android.intent.category.DEFAULT");
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            path = Uri.fromFile(md5File);
        } else {
            path = Uri.fromFile(md5File);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(path, getMimeTypeFromFile(md5File));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("loadThridApp", "no app to open format:" + forMat, e);
        }
    }

    /**
     * Looks up the MIME type from the file's extension, dot included and lower-cased in the
     * default locale. Example: "REPORT.PDF" is looked up as ".pdf".
     */
    private static String getMimeTypeFromFile(File file) {
        String fileName = file.getName();
        int index = fileName.lastIndexOf(".");
        // An index of 0 means the name starts with its only dot, such as ".pdf", so such names and
        // names with no dot fall through to the wildcard type.
        if (index > 0) {
            String suffix = fileName.substring(index).toLowerCase(Locale.getDefault());
            HashMap<String, String> mimeMap = MyMimeMap.getMimeMap();
            if (!TextUtils.isEmpty(suffix) && mimeMap.keySet().contains(suffix)) {
                return mimeMap.get(suffix);
            }
        }
        return "*/*";
    }
}
