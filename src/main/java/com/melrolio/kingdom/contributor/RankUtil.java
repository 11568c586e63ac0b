/*
 * Requests ranking data from the server and parses the reply. Each public method builds a request
 * from a numeric action code and the login auth key with ContributeUtil.buildSendData and submits
 * it. The returned token iterator then goes to one of the two IParseHandler instances below
 * through ContributeUtil.parseContent. requestMyRanking stores its results in the shared
 * KingdomUtil.getMyRank() object, not in the returned Feedback, while requestScoreList fills the
 * ScoreListFeedback it returns.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.feedback.ScoreListFeedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.ChatConstants;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.tencent.activity.rank.RankScoreItem;

import java.util.Iterator;

public class RankUtil implements ChatConstants, PhpConstants {


    public static Feedback requestMyRanking() {

        String sendData = ContributeUtil.buildSendData(963, LoginUtil.getAuthKey());

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        Feedback mFeedback = new Feedback();

        ContributeUtil.parseContent(mFeedback, itors, parseMyRanking);

        return mFeedback;
    }

    public static ScoreListFeedback requestScoreList(int type, int page) {
        // Page is sent before type, the reverse of this method's parameter order.
        String sendData = ContributeUtil.buildSendData(962, LoginUtil.getAuthKey(), page, type);

        Iterator<String> itors = ContributeUtil.submitJobs(sendData);

        ScoreListFeedback mFeedback = new ScoreListFeedback();

        ContributeUtil.parseContent(mFeedback, itors, parseRankingList);

        return mFeedback;
    }

    private static IParseHandler<Feedback> parseMyRanking = new IParseHandler<Feedback>() {
        @Override
        public void parse(Iterator<String> itors, Feedback mFeedback, Object... params) throws RuntimeException {

            // Reads exactly four integer tokens in this order; a non-numeric token makes
            // Integer.valueOf throw NumberFormatException.
            KingdomUtil.getMyRank().myRanking = Integer.valueOf(itors.next());
            KingdomUtil.getMyRank().myAllianceRanking = Integer.valueOf(itors.next());
            KingdomUtil.getMyRank().myTitleRanking = Integer.valueOf(itors.next());
            KingdomUtil.getMyRank().myAchievementRanking = Integer.valueOf(itors.next());
        }

        // Errors leave everything untouched, so the shared rank fields keep whatever values they
        // had before.
        @Override
        public void handleErrors(Iterator<String> itors, Feedback mFeedback, Object... params) throws RuntimeException {
        }
    };

    private static IParseHandler<ScoreListFeedback> parseRankingList = new IParseHandler<ScoreListFeedback>() {
        @Override
        public void parse(Iterator<String> itors, ScoreListFeedback mFeedback, Object... params) throws RuntimeException {


            // The reply is a count followed by four tokens per entry: ranking, name, score and
            // extra text. For example, a count of "2" is followed by eight tokens that make two
            // items.
            int count = Integer.valueOf(itors.next());

            for (int i = 0; i < count; i++) {

                int ranking = Integer.valueOf(itors.next());
                String username = itors.next();
                int score = Integer.valueOf(itors.next());
                String additionalMsg = itors.next();

                RankScoreItem item = new RankScoreItem(ranking, username, score, additionalMsg);

                mFeedback.add(item);
            }
        }

        @Override
        public void handleErrors(Iterator<String> itors, ScoreListFeedback mFeedback, Object... params) throws RuntimeException {
        }
    };
}
