package com.zenreren.znbkxx.stuanalysis;

/**
 * Integer ids of the data binding variables used in this module's layouts.
 */
public class BR {
  /**
   * _all is 0, the data binding id meaning every variable changed at once.
   */
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int data = 2;

  public static final int item = 3;

  public static final int presenter = 4;

  public static final int vm = 5;
}
