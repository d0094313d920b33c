/*
 * Shows a user's profile as a list loaded from the server and lets the current user edit fields
 * and replace the avatar. onCreate reads the user id and isCurrent extras, then getUserInfo
 * fetches the Person and PersonInfoDataParse pushes it into InfoAdapter. Row taps open either the
 * avatar menu or OperateActivity, and every result returns through onActivityResult. An avatar
 * goes from the gallery or camera, through a crop screen and, on the UCrop path, JPEG
 * recompression, to uploadPhotoPath, which reloads the profile on success. The methods share
 * person, tempCameraUri/tempUri and isUserInfoChange, and exit reports a change back to the caller
 * through the result code.
 */
package com.zenreren.useraccount.userinfosetting.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.mellevia.easycrop.UCrop;
import com.mellevia.easycrop.model.OpenCameraEvent;
import com.mellevia.stu.dialoglib.fragment.PermissionDialog;
import com.zenreren.cpbase.authentication.base.AddressOperater;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.cpbase.authentication.net.Network;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import com.zenreren.useraccount.R;
import com.zenreren.useraccount.api.UserMsgApi;
import com.zenreren.useraccount.rxbus.UserInfoRxBus;
import com.zenreren.useraccount.userinfosetting.adapter.InfoAdapter;
import com.zenreren.useraccount.userinfosetting.base.CallBackManager;
import com.zenreren.useraccount.userinfosetting.bean.InfoItem;
import com.zenreren.useraccount.userinfosetting.bean.Person;
import com.zenreren.useraccount.userinfosetting.bean.UpLoadHeadResultBean;
import com.zenreren.useraccount.userinfosetting.netrequest.RetrofitServiceManager;
import com.zenreren.useraccount.userinfosetting.netrequest.UserinfoStringLoader;
import com.zenreren.useraccount.userinfosetting.utils.FileManager;
import com.zenreren.useraccount.userinfosetting.utils.Global;
import com.zenreren.useraccount.userinfosetting.utils.NetParamsUtils;
import com.zenreren.useraccount.userinfosetting.utils.PicOperater;
import com.zenreren.useraccount.userinfosetting.utils.StringUtil;
import com.zenreren.useraccount.userinfosetting.utils.ToastUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zenreren.com.net.retrofitrxjava.download.UpLoadPart;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class UserInfoActivity extends AsBaseActivity {
    private final String TAG = "UserInfoActivity";// 日志标签
    /** 操作请求码 */
    private final int REQUEST_OPERATE = 2;
    /** 相册请求码 */
    private final int REQUEST_IMAGE = 0;
    /** 相机请求码 */
    private final int REQUEST_IMAGE_CAMERA = 1;
    /** 头像裁剪请求码 */
    private final int REQUEST_CROP = 3;
    /** 头像的宽 */
    private final int HEAD_WID = 500;
    /** 头像的高 */
    private final int HEAD_HEI = 500;
    /** 头像缓存路径 */
    private String PHOTOPATH = Environment.getExternalStorageDirectory() + File.separator + "zenreren" + File.separator
            + "manager" + File.separator
            + "head" + File.separator;
    /**
     * These two are built from the default PHOTOPATH when the object is constructed, and onCreate
     * rebuilds them after replacing PHOTOPATH, so these first values only hold before onCreate
     * runs.
     */
    private String TEMP_CAMERA_PATH = PHOTOPATH + "tempcamera";
    private String TEMP_PATH = PHOTOPATH + "temp";

    /**
     * Intent extra key read in onCreate; a missing or empty value puts the screen in the error
     * view and stops setup.
     */
    public static final String FLAG_USERID = "userID";
    /**
     * Intent extra key defaulting to false; while false, InfoItemClickListener ignores every row
     * tap, so the screen is read-only.
     */
    public static final String FLAG_IS_CURRENT = "isCurrent";
    private AlertDialog picDialog;
    private RelativeLayout rl_userinfo_top_hint;
    private TextView tv_userinfo_personinfo;
    private ListView listView;// 展示个人信息列表
    private InfoAdapter infoAdapter;
    /**
     * Null until the first successful getUserInfo; it is replaced by PersonInfoDataParse or by the
     * Person that OperateActivity returns.
     */
    private Person person;
    /**
     * Set when OperateActivity returns a Person; exit reads it to decide whether to set a result
     * at all.
     */
    private boolean isUserInfoChange = false;// 个人信息是否有修改

    private String userID;
    protected boolean isCurrent = false;
    /**
     * tempCameraUri is both the camera's EXTRA_OUTPUT and the crop source for photos; tempUri is
     * the crop destination for both gallery and camera images.
     */
    private Uri tempCameraUri, tempUri;// 图片的uri
    private PicOperater picOperater;// 图片操作对象
    /**
     * Always true, so every log line guarded by it runs.
     */
    private final boolean isShowLog = true;

    /**
     * Read by exit as the prefix of the photo path it returns.
     */
    private String uploadAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the field defaults with a folder under the app's own external data
        // directory. No separator is added after "head", so the temp files are siblings of that
        // folder: for package "p" the camera file is
        // ".../Android/data/p/zenreren_login/headtempcamera", not a file inside "head".
        PHOTOPATH = Environment.getExternalStorageDirectory() +"/Android/data/"+ getApplicationInfo().packageName
                + "/zenreren_login/head";
        TEMP_CAMERA_PATH = PHOTOPATH + "tempcamera";
        TEMP_PATH = PHOTOPATH + "temp";
        Log.e(TAG, "OnCreate方法");
        // EventBus throws if the same subscriber registers twice, hence the check; registration is
        // needed for onOpenCameraEvent and is undone in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        FileManager.init(this, "UserInfo");
        setContentView(R.layout.useraccount_activity_userinfo_userinfosetting_person);
        // Must run after setContentView because it looks up the views; errorView below relies on
        // those views already being bound.
        init();


        userID = getIntent().getStringExtra(UserInfoActivity.FLAG_USERID);
        isCurrent = getIntent().getBooleanExtra(UserInfoActivity.FLAG_IS_CURRENT, false);
        // Either a missing user id or a missing login token ends setup here, before the photo
        // directory and the two image URIs below are prepared.
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(CurrentUser.Token)) {
            errorView();
            return;
        } else {
            // The request is asynchronous, so the directory and URI setup below runs before the
            // profile arrives.
            getUserInfo();
        }
        // 运行前，看下目录是否存在，不存在就创建
        File file = new File(PHOTOPATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // 构造拍照而得的url和裁剪后的url
        if (Build.VERSION.SDK_INT >= 24) {
            tempCameraUri = FileProvider.getUriForFile(UserInfoActivity.this, getPackageName() + ".fileprovider", new File(TEMP_CAMERA_PATH));
        } else {
            tempCameraUri = Uri.fromFile(new File(TEMP_CAMERA_PATH));
        }

        // Stays a file URI on every API level because it is only passed to the in-app crop helper.
        tempUri = Uri.fromFile(new File(TEMP_PATH));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "OnResume方法");
    }

    @Override
    protected void onDestroy() {
        // Closing the avatar menu here keeps a shown dialog from outliving its window; the
        // unregister matches the register in onCreate.
        if (picDialog != null && picDialog.isShowing()) {
            picDialog.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {


        tv_userinfo_personinfo = (TextView) findViewById(R.id.tv_userinfo_top_hint);
        rl_userinfo_top_hint = (RelativeLayout) findViewById(R.id.rl_userinfo_top_hint);

        listView = (ListView) findViewById(R.id.lv_userinfo_userinfosetting);
        // Row taps are routed through InfoItemClickListener, which checks isCurrent before acting.
        listView.setOnItemClickListener(new InfoItemClickListener());

        setCenterTitle(R.string.manager_person_actionbar_title);


        // person is still null at this point; the adapter gets real data later through notifyList.
        infoAdapter = new InfoAdapter(UserInfoActivity.this, person);
        listView.setAdapter(infoAdapter);

        picOperater = new PicOperater();// 初始化图片操作对象
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (isShowLog) Log.e(TAG, requestCode + "->" + resultCode);
        // The result code is not checked; any returned Intent carrying a "person" Parcelable
        // counts as an edit and marks the profile as changed.
        if (requestCode == REQUEST_OPERATE && data != null) {
            Person tmp = data.getParcelableExtra("person");
            if (tmp != null) {
                isUserInfoChange = true;
                person = tmp;
                infoAdapter.notifyList(tmp);
            }
        } else if (requestCode == REQUEST_IMAGE && data != null) {
            // The picked image's URI; it is cropped into tempUri, and that result comes back under
            // REQUEST_CROP.
            Uri url = data.getData();
            if (isShowLog) Log.e("123321", "url:" + url.getPath());
            cropImageUri(url, tempUri);
        } else if (requestCode == REQUEST_IMAGE_CAMERA && resultCode != RESULT_CANCELED) {
            cropImageUri(tempCameraUri, tempUri);
        } else if (requestCode == REQUEST_CROP && data != null) {
            showProcessDialog();
            uploadPhotoPath(TEMP_PATH);
        } else if (resultCode == RESULT_OK && requestCode == 69) {// 69：裁剪界面的返回

            final Uri resultUri = UCrop.getOutput(data);
            String path = resultUri.getPath();
            Log.e("aaaa", "剪裁成功：" + path);

            compressAndRoate(new String[]{path},new IcompressCallback() {
                @Override
                public void onCompressed(String[] paths) {
                    // 将压缩好的图片上传
                    showProcessDialog();
                    uploadPhotoPath(paths[0]);
                }
            });


        }
    }

    /**
     * Receives the output paths in the same order as the input array, delivered through
     * Global.runOnUiThread.
     */
    private interface IcompressCallback{
        void onCompressed(String[] paths);
    }
    /**
     * Each input is decoded and written back as JPEG at quality 50 into a fresh file from getFile,
     * whatever its original size; the callback fires once, after the last path. With an empty
     * array the loop never runs, so the callback is never called.
     */
    private void compressAndRoate(final String[] paths, final IcompressCallback callback) {

        Global.submit(new Runnable() {
            @Override
            public void run() {

                // 将图片压缩后保存到本地,并记录保存后的路径
                final String[] paths1 = new String[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    String path = paths[i];
                    File beforeFile = new File(path);
                    Log.e("aaaa", "文件是否存在：" + beforeFile.exists());
                    // Prefixing the current time in milliseconds keeps repeated crops from
                    // overwriting each other: input "a.jpg" becomes "<millis>a.jpg" in the cache
                    // folder.
                    File afterFile= getFile(System.currentTimeMillis()
                            + beforeFile.getName());
                    final double length = beforeFile.length();
                    Log.e("aaaaaaaaaaaaa", "原图片文件大小为：" + length);
                    Log.e("aaaaaaaaaaaaaa", "图片大于1MB，需要进行质量压缩");
                    int qualityParam = 50;
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    // 将文件保存到本地
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(afterFile);
                        Log.e("aaaaaaaaaaaaa", "质量压缩比是:" + qualityParam);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, qualityParam, fos);
                        fos.flush();
                        // path is switched to the new file only if the write finished; on an
                        // IOException the original path is kept and reported.
                        path = afterFile.getAbsolutePath();

                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // Recycling in finally frees the decoded pixels on both the success and
                        // failure paths.
                        bitmap.recycle();
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Log.e("aaaaa", "图片压缩后--------------------> "+afterFile.length() *1d / 1024 / 1024 + "MB");

                    paths1[i] = path;
                    Log.e("aaaaaaaaaaaaaaa", "压缩后的图片地址为：" + paths1[i]);

                    // 全部压缩完成后回到主线程回调
                    if (i == paths.length - 1) {
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null)
                                    callback.onCompressed(paths1);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Resolves rootDir/SubjectCard/Cache/picName through FileManager, which onCreate sets up with
     * "UserInfo".
     */
    private File getFile(String picName) {
        File rootDir = FileManager.getRootDir();

        File dirLocal = FileManager.getDir(rootDir, "SubjectCard");
        File appAndroiddir = FileManager.getDir(dirLocal, "Cache");

        return FileManager.getFile(appAndroiddir, picName);
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Without a change no result is set, so the caller receives the default result; with a change
     * the "photopath" extra is added only when uploadAddress is set, as uploadAddress plus
     * person's relative photo path.
     */
    private void exit() {
        if (isUserInfoChange) {
            Intent intent = new Intent();
            if (!TextUtils.isEmpty(getUploadAddress())) {
                intent.putExtra("photopath", getUploadAddress() + person.getPhotoPath());
            }
            this.setResult(REQUEST_OPERATE, intent);
        }

        finish();
    }

    /**
     * 将图片uri裁剪
     *
     * @param uri    源uri
     * @param outUri 目标uri
     */
    private void cropImageUri(final Uri uri, final Uri outUri) {

        final ProgressDialog progressDialog = new ProgressDialog(UserInfoActivity.this);
        progressDialog.setMessage(getResources().getString(R.string.manager_person_toast_pre_clip));
        progressDialog.setCancelable(false);
        progressDialog.show();
        // A Handler created without arguments uses the current thread's Looper, here the main
        // thread, so the crop starts on the UI thread.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                progressDialog.cancel();
                picOperater.cropImageUri(UserInfoActivity.this, uri, outUri, HEAD_WID, HEAD_HEI, REQUEST_CROP);
            }
        }, 1000);
    }

    /**
     * 跳转到选择本地相片或者拍照界面
     *
     * @param request 0：相册1：拍照
     */
    private void gotoScanActivity(int request) {
        // 判断权限
        boolean hasP = true;

        // The gallery needs the two storage permissions; the camera also needs CAMERA.
        String[] grantedPermissions;
        // 需要的权限
        if (request == REQUEST_IMAGE) {
            grantedPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,};
        } else {
            grantedPermissions = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
        }

        //判断是否已拥有权限
        for (String p : grantedPermissions) {
            // Stops at the first permission not granted; one missing permission is enough to show
            // the dialog.
            if (ContextCompat.checkSelfPermission(UserInfoActivity.this, p) != PackageManager.PERMISSION_GRANTED) {
                hasP = false;
                break;
            }
        }

        //如果有权限不足,显示弹出框
        if (!hasP) {
            // Passes 2 for the gallery and 3 for the camera; nothing is launched, so the user has
            // to pick the option again after granting.
            PermissionDialog.showDialog(getSupportFragmentManager(), request == REQUEST_IMAGE ? 2 : 3);
            return;
        }

        // 1、相册选图
        if (request == REQUEST_IMAGE) {
            // 获取图片
            Intent intentFromGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            try {
                startActivityForResult(intentFromGallery, REQUEST_IMAGE);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
                toast(R.string.manager_safe_que_getlocalphoto_failed);
            }
        } else {
            // 2、拍照
            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera write the full image to tempCameraUri, and the
            // read-grant flag goes with the intent that carries that URI.
            intentFromCapture.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, tempCameraUri);
            try {
                startActivityForResult(intentFromCapture, REQUEST_IMAGE_CAMERA);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
                toast(R.string.manager_safe_que_takephoto_failed);
            } catch (Exception e) {
                Log.e(TAG, "cause by:拍照异常");
                e.printStackTrace();
            }
        }
    }


    /**
     * 重新加载个人信息的点击响应事件
     *
     * @param v
     */
    public void includeOnClickReLoadData(View v) {
        getUserInfo();
    }

    /**
     * Joins the two strings with a newline. The first line gets text_size_18, the newline and
     * second line get text_size_16, and the whole text is grey. Example: "Error" and "Tap" give
     * size 18 on 0–5, size 16 on 5–9 and colour on 0–9.
     */
    private void setReloadText(TextView textView, int idOne, int idBtn) {
        String one = getResources().getString(idOne);
        String two = getResources().getString(idBtn);
        SpannableString spannableString = new SpannableString(one + "\n" + two);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_size_18)), 0, one.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan((int) getResources().getDimension(R.dimen.text_size_16)), one.length(), one.length() + 1 + two.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_949494)), 0, one.length() + 1 + two.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * 显示选择图片的菜单
     */
    private void showPicDialog() {
        // Built once on first use and reused afterwards; onDestroy cancels it if it is still
        // showing.
        if (picDialog == null) {
            View picView = LayoutInflater.from(this).inflate(R.layout.useraccount_image_select, null);
            AlertDialog.Builder db = new AlertDialog.Builder(this);
            db.setView(picView);
            picDialog = db.create();
            Window dialogWindow = picDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setBackgroundDrawableResource(android.R.color.white);
            // The window background is white and the decor view is transparent; with BOTTOM
            // gravity the menu sits as a sheet at the bottom of the screen.
            dialogWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            picView.findViewById(R.id.tvPicChoose).setOnClickListener(picClick);
            picView.findViewById(R.id.tvPicTake).setOnClickListener(picClick);
            picView.findViewById(R.id.tvCancel).setOnClickListener(picClick);
        }
        picDialog.show();
    }

    public String getUploadAddress() {
        return uploadAddress;
    }

    public void setUploadAddress(String uploadAddress) {
        this.uploadAddress = uploadAddress;
    }

    /**
     * 个人信息列表条目点击监听
     */
    private class InfoItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 如果不是当前个人主页下来的，不能进行点击响应
            if (!isCurrent) return;

            InfoItem item = infoAdapter.getItem(position);
            if (item != null) {
                // Row 0 is always the avatar; other rows open the editor only when the item says
                // it is editable.
                if (position == 0) {// 点击了头像
                    showPicDialog();
                } else if (item.isEdit()) {
                    // 点击了可编辑选项，切换到修改界面
                    Intent intent = new Intent(UserInfoActivity.this, OperateActivity.class);
                    intent.putExtra("person", person);
                    intent.putExtra("stringID", item.getDesc());
                    // address is inherited, not declared here; it is passed on to OperateActivity.
                    intent.putExtra("address", address);// 传递基地址，修改头像用
                    startActivityForResult(intent, REQUEST_OPERATE);
                }
            }
        }
    }

    /**
     * 头像上传
     *
     * @param tempPath
     */
    private void uploadHeadPhoto(String tempPath) {
        String photoPath = person.getPhotoPath();

        Log.e(TAG, "phtotoPath="+photoPath);
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtil.toast(getApplicationContext(), "上传头像失败，未获取到上传地址!");
            return;
        }

        if (photoPath.startsWith("http://") ) {
            uploadAddress = StringUtil.safeSubString(photoPath, 0, photoPath.indexOf("UserInfo"));
        }
        if (TextUtils.isEmpty(uploadAddress)) return;

        String path = uploadAddress + "Upload.ashx";

        if (TextUtils.isEmpty(tempPath)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<String>() {

            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext(picOperater.uploadByOkHttp(path, CurrentUser.Token, tempPath));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String result) throws Exception {
                Log.e(TAG, "accept cause by:" + result);
                if (TextUtils.isEmpty(result)) {
                    dismissProcessDialog();
                    toast("更换头像失败，未获取到返回值");
                    return;
                }
                UpLoadHeadResultBean resultBean = new Gson().fromJson(result, UpLoadHeadResultBean.class);
                if (resultBean == null) {
                    dismissProcessDialog();
                    toast("更换头像失败，未获取到返回值");
                    return;
                }
                if (resultBean.getStatus() == 200) {//上传成功
                    person.setPhotoPath(resultBean.getData());
                    String pm = NetParamsUtils.getRequestPm(new String[]{
                            person.getPhotoPath(),
                            person.getShortName(),
                            person.getSign(),
                            person.getTelephone(),
                            person.getEmail(),
                            person.getQQ(),
                            person.getWeixin(),
                            person.getWeibo(),
                            person.getRenren()});
                    setUserinfo(pm);
                    dismissProcessDialog();

                } else {//没有上传成功
                    dismissProcessDialog();
                    toast("更换头像失败," + resultBean.getMessage());

                }
            }
        }, new Consumer<Throwable>() {

            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                Log.e(TAG, "cause by:" + throwable.getCause());
                toast("更换头像失败" + throwable.getMessage());
                dismissProcessDialog();
            }
        });


    }

    /**
     * Sends the file as multipart field "file" with the token as "X-Token=<token>". On status 200
     * it reloads the profile, and getUserInfo then dismisses the progress dialog the caller
     * showed; on failure the dialog is dismissed here.
     */
    private void uploadPhotoPath(String filePath){
        File file = new File(filePath);
        MultipartBody.Part part = UpLoadPart.getInstance().getPart(file, "file", true, null);
        String token = CurrentUser.Token;
        UserMsgApi userInfoApi = Network.getJsonData1(UserMsgApi.class, new AddressOperater(this).getBaseAddress());
        // RxLife.as ties the subscription to this activity's lifecycle, so a response arriving
        // after the screen is gone is not delivered.
        userInfoApi.uploadAvatar(CurrentUser.UserID, false, part, "X-Token=" + token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(response -> {
                    if (response.getStatusCode() == 200) {//上传成功
                        getUserInfo();
                    } else {
                        toast("更换头像失败"+response.getMsg());
                        dismissProcessDialog();
                    }
                }, throwable -> {
                    toast("更换头像失败"+throwable.getMessage());
                    dismissProcessDialog();
                });
    }



    /**
     * 解析网络返回的个人基本信息
     *
     * @param person
     */
    private void PersonInfoDataParse(final Person person) {
        normalView();
        this.person = person;
        infoAdapter.notifyList(person);
        UserInfoRxBus.getDefault().post(person.getPhotoPath(), "Update_Path");
    }

    /**
     * 解析网络返回的个人信息修改结果
     *
     * @param response
     */
    private void PersonInfoModifyDataParse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jo = new JSONObject(response);
                int error = jo.getInt("error");
                if (error == 0) {
                    JSONObject resultJo = jo.getJSONObject("data");
                    int result = resultJo.getInt("result");
                    if (result == -1) {
                        toast(R.string.manager_person_toast_shortname_error);
                    } else if (result == 0) {
                        toast(R.string.manager_safe_que_update_headimg_failed);
                    } else if (result == 1) {
                        toast(R.string.manager_safe_que_update_headimg_success);
                        infoAdapter.genrateRandomUrl();
                        infoAdapter.notifyList(person);
                        isUserInfoChange = true;
                        String modifyData = person.getPhotoPath();
                        if (!modifyData.startsWith("http"))
                            modifyData = getUploadAddress() + modifyData;
                        UserInfoRxBus.getDefault().post(modifyData, "updateHead");
                    }
                } else if (error == 3) {
                    toast(R.string.manager_person_toast_tokeninvalid);
                    CallBackManager.getInstance().invalid(error);
                } else {
                    toast(R.string.manager_person_toast_modify_fail);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast(R.string.manager_person_toast_modify_fail);
            }
        } else {
            toast(R.string.manager_person_toast_modify_fail);
        }
    }

    /**
     * 头像二级界面数据为空时，展示该页面
     */
    private void noDataView() {
        rl_userinfo_top_hint.setVisibility(View.VISIBLE);
        tv_userinfo_personinfo.setVisibility(View.VISIBLE);
        tv_userinfo_personinfo.setCompoundDrawables(null, draw_nodata_view, null, null);
        listView.setVisibility(View.GONE);
    }

    /**
     * 头像二级界面获取数据失败时，展示该页面
     */
    private void errorView() {
        rl_userinfo_top_hint.setVisibility(View.VISIBLE);
        tv_userinfo_personinfo.setVisibility(View.VISIBLE);
        tv_userinfo_personinfo.setCompoundDrawables(null, draw_error_view, null, null);
        listView.setVisibility(View.GONE);
    }

    /**
     * Undoes errorView; it is called only once a profile has been parsed.
     */
    private void normalView() {
        rl_userinfo_top_hint.setVisibility(View.GONE);
        tv_userinfo_personinfo.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 获取个人基本信息
     */
    private void getUserInfo() {

        showProcessDialog();

        // Uses getJsonData, while uploadPhotoPath uses getJsonData1, against the same base
        // address.
        UserMsgApi userInfoApi = Network.getJsonData(UserMsgApi.class, new AddressOperater(this).getBaseAddress());

        userInfoApi.getBasicInfo(CurrentUser.UserType, userID, "X-Token=" + CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(groupListBaseResponse -> {
                    dismissProcessDialog();
                    if (groupListBaseResponse.getStatusCode() == 200) {
                        PersonInfoDataParse(groupListBaseResponse.getData());
                    } else {
                        errorView();
                        setReloadText(tv_userinfo_personinfo, R.string.data_parse_error, R.string.manager_click_to_getrefreshdata);
                    }
                }, throwable -> {
                    if (isShowLog) Log.e("eror", "accept:" + throwable);
                    dismissProcessDialog();
                    errorView();
                    setReloadText(tv_userinfo_personinfo, R.string.network_timeout, R.string.manager_click_to_getrefreshdata);
                });
    }

    private RequestBody convertToRequestBody(String param) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), param);
        return requestBody;
    }
    /**
     * 修改个人基本信息
     *
     * @param pm
     */
    private void setUserinfo(String pm) {
        showProcessDialog();

        Retrofit retrofitString = RetrofitServiceManager.getStringRetrofit(address);
        UserinfoStringLoader mStringLoader = new UserinfoStringLoader(retrofitString);
        mStringLoader.setUserinfo("SetUserInfo", CurrentUser.Token, pm)
                .as(RxLife.as(UserInfoActivity.this))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String response) throws Exception {
                        dismissProcessDialog();
                        PersonInfoModifyDataParse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProcessDialog();
                    }
                });
    }

    /**
     * 头像选择菜单点击监听
     */
    private View.OnClickListener picClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tvPicChoose) {// 本地选择
                gotoScanActivity(REQUEST_IMAGE);
            } else if (viewId == R.id.tvPicTake) {// 拍照
                gotoScanActivity(REQUEST_IMAGE_CAMERA);
            }
            picDialog.dismiss();
        }
    };

    /**
     * EventBus calls this on the main thread when an OpenCameraEvent is posted. It starts the
     * camera directly, without gotoScanActivity's permission check, and the photo returns under
     * REQUEST_IMAGE_CAMERA to be cropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenCameraEvent(OpenCameraEvent event) {
        // 2、拍照
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, tempCameraUri);
        try {
            startActivityForResult(intentFromCapture, REQUEST_IMAGE_CAMERA);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            toast(R.string.manager_safe_que_takephoto_failed);
        } catch (Exception e) {
            Log.e(TAG, "cause by:拍照异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0){
            return;
        }
//        拒绝了相机或者存储的时候
        if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            try {
                startActivity(intent);
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }
}
