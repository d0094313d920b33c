/*
 * Contract for spans that can write themselves out as an HTML fragment.
 */
package com.zenreren.note.ui.widget.spans;

public interface ARE_Span {

    String getHtml();
}
