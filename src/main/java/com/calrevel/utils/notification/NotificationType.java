package com.calrevel.utils.notification;

/**
 * The kinds of push notification that open a score (extra "NT" of the notification's intent),
 * named as analytics reports them.
 */
public enum NotificationType {

	SCORE(1, "score");

	final int code;
	final String label;

	NotificationType(int code, String label) {
		this.code = code;
		this.label = label;
	}

	/**
	 * "unknown" for a code of no known kind, such as 0 when the intent has no "NT".
	 */
	public static String fromCode(int code) {
		for (NotificationType type : values()) {
			if (type.code == code) return type.label;
		}
		return "unknown";
	}
}
