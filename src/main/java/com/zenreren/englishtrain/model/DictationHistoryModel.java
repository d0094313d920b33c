/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package com.zenreren.englishtrain.model;

public class DictationHistoryModel {
}
