/*
 * Package-private enum of three permission states: granted, denied or not found.
 */
package com.zenreren.note.manager.permission;

/**
 * 权限状态
 */
enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}
