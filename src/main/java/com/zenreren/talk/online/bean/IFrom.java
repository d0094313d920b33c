/*
 * Contract for any object that exposes a readable and writable source string.
 */
package com.zenreren.talk.online.bean;

public interface IFrom {
    String getFrom();

    void setFrom(String from);
}
