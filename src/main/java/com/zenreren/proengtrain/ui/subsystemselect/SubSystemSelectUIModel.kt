/*
 * Holds the screen state for one train stage: loading flag, details to show, and any error.
 */
package com.zenreren.proengtrain.ui.subsystemselect

data class SubSystemSelectUIModel(
    val trainStage: String,
    var requestByIntegration: Boolean = false,
    var isRequestLoading: Boolean = false,
    var subSystemUiDetails: List<SubSystemUiDetail>? = null,
    var throwable: Throwable? = null
)
