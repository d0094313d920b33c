package com.zenreren.znbkxx.outschool;

/**
 * Data-binding variable ids; _all (0) notifies every bound variable.
 */
public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int data = 2;

  public static final int item = 3;

  public static final int presenter = 4;

  public static final int vm = 5;
}
