/*
 * A Room DAO for the schoolList table that caches schools; it inserts, updates, clears and queries
 * SchoolBean rows.
 */
package com.zenreren.cpbase.authentication.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.zenreren.cpbase.authentication.bean.SchoolBean;

import java.util.List;

/**
 * 学校列表缓存的数据库操作
 */
@Dao
public interface SchoolListDao {

    /**
     * REPLACE means a row with an existing primary key is overwritten instead of raising a
     * conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSchoolList(SchoolBean... schoolListBeans);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateSchool(SchoolBean contact);

    @Query("delete from schoolList")
    void deleteSchoolListAll();

    /**
     * The argument is used as a raw LIKE pattern, so callers add the % wildcards themselves, e.g.
     * "%" returns every row.
     */
    @Query("select * from schoolList where SchoolName like :schoolName")
    List<SchoolBean> findSchoolListByKey(String schoolName);

    @Query("select * from schoolList")
    List<SchoolBean> getAllSchoolList();
}
