/*
 * Loads a book's chapter list for a chapter view and, when a latest preview record exists, finds
 * the text that record points to. The first getBookChapter call ignores its argument and only
 * requests the latest preview record for bookID. That request's callback calls getBookChapter
 * again with the record, or with null on a bad status or error, and this second call fetches the
 * chapters. The isFirstLoad flag is the only state linking the two passes, and chapter results
 * reach the view only from the second pass.
 */
package com.zenreren.mutimedia.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.mutimedia.api.MultimediaWebApi;
import com.zenreren.mutimedia.interfaces.ITraditionalChapterView;
import com.zenreren.mutimedia.model.MultimediaWebApiResponce;
import com.zenreren.mutimedia.model.TraditionalBookBean;
import com.zenreren.mutimedia.model.TraditionalBookChapterBean;
import com.zenreren.mutimedia.model.TraditionalBookTextBean;
import com.zenreren.mutimedia.model.requestBean.PreviewRecordBean;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.observer.TeachMaterialObserver;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;

public class TraditionalBookListPresenter extends BasePresenter {

    private static final String TAG = "TraditionalBookListPres";

    private String bookID;
    private String bookName;
    private ITraditionalChapterView iTraditionalChapterView;
    /**
     * False until the first getBookChapter call; while it is false, a call is sent to the
     * preview-record request instead of loading chapters.
     */
    private boolean isFirstLoad;
    public TraditionalBookListPresenter(Context context, String bookID, String bookName, ITraditionalChapterView iTraditionalChapterView, LifecycleOwner owner) {
        super(context, owner);
        this.bookID = bookID;
        this.bookName = bookName;
        this.iTraditionalChapterView = iTraditionalChapterView;
        isFirstLoad = false;
    }
    /**
     * Two-pass entry point: the first call's argument is discarded, and the preview-record
     * callback calls it again with the real record or null.
     */
    public void getBookChapter(PreviewRecordBean previewRecordBean)
    {
        if(!isFirstLoad)
        {
            // The flag is true by the time the callback calls back in, so that call goes on to the
            // chapter request.
            getNewTeachMaterialPreviewRecord();
            isFirstLoad = true;
            return;
        }
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getBookChapter(bookID).compose
                (NetworkTransformer.<MultimediaWebApiResponce<TraditionalBookBean>>commonSchedulers()).as
                (RxLife.<MultimediaWebApiResponce<TraditionalBookBean>>as(this)).subscribeWith(new TeachMaterialObserver<MultimediaWebApiResponce<TraditionalBookBean>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<TraditionalBookBean> responce) {
                super.onNext(responce);
                Log.e("aaa","onNext");
                // Both 200 and 201 count as success; any other status reports error type 0, the
                // code also used for data errors, while 1 is kept for network errors.
                if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                    if (responce.getData() != null) {
                        // Whenever chapter data arrives, three stored course keys in the inherited
                        // preferences store are set to empty strings; apply writes them in the
                        // background.
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("sp_course_class_id", "");
                        edit.putString("sp_course_class_id_in_r02v04_event", "");
                        edit.putString("sp_course_no", "");
                        edit.apply();
                    } else {
                        iTraditionalChapterView.loadingFailure(0);
                        return;
                    }
                    // The chapter list is delivered before the record lookup, so the view is
                    // filled even when the record matches no text.
                    iTraditionalChapterView.loadingSuccess(responce.getData().getChapterList(), LoadStatus.REFRESH);
                    if(previewRecordBean==null){
                        return;
                    }
                    // Nested search by text ID, where the indexes are zero-based positions in the
                    // chapter list and in that chapter's text list. For example, a match on the
                    // third text of the second chapter reports chapterIndex 1 and textIndex 2.
                    // Only the first match is reported, and with no match nothing more is sent.
                    int chapterIndex = 0;
                    for (TraditionalBookChapterBean chapterBean : responce.getData().getChapterList()) {

                        int textIndex = 0;

                        for (TraditionalBookTextBean textBean : chapterBean.getTextTitle()) {

                            if (TextUtils.equals(textBean.getTextId(), previewRecordBean.getMaterialId())) {
                                Log.e("pmp", "匹配到了");
                                iTraditionalChapterView.getRecordStudyMessage(previewRecordBean, responce.getData(), chapterIndex, textIndex);
                                return;
                            }

                            textIndex++;
                        }

                        chapterIndex++;

                    }
                } else {
                    iTraditionalChapterView.loadingFailure(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.e("aaa","onError");
            }

            @Override
            public void onDataError() {
                super.onDataError();
                iTraditionalChapterView.loadingFailure(0);
            }

            @Override
            public void onNetError() {
                super.onNetError();
                iTraditionalChapterView.loadingFailure(1);
            }
        });
    }

    /**
     * 获取最新一个传统资源的预览记录
     */
    private void getNewTeachMaterialPreviewRecord(){
        Network.getJsonData(MultimediaWebApi.class, HttpConnectionConstants.multimediaWebApiUrl).getNewTeachMaterialPreviewRecord(bookID).compose
                (NetworkTransformer.<MultimediaWebApiResponce<PreviewRecordBean>>commonSchedulers()).as
                (RxLife.<MultimediaWebApiResponce<PreviewRecordBean>>as(this)).subscribe(new TeachMaterialObserver<MultimediaWebApiResponce<PreviewRecordBean>>() {
            @Override
            public void onNext(MultimediaWebApiResponce<PreviewRecordBean> responce) {
                super.onNext(responce);

                // A bad status still goes on to the chapter load, passing null so that only the
                // list is shown.
                if (responce.getStatus() == 200 || responce.getStatus() == 201) {
                    getBookChapter(responce.getData());
                } else {
                    getBookChapter(null);
                }
            }

            @Override
            public void onNetError() {
                super.onNetError();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getBookChapter(null);

            }
        });

    }

    @Override
    public void removeConnection() {

    }


}
