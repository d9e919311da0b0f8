/*
 * Wraps one account record from JSON as a video list entry, exposing its nested account object as
 * a SocialAccount and its numeric account_type as an AccountType. The entry's id comes from the
 * nested account's name, else the inherited id, else the type's code.
 */
package com.app.channel;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountEntry extends VideoList implements Account {
    JSONObject account = null;
    
    public AccountEntry(JSONObject object, String customerId) {
        super(object, customerId);
        // The has check leaves account null when the key is absent, and getLabel uses that null to
        // mean no nested account.
        if ( object.has("account") ) {
            this.account = object.optJSONObject("account");
        }
    }
    
    @Override
    public final SocialAccount getLabel() {
        return ( this.account == null ) ? null :
            new JsonAccount(this.account);
    }
    
    @Override    
    public final AccountType getAccountType() {
        AccountType result = AccountType.ACCOUNT_TYPE_UNKNOWN;
        try {
            // A missing or non-integer account_type throws JSONException, which is swallowed so
            // the result stays unknown. Codes other than 2, 3, 4 and 11 also stay unknown.
            switch(json.getInt("account_type")) {
                case 2:
                    result = AccountType.ACCOUNT_TYPE_FACEBOOK;
                    break;
                case 3:
                    result = AccountType.ACCOUNT_TYPE_TWITTER;
                    break;
                case 4:
                    result = AccountType.ACCOUNT_TYPE_YOUTUBE;
                    break;
                case 11:
                    result = AccountType.ACCOUNT_TYPE_GPLUS;
                    break;
                default:
                    break;
            }            
        }
        catch(JSONException ex) {
        }
        return result;
    }
    
    @Override
    public final String getAndroidId() {
        String id = null;
        if ( this.getLabel() != null ) {
            id = this.getLabel().getName();
        }
        else {
            id = super.getAndroidId();
            // An inherited id of "0" is replaced by the type code as a string, so an unlabelled
            // Twitter entry gets the code of ACCOUNT_TYPE_TWITTER.
            if ( id.equals("0")) {
                id = Integer.valueOf(this.getAccountType().getCode()).toString();
            }
        }
        return id;
    }     
}
