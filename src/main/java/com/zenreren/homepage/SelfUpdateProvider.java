/*
 * FileProvider subclass adding no behaviour of its own.
 */
package com.zenreren.homepage;

import androidx.core.content.FileProvider;

public class SelfUpdateProvider extends FileProvider {
}
