/*
 * Data types implementing this expose one name string through getName().
 */
package com.zenreren.talk.online.widget;

public interface IData {
    String getName();
}
