/*
 * View contract that receives one book's catalog through the BaseIView callbacks.
 */
package com.zenreren.teacher.aiStudy.subModel.teachMaterial.jump;

import com.zenreren.teacher.entity.data.teachMaterial.TeaMateriaListlInfo;

import zenreren.com.learningbaselib.base.BaseIView;

public interface ITeachMaterialTransparentView extends BaseIView<TeaMateriaListlInfo> {
}
