package com.welvaRen.common;

/**
 * Names of the notifications posted through AJNotificationCenter.
 */
public class AJNotificationDefines {
	public static final String NotificationFriendListUpdated = "NotificationFriendListUpdated";
	public static final String NotificationFriendListUpdateFailed = "NotificationFriendListUpdateFailed";
}
