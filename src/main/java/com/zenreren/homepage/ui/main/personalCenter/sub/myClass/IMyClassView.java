/*
 * Declares the view contract for one class's student list, whose loaded data is a list of
 * PersonStuInfo.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myClass;

import com.zenreren.homepage.module.PersonStuInfo;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface IMyClassView extends BaseIView<List<PersonStuInfo>> {
}
