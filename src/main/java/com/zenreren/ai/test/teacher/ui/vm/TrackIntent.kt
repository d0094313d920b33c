/*
 * Requests a track screen can send: load filter info, or finish marking.
 */
package com.zenreren.ai.test.teacher.ui.vm

sealed interface TrackIntent {
    data class GetFilter(val taskId: String) : TrackIntent
    data class FinishMark(val taskId: String) : TrackIntent
}
