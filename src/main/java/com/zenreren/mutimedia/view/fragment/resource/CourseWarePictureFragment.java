/*
 * Shows one courseware image, loaded with Glide from the resource path and file path joined by a
 * slash, after collapsing repeated slashes that come after the first eight characters. Tapping the
 * image opens a viewer over a one-item list holding that URL. On tablets the image is given a
 * fixed height and margins.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenreren.mutimedia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.helper.ImageLookHelp;
import zenreren.com.learningbaselib.utils.ToolsUtils;

public class CourseWarePictureFragment extends CourseWareResourceFragment{

    protected List<String> imageList;

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_picture_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context, neither Glide nor the dp conversions can run, so view setup stops
        // here.
        if(getContext() == null){
            return;
        }
             img_klg = (ImageView) view.findViewById(R.id.img_klg);
             img_klg.setOnClickListener(this);
             img_klg.setImageResource(tag == 1 ? R.mipmap.mtm_icon_klg : R.mipmap.fsbl_icon_new_word);
             img_klg.setVisibility(tag != 2 && isShowImgKlg ? View.VISIBLE : View.GONE);
             showImgKlgStyle(0);

             ImageView imageView = (ImageView)view.findViewById(R.id.rounded_img);
             String url = courseWareResource.getResPath()+"/"+courseWareResource.getFilePath();
             // collapse repeated slashes after the scheme part
             if (!TextUtils.isEmpty(url) && url.length() > 8) {
                 String strBefore = url.substring(0, 8);
                 String strAfter = url.substring(8);
                 Pattern p = Pattern.compile("[/]+");
                 Matcher m = p.matcher(strAfter);
                 while (m.find()) {
                     strAfter = strAfter.replace(m.group(), "/");
                 }
                 url = strBefore + strAfter;
             }
             Glide.with(getContext()).load(url).into(imageView);

             imageView.setOnClickListener(this);
             // The list holds only the normalized URL, which is why the viewer is opened at index
             // 0.
             imageList = new ArrayList<>();
             imageList.add(url);

             // On tablets the image gets a height of 356dp, side margins of 66dp and a top margin
             // of 25dp, each converted to pixels.
             if(ToolsUtils.isPad(getContext())){
                 RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                 layoutParams.height = ToolsUtils.dip2px(getContext(),356);
                 layoutParams.leftMargin = ToolsUtils.dip2px(getContext(),66);
                 layoutParams.rightMargin = ToolsUtils.dip2px(getContext(),66);
                 layoutParams.topMargin = ToolsUtils.dip2px(getContext(),25);
                 imageView.setLayoutParams(layoutParams);
             }

    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first, and only taps on the image open the viewer.
        super.onClick(view);
        if (view.getId() == R.id.rounded_img) {
            ImageLookHelp.launch(getContext(), (ImageView) view, imageList, 0);
        }
    }
}
