/*
 * Sends a withdrawal confirmation with the body type, money, billNo as a string, then moneyType,
 * in that order, under the withdraw-confirm command id.
 */
package com.welvaRen.network.requests;

import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.IRequestCallBack;

public class AJWithdrawRequest {
	public static int RequestConfirmWithdrawBy(int type, int money, String billNo, int moneyType, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteInt(type);
		body.WriteInt(money);
		body.WriteString(billNo);
		body.WriteInt(moneyType);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_WITHDRAW_CONFIRM_REQ, body.GetBytes(), cb);
	}
}
