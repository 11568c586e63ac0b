/*
 * A mutable pair of int coordinates; the copy constructor copies both values.
 */
package com.melrolio.kingdom.util;

public class Point {

	public int x;
	public int y;

	public Point() {
	}

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point(Point point) {
		this(point.x, point.y);
	}

	@Override
	public String toString() {
		return "Point(" + x + ", " + y + ")";
	}
}
