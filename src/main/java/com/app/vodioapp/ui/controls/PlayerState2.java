package com.app.vodioapp.ui.controls;

/**
 * Player states, in ordinal order from UNKNOWN to RESETING.
 */
enum PlayerState2
{
	UNKNOWN,
	ERROR,
	PREPARING,
	READY,
	RESETING;

	static
	{
		PlayerState2[] states = new PlayerState2[5];
		states[0] = UNKNOWN;
		states[1] = ERROR;
		states[2] = PREPARING;
		states[3] = READY;
		states[4] = RESETING;
	}
}
