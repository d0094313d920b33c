/*
 * Child of the text resource fragment that shows one sub-courseware entry of type 1 through the
 * shared web-view base class. In onCreate it reads its entry from the parent fragment by the
 * position argument. onViewCreated then hands the entry's path and the switch flag to the base
 * initView; without an entry the view setup is skipped.
 */
package com.zenreren.lessonPlan.preview.ui.details.fragment.txt.subContent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.lessonPlan.R;
import com.zenreren.lessonPlan.preview.entity.previewTask.coursewareInfo.PreviewTaskSubResInfoBean;
import com.zenreren.lessonPlan.preview.ui.details.fragment.PreviewResBaseWebViewFragment;
import com.zenreren.lessonPlan.preview.ui.details.fragment.txt.PreviewTxtFragment;

/**
 * 展示文档高亮字幕的fragment
 */
public class PreviewTxtHighLightFragment extends PreviewResBaseWebViewFragment {


    /**
     * 字幕对象
     */
    private PreviewTaskSubResInfoBean subTitleBean;
    /**
     * 是否展示其他的子字幕切换功能
     */
    private boolean isShowMoreRes;


    /**
     * position is the entry's index in the parent's list and also the tag the parent gives this
     * fragment; isShowMoreRes is true when the parent holds more than one entry.
     */
    public static Fragment getInstance(int position, boolean isShowMoreRes) {
        Fragment fragment = new PreviewTxtHighLightFragment();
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
        // The inherited isHighContent flag is not changed here, so the base class's own value
        // applies.
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int position = bundle.getInt("position");
        Fragment fragment = getParentFragment();
        // Only a PreviewTxtFragment parent can supply the entry; under another parent, or when the
        // parent has no bean, subTitleBean stays null.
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
        // Without an entry the base initView is not called at all.
        if (subTitleBean == null) {
            return;
        }
        String lghpPath = subTitleBean.getSubResPath();
        Log.e("txt", "lghpPath:" + lghpPath);
        super.initView(view,lghpPath, isShowMoreRes);
    }

}
