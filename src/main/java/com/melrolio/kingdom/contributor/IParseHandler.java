/*
 * Callback pair applied to a reply token iterator and a Feedback: parse reads reply data,
 * handleErrors sets messages, and params forwards request values.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;

import java.util.Iterator;

public interface IParseHandler<T extends Feedback> {
	void parse(Iterator<String> itors, T item, Object... params)
			throws RuntimeException;

	void handleErrors(Iterator<String> itors, T item, Object... params)
			throws RuntimeException;
}
