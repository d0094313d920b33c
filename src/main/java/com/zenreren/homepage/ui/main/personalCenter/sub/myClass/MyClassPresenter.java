/*
 * Loads one class's student ranking from the network and hands it to the view. requestInfo first
 * shows the loading state. It then posts a body built from the class id, exam type code, the
 * current user's school and token, and the stored subject id. Each returned record is mapped to a
 * PersonStuInfo. The result reaches loadingSuccess with REFRESH status, or loadingFailure with
 * code 1 on error.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myClass;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.homepage.api.MyClassCourseApi;
import com.zenreren.homepage.module.MyClassPostBody;
import com.zenreren.homepage.module.MyClassStuInfo;
import com.zenreren.homepage.module.PersonStuInfo;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 我的班级
 */
public class MyClassPresenter extends BasePresenter {

    private final IMyClassView iMyClassView;
    private final String classID;
    private final String examTypeCode;

    public MyClassPresenter(Context context, LifecycleOwner owner, IMyClassView iMyClassView, String classID, String examTypeCode) {
        super(context, owner);
        this.iMyClassView = iMyClassView;
        this.classID = classID;
        this.examTypeCode = examTypeCode;
    }

    public void requestInfo(){
        // The loading indicator is shown before the request so the view covers the whole wait.
        iMyClassView.showLoadingPg();

        MyClassPostBody myClassPostBody = new MyClassPostBody();
        myClassPostBody.setCourseClassID(classID);
        myClassPostBody.setSchoolID(CurrentUser.SchoolID);
        myClassPostBody.setExamTypeCode(examTypeCode);
        myClassPostBody.setToken(CurrentUser.Token);
        // Subject id comes from the preferences field sp and is an empty string when never stored.
        myClassPostBody.setSubjectID(sp.getString("subjectId",""));
        Network.getJsonData(MyClassCourseApi.class, HttpConnectionConstants.PublicLibUrl)
                .getClassCourse(myClassPostBody)

                .compose(NetworkTransformer.commonSchedulers())
                .map(response->{
                    List<PersonStuInfo> data = new ArrayList<>();
                    if (response.getData()!=null){
                        List<MyClassStuInfo> myClassStuInfos = response.getData();
                        for (int i =0;i<myClassStuInfos.size();i++){
                            MyClassStuInfo info = myClassStuInfos.get(i);
                            PersonStuInfo stuInfo = new PersonStuInfo();
                            // Fields are copied one to one: cognition score becomes score, rank
                            // index becomes the displayed index, photo path becomes the image URL.
                            stuInfo.setScore(info.getCognitionScore());
                            stuInfo.setStuName(info.getUserName());
                            stuInfo.setStuID(info.getUserID());
                            stuInfo.setIndex(info.getRankIndex());
                            stuInfo.setStuImg(info.getPhotoPath());
                            data.add(stuInfo);
                        }
                    }
                    return data;
                })
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<List<PersonStuInfo>>(){
                    @Override
                    public void onNext(List<PersonStuInfo> data) {
                        super.onNext(data);
                        iMyClassView.loadingSuccess(data,LoadStatus.REFRESH);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // Every error, whatever its cause, is reported to the view as code 1.
                        iMyClassView.loadingFailure(1);
                    }
                });
    }
}
