/*
 * Extends ItemInfo with a summary string alongside the title fields.
 */
package com.app.channel;

public interface TitledItemInfo extends ItemInfo {
	public String getSummary();
}
