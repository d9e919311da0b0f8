package com.app.common;

/**
 * Short or long form of a shown text, such as a date.
 */
public enum ToastDuration {
    SHORT,
    LONG
}
