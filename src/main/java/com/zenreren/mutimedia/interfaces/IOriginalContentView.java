/*
 * View contract that only fixes BaseIView's type parameter to CourseArticle.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.CourseArticle;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IOriginalContentView extends BaseIView<CourseArticle> {
}
