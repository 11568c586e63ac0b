package com.welvaRen.network.requests;

import com.welvaRen.AJDynamicConfig;
import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.IRequestCallBack;

/**
 * More apps, on their own socket to the more-apps host (packet form: protocol.TCSMoreAppPkg).
 * 20003 data: long uin, long gameId, long platform, long local version; reply 20004 data:
 * TCSMoreAppGetVerRes. 20001 data: long uin, long gameId, long platform, int start, int count;
 * reply 20002 data: TCSMoreAppRes.
 */
public class AJApplicationRequest {
	public static int RequestAppVersion(long uin, long gameId, long platform, long localVersion, IRequestCallBack cb) {
		AJBufferStream data = new AJBufferStream();
		data.WriteLong(uin);
		data.WriteLong(gameId);
		data.WriteLong(platform);
		data.WriteLong(localVersion);
		return AJCsConnection.Send(AJDynamicConfig.GetInstance().getMoreAppHost(), AJDynamicConfig.GetInstance().getMoreAppPort(),
				AJCmdIDs.CS_GET_MOREAPP_VER_REQ, data.GetBytes(), cb);
	}

	public static int RequestAppList(long uin, long gameId, long platform, int start, int count, IRequestCallBack cb) {
		AJBufferStream data = new AJBufferStream();
		data.WriteLong(uin);
		data.WriteLong(gameId);
		data.WriteLong(platform);
		data.WriteInt(start);
		data.WriteInt(count);
		return AJCsConnection.Send(AJDynamicConfig.GetInstance().getMoreAppHost(), AJDynamicConfig.GetInstance().getMoreAppPort(),
				AJCmdIDs.CS_GET_MOREAPP_REQ, data.GetBytes(), cb);
	}
}
