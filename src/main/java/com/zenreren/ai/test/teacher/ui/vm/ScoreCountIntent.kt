/*
 * Holds the string parameters sent with one score-count request.
 */
package com.zenreren.ai.test.teacher.ui.vm

class ScoreCountIntent(val param: Array<String>)
