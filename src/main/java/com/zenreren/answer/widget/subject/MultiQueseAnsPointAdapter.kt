package com.zenreren.answer.widget.subject

import com.zenreren.answer.R

/**
 * Subclasses still provide convert(TextView, T) to fill each row.
 */
abstract class MultiQueseAnsPointAdapter<T>(currentSelect: Int = 0) : SubjectSelectAdapter<T>(R.layout.ev_layout_analysis_quese_item){


}
