/*
 * Renders one text sub-item of any subresource type other than 1 through the web-view base
 * fragment, as a child of TeaPreviewTxtFragment. In onCreate it fetches its bean from the parent
 * by the position in its arguments. onViewCreated then hands the item's path and the multi-item
 * flag to the inherited initView.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.subContent;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewTaskSubResInfoBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.TeaPreviewResBaseWebViewFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.TeaPreviewTxtFragment;

public class TeaPreviewTxtNormalContentFragment extends TeaPreviewResBaseWebViewFragment {

    private TeaPreviewTaskSubResInfoBean subTitleBean;

    private boolean isShowMoreRes;

    public static Fragment getInstance(int position,boolean isShowMoreRes){
        Fragment fragment = new TeaPreviewTxtNormalContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putBoolean("isShowMoreRes", isShowMoreRes);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        // Clears the inherited isHighContent flag before onViewCreated calls initView; with no
        // arguments the early return leaves the base class's value.
        isHighContent = false;
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int position = bundle.getInt("position");

        if (getParentFragment() instanceof TeaPreviewTxtFragment){
            TeaPreviewTxtFragment parentFragment =(TeaPreviewTxtFragment) getParentFragment();
            subTitleBean = parentFragment.getSubResInfo(position);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_resource_txt;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null when the parent is not a TeaPreviewTxtFragment or has no resource bean; then no
        // content is loaded.
        if (subTitleBean == null){
            return;
        }
        String _TXTPath = subTitleBean.getSubResPath();
        initView(view,_TXTPath,isShowMoreRes);
    }

}
