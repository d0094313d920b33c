/*
 * Finds the cached UI model for a stage, creating and appending one if none matches.
 */
@file:JvmName("SubSystemViewModelKt")

package com.zenreren.proengtrain.ui.subsystemselect

internal fun MutableList<SubSystemSelectUIModel>.item(trainStage: String): SubSystemSelectUIModel {
    return find {
        it.trainStage == trainStage
    } ?: SubSystemSelectUIModel(trainStage).also { add(it) }
}
