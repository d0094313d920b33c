/*
 * Declares an empty class with no fields or methods.
 */
package com.zenreren.englishtrain.ui.speech.audio;

public class test {
}
