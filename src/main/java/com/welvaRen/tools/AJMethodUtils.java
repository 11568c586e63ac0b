/*
 * Finds the method by reflection on each call. The search walks from the target's class up through
 * its superclasses and takes the first method with that name whose parameters accept the
 * arguments. Immediate calls run inline when already on the main thread and are posted there
 * otherwise. Delayed calls are posted with a new id and recorded in s_delayedCalls. A delayed call
 * runs only if its id is still recorded, so cancelling removes both the record and the queued
 * Runnable.
 */
package com.welvaRen.tools;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runs a method, named as a string, on the main thread: now, or after a delay that can be
 * cancelled by its id. The method may be private or declared in a superclass; the overload is
 * the one whose parameters take the given arguments.
 */
public class AJMethodUtils {
	/**
	 * Only the accessor below uses this; every other member is static.
	 */
	private static AJMethodUtils m_instance = null;
	private static Handler s_handler = null;
	private static int s_lastCallID = 0;
	/**
	 * Pending delayed calls by id. An entry leaves the map when its call runs or is cancelled.
	 */
	private static HashMap<Integer, Runnable> s_delayedCalls = new HashMap<Integer, Runnable>();

	public static AJMethodUtils GetInstance() {
		if (m_instance == null) {
			m_instance = new AJMethodUtils();
		}
		return m_instance;
	}

	/**
	 * Synchronized so that two threads cannot each create a handler. The handler is bound to the
	 * main looper, so everything posted through it runs on the main thread.
	 */
	private static synchronized Handler GetHandler() {
		if (s_handler == null) {
			s_handler = new Handler(Looper.getMainLooper());
		}
		return s_handler;
	}

	public static void performSelector(Object target, String methodName) {
		Perform(target, methodName, new Object[0]);
	}

	public static void performSelector(Object target, String methodName, Object arg) {
		Perform(target, methodName, new Object[] { arg });
	}

	/**
	 * The delay is in seconds and the returned id is the one to pass to sCancelPerformSelector.
	 */
	public static int sPerformSelector(Object target, String methodName, float delaySeconds) {
		return PerformDelayed(target, methodName, new Object[0], delaySeconds);
	}

	public static int sPerformSelector(Object target, String methodName, Object arg, float delaySeconds) {
		return PerformDelayed(target, methodName, new Object[] { arg }, delaySeconds);
	}

	/**
	 * An id that has already run, been cancelled or never existed finds no entry and changes
	 * nothing.
	 */
	public static synchronized void sCancelPerformSelector(int callID) {
		Runnable call = s_delayedCalls.remove(Integer.valueOf(callID));
		if (call != null) {
			GetHandler().removeCallbacks(call);
		}
	}

	private static void Perform(final Object target, final String methodName, final Object[] args) {
		// On the main thread the call finishes before this method returns. From another thread it
		// is only queued, and the caller does not wait for it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Invoke(target, methodName, args);
		} else {
			GetHandler().post(new Runnable() {
				public void run() {
					Invoke(target, methodName, args);
				}
			});
		}
	}

	private static synchronized int PerformDelayed(final Object target, final String methodName,
			final Object[] args, float delaySeconds) {
		// Ids start at 1 and rise by one per delayed call. The method is synchronized, so
		// concurrent callers get distinct ids.
		final Integer callID = Integer.valueOf(++s_lastCallID);
		Runnable call = new Runnable() {
			public void run() {
				// The check is made under the class lock, so a call cancelled after the handler
				// dequeued it still does not run. Invoke runs outside the lock, so other threads
				// are not blocked while the target method runs.
				synchronized (AJMethodUtils.class) {
					if (s_delayedCalls.remove(callID) == null) {
						return;
					}
				}
				Invoke(target, methodName, args);
			}
		};
		s_delayedCalls.put(callID, call);
		// Seconds become milliseconds by truncation: 1.5 gives 1500 ms, and 0.0005 gives 0 ms.
		GetHandler().postDelayed(call, (long) (delaySeconds * 1000));
		return callID.intValue();
	}

	private static void Invoke(Object target, String methodName, Object[] args) {
		// A null target throws NullPointerException here.
		Method method = FindMethod(target.getClass(), methodName, args);
		if (method == null) {
			// A missing method is logged and skipped, not thrown.
			AJLog.e("AJMethodUtils", "no method " + methodName + " in " + target.getClass().getName());
			return;
		}
		try {
			// setAccessible lets private methods be called.
			method.setAccessible(true);
			method.invoke(target, args);
		} catch (InvocationTargetException e) {
			// An exception thrown by the target method is rethrown with its own cause. For a
			// posted call, this happens on the main thread.
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Method FindMethod(Class<?> cls, String methodName, Object[] args) {
		// Methods of a subclass are checked before those of its superclass, so an override wins.
		// Within one class getDeclaredMethods has no fixed order, so if two overloads both accept
		// the arguments, either may be picked.
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			for (Method method : c.getDeclaredMethods()) {
				if (method.getName().equals(methodName) && Accepts(method.getParameterTypes(), args)) {
					return method;
				}
			}
		}
		return null;
	}

	private static boolean Accepts(Class<?>[] types, Object[] args) {
		if (types.length != args.length) {
			return false;
		}
		for (int i = 0; i < types.length; ++i) {
			// A null argument matches any reference parameter but no primitive one.
			if (args[i] == null) {
				if (types[i].isPrimitive()) {
					return false;
				}
			} else if (!Boxed(types[i]).isInstance(args[i])) {
				return false;
			}
		}
		return true;
	}

	private static Class<?> Boxed(Class<?> type) {
		if (type == int.class) return Integer.class;
		if (type == long.class) return Long.class;
		if (type == boolean.class) return Boolean.class;
		if (type == short.class) return Short.class;
		if (type == byte.class) return Byte.class;
		if (type == float.class) return Float.class;
		if (type == double.class) return Double.class;
		if (type == char.class) return Character.class;
		return type;
	}
}
