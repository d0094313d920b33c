/*
 * Shows one text resource from the hosting details activity as a stack of child fragments, one per
 * sub-courseware entry, with only the chosen one visible. onCreate fetches the resource bean by
 * the position argument and restores the chosen index. onViewCreated loads the first or restored
 * child, and showResChangeDialog lets the user switch to another entry. Children read their own
 * entries back through getSubResInfo. Each child is tagged with its list index as a string, added
 * once, then shown or hidden, so it keeps its state while another is in view.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.txt;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mellevia.stu.dialoglib.ResourceOriginDialog;
import com.mellevia.stu.dialoglib.bean.ReferenceBean;
import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewResInfoBean;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewTaskSubResInfoBean;
import com.zenreren.lessonPlan.preview.ui.details.PreviewTaskDetailsActivity;
import com.zenreren.lessonPlan.preview.ui.details.fragment.txt.subContent.PreviewTxtHighLightFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.txt.subContent.PreviewTxtNormalContentFragment;
import com.zenreren.lessonPlan.preview.ui.details.helper.PreviewFragmentHelper;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.base.BaseFragment;
import zenreren.com.learningbaselib.helper.RescourceChangeDialogHelper;

public class PreviewTxtFragment extends BaseFragment {


    /**
     * 资源数据
     */
    private PreviewResInfoBean previewResInfoBean;

    /**
     * 当前切换的字幕的下标
     */
    private int choiceIndex = -1;

    /**
     * Only the position goes into the arguments; the bean itself is looked up again from the
     * activity in onCreate, so the arguments alone are enough to rebuild the fragment.
     */
    public static Fragment getInstance(int position) {
        Fragment fragment = new PreviewTxtFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_fragment_single_mode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The index is restored before the arguments check, so it survives even when no arguments
        // are present; -1 means no child has been shown yet.
        if (savedInstanceState != null) {
            choiceIndex = savedInstanceState.getInt("choiceIndex", -1);
        }
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        int position = bundle.getInt("position");
        Activity activity = getActivity();
        // Under any other host, previewResInfoBean stays null.
        if (activity instanceof PreviewTaskDetailsActivity) {
            previewResInfoBean = ((PreviewTaskDetailsActivity) activity).getPreviewResInfoBean(position);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("choiceIndex", choiceIndex);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no bean, because arguments were missing or the host is a different activity, the
        // view is left empty and no child is loaded.
        if (previewResInfoBean == null) {
            return;
        }
        initView(view);
    }

    private void initView(@NonNull View view) {
        // Without a saved index, index 0 differs from the starting choiceIndex of -1, so the first
        // sub-courseware loads; a restored index keeps its restored child. The list must hold at
        // least one entry.
        loadAimFragment(choiceIndex < 0 ? 0 : choiceIndex);
        List<ReferenceBean> referenceBeanList = previewResInfoBean.getReferenceList();
        View tvReference = view.findViewById(R.id.tv_reference_music);

        // The reference view gets this fragment as its listener only when the reference list is
        // non-empty; otherwise it is removed from the layout.
        if (referenceBeanList != null && referenceBeanList.size() > 0) {
            tvReference.setVisibility(View.VISIBLE);
            tvReference.setOnClickListener(this);
        } else {
            tvReference.setVisibility(View.GONE);
        }
    }


    /**
     * 切换字幕
     *
     * @param aimIndex 切换到的字幕位置
     */
    private void loadAimFragment(int aimIndex) {
        // Picking the index already shown does nothing, which also turns the restored-index call
        // from initView into a no-op.
        if (aimIndex == choiceIndex) {
            return;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // Tags are the decimal index, so the first call looks up "-1", finds nothing and hides
        // nothing.
        Fragment srcFragment = childFragmentManager.findFragmentByTag("" + choiceIndex);
        //当前新显示的字幕下标
        choiceIndex = aimIndex;
        //将之前显示的字幕隐藏起来
        if (srcFragment != null) {
            // The outgoing child is passed to PreviewFragmentHelper before it is hidden, because
            // hiding a fragment does not run its pause callback.
            PreviewFragmentHelper.onPauseInFragment(srcFragment);
            fragmentTransaction.hide(srcFragment);
        }
        //获取子字幕列表，从其中选取对应的字幕
        List<PreviewTaskSubResInfoBean> previewTaskSubResInfoBeanList = previewResInfoBean.getSubCoursewareList();
        Log.e("12321", "subCoursewareList:" + previewTaskSubResInfoBeanList.size());
        // aimIndex must lie within the sub-courseware list; get throws for an index past its end.
        PreviewTaskSubResInfoBean showSubTitleBean = previewTaskSubResInfoBeanList.get(aimIndex);
        //获取新的fragment
        Fragment showFragment = childFragmentManager.findFragmentByTag("" + aimIndex);
        // A child is built only the first time its index is shown; later switches find it again by
        // tag.
        if (showFragment == null) {
            Fragment lastFragment;
            int subResType = showSubTitleBean.getSubResType();
            // Type 1 gets the highlight fragment and every other value the normal one. The flag is
            // true only for lists of two or more entries: with 3 entries it is true, with 1 it is
            // false.
            if (subResType != 1) {
                //显示普通字幕
                lastFragment = PreviewTxtNormalContentFragment.getInstance(aimIndex, previewTaskSubResInfoBeanList.size() <= 1 ? false : true);
            } else {
                //显示高亮字幕
                lastFragment = PreviewTxtHighLightFragment.getInstance(aimIndex, previewTaskSubResInfoBeanList.size() <= 1 ? false : true);
            }
            fragmentTransaction.add(R.id.frame_layout_single_mole, lastFragment, "" + aimIndex);


        } else {
            fragmentTransaction.show(showFragment);
        }
        // commitAllowingStateLoss lets a switch made from the dialog callback run after state has
        // been saved, where commit would throw; such a late change may be lost on restoration.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Clicks within 500 ms of the last accepted one, tracked in clickSubTime, are dropped. The
     * reference view is the only one this class registers, so an accepted click opens the
     * reference dialog.
     */
    @Override
    public void onClick(View v) {
        //防短时间多次点击
        if (System.currentTimeMillis() - clickSubTime < 500) {
            return;
        }
        clickSubTime = System.currentTimeMillis();
        super.onClick(v);
        //展示来源页面
        ResourceOriginDialog.showResourceRefrenceDialog(getContext(), previewResInfoBean.getReferenceList());
    }

    /**
     * 根据下标获取子字幕对象
     *
     * @param position 字幕下标
     * @return 子字幕对象
     */
    public PreviewTaskSubResInfoBean getSubResInfo(int position) {
        // Child fragments call this from their onCreate with their position argument. It returns
        // null when no bean was loaded, and otherwise the position must be in range.
        if (previewResInfoBean == null) {
            return null;
        }
        List<PreviewTaskSubResInfoBean> previewTaskSubResInfoBeanList = previewResInfoBean.getSubCoursewareList();
        return previewTaskSubResInfoBeanList.get(position);
    }

    /**
     * 对外提供展示切换字幕的dialog
     */
    public void showResChangeDialog() {
        List<PreviewTaskSubResInfoBean> previewTaskSubResInfoBeanList = previewResInfoBean.getSubCoursewareList();
        List<String> subTitleNameList = new ArrayList<>();
        // Names are added in list order, so a position chosen in the dialog equals the list index
        // handed to loadAimFragment; choiceIndex goes in as the current selection.
        for (PreviewTaskSubResInfoBean bean : previewTaskSubResInfoBeanList) {
            subTitleNameList.add(bean.getSubResName());
        }
        RescourceChangeDialogHelper.getInstances().showNewResourceChangeDialog(getContext(), subTitleNameList, choiceIndex, new RescourceChangeDialogHelper.RescourseChangeCallBack() {
            @Override
            public void resChangeCallBack(int position) {
                loadAimFragment(position);
            }

            @Override
            public void onDialogDismiss() {

            }
        });
    }
}
