// Stand-in for the old Google AdMob SDK's request error codes (obfuscated name com.google.a.b). No
// request is ever sent here, so no code is named.
package com.google.a;

public enum b_2 {
}
