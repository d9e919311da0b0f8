package com.app.vodioapp.ui.controls;

import android.graphics.Bitmap;

import com.app.channel.ItemInfo;

/** Interface of common method for a bitmap setting target */
interface BitmapTarget {
	
	/** The media item corresponding to the bitmap setting target */
	ItemInfo getItem();
	
	/** Set the bitmap to the target */
	void setBitmap(Bitmap b);
	
}
