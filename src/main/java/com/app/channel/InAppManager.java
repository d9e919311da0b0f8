/*
 * Tracks a free trial and a daily video quota for unpurchased users, keeping all state in the
 * default SharedPreferences under "inapp_manager_*" keys. Dates are stored as "MM/dd/yyyy
 * HH:mm:ss" strings in UTC. initialize must run first: it loads the InAppConfig from the session's
 * AdConfig and stamps the first-login time once, and several checks read config directly. After
 * the trial, isWatchAllowed and recordVideoWatched share a view counter and a one-day lockout
 * timestamp. showTrialDialogOnce keeps a stored boolean array so each dialog slot shows only once.
 */
package com.app.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.channel.config.AdConfig;
import com.app.channel.metadata.InAppConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class InAppManager {

    private Context context;
    /**
     * Null until initialize finds an ad client; isUnpurchased and hasChannelSource treat null as
     * no source and not unpurchased.
     */
    private InAppConfig config;
    /**
     * Set only when initialize finds a non-null ad client, and never cleared.
     */
    private boolean initialized;

    public InAppManager(Context applicationContext) {
        context = applicationContext;
    }

    /**
     * Returns null when the key is absent or the stored text does not parse; using the same
     * pattern and UTC zone as saveDate keeps round trips exact to the second.
     */
    private Date readDate(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String dateStr = preferences.getString(key, null);
        Date date = null;

        if (dateStr != null) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                date = formatter.parse(dateStr);
            } catch (ParseException e) {
            }
        }

        return date;
    }

    /**
     * A missing key reads as 0, which for the purchase flag means not purchased and for the view
     * counter means no views.
     */
    private int readInt(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int value = preferences.getInt(key, 0);

        return value;
    }

    private boolean remove(String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        boolean result = editor.commit();

        return result;
    }

    /**
     * Counts whole elapsed days, truncated: with a 7-day trial, 6 days 23 hours gives 6 and the
     * trial continues, while exactly 7 days gives 7 and ends it. Purchased users, and users with
     * no stored first-login date, are never past the trial.
     */
    private Boolean isTrialPeriodOver() {
        if (this.isUnpurchased()) {
            int trialDays = config.getTrialDays() ;
            Date dateJoined = readDate("inapp_manager_first_login_time");
            Date currentDate = new Date();
            if (dateJoined != null) {
                long diff = currentDate.getTime() - dateJoined.getTime();
                long diffInDays = diff / (1000 * 60 * 60 * 24);

                new StringBuilder("currentDate ").append(currentDate).append(" dateJoined ").append(dateJoined)
                        .append(" diffInDays ").append(diffInDays);

                return diffInDays >= trialDays;
            }
        }

        return false;
    }

    public final Boolean isInitialized() {
        return initialized;
    }

    /**
     * The first-login date is written only if none is stored, so repeated calls do not restart the
     * trial; with a null ad client nothing changes.
     */
    public final void initialize(MediaService session) {
        AdConfig adClient = session.getClient();
        if (adClient != null) {
            initialized = true;

            config = adClient.getConfig();
            Date dateJoined = readDate("inapp_manager_first_login_time");
            if (dateJoined == null) {
                saveDate("inapp_manager_first_login_time", new Date());
            }
        }
    }

    /**
     * The getString call acts only as a check: a purchase object without productId throws
     * JSONException and the purchase flag is not written.
     */
    public final void recordPurchase(JSONObject purchase) {
        try {
            purchase.getString("productId");

            saveInt("inapp_manager_is_purchased", 1);
        } catch (JSONException je) {
        }
    }

    /**
     * Stores the UUID's string form under the caller's key and returns whether the commit
     * succeeded.
     */
    public final boolean saveUuid(UUID user, String key) {
        return this.saveString(key, user.toString());
    }

    private boolean saveInt(String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        boolean result = editor.commit();

        return result;
    }

    private boolean saveString(String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        boolean result = editor.commit();

        return result;
    }

    private boolean saveDate(String key, Date value) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return this.saveString(key, formatter.format(value));
    }

    /**
     * Writes the length under key_size and each element under key_index, the layout
     * showTrialDialogOnce reads back.
     */
    private boolean saveBooleanArray(String key, Boolean[] value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key + "_size", value.length);
        for (int i = 0; i < value.length; i++) {
            editor.putBoolean(key + "_" + i, value[i]);
        }
        boolean result = editor.commit();

        return result;
    }

    public final List getChannels() {
        return this.config.getChannels();
    }

    /**
     * True for unpurchased users inside the trial window, and also when no first-login date is
     * stored, since isTrialPeriodOver returns false then.
     */
    public final Boolean isTrialRunning() {
        if (this.isUnpurchased()) {
            return !isTrialPeriodOver();
        } else {
            return false;
        }
    }

    public final Boolean hasChannelSource() {
        return config != null;
    }

    /**
     * An empty channel list counts as purchased, while a null list falls through to the stored
     * flag; only a flag of exactly 1 counts as purchased.
     */
    public final Boolean isUnpurchased() {
        Boolean result = false;

        if (config != null) {
            List channels = this.getChannels();
            if (channels != null && channels.size() == 0) {
                result = false;
            } else {
                int isPurchased = readInt("inapp_manager_is_purchased");
                if (isPurchased == 1) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }

    /**
     * Milliseconds until the lockout ends, clamped at 0; the isWatchAllowed call may itself clear
     * or create the lockout before it is read.
     */
    public final long getWatchTimeRemaining() {
        long wait = 0;

        if (! isWatchAllowed()) {
            Date netWatchingTime = readDate("inapp_manager_net_watching_time");
            Date currentDate = new Date();

            if (netWatchingTime != null) {
                wait =  netWatchingTime.getTime() - currentDate.getTime();
                if (wait < 0)
                    wait = 0;
            }
        }

        return wait;
    }

    /**
     * Before the trial ends every watch is allowed. Afterwards, a stored lockout decides: once its
     * time has passed, both the lockout and the counter are cleared. With no lockout, reaching the
     * video limit (limit 3 with 3 views) denies watching, clears the counter and start time, and
     * sets a lockout one calendar day ahead.
     */
    public final Boolean isWatchAllowed() {
        Boolean allowed = true;

        if (this.isTrialPeriodOver()) {
            Date netWatchingTime = readDate("inapp_manager_net_watching_time");
            Date currentDate = new Date();

            if (netWatchingTime != null) {
                allowed = currentDate.compareTo(netWatchingTime) > 0;
                if (allowed) {
                    this.remove("inapp_manager_net_watching_time");
                    this.remove("inapp_manager_number_of_videos_watched");
                }
            } else {
                int numberOfVideoViews = readInt("inapp_manager_number_of_videos_watched");
                int videoLimit = config.getVideoLimit();

                allowed = numberOfVideoViews < videoLimit;
                if (!allowed) {
                    this.remove("inapp_manager_number_of_videos_watched");
                    this.remove("inapp_manager_start_watching_time");

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    calendar.add(Calendar.DATE, 1);

                    this.saveDate("inapp_manager_net_watching_time", calendar.getTime());
                }
            }
        }

        return allowed;
    }

    /**
     * Counts a view only when post-trial watching is allowed, and that check may update lockout
     * state first. The counting window opens at the first view; once more than 24 hours have
     * passed, the counter resets to 0 and the window restarts, so the increment below starts a
     * fresh count.
     */
    public final void recordVideoWatched() {
        if (this.isTrialPeriodOver() && this.isWatchAllowed()) {
            Date startWatchingTime = this.readDate("inapp_manager_start_watching_time");
            Date currentDate = new Date();

            if (startWatchingTime != null) {
                long diff = currentDate.getTime() - startWatchingTime.getTime();
                // more than one day
                if (diff > (1000 * 60 * 60 * 24)) {
                    this.saveInt("inapp_manager_number_of_videos_watched", 0);
                    this.saveDate("inapp_manager_start_watching_time", currentDate);
                }
            } else {
                this.saveDate("inapp_manager_start_watching_time", currentDate);
            }

            int videoViews = this.readInt("inapp_manager_number_of_videos_watched");
            this.saveInt("inapp_manager_number_of_videos_watched", videoViews + 1);
        }
    }

    public final boolean showTrialDialogOnce() {
        if (this.isUnpurchased() && !this.isTrialPeriodOver()) {
            Boolean shouldShow = false;

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
            int size = preferences.getInt("inapp_trail_dailog_did_appare_array" + "_size", 0);
            Boolean[] array = null;
            if (size != 0) {
                array = new Boolean[size];
                for (int i = 0; i < size; i++)
                    array[i] = preferences.getBoolean("inapp_trail_dailog_did_appare_array" + "_" + i, false);
            }
            // On the first call, or when the stored size is 0, an all-false array with one slot
            // per configured video count is created and saved.
            if (array == null) {
                array = new Boolean[config.getVideoCount()];
                for (int i = 0; i < array.length; i++)
                    array[i] = false;

                this.saveBooleanArray("inapp_trail_dailog_did_appare_array", array);
            }

            Boolean didAppear = false;
            // slot of the trial dialog for the current trial day
            float elementIndex = (float) (config.getVideoCount() / config.getTrialDays()) *
                    (config.getTrialDays() - this.getDaysRemaining());

            // The division is integer division: with video count 10 and 5 trial days the step is
            // 2, so with 3 days remaining the slot is 2*(5-3)=4. A slot past the end of the array
            // leaves shouldShow false.
            if (((float) elementIndex) < array.length) {
                didAppear = array[(int) elementIndex];
                if (!didAppear) {
                    shouldShow = true;
                    array[(int) elementIndex] = true;
                }
            }
            // Saved on every call so the marked slot makes a later call on the same day return
            // false.
            this.saveBooleanArray("inapp_trail_dailog_did_appare_array", array);

            return shouldShow;
        } else {
            return false;
        }
    }

    public final int getTrialVideoLimit() {
        if (!this.isUnpurchased()) {
            return 0;
        } else {
            return config.getTrialDays();
        }
    }

    /**
     * Trial days minus whole elapsed days, so with a 7-day trial, 2.5 days in gives 7-2=5. The
     * result is 0 for purchased users, when no join date is stored, or once the trial is used up.
     */
    public final int getDaysRemaining() {
        int days = 0;

        if (this.isUnpurchased()) {
            Date dateJoined = readDate("inapp_manager_first_login_time");
            Date currentDate = new Date();

            if (dateJoined != null) {
                long diff = currentDate.getTime() - dateJoined.getTime();
                long diffInDays = diff / (1000 * 60 * 60 * 24);

                if (diffInDays < config.getTrialDays()) {
                    days = (int) (config.getTrialDays() -  diffInDays);
                }
            }
        }

        return days;
    }

    /**
     * With the flag removed, readInt returns 0, so the user counts as unpurchased again.
     */
    public final void resetPurchase() {
        remove("inapp_manager_is_purchased");
    }
}
