/*
 * Keyboard modes; YsEditText maps them, in declared order, to 0–3.
 */
package org.zenreren.soft.input.view

/**
 * 键盘模式
 */
enum class KeyboardMode {
    NORMAL,
    NO_ENTER,
    NO_ORAL,
    NO_ORAL_ENTER,
}
