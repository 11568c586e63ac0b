/*
 * Fetches news with an HTTP GET and turns the reply into NewsItem objects. loadNewsItems builds a
 * fixed set of query parameters, map2Params joins them into a query string, and getData sends the
 * request and reads at most IN_BUFFER_SIZE characters of the body. On any failure getData yields
 * null and loadNewsItems returns an empty list. The reply is split on CRLF, the first
 * NEWS_BODY_INDEX lines are skipped, and each following group of NEWS_BODY_SIZE lines fills one
 * item in a fixed field order.
 */
package com.melrolio.kingdom.contributor;

import android.text.TextUtils;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.log.KingdomLog;
import com.melrolio.kingdom.tencent.activity.building.news.NewsItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewsCenterUtil {

	private static final String NEWS_HOST = System.getProperty("kingdom.news", "http://news-host.example/kingdomtencent/news.php");
	/**
	 * Caps both the read buffer and the whole reply: characters past 20480 are dropped, so a
	 * longer body is cut short and its last record may be incomplete or lost.
	 */
	private static final int IN_BUFFER_SIZE = 1024 * 20;
	/**
	 * Count of header lines before the first news record; they are skipped, not parsed.
	 */
	private static final int NEWS_BODY_INDEX = 3;
	/**
	 * Lines per news record; the setters in loadNewsItems must match this count and the server's
	 * line order.
	 */
	private static final int NEWS_BODY_SIZE = 13;
	
	public static ArrayList<NewsItem> loadNewsItems() {
		
		ArrayList<NewsItem> newsItemList = new ArrayList<NewsItem>();
		
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("df", "3");
		parameters.put("ver", "0");
		parameters.put("lan", Locale.getDefault().getLanguage());
		parameters.put("gid", "MELROLIO_KINGDOM_TENCENT");
		parameters.put("deviceid", Kingdom.UUID);
		parameters.put("host_appid", "com.melrolio.world");
		
		String getNewsData = getData(NEWS_HOST, parameters);
		
		if (getNewsData != null && getNewsData.length() != 0) {
			List<String> newsList = Arrays.asList(TextUtils.split(getNewsData, "\r\n"));
			// Needs the header plus at least one full record, i.e. 16 lines; with fewer lines the
			// list stays empty.
			if (newsList.size() >= NEWS_BODY_INDEX + NEWS_BODY_SIZE) {
				newsList = newsList.subList(NEWS_BODY_INDEX, newsList.size());
				// Integer division drops a trailing partial record: 3 header lines plus 30 body
				// lines give 30 / 13 = 2 items, and the last 4 lines are ignored.
				int newsSize = newsList.size() / NEWS_BODY_SIZE;
				for (int i = 0; i < newsSize; i++) {
					NewsItem item = new NewsItem();
					item.setVer(newsList.get(i * NEWS_BODY_SIZE + 0));
					item.setStartTime(newsList.get(i * NEWS_BODY_SIZE + 1));
					item.setEndTime(newsList.get(i * NEWS_BODY_SIZE + 2));
					item.setTitle(newsList.get(i * NEWS_BODY_SIZE + 3));
					item.setDescription(newsList.get(i * NEWS_BODY_SIZE + 4));
					item.setContent(newsList.get(i * NEWS_BODY_SIZE + 5));
					item.setToken(newsList.get(i * NEWS_BODY_SIZE + 6));
					item.setButtonText(newsList.get(i * NEWS_BODY_SIZE + 7));
					item.setNewsType(newsList.get(i * NEWS_BODY_SIZE + 8));
					item.setIsHeadLine(newsList.get(i * NEWS_BODY_SIZE + 9));
					item.setParam1(newsList.get(i * NEWS_BODY_SIZE + 10));
					item.setParam2(newsList.get(i * NEWS_BODY_SIZE + 11));
					item.setParam3(newsList.get(i * NEWS_BODY_SIZE + 12));
					// Records whose start time is exactly the string "0" are parsed but not
					// returned.
					if (!item.getStartTime().equals("0")) {
						newsItemList.add(item);
					}
				}
			}
		}
		
		return newsItemList;
	} 
	
	/**
	 * Joins entries as "?k=v&k=v" in HashMap iteration order, using each value's toString as-is.
	 * The final character is trimmed, which removes the trailing "&"; an empty map therefore
	 * yields "" because only the "?" is removed. A null map returns null.
	 */
	@SuppressWarnings("rawtypes")
    private static String map2Params(HashMap paramsMap) {
		if (paramsMap != null) {
			String key, val;
			String param = "?";
			Iterator iterator = paramsMap.entrySet().iterator();

			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				key = entry.getKey().toString();
				val = entry.getValue().toString();
				param = param + key + "=" + val + "&";
			}
			return param.substring(0, param.length() - 1);
		}

		return null;
	}	
	
	/**
	 * Returns the body of a 200 reply as one string, or null on any other status code, an empty
	 * body or an exception, each of which is logged through KingdomLog. Both the connect and read
	 * timeouts are 10 seconds.
	 */
	@SuppressWarnings("rawtypes")
    private static String getData(String host, HashMap parameters) {
		String result = null;

		HttpURLConnection httpConn = null;
		BufferedReader bufferReader = null;

		try {

			String getUrl = host + map2Params(parameters);
			URL url = new URL(getUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoInput(true);
			httpConn.setDoOutput(false);
			httpConn.setUseCaches(false);
			httpConn.setReadTimeout(10000);
			httpConn.setConnectTimeout(10000);

			httpConn.setRequestMethod("GET");
			httpConn.connect();

			int res = httpConn.getResponseCode();

			if (HttpURLConnection.HTTP_OK == res) {
				char[] buffer = new char[IN_BUFFER_SIZE];
				int rn = 0;
				int flen = 0;

				bufferReader = new BufferedReader(new InputStreamReader(
						httpConn.getInputStream()), IN_BUFFER_SIZE);
				// stop once the buffer is full, a zero-length read would never end
				while (flen < IN_BUFFER_SIZE && (rn = bufferReader.read(buffer, flen, IN_BUFFER_SIZE
						- flen)) != -1) {
					flen += rn;
				}

				// An empty body leaves result null, which loadNewsItems treats the same way as a
				// failed request.
				if (flen > 0) {
					result = new String(buffer, 0, flen);
				}

				bufferReader.close();
				httpConn.disconnect();
			} else {
				KingdomLog.e(res + " --> " + getUrl);
			}

		} catch (Exception e) {
			KingdomLog.e("NewsCenterUtil-->getData" + e.getMessage());
		} finally {

			// Runs on every path, including after the catch branch, so the connection and reader
			// are released even when reading fails part way.
			if (httpConn != null) {
				httpConn.disconnect();
			}

			if (bufferReader != null) {
				try {
					bufferReader.close();
				} catch (IOException e) {
					KingdomLog.e("NewsCenterUtil-->getData" + e.getMessage());
				}
			}

		}

		return result;

	}
}
