/*
 * View contract that only fixes BaseIView's type parameter to TraTextBean.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.TraTextBean;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITraCourseWareDetailsView extends BaseIView<TraTextBean> {

}
