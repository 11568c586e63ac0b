/*
 * Sends the game's market and treasure requests to the server and decodes goods IDs for display,
 * pricing and enhancement. Each public request method builds a payload from a numeric request
 * code, the login auth key and its arguments. It submits the payload and passes the reply token
 * iterator, with one of the static IParseHandler instances, to ContributeUtil.parseContent, then
 * returns the filled feedback. The handlers read tokens strictly in order, turning result codes
 * into localized text in mErrorFeedback or building lists of OnSaleUnit and MarketSellListItem.
 * The player's own listings are cached in a shared static list that is also its own lock, and a
 * flag records that the list has been filled. Goods IDs pack a category and an enhance level as
 * category * GOODS_BASE + level, and the icon, name, price, color and enhancement helpers all
 * decode them that way.
 */
package com.melrolio.kingdom.contributor;

import android.database.Cursor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.GoodsFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.GuidePriceFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.ReloadFlagConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.building.marketplace.MarketSellListItem;
import com.melrolio.kingdom.tencent.provider.Cabinet;
import com.melrolio.kingdom.unit.OnSaleUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class MarketUtil implements PhpConstants, ReloadFlagConstants {
    /**
     * Multiplier that packs an enhance level under a category: ID 310005 is category 31 at enhance
     * level 5, while any ID below 10000 is a bare category with level 0.
     */
    public static final int GOODS_BASE = 10000;

    /**
     * Returns the cached list itself, not a copy, so its contents change whenever
     * queryMyOnSaleGoods parses a reply; the parser writes while synchronized on this same list,
     * so readers that iterate it should lock on it too.
     */
    public static ArrayList<OnSaleUnit> getMyOnSaleList() {
        return myOnSaleList;
    }

    /**
     * Becomes true only after parseMyOnSaleGoods finishes a full parse and is never set back to
     * false in this class, so it tells whether the cache was filled at least once, not whether it
     * is current.
     */
    public static boolean hasLoadedMySaleList() {
        return isLoadedMySaleList;
    }

    /**
     * Buys one listing by its market index for the current city; the city's X and Y position are
     * sent ahead of the index and type, so KingdomUtil.getCurrentCity() must return a city before
     * this is called.
     */
    public static Feedback requestBuyGoodsFromMarket(long market_index,
                                                     int type) {
        String content = ContributeUtil.buildSendData(
                992, LoginUtil.getAuthKey(), KingdomUtil
                        .getCurrentCity().CityPositionX, KingdomUtil
                        .getCurrentCity().CityPositionY, market_index, type);
        // submitJobs hands back the reply as an iterator of string tokens, which the chosen
        // handler then consumes one by one in a fixed order.
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        Feedback mFeedback = new Feedback();
        // parseContent decides whether the handler's parse or handleErrors runs; either one writes
        // into mFeedback, which is then returned to the caller.
        ContributeUtil.parseContent(mFeedback, itors, parseBuyGoodsResult);
        return mFeedback;
    }

    /**
     * Fetches one page of resource listings of the given type; parseOnSaleResourceList appends one
     * OnSaleUnit per returned record to the GoodsFeedback.
     */
    public static GoodsFeedback queryResourceOnSale(int goodType, int page) {
        String content = ContributeUtil
                .buildSendData(987, LoginUtil
                        .getAuthKey(), goodType, page);
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        GoodsFeedback mFeedback = new GoodsFeedback();
        ContributeUtil
                .parseContent(mFeedback, itors, parseOnSaleResourceList);
        return mFeedback;
    }

    /**
     * Same request shape as queryResourceOnSale, but with its own request code and
     * parseOnSaleTreasureList, which reads the index and amount as long values.
     */
    public static GoodsFeedback queryTeasureOnSale(int goodType, int page) {
        String content = ContributeUtil
                .buildSendData(986, LoginUtil
                        .getAuthKey(), goodType, page);
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        GoodsFeedback mFeedback = new GoodsFeedback();
        ContributeUtil.parseContent(mFeedback, itors,
                parseOnSaleTreasureList);
        return mFeedback;
    }

    /**
     * Sends only the auth key; parseGuidePrice then combines the returned prices with the current
     * city's resource totals and, when a kingdom is loaded, its treasure lists. The result
     * therefore holds only goods that the server priced and that the player holds.
     */
    public static GuidePriceFeedback queryGuidePrice() {
        String content = ContributeUtil.buildSendData(990,
                LoginUtil.getAuthKey());
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        GuidePriceFeedback mFeedback = new GuidePriceFeedback();
        ContributeUtil.parseContent(mFeedback, itors, parseGuidePrice);
        return mFeedback;
    }

    /**
     * Refreshes the shared myOnSaleList cache; the returned Feedback carries only error text,
     * because parseMyOnSaleGoods writes its records into the static list instead of the feedback.
     */
    public static Feedback queryMyOnSaleGoods() {
        String content = ContributeUtil.buildSendData(989,
                LoginUtil.getAuthKey());
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseMyOnSaleGoods);
        return mFeedback;
    }

    /**
     * Withdraws one of the player's listings by market index; the cancel handler does not touch
     * myOnSaleList, so call queryMyOnSaleGoods afterwards to see the change.
     */
    public static Feedback requestCancelMyOnSaleGoods(long market_index) {
        String content = ContributeUtil.buildSendData(988,
                LoginUtil.getAuthKey(), market_index);
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseCancelOnSaleGoodsResult);
        return mFeedback;
    }

    /**
     * Lists goods from the current city. The price is sent as text with two decimals and a dot
     * separator because of Locale.US, so 3.5 goes out as "3.50" even where the device locale would
     * write "3,50".
     */
    public static Feedback requestSellGoods(int goodsType, int goodsAmount, double unitPrice) {
        String content = ContributeUtil
                .buildSendData(995, LoginUtil.getAuthKey(), KingdomUtil
                        .getCurrentCity().CityPositionX, KingdomUtil
                        .getCurrentCity().CityPositionY, goodsType,
                        goodsAmount, String.format(Locale.US, "%1$.2f", unitPrice));
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseSellGoodsResult);
        return mFeedback;
    }

    /**
     * Buys treasure from the NPC for the current city; on success the handler puts a message
     * containing the coin cost into mErrorFeedback.
     */
    public static Feedback requestBuyGoodsFromNPC(int treasureType,
                                                  int amount) {
        String content = ContributeUtil.buildSendData(251,
                LoginUtil.getAuthKey(), KingdomUtil.getCurrentCity().CityPositionX,
                KingdomUtil.getCurrentCity().CityPositionY, treasureType,
                amount);
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseBuyGoodsFromNPCResult);
        return mFeedback;
    }

    public static Feedback requestSellGoodsToNPC(int treasureType,
                                                 int amount) {
        // Unlike the NPC purchase, no city position is sent here: only the auth key, treasure type
        // and amount.
        String content = ContributeUtil.buildSendData(228,
                LoginUtil.getAuthKey(), treasureType, amount);
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseSellGoodsToNPCResult);
        return mFeedback;
    }

    /**
     * Requests one enhancement of the given treasure ID; canGoodsUpgrade is not consulted here, so
     * any limit on the level is checked by the server reply codes.
     */
    public static Feedback requestEnhanceTreasure(int treasureID) {
        String content = ContributeUtil.buildSendData(256,
                LoginUtil.getAuthKey(), treasureID);
        Iterator<String> itors = ContributeUtil.submitJobs(content);

        Feedback mFeedback = new Feedback();
        ContributeUtil.parseContent(mFeedback, itors, parseEnhanceTreasureResult);
        return mFeedback;
    }

    /**
     * Cache of the player's own listings, cleared and refilled as a whole by parseMyOnSaleGoods
     * and used as its own monitor.
     */
    private static final ArrayList<OnSaleUnit> myOnSaleList = new ArrayList<OnSaleUnit>();
    private static boolean isLoadedMySaleList = false;
    /**
     * Decodes a buy reply, which is a single result code token that getMarketTradeMessage turns
     * into text.
     */
    private static IParseHandler<Feedback> parseBuyGoodsResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback,
                          Object... objs) throws RuntimeException {
            feedback.mAction_confirm = Utility.intWrapper(itors.next(), -1);
            // The message is set even for code 0, so mErrorFeedback carries the success text as
            // well as failure texts.
            feedback.mErrorFeedback = getMarketTradeMessage(feedback.mAction_confirm);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback,
                                 Object... objs) throws RuntimeException {
            // Codes 10 and 21 get their own text in this handler. Only code 21 carries a
            // server-supplied message as the next token, so the iterator is advanced only in that
            // branch.
            if (feedback.mAction_confirm == 10) {
                // 不能购买自己上架的物品
                feedback.mErrorFeedback = Kingdom.app
                        .getString(R.string.market_buy_activity_can_not_purchase_same_id);
            } else if (feedback.mAction_confirm == 21) {
                feedback.mErrorFeedback = itors.next();
            } else {
                feedback.mErrorFeedback = ContributeUtil
                        .getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * Reads a count followed by that many seven-token records: index, seller uid, seller city,
     * goods type, submit data, amount and unit price. A count of zero yields an empty feedback,
     * too few tokens make next() throw NoSuchElementException, and a non-numeric field throws
     * NumberFormatException.
     */
    private static IParseHandler<GoodsFeedback> parseOnSaleResourceList = new IParseHandler<GoodsFeedback>() {

        @Override
        public void parse(Iterator<String> itors, GoodsFeedback feedback,
                          Object... objs) throws RuntimeException {
            int count = Integer.valueOf(itors.next());
            for (int i = 0; i < count; ++i) {
                OnSaleUnit unit = new OnSaleUnit();
                unit.market_index = Integer.valueOf(itors.next());
                unit.from_uid = itors.next();
                unit.from_city = itors.next();
                unit.goods_type = Integer.valueOf(itors.next());
                unit.submit_data = itors.next();
                unit.amount = Integer.valueOf(itors.next());
                unit.unit_price = Float.valueOf(itors.next());
                // ref_count is stamped with the current wall-clock time in milliseconds at the
                // moment each record is parsed.
                unit.ref_count = System.currentTimeMillis();
                feedback.add(unit);
            }
        }

        @Override
        public void handleErrors(Iterator<String> itors, GoodsFeedback feedback,
                                 Object... objs) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil
                    .getUnknownErrorStr(feedback.mAction_confirm);
        }

    };
    /**
     * Uses the same seven-token record layout as the resource list, but market_index and amount go
     * through Long.valueOf.
     */
    private static IParseHandler<GoodsFeedback> parseOnSaleTreasureList = new IParseHandler<GoodsFeedback>() {

        @Override
        public void parse(Iterator<String> itors, GoodsFeedback feedback,
                          Object... objs) throws RuntimeException {
            int count = Integer.valueOf(itors.next());
            for (int i = 0; i < count; ++i) {
                OnSaleUnit unit = new OnSaleUnit();
                unit.market_index = Long.valueOf(itors.next());
                unit.from_uid = itors.next();
                unit.from_city = itors.next();
                unit.goods_type = Integer.valueOf(itors.next());
                unit.submit_data = itors.next();
                unit.amount = Long.valueOf(itors.next());
                unit.unit_price = Float.valueOf(itors.next());
                unit.ref_count = System.currentTimeMillis();
                feedback.add(unit);
            }
        }

        @Override
        public void handleErrors(Iterator<String> itors, GoodsFeedback feedback,
                                 Object... objs) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil
                    .getUnknownErrorStr(feedback.mAction_confirm);
        }

    };
    /**
     * Builds the list of goods the player could sell. It first maps each goods type to its price
     * record from the reply, then keeps entries only for goods the player holds, with mAmount
     * filled from local state.
     */
    private static IParseHandler<GuidePriceFeedback> parseGuidePrice = new IParseHandler<GuidePriceFeedback>() {

        @Override
        public void parse(Iterator<String> itors, GuidePriceFeedback feedback,
                          Object... objs) throws RuntimeException {
            HashMap<Integer, MarketSellListItem> allGuidePrice = new HashMap<Integer, MarketSellListItem>();

            // Each of the count records is four tokens: goods type, then minimum, maximum and
            // average price. A repeated goods type replaces the earlier map entry.
            int count = Integer.valueOf(itors.next());
            KingdomLog.e("count:" + count);
            for (int i = 0; i < count; ++i) {
                int good_type = Integer.valueOf(itors.next());
                double min_price = Double.valueOf(itors.next());
                double max_price = Double.valueOf(itors.next());
                double avg_price = Double.valueOf(itors.next());

                MarketSellListItem unit = new MarketSellListItem(good_type,
                        min_price, max_price, avg_price);
                allGuidePrice.put(good_type, unit);
            }

            // The result lists wood, stone, iron and food (1001 to 1004) first, each only if
            // priced, followed by treasures in the order of the kingdom's own list.
            ArrayList<MarketSellListItem> ownItems = new ArrayList<MarketSellListItem>();

            // A resource is included only if the server returned a price for it, and its amount
            // comes from the current city's displayed total; for example, the 1001 entry receives
            // DisplayTotalWood.
            if (allGuidePrice.containsKey(1001)) {
                MarketSellListItem unit = allGuidePrice.get(1001);
                unit.mAmount = KingdomUtil.getCurrentCity().DisplayTotalWood;
                ownItems.add(unit);
            }
            if (allGuidePrice.containsKey(1002)) {
                MarketSellListItem unit = allGuidePrice.get(1002);
                unit.mAmount = KingdomUtil.getCurrentCity().DisplayTotalStone;
                ownItems.add(unit);
            }
            if (allGuidePrice.containsKey(1003)) {
                MarketSellListItem unit = allGuidePrice.get(1003);
                unit.mAmount = KingdomUtil.getCurrentCity().DisplayTotalIron;
                ownItems.add(unit);
            }
            if (allGuidePrice.containsKey(1004)) {
                MarketSellListItem unit = allGuidePrice.get(1004);
                unit.mAmount = KingdomUtil.getCurrentCity().DisplayTotalFood;
                ownItems.add(unit);
            }
            // Starts a hero-info load if none has happened yet, before the kingdom's treasure
            // lists are read below.
            if (!HeroUtil.hasInitHeroInfo()) {
                HeroUtil.getHeroInfo();
            }

            // Without a kingdom object no treasures are added, so the list then holds only the
            // priced resources.
            if (KingdomUtil.getKingdom() != null) {
                KingdomLog.i("KingdomUtil.getKingdom().TotalTreasure:"
                        + KingdomUtil.getKingdom().TotalTreasure);
                // TotalTreasure bounds the walk over the parallel TreasureIDList and
                // TreasureQuantityList arrays, where index i in both refers to the same treasure.
                for (int i = 0; i < KingdomUtil.getKingdom().TotalTreasure; ++i) {
                    // A treasure is offered only if it has a guide price, is not an enhanced ID
                    // according to hasGoodsUpgrade, and is not 96, 97 or 98; for example, 310005
                    // is skipped while a priced 31 is kept.
                    if (allGuidePrice
                            .containsKey(KingdomUtil.getKingdom().TreasureIDList[i])
                            && !hasGoodsUpgrade(KingdomUtil.getKingdom().TreasureIDList[i])
                            && KingdomUtil.getKingdom().TreasureIDList[i] != 96
                            && KingdomUtil.getKingdom().TreasureIDList[i] != 97
                            && KingdomUtil.getKingdom().TreasureIDList[i] != 98) {
                        // 强化石不可上架
                        // 宝箱不可上架
                        // 未强化的宝物可上架
                        MarketSellListItem unit = allGuidePrice
                                .get(KingdomUtil.getKingdom().TreasureIDList[i]);
                        // The object taken from the map is the same one added to ownItems, so the
                        // amount set here is what the caller sees.
                        unit.mAmount = KingdomUtil.getKingdom().TreasureQuantityList[i];
                        ownItems.add(unit);
                    }
                }
            }
            feedback.setItems(ownItems);
        }

        @Override
        public void handleErrors(Iterator<String> itors, GuidePriceFeedback feedback,
                                 Object... objs) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil
                    .getUnknownErrorStr(feedback.mAction_confirm);
        }
    };
    /**
     * Decodes the player's own listings into the static cache. Each record is six tokens and the
     * third is skipped; seller uid and city are set to null in these entries.
     */
    private static IParseHandler<Feedback> parseMyOnSaleGoods = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback,
                          Object... objs) throws RuntimeException {
            int count = Integer.valueOf(itors.next());
            // Clearing and refilling happen under the list's monitor, so a reader that also locks
            // on myOnSaleList never sees a half-filled list. If parsing throws midway, the list
            // keeps the records read so far and the flag below is left unchanged.
            synchronized (myOnSaleList) {
                myOnSaleList.clear();
                for (int i = 0; i < count; ++i) {
                    OnSaleUnit unit = new OnSaleUnit();
                    unit.market_index = Long.valueOf(itors.next());
                    unit.goods_type = Integer.valueOf(itors.next());
                    // This token is read and discarded; removing the call would shift every later
                    // field of the record by one.
                    itors.next();
                    unit.amount = Long.valueOf(itors.next());
                    unit.unit_price = Float.valueOf(itors.next());
                    unit.submit_data = itors.next();
                    unit.from_uid = null;
                    unit.from_city = null;
                    unit.ref_count = System.currentTimeMillis();
                    myOnSaleList.add(unit);
                }
            }
            // Set outside the lock and only after every record has been read.
            isLoadedMySaleList = true;
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback,
                                 Object... objs) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil
                    .getUnknownErrorStr(feedback.mAction_confirm);
        }

    };
    /**
     * A cancel reply has the same single-code format as the buy and sell replies and uses the same
     * message table.
     */
    private static IParseHandler<Feedback> parseCancelOnSaleGoodsResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback,
                          Object... objs) throws RuntimeException {
            feedback.mAction_confirm = Utility.intWrapper(itors.next(), -1);
            feedback.mErrorFeedback = getMarketTradeMessage(feedback.mAction_confirm);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback,
                                 Object... objs) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil
                    .getUnknownErrorStr(feedback.mAction_confirm);
        }

    };
    /**
     * A sell reply is one result code, mapped through getMarketTradeMessage in the same way as the
     * buy reply.
     */
    private static IParseHandler<Feedback> parseSellGoodsResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback,
                          Object... objs) throws RuntimeException {
            feedback.mAction_confirm = Utility.intWrapper(itors.next(), -1);
            feedback.mErrorFeedback = getMarketTradeMessage(feedback.mAction_confirm);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback,
                                 Object... objs) throws RuntimeException {
            feedback.mErrorFeedback = ContributeUtil
                    .getUnknownErrorStr(feedback.mAction_confirm);
        }

    };

    private static IParseHandler<Feedback> parseBuyGoodsFromNPCResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback,
                          Object... objs) throws RuntimeException {
            // On success the first token is the coin cost, which becomes the single format
            // argument of the purchase_successfully template; a cost of 50 fills its placeholder
            // with 50.
            int coinCost = Integer.valueOf(itors.next());
            // 购买成功，消耗{0}金币
            feedback.mErrorFeedback = String.format(Kingdom.app
                    .getString(R.string.purchase_successfully), coinCost);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... objs)
                throws RuntimeException {
            // Code 2 means the next token is a message from the server, shown as it stands. Codes
            // 2510 to 2512 map to fixed strings, and any other code falls back to the generic
            // unknown-error text for that code.
            switch (feedback.mAction_confirm) {
                case 2:
                    // 服务器返回的错误信息
                    feedback.mErrorFeedback = itors.next();
                    break;
                case 2510:
                    // 金币不足
                    feedback.mErrorFeedback = Kingdom.app
                            .getString(R.string.shorten_time_error_insufficient_coins);
                    break;
                case 2511:
                    feedback.mErrorFeedback = Kingdom.app
                            .getString(R.string.shorten_time_error_invalid_coins);
                    break;
                case 2512:
                    // 包需要留出至少一个空位
                    feedback.mErrorFeedback = Kingdom.app
                            .getString(R.string.purchase_error_full_bag);
                    break;
                default:
                    feedback.mErrorFeedback = ContributeUtil
                            .getUnknownErrorStr(feedback.mAction_confirm);
                    break;
            }
        }

    };

    private static IParseHandler<Feedback> parseSellGoodsToNPCResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback,
                          Object... objs) throws RuntimeException {
            // On success the number of coins received is appended directly after the localized
            // text, with no separator added here.
            int coinCost = Integer.valueOf(itors.next());
            // 出售成功，后接获得的金币数
            feedback.mErrorFeedback = Kingdom.app
                    .getString(R.string.treasure_sell_successfully)
                    + coinCost;
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... objs)
                throws RuntimeException {
            // Only code 2280 has its own message; every other code uses the generic text.
            if (feedback.mAction_confirm == 2280) {
                // 宝物数量不对
                feedback.mErrorFeedback = Kingdom.app
                        .getString(R.string.treasure_sell_error_quantity);
            } else {
                feedback.mErrorFeedback = ContributeUtil
                        .getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * The success branch reads no tokens and sets a fixed message; failures are told apart only by
     * the result code.
     */
    private static IParseHandler<Feedback> parseEnhanceTreasureResult = new IParseHandler<Feedback>() {

        @Override
        public void parse(Iterator<String> itors, Feedback feedback,
                          Object... objs) throws RuntimeException {
            // 强化成功
            feedback.mErrorFeedback = Kingdom.app
                    .getString(R.string.enhance_treasure_result_successfully);
        }

        @Override
        public void handleErrors(Iterator<String> itors, Feedback feedback, Object... objs)
                throws RuntimeException {
            // Codes 2000, 2280 and 2560 to 2563 each map to a dedicated string, and anything else
            // falls to the unknown-error text.
            if (feedback.mAction_confirm == 2000) {
                // 网络错误
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.network_error);
            } else if (feedback.mAction_confirm == 2000) {
                // 网络错误
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.network_error);
            } else if (feedback.mAction_confirm == 2280) {
                // 强化失败，宝物数量不对
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.enhance_treasure_result_quantity_not_correct);
            } else if (feedback.mAction_confirm == 2560) {
                // 强化失败，不能强化特殊的宝物
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.enhance_treasure_result_can_not_enhance);
            } else if (feedback.mAction_confirm == 2561) {
                // 强化失败
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.enhance_treasure_result_failed);
            } else if (feedback.mAction_confirm == 2562) {
                // 包裹空间不足
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.enhance_treasure_result_not_enough_room);
            } else if (feedback.mAction_confirm == 2563) {
                // 强化石不足，无法强化
                feedback.mErrorFeedback = Kingdom.app.getString(R.string.enhance_treasure_result_not_enough_stone);
            } else {
                feedback.mErrorFeedback = ContributeUtil
                        .getUnknownErrorStr(feedback.mAction_confirm);
            }
        }

    };

    /**
     * Each of these four tables holds twenty entries, one per enhance level from 1 to 20, so level
     * n is read at index n - 1.
     */
    public static final int[] TreasureEnhanceStoneRequired = new int[]{4, 5,
            6, 8, 9, 11, 13, 14, 16, 18, 20, 22, 24, 26, 28, 30, 32, 34, 36,
            38};
    /**
     * Percent bonus per level: getEnhanceTreasureInfo reads the entry at level minus one, so at
     * level 3 a base property of 100 becomes 100 + 100 * 7 / 100 = 107.
     */
    public static final int[] TreasureEnhancePropertyAdd = new int[]{2, 5, 7,
            10, 15, 18, 22, 25, 29, 33, 38, 43, 48, 54, 60, 67, 75, 82, 91,
            100};
    public static final int[] TreasureEnhanceSuccessRatio = new int[]{100, 95,
            90, 85, 80, 75, 74, 72, 69, 64, 57, 51, 41, 34, 30, 28, 26, 24, 20,
            18};
    /**
     * getTreasurePrice adds the entry at level minus one times 2000 to the base price; for
     * example, level 5 adds 32 * 2000 = 64000.
     */
    public static final int[] TreasureEnhanceTotalCost = new int[]{4, 9, 15,
            23, 32, 43, 56, 70, 86, 104, 124, 146, 170, 195, 223, 253, 285,
            319, 355, 393};

    /**
     * Maps the result code shared by the buy, cancel and sell replies to text. Code 0 yields the
     * success message, 1 and 6 both yield the wrong-city text, and any unlisted code yields the
     * generic unknown-error string for that code.
     */
    private static String getMarketTradeMessage(int mAction_confirm) {
        String msg;
        switch (mAction_confirm) {
            case 0:
                // 交易成功
                msg = Kingdom.app.getString(R.string.submit_trade_sucessfully);
                break;
            case 1:
                // 此城市不存在
                msg = Kingdom.app.getString(R.string.wrong_city);
                break;
            case 2:
                // 金钱不足
                msg = Kingdom.app.getString(R.string.insufficient_money);
                break;
            case 3:
                // 错误用户
                msg = Kingdom.app.getString(R.string.wrong_user);
                break;
            case 4:
                // 无法支付费用
                msg = Kingdom.app.getString(R.string.insufficient_money_to_afford);
                break;
            case 5:
                // 宝物不足
                msg = Kingdom.app.getString(R.string.insufficient_treasure);
                break;
            case 6:
                // 此城市不存在
                msg = Kingdom.app.getString(R.string.wrong_city);
                break;
            case 7:
                // 无此物品
                msg = Kingdom.app.getString(R.string.no_such_treasure);
                break;
            case 8:
                // 交易不存在
                msg = Kingdom.app.getString(R.string.no_such_trade);
                break;
            case 9:
                // 劳动力不足
                msg = Kingdom.app.getString(R.string.insufficient_person);
                break;
            case 10:
                // 交易位不足
                msg = Kingdom.app.getString(R.string.exceed_trading_slots_limit);
                break;
            case 98:
                // 正在被攻击，无法卖出资源
                msg = Kingdom.app.getString(R.string.can_not_sell_resources_when_attacked);
                break;

            default:
                msg = ContributeUtil.getUnknownErrorStr(mAction_confirm);
                break;
        }
        return msg;
    }

    /**
     * Chooses a small icon by goods category, using exact matches for 1001 to 1005, 96 to 98 and 1
     * to 5, then ranges for the item families. Because 96 is tested first, the last range returns
     * the key icon only for 86 to 95. Enhanced IDs of 10000 or more fall through to -1, so pass
     * getGoodsCategory(id) rather than a packed ID.
     */
    public static int getGoodsDrawableID(int catType) {
        int goodDrawableID;
        if (catType == 1001) {
            goodDrawableID = R.drawable.wood24;
        } else if (catType == 1002) {
            goodDrawableID = R.drawable.stone24;
        } else if (catType == 1003) {
            goodDrawableID = R.drawable.iron24;
        } else if (catType == 1004) {
            goodDrawableID = R.drawable.food24;
        } else if (catType == 1005) {
            goodDrawableID = R.drawable.money24;
        } else if (catType == 96) {
            goodDrawableID = R.drawable.enhancestone24;
        } else if (catType == 97) {
            goodDrawableID = R.drawable.silverchest24;
        } else if (catType == 98) {
            goodDrawableID = R.drawable.goldenchest24;
        } else if (catType == 1) {
            goodDrawableID = R.drawable.gold24;
        } else if (catType == 2) {
            goodDrawableID = R.drawable.gemstone24;
        } else if (catType == 3) {
            goodDrawableID = R.drawable.medal24;
        } else if (catType == 4) {
            goodDrawableID = R.drawable.scepter24;
        } else if (catType == 5) {
            goodDrawableID = R.drawable.crown24;
        } else if (catType >= 6 && catType <= 15) {
            goodDrawableID = R.drawable.ring24;
        } else if (catType >= 16 && catType <= 30) {
            goodDrawableID = R.drawable.armor24;
        } else if (catType >= 31 && catType <= 45) {
            goodDrawableID = R.drawable.sword24;
        } else if (catType >= 46 && catType <= 60) {
            goodDrawableID = R.drawable.horse24;
        } else if (catType >= 61 && catType <= 75) {
            goodDrawableID = R.drawable.manual24;
        } else if (catType >= 76 && catType <= 85) {
            goodDrawableID = R.drawable.chest24;
        } else if (catType >= 86 && catType <= 96) {
            goodDrawableID = R.drawable.key24;
        } else {
            // Unmatched categories return -1, which callers need to test before using the value as
            // a drawable.
            goodDrawableID = -1;
        }
        return goodDrawableID;
    }

    /**
     * Large-image version of getGoodsDrawableID with the same branch order and ranges: it expects
     * a category value, 96 is matched before the 86 to 96 range, and anything unmatched returns
     * -1.
     */
    public static int getGoodsBigDrawableID(int catType) {
        int goodDrawableID;
        if (catType == 1001) {
            goodDrawableID = R.drawable.resource_wood;
        } else if (catType == 1002) {
            goodDrawableID = R.drawable.resource_stone;
        } else if (catType == 1003) {
            goodDrawableID = R.drawable.resource_iron;
        } else if (catType == 1004) {
            goodDrawableID = R.drawable.resource_crop;
        } else if (catType == 1005) {
            goodDrawableID = R.drawable.resource_money;
        } else if (catType == 96) {
            goodDrawableID = R.drawable.treasure_stone;
        } else if (catType == 97) {
            goodDrawableID = R.drawable.treasure_silver;
        } else if (catType == 98) {
            goodDrawableID = R.drawable.treasure_golden;
        } else if (catType == 1) {
            goodDrawableID = R.drawable.treasure_goldbar;
        } else if (catType == 2) {
            goodDrawableID = R.drawable.treasure_ruby;
        } else if (catType == 3) {
            goodDrawableID = R.drawable.treasure_disc;
        } else if (catType == 4) {
            goodDrawableID = R.drawable.treasure_septer;
        } else if (catType == 5) {
            goodDrawableID = R.drawable.treasure_crown;
        } else if (catType >= 6 && catType <= 15) {
            goodDrawableID = R.drawable.treasure_ring;
        } else if (catType >= 16 && catType <= 30) {
            goodDrawableID = R.drawable.treasure_armor;
        } else if (catType >= 31 && catType <= 45) {
            goodDrawableID = R.drawable.treasure_sword;
        } else if (catType >= 46 && catType <= 60) {
            goodDrawableID = R.drawable.treasure_horse;
        } else if (catType >= 61 && catType <= 75) {
            goodDrawableID = R.drawable.treasure_book;
        } else if (catType >= 76 && catType <= 85) {
            goodDrawableID = R.drawable.treasure_chest;
        } else if (catType >= 86 && catType <= 96) {
            goodDrawableID = R.drawable.treasure_key;
        } else {
            goodDrawableID = -1;
        }
        return goodDrawableID;
    }

    /**
     * Localized name using the same category ranges as the icon lookups; unknown categories,
     * including packed enhanced IDs, get an empty string rather than null.
     */
    public static String getGoodsName(int catType) {
        String goodName;
        if (catType == 1001) {
            goodName = Kingdom.app.getString(R.string.wood);
        } else if (catType == 1002) {
            goodName = Kingdom.app.getString(R.string.stone);
        } else if (catType == 1003) {
            goodName = Kingdom.app.getString(R.string.iron);
        } else if (catType == 1004) {
            goodName = Kingdom.app.getString(R.string.crop);
        } else if (catType == 1005) {
            goodName = Kingdom.app.getString(R.string.money);
        } else if (catType == 96) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_enhance_stone);
        } else if (catType == 97) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_silver_box);
        } else if (catType == 98) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_golden_box);
        } else if (catType == 1) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_gold);
        } else if (catType == 2) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_gemstone);
        } else if (catType == 3) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_medal);
        } else if (catType == 4) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_scepter);
        } else if (catType == 5) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_crown);
        } else if (catType >= 6 && catType <= 15) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_ring);
        } else if (catType >= 16 && catType <= 30) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_armor);
        } else if (catType >= 31 && catType <= 45) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_sword);
        } else if (catType >= 46 && catType <= 60) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_horse);
        } else if (catType >= 61 && catType <= 75) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_manual);
        } else if (catType >= 76 && catType <= 85) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_chest);
        } else if (catType >= 86 && catType <= 96) {
            goodName = Kingdom.app.getString(R.string.market_buy_activity_key);
        } else {
            goodName = "";
        }
        return goodName;
    }

    /**
     * Gives an item's position within its family range, counting from 1: 33 lies in 31 to 45 and
     * gives 33 - 31 + 1 = 3. IDs 1 to 5, 96 and above, resources and packed enhanced IDs all give
     * -1.
     */
    public static int getGoodsLevel(int catId) {
        return (catId >= 6 && catId <= 15) ? (catId - 6 + 1) :
                (catId >= 16 && catId <= 30) ? (catId - 16 + 1) :
                        (catId >= 31 && catId <= 45) ? (catId - 31 + 1) :
                                (catId >= 46 && catId <= 60) ? (catId - 46 + 1) :
                                        (catId >= 61 && catId <= 75) ? (catId - 61 + 1) :
                                                (catId >= 76 && catId <= 85) ? (catId - 76 + 1) :
                                                        (catId >= 86 && catId <= 95) ? (catId - 86 + 1) : -1;
    }

    /**
     * Only the four basic resources 1001 to 1004 count; 1005 is not a resource here.
     */
    public static boolean isResource(int treasureId) {
        return treasureId == 1001
                || treasureId == 1002
                || treasureId == 1003
                || treasureId == 1004;
    }

    /**
     * True for every ID except 1001 to 1004, so 1005, packed enhanced IDs and even unknown values
     * such as -1 count as treasure.
     */
    public static boolean isTreasure(int treasureId) {
        return !isResource(treasureId) || treasureId == 1005;
    }

    /**
     * IDs at or above GOODS_BASE are divided down to their category, so 310005 gives 31. Smaller
     * IDs, including resource IDs, are already a category and pass through unchanged.
     */
    public static int getGoodsCategory(int goodsId) {
        return goodsId >= GOODS_BASE ? goodsId / GOODS_BASE : goodsId;
    }

    /**
     * Removes the category part and keeps the remainder: 310005 gives 310005 - 31 * 10000 = 5, and
     * any ID below 10000, such as 31, gives 0.
     */
    public static int getGoodsEnhanceLevel(int goodsId) {
        return goodsId < GOODS_BASE ? 0 : (goodsId - (goodsId / GOODS_BASE)
                * GOODS_BASE);
    }

    /**
     * Adds the enhancement's total cost times 2000 to the base price, while an unenhanced ID
     * returns treasurePrice unchanged. For example, a base of 1000 at level 2 gives 1000 + 9 *
     * 2000 = 19000. The level must not exceed 20, the table's length.
     */
    public static int getTreasurePrice(int treasurePrice, int treasureId) {
        int treasureEnhanceLevel = MarketUtil.getGoodsEnhanceLevel(treasureId);
        return (treasureEnhanceLevel > 0) ? (treasurePrice
                + MarketUtil.TreasureEnhanceTotalCost[treasureEnhanceLevel - 1]
                * 2000) : treasurePrice;
    }

    /**
     * Decodes the level from a packed ID and delegates to getEnhanceTreasureColor, so 310012 is
     * colored as level 12.
     */
    public static int getEnhanceTreasureLabelColor(int treasureId) {
        int treasureEnhanceLevel = MarketUtil.getGoodsEnhanceLevel(treasureId);
        return getEnhanceTreasureColor(treasureEnhanceLevel);
    }

    /**
     * Colors by enhance level: 0 or below is white, 1 to 8 bright green, 9 to 15 blue, 16 to 20
     * purple, and anything above 20 white again. Each call resolves the color through the
     * application's resources.
     */
    public static int getEnhanceTreasureColor(int treasureEnhanceLevel) {
        return (treasureEnhanceLevel <= 0) ? Kingdom.app.getResources()
                .getColor(R.color.white) : ((treasureEnhanceLevel >= 1 && treasureEnhanceLevel <= 8) ? Kingdom.app
                .getResources().getColor(R.color.bright_green)
                : ((treasureEnhanceLevel >= 9 && treasureEnhanceLevel <= 15) ? Kingdom.app
                .getResources().getColor(R.color.blue)
                : ((treasureEnhanceLevel >= 16 && treasureEnhanceLevel <= 20) ? Kingdom.app
                        .getResources().getColor(R.color.purple)
                        : Kingdom.app.getResources().getColor(R.color.white))));
    }

    /**
     * True only for an enhanced ID whose category is 6 to 75: 310005 qualifies, while a plain 31
     * and packed IDs of chests or keys above category 75 do not.
     */
    public static boolean hasGoodsUpgrade(int treasureId) {
        return getGoodsCategory(treasureId) >= 6
                && getGoodsCategory(treasureId) <= 75 && treasureId > GOODS_BASE;
    }

    /**
     * Tells whether one more enhancement is possible, meaning category 6 to 75 at a level below
     * 20; an unenhanced 31 and 310019 pass, while 310020 does not.
     */
    public static boolean canGoodsUpgrade(int treasureId) {
        return getGoodsCategory(treasureId) >= 6
                && getGoodsCategory(treasureId) <= 75
                && getGoodsEnhanceLevel(treasureId) < 20;
    }

    /**
     * Packs a category and a level the way getGoodsCategory and getGoodsEnhanceLevel decode them:
     * buildTreasureID(31, 5) gives 310005.
     */
    public static int buildTreasureID(int treasureCatId, int treasureEnhanceLevel) {
        return treasureCatId * GOODS_BASE + treasureEnhanceLevel;
    }

    /**
     * Selection clause for the treasures provider; its placeholder is bound to the category in
     * findTreasure.
     */
    private static final String SELECTION_OF_TREASURE = "type=?";

    /**
     * Looks up one treasure row by category through the content resolver and builds the result
     * from the first row with Cabinet.Treasures.fromCursor, returning null when no row matches. A
     * null projection requests every column. The finally block closes the cursor on both the early
     * return and the fall-through path.
     */
    public static Cabinet.Treasures findTreasure(int treasureCatId) {
        Cursor cursor = null;

        try {
            cursor = Kingdom.app.getContentResolver().query(
                    Cabinet.Treasures.CONTENT_URI, null, SELECTION_OF_TREASURE,
                    new String[]{String.valueOf(treasureCatId)}, null);
            if (0 < cursor.getCount() && cursor.moveToFirst()) {
                return Cabinet.Treasures.fromCursor(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * 获取强化后的宝物属性
     *
     * @param treasureID
     * @return
     */
    public static Cabinet.Treasures getEnhanceTreasureInfo(int treasureID) {
        // Splits the packed ID, so 610003 becomes category 61 and level 3; the base row is found
        // by category alone, and the enhancement is applied by the scaling below.
        int treasureCatId = getGoodsCategory(treasureID);
        int treasureEnhanceLevel = getGoodsEnhanceLevel(treasureID);
        Cabinet.Treasures treasure = findTreasure(treasureCatId);
        if (treasure == null) {
            // 未找到对应的宝物记录
            KingdomLog.e("Not correct treasure id at getEnhanceTreasureInfo("
                    + treasureID + ")");
            // Returns null at this point, leaving callers to handle an unknown category.
            return treasure;
        }
        // Scales the base bonuses in place on the object findTreasure just built, and the family
        // decides which slot grows: index 3 for 6 to 15, 1 for 16 to 30, 0 for 31 to 45, 2 for 46
        // to 60, and all four for 61 to 75. Other categories keep their base values.
        if (treasureEnhanceLevel > 0) {
            // 如果已经强化过
            if (treasureCatId >= 6 && treasureCatId <= 15) {
                // 戒指
                treasure.mPropertyAdd[3] += treasure.mPropertyAdd[3]
                        * TreasureEnhancePropertyAdd[treasureEnhanceLevel - 1]
                        / 100;
            } else if (treasureCatId >= 16 && treasureCatId <= 30) {
                // 铠甲
                treasure.mPropertyAdd[1] += treasure.mPropertyAdd[1]
                        * TreasureEnhancePropertyAdd[treasureEnhanceLevel - 1]
                        / 100;
            } else if (treasureCatId >= 31 && treasureCatId <= 45) {
                // 剑
                treasure.mPropertyAdd[0] += treasure.mPropertyAdd[0]
                        * TreasureEnhancePropertyAdd[treasureEnhanceLevel - 1]
                        / 100;
            } else if (treasureCatId >= 46 && treasureCatId <= 60) {
                // 坐骑
                treasure.mPropertyAdd[2] += treasure.mPropertyAdd[2]
                        * TreasureEnhancePropertyAdd[treasureEnhanceLevel - 1]
                        / 100;
            } else if (treasureCatId >= 61 && treasureCatId <= 75) {
                // 兵书：所有属性强化
                for (int i = 0; i < 4; ++i) {
                    // Every slot grows by the same percentage; at level 3 (7 percent), a base of
                    // 200 becomes 200 + 200 * 7 / 100 = 214.
                    treasure.mPropertyAdd[i] += treasure.mPropertyAdd[i]
                            * TreasureEnhancePropertyAdd[treasureEnhanceLevel - 1]
                            / 100;
                }
            }
        }
        return treasure;
    }

    /**
     * 在同步宝物属性的时候，转换宝物ID
     *
     * @param treasureKind
     *            类型
     * @param treasureLevel
     *            等级
     * @param treasureName
     *            名称
     * @return 宝物的ID
     */
    public static int getTypeFromSyncTreasure(int treasureKind, int treasureLevel, String treasureName) {
        int treasureID = -1; // -1 表示未找到对应的ID
        // Kinds 2 to 8 add the level to a family offset, so kind 2 at level 1 gives 6 and kind 4
        // at level 3 gives 33, matching the ranges in getGoodsLevel. Kinds 1 and 10 ignore the
        // level and match on the name instead.
        switch (treasureKind) {
            case 1: // Gold, Gemstone, Medal, Scepter, Crown
                // The name is compared both with a fixed English word and with the localized
                // string, so either form maps to the same ID, and an unmatched name leaves -1.
                // treasureName must not be null for kinds 1 and 10, since compareTo is called on
                // it.
                if (treasureName.compareTo("Nugget") == 0 ||
                        treasureName.compareTo(Kingdom.app
                                .getString(R.string.market_buy_activity_gold)) == 0) {
                    treasureID = 1;
                } else if (treasureName.compareTo("Gemstone") == 0 ||
                        treasureName.compareTo(Kingdom.app
                                .getString(R.string.market_buy_activity_gemstone)) == 0) {
                    treasureID = 2;
                } else if (treasureName.compareTo("Medal") == 0 ||
                        treasureName.compareTo(Kingdom.app
                                .getString(R.string.market_buy_activity_medal)) == 0) {
                    treasureID = 3;
                } else if (treasureName.compareTo("Scepter") == 0 ||
                        treasureName.compareTo(Kingdom.app
                                .getString(R.string.market_buy_activity_scepter)) == 0) {
                    treasureID = 4;
                } else if (treasureName.compareTo("Crown") == 0 ||
                        treasureName.compareTo(Kingdom.app
                                .getString(R.string.market_buy_activity_crown)) == 0) {
                    treasureID = 5;
                }
                break;
            case 2: // 戒指
                // Levels outside 1 to 10 are not checked and land in a neighbouring range; for
                // example, level 11 gives 16.
                treasureID = 5 + treasureLevel;
                break;
            case 3: // 铠甲
                treasureID = 15 + treasureLevel;
                break;
            case 4: // 剑
                treasureID = 30 + treasureLevel;
                break;
            case 5: // 坐骑
                treasureID = 45 + treasureLevel;
                break;
            case 6: // 兵书
                treasureID = 60 + treasureLevel;
                break;
            case 7: // 宝盒
                treasureID = 75 + treasureLevel;
                break;
            case 8: // 钥匙
                treasureID = 85 + treasureLevel;
                break;
            case 9: // 强化石
                // Kind 9 always maps to 96, whatever the level and name.
                treasureID = 96;
                break;
            case 10: // 宝箱
                // The name is compared with the _mac variants of the box strings, not the ones
                // getGoodsName returns.
                if (treasureName.compareTo("Silver Box") == 0 ||
                        treasureName.compareTo(Kingdom.app
                                .getString(R.string.market_buy_activity_silver_box_mac)) == 0) {
                    treasureID = 97;
                } else if (treasureName.compareTo("Gold Box") == 0 ||
                        treasureName.compareTo(Kingdom.app
                                .getString(R.string.market_buy_activity_golden_box_mac)) == 0) {
                    treasureID = 98;
                }
                break;
            default:
                treasureID = -1;
                break;
        }
        return treasureID;
    }
}
