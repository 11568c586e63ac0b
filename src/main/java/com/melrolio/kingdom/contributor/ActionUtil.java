/*
 * Sends and parses two server requests about troop actions. requestActionsList sends request 212
 * with the auth key and the general city's coordinates, then fills an ActionsListFeedback through
 * parseActionList. callback sends request 220 with a fight ID and an alliance-war flag, then fills
 * a Feedback message through parseCallBackAction. Both follow the same order:
 * ContributeUtil.buildSendData, then submitJobs to get a token iterator, then parseContent with a
 * handler. ContributeUtil.parseContent decides whether the handler's parse or its handleErrors
 * runs.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.contributor.contributor.feedback.ActionsListFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;
import com.melrolio.kingdom.helper.Utility;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.AllianceWarUnit;
import com.melrolio.kingdom.unit.FightQueueUnit;

import java.util.Iterator;

public class ActionUtil implements PhpConstants {

  /**
   * Reads the action-list reply in order: a count of city fights and that many 12-token fight
   * records, then a count of alliance wars and that many 10-token war records, all appended to
   * mFightQueue.
   */
  private static IParseHandler<ActionsListFeedback> parseActionList =
      new IParseHandler<ActionsListFeedback>() {
        @Override
        public void parse(Iterator<String> itors, ActionsListFeedback feedback, Object... params)
            throws RuntimeException {
          /** Current City fight actions **/
          int CurrentCityTotalFight = Utility.intWrapper(itors.next(), 0);
          for (int i = 0; i < CurrentCityTotalFight; i++) {
            FightQueueUnit unit = new FightQueueUnit();
            unit.mFightID = itors.next();
            // These fields use Integer.valueOf, so a non-numeric token throws
            // NumberFormatException and ends the parse, unlike the intWrapper reads in the war
            // loop.
            unit.mAttackType = Integer.valueOf(itors.next());
            unit.mStartTime = Integer.valueOf(itors.next());
            unit.mStartx = Integer.valueOf(itors.next());
            unit.mStarty = Integer.valueOf(itors.next());
            unit.mX = Integer.valueOf(itors.next());
            unit.mY = Integer.valueOf(itors.next());
            unit.mOpponent = itors.next();
            unit.mTroop[0] = Integer.valueOf(itors.next());
            unit.mTroop[1] = Integer.valueOf(itors.next());
            unit.mTroop[2] = Integer.valueOf(itors.next());
            unit.mTroop[3] = Integer.valueOf(itors.next());
            feedback.mFightQueue.add(unit);
          }
          /** Alliance war fight actions **/
          int totalAllianceWar = Utility.intWrapper(itors.next(), 0);
          for (int i = 0; i < totalAllianceWar; i++) {
            FightQueueUnit fightUnit = new FightQueueUnit();
            AllianceWarUnit unit = new AllianceWarUnit();
            unit.setWarId(itors.next());
            unit.setType(Utility.intWrapper(itors.next(), 0));
            // The start time is multiplied by 1000 as a long before it is stored, so 1500 becomes
            // 1500000 without int overflow.
            unit.setStartTime(Utility.longWrapper(itors.next(), 0L) * 1000L);
            unit.setAttackAllianceName(itors.next());
            unit.setTargetMineId(Utility.intWrapper(itors.next(), 0));
            unit.setCommander(itors.next());
            unit.setTroop1(Utility.intWrapper(itors.next(), 0));
            unit.setTroop2(Utility.intWrapper(itors.next(), 0));
            unit.setTroop3(Utility.intWrapper(itors.next(), 0));
            unit.setTroop4(Utility.intWrapper(itors.next(), 0));
            fightUnit.setAllianceWarUnit(unit);
            // Each war entry is wrapped in a FightQueueUnit so both kinds share mFightQueue, and
            // attack type 99 marks the wrapped entries.
            fightUnit.mAttackType = 99; // 战争类型99
            feedback.mFightQueue.add(fightUnit);
          }
        }

        @Override
        public void handleErrors(Iterator<String> itors, ActionsListFeedback feedback,
            Object... params) throws RuntimeException {
          // No tokens are read here; the message comes only from the mAction_confirm code.
          feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
        }
      };

  public static ActionsListFeedback requestActionsList() {
    String sendData =
        ContributeUtil.buildSendData(212,
            LoginUtil.getAuthKey(),
            KingdomUtil.getGeneralCity().CityPositionX,
            KingdomUtil.getGeneralCity().CityPositionY);
    Iterator<String> itors = ContributeUtil.submitJobs(sendData);
    ActionsListFeedback mActionsListFeedback = new ActionsListFeedback();
    // parseContent fills the feedback in place, so the object created above is the one returned.
    ContributeUtil.parseContent(mActionsListFeedback, itors, parseActionList);
    return mActionsListFeedback;
  }

  /**
   * Reads up to two optional tokens, a treasure ID and then a money amount, each 0 when absent,
   * and puts a success message into mErrorFeedback.
   */
  private static IParseHandler<Feedback> parseCallBackAction = new IParseHandler<Feedback>() {
    @Override
    public void parse(Iterator<String> itors, Feedback feedback, Object... params)
        throws RuntimeException {
      int TreasureIDTemp = 0;
      if (itors.hasNext()) {
        TreasureIDTemp = Utility.intWrapper(itors.next(), 0);
      }
      int MoneyTemp = 0;
      if (itors.hasNext()) {
        MoneyTemp = Utility.intWrapper(itors.next(), 0);
      }
      // A treasure takes precedence over money: tokens 3 and 500 report treasure 3 by level and
      // name, tokens 0 and 500 report 500 money, and 0 and 0 give the plain success text.
      if (TreasureIDTemp > 0) {
        feedback.mErrorFeedback =
            String.format(Kingdom.app.getString(R.string.harvest_successfull_got_treasure),
                MarketUtil.getGoodsLevel(TreasureIDTemp),
                MarketUtil.getGoodsName(TreasureIDTemp));
      } else if (MoneyTemp > 0) {
        feedback.mErrorFeedback =
            String.format(Kingdom.app.getString(R.string.harvest_successfull_got_money), MoneyTemp);
      } else {
        feedback.mErrorFeedback = Kingdom.app.getString(R.string.callback_sucessfully);
      }
    }

    @Override
    public void handleErrors(Iterator<String> itors, Feedback feedback, Object... params)
        throws RuntimeException {
      feedback.mErrorFeedback = ContributeUtil.getUnknownErrorStr(feedback.mAction_confirm);
    }
  };

  /**
   * isAllianceWar is sent as the number given. The result text sits in mErrorFeedback even on
   * success, so callers read it from there.
   */
  public static Feedback callback(String fightID, int isAllianceWar) {
    String sendData =
        ContributeUtil.buildSendData(220, LoginUtil.getAuthKey(), fightID,
            isAllianceWar);
    Iterator<String> itors = ContributeUtil.submitJobs(sendData);
    Feedback feedback = new Feedback();
    ContributeUtil.parseContent(feedback, itors, parseCallBackAction);
    return feedback;
  }

}
