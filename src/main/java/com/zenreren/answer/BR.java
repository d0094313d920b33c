/*
 * Integer ids for data-binding variable names; _all (0) stands for every bound property.
 */
package com.zenreren.answer;

public class BR {
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int data = 2;
    public static final int item = 3;
    public static final int presenter = 4;
    public static final int vm = 5;
}
