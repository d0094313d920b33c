/*
 * Open base type for every request sent to the notes view model.
 */
package com.zenreren.ai.mark.mark.vm

open class NotesIntent
