/*
 * Lets the user crop a local image file by dragging, rotating and scaling it, saves the crop as a
 * JPEG, and hands the saved path to a callback supplied by the caller, either straight away or
 * after text recognition on the image. A static starter checks the path, stores the callbacks in
 * static fields and launches the activity with the file Uri and a circle flag. The overridden
 * hooks read those extras, bind the crop views, set up the overlay and load the image with a
 * timestamped output file. On the done button the image is cropped and saved. With the text
 * callback, recognition keys are fetched once and tried in order, and a retry dialog appears when
 * a step fails.
 */
package com.zenreren.ai.test.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.zenreren.ai.test.base.base.BaseActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.FileManager;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.UiManager;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.net.OnSucceedCallback;
import com.zenreren.ai.test.base.widget.EnsureDialog;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultCallback;
import com.zenreren.ai.test.gallery.dao.OnGalleryResultWithTextCallback;
import com.zenreren.ai.test.gallery.view.ucrop.GestureCropImageView;
import com.zenreren.ai.test.gallery.view.ucrop.OverlayView;
import com.zenreren.ai.test.gallery.view.ucrop.TransformImageView;
import com.zenreren.ai.test.gallery.view.ucrop.UCropView;
import com.zenreren.ai.test.gallery.view.ucrop.callback.BitmapCropCallback;
import com.zenreren.hanvon.GeneralText;
import com.zenreren.hanvon.OnGeneralTextCallback;
import com.zenreren.hanvon.TransferGetHanvonKey;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.util.ArrayList;

public class UCropActivity extends BaseActivity
{
    protected static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    protected static final int DEFAULT_COMPRESS_QUALITY = 100;

    /**
     * These static fields pass the callbacks from startUCrop to the running instance, so only one
     * crop session's callbacks are held at a time. A new start overwrites them, and onDestroy
     * nulls them.
     */
    protected static OnGalleryResultCallback sCallback;
    protected static OnGalleryResultWithTextCallback sWithTextCallback;

    public static void startUCrop(Context context, String filePath, boolean isCircle, OnGalleryResultCallback callback)
    {
        startUCrop(context, filePath, isCircle, callback, null);
    }

    public static void startUCrop(Context context, String filePath, OnGalleryResultWithTextCallback callback)
    {
        startUCrop(context, filePath, false, null, callback);
    }
    /**
     * When the path is null or empty, or the file does not exist, this returns without launching
     * and leaves the stored callbacks untouched. The two public overloads always pass exactly one
     * non-null callback.
     */
    private static void startUCrop(Context context, String filePath, boolean isCircle, OnGalleryResultCallback callback,OnGalleryResultWithTextCallback withTextCallback)
    {
        if (filePath == null || TextUtils.isEmpty(filePath))
        {
            return;
        }
        File file = new File(filePath);
        if (!file.exists())
        {
            return;
        }
        Uri uri = Uri.fromFile(file);

        // The callbacks are stored before startActivity so the new instance can read them once it
        // runs.
        UCropActivity.sCallback = callback;
        UCropActivity.sWithTextCallback = withTextCallback;

        Intent intent = new Intent(context, UCropActivity.class);
        intent.putExtra("InputUri", uri);
        intent.putExtra("IsCircle", isCircle);
        context.startActivity(intent);
    }

    /**
     * Every crop is saved as JPEG at full quality, which matches the ".jpg" name built in
     * loadData.
     */
    private final Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private final int mCompressQuality = DEFAULT_COMPRESS_QUALITY;

    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;

    private Uri mInputUri;
    private boolean mIsCircle;

    /**
     * Absolute path of the output file. It is set in loadData and then used as the result for both
     * callbacks and as the input to text recognition.
     */
    private String mResult;


    @Override
    protected void initData()
    {
        UiManager.addUi(this);

        Intent intent = getIntent();
        mInputUri = intent.getParcelableExtra("InputUri");
        // Defaults to a rectangular crop when the extra is absent.
        mIsCircle = intent.getBooleanExtra("IsCircle", false);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.ai_gallery_activity_ucrop;
    }

    @Override
    protected void findView()
    {
        mUCropView = findViewById(R.id.ucv);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
    }

    @Override
    protected void initView()
    {
        super.initView();

        mGestureCropImageView.setRotateEnabled(true);
        mGestureCropImageView.setScaleEnabled(true);
        mOverlayView.setFreestyleCropEnabled(true);

        // Circle mode dims the area outside a circle and locks the aspect ratio to 1, so the saved
        // crop is square.
        mOverlayView.setCircleDimmedLayer(mIsCircle);
        if (mIsCircle)
        {
            mOverlayView.setTargetAspectRatio(1);
        }
    }

    @Override
    protected void setListener()
    {
        findViewById(R.id.iv_close).setOnClickListener(this);
        findViewById(R.id.iv_done).setOnClickListener(this);

        mGestureCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener()
        {
            @Override
            public void onLoadComplete()
            {
                // Fades the crop view to full opacity over 300 ms once the image has loaded.
                ViewPropertyAnimator.animate(mUCropView).alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            }

            @Override
            public void onLoadFailure(Exception e)
            {
                // A load failure closes the screen without calling either callback.
                ToastUtil.fail("图片加载出错");
                finish();
            }

            @Override
            public void onRotate(float currentAngle)
            {
            }

            @Override
            public void onScale(float currentScale)
            {
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        int i = view.getId();
        if (i == R.id.iv_close)
        {
            finish();
        } else if (i == R.id.iv_done)
        {
            mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback()
            {
                @Override
                public void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight)
                {
                    // The plain callback gets the output path and the screen closes at once. The
                    // text callback instead keeps the screen open while recognize runs, and that
                    // path calls finish itself. mResult is reported here, not resultUri.
                    if (sCallback != null)
                    {
                        sCallback.onGalleryResult(mResult);
                        finish();
                    }
                    if(sWithTextCallback != null)
                    {
                        recognize();
                    }
                }

                @Override
                public void onCropFailure(Throwable t)
                {
                    // A crop failure closes the screen without calling either callback.
                    ToastUtil.fail("图片剪辑出错");
                    finish();
                }
            });
        }
    }

    @Override
    protected void loadData()
    {
        File dirFile = FileManager.getDir(FileManager.getRootDir(), "picture");
        // Each session writes to a new file named "ucrop_<millis>.jpg" in the "picture" directory,
        // so earlier results are not overwritten.
        File resultFile = FileManager.getFile(dirFile, "ucrop_" + System.currentTimeMillis() + ".jpg");

        Uri outputUri = Uri.fromFile(resultFile);
        mResult = resultFile.getAbsolutePath();
        try
        {
            // Any exception is printed and swallowed, and the screen stays open.
            mGestureCropImageView.setImageUri(mInputUri, outputUri);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        if (mGestureCropImageView != null)
        {
            // Stops any running image animations when the activity is no longer visible.
            mGestureCropImageView.cancelAllAnimations();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // The dialogs are dismissed so they do not leak their windows when the activity is
        // destroyed while one is showing.
        if (mLoadDialog != null)
        {
            mLoadDialog.dismiss();
        }
        if(mEnsureDialog != null)
        {
            mEnsureDialog.dismiss();
        }

        UiManager.removeUi(this);

        // The static callbacks are cleared so they do not outlive this screen. A recognition
        // result that arrives later then finds them null and delivers nothing.
        sCallback = null;
        sWithTextCallback = null;
    }

    //文字识别
    private LoadDialog mLoadDialog;
    /**
     * The recognition keys are fetched once per instance and then cached. mKeyIndex selects the
     * key in use.
     */
    private ArrayList<String> mHanvonKeyList;
    private int mKeyIndex;
    //识别图片文字
    private void recognize()
    {
        // The loading dialog is built once, cannot be cancelled, and is shown again on each retry.
        // The key list is fetched only when none is cached. A retry with cached keys calls
        // generalText with the current mKeyIndex, which is not reset to 0.
        if (mLoadDialog == null)
        {
            mLoadDialog = new LoadDialog.Builder(this).setMsg("正在识别...").setCancelable(false).build();
        }
        mLoadDialog.show();

        if (mHanvonKeyList == null)
        {
            TransferGetHanvonKey transferGetHanvonKey = new TransferGetHanvonKey();
            transferGetHanvonKey.setCallback(new OnResultCallback<ArrayList<String>, String>()
            {
                @Override
                public void onSuccess(ArrayList<String> keyList, Object object)
                {
                    mHanvonKeyList = keyList;
                    // A fresh key list always starts from its first key.
                    mKeyIndex = 0;
                    generalText();
                }

                @Override
                public void onFailure(String error)
                {
                    mLoadDialog.dismiss();
                    reRecognize();
                }

                @Override
                public boolean isCancel()
                {
                    return false;
                }
            });
            transferGetHanvonKey.request(Constant.sSystemAddress);
        } else
        {
            generalText();
        }
    }
    private void generalText()
    {
        String key = mHanvonKeyList.get(mKeyIndex);
        GeneralText generalText = new GeneralText(key);
        generalText.setCallbackEasy(getApplicationContext(), new OnGeneralTextCallback()
        {
            @Override
            public void onGeneralText(boolean isSuccess, boolean isNoRight, boolean isNoneText, String text)
            {
                // Ignores results that arrive after the screen has started finishing.
                if (isFinishing())
                {
                    return;
                }

                if (isSuccess)
                {
                    // A success stops the key loop when isNoRight is set or the current key is the
                    // last one. Otherwise the next key is tried. With 3 keys and isNoRight false,
                    // indices 0 and 1 advance, and at index 2 the check 2+1>=3 ends the loop.
                    if (isNoRight || mKeyIndex + 1 >= mHanvonKeyList.size())
                    {
                        // When no text was found, whenGeneralTextFailed is asked for a text. The
                        // loading dialog stays up until that callback delivers the text, then the
                        // result is reported and the screen closes.
                        if (isNoneText)
                        {
                            if (sWithTextCallback != null)
                            {
                                sWithTextCallback.whenGeneralTextFailed(mResult, new OnSucceedCallback<String>()
                                {
                                    @Override
                                    public void onSuccess(String text, Object object)
                                    {
                                        mLoadDialog.dismiss();
                                        if (sWithTextCallback != null)
                                        {
                                            sWithTextCallback.onGalleryResult(mResult, text);
                                        }
                                        if (TextUtils.isEmpty(text))
                                        {
                                            ToastUtil.waiting("该图片未识别出文本！");
                                        }
                                        finish();
                                    }
                                });
                            }
                            return;
                        } else
                        {
                            // Reports the recognized text. When the text is empty, a toast says so
                            // before the screen closes.
                            mLoadDialog.dismiss();
                            if (sWithTextCallback != null)
                            {
                                sWithTextCallback.onGalleryResult(mResult, text);
                            }
                            if (TextUtils.isEmpty(text))
                            {
                                ToastUtil.waiting("该图片未识别出文本！");
                            }
                            finish();
                            return;
                        }
                    }

                    //当前 key 不可用时换下一个 key 重试
                    mKeyIndex++;
                    generalText();
                } else
                {
                    // A failed recognition hides the loader and offers a retry.
                    mLoadDialog.dismiss();
                    reRecognize();
                }
            }
        });
        // Recognition runs on the saved crop file, not on the original input.
        generalText.recognize(mResult);
    }

    private EnsureDialog mEnsureDialog;
    /**
     * The dialog is built once. "Cancel" reports an empty text and closes the screen. "Retry" runs
     * recognize again, which reuses any cached keys.
     */
    private void reRecognize()
    {
        if (mEnsureDialog == null)
        {
            mEnsureDialog = new EnsureDialog.Builder(this).setMsg("网络不好，需要重新识别吗？").setLeft("取消").setRight("重试").build();
            mEnsureDialog.setOnEnsureListener(new EnsureDialog.OnEnsureListener()
            {
                @Override
                public void onLeft()
                {
                    if (sWithTextCallback != null)
                    {
                        sWithTextCallback.onGalleryResult(mResult, "");
                    }
                    finish();
                }

                @Override
                public void onRight()
                {
                    recognize();
                }
            });
        }

        mEnsureDialog.show();
    }



}
