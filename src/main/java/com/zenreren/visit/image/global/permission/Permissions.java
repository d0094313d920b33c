package com.zenreren.visit.image.global.permission;

/**
 * Represents possible Permission check values
 */
enum Permissions {
    /**
     * Permission is granted.
     */
    GRANTED,
    /**
     * Permission is denied.
     */
    DENIED,
    /**
     * Permission hasn't been requested at all.
     */
    NOT_FOUND
}
