/*
 * An empty class with no fields or methods, so its instances carry no state.
 */
package com.zenreren.teacher.entry;

public class BaseControlBean {

}
