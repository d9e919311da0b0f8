/*
 * Base for the app's activities: it gates touch input, keeps one static list of activity-result
 * callbacks shared by all instances, and shows or removes a no-internet view as connectivity
 * changes. Lifecycle calls are forwarded to a VideoActivityManager that is created lazily by
 * addObserver, so the forwarding is skipped until an observer has been added. onResume registers
 * for connectivity and enables touches, and onPause unregisters. onDestroy strips drawables and
 * children from the content view. onOpen turns touch delivery off and onClose turns it back on.
 */
package com.app.vodioapp.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.app.android_news.R;
import com.app.common.ActivityResultCallback;
import com.app.common.ActivityResultHandler;
import com.app.net.Connectivity;
import com.app.net.ConnectivityListener;
import com.app.tracking.ActivityTracker;
import com.app.vodioapp.ui.ads.PageVisibilityListener;
import com.app.vodioapp.ui.controls.NoInternetView;
import com.app.vodioapp.ui.listeners.ActivityStateListener;
import com.app.vodioapp.ui.listeners.ActivityStateObservable;
import com.app.vodioapp.ui.popups.VideoActivityManager;
import com.facebook.Settings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity implements ActivityResultHandler, ConnectivityListener, PageVisibilityListener, ActivityStateObservable
{

    /**
     * Static, so a callback added through any instance is invoked from every BaseActivity's
     * onActivityResult until it is removed through canHandle.
     */
    private static List resultHandlers = new ArrayList();
    private VideoActivityManager lifecycleHelper;
    /**
     * False until onResume, and while it is false, dispatchTouchEvent drops every touch.
     */
    private boolean touchEnabled = false;

    /**
     * Walks the tree depth first, clearing each background drawable's callback, then empties each
     * ViewGroup after its children are done. AdapterView is skipped because it rejects
     * removeAllViews. Any other exception there is ignored, so the walk continues with the
     * siblings.
     */
    private void detachViews(View view)
    {
        if (view != null) {
            if (view.getBackground() != null) {
                view.getBackground().setCallback(null);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    detachViews(((ViewGroup) view).getChildAt(i));
                }

                try {
                    if (!(view instanceof AdapterView)) {
                        ((ViewGroup) view).removeAllViews();
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Finds the view whose id equals getLayoutId(). When offline, it attaches the shared
     * NoInternetView to that view with getRequestCode() as the top margin, and nothing happens if
     * either is null. When online, it detaches the view no matter what the root is.
     */
    private void updateNoInternetView(boolean isConnected)
    {
        ViewGroup rootView = (ViewGroup) findViewById(getLayoutId());
        NoInternetView noInternetView = NoInternetView.getInstance(getBaseContext());

        if (isConnected) {
            if (noInternetView != null) {
                noInternetView.removeFromParent();
            }
        } else {
            if (rootView != null && noInternetView != null) {
                noInternetView.attachTo(rootView);
                noInternetView.setTopMargin(getRequestCode());
            }
        }
    }

    protected abstract int getLayoutId();

    @Override
    public final void addObserver(ActivityStateListener listener)
    {
        if (lifecycleHelper == null) {
            lifecycleHelper = new VideoActivityManager();
        }

        lifecycleHelper.addObserver(listener);
    }

    @Override
    public void onStatusChanged(boolean isConnected, String connectionType)
    {
        updateNoInternetView(isConnected);
    }

    /**
     * Adds the callback to the shared list and returns List.add's result, which is always true for
     * an ArrayList. Duplicates are kept and are called once per entry.
     */
    @Override
    public final boolean handleResult(ActivityResultCallback callback)
    {
        return resultHandlers.add(callback);
    }

    protected abstract int getRequestCode();

    @Override
    public final void removeObserver(ActivityStateListener listener)
    {
        if (lifecycleHelper != null) {
            lifecycleHelper.removeObserver(listener);
        }
    }

    /**
     * Removes the first matching entry and reports whether one was found.
     */
    @Override
    public final boolean canHandle(ActivityResultCallback callback)
    {
        return resultHandlers.remove(callback);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Starts as true, so if dispatch throws, the event counts as handled after the exception
        // is passed to a_2.a.
        boolean result = true;
        try {
            result = !touchEnabled ? false : super.dispatchTouchEvent(event);
        } catch (Exception e) {
            com.b.a.a_2.a(e);
        }

        return result;
    }

    @Override
    public final void onOpen()
    {
        touchEnabled = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Each registered callback sees each result in registration order. An exception from one
        // is swallowed so that the rest still run before the framework's handling.
        Iterator iterator = resultHandlers.iterator();

        while (iterator.hasNext()) {
            ActivityResultCallback callback = (ActivityResultCallback) iterator.next();
            try {
                callback.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        MainActivity.clearActiveListener(this);

        if (lifecycleHelper != null) {
            lifecycleHelper.stopAll();
        }

        MainActivity.registerActivity(this);
        super.onDestroy();
        // The content view is released only after super.onDestroy, and then a garbage collection
        // is requested.
        View contentView = findViewById(getLayoutId());
        detachViews(contentView);
        System.gc();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.deactivateAll();
        }

        // Connectivity callbacks stop while paused, and onResume registers again.
        Connectivity.removeListener(this);
        MainActivity.clearActiveListener(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Forwarding pairs up as follows: onStart calls resumeAll, onResume activateAll, onPause
        // deactivateAll, onStop pauseAll and onDestroy stopAll.
        if (lifecycleHelper != null) {
            lifecycleHelper.activateAll();
        }

        Settings.publishInstallAsync(getApplicationContext(), getString(R.string.applicationId));

        Connectivity.addListener(this);
        // Brings the banner in line with the current state here, in addition to later
        // onStatusChanged calls.
        updateNoInternetView(Connectivity.isConnected(getBaseContext()));
        MainActivity.setActiveListener((ActivityStateObservable) this);
        // Touches are enabled last, after the banner and the active listener are in place.
        touchEnabled = true;
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (lifecycleHelper != null) {
            lifecycleHelper.resumeAll();
        }
        ActivityTracker.activityStart(this);
    }

    @Override
    protected void onStop()
    {
        ActivityTracker.activityStop(this);
        if (lifecycleHelper != null) {
            lifecycleHelper.pauseAll();
        }
        super.onStop();
    }

    @Override
    public final void onClose()
    {
        touchEnabled = true;
    }

    public final void refreshNoInternetView()
    {
        updateNoInternetView(Connectivity.isConnected(getBaseContext()));
    }
}
