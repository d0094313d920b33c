/*
 * Shows one student's monitoring details for a single attempt of a test: header info and a list of
 * detail records. The test id, student id, image url and attempt number come from the intent, as
 * TestingSituationActivity sends them, and go unchanged into every GetTestMonitorOutsideDetail
 * request. loadData and onRefresh both apply the response through setBaseInfo and the adapter.
 * They differ only in how progress and failure are shown. Tapping an image record opens a preview,
 * and tapping a video record opens RoomMonitorActivity.
 */
package com.zenreren.ai.test.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.gallery.ImagePreviewActivity;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.bean.TestMonitorOutsideDetail;
import com.zenreren.ai.test.teacher.call.GetTestMonitorOutsideDetail;
import com.zenreren.ai.test.teacher.ui.adapter.TestingSituationDetailAdapter;

import java.util.ArrayList;

public class TestingSituationDetailActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener{

    private String mTestId;
    private String mStuId;
    private String mImgUrl;
    private int mTestTimes;

    private Loader mLoader;

    private SwipeRefreshLayout mSfl;
    private RecyclerView mRv;
    private TestingSituationDetailAdapter mAdapter;

    @Override
    protected void initData() {
        Intent intent = getIntent();

        mTestId = intent.getStringExtra("TestId");
        mStuId = intent.getStringExtra("StuId");
        mImgUrl = intent.getStringExtra("ImgUrl");
        // Defaults to 1 when the extra is missing; the value is both sent with each request and
        // shown in the header text.
        mTestTimes = intent.getIntExtra("TestTimes",1);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_activity_testing_situation_detail;
    }

    @Override
    protected void findView() {
        super.findView();

        mSfl = findViewById(R.id.srl);
        mRv = findViewById(R.id.rv);

    }

    @Override
    protected void initView() {
        super.initView();

        //标题
        setTitleTv("测试实施个人情况");

        // Without an image url the header view stays as the layout defines it. Otherwise Glide
        // loads the url as a bitmap and shows the default icon while loading and on error.
        if(!TextUtils.isEmpty(mImgUrl)){
            ImageView ivHeader = findViewById(R.id.iv_header);
            // This is 20 dp in pixels, for example 40 px when Constant.DP is 2. override with a
            // single value resizes the image to a square of that size.
            int width = (int) (20 * Constant.DP);
            RequestOptions requestOptions =  RequestOptions.placeholderOf(com.zenreren.ai.test.base.R.mipmap.ai_base_ic_default).error(com.zenreren.ai.test.base.R.mipmap.ai_base_ic_default)
                    .override(width);
            // Loading with the application context ties the request to the app's lifecycle rather
            // than to this activity's.
            Glide.with(getApplicationContext()).setDefaultRequestOptions(requestOptions).asBitmap().load(mImgUrl).into(ivHeader);
        }

        mSfl.setColorSchemeColors(Color.parseColor("#3366ff"));

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TestingSituationDetailAdapter();
        mRv.setAdapter(mAdapter);

        mLoader = new Loader.Builder().build(this, findViewById(Loader.getRootId()));

    }

    @Override
    protected void setListener() {
        super.setListener();

        mSfl.setOnRefreshListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv) {
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                int position = vh.getLayoutPosition();
                TestMonitorOutsideDetail.DetailRecord detailRecord = mAdapter.getItem(position);

                int detailType = detailRecord.getDetailType();

                // Type 2 is an image and type 3 a video, each with its url in the detail content;
                // any other type opens nothing but still consumes the tap.
                if(detailType == 2){//图片

                    String url = detailRecord.getDetailContent();
                    // An empty url returns false, so the tap is not consumed and nothing opens.
                    if(TextUtils.isEmpty(url)){
                        return false;
                    }
                    ArrayList<String> urls = new ArrayList<>(1);
                    urls.add(url);
                    // A one-item list with start index 0 previews only this image.
                    ImagePreviewActivity.openPicturePreview(mActivity, urls, 0);

                }else if(detailType == 3){//视频

                    String url = detailRecord.getDetailContent();
                    if(TextUtils.isEmpty(url)){
                        return false;
                    }
                    // The single video url is passed as a one-element array.
                    RoomMonitorActivity.open(mActivity, new String[]{url},"考场小视频",true);

                }


                return true;
            }
        });

        //网络错误重试
        mLoader.setOnLoadStateChangedListener(new Loader.OnLoadStateChangedListener() {
            @Override
            public void onLoad() {
                loadData();
            }
            @Override
            public void onBack() {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLoader != null){
            mLoader.recycle();
        }
    }

    @Override
    protected void loadData() {
        mLoader.setLoad();

        GetTestMonitorOutsideDetail getTestMonitorOutsideDetail =  new GetTestMonitorOutsideDetail();
        getTestMonitorOutsideDetail.setCallback(new OnResultCallback<TestMonitorOutsideDetail, String>() {
            @Override
            public void onSuccess(TestMonitorOutsideDetail data, Object extra) {
                setBaseInfo(data);

                mAdapter.refresh(data.getDetailRecord());

                mLoader.setSucceed();
            }

            @Override
            public void onFailure(String error) {
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        // The attempt number is sent as a string, so 2 becomes "2".
        getTestMonitorOutsideDetail.request(Constant.sSystemAddress, mTestId, Constant.sToken, mStuId ,mTestTimes+"");
    }


    @Override
    public void onRefresh() {
        // Same request as loadData, but it reports through the swipe indicator and a toast instead
        // of the Loader.
        GetTestMonitorOutsideDetail getTestMonitorOutsideDetail =  new GetTestMonitorOutsideDetail();
        getTestMonitorOutsideDetail.setCallback(new OnResultCallback<TestMonitorOutsideDetail, String>() {
            @Override
            public void onSuccess(TestMonitorOutsideDetail data, Object extra) {
                setBaseInfo(data);

                mAdapter.refresh(data.getDetailRecord());

                mSfl.setRefreshing(false);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.fail(error);
                mSfl.setRefreshing(false);
            }

            @Override
            public boolean isCancel() {
                return isFinishing();
            }
        });
        getTestMonitorOutsideDetail.request(Constant.sSystemAddress, mTestId, Constant.sToken, mStuId ,mTestTimes+"");
    }

    /**
     * Fills the header from the response; the attempt count in the extra text comes from the
     * intent, not the response.
     */
    private void setBaseInfo(TestMonitorOutsideDetail testMonitorOutsideDetail){
        ImageView ivState = findViewById(R.id.iv_state);
        TextView tvName = findViewById(R.id.tv_name);
        TextView tvId = findViewById(R.id.tv_id);
        ImageView ivCheatTop = findViewById(R.id.iv_cheat_top);
        TextView tvExtraMsg = findViewById(R.id.tv_extra_msg);

        int testState = testMonitorOutsideDetail.getTestState();
        String stuId = testMonitorOutsideDetail.getStuID();
        String stuName = testMonitorOutsideDetail.getStuName();
        String testTerm = testMonitorOutsideDetail.getTestTerm();
        int cheatState = testMonitorOutsideDetail.getCheatState();

        tvName.setText(stuName);
        tvId.setText("("+stuId+")");
        tvExtraMsg.setText("测试次数："+mTestTimes+"  测试时间段："+testTerm);



        // States 4, 2 and 3 pick the complete, in-progress and submitted icons; any other value
        // leaves the current image unchanged.
        if(testState == 4){
            ivState.setImageResource(R.mipmap.ai_teacher_ic_testing_situation_detail_complete);
        }else if(testState ==2){
            ivState.setImageResource(R.mipmap.ai_teacher_ic_testing_situation_detail_testing);
        }else if(testState ==3){
            ivState.setImageResource(R.mipmap.ai_teacher_ic_testing_situation_detail_submit);
        }

        // Cheat states 1 and 2 each show their own mark; any other value hides the mark, so a
        // refresh can clear a mark shown earlier.
        if(cheatState == 1){
            ivCheatTop.setImageResource(R.mipmap.ai_teacher_ic_testing_situation_detail_cheat_could);
            ivCheatTop.setVisibility(View.VISIBLE);
        }else if(cheatState ==2){
            ivCheatTop.setImageResource(R.mipmap.ai_teacher_ic_testing_situation_detail_cheat);
            ivCheatTop.setVisibility(View.VISIBLE);
        }else{
            ivCheatTop.setVisibility(View.GONE);
        }

    }


}
