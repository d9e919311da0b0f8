// Stand-in for a pull-to-refresh library's states (obfuscated name com.c.a.a.p).
package com.c.a.a;

public enum p {
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING, OVERSCROLLING
}
