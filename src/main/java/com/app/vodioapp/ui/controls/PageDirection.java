package com.app.vodioapp.ui.controls;

/**
 * Direction of a single page move, either forward or backward.
 */
public enum PageDirection {

	DirectionNext, // move to next page
	DirectionPrev; // move to previous page
}
