/*
 * Notification built from JSON whose title is always the fixed string new_version.
 */
package com.app.channel;

import org.json.JSONObject;

final class NewVersionItem extends Notification {

	public NewVersionItem(JSONObject data) {
		super(data);
	}

	@Override
	public final String getTitle() {
		return "new_version";
	}
}
