/*
 * Declares an empty public class with no fields or methods.
 */
package com.zenreren.englishtrain.ui;

public class test {
}
