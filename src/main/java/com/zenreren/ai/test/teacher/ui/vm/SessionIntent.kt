/*
 * Intents that request session info or test monitoring, each carrying its request parameters.
 */
package com.zenreren.ai.test.teacher.ui.vm

sealed interface SessionIntent {
    class GetSessionInfo(val param: Array<String>, val isOutside: Boolean) : SessionIntent
    class GetTestMonitor(val param: Array<String>, val roomState: Int) : SessionIntent
}
