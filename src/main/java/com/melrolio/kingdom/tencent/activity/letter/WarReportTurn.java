/*
 * Holds up to 23 pre-built TroopAction slots that are reused from turn to turn. Callers claim the
 * next slot with getNextTroopAction or read a slot by index, then call clear to reset every slot
 * and the count before filling the turn again.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import com.melrolio.kingdom.log.KingdomLog;

import java.util.Arrays;

/**
 * 一回合有若干个troop_action，因此说，一个turn就是同时开始的troop_action的集合；
 */
public class WarReportTurn {
    public static final int MAX_MY_TROOP_ACTION_PER_TURN = 4;
    public static final int MAX_ENEMY_TROOP_ACTION_PER_TURN = 4;
    public static final int MAX_FORTIFY_TROOP_ACTION_PER_TURN = 15;
    /**
     * The 4 own, 4 enemy and 15 fortification actions give 23 slots in total.
     */
    public static final int MAX_TROOP_ACTION_PER_TURN = MAX_MY_TROOP_ACTION_PER_TURN
            + MAX_ENEMY_TROOP_ACTION_PER_TURN
            + MAX_FORTIFY_TROOP_ACTION_PER_TURN;

    /**
     * Number of slots handed out since the last clear, which is also the index of the next slot to
     * hand out.
     */
    private int actionCount = 0;

    /**
     * 一个turn包括自己的进攻，敌人的进攻，自己的防卫，因此一个turn最多有23个troop_action
     */
    private final TroopAction[] troopAction = new TroopAction[MAX_TROOP_ACTION_PER_TURN];

    private int turnID = 0;

    public WarReportTurn() {
        for (int i = 0; i < MAX_TROOP_ACTION_PER_TURN; i++) {
            // 初始化troop_action
            troopAction[i] = new TroopAction();
        }
    }

    public int getActionCount() {
        return actionCount;
    }

    /**
     * Returns the slot at the current count and then increments the count. Once all 23 slots are
     * taken, later calls log an error and return null, and the count keeps rising until clear.
     */
    public TroopAction getNextTroopAction() {
        return getTroopAction(actionCount++);
    }

    public TroopAction getTroopAction(int idx) {
        if (idx >= 0 && idx < MAX_TROOP_ACTION_PER_TURN) {
            return troopAction[idx];
        }
        KingdomLog.e(String.format("incorrect fortification action index.value is:%d",
                idx));
        return null;
    }

    @Override
    public String toString() {
        return "WarReportTurn [actionCount=" + actionCount + ", turnID=" + turnID
                + ", troopAction=" + Arrays.toString(troopAction) + "]";
    }

    public int getTurnID() {
        return turnID;
    }

    public void setTurnID(int turnID) {
        this.turnID = turnID;
    }

    /**
     * Slots are cleared in place rather than replaced, so TroopAction references taken earlier
     * stay valid; turnID is left unchanged.
     */
    public void clear() {
        for (int i = 0; i < MAX_TROOP_ACTION_PER_TURN; i++) {
            troopAction[i].clear();
        }
        actionCount = 0;
    }
}
