/*
 * Turns SAX events into one AJGameInfo. The record element starts a new record, text is collected
 * between tags, and the end of each child element inside the record stores that element's trimmed
 * text under its name.
 */
package com.welvaRen.saxml;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a game-info record: the element named AJSaxParser.parserTag, whose child elements
 * sAppName, sPubTrade, sRemark and sLlogourl hold the text of each field.
 */
public class AJSaxHandler extends DefaultHandler {
	private AJSaxData.AJGameInfo m_gameInfo = null;
	private boolean m_inRecord = false;
	/**
	 * Holds the text seen since the last start or end tag. Both kinds of tag clear it, so only the
	 * text directly inside the innermost element is stored.
	 */
	private StringBuilder m_text = new StringBuilder();

	public AJSaxHandler() {
	}

	public AJSaxData.AJGameInfo getAJGameInfo() {
		return m_gameInfo;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// A second record element replaces the first, so the last record in the document wins. If
		// no record element appears, getAJGameInfo returns null.
		if (ElementName(localName, qName).equals(AJSaxParser.parserTag)) {
			m_gameInfo = new AJSaxData.AJGameInfo();
			m_inRecord = true;
		}
		m_text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		m_text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String name = ElementName(localName, qName);
		if (name.equals(AJSaxParser.parserTag)) {
			m_inRecord = false;
		} else if (m_inRecord) {
			m_gameInfo.SetField(name, m_text.toString().trim());
		}
		m_text.setLength(0);
	}

	private static String ElementName(String localName, String qName) {
		// A parser that is not namespace-aware may give an empty localName; qName is used then.
		return (localName != null && localName.length() > 0) ? localName : qName;
	}
}
