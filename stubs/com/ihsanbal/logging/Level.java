// Stand-in for LoggingInterceptor (not served): how much of each call is logged.
package com.ihsanbal.logging;

public enum Level {
    /** Nothing. */
    NONE,
    /** Request and response lines, headers and bodies. */
    BASIC,
    /** Request and response lines and headers. */
    HEADERS,
    /** Request and response lines and bodies. */
    BODY
}
