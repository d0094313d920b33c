/*
 * One score cell: its formatted value text and its label.
 */
package com.zenreren.ai.test.teacher.ui.fragment

data class TopInfo(
    val number: String,
    val name: String,
)
