/*
 * Copies the paths out of sData once, at construction, and hands them to the preview adapter as
 * one page per image; later changes to sData do not reach it.
 */
package com.zenreren.ai.test.gallery.adapter;

import androidx.fragment.app.FragmentManager;

import com.zenreren.ai.test.gallery.dao.PublicVariable;

import java.util.ArrayList;

/**
 * 选图时的大图翻页：PublicVariable.sData 的每张图一页
 */
public class ImagePagerAdapter extends ImagePreviewAdapter {

    public ImagePagerAdapter(FragmentManager fm) {
        super(fm, getPaths());
    }

    private static ArrayList<String> getPaths() {
        ArrayList<String> paths = new ArrayList<>(PublicVariable.sData.size());
        for (int i = 0; i < PublicVariable.sData.size(); i++) {
            paths.add(PublicVariable.sData.get(i).getPath());
        }
        return paths;
    }
}
