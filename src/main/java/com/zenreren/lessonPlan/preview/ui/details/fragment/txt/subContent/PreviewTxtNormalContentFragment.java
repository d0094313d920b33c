/*
 * Child of the text resource fragment for entries of any type other than 1, shown through the
 * shared web-view base class. onCreate clears the inherited isHighContent flag and reads its entry
 * from the parent fragment by position. onViewCreated passes the entry's path and the switch flag
 * to the base initView, and does nothing if no entry was found.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.txt.subContent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewTaskSubResInfoBean;
import com.zenreren.lessonPlan.preview.ui.details.fragment.PreviewResBaseWebViewFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.txt.PreviewTxtFragment;

/**
 * 普通文本字幕
 */
public class PreviewTxtNormalContentFragment extends PreviewResBaseWebViewFragment {


    /**
     * 字幕对象
     */
    private PreviewTaskSubResInfoBean subTitleBean;
    /**
     * 是否展示其他的子字幕切换功能
     */
    private boolean isShowMoreRes;


    /**
     * position indexes the parent's sub-courseware list and is also the tag the parent gives this
     * fragment; isShowMoreRes is true when that list holds more than one entry.
     */
    public static Fragment getInstance(int position, boolean isShowMoreRes) {
        Fragment fragment = new PreviewTxtNormalContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isShowMoreRes", isShowMoreRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // The flag is cleared in onCreate, before onViewCreated calls the base initView, so the
        // base setup sees false for this fragment, while the highlight fragment leaves it
        // unchanged.
        isHighContent = false;
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int position = bundle.getInt("position");
        Fragment fragment = getParentFragment();
        // Without a PreviewTxtFragment parent, or when that parent has no bean, subTitleBean stays
        // null and onViewCreated skips setup.
        if (fragment instanceof PreviewTxtFragment) {
            subTitleBean = ((PreviewTxtFragment) fragment).getSubResInfo(position);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.preview_fragment_resource_txt;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (subTitleBean == null) {
            return;
        }
        String lghpPath = subTitleBean.getSubResPath();
        super.initView(view,lghpPath, isShowMoreRes);
    }

}
