/*
 * Shows one text resource that can hold several sub-items, each rendered by its own child
 * fragment, plus an optional button that opens the resource's reference list. onCreate looks up
 * the resource bean from the tab position, and onViewCreated loads sub-item 0. showResChangeDialog
 * lets the user switch to another sub-item. Children are tagged with their list index and are
 * hidden and shown rather than replaced, so each keeps its state once added. Children read their
 * data back through getSubResInfo, so the bean must be resolved before they are created.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewResInfoBean;
import com.zenreren.teacher.preview.entry.TeaPreviewTaskSubResInfoBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.TeaPreviewFragmentHelper;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.subContent.TeaPreviewTxtHighLightFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.subContent.TeaPreviewTxtNormalContentFragment;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;

public class TeaPreviewTxtFragment extends BaseFragment {

    /**
     * Stays null when there are no arguments or the helper finds nothing; onViewCreated then
     * builds no content.
     */
    private TeaPreviewResInfoBean previewResInfoBean;

    /**
     * Index of the visible sub-item; -1 means none yet, so the first loadAimFragment(0) always
     * runs.
     */
    private int choiceIndex = -1;

    public static Fragment getInstance(int tabPosition){
        Fragment fragment = new TeaPreviewTxtFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", tabPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_single_mode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The child fragments are restored with the host, so keeping the old index lets
            // loadAimFragment(0) find and hide the restored child, or do nothing when 0 was
            // already showing.
            choiceIndex = savedInstanceState.getInt("choiceIndex", -1);
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        int tabPosition = bundle.getInt("position");
        previewResInfoBean = TeaPreviewFragmentHelper.getResInfoData(this,tabPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("choiceIndex", choiceIndex);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (previewResInfoBean == null){
            return;
        }
        initView(view);
    }

    @Override
    public void onClick(View view) {
        // Drops a click within 500 ms of the last one, tracked in the inherited clickSubTime.
        if (System.currentTimeMillis() - clickSubTime < 500)
            return;
        clickSubTime = System.currentTimeMillis();
        super.onClick(view);
        ResourceOriginDialog.showResourceRefrenceDialog(getContext(),previewResInfoBean.getReferenceList());
    }

    private void initView(View rootView){

        loadAimFragment(0);

        List<ReferenceBean> referenceList = previewResInfoBean.getReferenceList();
        View viewReference = rootView.findViewById(R.id.tv_reference_music);
        // A null or empty list hides the entry with GONE, so it gets no listener and onClick
        // cannot fire from it.
        if (referenceList != null && referenceList.size()>0){
            viewReference.setVisibility(View.VISIBLE);
            viewReference.setOnClickListener(this);
        }else {
            viewReference.setVisibility(View.GONE);
        }

    }


    /**
     * Hides and pauses the current child, then shows the child tagged with position or creates
     * one. Subresource type 1 gets the highlight fragment and any other type the normal one. Both
     * are told whether the list has more than one item. Asking for the current index does nothing,
     * and an index outside the list throws from get.
     */
    private void loadAimFragment(int position){

        if (position == choiceIndex){
            return;
        }

        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction ft = childFragmentManager.beginTransaction();
        // Read before choiceIndex is overwritten, so this is the outgoing child; tag "-1" on the
        // first load matches nothing.
        Fragment popFragment = childFragmentManager.findFragmentByTag(choiceIndex + "");
        choiceIndex = position;

        if (null != popFragment) {
            TeaPreviewFragmentHelper.onPauseInFragment(popFragment);
            ft.hide(popFragment);
        }

        List<TeaPreviewTaskSubResInfoBean> sendSubtitleBeanList = previewResInfoBean.getSubCoursewareList();

        Log.e("12321", "subCoursewareList:" + sendSubtitleBeanList.size());
        TeaPreviewTaskSubResInfoBean sendSubtitleBean = sendSubtitleBeanList.get(position);
        Fragment fragment = childFragmentManager.findFragmentByTag(position + "");
        if (null == fragment) {

            Fragment simpleBaseFragment;
            switch (sendSubtitleBean.getSubResType()) {
                case 1:
                    simpleBaseFragment = TeaPreviewTxtHighLightFragment.getInstance(position,
                            sendSubtitleBeanList.size() > 1);
                    break;
                default:
                    simpleBaseFragment = TeaPreviewTxtNormalContentFragment.getInstance(position,
                            sendSubtitleBeanList.size() > 1);
                    break;
            }
            // The tag is the decimal index, e.g. "2" for position 2, which later lookups use to
            // find it.
            ft.add(R.id.frame_layout_single_mole, simpleBaseFragment, position + "");
        } else {
            ft.show(fragment);
        }

        ft.commitAllowingStateLoss();
    }

    /**
     * Children call this in their onCreate; it returns null while the resource bean is unresolved.
     */
    public TeaPreviewTaskSubResInfoBean getSubResInfo(int position){

        if (previewResInfoBean == null)
            return null;
        return previewResInfoBean.getSubCoursewareList().get(position);
    }

    /**
     * Offers every sub-item by name with choiceIndex preselected; the chosen index goes to
     * loadAimFragment. Needs previewResInfoBean set.
     */
    public void showResChangeDialog(){

        List<String> resNameList = new ArrayList<>();
        for (TeaPreviewTaskSubResInfoBean info : previewResInfoBean.getSubCoursewareList()){
            resNameList.add(info.getSubResName());
        }

        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(),
                resNameList,
                choiceIndex,
                new RescourceChangeDialogHelper.RescourseChangeCallBack() {
                    @Override
                    public void resChangeCallBack(int index) {
                        loadAimFragment(index);
                    }

                    @Override
                    public void onDialogDismiss() {}
                });
    }

}
