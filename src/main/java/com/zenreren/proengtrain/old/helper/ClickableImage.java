/*
 * A text span that, when tapped, opens the image viewer for the single URL it holds, with that
 * image at index 0.
 */
package com.zenreren.proengtrain.old.helper;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import zenreren.com.learningbaselib.helper.ImageLookHelp;

public class ClickableImage extends ClickableSpan {

    private Context context;
    private String url;

    public ClickableImage(Context context,String value) {
        this.context = context;
        url = value;
    }

    /**
     * This constructor leaves context null, which is harmless because onClick takes the context
     * from the clicked view.
     */
    public ClickableImage(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        Log.e("aaaa","url:"+url);
        Log.e("aaaaaa", "被点击的图片地址为：" + url);
        List<String> img = new ArrayList<>();
        img.add(url);
        ImageLookHelp.launch(widget.getContext(),img,0);
    }


}
