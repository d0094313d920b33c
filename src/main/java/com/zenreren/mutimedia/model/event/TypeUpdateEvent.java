/*
 * An empty class with no fields or methods, so its instances differ only by identity.
 */
package com.zenreren.mutimedia.model.event;

public class TypeUpdateEvent {
}
