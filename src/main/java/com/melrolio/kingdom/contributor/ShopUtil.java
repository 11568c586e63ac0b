/*
 * Loads the shop's product list and reports a finished purchase to the server. Both public methods
 * follow the same pattern: they build a request from an action code and the auth key, submit it
 * with ContributeUtil.submitJobs, and let ContributeUtil.parseContent apply a handler to the
 * returned tokens. completePurchase passes the serial on to its handler as the first extra
 * parameter.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.CompletePurchaseFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.ShopFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.ProductItem;

import java.util.Iterator;

public class ShopUtil implements PhpConstants {

    public static ShopFeedback requestProducts() {

        String sendData = ContributeUtil.buildSendData(304, LoginUtil.getAuthKey());

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        ShopFeedback mFeedback = new ShopFeedback();

        ContributeUtil.parseContent(mFeedback, itors, parseProductList);

        return mFeedback;
    }

    public static CompletePurchaseFeedback completePurchase(String productId, String serial, String verifyInfo) {
        // The field order is fixed: kingdom name, product id, the constant 1, serial, then
        // verifyInfo.
        String sendData = ContributeUtil.buildSendData(302, LoginUtil.getAuthKey(), KingdomUtil.getKingdom().KingdomName, productId, 1, serial, verifyInfo);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        CompletePurchaseFeedback mFeedback = new CompletePurchaseFeedback();

        ContributeUtil.parseContent(mFeedback, itors, parsePurchaseResult, serial);

        return mFeedback;
    }

    private static IParseHandler<ShopFeedback> parseProductList = new IParseHandler<ShopFeedback>() {
        @Override
        public void parse(Iterator<String> itors, ShopFeedback mFeedback, Object... params) throws RuntimeException {

            // Each product takes four tokens after the count: id, title, description and price.
            // The price is parsed as a double, so "0.99" becomes 0.99, and a non-numeric value
            // throws NumberFormatException.
            int productCount = Integer.valueOf(itors.next());
            
            for (int i = 0; i < productCount ; i++) {
                
                ProductItem unit = new ProductItem();
                unit.mProductId = itors.next();
                unit.mTitle = itors.next();
                unit.mDescription = itors.next();
                String price = itors.next();
                unit.mPrice = Double.valueOf(price);
                mFeedback.mProducts.add(unit);
            }

        }

        @Override
        public void handleErrors(Iterator<String> itors, ShopFeedback mFeedback, Object... params) throws RuntimeException {
            // Both handlers in this class turn any error into the generic unknown-error text built
            // from mAction_confirm.
            mFeedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(mFeedback.mAction_confirm);
        }
    };

    private static IParseHandler<CompletePurchaseFeedback> parsePurchaseResult = new IParseHandler<CompletePurchaseFeedback>() {
        @Override
        public void parse(Iterator<String> itors, CompletePurchaseFeedback mFeedback, Object... params) throws RuntimeException {
            // params[0] is the serial passed in by completePurchase, so the transaction id equals
            // the caller's serial; no token is read from the reply.
            mFeedback.mTransactionId = String.valueOf(params[0]);
            // mErrorFeedback holds the success message as well as error text, so callers read it
            // for both outcomes.
            mFeedback.mErrorFeedback = Kingdom.app.getString(R.string.shop_activity_shop_successful);
        }

        @Override
        public void handleErrors(Iterator<String> itors, CompletePurchaseFeedback mFeedback, Object... params) throws RuntimeException {
            mFeedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(mFeedback.mAction_confirm);
        }
    };
}
