/*
 * Carries a training mode status with an optional error, result and extra payload.
 */
package com.zenreren.proengtrain.ui

import com.zenreren.proengtrain.entity.TrainResult

data class TrainEvent(
    val trainModeStatus: Int = 0,
    val throwable: Throwable? = null,
    val trainResult: TrainResult? = null,
    val ext1: Any? = null)
