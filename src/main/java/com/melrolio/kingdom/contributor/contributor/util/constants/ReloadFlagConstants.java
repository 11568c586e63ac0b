/*
 * Bit flags that can be ORed together to ask for several reloads at once.
 */
package com.melrolio.kingdom.contributor.contributor.util.constants;

public interface ReloadFlagConstants {
	int RELOAD_MASK = 0x01;
	int RELOAD_KINGDOM = 0x01;
	int RELOAD_CITY = 0X02;
	int RELOAD_TASK_QUEUE = 0x04;
	int RELOAD_HERO = 0x20;
}
