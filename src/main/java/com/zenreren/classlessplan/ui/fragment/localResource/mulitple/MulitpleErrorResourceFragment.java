/*
 * Puts a fixed resource-error message into the error text view of the layout named by
 * getContentViewId, so the fragment shows a plain error screen in place of a resource.
 */
package com.zenreren.classlessplan.ui.fragment.localResource.mulitple;

import android.view.View;
import android.widget.TextView;

import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;

public class MulitpleErrorResourceFragment extends LocalResourceBaseFragment {

    @Override
    protected void initView(View view) {
        TextView errText= view.findViewById(R.id.error_text);
        errText.setText(R.string.clp_resource_error);
    }



    @Override
    protected int getContentViewId() {
        return R.layout.fsbl_viewstub_error_network;
    }

}
