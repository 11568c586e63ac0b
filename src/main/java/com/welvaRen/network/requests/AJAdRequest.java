package com.welvaRen.network.requests;

import com.welvaRen.AJDynamicConfig;
import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.IRequestCallBack;

/**
 * Ad banner, on its own socket to the ad host (packet form: protocol.TCSMoreAppPkg). 30001 data:
 * long id, long gameId, long location; reply 30002 data: TCSAdRes.
 */
public class AJAdRequest {
	public static int RequestAdList(long id, long gameId, long location, IRequestCallBack cb) {
		AJBufferStream data = new AJBufferStream();
		data.WriteLong(id);
		data.WriteLong(gameId);
		data.WriteLong(location);
		return AJCsConnection.Send(AJDynamicConfig.GetInstance().getAdHost(), AJDynamicConfig.GetInstance().getAdPort(),
				AJCmdIDs.CS_GET_AD_REQ, data.GetBytes(), cb);
	}
}
