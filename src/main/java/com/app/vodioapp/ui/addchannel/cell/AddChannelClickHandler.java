/*
 * Handles a tap on a channel cell by looking at the account behind its channel. An account with a
 * null label starts AccountConnectOverlay.connectAccount, and a labelled account or no account
 * re-adapts the cell height with animation. A null channel does nothing. A successful connect
 * reaches the Cancellable given to setListener through ChannelRemoveCallback.
 */
package com.app.vodioapp.ui.addchannel.cell;

import android.app.Activity;
import android.view.View;

import com.app.channel.Account;
import com.app.channel.AccountType;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.ads.ChannelController;
import com.app.vodioapp.ui.controls.AccountConnectOverlay;
import com.app.vodioapp.ui.controls.AddChannelCellView;
import com.app.vodioapp.ui.listeners.Cancellable;

public final class AddChannelClickHandler {

    Cancellable listener = null;

    public final void onChannelCellClick(View channelCell) {

        AddChannelCellView vchannelCell = (AddChannelCellView) channelCell;

        ChannelController channel = vchannelCell.getChannel();

        Account account = null;
        if (channel != null) {
            // A source that is not an Account makes the cast throw. The exception is ignored, and
            // the cell is handled as having no account.
            try {
                account = (Account) channel.getSource();
            } catch (Exception e) {
            }

            if (account != null) {

                if (account.getLabel() == null) {

                    AccountType accountType = account.getAccountType();

                    AccountConnectOverlay.connectAccount(
                            (Activity) MainActivity.getActiveListener(),
                            accountType, new ChannelRemoveCallback(AddChannelClickHandler.this));

                } else {

                    AddChannelCellView
                            .adaptHeightToOrientationAnimated(
                                    (Activity) MainActivity.getActiveListener(),
                                    vchannelCell);
                }

            } else {

                AddChannelCellView
                        .adaptHeightToOrientationAnimated(
                                (Activity) MainActivity.getActiveListener(),
                                vchannelCell);

            }
        }

    }

    /**
     * Optional: ChannelRemoveCallback checks it for null before calling onCancel.
     */
    public final void setListener(Cancellable listener) {
        this.listener = listener;
    }
}
