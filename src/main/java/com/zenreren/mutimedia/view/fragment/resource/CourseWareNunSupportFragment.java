/*
 * Supplies the layout resource that the base resource fragment inflates when a resource type
 * cannot be shown yet.
 */
package com.zenreren.mutimedia.view.fragment.resource;

import com.zenreren.mutimedia.R;

/**
 * 暂不支持的资源类型显示的提示页
 */
public class CourseWareNunSupportFragment extends CourseWareResourceFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.mtm_fragment_courseware_nun_support;
    }
}
