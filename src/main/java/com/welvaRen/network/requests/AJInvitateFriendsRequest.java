/*
 * Sends invite tips for a list of friends and fetches candidate friends; the fetch reuses
 * AJFriendRequest's game-links body.
 */
package com.welvaRen.network.requests;

import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.IRequestCallBack;

public class AJInvitateFriendsRequest {
	public static int DoRequestsForTips(IRequestCallBack cb) {
		// Count 0 with an empty array gives a body of only two zero ints.
		return DoRequestsForInvitateFriends(0, 0, new long[0], cb);
	}

	public static int DoRequestsForFriends(long uin, int start, int count, int gameId, int type, IRequestCallBack cb) {
		// The int gameId is widened to long to fit the game-links body.
		return AJFriendRequest.RequestGameLinks(uin, start, count, gameId, type, cb);
	}

	public static int DoRequestsForInvitateFriends(int count, int type, long[] uins, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteInt(count);
		body.WriteInt(type);
		for (int i = 0; i < count; i++) {
			body.WriteLong(uins[i]);
		}
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_SEND_TIPS_REQ, body.GetBytes(), cb);
	}
}
