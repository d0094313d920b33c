/*
 * Carries paper analysis string arguments, copying the varargs into a new array.
 */
package com.zenreren.ai.test.teacher.ui.vm

class PaperAnalysisIntent(vararg param: String) {
    val param: Array<String> = arrayOf(*param)
}
