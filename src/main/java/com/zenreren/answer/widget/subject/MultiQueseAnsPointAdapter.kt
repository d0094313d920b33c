/*
 * Adds nothing to SubjectSelectAdapter, so subclasses inherit its single-row highlighting
 * unchanged.
 */
package com.zenreren.answer.widget.subject

abstract class MultiQueseAnsPointAdapter<T>(currentSelect: Int = 0) : SubjectSelectAdapter<T>(currentSelect){


}
