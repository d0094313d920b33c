/*
 * Loads a textbook's catalog from the multimedia web API, groups its courses into units for the
 * list view, and records class and course identifiers in shared preferences. requestInfo drives
 * the flow in stages. When isNeedInit is set, it only asks the base class to load configuration,
 * and getTeachMaterailConfigCallBack clears the flag and calls back in. On the first call after
 * that, it fetches the last preview record and re-enters requestInfo with it; only then does it
 * fetch the catalog. The grouped list is an instance field filled in the map step and read in
 * onNext, and loadConfigError reuses it without regrouping.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.helper.LearnIngPareUtils;
import com.zenreren.mutimedia.interfaces.ITeachMaterialView;
import com.zenreren.mutimedia.model.MaterialCourse;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TeachMaterialDetails;
import com.zenreren.mutimedia.model.UnitCoursewareBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * 常规的教材
 */
public class TeachMaterialPresenter extends TeachMaterialBasePresenter {

    private final static String TAG = "TeachMaterialPresenter";

    /**
     * Unit groups built from the latest catalog response and read by both success handlers. Each
     * requestInfo catalog fetch clears and refills it. It stays empty when no course carries a
     * unit name, and then the view gets the flat data instead.
     */
    private List<UnitCoursewareBean> unitCoursewareBeanList;

    private final String teachMaterialID;
    private final ITeachMaterialView iCourseWareView;
    /**
     * When true, requestInfo only starts configuration loading. getTeachMaterailConfigCallBack
     * clears it before it re-enters requestInfo.
     */
    private boolean isNeedInit;
    /**
     * Turns true once the preview-record request has been started, so every later requestInfo call
     * goes straight to the catalog.
     */
    private boolean isFirstLoad;

    public TeachMaterialPresenter(Context mContext, ITeachMaterialView iCourseWareView, String teachMaterialID, LifecycleOwner lifecycleOwner, boolean isNeedInit) {
        super(mContext, lifecycleOwner);
        this.iCourseWareView = iCourseWareView;
        this.teachMaterialID = teachMaterialID;
        this.isNeedInit = isNeedInit;
        this.isFirstLoad = false;
        unitCoursewareBeanList = new ArrayList<>();
    }

    private void init() {
        //如果使用新的配置中心，则先初始化
        // 通过配置中心获取url
        getBaseConfigUrl();
    }

    /**
     * previewRecordBean may be null. A non-null record is used after the catalog loads to tell the
     * view which course to resume, by its index in the flat course list.
     */
    public void requestInfo(PreviewRecordBean previewRecordBean) {
        if (isNeedInit) {
            // 如果开关开启，则先初始化配置
            init();
        } else {
            // 首次加载先获取上次的预习记录
            if (!isFirstLoad) {
                // This request calls requestInfo again from its own callbacks, with the record or
                // null. That call reaches the catalog branch because the flag below is already
                // set.
                getNewTeachMaterialPreviewRecord();
                isFirstLoad = true;
                return;
            }

            // The map step groups the courses before onNext sees the response, and passes the
            // response itself on unchanged.
            Network.getJsonData(MultimediaWebApi.class,
                            HttpConnectionConstants.multimediaWebApiUrl)
                    .getAiBookCatalog(
                            teachMaterialID,
                            CurrentUser.Token
                    )
                    .map(teachMaterialDetailsMultimediaWebApiResponce -> {
                        /**
                         * 将这张表的数据分组
                         */
                        TeachMaterialDetails teachMaterialDetails = teachMaterialDetailsMultimediaWebApiResponce.getData();
                        // Cleared first so a repeated fetch never appends to groups from an
                        // earlier response, and so an empty or missing catalog leaves no groups.
                        unitCoursewareBeanList.clear();
                        // Set true when at least one course has a non-empty unit name.
                        boolean hasNoUnitName = false;
                        if (teachMaterialDetails != null) {
                            List<MaterialCourse> materialCourseList = teachMaterialDetails.getTeachMaterialRowDatas();
                            //看是否有unitName
                            if (materialCourseList != null) {
                                for (MaterialCourse materialCourse : materialCourseList) {
                                    if (!TextUtils.isEmpty(materialCourse.getUnitName())) {
                                        hasNoUnitName = true;
                                        break;
                                    }
                                }

                                // Groups are built only when some course has a unit name;
                                // otherwise the list stays empty.
                                if (hasNoUnitName) {

                                    // currentOriginalIndex gives each course its position in the
                                    // full list. lastUnitNumber holds the previous course's unit
                                    // number and starts at 0, so a first course with a nonzero
                                    // unit number opens a new group.
                                    int currentOriginalIndex = 0;
                                    int lastUnitNumber = 0;
                                    for (MaterialCourse materialCourse : materialCourseList) {
                                        materialCourse.setOrginalIndex(currentOriginalIndex);
                                        /**
                                         * 判断要不要在列表前添加一个itemView。每个教材的数据应该都已按照UnitNumber排序
                                         * 也就是说，如果遇到不同的UnitNumber，要增加一个UnitRowData在前面
                                         */
                                        String unitName = materialCourse.getUnitName();
                                        int currentNo = materialCourse.getUnitNumber();

                                        // A course with no unit name and unit number 0 always gets
                                        // its own type-1 group with an empty name, so consecutive
                                        // ungrouped courses are not merged. Example: unit numbers
                                        // 1, 1, 0 (no name), 2 give a "Unit1 …" group with two
                                        // courses, one ungrouped group, then a "Unit2 …" group.
                                        if (TextUtils.isEmpty(unitName) && currentNo == 0) {
                                            // 未分组的课程单独成组
                                            UnitCoursewareBean unitCoursewareBean = new UnitCoursewareBean();
                                            unitCoursewareBean.setUnitType(1);
                                            List<MaterialCourse> courseTemp = new ArrayList<>();
                                            courseTemp.add(materialCourse);
                                            unitCoursewareBean.setUnitName("");
                                            unitCoursewareBean.setMaterialCourseList(courseTemp);

                                            unitCoursewareBeanList.add(unitCoursewareBean);
                                            Log.e("112211", "" + materialCourse.getMaterialName());

                                        } else {
                                            // A change from the previous course's unit number
                                            // opens a new type-0 group titled "Unit" plus the
                                            // number, a space and the unit name; number 3 with
                                            // name "Food" gives "Unit3 Food". lastUnitNumber is
                                            // also updated after ungrouped courses, so units 1, 0
                                            // (no name), 1 yield two separate "Unit1" groups.
                                            if (currentNo != lastUnitNumber) {
                                                UnitCoursewareBean unitCoursewareBean = new UnitCoursewareBean();
                                                unitCoursewareBean.setUnitType(0);
                                                unitName = "Unit" + currentNo + " " + materialCourse.getUnitName();
                                                unitCoursewareBean.setUnitName(unitName);
                                                unitCoursewareBean.setUnitNo(currentNo);
                                                List<MaterialCourse> courseTemp = new ArrayList<>();
                                                unitCoursewareBean.setMaterialCourseList(courseTemp);
                                                courseTemp.add(materialCourse);
                                                unitCoursewareBeanList.add(unitCoursewareBean);
                                            } else {
                                                // 添加正常数据
                                                if (unitCoursewareBeanList.size() > 0) {
                                                    // This is the same unit number as the previous
                                                    // course, so the course joins the last group. If no
                                                    // group exists yet, as for a first course with unit
                                                    // number 0 and a non-empty name, the course joins no
                                                    // group.
                                                    UnitCoursewareBean temp = unitCoursewareBeanList.get(unitCoursewareBeanList.size() - 1);
                                                    List<MaterialCourse> unitCourses = temp.getMaterialCourseList();
                                                    if (unitCourses != null) {
                                                        unitCourses.add(materialCourse);
                                                    }
                                                    temp.setMaterialCourseList(unitCourses);
                                                }
                                            }
                                        }

                                        // Updated for every course, including ungrouped ones, so
                                        // the comparison is always with the immediately preceding
                                        // course.
                                        lastUnitNumber = materialCourse.getUnitNumber();
                                        currentOriginalIndex++;
                                    }
                                }
                            }
                        }

                        return teachMaterialDetailsMultimediaWebApiResponce;
                    })
                    .compose(NetworkTransformer.commonSchedulers())
                    .compose(new TokenExpiredHandler<>(mContext))
                    .as(RxLife.as(this))
                    .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialDetails>>() {
                        @Override
                        public void onNext(MultimediaWebApiResponce<TeachMaterialDetails> multimediaWebApiResponce) {
                            super.onNext(multimediaWebApiResponce);

                            Log.e("aaa", "onNext");

                            // Only statuses 200 and 201 count as success; any other status reports
                            // failure code 0.
                            if (multimediaWebApiResponce.getStatus() == 200 || multimediaWebApiResponce.getStatus() == 201) {

                                //把正确的课程教材的班级前缀存到sp
                                // 这里需要计算一下，如果当前的courClassId的班级包含在所有的班级集合里，则需要用当前的courClassId的班级前缀
                                SharedPreferences.Editor edit = sp.edit();
                                // Reads a pipe-separated list of class ids and picks the first one
                                // that also appears in the response's courseClassIds. Example:
                                // stored "a|b|c" with response "x,c,b" gives "b", because the
                                // stored order decides. The result stays empty when nothing
                                // matches or nothing is stored.
                                String allClassPrefix = sp.getString("sp_all_course_class_ids", "");
                                Log.e("eee", "所有班级：" + allClassPrefix);
                                String rightClassId = "";
                                if (!TextUtils.isEmpty(allClassPrefix)) {
                                    String[] classIds = allClassPrefix.split("\\|");
                                    //判断下一节课的课程班级id是否包含在所有端课程班级中
                                    for (String classId : classIds) {
                                        // Exact match among the comma-separated course class
                                        // ids, and the first match wins. Empty segments, as from
                                        // "a||b", are skipped.
                                        if (!TextUtils.isEmpty(classId) && Arrays.asList(multimediaWebApiResponce.getData().getCourseClassIds().split(",")).contains(classId)) {
                                            rightClassId = classId;
                                            Log.e("eeee", "R02_V04事件 需要推送的班级:" + rightClassId);
                                            break;
                                        }
                                    }
                                }


                                /**
                                 * 互动测验推送专用
                                 * 判断工具栏是否能推送互动测验大数据
                                 */
                                boolean isPushReport = sp.getBoolean("sp_multimedia_tool_push_bigDate_classId", false);

                                // All four values go into one editor and are written by the single
                                // apply() below. apply() updates the in-memory preferences at once
                                // and writes to disk in the background.
                                edit.putString("sp_course_class_id_in_r02v04_event", rightClassId);

                                // The full course class id string is stored only when the stored
                                // push flag is true; otherwise an empty string replaces any
                                // earlier value.
                                edit.putString("sp_course_class_id", isPushReport ? multimediaWebApiResponce.getData().getCourseClassIds() : "");

                                edit.putString("sp_course_ware_htestID", LearnIngPareUtils.getLearnPageID(multimediaWebApiResponce.getData().getLearningPare()));



                                edit.putString("sp_course_no", multimediaWebApiResponce.getData().getCourseNos());

                                edit.apply();

                                // A non-empty group list means the catalog had unit names, so the
                                // view gets the groups plus the raw data. Otherwise it gets the
                                // raw data with the inherited status.
                                if (unitCoursewareBeanList.size() > 0) {
                                    iCourseWareView.loadUnitDateSuccess(unitCoursewareBeanList, multimediaWebApiResponce.getData());
                                } else {
                                    iCourseWareView.loadingSuccess(multimediaWebApiResponce.getData(), status);
                                }

                                // The view is already updated at this point; the remaining steps
                                // only locate the preview record's course.
                                if (previewRecordBean == null) {
                                    return;
                                }


                                // position counts the rows before the first one whose materialID
                                // equals the record's materialId. When grouping ran, this equals
                                // the orginalIndex given to that course. Example: a match at the
                                // third row gives 2. With no match, the view is not told about the
                                // record.
                                int position = 0;
                                boolean isContain = false;

                                List<MaterialCourse> materialCourseList = multimediaWebApiResponce.getData().getTeachMaterialRowDatas();
                                if (materialCourseList == null) {
                                    return;
                                }

                                for (MaterialCourse materialCourse : materialCourseList) {
                                    if (TextUtils.equals(previewRecordBean.getMaterialId(), materialCourse.getMaterialID())) {
                                        Log.e("pmp", "匹配到了");
                                        isContain = true;
                                        break;
                                    } else {
                                        position++;
                                    }
                                }

                                if (!isContain) {
                                    return;
                                }

                                iCourseWareView.getRecordStudyMessage(previewRecordBean, multimediaWebApiResponce.getData(), position);


                            } else {
                                iCourseWareView.loadingFailure(0);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // This override adds only a log, so the view is not notified from
                            // here.
                            super.onError(t);
                            Log.e("aaa", "onError");

                        }

                        @Override
                        public void onDataError() {
                            super.onDataError();
                            // The two failure handlers pass different codes: 0 here and 1 for
                            // network errors.
                            iCourseWareView.loadingFailure(0);
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();
                            iCourseWareView.loadingFailure(1);
                        }
                    });
        }
    }

    /**
     * Fetches the last preview record for this textbook and feeds it back into requestInfo. It
     * passes the data on status 200 or 201, and null on any other status or on onError. onNetError
     * runs only the base handling and does not call requestInfo.
     */
    private void getNewTeachMaterialPreviewRecord() {
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getNewTeachMaterialPreviewRecord(teachMaterialID)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PreviewRecordBean>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<PreviewRecordBean> previewRecordBeanMultimediaWebApiResponce) {
                        super.onNext(previewRecordBeanMultimediaWebApiResponce);
                        if (previewRecordBeanMultimediaWebApiResponce.getStatus() == 200 || previewRecordBeanMultimediaWebApiResponce.getStatus() == 201) {
                            requestInfo(previewRecordBeanMultimediaWebApiResponce.getData());
                        } else {
                            requestInfo(null);
                        }
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        requestInfo(null);
                    }

                });
    }


    /**
     * Empty override; the requests in this class are bound through RxLife.as(this) and are not
     * released here.
     */
    @Override
    public void removeConnection() {

    }

    @Override
    protected void getTeachMaterailConfigCallBack() {
        // Cleared before re-entering, so requestInfo moves on to the preview record and catalog
        // instead of loading configuration again.
        isNeedInit = false;
        requestInfo(null);
    }

    /**
     * Fallback when configuration loading fails: it fetches the catalog directly, with no
     * preview-record step and no grouping. The success path stores the same preferences as
     * requestInfo. Its group check uses whatever unitCoursewareBeanList holds from an earlier
     * requestInfo fetch, which is empty if none ran.
     */
    @Override
    protected void loadConfigError(int httpCode) {
        // 配置加载出错时，直接请求教材目录
        Log.e("eee", "presenter 异常了");
        Network.getJsonData(MultimediaWebApi.class,
                        HttpConnectionConstants.multimediaWebApiUrl)
                .getAiBookCatalog(
                        teachMaterialID,
                        CurrentUser.Token
                )

                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TeachMaterialDetails>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<TeachMaterialDetails> multimediaWebApiResponce) {
                        super.onNext(multimediaWebApiResponce);

                        Log.e("aaa", "onNext");

                        if (multimediaWebApiResponce.getStatus() == 200 || multimediaWebApiResponce.getStatus() == 201) {

                            //把正确的课程教材的班级前缀存到sp
                            // 这里需要计算一下，如果当前的courClassId的班级包含在所有的班级集合里，则需要用当前的courClassId的班级前缀
                            SharedPreferences.Editor edit = sp.edit();
                            String allClassPrefix = sp.getString("sp_all_course_class_ids", "");
                            Log.e("eee", "所有班级：" + allClassPrefix);
                            String rightClassId = "";
                            if (!TextUtils.isEmpty(allClassPrefix)) {
                                String[] classIds = allClassPrefix.split("\\|");
                                //判断下一节课的课程班级id是否包含在所有端课程班级中
                                for (String classId : classIds) {
                                    if (!TextUtils.isEmpty(classId) && Arrays.asList(multimediaWebApiResponce.getData().getCourseClassIds().split(",")).contains(classId)) {
                                        rightClassId = classId;
                                        Log.e("eeee", "R02_V04事件 需要推送的班级:" + rightClassId);
                                        break;
                                    }
                                }
                            }


                            /**
                             * 互动测验推送专用
                             * 判断工具栏是否能推送互动测验大数据
                             */
                            boolean isPushReport = sp.getBoolean("sp_multimedia_tool_push_bigDate_classId", false);

                            edit.putString("sp_course_class_id_in_r02v04_event", rightClassId);

                            edit.putString("sp_course_class_id", isPushReport ? multimediaWebApiResponce.getData().getCourseClassIds() : "");

                            edit.putString("sp_course_ware_htestID", LearnIngPareUtils.getLearnPageID(multimediaWebApiResponce.getData().getLearningPare()));


                            edit.putString("sp_course_no", multimediaWebApiResponce.getData().getCourseNos());

                            edit.apply();

                            if (unitCoursewareBeanList.size() > 0) {
                                iCourseWareView.loadUnitDateSuccess(unitCoursewareBeanList, multimediaWebApiResponce.getData());
                            } else {
                                iCourseWareView.loadingSuccess(multimediaWebApiResponce.getData(), status);
                            }

                        } else {
                            iCourseWareView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Log.e("aaa", "onError");

                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iCourseWareView.loadingFailure(0);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        iCourseWareView.loadingFailure(1);
                    }
                });
    }
}
