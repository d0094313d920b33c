/*
 * Loads one course article for a catalog and material pair, adjusts it, and hands it to the view.
 * requestInfor shows loading and fetches the article. In onNext it marks a multi-page article that
 * mixes book pages and media pages as resType 8, forces a fixed clip window in debug builds, and
 * copies the clip window onto every page before calling loadingSuccess. A bad status or a data
 * error reports loadingFailure(0), and a network error reports loadingFailure(1). initAssets and
 * getString separately read a bundled text asset into a string line by line.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.IOriginalContentView;
import com.zenreren.mutimedia.model.ArticleContent;
import com.zenreren.mutimedia.model.CourseArticle;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.learningbaselib.utils.ToolsUtils;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

/**
 * Every callback calls the view directly without a null check, so the view passed to the
 * constructor must be non-null.
 */
public class OriginalContentPresenter extends BasePresenter {

    private static final String TAG = "OriginalContentPresente";

    private IOriginalContentView iOriginalContentView;


    public OriginalContentPresenter(Context context, IOriginalContentView iOriginalContentView, LifecycleOwner lifecycleOwner) {
        super(context, lifecycleOwner);
        this.iOriginalContentView = iOriginalContentView;
    }

    /**
     * 请求信息
     */
    public void requestInfor(String secondCatalogId, String MaterialId) {
        // Loading is shown before the request; the outcome callbacks below end it with
        // loadingSuccess or loadingFailure.
        iOriginalContentView.showLoadingPg();
        // The request runs on the common schedulers and is bound to this presenter through RxLife,
        // so its callbacks are tied to the presenter's lifecycle.
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getMaterialCourseArticle(secondCatalogId, MaterialId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseArticle>>() {
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseArticle> responce) {
                        super.onNext(responce);
                        Log.e("aaa", "onNext");
                        // Both 200 and 201 count as success; any other status is reported as a
                        // data failure (0).
                        if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                            // Because getData() is used without a check, a success response must
                            // carry a non-null article.
                            CourseArticle courseArticle = responce.getData();
                            //如果页数大于1，判断是否有图文混排
                            if (courseArticle.getResType() != 10 &&
                                    courseArticle.getResType() != 8 &&
                                    courseArticle.getCourseArticleList().size() > 1) {
                                boolean isHaveBook = false;
                                boolean isHaveMedia = false;
                                for (ArticleContent item : courseArticle.getCourseArticleList()) {
                                    // Type 0 pages are split by format: "mp3" and "mp4" count as
                                    // media, and any other format, including null
                                    // (TextUtils.equals is false), counts as book layout.
                                    if (item.getType() == 0) {
                                        if (TextUtils.equals(item.getFormat(), "mp3") || TextUtils.equals(item.getFormat(), "mp4")) {
                                            isHaveMedia = true;
                                        } else {
                                            isHaveBook = true;
                                        }
                                    }
                                    // Types 2 and 3 always count as media; other types set neither
                                    // flag.
                                    if (item.getType() == 2 || item.getType() == 3) {
                                        isHaveMedia = true;
                                    }
                                }
                                //如果有了iBook排版又有多媒体排版就改变类型
                                if (isHaveMedia && isHaveBook) {
                                    courseArticle.setResType(8);
                                }
                            }
                            //调试包使用固定的片段时间
                            if (ToolsUtils.isApkInDebug(mContext)) {
                                courseArticle.setClipStartTime(20);
                                courseArticle.setClipDurationTime(40);
                            }
                            //为每页内容设置片段的开始与结束时间
                            int startTime = (int) courseArticle.getClipStartTime();
                            int duration = (int) courseArticle.getClipDurationTime();
                            // A zero duration leaves each page's own start and end times
                            // untouched.
                            if (duration != 0) {
                                for (ArticleContent articleContent : courseArticle.getCourseArticleList()) {
                                    articleContent.setStartTime(startTime);
                                    articleContent.setEndTime(startTime + duration);
                                }
                            }

                            // getData() returns the same object as courseArticle, so the view
                            // receives the adjusted article, always with REFRESH.
                            iOriginalContentView.loadingSuccess(responce.getData(), LoadStatus.REFRESH);
                        } else {
                            iOriginalContentView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("aaa", "onError");
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // Network failures are reported as 1, distinct from the 0 used for data
                        // and status failures.
                        iOriginalContentView.loadingFailure(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iOriginalContentView.loadingFailure(0);
                    }
                });

    }

    @Override
    public void removeConnection() {

    }

    /**
     * Reads "temp.txt" from the app assets on the calling thread; try-with-resources closes the
     * stream, and an open failure returns the empty string.
     */
    public String initAssets() {
        String stringBuffer = "";
        //Return an AssetManager instance for your application's package
        try (InputStream is = mContext.getAssets().open("temp.txt")) {
            Log.e("aaaa", "1111");
            stringBuffer = getString(is);
            Log.e("aaaa", "2222:" + stringBuffer);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("aaaa", "3333:" + e.toString());
        }
        return stringBuffer;

    }

    /**
     * Decodes as UTF-8 and appends "\n" after every line, including the last, so "a\r\nb" becomes
     * "a\nb\n". A read error keeps the text read so far. The caller closes the underlying stream.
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
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
