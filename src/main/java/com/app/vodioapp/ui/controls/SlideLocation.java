package com.app.vodioapp.ui.controls;

/**
 * Which half of a page scroll or options slide the header last switched its titles at.
 */
enum SlideLocation {

	LocationNone, // no scroll or slide seen yet
	LocationLeft, // at or below the halfway point
	LocationRight; // past the halfway point
}
