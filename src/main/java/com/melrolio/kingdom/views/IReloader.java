package com.melrolio.kingdom.views;

/**
 * For reloadable view. 
 *
 */
public interface IReloader {
	/**
	 * Initialize all the widget that the view possessed.
	 */
	public void initViews();
}
