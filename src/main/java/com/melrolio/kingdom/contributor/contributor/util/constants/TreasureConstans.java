/*
 * Assigns integer codes to item kinds: gold through box take 1 to 10, the resources wood, stone,
 * iron, food and money take 1001 to 1005, and the enhance stone type and silver and golden boxes
 * take 96 to 98, apart from ENHANCE_STONE's 9.
 */
package com.melrolio.kingdom.contributor.contributor.util.constants;

public class TreasureConstans {
    public static final int GOLD = 1;
    public static final int RING = 2;
    public static final int ARMOR = 3;
    public static final int SWORD = 4;
    public static final int HORSE = 5;
    public static final int MANUAL = 6;
    public static final int CHEST = 7;
    public static final int KEY = 8;
    public static final int ENHANCE_STONE = 9;
    public static final int BOX = 10;

    public static final int WOOD = 1001;
    public static final int STONE = 1002;
    public static final int IRON = 1003;
    public static final int FOOD = 1004;
    public static final int MONEY = 1005;
    public static final int ENHANCE_STONE_TYPE = 96;
    public static final int SILVER_BOX = 97;
    public static final int GOLDEN_BOX = 98;
}
