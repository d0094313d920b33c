/*
 * Singleton facade over the school-list DAO. The first getInstance call opens the database and
 * caches its DAO, and later calls return that same object. Each public method forwards straight to
 * the DAO, with no caching or thread handling of its own.
 */
package com.zenreren.cpbase.authentication.dao;

import android.content.Context;

import com.zenreren.cpbase.authentication.bean.SchoolBean;

import java.util.List;

public class SchoolListResponse {
    //声明一个静态对象
    private static volatile SchoolListResponse mInstance = null;

    // 声明dao的成员变量
    private final SchoolListDao schoolListDao;

    //私有化构造函数
    private SchoolListResponse(Context context) {
        SchoolListDatabase db = SchoolListDatabase.getInstance(context);
        this.schoolListDao = db.getSchoolListDao();
    }

    //获取单例
    public static SchoolListResponse getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SchoolListResponse.class) {
                if (mInstance == null) {
                    // The application context keeps the singleton from holding an Activity, and
                    // the context passed on any later call is ignored.
                    mInstance = new SchoolListResponse(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    // 增加学校列表
    public void insertSchoolList(SchoolBean... contactList) {
        schoolListDao.insertSchoolList(contactList);
    }

    // 根据关键字查找学校信息
    public List<SchoolBean> findSchoolListByKey(String key) {
        return this.schoolListDao.findSchoolListByKey(key);
    }

    // 获取所有的学校信息
    public List<SchoolBean> getAllSchoolList() {
        return this.schoolListDao.getAllSchoolList();
    }

    // 删除学校信息
    public void deleteAllSchools() {
        this.schoolListDao.deleteSchoolListAll();
    }
}
