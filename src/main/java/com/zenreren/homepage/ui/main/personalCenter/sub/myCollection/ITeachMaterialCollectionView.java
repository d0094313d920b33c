/*
 * Declares the view contract that receives a list of TeachMaterial; PreviewCollectionPresenter
 * reports its success and failure codes through it.
 */
package com.zenreren.homepage.ui.main.personalCenter.sub.myCollection;

import com.zenreren.mutimedia.model.TeachMaterial;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITeachMaterialCollectionView extends BaseIView<List<TeachMaterial>> {
}
