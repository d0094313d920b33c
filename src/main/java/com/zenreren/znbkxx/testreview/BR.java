package com.zenreren.znbkxx.testreview;

/**
 * A utility class that is used to map between a class field name, and it's corresponding resource value.
 */
public class BR {
    /**
     * Ids of data binding variables; _all (0) refers to every variable at once.
     */
    public static final int _all = 0;
    public static final int bean = 1;
    public static final int data = 2;
    public static final int item = 3;
    public static final int presenter = 4;
    public static final int vm = 5;
}
