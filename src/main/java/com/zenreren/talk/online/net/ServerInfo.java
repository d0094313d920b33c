/*
 * Static server time and the local clock reading paired with it.
 */
package com.zenreren.talk.online.net;

public class ServerInfo {

    public static long serverTime;
    public static long localTime;
}
