/*
 * Supplies one AudioFragment page per tab title, passing the title and the selection limit to each
 * new fragment through its arguments. Pages are created in getItem and recorded in fragments until
 * destroyItem removes them. Because getItemPosition always returns POSITION_NONE, the
 * notifyDataSetChanged in refreshData drops every existing page and rebuilds the pages from the
 * new titles.
 */
package com.zenreren.visit.image.adapter;

import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenreren.visit.image.fragmet.AudioFragment;

import java.util.ArrayList;
import java.util.List;

public class AudioPagerAdapter
        extends FragmentStatePagerAdapter {

    /**
     * tab标签
     **/
    private List<String> infos = new ArrayList<>();

    private final ArrayList<AudioFragment> fragments = new ArrayList<>();

    /**
     * 音频可选最大数
     */
    private int MaxSelect;

    /**
     * The value is copied into a fragment's arguments when getItem creates it, so pages already
     * built keep the old limit until they are rebuilt.
     */
    public void setMaxSelect(int MaxSelect){
        this.MaxSelect = MaxSelect;
    }

    public AudioPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public Fragment getItem(int position) {
        Log.e("aaaaaaaaaaaaaaaaaa","getItem:"+position);
        AudioFragment fragment = new AudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", infos.get(position));
        //设置音频最大可选数目
        bundle.putInt("MaxSelect",MaxSelect);
        fragment.setArguments(bundle);
        //添加生成的fragment
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        //移除已销毁的fragment
        fragments.remove(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Log.e("xxxxxxxxx",infos.get(position));
        return infos.get(position);

    }

    public void refreshData(List<String> tabs){
        Log.e("aaaaaaaaaaaaaaa","fragments的大小："+fragments.size());
        if (fragments != null){
            fragments.clear();
        }
        // The given list is stored, not copied, so later changes the caller makes to it change
        // getCount and the page titles.
        this.infos = tabs;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
