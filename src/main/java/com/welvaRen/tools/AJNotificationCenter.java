/*
 * Keeps, for each notification name, a list of observers in the order they were added.
 * PostNotification calls each observer on that list synchronously, on the caller's thread, with
 * the name and userInfo.
 */
package com.welvaRen.tools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Passes a named notification to the observers added under that name.
 */
public class AJNotificationCenter {
	public interface IObserver {
		public void OnNotification(String name, Object userInfo);
	}

	private static AJNotificationCenter m_instance = null;
	private HashMap<String, ArrayList<IObserver>> m_observers = new HashMap<String, ArrayList<IObserver>>();

	public static AJNotificationCenter DefaultCenter() {
		if (m_instance == null) {
			m_instance = new AJNotificationCenter();
		}
		return m_instance;
	}

	/**
	 * Adding the same observer twice means it is notified twice per post.
	 */
	public void AddObserver(String name, IObserver observer) {
		ArrayList<IObserver> list = m_observers.get(name);
		if (list == null) {
			list = new ArrayList<IObserver>();
			m_observers.put(name, list);
		}
		list.add(observer);
	}

	public void RemoveObserver(String name, IObserver observer) {
		ArrayList<IObserver> list = m_observers.get(name);
		if (list != null) {
			// ArrayList.remove drops only the first occurrence, so an observer added twice stays
			// registered once.
			list.remove(observer);
		}
	}

	public void PostNotification(String name, Object userInfo) {
		ArrayList<IObserver> list = m_observers.get(name);
		if (list == null) {
			return;
		}
		// Iterates over a copy so that observers can add or remove observers while being notified.
		// Such changes take effect from the next post.
		ArrayList<IObserver> observers = new ArrayList<IObserver>(list);
		for (int i = 0; i < observers.size(); ++i) {
			observers.get(i).OnNotification(name, userInfo);
		}
	}
}
