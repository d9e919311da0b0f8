/*
 * Read-only view of an item with title, subtitle, date, image, link and status.
 */
package com.app.channel;

import java.util.Date;

public interface ItemInfo {
	public String getTitle();

	public String getSubtitle();

	public Date getPublishDate();

	public String getImageUrl();

	public String getLink();

	public int getStatus();
}
