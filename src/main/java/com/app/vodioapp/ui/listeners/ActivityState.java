/*
 * Three activity states; copyValues returns a separate copy of the constant array.
 */
package com.app.vodioapp.ui.listeners;

public enum ActivityState {
	ACTIVITY_STATE_UNKNOWN,
	ACTIVITY_STATE_ACTIVE,
	ACTIVITY_STATE_INACTIVE,
	;
	
    public static ActivityState[] copyValues() {
    	return values().clone();
    }

}
