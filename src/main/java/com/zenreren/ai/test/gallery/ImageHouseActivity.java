/*
 * Opens an album grid for picking images. The static entry points store the maximum count and the
 * result callback in PublicVariable's static fields and then start this screen. The screen checks
 * storage permission, runs an ImageReadTask through Global.submit and attaches the grid adapter
 * once the task reports success. Tapping an album opens ImageListActivity for result with that
 * album's images from PublicVariable.sImages, and a RESULT_OK from it finishes this screen too, so
 * the picker closes as a whole. A denied permission leads to a settings dialog and a delayed retry
 * on return.
 */
package com.zenreren.ai.test.gallery;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.UiManager;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.gallery.adapter.ImageHouseAdapter;
import com.zenreren.visit.image.activity.ImageHouseActivity.Image;
import com.zenreren.ai.test.gallery.dao.ImageReadTask;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultCallback;
import com.zenreren.ai.test.gallery.dao.OnImageSelectedCallback;
import com.zenreren.ai.test.gallery.dao.PublicVariable;
import com.zenreren.ai.test.gallery.widget.SpacesItemDecoration;

import java.util.ArrayList;

/**
 * 图片列表（图库）
 */
public class ImageHouseActivity extends BaseActivity implements OnSucceedCallback<Void> {

    /**
     * Limits the pick to one image and forwards that single path to UCropActivity, so the caller's
     * callback gets the crop result rather than the raw pick; tempFiles.get(0) relies on at least
     * one path being delivered.
     */
    public static void openPictureHouseWithUCrop(final Context context, String[] imageTypeFilter, final boolean isCircleUCrop, final OnGalleryResultCallback callback) {
        ImageHouseActivity.openPictureHouse(context, 1, imageTypeFilter, new OnImageSelectedCallback() {
            @Override
            public void onImageSelected(ArrayList<String> tempFiles) {
                final String srcPath = tempFiles.get(0);
                UCropActivity.startUCrop(context, srcPath, isCircleUCrop, callback);
            }
        });
    }

    /**
     * The count and callback go into static fields rather than the intent because
     * ImageListActivity reads sCallback directly on confirm; a second call before the picker
     * closes replaces them. The type filter travels as an intent extra and is read back in
     * initData.
     */
    public static void openPictureHouse(Context context, int maxImageNumber, String[] imageTypeFilter, OnImageSelectedCallback callback) {
        PublicVariable.sMaxImageNumber = maxImageNumber;
        PublicVariable.sCallback = callback;
        Intent intent = new Intent(context, ImageHouseActivity.class);
        intent.putExtra("ImageTypeFilter", imageTypeFilter);
        context.startActivity(intent);
    }

    private RecyclerView mRecyclerView;
    private ImageHouseAdapter mAdapter;
    private String[] mImageTypeFilter;

    @Override
    protected void initData() {
        UiManager.addUi(this);
        Intent intent = getIntent();
        // Null if the caller passed null; it is handed unchanged to ImageReadTask.
        mImageTypeFilter = intent.getStringArrayExtra("ImageTypeFilter");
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
    }

    @Override
    protected void initView() {
        super.initView();
        // The layout is shared with the image list screen, where this confirm text is used, so it
        // is hidden while choosing an album.
        findViewById(R.id.finishTv).setVisibility(View.GONE);
        int spanCount = PublicVariable.getSpanCount(getApplicationContext());
        mRecyclerView.addItemDecoration(new SpacesItemDecoration());
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        // Created here but attached only in onSuccess, after the read task has finished.
        mAdapter = new ImageHouseAdapter(this, spanCount);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.backBtn).setOnClickListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener(mRecyclerView) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh) {

                // The layout position indexes PublicVariable.sDirData, and that entry's key
                // selects the album's image list from sImages; request code 20204 is matched in
                // onActivityResult.
                int position = vh.getLayoutPosition();
                String key = PublicVariable.sDirData.get(position).getKey();
                ArrayList<Image> rowData = PublicVariable.sImages.get(key);
                ImageListActivity.startForResult(mActivity, rowData, 20204);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backBtn) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiManager.removeUi(this);
        ToastUtil.cancel();
        // Clears the picker's shared static state; ImageListActivity calls only recycleList in its
        // own onDestroy.
        PublicVariable.recycle();
    }

    @Override
    protected void loadData() {
        // Request code 10000 is matched in onRequestPermissionsResult; with permission already
        // granted the read starts at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
        } else {
            read();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 10000) {
            // An empty grantResults array, as delivered when the request is interrupted, is
            // treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                read();
            } else {
                // The positive button dismisses rather than cancels the dialog, so the cancel
                // listener runs only for back or outside taps and then closes the screen unless
                // settings were opened.
                new AlertDialog.Builder(mActivity)
                        .setTitle("权限申请")
                        .setMessage("在设置-应用-人工智能考试-权限中开启存储权限，才可以正常使用当前功能")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                try {
                                    startActivity(intent);
                                    // Set only after the settings screen has started, so onResume
                                    // retries the check on return; if starting it throws, the flag
                                    // stays false.
                                    mIsRequestPermission = true;
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (!mIsRequestPermission) {
                                    finish();
                                }
                            }
                        }).create().show();
            }
        }
    }

    /**
     * True from opening the system settings page until the next onResume.
     */
    private boolean mIsRequestPermission;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset first so later resumes do not retry again; the new check runs after
        // 1000 ms and is skipped if the screen is finishing by then.
        if (mIsRequestPermission) {
            mIsRequestPermission = false;
            Global.postDelay(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) return;
                    loadData();
                }
            }, 1000L);
        }
    }

    private void read() {
        ImageReadTask task = new ImageReadTask(getApplicationContext(), mImageTypeFilter);
        // This activity is the callback, so onSuccess runs once the task reports success.
        task.setCallback(this);
        Global.submit(task);
    }

    @Override
    public void onSuccess(Void response, Object data) {
        // Both arguments are ignored; attaching the adapter only here means the grid binds after
        // the read has succeeded.
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from the image list means images were delivered, so the album screen closes as
        // well; any other result leaves it open for another album choice.
        if (requestCode == 20204 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
