/*
 * Pairs a Category with a selection flag that starts false and changes only through setSelected.
 */
package com.app.vodioapp.ui.ads;

import com.app.channel.Category;

public final class ItemState {
	private Category item;
	private boolean selected;
	
	public ItemState(Category pItem) {
		item = pItem;
	}
	
	public final Category getItem() {
		return item;
	}
	
	public final void setSelected(boolean pSelected) {
		selected = pSelected;
	}
	
	public final boolean isSelected() {
		return selected;
	}
}
