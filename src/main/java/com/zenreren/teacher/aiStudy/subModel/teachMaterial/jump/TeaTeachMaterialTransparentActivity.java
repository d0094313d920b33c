/*
 * Transparent screen that turns the intent's Data string into a book ID, loads that book's
 * catalog, and forwards to the course-ware list. setUpViewAndData parses the ID and starts
 * TeaTeachMaterialPresenter.requestInfo. loadingSuccess checks the book's class IDs against the
 * class list saved in preferences. On a match it launches TeaCourseWareListActivity and closes;
 * otherwise it shows a toast and closes. A null catalog shows an empty state, and any result
 * coming back to this activity closes it too.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.jump;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.answer.helper.ToastHelper;
import com.zenreren.teacher.R;
import com.zenreren.teacher.aiStudy.subModel.teachMaterial.singleTeachMaterial.TeaCourseWareListActivity;
import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaListlInfo;
import com.zenreren.teacher.entry.CourseClassBean;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseActivity;
import zenreren.com.learningbaselib.base.BasePresenter;
import zenreren.com.learningbaselib.manager.AppStatusManager;

public class TeaTeachMaterialTransparentActivity extends BaseActivity implements ITeachMaterialTransparentView  {

    private TeaTeachMaterialPresenter basePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // App status is set before super.onCreate, so it is already in place during base-class
        // creation.
        AppStatusManager.getInstance().setAppStatus(0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_activity_transparent;
    }

    @Override
    protected void setUpViewAndData() {
        String data = getIntent().getStringExtra("Data");
        // Data must be present, since split is called on it directly.
        String[]  fields = data.split(",");
        Log.e("eee",data+"=>"+fields.length);
        // A comma list with at least five fields takes the book ID from its second field, so
        // "a,B1,Title,x,y" gives B1.
        if(fields.length>=5){
            String bookID = fields[1];
            basePresenter = new TeaTeachMaterialPresenter(this,this,this,bookID);
            basePresenter.requestInfo(this);
        }else{
            // Otherwise Data is read as a query string. The first part containing taskID supplies
            // the piece after its first '=', so "type=2&taskID=B2" gives B2. With no such part or
            // no '=', the book ID stays empty and the request still goes out.
            String[] queryParts = data.split("&");
            if(queryParts.length!=0){
                String bookID="";
                for (String s : queryParts) {
                    if(s.contains("taskID")){
                        String[] parts = s.split("=");
                        if(parts.length>1){
                            bookID = parts[1];
                        }
                        break;
                    }
                }
                basePresenter = new TeaTeachMaterialPresenter(this,this,this,bookID);
                basePresenter.requestInfo(this);
            }else{
                loadingFailure(0);
            }
        }

    }

    @Override
    public void loadingSuccess(TeaMateriaListlInfo info, BasePresenter.LoadStatus status) {
        // A non-null catalog is forwarded only if one of its class IDs is among the saved classes;
        // isPublished has already shown the toast and finished otherwise, so this method simply
        // returns.
        if (info!= null) {
            String teachMaterialID = info.getTeachMaterialID();
            int scene = info.getScene();
            String teachMaterialLibraryName = info.getTeachMaterialLibraryName();
            String teachName = info.getUsername();
            String studyPace = info.getLearningPare();
            int catalogNum = info.getTeachMaterialRowDatas().size();
            String bookUrl = info.getCoverImagePath();
            String courseClassIds = info.getCourseClassIds();
            Log.e("eeee","teachName:"+teachName);

            if(!isPublished(courseClassIds)){
                return;
            }
            // The screen finishes before the next one starts, so it is not left behind the
            // course-ware list.
            finish();
            TeaCourseWareListActivity.launch(this,teachMaterialID,"",scene,teachMaterialLibraryName,teachName,studyPace,catalogNum,bookUrl,courseClassIds);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); //淡入淡出
        } else {
            showEmpty();
        }
    }

    /**
     * Reads the same preference key as the list presenter and drops the first entry the same way.
     * The book counts as published when its courseClassIds string contains any remaining class ID
     * as a substring, e.g. "c1,c2" matches a saved class c2. An empty ID string, a missing
     * preference or no match shows a toast and finishes.
     */
    private boolean isPublished(String courseClassIds) {
        boolean isPublish = false;
        if(!TextUtils.isEmpty(courseClassIds)){
            SharedPreferences sharedPreferences = getSharedPreferences("zenreren_freeStudy_sp",MODE_PRIVATE);
            String text = sharedPreferences.getString("key_course_class_ai", "");
            Gson gson = new Gson();
            List<CourseClassBean> beanList = gson.fromJson(text, new TypeToken<List<CourseClassBean>>() {
            }.getType());
            if(beanList!=null && !beanList.isEmpty()){
                beanList.remove(0);
            }
            for (int i = 0; beanList!=null && i < beanList.size(); i++) {
                if(courseClassIds.contains(beanList.get(i).getCourseClassID())){
                    isPublish=true;
                    break;
                }
            }

        }
        if(!isPublish){
            ToastHelper.showToast(getApplicationContext(), 2, "未匹配到该教材信息，请确认是否未发布或已删除");
            finish();
        }
        return isPublish;
    }

    @Override
    public void showLoadingPg() {
        showLoadingProgress();

    }

    @Override
    public void loadingFailure(int errorCode) {
        showFailureLoad(errorCode);
    }

    @Override
    protected String getTitleName() {
        return "";
    }

    public static void launch(Activity activity, String Data) {
        Intent intent = new Intent(activity, TeaTeachMaterialTransparentActivity.class);
        intent.putExtra("Data", Data);
        // Opened for a result with request code 0x42, with a fade replacing the default
        // transition.
        activity.startActivityForResult(intent, 0x42);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out); //淡入淡出
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("eeee","onActivityResult 透明界面"+data);
        // Any returning result, whatever its codes, closes this screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //数据为空的时候
    private void showEmpty(){
        // After the first inflation findViewById no longer finds the stub, so the null check skips
        // re-inflating on later calls.
        if(loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
        ViewStub viewStub = findViewById(R.id.viestub_data_empty);
        if(viewStub!=null){
            viewStub.inflate();
        }
        TextView mTextDec = findViewById(R.id.tv_empty_description);
        mTextDec.setText("当前教材不存在");

        // The title comes from the third comma field of Data when there are at least three; a Data
        // without two commas leaves the title unchanged.
        String data = getIntent().getStringExtra("Data");
        if(!TextUtils.isEmpty(data)){
            String[]  strings = data.split(",");
            if(strings.length>=3){
                setTiltlName(strings[2]);
            }
        }

    }

    @Override
    protected void setStatusBarColor(Activity activity) {
        // Lays content out under a transparent status bar: the window draws system bar
        // backgrounds, the layout extends full screen, and the bar colour is cleared.
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    protected void reloadRequest() {
        super.reloadRequest();
        if(basePresenter!=null){
            basePresenter.requestInfo(this);
        }
    }



}
