/*
 * Maps an error number to a Chinese user message by its bits above the low 16; only the
 * server-error message shows the low 16 bits, so 0x9A0003 shows code 3.
 */
package com.welvaRen.network;

public class AJErrorNo {
	public static String sGetErrorDescription(int errorNo) {
		switch (errorNo & ~0xffff) {
		case 0x800000:
			return "登录已取消";
		case 0x970000:
			return "数据错误，请重试";
		case 0x980000:
			return "网络连接超时，请重试";
		case 0x990000:
			return "网络连接失败，请检查网络后重试";
		case 0x9A0000:
			return "服务器返回错误(" + (errorNo & 0xffff) + ")";
		case 0x9C0000:
			return "登录失败，请稍后重试";
		default:
			return "未知错误";
		}
	}
}
