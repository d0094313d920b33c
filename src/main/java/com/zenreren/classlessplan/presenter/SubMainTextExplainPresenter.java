/*
 * Fetches the data of one courseware module and, before the view sees it, adds an extra text entry
 * after each resource that carries an extension file. That extra entry's path joins the resource
 * path and the extension path with a single slash. Every request parameter is fixed at
 * construction, so requestModuleData can be repeated for the same module. The class can also read
 * the asset clp_temp.txt into a string through initAssets, which uses getString to read line by
 * line.
 */
package com.zenreren.classlessplan.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.model.ResModel;
import com.zenreren.classlessplan.model.SubModuleData;
import com.zenreren.classlessplan.view.ISubMainTextExplainView;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Function;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.net.errorhandlers.TokenExpiredHandler;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class SubMainTextExplainPresenter extends BasePresenter {

    private ISubMainTextExplainView iSubMainTextExplainView;

    private String coursewareID;
    private String subCoursewareID;
    private int moduleID;
    private String resOriginTypeID;
    private String lessonPlanID;
    /**
     * Passed through to the module data request unchanged, together with lessonPlanID and the
     * current user id.
     */
    private int modify;



    public SubMainTextExplainPresenter(Context context, ISubMainTextExplainView iSubMainTextExplainView,
                                       String coursewareID, String subCoursewareID, int moduleID,
                                       String resOriginTypeID, LifecycleOwner owner,String lessonPlanID,int modify) {
        super(context, owner);
        this.iSubMainTextExplainView = iSubMainTextExplainView;
        this.coursewareID = coursewareID;
        this.subCoursewareID = subCoursewareID;
        this.moduleID = moduleID;
        this.resOriginTypeID = resOriginTypeID;
        this.lessonPlanID = lessonPlanID;
        this.modify=modify;
    }

    @Override
    public void removeConnection() {

    }

    public void requestModuleData() {
        iSubMainTextExplainView.showLoadingPg();


        Network.getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl)
                .getCourseWareModuleData(coursewareID, subCoursewareID == null ? "" : subCoursewareID,
                        moduleID, resOriginTypeID, CurrentUser.Token, lessonPlanID, CurrentUser.UserID, modify)
                .compose(NetworkTransformer.commonSchedulers())
                .compose(new TokenExpiredHandler<>(mContext))

                // after each resource with an extension file, insert an extra text entry pointing at that file
                .map(new Function<ApiResponse<SubModuleData>, ApiResponse<SubModuleData>>() {
                    @Override
                    public ApiResponse<SubModuleData> apply(ApiResponse<SubModuleData> moduleDataApiResponse) throws Exception {
                        // When the data is null, the response passes through the map untouched.
                        SubModuleData subModuleData = moduleDataApiResponse.getData();
                        if (subModuleData != null) {
                            List<ResModel> resCollection = subModuleData.getResCollection();
                            List<ResModel> resultCollection = new ArrayList<>();
                            // The original order is kept, and each added entry sits right after
                            // its source, so [A with ext file, B] becomes [A, A's text entry, B].
                            for (ResModel resModel : resCollection) {
                                resultCollection.add(resModel);
                                if (!TextUtils.isEmpty(resModel.getExtFilePath())) {
                                    String resourcePath = resModel.getResourcePath();
                                    String filePath = resModel.getExtFilePath();
                                    // Only one trailing slash and one leading slash are trimmed,
                                    // so "dir/res/" and "/ext.txt" join as "dir/res/ext.txt".
                                    if (resourcePath.endsWith("/")) {
                                        resourcePath = resourcePath.substring(0, resourcePath.length() - 1);
                                    }
                                    if (filePath.startsWith("/")) {
                                        filePath = filePath.substring(1);
                                    }
                                    ResModel model = new ResModel();
                                    // The added entry shares its source's ID, has type code 17 and
                                    // a fixed name, and sets FilePath rather than ResourcePath.
                                    model.setID(resModel.getID());
                                    model.setFilePath(resourcePath + "" + "/" + filePath);
                                    model.setTypeCode(17);
                                    model.setName("中文文本");

                                    resultCollection.add(model);
                                }
                            }
                            // The rebuilt list replaces the old one on the same data object, and
                            // the same response instance is returned.
                            subModuleData.setResCollection(resultCollection);
                        }
                        return moduleDataApiResponse;
                    }
                })
                .as(RxLife.as(this))
                .subscribeWith(new NormalSubscriber<ApiResponse<SubModuleData>>() {
                    @Override
                    public void onNext(ApiResponse<SubModuleData> response) {
                        super.onNext(response);
                        // Statuses 1 and 0 both count as success, and the data reaches the view
                        // even when it is null. Any other status gives loadingFailure(0).
                        if (response.getStatus() == 1 || response.getStatus() == 0) {
                            iSubMainTextExplainView.loadingSuccess(response.getData(), LoadStatus.REFRESH);
                        } else {
                            iSubMainTextExplainView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaaa", "onError..." + e.toString());
                        // A thrown error, including one raised inside the map step, ends in
                        // loadingFailure(1).
                        iSubMainTextExplainView.loadingFailure(1);
                    }
                });
    }


    /**
     * Decodes the stream as UTF-8 and appends "\n" after every line read. Any line ending, CRLF
     * included, therefore comes out as a single "\n", and an empty stream gives "".
     */
    private String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            // Closing the reader also closes the wrapped asset stream. An IOException during
            // reading returns whatever text was gathered before it.
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Returns the whole text of the asset, or "" when opening it throws an IOException.
     */
    public String initAssets() {
        AssetManager am = mContext.getAssets();
        InputStream is = null;
        try {
            is = am.open("clp_temp.txt");
            Log.e("aaaa", "1111");
            String content = getString(is);
            Log.e("aaaa", "2222:" + content);
            return content;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("aaaa", "3333:" + e.toString());
            return "";
        }
    }

}
