/*
 * Defines integer codes for task kinds: building upgrades, resource-field upgrades, troop
 * training, marches and other actions, gifts, and alliance training types. Most codes are derived
 * from HAYPIKINGDOM_UPGRADING_MAINBUILDING, so changing that base value shifts every derived code
 * with it.
 */
package com.melrolio.kingdom.contributor.contributor.util.constants;

public class TaskConstants {

    /**
     * Building codes evaluate to main building 1, warehouse 2, canny 3, barracks 5, trap 7 and
     * turrent 8.
     */
    public static final int HAYPIKINGDOM_UPGRADING_MAINBUILDING = 1;
    public static final int HAYPIKINGDOM_UPGRADING_WAREHOUSE = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 1;
    public static final int HAYPIKINGDOM_UPGRADING_CANNY = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 2;
    public static final int HAYPIKINGDOM_UPGRADING_BARRACKS = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 4;
    public static final int HAYPIKINGDOM_UPGRADING_TRAP = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 6;
    public static final int HAYPIKINGDOM_UPGRADING_TURRENT = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 7;


    /**
     * Resource upgrades use the tens digit for the resource and the last digit for the slot: wood
     * 11 to 14, stone 21 to 24, iron 31 to 34, food 41 to 44.
     */
    public static final int HAYPIKINGDOM_UPGRADING_WOOD_01 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 10 + 1;
    public static final int HAYPIKINGDOM_UPGRADING_WOOD_02 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 10 + 2;
    public static final int HAYPIKINGDOM_UPGRADING_WOOD_03 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 10 + 3;
    public static final int HAYPIKINGDOM_UPGRADING_WOOD_04 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 10 + 4;

    public static final int HAYPIKINGDOM_UPGRADING_STONE_01 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 20 + 1;
    public static final int HAYPIKINGDOM_UPGRADING_STONE_02 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 20 + 2;
    public static final int HAYPIKINGDOM_UPGRADING_STONE_03 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 20 + 3;
    public static final int HAYPIKINGDOM_UPGRADING_STONE_04 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 20 + 4;

    public static final int HAYPIKINGDOM_UPGRADING_IRON_01 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 30 + 1;
    public static final int HAYPIKINGDOM_UPGRADING_IRON_02 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 30 + 2;
    public static final int HAYPIKINGDOM_UPGRADING_IRON_03 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 30 + 3;
    public static final int HAYPIKINGDOM_UPGRADING_IRON_04 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 30 + 4;

    public static final int HAYPIKINGDOM_UPGRADING_FOOD_01 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 40 + 1;
    public static final int HAYPIKINGDOM_UPGRADING_FOOD_02 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 40 + 2;
    public static final int HAYPIKINGDOM_UPGRADING_FOOD_03 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 40 + 3;
    public static final int HAYPIKINGDOM_UPGRADING_FOOD_04 = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 40 + 4;

    /**
     * Training codes continue the same pattern at 51 to 54 for infantry, cavalry, archer and
     * catapult.
     */
    public static final int HAYPIKINGDOM_TRAINING_INFANTRY = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 50 + 1;
    public static final int HAYPIKINGDOM_TRAINING_CAVALRY = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 50 + 2;
    public static final int HAYPIKINGDOM_TRAINING_ARCHER = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 50 + 3;
    public static final int HAYPIKINGDOM_TRAINING_CATAPULT = HAYPIKINGDOM_UPGRADING_MAINBUILDING * 50 + 4;

    /**
     * These are fixed literals, not derived from the base: transporting 57, dispatch 58, hidden
     * attack 59.
     */
    public static final int HAYPIKINGDOM_TASK_TRANSPORTING = 57;
    public static final int HAYPIKINGDOM_HIDDEN_ATTACK = 59;
    public static final int HAYPIKINGDOM_TASK_DISPATH = 58;


    /**
     * Fight 60, hunting 61 and tech 63 are also plain literals.
     */
    public static final int HAYPIKINGDOM_FIGHT = 60;
    public static final int HAYPIKINGDOM_HUNTING = 61;
    public static final int HAYPIKINGDOM_TECH = 63;

    /**
     * Gift codes sit at 990 to 992, well above every task code in this class.
     */
    public static final int HAYPIKINGDOM_FIRST_GIFT = 990;
    public static final int HAYPIKINGDOM_SECOND_GIFT = 991;
    public static final int HAYPIKINGDOM_THIRD_GIFT = 992;


    /**
     * Alliance training types evaluate to 1 to 4, the same integers as several building codes
     * above, so the two sets cannot be told apart by value alone.
     */
    public static final int HAYPIKINGDOM_ALLIANCE_TRAIN_TYPE_INFANTRY = HAYPIKINGDOM_UPGRADING_MAINBUILDING;
    public static final int HAYPIKINGDOM_ALLIANCE_TRAIN_TYPE_CAVALRY = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 1;
    public static final int HAYPIKINGDOM_ALLIANCE_TRAIN_TYPE_ARCHER = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 2;
    public static final int HAYPIKINGDOM_ALLIANCE_TRAIN_TYPE_CATAPULT = HAYPIKINGDOM_UPGRADING_MAINBUILDING + 3;

    /**
     * Alliance fight is 160, exactly 100 above HAYPIKINGDOM_FIGHT.
     */
    public static final int HAYPIKINGDOM_ALLIANCE_FIGHT = 160;
}
