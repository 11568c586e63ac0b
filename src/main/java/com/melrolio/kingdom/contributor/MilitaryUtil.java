/*
 * Sends military requests for the current city to the server and turns each reply into a Feedback
 * message. It also keeps a 5×3 grid of city fortification cells for the UI, and can look up troop
 * data through a ContentResolver. Each request method builds a send string with
 * ContributeUtil.buildSendData (request number, auth key, then arguments), submits it, and passes
 * the token iterator, a new Feedback and a handler to ContributeUtil.parseContent. In each
 * handler, parse writes a success text and handleErrors maps mAction_confirm to a message. The
 * shared static grid must be filled by queryCityFortifications before the list handler or the
 * task-queue overlay touch its cells.
 */
package com.melrolio.kingdom.contributor;

import android.content.ContentResolver;
import android.database.Cursor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.provider.Barrack;
import com.melrolio.kingdom.unit.CityGuardUnit;
import com.melrolio.kingdom.unit.TaskQueueUnit;
import com.melrolio.kingdom.util.Point;

import java.util.ArrayList;
import java.util.Iterator;

public class MilitaryUtil implements PhpConstants {
    /**
     * Log tag used by the task-queue overlay in resetFortifyUpgradeStatus.
     */
    private static final String TAG = "MilitaryUtil";

    /**
     * Training handler: parse ignores the iterator and only stores a success text, so
     * mErrorFeedback carries the user-facing message for both outcomes.
     */
    private static IParseHandler<Feedback> parseTrainResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.military_util_train_succeffully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            // Codes 2000, 2040, 2041, 2044 and 2050 get specific texts; any other code falls
            // through to a generic string that embeds the code.
            if (feedback.mAction_confirm == 2000) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.network_error);
            } else if (feedback.mAction_confirm == 2040) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_error_upgrading);
            } else if (feedback.mAction_confirm == 2041) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_error_insufficient_resource);
            } else if (feedback.mAction_confirm == 2044) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_error_exceed_limit); 
            } else if (feedback.mAction_confirm == 2050) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_error_insufficient_people);  
            } else {
                feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * Request 205 carries the current city's coordinates, the unit type offset by 51 and the
     * quantity; the returned Feedback is created here, so it is never null.
     */
    public static Feedback trainNewArmy(int type, int quantity) {

        // The type is shifted before sending, so type 3 goes out as 54.
        String sendData = ContributeUtil.buildSendData(205,
                LoginUtil.getAuthKey(), KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY,
                type + 51, quantity);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        Feedback mFeedback = new Feedback();

        // parseContent fills mFeedback in place; the handler decides which message ends up in
        // mErrorFeedback.
        ContributeUtil.parseContent(mFeedback, itors, parseTrainResult);

        return mFeedback;
    }

    /**
     * Transport handler: only codes 2420 and 2421 have dedicated messages.
     */
    private static IParseHandler<Feedback> parseTransportResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.transport_sucessfully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            if (feedback.mAction_confirm == 2420) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.transport_error_can_not_transport_here);
            } else if (feedback.mAction_confirm == 2421) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.transport_error_no_so_many_resource);
            } else {
                feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * Request 242 sends source city coordinates, target coordinates and four resource amounts, in
     * that order.
     */
    public static Feedback transport(int toX, int toY, int resource1, int resource2, int resource3, int resource4) {

        String sendData = ContributeUtil.buildSendData(242, LoginUtil.getAuthKey(),
                KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY, toX, toY, resource1,
                        resource2, resource3, resource4);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);
        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseTransportResult);
        return mFeedback;
    }

    private static IParseHandler<Feedback> parseDispatchResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.send_request_sucessfully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            // Codes 2000 and 2090–2094 map to specific attack messages; other codes use the
            // generic unknown-error text.
            if (feedback.mAction_confirm == 2000) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.network_error);
            } else if (feedback.mAction_confirm == 2090) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.attack_error_can_not_attack_empty_ground);
            } else if (feedback.mAction_confirm == 2091) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.attack_error_can_not_attack_insufficient_soldiers);
            } else if (feedback.mAction_confirm == 2092) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.attack_error_can_not_attack_youself);
            } else if (feedback.mAction_confirm == 2093) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.attack_error_can_not_attack_alliance);
            } else if (feedback.mAction_confirm == 2094) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.attack_error_can_not_attack_exceed_max_troop_count);
            } else {
                feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * Request 209 uses the same argument layout as hunt (origin, target, then four troop counts),
     * but a different request number and error handler.
     */
    public static Feedback dispatchOrAttack(int toX, int toY, int infantry, int cavalry, int archer, int catapult) {

        String sendData = ContributeUtil.buildSendData(209, LoginUtil.getAuthKey(),
                KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY, toX, toY, infantry,
                        cavalry, archer, catapult);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);
        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseDispatchResult);
        return mFeedback;
    }

    /**
     * Recall handler with no specific codes: every error code goes to the generic unknown-error
     * text.
     */
    private static IParseHandler<Feedback> parseCallbackFromOasisResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.callback_sucessfully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
        }

    };

    /**
     * Request 221 sends only the given coordinates, not the current city's position.
     */
    public static Feedback callbackFromOasis(int x, int y) {
        String sendData = ContributeUtil.buildSendData(221, LoginUtil.getAuthKey(), x, y);
        Iterator<String> itors = ContributeUtil.submitJobs(sendData);
        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseCallbackFromOasisResult);
        return mFeedback;
    }

    /**
     * Like the recall handler, every error code maps to the generic text.
     */
    private static IParseHandler<Feedback> parseResignOasisResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.resign_sucessfully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
        }

    };

    /**
     * Request 241 also sends only the given coordinates after the auth key.
     */
    public static Feedback resignOasis(int x, int y) {

        String sendData = ContributeUtil.buildSendData(241, LoginUtil.getAuthKey(), x, y);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);
        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseResignOasisResult);
        return mFeedback;
    }

    private static IParseHandler<Feedback> parseHuntResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.hunt_successful);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            // Codes 2190, 2192 and 2194 have messages; 2191 and 2193 fall to the generic text.
            if (feedback.mAction_confirm == 2190) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.hunt_error_cannot_here);
            } else if (feedback.mAction_confirm == 2192) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.hunt_error_cannot_other_occupied);
            } else if (feedback.mAction_confirm == 2194) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.hunt_error_slot_full);
            } else {
                feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * Request 219 sends origin, target and four troop counts, the same layout as dispatchOrAttack.
     */
    public static Feedback hunt(int toX, int toY, int infantry, int cavalry, int archer, int catapult) {

        String sendData = ContributeUtil.buildSendData(219, LoginUtil.getAuthKey(),
                KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY, toX, toY, infantry,
                        cavalry, archer, catapult);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        Feedback mFeedback = new Feedback();

        ContributeUtil.parseContent(mFeedback, itors, parseHuntResult);

        return mFeedback;
    }

    private static IParseHandler<Feedback> parseScoutResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.scout_successfully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            // Only code 2400 has a specific message.
            if (feedback.mAction_confirm == 2400) {
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.wrong_city);
            } else {
                feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * Request 240 sends only the target coordinates.
     */
    public static Feedback scout(int x, int y) {
        String sendData = ContributeUtil.buildSendData(240, LoginUtil.getAuthKey(), x, y);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        Feedback mFeedback = new Feedback();

        ContributeUtil.parseContent(mFeedback, itors, parseScoutResult);

        return mFeedback;
    }

    /**
     * Every error code maps to the generic unknown-error text.
     */
    private static IParseHandler<Feedback> parseProtectionResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.refuse_war_successfully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
        }

    };

    /**
     * Request 253 sends only the coin amount after the auth key.
     */
    public static Feedback protection(int coin) {
        String sendData = ContributeUtil.buildSendData(253, LoginUtil.getAuthKey(), coin);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        Feedback mFeedback = new Feedback();

        ContributeUtil.parseContent(mFeedback, itors, parseProtectionResult);

        return mFeedback;
    }

    /**
     * 城防升级结果
     */
    private static IParseHandler<Feedback> parseUpgradeFortificationResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = Kingdom.app.getString(R.string.start_upgrading);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            // Code 2041 shares its message with the training handler's insufficient-resource case.
            if (feedback.mAction_confirm == 2070) {// 正在升级
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_error_upgrading);
            } else if (feedback.mAction_confirm == 2071) {// 科技等级不够
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.trap_turret_upgrade_error_tech);
            } else if (feedback.mAction_confirm == 2041) {// 资源不足
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_error_insufficient_resource);
            } else if (feedback.mAction_confirm == 2042) {// 已达最高级
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.upgrade_error_top_level);
            } else {
                feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * 升级城防数据
     */
    public static Feedback upgradeTrapTurrent(int cityGuardEnterPosition, int guardType) {

        // The encoded position is split into its hundreds digit (column) and tens digit (row
        // counted from the bottom); the units digit is dropped. For example, 210 sends column 2
        // and row 1, since (210 - 200) / 10 = 1.
        String sendData = ContributeUtil.buildSendData(207, LoginUtil.getAuthKey(),
                KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY, guardType, cityGuardEnterPosition / 100,
                        (cityGuardEnterPosition - (cityGuardEnterPosition / 100 * 100)) / 10);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        Feedback mFeedback = new Feedback();

        ContributeUtil.parseContent(mFeedback, itors, parseUpgradeFortificationResult);

        return mFeedback;
    }

    /**
     * Stays false until a fortification list parse completes; while false, queryCityFortifications
     * rebuilds every cell and resetFortifyUpgradeStatus does nothing.
     */
    private static boolean isInitFortify = false; // 城防数据
    private final static int GUARD_COLUMNS = 5;
    private final static int GUARD_ROWS = 3;
    /**
     * Must equal GUARD_COLUMNS × GUARD_ROWS, because the indices computed from columns and rows
     * address this array.
     */
    public final static int GUARD_TOTAL = 15;

    /**
     * Slots are null until queryCityFortifications creates them. The list handler and the overlay
     * dereference every slot they touch, so that method must run first.
     */
    private static CityGuardUnit[] mCityFortifyArray = new CityGuardUnit[GUARD_TOTAL];
    // 城市陷阱对像数组

    public enum CITY_GUARD {
        EMPTY, TRAP, TURRET
    }

    /**
     * Passed to getTaskUnitList to pick out trap and turret build tasks from the current city's
     * queue.
     */
    public final static int BUILD_TRAP = 7; // 陷阱
    public final static int BUILD_TURRET = 8; // 炮塔

    /**
     * 是否初始化城防
     */
    public static boolean hasInitFortify() {
        return isInitFortify;
    }

    /**
     * 设置初始化城防
     */
    public static void setHasInitFortify(boolean isInitFortifyFlag) {
        isInitFortify = isInitFortifyFlag;
    }

    /**
     * 界面用的城防列表
     */
    public static CityGuardUnit[] getCityFortifyArray() {
        // Returns the live shared array, so callers see later parses and overlays in place.
        return mCityFortifyArray;
    }

    /**
     * 城防列表结果解码
     */
    private static IParseHandler<Feedback> parseCityFortificationList = new IParseHandler<Feedback>() {

        // Reply layout: a trap count, then 13 tokens per trap; then a turret count, then 17 tokens
        // per turret. A short reply throws from next(), and a non-numeric token throws from
        // valueOf.
        @Override
        public void parse(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {

            // Clears only the build marks. Type, level and stats of cells missing from the reply
            // keep their earlier values.
            for (int i = 0; i < GUARD_TOTAL; i++) {// 重置全部城防格子的建造状态
                mCityFortifyArray[i].IsEstablished = false;
                mCityFortifyArray[i].EndTime = 0L;
            }

            // Each trap record is column, row, level, time, NeedResource[4], two consume speeds,
            // two ranges, then NeedResource[0..3].
            int trapCount = Integer.valueOf(itors.next());

            for (int i = 0; i < trapCount; i++) {

                int cityGuardEnterPosition_column = Integer.valueOf(itors.next());
                int cityGuardEnterPosition_row = Integer.valueOf(itors.next());
                // Rows arrive counted from the bottom and are flipped to array order. Column 3,
                // row 0 gives (3 - 0 - 1) × 5 + 3 = 13; row 2 gives index 3.
                CityGuardUnit cityGuardUnit = mCityFortifyArray[(GUARD_ROWS - cityGuardEnterPosition_row - 1) * GUARD_COLUMNS + cityGuardEnterPosition_column];

                cityGuardUnit.CityGuardType = CITY_GUARD.TRAP;
                cityGuardUnit.Level = Integer.valueOf(itors.next());
                cityGuardUnit.NeedTime = Long.valueOf(itors.next());
                cityGuardUnit.NeedResource[4] = Integer.valueOf(itors.next());// 耗食速度

                cityGuardUnit.CurrentLevelConsumeSpeed = Integer.valueOf(itors.next());// 当前等级耗食
                cityGuardUnit.NextLevelConsumeSpeed = Integer.valueOf(itors.next());// 下一等级耗食
                cityGuardUnit.CurrentLevelRange = Integer.valueOf(itors.next());// 当前范围
                cityGuardUnit.NextLevelRange = Integer.valueOf(itors.next());// 下一等级范围

                cityGuardUnit.NeedResource[0] = Integer.valueOf(itors.next());
                cityGuardUnit.NeedResource[1] = Integer.valueOf(itors.next());
                cityGuardUnit.NeedResource[2] = Integer.valueOf(itors.next());
                cityGuardUnit.NeedResource[3] = Integer.valueOf(itors.next());
            }

            // Turret records add life, attack and defence pairs before the range pair, giving four
            // more tokens than a trap.
            int turretCount = Integer.valueOf(itors.next());

            for (int i = 0; i < turretCount; i++) {

                int cityGuardEnterPosition_column = Integer.valueOf(itors.next());
                int cityGuardEnterPosition_row = Integer.valueOf(itors.next());
                // Uses the same row flip as the trap loop, so both lists address the same cells.
                CityGuardUnit cityGuardUnit = mCityFortifyArray[(GUARD_ROWS - cityGuardEnterPosition_row - 1) * GUARD_COLUMNS + cityGuardEnterPosition_column];

                cityGuardUnit.CityGuardType = CITY_GUARD.TURRET;
                cityGuardUnit.Level = Integer.valueOf(itors.next());
                cityGuardUnit.NeedTime = Long.valueOf(itors.next());
                cityGuardUnit.NeedResource[4] = Integer.valueOf(itors.next());
                cityGuardUnit.CurrentLevelLife = Integer.valueOf(itors.next());
                cityGuardUnit.NextLevelLife = Integer.valueOf(itors.next());
                cityGuardUnit.CurrentLevelAttack = Integer.valueOf(itors.next());
                cityGuardUnit.NextLevelAttack = Integer.valueOf(itors.next());
                cityGuardUnit.CurrentLevelDefence = Integer.valueOf(itors.next());
                cityGuardUnit.NextLevelDefence = Integer.valueOf(itors.next());
                cityGuardUnit.CurrentLevelRange = Integer.valueOf(itors.next());
                cityGuardUnit.NextLevelRange = Integer.valueOf(itors.next());

                cityGuardUnit.NeedResource[0] = Integer.valueOf(itors.next());
                cityGuardUnit.NeedResource[1] = Integer.valueOf(itors.next());
                cityGuardUnit.NeedResource[2] = Integer.valueOf(itors.next());
                cityGuardUnit.NeedResource[3] = Integer.valueOf(itors.next());
            }

            // 查询一次即可
            MilitaryUtil.setHasInitFortify(true);
        }

        // No fortification-specific codes: every error gets the generic text.
        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
        }

    };

    /**
     * 查询城防数据
     */
    public static Feedback queryCityFortifications() {

        // 检测是否已经初始化数据
        if (!hasInitFortify()) {

            // Builds all 15 cells only on the first query or after the flag is reset. Rebuilding
            // replaces the cell objects, so references to older cells stop being updated.
            for (int i = 0; i < GUARD_COLUMNS; i++) {
                for (int j = 0; j < GUARD_ROWS; j++) {
                    CityGuardUnit cityGuardUnit = new CityGuardUnit();

                    // CastXY flips the row. For i = 1, j = 0, the point is (1, 2), so
                    // CityGuardEnterPosition = 100 + (3 - 2 - 1) × 10 = 100 and the slot is 1 + 2
                    // × 5 = 11. That is the same slot the list parse computes for column 1, row 0.
                    Point point = CastXY(i, j);
                    cityGuardUnit.GuardX = point.x;
                    cityGuardUnit.GuardY = point.y;
                    // This is the value upgradeTrapTurrent decodes back into column i and row j: i
                    // × 100 + j × 10.
                    cityGuardUnit.CityGuardEnterPosition = (point.x * 100 + (GUARD_ROWS - point.y - 1) * 10);
                    mCityFortifyArray[point.x + point.y * GUARD_COLUMNS] = cityGuardUnit;
                }
            }
        }

        // 发送协议
        String sendData = ContributeUtil.buildSendData(214, LoginUtil.getAuthKey(),
                KingdomUtil.getCurrentCity().CityPositionX, KingdomUtil.getCurrentCity().CityPositionY);

        // Request 214 asks for the fortification list of the current city.
        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        Feedback mFeedback = new Feedback();

        // 解析数据
        ContributeUtil.parseContent(mFeedback, itors, parseCityFortificationList);

        // 重置城防队列的数据
        resetFortifyUpgradeStatus();

        // The overlay has already run by this point. It must follow the parse, because the parse
        // clears IsEstablished and EndTime and would wipe the build marks if the order were
        // reversed.
        return mFeedback;
    }

    /**
     * 根据任务队列数据处理界面城防数据
     */
    public static void resetFortifyUpgradeStatus() // 设置任务队列，城防升级(表面)状态
    {
        // 设置:处理陷阱
        ArrayList<TaskQueueUnit> tqList = KingdomUtil.getCurrentCity().getTaskUnitList(BUILD_TRAP);
        // Skipped until the grid is initialised, since before the first successful parse the slots
        // may be null or hold stale data.
        if (tqList != null && mCityFortifyArray != null && hasInitFortify()) {
            // 根据任务队列标记正在建造的格子
            KingdomLog.i(TAG, "taps task size:" + tqList.size());

            for (TaskQueueUnit tq : KingdomUtil.getCurrentCity().getTaskUnitList(BUILD_TRAP)) {
                // Maps the task's Count to an array slot. The task's EndTime then marks that cell
                // as under construction, overriding the type from the reply.
                int index = CastCount(tq.Count);
                mCityFortifyArray[index].CityGuardType = CITY_GUARD.TRAP;
                mCityFortifyArray[index].IsEstablished = true;
                mCityFortifyArray[index].EndTime = tq.EndTime;
            }
        }

        // The same overlay is applied for turret build tasks, with its own null and initialisation
        // check.
        tqList = KingdomUtil.getCurrentCity().getTaskUnitList(BUILD_TURRET);
        if (tqList != null && mCityFortifyArray != null && hasInitFortify()) {
            // 根据任务队列标记正在建造的格子
            KingdomLog.i(TAG, "turrets task size:" + tqList.size());
            for (TaskQueueUnit tq : tqList) {
                int index = CastCount(tq.Count);
                mCityFortifyArray[index].CityGuardType = CITY_GUARD.TURRET;
                mCityFortifyArray[index].IsEstablished = true;
                mCityFortifyArray[index].EndTime = tq.EndTime;
            }
        }

    }

    /**
     * 点
     */
    public static Point CastXY(int x, int y) {

        // Inverts y within 0..2: y 0 becomes 2 and y 2 becomes 0, converting between bottom-up row
        // numbers and array rows.
        Point point = new Point();
        point.x = x;
        point.y = GUARD_ROWS - 1 - y;
        return point;
    }

    /**
     * 编号
     */
    public static int CastCount(int count) {

        // Count runs row by row from the bottom. Count 7 gives x = 2, y = 2 - 1 = 1, slot 7; count
        // 0 gives slot 10; count 12 gives slot 2. Counts must lie in 0..14, or the slot falls
        // outside the array.
        int x = count % GUARD_COLUMNS;
        int y = GUARD_ROWS - 1 - count / GUARD_COLUMNS;
        return x + y * GUARD_COLUMNS;
    }

    /**
     * The selection's placeholder is bound from sTroopArguments[0], which each lookup overwrites.
     */
    private static String sTroopTypeSelection = "type=?";
    private static String[] sTroopArguments = new String[1];

    /**
     * Returns the first Troops row whose type equals id, or null when there is none.
     */
    public static Barrack.Troops findTroopInfo(ContentResolver contentResolver, int id) {

        Barrack.Troops temp = null;
        Cursor c = null;
        try {
            sTroopArguments[0] = String.valueOf(id);
            // Null projection and sort order request all columns in the provider's default order.
            c = contentResolver.query(Barrack.Troops.CONTENT_URI, null, sTroopTypeSelection, sTroopArguments, null);

            // Only the first matching row is converted; any further rows are ignored.
            if (c.getCount() > 0 && c.moveToFirst()) {
                temp = Barrack.Troops.fromCursor(c);
            }
        } finally {
            // Closes the cursor in finally, so it is released even if fromCursor throws.
            if (c != null) c.close();
        }
        return temp;

    }
}
