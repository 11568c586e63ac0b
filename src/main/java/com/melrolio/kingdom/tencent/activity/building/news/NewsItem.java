/*
 * Holds one news entry as thirteen text fields, each written by its own setter; nothing is parsed,
 * checked or converted, so a field never set reads as null.
 */
package com.melrolio.kingdom.tencent.activity.building.news;

/**
 * One item of the news feed. Every field is kept as the feed's text; times are Unix seconds.
 */
public class NewsItem {

	private String ver;
	/**
	 * Start and end times stay strings, so compare them only after parsing: as text "999" sorts
	 * after "1000" although it is the earlier time.
	 */
	private String startTime;
	private String endTime;
	private String title;
	private String description;
	private String content;
	private String token;
	private String buttonText;
	private String newsType;
	private String isHeadLine;
	private String param1;
	private String param2;
	private String param3;

	public void setVer(String ver) {
		this.ver = ver;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}

	public void setNewsType(String newsType) {
		this.newsType = newsType;
	}

	/**
	 * The headline flag is returned as the feed's text, not a boolean, so callers decide which
	 * text counts as a headline.
	 */
	public String getIsHeadLine() {
		return isHeadLine;
	}

	public void setIsHeadLine(String isHeadLine) {
		this.isHeadLine = isHeadLine;
	}

	public void setParam1(String param1) {
		this.param1 = param1;
	}

	public String getParam2() {
		return param2;
	}

	public void setParam2(String param2) {
		this.param2 = param2;
	}

	public void setParam3(String param3) {
		this.param3 = param3;
	}
}
