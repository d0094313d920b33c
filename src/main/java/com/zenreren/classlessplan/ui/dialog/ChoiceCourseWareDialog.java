/*
 * Shows a bottom sheet that lists the courseware resources of one lesson plan. Picking a resource
 * opens the detail screen for it and closes the sheet. The list and the lesson-plan context come
 * from the setters that launch calls, or, when the fragment is recreated, from JSON strings in the
 * arguments Bundle that onCreate parses. onCreateView shows the list at once when it has entries;
 * otherwise loadDate shows a loading view and fetches the resource tree, then either builds the
 * list or shows an error panel, and tapping that panel retries. On each dismiss, a hosting
 * LessonPlanListActivity is handed the current list and the choice index.
 */
package com.zenreren.classlessplan.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.api.ClassLessonApi;
import com.zenreren.classlessplan.model.CourseWareInfoBean;
import com.zenreren.classlessplan.model.LessonPlanAssignmentDetailsModel;
import com.zenreren.classlessplan.ui.activity.MainTextExplainDetailsActivity;
import com.zenreren.classlessplan.ui.list.LessonPlanListActivity;
import com.zenreren.cpbase.authentication.base.CurrentUser;
import com.zenreren.publiclib.constants.HttpConnectionConstants;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.data.ApiResponse;
import zenreren.com.learningbaselib.listener.OnItemClickListener;
import zenreren.com.net.retrofitrxjava.NetworkTransformer;
import zenreren.com.net.retrofitrxjava.network.Network;
import zenreren.com.net.retrofitrxjava.subscriber.NormalSubscriber;

/**
 * 课件选择弹框
 */
public class ChoiceCourseWareDialog extends BottomSheetDialogFragment implements View.OnClickListener{
    /**
     * Tag under which launch adds the dialog to the fragment manager.
     */
    private static final String TAG = "ChoiceStudyLevelDialog";
    /**
     * Entries shown in the sheet; loadDate replaces the whole list on a successful fetch, and
     * onDismiss hands it back to the host activity.
     */
    private List<CourseWareInfoBean> list;


    protected View rootView;
    /**
     * Error panel taken from the network-error stub; null until the first failure inflates it,
     * then shown or hidden again.
     */
    private FrameLayout netTipLayout;

    //点击时间戳
    private long clickSubTime;
    /**
     * Lesson plan, teacher and user context used both for the fetch and for opening the detail
     * screen; loadDate and item clicks read it directly, so it must be set before the view is
     * created.
     */
    private ChoiceCourseWareBean choiceCourseWareBean;

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null && getActivity() != null && dialog.getWindow() != null) {
            // The window is sized to the full display width and half the display height, e.g. a
            // 1080x2340 display gives a 1080x1170 window.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置dialog高，宽
            dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels * 1 / 2);

            // 设置窗口蒙版透明度0~1
            dialog.getWindow().setGravity(Gravity.TOP);
            // The attributes object is changed and then written back with setAttributes, which
            // applies the 0.3 dim and BOTTOM, the last gravity set.
            WindowManager.LayoutParams decorView = dialog.getWindow().getAttributes();
            decorView.dimAmount = 0.3f;
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            Log.e("66666", "onStart 设置dialog 高度" + dm.heightPixels * 5 / 6);
            dialog.getWindow().setAttributes(decorView);
        }


        final View view = getView();
        // 当View初始化完成, 设置peek height为当前View的高度
        view.post(new Runnable() {
            @Override
            public void run() {
                // The content's parent is the bottom-sheet container inside a CoordinatorLayout,
                // and its layout params carry the BottomSheetBehavior.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
                if (params != null) {
                    BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                    behavior.setPeekHeight(view.getMeasuredHeight());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
            // Sets the window's enter and exit animation style.
            wmlp.windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clp_dialog_choice_courseware, container, false);

        // A list supplied by launch is shown without a request, while a null or empty list
        // triggers a fetch; loadDate needs rootView, so it runs after the inflate.
        if (list == null || list.size() == 0){
            Log.e("66666","没得数据");
            loadDate();
        }else {
            initView();
        }
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.NoBgColorStyle);
        Bundle args = getArguments();
        if (args != null) {
            Gson gson = new Gson();
            // Only fields that are still null are filled, so values already set through the
            // setters are kept; after recreation the fields start null and the JSON copies restore
            // them.
            if (choiceCourseWareBean == null && args.getString("choiceCourseWareBean") != null) {
                choiceCourseWareBean = gson.fromJson(args.getString("choiceCourseWareBean"), ChoiceCourseWareBean.class);
            }
            if (list == null && args.getString("list") != null) {
                // The TypeToken keeps the generic element type, so Gson builds CourseWareInfoBean
                // objects instead of maps.
                list = gson.fromJson(args.getString("list"), new TypeToken<List<CourseWareInfoBean>>(){}.getType());
            }
        }
    }

    /**
     * Hides the loading and error views and binds the list to a new adapter; called from
     * onCreateView and again after each successful fetch.
     */
    public void initView(){
        if (rootView.findViewById(R.id.framelayout_loading)!=null){
            rootView.findViewById(R.id.framelayout_loading).setVisibility(View.GONE);
        }
        if (netTipLayout!=null){
            netTipLayout.setVisibility(View.GONE);
        }
        CourseWareChoiceAdapter adapter = new CourseWareChoiceAdapter(list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click within 200 ms of the last accepted click is ignored, e.g. a tap at 1000
                // ms followed by one at 1150 ms drops the second; onClick shares the same
                // timestamp.
                if (System.currentTimeMillis() - clickSubTime < 200) {
                    return;
                }

                // Skips NO_POSITION (-1) and any position past the end of the current list.
                if (position != -1 && position < list.size()) {
                    clickSubTime = System.currentTimeMillis();

                    CourseWareInfoBean bean = list.get(position);
                    String resName = bean.getResName();
                    String resID = bean.getResID();
                    String lessonPlanID = choiceCourseWareBean.getLessonPlanID();
                    String lessonPlanName = choiceCourseWareBean.getLessonPlanName();
                    String teacherID = choiceCourseWareBean.getTeacherID();
                    String teacherName = choiceCourseWareBean.getTeacherName();
                    String userID = choiceCourseWareBean.getUserID();

                    Log.e("eee","json:"+new Gson().toJson(choiceCourseWareBean));
                    // Passes the lesson plan, teacher and user from choiceCourseWareBean along
                    // with the chosen resource; resName is passed both as the resource name and as
                    // the last argument.
                    MainTextExplainDetailsActivity.launch(getActivity(),lessonPlanID,lessonPlanName,resID,resName,teacherID,teacherName,userID,resName);

                    // dismissAllowingStateLoss does not throw if the host's state has already been
                    // saved.
                    ChoiceCourseWareDialog.this.dismissAllowingStateLoss();
                }

            }
        });
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - clickSubTime < 200) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        // The error panel is the only view this class registers with this listener; a tap on it
        // retries the fetch, and any other view dismisses the sheet.
        if (v.getId() == R.id.network_not_connected) {
            loadDate();
        } else {
            ChoiceCourseWareDialog.this.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismiss, whether from an item choice or not, so the host also receives a
        // list that was fetched here.
        if (getActivity() instanceof LessonPlanListActivity) {
            if (list != null && choiceCourseWareBean != null){
                ((LessonPlanListActivity) getActivity()).updateLessonPlanAssignmentModel(list,choiceCourseWareBean.getChoiceIndex());
            }
        }
    }

    public void setList(List<CourseWareInfoBean> list) {
        this.list = list;
    }

    public void setChoiceCourseWareBean(ChoiceCourseWareBean choiceCourseWareBean) {
        this.choiceCourseWareBean = choiceCourseWareBean;
    }

    /**
     * The list and bean are kept in fields and also as JSON in the arguments Bundle.
     */
    public static ChoiceCourseWareDialog launch(FragmentManager fragmentManager, List<CourseWareInfoBean> list, ChoiceCourseWareBean choiceCourseWareBean) {
        // The fields are set directly for the immediate show, and the JSON arguments let onCreate
        // restore them if the system recreates the fragment.
        ChoiceCourseWareDialog dialog = new ChoiceCourseWareDialog();
        Bundle args = new Bundle();
        args.putString("list", new Gson().toJson(list));
        args.putString("choiceCourseWareBean", new Gson().toJson(choiceCourseWareBean));
        dialog.setArguments(args);
        dialog.setList(list);
        dialog.setChoiceCourseWareBean(choiceCourseWareBean);
        dialog.show(fragmentManager.beginTransaction(), TAG);
        return dialog;
    }

    /**
     * Requests the lesson plan's resource tree and maps each model to a CourseWareInfoBean holding
     * its id, name and type. Status 1 or 0 with non-null data succeeds; any other status or null
     * data shows the generic error, and a transport error shows the connection error.
     */
    private void loadDate() {
        showLoading();

        // RxLife ties the subscription to this fragment's lifecycle, so its callbacks stop once
        // the fragment is destroyed.
        Network.<ClassLessonApi>getJsonData(ClassLessonApi.class, HttpConnectionConstants.classLessonPlanUrl).getSubjectTextTreeList(choiceCourseWareBean.getLessonPlanID(),choiceCourseWareBean.getTeacherID(), choiceCourseWareBean.getUserID(), CurrentUser.Token)
                .compose(NetworkTransformer.commonSchedulers())
                .as(RxLife.as(this))
                .subscribe(new NormalSubscriber<ApiResponse<List<LessonPlanAssignmentDetailsModel>>>() {
                    @Override
                    public void onNext(@androidx.annotation.NonNull ApiResponse<List<LessonPlanAssignmentDetailsModel>> result) {
                        super.onNext(result);
                        if (result.getStatus() == 1 || result.getStatus() == 0){
                            if (result.getData() != null ){
                                // A new list replaces the old one, so an empty data array gives an
                                // empty RecyclerView rather than an error.
                                list = new ArrayList<>();
                                for (LessonPlanAssignmentDetailsModel model : result.getData()){
                                    CourseWareInfoBean courseWareShutterInfoBean = new CourseWareInfoBean();

                                    courseWareShutterInfoBean.setResID(model.getResID());
                                    courseWareShutterInfoBean.setResName(model.getResName());
                                    // Concatenation turns the model's type into the String the
                                    // bean stores.
                                    courseWareShutterInfoBean.setResType(""+model.getResType());

                                    list.add(courseWareShutterInfoBean);
                                }
                                initView();
                            }else {
                                loadingFailure(0);
                            }
                        }else {
                            loadingFailure(0);
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                        loadingFailure(1);
                    }
                });
    }


    /**
     * 正在加载
     */
    private void showLoading() {
        // findViewById returns the stub only until it is inflated, because inflating replaces it;
        // later calls skip the inflate and reuse the loading layout.
        ViewStub viewstubLoading = rootView.findViewById(R.id.viewstub_loading);
        if (viewstubLoading != null) {
            viewstubLoading.inflate();
        }

        // The img_loading drawable must be an AnimationDrawable, and the animation restarts each
        // time loading is shown.
        AnimationDrawable mAnimationDrawable = ((AnimationDrawable) ((ImageView) rootView.findViewById(R.id.img_loading)).getDrawable());
        mAnimationDrawable.start();
        rootView.findViewById(R.id.framelayout_loading).setVisibility(View.VISIBLE);
    }

    /**
     * 加载失败
     *
     */
    private void loadingFailure(int i) {
        if (rootView.findViewById(R.id.framelayout_loading)!=null){
            rootView.findViewById(R.id.framelayout_loading).setVisibility(View.GONE);
        }
        // The same stub pattern applies: the first failure inflates the error layout and registers
        // this class for retry taps, and later failures show it again.
        ViewStub viewstubNoData = rootView.findViewById(R.id.viewstub_error_network);
        if (viewstubNoData != null) {
            viewstubNoData.inflate();
            netTipLayout = rootView.findViewById(R.id.network_not_connected);
            netTipLayout.setOnClickListener(this);
        } else {
            netTipLayout.setVisibility(View.VISIBLE);
        }

        TextView errorText = rootView.findViewById(R.id.error_text);

        if (errorText != null) {
            // 1 comes from onError and selects the connection message; 0, from a bad status or
            // null data, selects the generic message.
            if (i == 1){
                errorText.setText(R.string.fsbl_net_error_connection);
            }else {
                errorText.setText(R.string.fsbl_net_error);
            }
        }
    }
}
