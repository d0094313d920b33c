/*
 * Shows the monitoring summary for one test: a polyline of time slots, a count line and a list of
 * test attempts. loadData and onRefresh make the same GetTestMonitorOutside request. On success
 * both store the response's person states in mPersonSparse, feed its int array to TestPolylineView
 * and fill the list with the full person list. Selecting slots on the polyline filters
 * mPersonSparse on a worker thread through changeSelect, then applies the result with refresh on
 * the UI thread. Tapping a row opens TestingSituationDetailActivity for that student and attempt.
 */
package com.zenreren.ai.test.teacher.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenreren.ai.test.base.base.BaseUiActivity;
import com.zenreren.ai.test.base.lib.Constant;
import com.zenreren.ai.test.base.lib.Global;
import com.zenreren.ai.test.base.lib.ToastUtil;
import com.zenreren.ai.test.base.lib.ViewUtil;
import com.zenreren.ai.test.base.net.OnResultCallback;
import com.zenreren.ai.test.base.widget.LoadDialog;
import com.zenreren.ai.test.base.widget.Loader;
import com.zenreren.ai.test.base.widget.OnItemClickListener;
import com.zenreren.ai.test.teacher.R;
import com.zenreren.ai.test.teacher.bean.TestMonitorOutside;
import com.zenreren.ai.test.teacher.call.GetTestMonitorOutside;
import com.zenreren.ai.test.teacher.ui.adapter.TestingSituationAdapter;
import com.zenreren.ai.test.teacher.ui.adapter.TestingSituationCallback;
import com.zenreren.ai.test.teacher.view.poly.OnTestPolylineChangeListener;
import com.zenreren.ai.test.teacher.view.poly.TestPolylineView;

import java.util.ArrayList;

/**
 *  考试实施概况
 */
public class TestingSituationActivity extends BaseUiActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String mTestId;//考场Id
    private String mOutSiteTime;//系统时间
    private String mTaskName;//单元名称
    private String mDuration;//时间段
    private boolean mIsTesting;//进行中考试

    private TestPolylineView mTestPolylineView;

    private SwipeRefreshLayout mSfl;
    private RecyclerView mRv;
    private LoadDialog mLoadDialog;

    private Loader mLoader;

    private TestingSituationAdapter mAdapter;

    /**
     * Person states from the last successful request. It stays null until the first success, and
     * changeSelect reads it from a worker thread.
     */
    private ArrayList<TestMonitorOutside.PersonState> mPersonSparse;

    @Override
    protected void initData() {
        Intent intent = getIntent();

        mTestId = intent.getStringExtra("TestId");
        mOutSiteTime = intent.getStringExtra("OutSiteTime");
        mTaskName = intent.getStringExtra("TaskName");
        mDuration = intent.getStringExtra("Duration");
        // IsTesting defaults to true, so a caller that omits it gets the in-progress icon in
        // initView.
        mIsTesting = intent.getBooleanExtra("IsTesting",true);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ai_teacher_activity_testing_situation;
    }

    @Override
    protected void findView() {
        super.findView();

        mSfl = findViewById(R.id.srl);
        mTestPolylineView = findViewById(R.id.v_poly);

        mRv = findViewById(R.id.rv);

    }

    @Override
    protected void initView() {
        // initView reads the intent extras, so initData must have filled them first; a null task
        // name or duration just leaves that text empty.
        super.initView();

        //标题
        setTitleTv("测试实施概况");

        //底部考场消息
        TextView tvSubject = findViewById(R.id.tv_subject);
        TextView tvTask = findViewById(R.id.tv_task);
        TextView tvMsg = findViewById(R.id.tv_msg);

        tvSubject.setText("单元");
        tvTask.setText(mTaskName);
        tvMsg.setText(mDuration);
        ImageView ivState = findViewById(R.id.iv_state);
        if(mIsTesting){
            ivState.setImageResource(com.zenreren.ai.test.base.R.mipmap.ai_base_ic_main_state_doing);
        }else{
            ivState.setImageResource(com.zenreren.ai.test.base.R.mipmap.ai_base_ic_main_state_did);

        }



        mSfl.setColorSchemeColors(Color.parseColor("#3366ff"));

        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new TestingSituationAdapter();
        mRv.setAdapter(mAdapter);

        // The loader's load, success and fail states drive the retry and back callbacks registered
        // in setListener.
        mLoader = new Loader.Builder().build(this, findViewById(Loader.getRootId()));

        mLoadDialog = new LoadDialog.Builder(this)
                .setCancelable(false)
                .setMsg("请稍后...")
                .build();

    }

    @Override
    protected void setListener() {
        super.setListener();

        mSfl.setOnRefreshListener(this);
        mRv.addOnItemTouchListener(new OnItemClickListener(mRv){
            @Override
            public boolean onItemClick(RecyclerView.ViewHolder vh, MotionEvent e) {
                // The layout position indexes the adapter's current data, which refresh may have
                // swapped for a filtered list, so the row opened is the one shown on screen.
                int position = vh.getLayoutPosition();

                TestMonitorOutside.Person person = mAdapter.getItem(position);

                Intent intent = new Intent(mActivity, TestingSituationDetailActivity.class);
                intent.putExtra("TestId",mTestId);
                intent.putExtra("StuId",person.getStuID());
                intent.putExtra("ImgUrl",person.getImgUrl());
                intent.putExtra("TestTimes",person.getTestTimes());
                startActivity(intent);
                return true;
            }
        });

        //考试折线图
        mTestPolylineView.setOnTestPolylineChangeListener(new OnTestPolylineChangeListener() {
            @Override
            public void onTestPolylineChange(TestPolylineView.Block[] blocks, int selectedCount) {

                //刷新中
                if(mSfl.isRefreshing()){
                    return;
                }

                // With no slot selected nothing happens: the list keeps its last filtered or
                // loaded content and does not return to the full list.
                if(selectedCount == 0){//全部刷新都不处理，点击划线后处理
                    return;
                }

                // The dialog cannot be cancelled, so it stays up until the UI-thread runnable
                // below dismisses it after refresh.
                mLoadDialog.show();
                Global.submit(new Runnable() {
                    @Override
                    public void run() {



                        //找出对应时间段的考生
                        ArrayList<TestMonitorOutside.Person> peopleNew = changeSelect(blocks);

                        // View changes go back to the UI thread; the no-data views show only when
                        // the filter matched nobody.
                        Global.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if(peopleNew.isEmpty()){
                                    findViewById(R.id.iv_no_data).setVisibility(View.VISIBLE);
                                    findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
                                }else{
                                    findViewById(R.id.iv_no_data).setVisibility(View.GONE);
                                    findViewById(R.id.tv_no_data).setVisibility(View.GONE);
                                }
                                refresh(peopleNew);

                                mLoadDialog.dismiss();
                            }
                        });
                    }
                });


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

        GetTestMonitorOutside getTestMonitorOutside = new GetTestMonitorOutside();
        getTestMonitorOutside.setCallback(new OnResultCallback<TestMonitorOutside, String>() {
            @Override
            public void onSuccess(TestMonitorOutside data, Object extra) {

                // extra is an Object[] whose first slot is the int[] for the polyline and whose
                // second is the list of person states; any other shape makes these casts throw.
                Object[] objects = (Object[]) extra;
                int[] times = (int[]) objects[0];

                //保存原始数据
                mPersonSparse = (ArrayList<TestMonitorOutside.PersonState>) objects[1];

                // setData returns an x offset; the scroll to it is posted to run 500 ms later
                // rather than at once.
                final int There = mTestPolylineView.setData(times);
                mTestPolylineView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HorizontalScrollView hsv = findViewById(R.id.hsv);
                        hsv.smoothScrollTo(There,0);
                    }
                },500);

                // The list is rebuilt from the full person list of the response, whatever slots
                // were selected before.
                refresh(data.getPersonLst());

                mLoader.setSucceed();

            }

            @Override
            public void onFailure(String error) {
                // A failure puts the loader in its failed state, from which onLoad retries
                // loadData and onBack closes the screen.
                mLoader.setFail();
            }

            @Override
            public boolean isCancel() {
                // The request counts as cancelled once the activity is finishing.
                return isFinishing();
            }
        });
        getTestMonitorOutside.request(Constant.sSystemAddress,mTestId, Constant.sToken,mOutSiteTime);
    }

    @Override
    public void onRefresh() {
        // Same request as loadData, but progress shows in the swipe indicator and errors in a
        // toast instead of the Loader. The no-data views are hidden because the full list comes
        // back.
        GetTestMonitorOutside getTestMonitorOutside = new GetTestMonitorOutside();
        getTestMonitorOutside.setCallback(new OnResultCallback<TestMonitorOutside, String>() {
            @Override
            public void onSuccess(TestMonitorOutside data, Object extra) {
                mSfl.setRefreshing(false);

                findViewById(R.id.iv_no_data).setVisibility(View.GONE);
                findViewById(R.id.tv_no_data).setVisibility(View.GONE);

                Object[] objects = (Object[]) extra;
                int[] times = (int[]) objects[0];

                //保存原始数据
                mPersonSparse = (ArrayList<TestMonitorOutside.PersonState>) objects[1];

                final int There = mTestPolylineView.setData(times);
                mTestPolylineView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HorizontalScrollView hsv = findViewById(R.id.hsv);
                        hsv.smoothScrollTo(There,0);
                    }
                },500);


                refresh(data.getPersonLst());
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
        getTestMonitorOutside.request(Constant.sSystemAddress,mTestId, Constant.sToken,mOutSiteTime);
    }

    /**
     * Builds "共N人次" with only the number coloured #333333; for 12 the text is 共12人次 and the span
     * covers just the two digits.
     */
    private void setTestPersonNumber(int number){
        TextView tvCount = findViewById(R.id.tv_polyline_count);

        SpannableString countSs = new SpannableString(String.valueOf(number));
        countSs.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,countSs.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("共");
        ssb.append(countSs);
        ssb.append("人次");

        tvCount.setText(ssb);
    }




    /**
     * The count is set from the new list first. The adapter's old list is read before setData
     * replaces it, so TestingSituationCallback gets both the old and the new list for
     * ViewUtil.notify.
     */
    private void refresh(ArrayList<TestMonitorOutside.Person> peopleNew){
        setTestPersonNumber(peopleNew.size());
        ArrayList<TestMonitorOutside.Person> peopleOld = mAdapter.getData();
        mAdapter.setData(peopleNew);
        ViewUtil.notify(mAdapter,new TestingSituationCallback(peopleOld,peopleNew));
    }

    /**
     * Marks each person state selected when any of its slot indexes matches a selected block,
     * writes that flag back into every PersonState, and returns the selected persons without
     * duplicate attempts. Example: belongIndex "3|3|4" with only block 4 selected; the two 3s
     * match no selected block, 4 does, so the person is kept.
     */
    private ArrayList<TestMonitorOutside.Person> changeSelect(TestPolylineView.Block[] blocks){
        ArrayList<TestMonitorOutside.Person> peopleNew = new ArrayList<>();

        for (int i = 0; i < mPersonSparse.size(); i++) {
            TestMonitorOutside.PersonState personState =  mPersonSparse.get(i);
            TestMonitorOutside.Person p = personState.getPerson();

            //3|3|3|4|4|5
            String[] belongIndexs = p.getBelongIndex().split("\\|",-1);
            // isBuild turns true at the first slot found selected, and the remaining slots are not
            // checked.
            boolean isBuild = false;

            for (int j = 0; j < belongIndexs.length; j++) {
                String index = belongIndexs[j];

               //考生所在时间段是否被选中
               boolean isSelected = false;

                for (int k = 0; k < blocks.length; k++) {
                    // Block indexes are ints compared as strings, so an empty piece kept by split
                    // with -1 (for example "3|" gives "3" and "") never matches.
                    if(TextUtils.equals(index,String.valueOf(blocks[k].getIndex() ))){
                        isSelected = blocks[k].isSelected();
                        // The search stops at the first selected block with this index; a matching
                        // block that is not selected leaves isSelected false and the search goes
                        // on.
                        if(isSelected){
                            break;
                        }
                    }
                }

                //有一个：在选中的时间段内，则添加这个
                if(isSelected){
                  isBuild = true;
                  break;
                }
            }
            personState.setSelected(isBuild);

            //选中且尚未添加过的考生（按考生Id与测试次数去重）才加入
            if(personState.isSelected()){
                // The key is the student Id and the test count, compared separately. The same
                // attempt is added only once even if several PersonStates carry it.
                boolean isContains = false;
                for (int j = 0; j < peopleNew.size(); j++) {
                   TestMonitorOutside.Person personOld = peopleNew.get(j);

                    // Both ids go through String.valueOf, so the comparison works whatever type
                    // the getters return, and two null ids both become "null" and count as equal.
                    if(TextUtils.equals(String.valueOf(p.getStuID()),String.valueOf(personOld.getStuID()))
                            && TextUtils.equals(String.valueOf(p.getTestTimes()),String.valueOf(personOld.getTestTimes()))){
                        isContains  = true;
                        break;
                    }
                }
                if(!isContains){
                    peopleNew.add(personState.getPerson());
                }
            }

        }
        // The order follows mPersonSparse; an empty result is what makes the caller show the
        // no-data views.
        return peopleNew;
    }
}
