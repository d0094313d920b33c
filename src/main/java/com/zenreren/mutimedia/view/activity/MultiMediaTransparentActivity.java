/*
 * Opens a teaching-material screen from a single "Data" string and then gets out of the way: a
 * caller starts it with launch, and the presenter's success callback makes requestRec parse the
 * extra. A string of five or more comma fields is read by position; anything shorter is read as
 * '&'-joined key=value pairs. Depending on the material type and whether a lesson id is present,
 * it fetches an AI book catalog, a traditional book's chapters, or the user's AI or traditional
 * book list, finds the matching entry, and starts the next screen with a fade. The request methods
 * share the disposable field and the "zenreren_freeStudy_sp" preferences file, and any result
 * delivered back to this activity finishes it.
 */
package com.zenreren.mutimedia.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.R;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.helper.LearnIngPareUtils;
import com.zenreren.mutimedia.manager.MultiMediaManager;
import com.zenreren.mutimedia.manager.TeachMaterialManager;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterial;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.TraditionalMaterialBean;
import com.zenreren.mutimedia.presenters.TransparentPresenter;
import com.zenreren.publiclib.constants.HttpConnectionConstants;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BaseIView;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.manager.AppStatusManager;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Implements BaseIView so the TransparentPresenter can report back through loadingSuccess and
 * loadingFailure; the network requests after that run directly in this class, not through the
 * presenter.
 */
public class MultiMediaTransparentActivity extends BaseActivity implements BaseIView {

    //请求基础数据
    private TransparentPresenter basePresenter;
    /**
     * Reassigned by every request method, including the single retry issued from inside a
     * callback, so earlier subscriptions are no longer referenced here once a new one starts.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app status is set before the base onCreate runs.
        AppStatusManager.getInstance().setAppStatus(0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_activity_transparent;
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    @Override
    protected void setUpViewAndData() {
        // Progress is shown before the presenter exists. This activity is passed twice, as the
        // context and as the view that receives loadingSuccess or loadingFailure, with the base
        // address read through AddressOperater and null as the last argument.
        showLoadingProgress();
        AddressOperater addressOperater = new AddressOperater(this);
        basePresenter = new TransparentPresenter(this, this,
                addressOperater.getBaseAddress(), null);
    }

    @Override
    public void showLoadingPg() {

    }

    @Override
    protected void setStatusBarColor(Activity activity) {
        // Lets the content draw under a transparent status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // must be set for setStatusBarColor to take effect, and the two layout flags extend the
        // decor view behind the bar.
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result, whatever its request or result code, closes this transparent screen, so the
        // caller that used launch gets its own onActivityResult with request code 66.
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("eeee", "onActivityResult 透明界面" + data);
        finish();
    }

    @Override
    public void loadingSuccess(Object o, BasePresenter.LoadStatus status) {
        // The loaded object and status are ignored; success only means the Data extra can now be
        // parsed and acted on.
        requestRec();
    }

    @Override
    public void loadingFailure(int status) {
        // The presenter's status is passed straight to the failure page.
        postDimissEvent(0);
        showFailureLoad(status);
    }

    private void postDimissEvent(int status) {
    }

    /**
     * Called only from loadingSuccess. It chooses one of four requests from the Data extra, which
     * must be present, because split is called on it directly.
     */
    private void requestRec() {
        postDimissEvent(1);

        String data = getIntent().getStringExtra("Data");
        // The limit of -1 keeps trailing empty fields, so "0,12,Math,,2" still gives five fields
        // with an empty lesson id in s[3].
        String[] s = data.split(",", -1);
        Log.e("eee", s.length + "");
        // The positional format needs at least five fields; any extra fields are read later by
        // startAICourseWareDetails to decide big-class mode.
        if (s.length >= 5) {
            //参数格式：教材类型,教材id,教材名称,课次id,...
            String teachMaterialType = s[0];
            String tearchMaterialID = s[1];//老师发送的教材id
            String tearchMaterialLibraryName = s[2];//老师发送的教材名称
            String courseWareID = s[3];//课次id
            // s[4] is used only on the traditional path, where it is passed to getBookChapter as
            // the text name.
            String clicModeleType = s[4];

            // Only "0" selects AI material; any other value, including an empty field, is treated
            // as traditional.
            if (TextUtils.equals("0", teachMaterialType)) {//ai
                Log.e("eeee", "AI教材");
                // With no lesson id, the book is looked up in the user's AI book list, with one
                // retry. With a lesson id, the book catalog is fetched and the lesson is matched
                // inside it.
                if (TextUtils.isEmpty(courseWareID)) {
                    //点击ai教材
                    requestAITeachMateriaDetails(tearchMaterialLibraryName, tearchMaterialID, true);
                } else {//课次id不为空的情况
                    requestInfo(tearchMaterialID, courseWareID);
                }
            } else {//传统
                Log.e("eeee", "传统教材");
                if (TextUtils.isEmpty(courseWareID)) {//点击传统教材
                    requestTraditionalTeachMateriaDetails(tearchMaterialLibraryName, tearchMaterialID, true);
                } else {// 课次id不为空的情况
                    getBookChapter(tearchMaterialID, tearchMaterialLibraryName, courseWareID, clicModeleType);
                }
            }
        } else {//普通点击教材
            Log.e("qweq", "data:" + data);
            // An empty or comma-free string still splits into at least one part. Only a string
            // made of nothing but '&' characters, such as "&&", gives zero parts and leads to the
            // failure page.
            String[] split = data.split("&");
            if (split.length != 0) {
                String tearchMaterialID = "";
                String tearchMaterialLibraryName = "";
                String isTestOrNot = "0";
                for (String dataStr : split) {
                    // Matching uses contains, and the value is the text between the first and
                    // second '=', so "taskID=12" gives "12". If a key appears in several parts,
                    // the last matching part wins.
                    if (dataStr.contains("taskID")) {
                        tearchMaterialID = dataStr.split("=", -1)[1];
                    }
                    if (dataStr.contains("taskName")) {
                        tearchMaterialLibraryName = dataStr.split("=", -1)[1];
                    }
                    // resType defaults to "0", so a string without it takes the AI path.
                    if (dataStr.contains("resType")) {
                        isTestOrNot = dataStr.split("=", -1)[1];
                    }
                }
                // This format carries no lesson id, so only a book-list lookup is started, with
                // the retry flag set.
                if (TextUtils.equals("0", isTestOrNot)) {//ai教材
                    Log.e("eeee", "AI教材");
                    String cousecourdID = "";
                    if (TextUtils.isEmpty(cousecourdID)) {
                        //点击ai教材
                        requestAITeachMateriaDetails(tearchMaterialLibraryName, tearchMaterialID, true);
                    } else {//课次id不为空的情况
                        requestInfo(tearchMaterialID, cousecourdID);
                    }
                } else {//传统教材
                    Log.e("eeee", "传统教材");
                    String cousecourdID = "";
                    if (TextUtils.isEmpty(cousecourdID)) {//点击传统教材
                        requestTraditionalTeachMateriaDetails(tearchMaterialLibraryName, tearchMaterialID, true);
                    } else {// 课次id不为空的情况
                        getBookChapter(tearchMaterialID, tearchMaterialLibraryName, cousecourdID, "");
                    }
                }
            } else {
                //显示加载失败的页面
                showFailureLoad(0);
            }
        }
    }

    /**
     * Starts the screen for a result with request code 66 and passes the data string unchanged as
     * the "Data" extra. The fade is set right after the start call so that the transparent screen
     * fades in over the caller.
     */
    public static void launch(Activity context, String data) {
        Intent intent = new Intent(context, MultiMediaTransparentActivity.class);
        intent.putExtra("Data", data);
        context.startActivityForResult(intent, 66);
        Log.e("eeee", "onActivityResult 透明界面" + data);
        context.overridePendingTransition(android.R.anim.fade_in
                , android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the subscription last stored in disposable is released here: the one from
        // requestInfo, getBookChapter or the latest book-list request.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // The presenter exists only after setUpViewAndData has run. When it does, its lock point
        // is freed and its connection removed on every destroy.
        if (basePresenter != null) {
            basePresenter.freeLockPoint();
            basePresenter.removeConnection();
        }
    }

    /**
     * 点击AI课次拉去课次列表的信息
     */
    public void requestInfo(String BookId, String courewareID) {
        // Fetches the AI book catalog for BookId with the user token. This is one of two requests
        // that also pass through TokenExpiredHandler. Status 200 or 201 with data stores class and
        // course values, then opens the lesson. Other statuses or missing data show failure 0, and
        // errors show failure 1.
        Log.e("aaaa", "课时列表获取数据。。。");
        // The preferences object is obtained before the request, and the callback writes to it
        // once the response arrives.
        SharedPreferences sp = getSharedPreferences(
                "zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        disposable = Network
                .getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getAiBookCatalog(BookId, CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialDetails>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TeachMaterialDetails> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        Log.e("aaa", "onNext");
                        if (multimediaWebApiResponce.getStatus() == 201 ||
                                multimediaWebApiResponce.getStatus() == 200) {
                            if (multimediaWebApiResponce.getData() != null) {
                                String courseClassID = "";
                                SharedPreferences.Editor edit = sp.edit();
                                //接口返回的小班id和所有班级列表进行匹配，只保留匹配到的班级id
                                String allClassString = sp.getString("sp_all_course_class_ids", "");
                                Log.e("eee", "所有班级：" + allClassString);
                                String needPushClassID = "";
                                if (!TextUtils.isEmpty(allClassString)) {//所有班级不为空的情况下
                                    // The pipe is escaped because split takes a regular
                                    // expression, in which a bare '|' means alternation and would
                                    // split between every character.
                                    String[] allClassStringSplit = allClassString.split("\\|");
                                    for (String class_str : allClassStringSplit) {
                                        // Matching is by exact id among the comma-separated
                                        // returned ids, skipping empty stored segments. The
                                        // first stored class wins: stored "A|B|C" with returned
                                        // "B,C" gives "B".
                                        if (!TextUtils.isEmpty(class_str) && Arrays.asList(multimediaWebApiResponce.getData().getCourseClassIds().split(",")).contains(class_str)) {
                                            needPushClassID = class_str;
                                            Log.e("eeee", "R02_V04事件 需要推送的班级:" + needPushClassID);
                                            break;
                                        }
                                    }
                                }
                                // When this flag is off, both class-id keys are written as empty
                                // strings. When it is on, the matched class and the full returned
                                // list are stored, for example "B" and "B,C".
                                boolean isPushBigData = sp.getBoolean("sp_multimedia_tool_push_bigDate_classId", false);
                                //保存差异化的班级id
                                edit.putString("sp_course_class_id_in_r02v04_event", isPushBigData ? needPushClassID : "");

                                edit.putString("sp_course_class_id",
                                        isPushBigData ? multimediaWebApiResponce.getData().getCourseClassIds() : courseClassID);

                                edit.putString("sp_course_no", multimediaWebApiResponce.getData().getCourseNos());
                                // The page id is derived from the response's learning data through
                                // LearnIngPareUtils, not taken from the Data string.
                                edit.putString("sp_course_ware_htestID", LearnIngPareUtils.getLearnPageID(multimediaWebApiResponce.getData().getLearningPare()));

                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so the stored values are visible before
                                // the next screen starts.
                                edit.apply();
                                // The lesson id from the Data string goes in as the second
                                // argument and is compared with each row's material id.
                                startAICourseWareDetails(multimediaWebApiResponce.getData(), courewareID);
                            } else {
                                showFailureLoad(0);
                            }
                        } else {
                            showFailureLoad(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                        // Status 1 marks a request error, while 0 is used for an unusable
                        // response.
                        showFailureLoad(1);
                    }
                });
    }

    private void startAICourseWareDetails(TeachMaterialDetails responce, String bookId) {
        // Counts the rows before the match, so a match in the third row passes 2 as the task
        // index.
        int taskIndex = 0;
        String materialID = "";
        for (MaterialCourse materialCourse : responce.getTeachMaterialRowDatas()) {
            if (TextUtils.equals(materialCourse.getMaterialID(), bookId)) {
                materialID = materialCourse.getMaterialID();
                StringBuilder breadcrumbsBuilder = new StringBuilder();
                // The breadcrumb is the library label twice, then the library name and the
                // material name, joined by hyphens.
                breadcrumbsBuilder.append("我的AI教材库")
                        .append("-")
                        .append("我的AI教材库")
                        .append("-")
                        .append(responce.getTeachMaterialLibraryName())
                        .append("-")
                        .append(materialCourse.getMaterialName());
                int matrialType = materialCourse.getMaterialType();
                TeachMaterial listBean = new TeachMaterial();
                listBean.setTeachMaterialLibraryName(responce.getTeachMaterialLibraryName());
                listBean.setTeachMaterialID(responce.getTeachMaterialID());
                Log.e("eeee", "教材名称：" + responce.getTeachMaterialLibraryName());

                //听课模式判断 是否为大班
                String data = getIntent().getStringExtra("Data");
                boolean isBigClassMode = false;//1为大班

                if (!TextUtils.isEmpty(data)) {
                    String[] s = data.split(",");
                    // Big-class mode needs at least seven fields and "1" in the second-to-last
                    // one. "0,12,Math,34,2,x,1,y" has eight fields, so s[6] is "1" and mode 1 is
                    // passed on.
                    if (s.length >= 7) {
                        String pushModeKey = s[s.length - 2];
                        Log.e("eee", "moduleID:"+pushModeKey);
                        if (TextUtils.equals("1", pushModeKey)) {
                            isBigClassMode = true;
                        }
                    }
                }


                // Static fields on the manager classes are set from this response before the
                // launch, so they hold the values from the last matched course.
                TeachMaterialManager.isForbidAddStudyTime = false;
                MultiMediaManager.sence=responce.getScene();
                MultiMediaManager.speedRate=responce.getSpeedRate();
                MultiMediaManager.theme=materialCourse.getSecTopicName();
                MultiMediaManager.coursewareFormat=materialCourse.getCoursewareFormat();
                // The final argument is 1 for big-class mode and 0 otherwise. The library name and
                // id are carried in a new TeachMaterial built here.
                CourseWareDetailsActivity.launch(this, listBean,
                        materialID, materialCourse.getMaterialName(),
                        breadcrumbsBuilder.toString(), materialCourse.getClassNo(),
                        matrialType, taskIndex, isBigClassMode ? 1 : 0);

                postDimissEvent(1);
                this.overridePendingTransition(android.R.anim.fade_in
                        , android.R.anim.fade_out);
                // Stops at the first matching row, so a duplicate material id later in the list is
                // never used.
                return;
            }
            taskIndex++;
        }
        // If no course matches, nothing is launched and the failure page is shown.
        postDimissEvent(0);
        showFailureLoad(0);
    }

    public void getBookChapter(String teacherMateralId, String teacherMaterailName, String textID, String textName) {
        // Fetches a traditional book's chapters by material id. Unlike requestInfo, it does not
        // pass through TokenExpiredHandler and sends no token.
        SharedPreferences sp = getSharedPreferences(
                "zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        disposable = Network
                .getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getBookChapter(teacherMateralId)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TraditionalBookBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TraditionalBookBean> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);
                        Log.e("aaa", "onNext");
                        // Only 200 or 201 continues; any other status shows failure 0, and a
                        // request error shows failure 1.
                        if (multimediaWebApiResponce.getStatus() == 200
                                || multimediaWebApiResponce.getStatus() == 201) {
                            if (multimediaWebApiResponce.getData() != null) {
                                // On a successful response with data, the class ids and course
                                // number are cleared. The page-id key is set to the user's study
                                // level instead of a value from the response.
                                SharedPreferences.Editor edit = sp.edit();
                                edit.putString("sp_course_class_id", "");
                                edit.putString("sp_course_class_id_in_r02v04_event", "");

                                edit.putString("sp_course_no", "");
                                edit.putString("sp_course_ware_htestID", CurrentUser.StudyLevel);
                                edit.apply();
                            }
                            // Runs for any success status, even when the data is null and the
                            // preferences were left untouched.
                            startTraditionalCoursewareDetails(multimediaWebApiResponce.getData(), textID, textName);
                        } else {
                            showFailureLoad(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                        showFailureLoad(1);
                    }
                });
    }

    private void startTraditionalCoursewareDetails(TraditionalBookBean responce, String textID, String textName) {
        postDimissEvent(0);
    }

    private void requestAITeachMateriaDetails(String BookName, String BookID, boolean isRequestAgian) {
        // Looks up the user's AI books, filtered by name unless the name is empty. The first call
        // passes true, and an empty list, a bad status, no match or an error each trigger one
        // repeat with false. The repeat then shows the empty page, failure 0 or failure 1, so at
        // most two requests are made.
        disposable = Network
                .getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getUserAiBooksData(CurrentUser.Token, TextUtils.isEmpty(BookName) ? null : BookName, null, false)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<List<TeachMaterial>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<TeachMaterial>> responce) {
                        super.onNext(responce);
                        if ((responce.getStatus() == 200 || responce.getStatus() == 201)) {
                            // A null list and an empty list are handled the same way.
                            if (responce.getData() == null || responce.getData().size() <= 0) {
                                if (isRequestAgian) {
                                    requestAITeachMateriaDetails(BookName, BookID, false);
                                } else {
                                    showEmpty();
                                }
                            } else {
                                for (TeachMaterial materialInfoBean : responce.getData()) {
                                    // Matches on material id using TextUtils.equals, which is
                                    // null-safe, so an empty BookID from a missing taskID simply
                                    // finds nothing.
                                    if (TextUtils.equals(BookID, materialInfoBean.getTeachMaterialID())) {
                                        StringBuilder breadcrumbsBuilder = new StringBuilder();
                                        breadcrumbsBuilder.append("AI教材学习")
                                                .append("-")
                                                .append(materialInfoBean.getTeachMaterialLibraryName());

                                        //0ai教材1传统
                                        int matrialType = materialInfoBean.getTraditionOrAITeachMaterial();
                                        //ai
                                        if (matrialType == 0) {
                                            CourseWareListActivity.launch(MultiMediaTransparentActivity.this
                                                    , breadcrumbsBuilder.toString(), materialInfoBean);
                                        } else {

                                            TraditionalBookListActivity.launch(MultiMediaTransparentActivity.this
                                                    , materialInfoBean.getTeachMaterialID(), materialInfoBean.getTeachMaterialLibraryName()
                                                    , materialInfoBean.getCoverImagePath(), materialInfoBean.getUintNum(), materialInfoBean.getFasciculeinfo()
                                                    , breadcrumbsBuilder.toString()
                                                    , materialInfoBean.getTraMaterialType());
                                        }
                                        // The fade follows whichever screen was launched, and
                                        // return keeps the no-match fallback from running.
                                        MultiMediaTransparentActivity.this.overridePendingTransition(android.R.anim.fade_in
                                                , android.R.anim.fade_out);
                                        return;
                                    }
                                }
                                //已经找到最后一个都没有找到这个教材
                                if (isRequestAgian) {
                                    requestAITeachMateriaDetails(BookName, BookID, false);
                                } else {
                                    showFailureLoad(0);
                                }
                            }
                        } else {
                            if (isRequestAgian) {
                                requestAITeachMateriaDetails(BookName, BookID, false);
                            } else {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRequestAgian) {
                            requestAITeachMateriaDetails(BookName, BookID, false);
                        } else {
                            showFailureLoad(1);
                        }
                    }
                });
    }

    private void requestTraditionalTeachMateriaDetails(String BookName, String BookID, boolean isRequestAgian) {

        // Same one-retry scheme as the AI lookup, but over the user's traditional books.
        disposable = Network
                .getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getUserTraditionalBooksData(CurrentUser.Token, TextUtils.isEmpty(BookName) ? null : BookName)
                .compose(NetworkTransformer.commonSchedulers())
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<List<TraditionalMaterialBean>>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<List<TraditionalMaterialBean>> responce) {
                        super.onNext(responce);
                        if ((responce.getStatus() == 200 || responce.getStatus() == 201)) {
                            if (responce.getData() == null || responce.getData().size() <= 0) {
                                if (isRequestAgian) {
                                    requestTraditionalTeachMateriaDetails(BookName, BookID, false);
                                } else {
                                    showEmpty();
                                }
                            } else {
                                for (TraditionalMaterialBean materialInfoBean : responce.getData()) {
                                    // Matches on the numeric book map id turned into text, so a
                                    // map id of 57 matches a BookID of "57". The launch itself
                                    // uses getBookId, not the map id.
                                    if (TextUtils.equals(BookID, materialInfoBean.getTeacherBookMapId() + "")) {
                                        String bookName = materialInfoBean.getBookName();
                                        // The same unit-and-lesson summary, built from the chapter
                                        // and text counts, is passed in both description slots,
                                        // and the breadcrumb is the library prefix plus the book
                                        // name.
                                        TraditionalBookListActivity.launch(MultiMediaTransparentActivity.this
                                                , materialInfoBean.getBookId(), materialInfoBean.getBookName()
                                                , materialInfoBean.getBookCover(), "共" + materialInfoBean.getCharpterCount() + "个单元，" + materialInfoBean.getTextCount() + "课时"
                                                , "共" + materialInfoBean.getCharpterCount() + "个单元，" + materialInfoBean.getTextCount() + "课时"
                                                , "电子教材库-" + bookName
                                                , materialInfoBean.getTraMaterialType());
                                        MultiMediaTransparentActivity.this.overridePendingTransition(android.R.anim.fade_in
                                                , android.R.anim.fade_out);
                                        return;
                                    }
                                }
                                //已经找到最后一个都没有找到这个教材
                                if (isRequestAgian) {
                                    requestTraditionalTeachMateriaDetails(BookName, BookID, false);
                                } else {
                                    showFailureLoad(0);
                                }
                            }
                        } else {
                            if (isRequestAgian) {
                                requestTraditionalTeachMateriaDetails(BookName, BookID, false);
                            } else {
                                showEmpty();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (isRequestAgian) {
                            requestTraditionalTeachMateriaDetails(BookName, BookID, false);
                        } else {
                            showFailureLoad(1);
                        }
                    }
                });
    }

    private void showEmpty() {
        // Hides the loading view before showing the empty state in its place.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // After inflation the stub is replaced in the view tree, so a second call finds no stub
        // and skips inflate while still reaching the text view.
        ViewStub dataEmpty = findViewById(R.id.viestub_data_empty);
        if (dataEmpty != null) {
            dataEmpty.inflate();
        }
        TextView tv_empty_description = findViewById(R.id.tv_empty_description);

        // This text view exists only once the empty-state stub has been inflated.
        tv_empty_description.setText("当前教材不存在");
        String tempStr = getIntent().getStringExtra("Data");
        // The title is taken from the third comma field when one exists. An '&'-style string has
        // no commas, splits into one field, and leaves the title unchanged.
        if (!TextUtils.isEmpty(tempStr)) {
            String[] split = tempStr.split(",");
            if (split.length >= 3) {
                setTiltlName(split[2]);
            }
        }
    }

    @Override
    protected void reloadRequest() {
        // Asks the presenter for its base data again after the base class reload. This is skipped
        // when setUpViewAndData has not created the presenter.
        super.reloadRequest();
        if (basePresenter != null) {
            basePresenter.requestInfo();
        }
    }
}
