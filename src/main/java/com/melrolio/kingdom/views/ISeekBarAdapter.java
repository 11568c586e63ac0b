/*
 * Adapter contract with two int conversions and an onChange(index) notice.
 */
package com.melrolio.kingdom.views;

public interface ISeekBarAdapter {

	public int getOutValue(int index);

	public int getInValue(int value);

	public void onChange(int index);
}
