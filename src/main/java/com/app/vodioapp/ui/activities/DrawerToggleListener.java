/*
 * Click listener that toggles MainActivity's drawer. If drawerView is open it closes it, otherwise
 * it opens it, so repeated taps alternate between the two states.
 */
package com.app.vodioapp.ui.activities;

import android.view.View;

final class DrawerToggleListener implements View.OnClickListener {
    private MainActivity activity;

    DrawerToggleListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.drawerLayout.isDrawerOpen(this.activity.drawerView)) {
            this.activity.drawerLayout.closeDrawer(this.activity.drawerView);
        } else {
            this.activity.drawerLayout.openDrawer(this.activity.drawerView);
        }
    }
}
