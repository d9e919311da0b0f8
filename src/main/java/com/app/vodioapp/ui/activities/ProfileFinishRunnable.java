/*
 * Finishes the registration activity. ProfileRegistrationCallback posts it 2500 ms after a
 * successful registration.
 */
package com.app.vodioapp.ui.activities;

final class ProfileFinishRunnable implements Runnable
{

    private ProfileRegistrationCallback owner;

    ProfileFinishRunnable(ProfileRegistrationCallback callback)
    {
        owner = callback;
    }

    @Override
    public final void run()
    {
        owner.activity.finish();
    }
}
