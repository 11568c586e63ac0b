package com.welvaRen.tools;

import com.welvaRen.network.protocol.TCrsSvcRes;

import java.util.HashMap;

/**
 * 网络应答处理
 */
public class AJNetworkUtils {
	private static final int ERROR_UNPACK = 0x970000;
	private static final int ERROR_SERVER_BASE = 0x9A0000;

	/**
	 * Unpacks the reply bytes under "data" into res. Returns 0 on success, the "errorNo" of a
	 * failed request, 0x970000 when the reply can't be read, or 0x9A0000 + the server's iRet.
	 */
	public static int ProccessRetMap(HashMap<String, Object> retMap, TCrsSvcRes res) {
		Integer errorNo = (Integer) retMap.get("errorNo");
		if (errorNo != null && errorNo.intValue() != 0) {
			return errorNo.intValue();
		}
		int unpackRet = res.UnPack((byte[]) retMap.get("data"));
		if (res.stResult.iRet != 0) {
			return ERROR_SERVER_BASE + res.stResult.iRet;
		}
		if (unpackRet != 0) {
			AJLog.e("AJNetworkUtils", "ProccessRetMap: can't unpack " + res.getClass().getSimpleName());
			return ERROR_UNPACK;
		}
		return 0;
	}
}
