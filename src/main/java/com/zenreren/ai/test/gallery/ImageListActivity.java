/*
 * Shows one album's images in a grid for multiple selection, with the selection state held in
 * PublicVariable's static lists that startForResult prepares before launch. A tap outside an
 * item's select button opens ImagePagerActivity at that position, and PublicVariable.sListener
 * lets other code refresh one cell and the confirm text. Confirming builds the list of selected
 * paths, copying the files into a tmp directory first on Android 11 and later, passes it to
 * PublicVariable.sCallback and finishes with RESULT_OK so the album screen closes too.
 */
package com.zenreren.ai.test.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.MD5;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.UiManager;
import com.zenreren.ai.test.base.lib.Util;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.gallery.adapter.ImageListAdapter;
import com.zenreren.visit.image.activity.ImageHouseActivity.Image;
import com.zenreren.ai.test.gallery.dao.OnStateChangeListener;
import com.zenreren.ai.test.gallery.dao.PublicVariable;
import com.zenreren.ai.test.gallery.widget.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择列表
 */
public class ImageListActivity extends BaseActivity {
    /**
     * sData is copied from the given album list and sSelect gets one false per image, so index i
     * in both lists refers to the same image; sSelectCount is reset so an earlier album's
     * selection does not carry over.
     */
    public static void startForResult(Activity activity, ArrayList<Image> data, int requestCode) {
        PublicVariable.sData = new ArrayList<>(data.size());
        PublicVariable.sData.addAll(data);
        PublicVariable.sSelect = new ArrayList<>(PublicVariable.sData.size());
        for (int i = 0; i < PublicVariable.sData.size(); i++) {
            PublicVariable.sSelect.add(false);
        }
        PublicVariable.sSelectCount = 0;
        Intent intent = new Intent(activity, ImageListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private RecyclerView mRecyclerView;
    private ImageListAdapter mAdapter;
    private TextView mFinishTv;

    @Override
    protected void initData() {
        UiManager.addUi(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_gallery_activity_image;
    }

    @Override
    protected int getStatusBarId() {
        return R.id.space_status_bar;
    }

    @Override
    protected void findView() {
        mRecyclerView = findViewById(R.id.rv);
        // Unlike on the album screen, the confirm text stays visible here and its label is set
        // through sListener.
        mFinishTv = findViewById(R.id.finishTv);
    }

    @Override
    protected void initView() {
        super.initView();
        int spanCount = PublicVariable.getSpanCount(getApplicationContext());
        mRecyclerView.addItemDecoration(new SpacesItemDecoration());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        mAdapter = new ImageListAdapter(this, spanCount);
        // Attached at once because startForResult has already filled sData.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        findViewById(R.id.finishTv).setOnClickListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {

            // One Rect is reused for every tap instead of being allocated per event.
            Rect rect = new Rect();

            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent ev) {
                ImageListAdapter.ViewHolder holder = (ImageListAdapter.ViewHolder) vh;
                holder.selectBtn.getGlobalVisibleRect(rect);
                // Raw screen coordinates are compared with the select button's on-screen
                // rectangle; returning false means taps on the button are not treated as item
                // clicks.
                if (rect.contains((int) ev.getRawX(), (int) ev.getRawY())) return false;
                int position = vh.getLayoutPosition();
                Intent intent = new Intent(mActivity, ImagePagerActivity.class);
                intent.putExtra("Position", position);
                // The pager's RESULT_OK under request code 20204 is handled in onActivityResult.
                startActivityForResult(intent, 20204);
                return true;
            }
        });
        PublicVariable.sListener = new OnStateChangeListener() {
            @Override
            public void onStateChange(int position, String msg) {
                // A negative position updates only the confirm text; otherwise that one cell is
                // refreshed with payload 0.
                if (position >= 0) {
                    mAdapter.notifyItemChanged(position, 0);
                }
                mFinishTv.setText(msg);
            }
        };
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        } else if (id == R.id.finishTv) {
            goToOk();
        }
    }

    private LoadDialog mLoadDialog;

    private void goToOk() {
        // Without a callback there is nothing to receive the paths, so confirming does nothing.
        if (PublicVariable.sCallback == null) return;
        // On Android 11 (API 30) and later the selected files are copied into a tmp directory
        // under FileManager's root on a background thread and the copies' paths are delivered;
        // older versions deliver the original paths directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (mLoadDialog == null) {
                // Built once and reused; it cannot be cancelled, so the screen cannot be left
                // while copying runs.
                mLoadDialog = new LoadDialog.Builder(this).setMsg("请稍后...").setCancelable(false).build();
            }
            mLoadDialog.show();
            Global.submit(new Runnable() {
                @Override
                public void run() {
                    File rootDir = FileManager.getRootDir();
                    File tmpDir = FileManager.getDir(rootDir, "tmp");
                    final ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < PublicVariable.sSelect.size(); i++) {
                        if (PublicVariable.sSelect.get(i)) {
                            String srcPath = PublicVariable.sData.get(i).getPath();
                            String fileName = new File(srcPath).getName();
                            String fileType = "";
                            // The name part before the first dot is hashed and the part after the
                            // last dot is the extension. For example, "IMG_1.jpg" becomes
                            // md5(currentMillis + "IMG_1") + ".jpg". A name without a dot keeps
                            // its original name and has no extension.
                            if (fileName.contains(".")) {
                                // The -1 limit keeps empty trailing pieces, so a name like "a."
                                // ends up with the extension "." alone.
                                String[] fileNameArray = fileName.split("\\.", -1);
                                fileName = MD5.string2Md5(System.currentTimeMillis() + fileNameArray[0]);
                                fileType = "." + fileNameArray[fileNameArray.length - 1];
                            }
                            File temp = FileManager.getFile(tmpDir, fileName + fileType);
                            final String destPath = temp.getAbsolutePath();
                            // A failed copy is skipped, so the delivered list can be shorter than
                            // the selection.
                            if (Util.copyFile(getApplicationContext(), srcPath, destPath)) {
                                list.add(destPath);
                            }
                        }
                    }
                    Global.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mLoadDialog.dismiss();
                            // If nothing was copied, the dialog closes but no callback runs and
                            // the screen stays open.
                            if (list.size() > 0) {
                                PublicVariable.sCallback.onImageSelected(list);
                                setResult(RESULT_OK, null);
                                finish();
                            }
                        }
                    });
                }
            });
        } else {
            // Selected indices map to sData through the parallel sSelect list; with nothing
            // selected no callback runs and the screen stays open.
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < PublicVariable.sSelect.size(); i++) {
                if (PublicVariable.sSelect.get(i)) {
                    list.add(PublicVariable.sData.get(i).getPath());
                }
            }
            if (list.size() > 0) {
                PublicVariable.sCallback.onImageSelected(list);
                setResult(RESULT_OK, null);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiManager.removeUi(this);
        ToastUtil.cancel();
        // Releases only the list-level shared state, while the album screen calls recycle in its
        // own onDestroy.
        PublicVariable.recycleList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the pager is passed up to the album screen, which then finishes as
        // well.
        if (requestCode == 20204 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, null);
            finish();
        }
    }
}
