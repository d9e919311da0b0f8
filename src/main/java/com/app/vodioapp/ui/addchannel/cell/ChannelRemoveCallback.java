/*
 * Result listener for the account connect flow: success calls onCancel on the owner's listener
 * when one is set, and failure is ignored.
 */
package com.app.vodioapp.ui.addchannel.cell;

import com.app.common.ResultListener;

final class ChannelRemoveCallback implements ResultListener {

    private AddChannelClickHandler owner;

    ChannelRemoveCallback(AddChannelClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {

        if (owner.listener != null) {

            owner.listener.onCancel();
        }

    }

    @Override
    public final void onFailure(Throwable th) {
    }
}
