/*
 * Downloads a text file from resPath, parses it into Lrc lines with LrcHelper and shows them in a
 * scrollable list with no audio. HttpDownManager performs the download; success refills the list
 * built in initView and notifies the adapter, while failure inflates the network-error stub. The
 * local copy is named by localFileName and deleted when the view is destroyed.
 */
package com.zenreren.classlessplan.ui.fragment.localResource.mulitple;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellevia.stu.dialoglib.FontSizeChangeUtils;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.helper.LrcHelper;
import com.zenreren.classlessplan.model.Lrc;
import com.zenreren.classlessplan.ui.adapter.LrcAdapter;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zenreren.com.net.retrofitrxjava.download.FileDownLoadObserver;
import zenreren.com.net.retrofitrxjava.download.HttpDownManager;

public class MulitpleTxtResourceFragment extends LocalResourceBaseFragment {
    
    private static final String TAG = "MulitpleTxtResourceFrag";
    
    protected List<Lrc> lrcs;
    protected LrcAdapter mAdapter;
    private File txtFile;
    
    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_mulitple_txt_resource;
    }
    
    @Override
    protected void initView(View rootView) {
        
        lrcs = new ArrayList<>();

        // The adapter, list and download are set up only when a preferences object is returned.
        SharedPreferences sp = getContext().getSharedPreferences("zenreren_freeStudy_sp", Context.MODE_PRIVATE);
        if (sp == null) return;
        mAdapter = new LrcAdapter(getContext(), lrcs,
                FontSizeChangeUtils.getTextSize(getContext()), null);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // The whole resPath is used as the URL, with no splitting.
        downloadLrcTxt(resPath);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Toggling of the floating view is skipped until lines are loaded; dragging hides
                // it and going idle shows it again.
                if (lrcs.size() < 1) return;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //没有滚动
                        Log.e("aaaaa", "停止滚动");
                        showFlotView(true);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //手指正在拖动recycleview
                        Log.e("aaaaa", "启动滚动");
                        showFlotView(false);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //正在飞速滑动
                        break;
                }
            }
            
        });
    }
    
    private void downloadLrcTxt(String url) {
        // Saved under the app's external files/record folder as current millis plus the extension
        // of the url's path, if it has one.
        HttpDownManager.getInstance().downloadFile(url, Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getContext().getApplicationInfo().packageName
                + "/files/record", localFileName(url), new FileDownLoadObserver<File>() {
            @Override
            public void onDownLoadSuccess(File file) {
                Log.e(TAG, "onComplete: 提示：下载结束");
                showTxtContent(file);
            }
            
            @Override
            public void onProgress(long currentLength, long totalLength) {
            
            }
            
            @Override
            public void onDownLoadFail(Throwable throwable) {
                Log.e(TAG, "失败:" + throwable.toString());
                showError();
            }
        }, this);
    }
    
    private static String localFileName(String url) {
        String name = String.valueOf(System.currentTimeMillis());
        String segment = Uri.parse(url).getLastPathSegment();
        if (segment != null) {
            int dot = segment.lastIndexOf('.');
            if (dot >= 0 && dot < segment.length() - 1 && segment.indexOf('/', dot) < 0) {
                name += segment.substring(dot);
            }
        }
        return name;
    }

    private void showTxtContent(File txtFile) {
        this.txtFile = txtFile;
        // Parsing runs before the activity check, and the file is recorded for deletion either
        // way.
        List<Lrc> lrcs = LrcHelper.parseLrcFromFile(txtFile, 0);
        if (getActivity() == null) return;
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        // An empty parse just empties the list; no error view is shown for it.
        this.lrcs.clear();
        this.lrcs.addAll(lrcs);
        mAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (txtFile != null) {
            txtFile.delete();
        }
    }

    private void showError() {
        // After inflation the stub leaves the view tree, so this lookup returns null on later
        // failures and the error view is inflated only once.
        ViewStub viewStub = convertView.findViewById(R.id.viewstub_error_network);
        if (viewStub != null) {
            viewStub.inflate();
            TextView errorTextView = (TextView) convertView.findViewById(R.id.error_text);
            errorTextView.setText(R.string.clp_resource_error);
        }
    }
    
    @Override
    protected void changeFontSize(int fontSize) {
        Log.e("aaaaa", "fontSize:" + fontSize);
        if (mAdapter != null) {
            mAdapter.upDateTextSize(fontSize);
        }
    }
    
    @Override
    protected void changeFontSize(int textSize, int lineSpace) {
        // lineSpace is ignored; only the text size is applied.
        if (mAdapter != null) {
            mAdapter.upDateTextSize(textSize);
        }
    }
}
