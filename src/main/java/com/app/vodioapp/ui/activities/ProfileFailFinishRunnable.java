/*
 * Finishes the registration activity. ProfileRegistrationCallback posts it 2500 ms after a failed
 * registration, so the screen closes on failure as well.
 */
package com.app.vodioapp.ui.activities;

final class ProfileFailFinishRunnable implements Runnable
{

    private ProfileRegistrationCallback owner;

    ProfileFailFinishRunnable(ProfileRegistrationCallback callback)
    {
        owner = callback;
    }

    @Override
    public final void run()
    {
        owner.activity.finish();
    }
}
