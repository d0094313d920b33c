/*
 * Pairs two lists of course classes, one under listByTeacher and one under listByUser. Both lists
 * are settable, stored as given, and null until set or parsed.
 */
package com.zenreren.teacher.entity.data.teachMaterial;

import java.util.List;

public class TeachClassBean {
	private List<TeachClassInfoBean> listByTeacher ;
	private List<TeachClassInfoBean> listByUser ;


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
