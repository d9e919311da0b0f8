package com.app.model;

/**
 * An item kept in the local cache under a prefixed id.
 */
public interface Logger {
    public String getOriginalId();
}
