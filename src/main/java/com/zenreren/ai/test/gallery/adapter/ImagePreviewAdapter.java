/*
 * Pages through a fixed list of image paths, building a preview fragment for each page that reads
 * its path from the "Path" argument.
 */
package com.zenreren.ai.test.gallery.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenreren.ai.test.gallery.fragment.PreviewFragment;

import java.util.ArrayList;

/**
 * 图片预览页适配器：每个路径一页 PreviewFragment，路径经 "Path" 参数传入
 */
public class ImagePreviewAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> mPaths;

    public ImagePreviewAdapter(FragmentManager fm, ArrayList<String> paths) {
        // Only the visible page reaches RESUMED; the others stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mPaths = paths;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The state adapter can call this again after it has destroyed a distant page, so each
        // call builds a fresh fragment.
        PreviewFragment fragment = new PreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Path", mPaths.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list shows no pages.
        return mPaths == null ? 0 : mPaths.size();
    }
}
