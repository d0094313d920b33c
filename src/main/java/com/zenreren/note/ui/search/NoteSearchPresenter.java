/*
 * Loads pages of notes that match the search text and hands them to an INoteListView. onRefresh
 * and onLoadMore set the inherited pageIndex and status before getNoteListMsg sends the request.
 * The map step computes pageTotalCount and decorates each note with its images, plain text,
 * display type, source label and time. isLoadMore later compares pageTotalCount with pageIndex.
 * Results and failures both go back to the view, and a failed load-more rolls pageIndex back so
 * the same page is requested again. setSearchContent must be called before requestInfo for the
 * query to take effect.
 */
package com.zenreren.note.ui.search;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.note.api.NoteApi;
import com.zenreren.note.entity.NoteBaseResponse;
import com.zenreren.note.entity.list.NoteMsgBean;
import com.zenreren.note.entity.list.NoteMsgData;
import com.zenreren.note.manager.NoteManager;
import com.zenreren.note.ui.list.INoteListView;
import com.zenreren.note.utils.HtmlUtil;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import io.reactivex.functions.Function;

import java.util.List;

import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

public class NoteSearchPresenter extends BasePresenter {
    private String searchContent = "";
    /**
     * Sent unchanged as the key-point filter on every request; nothing in this class changes it.
     */
    private int isKeyPoint = -1;//笔记搜索是否为重点
    private int systemConfigChoiceIndex;
    private final INoteListView iNoteListView;


    public NoteSearchPresenter(Context context, LifecycleOwner lifecycleOwner, INoteListView iNoteListView) {
        super(context, lifecycleOwner);
        this.iNoteListView = iNoteListView;
        // Creating the presenter clears the shared NoteManager.isNeedRefresh flag.
        NoteManager.isNeedRefresh = false;

    }

    /**
     * Shows the loading view, then always starts again from page 1.
     */
    public void requestInfo() {
        this.iNoteListView.showLoadingPg();
        onRefresh();
    }

    private void getNoteListMsg() {
        // The request sends user id, token and school id from CurrentUser, then the search text,
        // the fixed "000" argument, the key-point filter and the current page and page size.
        Network.getJsonData1(NoteApi.class, HttpConnectionConstants.noteUrl)
                .getNoteList(CurrentUser.UserID, CurrentUser.Token, CurrentUser.SchoolID, searchContent, "000", isKeyPoint, pageIndex, pageSize)
                .compose(NetworkTransformer.commonSchedulers())
                .map(new Function<NoteBaseResponse<NoteMsgData>, NoteBaseResponse<NoteMsgData>>() {
                         @Override
                         public NoteBaseResponse<NoteMsgData> apply(NoteBaseResponse<NoteMsgData> noteMsgDataNoteBaseResponse) throws Exception {
                             NoteMsgData result = noteMsgDataNoteBaseResponse.getData();
                             if (result != null) {
                                 int total = result.getTotalCount();
                                 // Rounds up with integer division: total 25 and pageSize 10 give
                                 // 24/10+1 = 3 pages, and total 0 gives -1/10+1 = 1.
                                 pageTotalCount = (total - 1) / pageSize + 1;
                                 List<NoteMsgBean> msgBeans = result.getNoteList();
                                 if (msgBeans != null) {
                                     for (NoteMsgBean bean : msgBeans) {
                                         String content = bean.getNoteContent();
                                         // Image sources are taken from the raw HTML before it is
                                         // reduced to text.
                                         List<String> imgUrlList = HtmlUtil.getImageSrcFromText(content);
                                         bean.setImgList(imgUrlList);
                                         // Non-breaking-space entities and newlines are removed so
                                         // the preview text is a single line.
                                         String showText = HtmlUtil.getTextFromHtml(content).replaceAll("&nbsp;", "").replaceAll("\n", "").trim();
                                         bean.setShowContent(showText);
                                         // Type 0 covers text only and the case with neither text
                                         // nor images, 1 is images without text, and 2 is text
                                         // plus images.
                                         int type = 0;
                                         if (TextUtils.isEmpty(showText) && imgUrlList.size() > 0) {
                                             type = 1;
                                         }
                                         if (!TextUtils.isEmpty(showText) && imgUrlList.size() > 0) {
                                             type = 2;
                                         }
                                         bean.setShowType(type);
                                         // The source label always starts with the fixed subject
                                         // prefix, followed by the note's system name.
                                         bean.setShowSource("英语" + " | " + bean.getSysName());
                                         // Keeps the first 16 characters and swaps "T" for a
                                         // space, so "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd
                                         // HH:mm". A shorter string throws here, and the error
                                         // then reaches onError.
                                         bean.setShowTime(bean.getUpdateTime().substring(0, 16).replace("T", " "));
                                     }
                                 }
                             }
                             return noteMsgDataNoteBaseResponse;
                         }
                     }
                ).as(RxLife.as(this))
                .subscribe(new NormalSubscriber<NoteBaseResponse<NoteMsgData>>() {
                    @Override
                    public void onNext(NoteBaseResponse<NoteMsgData> noteMsgDataNoteBaseResponse) {
                        super.onNext(noteMsgDataNoteBaseResponse);
                        NoteMsgData result = noteMsgDataNoteBaseResponse.getData();
                        // A code other than 1, or a missing data object, counts as a failure even
                        // when the HTTP call succeeded.
                        if (noteMsgDataNoteBaseResponse.getCode() != 1 || result == null) {
                            // onLoadMore already advanced the page, so it is stepped back and the
                            // next load-more asks for the same page.
                            if (status == LoadStatus.LOADMORE) pageIndex--;
                            iNoteListView.loadingFailure(1);
                        } else {
                            // The status tells the view whether to replace the list (refresh) or
                            // append to it (load more).
                            iNoteListView.loadingSuccess(result.getNoteList(), status);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (status == LoadStatus.LOADMORE) pageIndex--;
                        iNoteListView.loadingFailure(1);
                    }
                });
    }

    public void onRefresh() {
        pageIndex = 1;
        status = LoadStatus.REFRESH;
        getNoteListMsg();
    }

    public void onLoadMore() {
        pageIndex++;
        status = LoadStatus.LOADMORE;
        getNoteListMsg();
    }

    public boolean isLoadMore() {
        // With pageIndex 2 and pageTotalCount 3 this is true, and at page 3 it becomes false.
        return pageIndex < pageTotalCount;
    }


    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

}
