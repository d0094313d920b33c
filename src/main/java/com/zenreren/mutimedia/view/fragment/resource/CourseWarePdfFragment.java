/*
 * Downloads a courseware PDF, whose URL is the resource path and file path joined by a slash, into
 * external storage and then shows it in a PDFView with a page counter. The download observer
 * drives all progress: progress callbacks become percentages that are posted through mHandler to
 * the progress bar, success hides the bar and loads the file into the viewer, and failure hides
 * the bar and shows a toast. The fragment is its own listener for viewer load, page-change and
 * page-error events. The counter stays hidden until loading completes, and queued progress
 * messages are dropped when the view is destroyed.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.zenreren.mutimedia.R;

import java.io.File;

import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

public class CourseWarePdfFragment extends CourseWareResourceFragment implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener{
    protected TextView tv_index;
    protected PDFView pdfView;
    protected File resFile;
    protected ProgressBar progressBar;


    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_pdf_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        pdfView = (PDFView)view.findViewById(R.id.pdfView);
        tv_index = (TextView) view.findViewById(R.id.tv_pdf_index);
        tv_index.setVisibility(View.GONE);

        img_klg = (ImageView) view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        // The icon is visible only when tag is not 2 and isShowImgKlg is set.
        img_klg.setVisibility(tag != 2 && isShowImgKlg ? View.VISIBLE : View.GONE);
        img_klg.setImageResource(tag == 1 ? R.mipmap.mtm_icon_klg : R.mipmap.fsbl_icon_new_word);
        showImgKlgStyle(0);

        String downloadUrl = courseWareResource.getResPath()+"/"+courseWareResource.getFilePath();
        HttpDownManager.getInstance().downloadFile(downloadUrl, Environment.getExternalStorageDirectory().getAbsolutePath(), downloadUrl.substring(downloadUrl.lastIndexOf("/")+1, downloadUrl.length()), new FileDownLoadObserver<File>(){

            @Override
            public void onDownLoadSuccess(File file) {
                Log.e("aaaa", "onDownLoadSuccess");
                resFile = file;
                progressBar.setVisibility(View.GONE);
                // The bar is hidden before this check, so it disappears even when there is no
                // viewer to load into.
                if(pdfView == null){
                    return;
                }
                pdfView.fromFile(file)
                        .defaultPage(0)
                        .onPageChange(CourseWarePdfFragment.this)
                        .enableAnnotationRendering(true)
                        .onLoad(CourseWarePdfFragment.this)
                        .scrollHandle(null)
                        .spacing(10) // in dp
                        .onPageError(CourseWarePdfFragment.this)
                        .load();

            }

            @Override
            public void onDownLoadFail(Throwable e) {
                Log.e("aaaa", "onDownLoadFail");
                progressBar.setVisibility(View.GONE);
                // The toast needs a context, so it is skipped when the fragment is no longer
                // attached to an activity.
                if(getActivity() != null){
                    Toast.makeText(getActivity(), "资源加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onProgress(long progress, long total) {
                Log.e("aaaa", "progress:"+progress+",total"+total);
                Message message = new Message();
                message.what = MSG_UPDATA_DOWNLOAD_PROGRESS;
                // Adding 0.0f forces float division, so 512 of 2048 bytes gives 0.25 * 100 = 25.
                // If total is 0, the result is NaN or infinite, and the int cast turns it into 0
                // or Integer.MAX_VALUE.
                message.arg1 = (int)((0.0f+progress)/total*100);
                // mHandler uses the looper of the thread that constructed the fragment, so the bar
                // is updated there rather than on the thread that runs this callback.
                mHandler.sendMessage(message);
            }

        }, this);





    }


    @Override
    public void loadComplete(int nbPages) {
        if( tv_index != null){
            tv_index.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.VISIBLE);

            // The viewer opens at page 0, so the counter starts at "1/nbPages".
            tv_index.setText(String.format("%s/%s", 1, nbPages));
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if( tv_index != null){
            // page is zero-based: page 2 of 10 shows "3/10".
            tv_index.setText(String.format("%s/%s", page + 1, pageCount));
        }
    }

    /**
     * This code only tags progress messages so that they can be matched here and removed in
     * onDestroyView.
     */
    private final int MSG_UPDATA_DOWNLOAD_PROGRESS = 90;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == MSG_UPDATA_DOWNLOAD_PROGRESS){
                if(progressBar!=null){
                    progressBar.setProgress(msg.arg1);
                }
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops progress updates that are still queued so none arrive after the view is torn down.
        mHandler.removeMessages(MSG_UPDATA_DOWNLOAD_PROGRESS);
    }

    /**
     * Page rendering errors are deliberately ignored.
     */
    @Override
    public void onPageError(int page, Throwable t) {

    }
}
