/*
 * Declares an empty utility class with no fields or methods.
 */
package com.zenreren.ai.test.player.util;

public class MediaUtils {
}
