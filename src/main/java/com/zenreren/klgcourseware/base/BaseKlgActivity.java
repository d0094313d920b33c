package com.zenreren.klgcourseware.base;

import zenreren.com.learningbaselib.base.BaseActivity;

/**
 * 知识卡片模块的 Activity 基类：标题栏、加载与出错界面沿用学习基础库的 BaseActivity，
 * 子类在 setViewAndUpdata 里初始化界面与数据
 */
public abstract class BaseKlgActivity extends BaseActivity {

    /**
     * 上一次点击的时间，用于防止连续点击
     */
    protected long time;

    @Override
    protected void setUpViewAndData() {
        setViewAndUpdata();
    }

    /**
     * 初始化界面及数据
     */
    protected abstract void setViewAndUpdata();

    /**
     * 知识卡片的一次学习以 salt 区分；换成别的学习时，子类按需关闭本界面
     */
    protected void destroyActivity(String salt) {
    }
}
