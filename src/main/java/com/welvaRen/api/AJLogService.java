/*
 * Builds typed log records in the database. StartLog inserts a row and keeps an in-memory TLogInfo
 * under the returned id. The Add methods encode one value as a type byte followed by its data and
 * pass it to that record's SetLogData. EndLog writes the record back, removes it from memory and
 * raises the connection service's log count. Calls must follow the order StartLog, then Add, then
 * EndLog with the same id; unknown ids are only logged.
 */
package com.welvaRen.api;

import com.welvaRen.AJDynamicConfig;
import com.welvaRen.db.AJLogSqlite;
import com.welvaRen.network.AJBufferStream;
import com.welvaRen.network.AJLogConnService;
import com.welvaRen.network.protocol.TLogInfo;
import com.welvaRen.tools.AJLog;

import java.util.HashMap;

/**
 * 对外提供的进行日志管理的类
 */
public class AJLogService {
	
	private static final String LOG_TAG = "AJLogService";
	
	/**
	 * Holds the logs that are started but not yet ended. EndLog is the only place entries are
	 * removed.
	 */
	private static HashMap<Long, TLogInfo> mapLogInfo = new HashMap<Long, TLogInfo>();
	
	// 开始日志
	public static long StartLog(int logLevel, long game_id, long log_type)
	{
		if(mapLogInfo == null) mapLogInfo = new HashMap<Long, TLogInfo>();
		// Stays -1 when the level filter skips the log. A failed insert returns whatever
		// non-positive value InsertLog gave.
		long lResult = -1;
		// 判断打包的等级和调用日志的等级
		if(logLevel < AJDynamicConfig.GetInstance().GetLogLevel())
		{
			// 插入数据库,获取自动生成的日志id
			lResult = AJLogSqlite.GetInstance().InsertLog((short)0, game_id, log_type);
			// Only positive ids are tracked, so Add and EndLog ignore failed starts.
			if(lResult > 0){
				TLogInfo logInfo = new TLogInfo(lResult);
				logInfo.SetLogFlag((short)0);
				logInfo.SetGameId(game_id);
				logInfo.SetLogType(log_type);
				// 把此对象放入map中
				mapLogInfo.put(lResult, logInfo);
				AJLog.d(LOG_TAG, "StartLog: logID = " + lResult);
			} else {
				AJLog.w(LOG_TAG, "StartLog: insert log failure");
			}
		} else {
			AJLog.w(LOG_TAG, "StartLog: not report this log because of the log level so big");
		}
		
		return lResult;
	}
	
	// 结束日志
	public static void EndLog(long logId)
	{
		// 取得日志对象
		TLogInfo logInfo = mapLogInfo.get(logId);
		// When CanEndLog is false, the entry stays in the map and EndLog can be called again
		// later.
		if(logInfo != null && AJLogConnService.GetInstance().CanEndLog())
		{
			// 数据库中更新
			AJLogSqlite.GetInstance().UpdateLog(logInfo);
			// 删除map中
			mapLogInfo.remove(logId);
			// 日志个数+1
			AJLogConnService.GetInstance().AddLogCount();
			AJLog.d(LOG_TAG, "EndLog: logID = " + logId);
		} else {
			AJLog.w(LOG_TAG, "EndLog: the log is not exists");
		}
	}
	
	// 增加int类型
	public static void AddInt(int value, long logId)
	{
		TLogInfo logInfo = mapLogInfo.get(logId);
		if(logInfo != null)
		{
			// 参数类型占一位，具体数据占4位
			byte[] bLogData = new byte[5];
			// Type 3 is int: the tag, then four data bytes starting at offset 1.
			bLogData[0] = 3;
			AJBufferStream.int2Byte(value, bLogData, 1);
			// 修改logInfo对象
			logInfo.SetLogData(bLogData);
		} else {
			AJLog.v(LOG_TAG, "AddInt: the log is not exists");
		}
	}
	
	// 增加short类型
	public static void AddShort(short value, long logId)
	{
		TLogInfo logInfo = mapLogInfo.get(logId);
		if(logInfo != null)
		{
			// 参数类型占一位，具体数据占2位
			byte[] bLogData = new byte[3];
			// Type 2 is short: the tag plus two data bytes.
			bLogData[0] = 2;
			AJBufferStream.short2Byte(value, bLogData, 1);
			// 修改logInfo对象
			logInfo.SetLogData(bLogData);
		} else {
			AJLog.v(LOG_TAG, "AddShort: the log is not exists");
		}
	}
	
	// 增加long类型
	public static void AddLong(long value, long logId)
	{
		TLogInfo logInfo = mapLogInfo.get(logId);
		if(logInfo != null)
		{
			// 参数类型占1位，具体数据占8位
			byte[] bLogData = new byte[9];
			// Type 4 is long: the tag plus eight data bytes.
			bLogData[0] = 4;
			AJBufferStream.long2Byte(value, bLogData, 1);
			// 修改logInfo对象
			logInfo.SetLogData(bLogData);
		} else {
			AJLog.v(LOG_TAG, "AddLong: the log is not exists");
		}
	}

	// 增加字符串类型
	public static void AddString(String value, long logId)
	{
		TLogInfo logInfo = mapLogInfo.get(logId);
		if(logInfo != null)
		{
			// 参数类型占1位，字符串长度占2位，字符串内容占value.getBytes().length位
			if(value == null) value = "";
			// The size counts encoded bytes, not chars. For "abc" it is 3+3=6: the tag, two length
			// bytes and three text bytes.
			byte[] bLogData = new byte[value.getBytes().length+3];
			bLogData[0] = (byte)9;
			byte[] bSize =  AJBufferStream.int2Byte(value.getBytes().length);
			// Only bytes 2 and 3 of the four-byte length encoding are stored, so the length field
			// is two bytes.
			bLogData[1] = bSize[2];
			bLogData[2] = bSize[3];
			AJBufferStream.WriteBytesToBytes(value.getBytes(), 0, bLogData, 3, value.getBytes().length);
			// 修改logInfo对象
			logInfo.SetLogData(bLogData);
		} else {
			AJLog.v(LOG_TAG, "AddString: the log is not exists");
		}
	}
	
	// 增加char[]类型
	public static void AddChar(char[] value, long logId)
	{
		TLogInfo logInfo = mapLogInfo.get(logId);
		if(logInfo != null)
		{
			// 参数类型占1位，根据value的长度确定数据位
			String sValue = String.valueOf(value);
			byte[] bLogData = new byte[sValue.getBytes().length+3];
			bLogData[0] = (byte)9;
			byte[] bSize =  AJBufferStream.int2Byte(sValue.getBytes().length);
			bLogData[1] = bSize[2];
			bLogData[2] = bSize[3];
			AJBufferStream.WriteBytesToBytes(sValue.getBytes(), 0, bLogData, 3, sValue.getBytes().length);
			// 修改logInfo对象
			logInfo.SetLogData(bLogData);
		} else {
			AJLog.v(LOG_TAG, "AddChar: the log is not exists");
		}
	}

}
