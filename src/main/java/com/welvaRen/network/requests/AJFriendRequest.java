/*
 * Builds the request bodies for profile, honor-rank, friend-rank, game-friend, friend-list and
 * batch-user queries and sends each through the shared AJTconndService with its command id and
 * callback; every method returns whatever SendCrsMsg returns. Each method writes its fields into a
 * fresh AJBufferStream in a fixed order, and that order is the layout of the body.
 * RequestFriendRank and RequestGameFriends share one layout. RequestFriendList shares another with
 * the invite-list query in AJInvitateFriendsRequest.
 */
package com.welvaRen.network.requests;

import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.AJTconndService;
import com.welvaRen.network.IRequestCallBack;

public class AJFriendRequest {
	public static int RequestUserProfile(long uin, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_GET_PROFILE_REQ, body.GetBytes(), cb);
	}

	public static int RequestHonorRankFriends(long uin, long gameId, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteLong(gameId);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAMEPLUS_GET_HONOR_RANK_FRIEND_REQ, body.GetBytes(), cb);
	}

	public static int RequestFriendRank(long uin, long appID, int start, int count, IRequestCallBack cb) {
		// Body: uin and appID as longs, then start and count as ints. Only the command id differs
		// from RequestGameFriends.
		return RequestAppFriends(AJCmdIDs.IGAMEPLUS_GET_FRIEND_RANK_REQ, uin, appID, start, count, cb);
	}

	public static int RequestGameFriends(long uin, long appID, int start, int count, IRequestCallBack cb) {
		return RequestAppFriends(AJCmdIDs.IGAME_PLUS_GET_GAME_FRIEND_REQ, uin, appID, start, count, cb);
	}

	private static int RequestAppFriends(int subCmd, long uin, long appID, int start, int count, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteLong(appID);
		body.WriteInt(start);
		body.WriteInt(count);
		return AJTconndService.GetInstance().SendCrsMsg(subCmd, body.GetBytes(), cb);
	}

	public static int RequestFriendList(long uin, int start, int count, int type, IRequestCallBack cb) {
		// A friend list is the game-links query with gameId 0, so its body is uin, start, count,
		// 0L, type.
		return RequestGameLinks(uin, start, count, 0L, type, cb);
	}

	/**
	 * Package-private so that AJInvitateFriendsRequest can send the same body with a real gameId.
	 */
	static int RequestGameLinks(long uin, int start, int count, long gameId, int type, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteInt(start);
		body.WriteInt(count);
		body.WriteLong(gameId);
		body.WriteInt(type);
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAME_PLUS_GET_GAME_LINKS_REQ, body.GetBytes(), cb);
	}

	public static int RequestBatchUser(long uin, int count, long[] uins, IRequestCallBack cb) {
		AJBufferStream body = new AJBufferStream();
		body.WriteLong(uin);
		body.WriteInt(count);
		// Writes exactly count ids after the count, so uins must hold at least count entries. With
		// count 0 the body is only uin and the zero count.
		for (int i = 0; i < count; i++) {
			body.WriteLong(uins[i]);
		}
		return AJTconndService.GetInstance().SendCrsMsg(AJCmdIDs.IGAME_PLUS_GET_BATCH_USER_REQ, body.GetBytes(), cb);
	}
}
