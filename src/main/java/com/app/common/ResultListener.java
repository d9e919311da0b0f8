/*
 * Receives either the result of an operation or the error that ended it.
 */
package com.app.common;

public interface ResultListener {
    void onSuccess(Object o);

    void onFailure(Throwable t);
}
