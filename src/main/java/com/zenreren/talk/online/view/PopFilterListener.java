package com.zenreren.talk.online.view;

/**
 * Events of a filter popup: shown, dismissed, and a new item picked (with its position).
 */
public interface PopFilterListener<T> {
    void onPopFilterShow();

    void onPopFilterDissmiss();

    void onPopFilterStateChanged(T item, int position);
}
