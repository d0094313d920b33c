/*
 * Shows one local image in a zoomable PhotoView, loading resPath with Glide after enabling its
 * gestures; an empty resPath leaves the view blank.
 */
package com.zenreren.classlessplan.ui.fragment.localResource;

import android.text.TextUtils;
import android.view.View;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.LocalResourceBaseFragment;

public class ImageResourceFragment extends LocalResourceBaseFragment {


    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_img_resource;
    }

    @Override
    protected void initView(View convertView) {
        PhotoView img_pic = convertView.findViewById(R.id.img_pic);
        if (!TextUtils.isEmpty(resPath)) {
            img_pic.enable();
            Glide.with(this).load(resPath).into(img_pic);
        }

    }
}
