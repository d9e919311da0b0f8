/*
 * Five web player states. Ordinals follow declaration order, from UNKNOWN at 0 to RESETING at 4.
 */
package com.app.vodioapp.ui.controls;

enum WebPlayerState
{
	UNKNOWN,
	ERROR,
	PREPARING,
	READY,
	RESETING;

	static
	{
		WebPlayerState[] states = new WebPlayerState[5];
		states[0] = UNKNOWN;
		states[1] = ERROR;
		states[2] = PREPARING;
		states[3] = READY;
		states[4] = RESETING;
	}
}
