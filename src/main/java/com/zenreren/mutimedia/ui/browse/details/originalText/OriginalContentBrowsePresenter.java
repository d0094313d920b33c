/*
 * Loads the reading material for one course item and optionally reads a bundled text asset.
 * requestInfor shows the view's loading state and fetches the course article through the
 * multimedia web API on the common schedulers, bound to the presenter's lifecycle through RxLife.
 * It then reports either the data or a failure code back to the IOriginalContentView passed to the
 * constructor. Before handing data over, it may rewrite the response's resType when the article
 * list mixes media and text entries.
 */
package com.zenreren.mutimedia.ui.browse.details.originalText;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.mutimedia.api.TeachMaterialWebApi;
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
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class OriginalContentBrowsePresenter extends BasePresenter {
    private static final String TAG = "OriginalContentPresente";

    private IOriginalContentView iOriginalContentView;

    public OriginalContentBrowsePresenter(Context mContext,IOriginalContentView iOriginalContentView,LifecycleOwner mLifecycleOwner) {
        super(mContext,mLifecycleOwner);
        this.iOriginalContentView=iOriginalContentView;
    }


    @Override
    public void removeConnection() {
    }

    /**
     * Always starts with showLoadingPg, so every outcome must end in loadingSuccess or
     * loadingFailure. Otherwise the view stays in its loading state; onError below does not call
     * the view itself.
     */
    public void requestInfor(String teachMaterialId,String materialId){
        iOriginalContentView.showLoadingPg();
        Network.getJsonData(TeachMaterialWebApi.class, HttpConnectionConstants.multimediaWebApiUrl)
                .getMaterialCourseArticle(teachMaterialId,materialId)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<CourseArticle>>(){
                    @Override
                    public void onNext(MultimediaWebApiResponce<CourseArticle> courseWarePagerMultimediaWebApiResponce) {
                        super.onNext(courseWarePagerMultimediaWebApiResponce);
                        Log.e("aaa","onNext");
                        //加载成功
                        if(courseWarePagerMultimediaWebApiResponce.getStatus()==200||courseWarePagerMultimediaWebApiResponce.getStatus()==201){
                            Log.e("eeee","originalContent size:"+courseWarePagerMultimediaWebApiResponce.getData().getCourseArticleList().size());

                            // Reclassification applies only when resType is neither 10 nor 8 and
                            // the list holds at least two entries. A single-entry list, or a
                            // response already at 8 or 10, is passed through unchanged.
                            if(courseWarePagerMultimediaWebApiResponce.getData().getResType()!=10
                                    &&courseWarePagerMultimediaWebApiResponce.getData().getResType()!=8
                                    && courseWarePagerMultimediaWebApiResponce.getData().getCourseArticleList().size()>1
                                ){
                                boolean hasTextFormat=false;//是否有文本格式
                                boolean hasMediaFormat=false;//是否有媒体格式

                                // Type 0 entries are split by format: "mp3" or "mp4" count as
                                // media, and any other format, including null, counts as text.
                                // Types 2 and 3 always count as media, and other types count as
                                // neither. For example, entries (0,"mp3") and (0,"txt") set both
                                // flags, while (2,…) and (3,…) set only the media flag.
                                for (ArticleContent content:courseWarePagerMultimediaWebApiResponce.getData().getCourseArticleList()) {
                                    //type为0时按格式区分媒体与文本
                                    if(content.getType()==0){
                                        if(TextUtils.equals(content.getFormat(),"mp3")||TextUtils.equals(content.getFormat(),"mp4")){
                                            hasMediaFormat=true;
                                        }else{
                                            hasTextFormat=true;
                                        }
                                    }
                                    if(content.getType()==2||content.getType()==3){
                                        hasMediaFormat=true;
                                    }
                                }

                                // The data object is changed in place only when both flags are
                                // set, so loadingSuccess receives resType 8 for mixed lists.
                                if(hasMediaFormat&&hasTextFormat){
                                    courseWarePagerMultimediaWebApiResponce.getData().setResType(8);
                                }
                            }

                            iOriginalContentView.loadingSuccess(courseWarePagerMultimediaWebApiResponce.getData(), LoadStatus.REFRESH);
                        }else{ //加载失败
                            // A status other than 200 or 201 is reported with code 0, the same
                            // code used for onDataError.
                            iOriginalContentView.loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only logs after the superclass handling; no view callback is made from
                        // this override.
                        super.onError(e);
                        Log.e("aaa","onError");
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // Network failures are reported with code 1, so the view can tell them
                        // apart from data failures, which use code 0.
                        iOriginalContentView.loadingFailure(1);
                    }

                    @Override
                    public void onDataError() {
                        super.onDataError();
                        iOriginalContentView.loadingFailure(0);
                    }
                });
    }

    /**
     * Returns the content of the "temp.txt" asset as text, or an empty string if opening the asset
     * throws an IOException.
     */
    public String initAssets(){
        String testStr="";
        try {
            InputStream inputStream=mContext.getAssets().open("temp.txt");
            Log.e("aaaa","1111");
            testStr=getString(inputStream);
            Log.e("aaaa","2222:"+testStr);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("aaaa","3333:"+e.toString());
        }
        return testStr;

    }

    /**
     * Decodes the stream as UTF-8 and rebuilds the text line by line, ending each line with "\n".
     * For example, "a\r\nb" becomes "a\nb\n", and an empty stream yields "".
     */
    private String getString(InputStream inputStream){
        InputStreamReader inputStreamReader=null;
        try{
            inputStreamReader=new InputStreamReader(inputStream,"UTF-8");

        }catch (UnsupportedEncodingException e1){
            e1.printStackTrace();
        }

        BufferedReader reader=new BufferedReader(inputStreamReader);
        StringBuffer sb=new StringBuffer("");
        String line;
        try{
            // A read error stops the loop but keeps the lines already appended, so the result can
            // be partial text rather than an exception.
            while ((line=reader.readLine())!=null){
                sb.append(line);
                sb.append("\n");
            }
        }catch (IOException e){
            e.printStackTrace();
        }finally {
            try{
                // Closing the BufferedReader also closes the wrapped InputStreamReader and the
                // asset stream.
                reader.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
