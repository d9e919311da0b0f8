/*
 * Pairs each video activity with a bit flag. Static helpers test, set and clear those flags in an
 * int mask and convert activities to and from string codes.
 */
package com.app.channel;

import java.util.HashMap;

public enum VideoActivityType {

	ACTIVITY_UNKNOWN(0), ACTIVITY_FAVORITE(16), ACTIVITY_WATCHED(32), ACTIVITY_THUMBSUP(
			64), ACTIVITY_THUMBSDOWN(128), ACTIVITY_SHARED(256);

	static final HashMap byCode= new ActivityTypeMap();

	public static VideoActivityType fromCode(String code) {
		// Any code absent from byCode gives null.
		return (VideoActivityType) byCode.get(code);
	}

	public static String getCode(VideoActivityType data) {
		String code = null;
		// ACTIVITY_UNKNOWN and null fall through every branch and return null.
		if (data == ACTIVITY_FAVORITE)
			code = "10";
		else if (data == ACTIVITY_WATCHED)
			code = "20";
		else if (data == ACTIVITY_THUMBSDOWN)
			code = "30";
		else if (data == ACTIVITY_THUMBSUP)
			code = "40";
		else if (data == ACTIVITY_SHARED)
			code = "50";
		else {
			new StringBuilder("videoActivitySync activityId unknown ACTIVITY=").append(data);
		}
		return code;
	}

	public static boolean hasFlag(int data, VideoActivityType record) {
		// ACTIVITY_UNKNOWN's flag is 0, so it never tests as set.
		return (data & record.flag) != 0;
	}

	public static VideoActivityType[] copyValues() {
		return values();
	}

	// thumbs up and thumbs down exclude each other
	public static int addFlag(int data, VideoActivityType record) {
		if (record == ACTIVITY_THUMBSDOWN) {
			// Example: mask 64 (thumbs-up) with ACTIVITY_THUMBSDOWN becomes (64 & ~64) | 128 =
			// 128.
			data &= ~ACTIVITY_THUMBSUP.flag;
		}
		else if (record == ACTIVITY_THUMBSUP) {
			data &= ~ACTIVITY_THUMBSDOWN.flag;
		}

		return data | record.flag;
	}

	public static int removeFlag(int data, VideoActivityType record) {
		return data & ~record.flag;
	}

	private int flag;

	private VideoActivityType(int flags) {
		flag = flags;
	}

}
