/*
 * Plain public-field message record: a type, several integer values and text content.
 */
package com.melrolio.kingdom.unit;

public class FBMsgUnit {
	public int msg_type;
	public int rc1;
	public int rc2;
	public int rc3;
	public int rc4;
	public int title;
	public int treasureType;
	public int treasureLevel;
	public int prestige;
	public String msgContent;
}
