/*
 * A pager adapter that shows one VideoFragment page for each title string in infos. Each page
 * receives its title and the MaxSelect limit as arguments. Because getItemPosition always returns
 * POSITION_NONE, calling notifyDataSetChanged in refreshData makes the pager drop every page and
 * build it again.
 */
package com.zenreren.visit.image.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenreren.visit.image.fragmet.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> infos = new ArrayList<>();

    private final ArrayList<VideoFragment> fragments = new ArrayList<>();

    private int MaxSelect;

    /**
     * The value is copied into the arguments when getItem runs, so pages created earlier keep the
     * old limit.
     */
    public void setMaxSelect(int maxSelect) {
        MaxSelect = maxSelect;
    }

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Fragment getItem(int position) {
        Log.e("aaaaaaaaaaaaaaaaaa","getItem:"+position);

        VideoFragment fragment = new VideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", infos.get(position));
        bundle.putInt("MaxSelect", MaxSelect);
        fragment.setArguments(bundle);
        // Each page created is tracked here, and destroyItem removes it again.
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {

        Log.e("xxxxxxxxx",infos.get(position));
        return infos.get(position);
    }


    public void refreshData(List<String> items){
        Log.e("aaaaaaaaaaaaaaa","fragments的大小："+fragments.size());
        if(fragments != null) {
            fragments.clear();
        }
        // The caller's list itself is kept, so later changes to it alter the page count.
        infos = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
