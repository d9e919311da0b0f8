// Stand-in for Google Play's in-app billing service (version 3 of its interface). There is no
// store here and nothing has been paid: getPurchases lists no purchases, getSkuDetails describes the
// products asked for, and getBuyIntent gives no buy intent, so no purchase flow ever starts. Only a
// test may record a purchase, through Stub.setPurchases.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public interface IInAppBillingService extends IInterface {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    /**
     * The service. A test may register one with Robolectric's shadow application for the billing
     * intent; with none registered, the app's connection gets a null binder, and asInterface(null)
     * gives the service all the same.
     */
    class Stub extends Binder implements IInAppBillingService {

        static final int BILLING_RESPONSE_RESULT_OK = 0;
        static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

        /** Purchase data (JSON) by product type ("inapp", "subs"); set only by tests. */
        private static final Map<String, ArrayList<String>> purchases = new HashMap<String, ArrayList<String>>();

        private static final Stub service = new Stub();

        public static IInAppBillingService asInterface(IBinder binder) {
            if (binder instanceof IInAppBillingService) {
                return (IInAppBillingService) binder;
            }
            return service;
        }

        /**
         * For tests only: the purchases that getPurchases lists for the type, as purchase data
         * JSON strings; none clears them.
         */
        public static synchronized void setPurchases(String type, String... purchaseData) {
            purchases.put(type, new ArrayList<String>(Arrays.asList(purchaseData)));
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Details of each product asked for in ITEM_ID_LIST. The products here are one-time
         * ("inapp") products, so a subscription query finds none.
         */
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
                throws RemoteException {
            ArrayList<String> details = new ArrayList<String>();
            ArrayList<String> skus = skusBundle.getStringArrayList("ITEM_ID_LIST");
            if ("inapp".equals(type) && skus != null) {
                for (String sku : skus) {
                    try {
                        details.add(new JSONObject().put("productId", sku).put("type", type).put("price", "$0.99")
                                .toString());
                    } catch (JSONException e) {
                        throw new RemoteException(e.getMessage());
                    }
                }
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
            result.putStringArrayList("DETAILS_LIST", details);
            return result;
        }

        /** Nothing can be bought here: the answer holds no BUY_INTENT. */
        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
                throws RemoteException {
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
            return result;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
                throws RemoteException {
            ArrayList<String> data;
            synchronized (Stub.class) {
                data = purchases.containsKey(type) ? new ArrayList<String>(purchases.get(type)) : new ArrayList<String>();
            }
            Bundle result = new Bundle();
            result.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
            result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            return result;
        }
    }
}
