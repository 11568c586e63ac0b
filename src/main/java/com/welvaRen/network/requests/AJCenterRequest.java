package com.welvaRen.network.requests;

import com.welvaRen.AJDynamicConfig;
import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJCmdIDs;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TCSMoreAppPkg;

import java.util.HashMap;

/**
 * Activity centre, on its own socket to the activity host (packet form: protocol.TCSMoreAppPkg).
 * 50001 data: long uin, long gameId, int channel, long last activity id; reply 50002 data: long
 * activity id, long new activity (above 0 when there is one the client has not seen).
 */
public class AJCenterRequest {
	public static int RequestUpdate(long uin, long gameId, int channel, long activityId, final IRequestCallBack cb) {
		AJBufferStream data = new AJBufferStream();
		data.WriteLong(uin);
		data.WriteLong(gameId);
		data.WriteInt(channel);
		data.WriteLong(activityId);
		return AJCsConnection.Send(AJDynamicConfig.GetInstance().getActivityHost(), AJDynamicConfig.GetInstance().getActivityPort(),
				AJCmdIDs.CS_GET_ACTIVITY_REQ, data.GetBytes(), new IRequestCallBack() {
					@Override
					public void RequestFinished(HashMap<String, Object> retMap) {
						TCSMoreAppPkg pkg = (TCSMoreAppPkg) retMap.remove("data");
						if (pkg != null) {
							try {
								AJBufferStream reply = new AJBufferStream();
								reply.WriteBytes(pkg.stBody.szData, 0);
								reply.SetPosition(0);
								long newActivityId = reply.ReadLong();
								long newActivity = reply.ReadLong();
								retMap.put("sequenceId", pkg.iSequence);
								retMap.put("activityId", newActivityId);
								retMap.put("newActivity", newActivity);
							} catch (IndexOutOfBoundsException e) {
								retMap.put("errorNo", 0x970000);
							}
						}
						cb.RequestFinished(retMap);
					}
				});
	}
}
