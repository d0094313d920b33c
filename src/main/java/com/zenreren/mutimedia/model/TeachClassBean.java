/*
 * Holds two lists of TeachClassInfoBean, one under listByTeacher and one under listByUser; the
 * setters store the given lists themselves and the getters return them unchanged, null until set.
 */
package com.zenreren.mutimedia.model;

import java.util.List;

public class TeachClassBean {
    private List<TeachClassInfoBean> listByTeacher;
    private List<TeachClassInfoBean> listByUser;

    public List<TeachClassInfoBean> getListByTeacher() {
        return listByTeacher;
    }

    public void setListByTeacher(List<TeachClassInfoBean> listByTeacher) {
        this.listByTeacher = listByTeacher;
    }

    public List<TeachClassInfoBean> getListByUser() {
        return listByUser;
    }

    public void setListByUser(List<TeachClassInfoBean> listByUser) {
        this.listByUser = listByUser;
    }
}
