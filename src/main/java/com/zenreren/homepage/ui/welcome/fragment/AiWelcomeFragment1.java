/*
 * Builds a welcome page whose whole view is one SVGA animation view. The "position" argument picks
 * one of four background images and the matching SVGA asset: 1 to 3 map directly, and any other
 * value uses the 0 set. onCreateView creates the view and chooses the assets, then loadAnimation
 * decodes the asset in the background through the shared parser. When decoding finishes, it wraps
 * the result in a drawable with one clickable element and starts playback.
 */
package com.zenreren.homepage.ui.welcome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zenreren.homepage.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class AiWelcomeFragment1 extends Fragment {
    private SVGAImageView animationView=null;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without a context no view can be built, so the fragment shows nothing.
        if (getContext()==null)return null;
        animationView=new SVGAImageView(getContext());
        // With no arguments the view is returned bare, with no background and no animation.
        if (getArguments()==null)return animationView;
        animationView.setOnAnimKeyClickListener(key -> {


        });

        // getInt gives 0 for a missing key, so a missing position, or one such as 5, falls to the
        // default branch and loads bg_0 and ai_welcome_0.svga.
        int position=getArguments().getInt("position");
        String path_svga="";
        switch(position){
            case 1:
                animationView.setBackgroundResource(R.mipmap.ai_icon_welcome_bg_1);
                path_svga="ai_welcome_1.svga";
                break;
            case 2:
                animationView.setBackgroundResource(R.mipmap.ai_icon_welcome_bg_2);
                path_svga="ai_welcome_2.svga";
                break;
            case 3:
                animationView.setBackgroundResource(R.mipmap.ai_icon_welcome_bg_3);
                path_svga="ai_welcome_3.svga";
                break;
            default:
                animationView.setBackgroundResource(R.mipmap.ai_icon_welcome_bg_0);
                path_svga="ai_welcome_0.svga";
                break;
        }
        // animationView must already be assigned here, because the completion callback writes into
        // that field.
        loadAnimation(path_svga);
        return animationView;
    }

    private void loadAnimation(String path) {
        SVGAParser parser = SVGAParser.Companion.shareParser();
        // The result arrives in a callback; if decoding fails, the view keeps only the background
        // set above.
        parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                dynamicEntity.setClickArea("img_10");//设置点击的元素对应的key
                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                animationView.setImageDrawable(drawable);
                animationView.startAnimation();
            }

            @Override
            public void onError() {

            }
        }, null);

    }



}
