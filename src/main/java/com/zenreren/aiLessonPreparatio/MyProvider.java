/*
 * FileProvider subclass that adds no behaviour; every method comes from androidx.
 */
package com.zenreren.aiLessonPreparatio;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
