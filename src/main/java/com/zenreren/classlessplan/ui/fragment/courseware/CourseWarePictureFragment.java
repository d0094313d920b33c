/*
 * Loads one courseware image with Glide and opens it in ImageLookHelp's viewer when tapped. The
 * URL is the intelliLibHost (libTypeCode 2) or the resourcePath, then "/" and the filePath. A
 * ResOriginTypeID of "30" switches the base to resPath. Doubled slashes after the first eight
 * characters are then merged.
 */
package com.zenreren.classlessplan.ui.fragment.courseware;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenreren.classlessplan.R;
import com.zenreren.classlessplan.ui.fragment.base.CourseWareResourceFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zenreren.com.learningbaselib.helper.ImageLookHelp;

public class CourseWarePictureFragment extends CourseWareResourceFragment {
    private List<String> imageList;


    @Override
    protected int getContentViewId() {
        return R.layout.clp_fragment_picture_resource;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a context or arguments, nothing below is set up and the image stays empty.
        if(getContext()==null || getArguments() == null)
            return;

        img_klg = view.findViewById(R.id.img_klg);
        img_klg.setOnClickListener(this);

        showImgKlgVisible(View.VISIBLE);

        ImageView img = view.findViewById(R.id.rounded_img);
        String fileUrl = ((courseWareResource.getLibTypeCode() == 2) ? courseWareResource.getIntelliLibHost()
                : courseWareResource.getResourcePath()) + "/" + courseWareResource.getFilePath();


        String download = getArguments().getString("ResOriginTypeID","");
        if (TextUtils.equals("30", download)) {
            fileUrl = courseWareResource.getResPath() + "/" + courseWareResource.getFilePath();
        }

        // 协议头之后的连续斜杠合并为一个
        if (!TextUtils.isEmpty(fileUrl) && fileUrl.length() > 8) {
            String schemePart = fileUrl.substring(0, 8);
            String needChangeStr = fileUrl.substring(8);
            Matcher matcher = Pattern.compile("[/]+").matcher(needChangeStr);
            while (matcher.find()) {
                needChangeStr = needChangeStr.replace(matcher.group(), "/");
            }
            fileUrl = schemePart + needChangeStr;
        }

        Glide.with(getContext()).load(fileUrl).into(img);
        img.setOnClickListener(this);

        // The viewer gets a one-item list, and the click handler opens it at index 0.
        imageList = new ArrayList<>();
        imageList.add(fileUrl);

    }



    @Override
    public void onClick(View view) {
        // The superclass handles its own clicks first; this branch handles only taps on the course
        // image.
        super.onClick(view);

        if (view.getId() == R.id.rounded_img) {
            if (getActivity() == null)
                return;

            ImageView img = (ImageView) view;
            ImageLookHelp.launch(getContext(), img, imageList, 0);
        }
    }
}
