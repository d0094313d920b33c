/*
 * Pairs the stage a recommend-trains request was made for with that request's package list result.
 */
package com.zenreren.proengtrain.ui.subsystemselect

import com.zenreren.proengtrain.base.Result
import com.zenreren.proengtrain.entity.model.PackgeListInfo

data class SubSystemRequestState(
    val trainStage: String,
    val result: Result<List<PackgeListInfo>>
)
