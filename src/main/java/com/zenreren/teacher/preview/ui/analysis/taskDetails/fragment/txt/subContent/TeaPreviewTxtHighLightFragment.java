/*
 * Renders one text sub-item of subresource type 1 through the web-view base fragment, as a child
 * of TeaPreviewTxtFragment. onCreate reads the position and the multi-item flag from the arguments
 * and asks the parent for that sub-item's bean. onViewCreated then passes the item's path and the
 * flag to the inherited initView.
 */
package com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.subContent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.teacher.R;
import com.zenreren.teacher.preview.entry.TeaPreviewTaskSubResInfoBean;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.TeaPreviewResBaseWebViewFragment;
import com.zenreren.teacher.preview.ui.analysis.taskDetails.fragment.txt.TeaPreviewTxtFragment;

public class TeaPreviewTxtHighLightFragment extends TeaPreviewResBaseWebViewFragment {

    private TeaPreviewTaskSubResInfoBean subTitleBean;

    /**
     * True when the parent holds more than one sub-item; passed unchanged to initView.
     */
    private boolean isShowMoreRes;

    public static Fragment getInstance(int position,boolean isShowMoreRes){
        Fragment fragment = new TeaPreviewTxtHighLightFragment();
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
        isShowMoreRes = getArguments().getBoolean("isShowMoreRes");
        int position = bundle.getInt("position");

        // The bean comes only from a TeaPreviewTxtFragment parent; under any other parent, or with
        // an unresolved parent bean, it stays null and onViewCreated loads nothing.
        if (getParentFragment() instanceof TeaPreviewTxtFragment){
            TeaPreviewTxtFragment parentFragment =(TeaPreviewTxtFragment) getParentFragment();
            subTitleBean = parentFragment.getSubResInfo(position);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tea_fragment_preview_resource_txt;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (subTitleBean == null){
            return;
        }
        String _TXTPath = subTitleBean.getSubResPath();
        Log.e("txt","lghpPath:"  + _TXTPath);
        initView(view,_TXTPath,isShowMoreRes);
    }

}
