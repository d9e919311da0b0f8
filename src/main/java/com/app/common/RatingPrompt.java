/*
 * Decides when to show the rating and +1 prompts from call counts and elapsed time kept in
 * SharedPreferences, and records the user's choices. showIfNeeded counts calls in the ".appirater"
 * file and opens RateActivity once enough calls and days have passed. handleRating sends low star
 * ratings to FeedbackActivity and all others to the store page. shouldShowPlusOne keeps a separate
 * count in the ".+1" file plus a process-wide handled flag. getPrefsEditor always opens the
 * ".appirater" file, so the choices written through it leave the ".+1" state untouched.
 */
package com.app.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.app.android_news.R;
import com.app.vodioapp.ui.activities.FeedbackActivity;
import com.app.vodioapp.ui.activities.MainActivity;
import com.app.vodioapp.ui.activities.PlusOneActivity;
import com.app.vodioapp.ui.activities.RateActivity;

public final class RatingPrompt {
    /**
     * Because it is static, once set it holds for the rest of the process and stops
     * shouldShowPlusOne from reading preferences again.
     */
    private static boolean handled = false;

    /**
     * Outside test mode, a prompt needs both "dontshow" and "rateclicked" to be unset, the call
     * count to be reached and the wait to have passed. Once these hold, each later call opens
     * RateActivity again until one of those flags is stored.
     */
    public static void showIfNeeded(Context context) {
        boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode);
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".appirater", 0);
        if (testMode || (!prefs.getBoolean("dontshow", false) && !prefs.getBoolean("rateclicked", false))) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            // Test mode opens the page and returns before commit, so counts and dates stay
            // unchanged.
            if (testMode) {
                openRatePage(context);
                return;
            }
            // Each value defaults to 0 when absent; a first-launch date of 0 means it was never
            // recorded.
            long launchCount = prefs.getLong("launch_count", 0);
            long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
            long dateReminderPressed = prefs.getLong("date_reminder_pressed", 0);
            try {
                int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                // A new app version starts counting launches again.
                if (prefs.getInt("versioncode", 0) != versionCode) {
                    launchCount = 0;
                }
                prefsEditor.putInt("versioncode", versionCode);
            } catch (Exception e) {
                // keep the stored launch count
            }
            // The count includes this call, so a stored 4 becomes 5. After a version change it
            // becomes 1, while date_firstlaunch keeps its old value.
            long flCount = launchCount + 1;
            prefsEditor.putLong("launch_count", flCount);
            if (dateFirstLaunch == 0) {
                dateFirstLaunch = System.currentTimeMillis();
                prefsEditor.putLong("date_firstlaunch", dateFirstLaunch);
            }
            // Example: with launches_until_prompt at 5 and days_until_prompt at 3, the fifth call
            // prompts only if at least 259,200,000 ms have passed since the first recorded launch.
            if (flCount >= ((long) context.getResources().getInteger(R.integer.appirator_launches_until_prompt))) {
                if (System.currentTimeMillis() >= dateFirstLaunch + context.getResources().getInteger(R.integer.appirator_days_until_prompt) * 24 * 60 * 60 * 1000L) {
                    // A stored reminder time replaces the first-launch wait with a wait of
                    // days_before_reminding days counted from that time.
                    if (dateReminderPressed == 0) {
                        openRatePage(context);
                    } else if (System.currentTimeMillis() >= context.getResources().getInteger(R.integer.appirator_days_before_reminding) * 24 * 60 * 60 * 1000L + dateReminderPressed) {
                        openRatePage(context);
                    }
                }
            }
            // Commit is synchronous and stores the count, the version and the first-launch date
            // even when no prompt was shown.
            prefsEditor.commit();
        }
    }

    /**
     * Ratings of 1 to 3 stars open FeedbackActivity with after_rate set and store "rateclicked".
     * Any other value, including 0, negatives, 4 and 5, goes to openMarketRating, which also
     * stores "rateclicked".
     */
    public static void handleRating(Context ctx, int stars) {
        boolean shouldShowThanks;
        if (stars <= 0 || stars >= 4) {
            shouldShowThanks = false;
        } else {
            shouldShowThanks = true;
        }
        if (shouldShowThanks) {
            Intent intent = new Intent(ctx, FeedbackActivity.class);
            intent.putExtra("after_rate", true);
            // NEW_TASK lets a context that is not an activity start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(intent);
            SharedPreferences.Editor prefsEd = getPrefsEditor(ctx);
            if (prefsEd != null) {
                prefsEd.putBoolean("rateclicked", true);
                prefsEd.commit();
                return;
            }
            return;
        }
        openMarketRating(ctx);
    }

    /**
     * Returns true only when the +1 page was opened during this call. It counts calls in the ".+1"
     * file against appirator_video_viewed_until_prompt and waits appirator_days_until_prompt_gplus
     * days from the first call. When both conditions pass, it opens PlusOneActivity, stores
     * "dontshow" so that later processes skip the prompt, and sets handled.
     */
    public static boolean shouldShowPlusOne(Context context) {
        if (!handled) {
            boolean testMode = context.getResources().getBoolean(R.bool.appirator_test_mode_gplus);
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".+1", 0);
            if (testMode || (!prefs.getBoolean("dontshow", false) && !prefs.getBoolean("rateclicked", false))) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                // Test mode opens the page and returns true on each call, without counting or
                // setting handled.
                if (testMode) {
                    openPlusOnePage(context);
                    return true;
                }
                long flCount = prefs.getLong("launch_count", 0) + 1;
                prefsEditor.putLong("launch_count", flCount);
                long dateFirstLaunch = prefs.getLong("date_firstlaunch", 0);
                if (dateFirstLaunch == 0) {
                    dateFirstLaunch = System.currentTimeMillis();
                    prefsEditor.putLong("date_firstlaunch", dateFirstLaunch);
                }
                boolean shown = false;
                if (flCount >= ((long) context.getResources().getInteger(R.integer.appirator_video_viewed_until_prompt))) {
                    if (System.currentTimeMillis() >= dateFirstLaunch + context.getResources().getInteger(R.integer.appirator_days_until_prompt_gplus) * 24 * 60 * 60 * 1000L) {
                        openPlusOnePage(context);
                        prefsEditor.putBoolean("dontshow", true);
                        handled = true;
                        shown = true;
                    }
                }
                prefsEditor.commit();
                return shown;
            } else {
                // A disabled prompt is remembered for the process, so the file is not read again.
                handled = true;
            }
        }
        return false;
    }

    /**
     * Writes to the ".appirater" file only, so it stops showIfNeeded but not shouldShowPlusOne.
     */
    public static void neverShowAgain(Context ctx) {
        SharedPreferences.Editor prefsEd = getPrefsEditor(ctx);
        if (prefsEd != null) {
            prefsEd.putBoolean("dontshow", true);
            prefsEd.commit();
        }
    }

    /**
     * Opens the store page, whose URL is built by putting the package name into the
     * appirator_market_url format string. It then stores "rateclicked", so showIfNeeded stops
     * prompting outside test mode.
     */
    public static void openMarketRating(Context ctx) {
        MainActivity.isMemoryLow();
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(String.format(ctx.getString(R.string.appirator_market_url), new Object[]{ctx.getPackageName()})));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        SharedPreferences.Editor prefsEd = getPrefsEditor(ctx);
        if (prefsEd != null) {
            prefsEd.putBoolean("rateclicked", true);
            prefsEd.commit();
        }
    }

    /**
     * Each call returns a new editor on the ".appirater" file, and callers commit it themselves.
     */
    private static SharedPreferences.Editor getPrefsEditor(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".appirater", 0).edit();
    }

    private static void openRatePage(Context context) {
        MainActivity.pauseActiveListener();
        Intent myIntent = new Intent(context, RateActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }

    private static void openPlusOnePage(Context context) {
        MainActivity.pauseActiveListener();
        Intent myIntent = new Intent(context, PlusOneActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }
}
