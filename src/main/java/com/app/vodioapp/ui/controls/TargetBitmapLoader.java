/*
 * Starts loading the thumbnail of the target's item as soon as it is constructed, and
 * TargetBitmapCallback delivers the bitmap to the target.
 */
package com.app.vodioapp.ui.controls;

import com.app.channel.Thumbnailable;

final class TargetBitmapLoader  {
	BitmapTarget target = null;

	public TargetBitmapLoader(BitmapTarget target) {
		// The target's item must implement Thumbnailable, or the cast below throws.
		this.target = target;
		// load the thumbnail image
		((Thumbnailable) target.getItem()).loadThumbnail(
				new TargetBitmapCallback(this));
	}
}
