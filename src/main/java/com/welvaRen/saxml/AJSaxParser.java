package com.welvaRen.saxml;

import com.welvaRen.tools.AJLog;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Parses an XML text with the given handler and returns the handler.
 */
public class AJSaxParser {
	/** The element that holds one record. */
	public static String parserTag = "AJGAMEINFO";

	public static Object parserxml(String xml, AJSaxHandler handler) {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Do not resolve external entities; parsers lacking these features keep their defaults
			try {
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (Exception e) {
			}
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(new StringReader(xml)), handler);
		} catch (Exception e) {
			AJLog.e("AJSaxParser", "parserxml: " + e);
		}
		return handler;
	}
}
