/*
 * Starts a Play in-app purchase when a product button is clicked. The view id gives an index into
 * BillingActivity.products, billingService returns a buy intent for that product, and its pending
 * intent is launched for a result.
 */
package com.app.vodioapp.ui.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;

import java.util.UUID;

final class PurchaseClickListener implements View.OnClickListener {
    private BillingActivity activity;

    PurchaseClickListener(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public final void onClick(View view) {
        // Purchase buttons carry the product index offset by 100000 as their view id
        int id = view.getId() - 100000;
        // View id 100002 gives index 2; an index at or past the end of products makes the click do
        // nothing.
        if (id < this.activity.products.size()) {
            Product product = (Product) this.activity.products.get(id);
            try {
                UUID randomUUID = UUID.randomUUID();
                int quantity = product.quantity;
                // Uses API version 3 and item type "inapp", with the UUID string as developer
                // payload. The UUID is saved with the product id before the returned intent is
                // checked.
                Bundle buyIntentBundle = this.activity.billingService.getBuyIntent(3, this.activity.getPackageName(), product.productId, "inapp", randomUUID.toString());
                MainActivity.getAccountManager().saveUuid(randomUUID, product.productId);
                PendingIntent pendingIntent = (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT");
                if (pendingIntent != null) {
                    // Request code 1001 marks this flow in BillingActivity's onActivityResult; the
                    // three zeros are flagsMask, flagsValues and extraFlags. Remote and send
                    // failures are swallowed.
                    this.activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 1001, new Intent(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue(), Integer.valueOf(0).intValue());
                }
            } catch (RemoteException | IntentSender.SendIntentException e) {
            }
        }
    }
}
