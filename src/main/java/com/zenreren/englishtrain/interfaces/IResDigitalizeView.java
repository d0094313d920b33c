/*
 * View contract whose data is a list of ElectronicResources entries.
 */
package com.zenreren.englishtrain.interfaces;

import java.util.List;

import zenreren.com.learningbaselib.base.BaseIView;
import zenreren.com.learningbaselib.data.model.ElectronicResources;

public interface IResDigitalizeView extends BaseIView<List<ElectronicResources>> {
}
