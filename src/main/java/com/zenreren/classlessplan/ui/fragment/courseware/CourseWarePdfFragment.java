/*
 * Downloads a courseware PDF to the external storage root, renders it in a PDFView and shows a
 * "page/total" index. The download observer turns byte counts into percentage messages for
 * mHandler, which moves the progress bar. On success the bar is hidden and the file is loaded from
 * page 0, with this fragment as the page-change, load and error listener. On failure the loading
 * layout switches to an error text. On API 23 and later, scrolling the PDF hides the floating view
 * and reposts a Runnable that shows it again 300 ms later.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;

import java.io.File;

import zenreren.com.learningbaselib.widget.LoadingLayout;
import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

public class CourseWarePdfFragment extends CourseWareResourceFragment implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    protected PDFView pdfView;
    protected ProgressBar progressBar;
    private LoadingLayout loadingLayout;
    protected TextView tv_index;
    /**
     * Holds the downloaded file once onDownLoadSuccess runs.
     */
    protected File resFile;

    /**
     * The message code mHandler handles for download-progress updates.
     */
    private final int MSG_UPDATA_DOWNLOAD_PROGRESS = 90;

    private Runnable runnable = () -> showFlotView(true);

    private static final String TAG = "CourseWarePdfFragment";


    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_pdf_resource;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressBar = view.findViewById(R.id.progressBar);
        pdfView = view.findViewById(R.id.pdfView);
        tv_index = view.findViewById(R.id.tv_pdf_index);

        // The index stays hidden until loadComplete sets it to "1/n".
        tv_index.setVisibility(View.GONE);

        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);
        img_klg.setVisibility(tag == 2 ? View.GONE : View.VISIBLE);

        showImgKlgVisible(View.VISIBLE);

        loadingLayout = view.findViewById(R.id.loading_layout);
        loadingLayout.showContent();

        // When libTypeCode is 2 the intelliLibHost value is the whole address; otherwise it is
        // resourcePath + "/" + filePath. A ResOriginTypeID of "30" overrides both with resPath +
        // "/" + filePath. getArguments must be non-null here.
        String add = (courseWareResource.getLibTypeCode() == 2) ? courseWareResource.getIntelliLibHost()
                : courseWareResource.getResourcePath() + "/" + courseWareResource.getFilePath();

        String download = getArguments().getString("ResOriginTypeID");
        if (TextUtils.equals("30", download)) {
            add = courseWareResource.getResPath() + "/" + courseWareResource.getFilePath();
        }

        // The local file name is everything after the last slash, so ".../docs/a.pdf" is saved as
        // "a.pdf", and an address ending in "/" gives an empty name.
        HttpDownManager.getInstance().downloadFile(add, Environment.getExternalStorageDirectory().getAbsolutePath(), add.substring(add.lastIndexOf("/") + 1), new FileDownLoadObserver<File>() {

            @Override
            public void onDownLoadSuccess(File file) {
                Log.e("aaaa", "onDownLoadSuccess");
                resFile = file;
                progressBar.setVisibility(View.GONE);
                // pdfView may already be gone if the view was destroyed while the download was
                // running.
                if (pdfView != null) {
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

            }

            @Override
            public void onDownLoadFail(Throwable e) {
                loadingLayout.showError();
                loadingLayout.setErrorText(getString(R.string.clp_resource_error));
                Log.e("aaaa", "onDownLoadFail");
            }

            @Override
            public void onProgress(long progress, long total) {
                Log.e("aaaa", "progress:" + progress + ",total" + total);

                Message msg = new Message();
                msg.what = MSG_UPDATA_DOWNLOAD_PROGRESS;
                // The float division gives a percentage: 512 of 2048 bytes is 0.25 * 100 = 25.
                // With a total of 0 it yields NaN or Infinity, which the int cast turns into 0 or
                // Integer.MAX_VALUE.
                msg.arg1 = (int) ((progress + 0.0f) / total * 100f);
                mHandler.sendMessage(msg);
            }

        }, this);


        // View.OnScrollChangeListener needs API 23, so on older devices scrolling never hides or
        // restores the floating view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pdfView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.e("eee", "onScrollChange pdf");
                    showFlotView(false);
                    mHandler.removeCallbacks(runnable);
                    mHandler.postDelayed(runnable, 300);
                }
            });
        }


    }


    /**
     * Unlike the other resource pages, this only calls scrollToScreen and does not fade img_klg.
     */
    private void showFlotView(boolean state) {

        scrollToScreen(state);

    }


    /**
     * Each fragment instance has its own handler. It applies progress messages to the bar when it
     * still exists, and it returns false after handling them.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            switch (message.what) {
                case MSG_UPDATA_DOWNLOAD_PROGRESS:
                    if (progressBar != null) {
                        progressBar.setProgress(message.arg1);
                    }

                    break;

            }

            return false;
        }
    });

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (tv_index != null) {
            // PDFView pages are zero-based, so page 0 of 12 shows "1/12".
            tv_index.setText(String.format("%s/%s", page + 1, pageCount));
        }
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops progress updates still queued after the view is gone.
        mHandler.removeMessages(MSG_UPDATA_DOWNLOAD_PROGRESS);
    }

    @Override
    public void onPageError(int page, Throwable t) {

    }


    @Override
    public void loadComplete(int nbPages) {
        if (tv_index != null) {
            tv_index.setVisibility(View.VISIBLE);
            pdfView.setVisibility(View.VISIBLE);
            // This runs once the document is ready; it reveals the index and the PDF and starts
            // the index at page 1 of nbPages.
            tv_index.setText(String.format("%s/%s", 1, nbPages));
        }
    }
}
