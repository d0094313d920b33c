/*
 * BaseIView over a list of TeachMaterial, plus a callback reporting a finished task's position and
 * score.
 */
package com.zenreren.mutimedia.interfaces;

import com.zenreren.mutimedia.model.TeachMaterial;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITeachMaterialEvalutionView extends BaseIView<List<TeachMaterial>> {
    void finishTaskSuccess(int position, int score);
}
