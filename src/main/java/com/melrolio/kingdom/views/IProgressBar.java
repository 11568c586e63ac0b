package com.melrolio.kingdom.views;

import android.content.Context;

/**
 * This interface contains operation to manage progressing bar.
 */
public interface IProgressBar {
	/**
	 * Set progressing bar.
	 * 
	 * @param context
	 *            the calling context.
	 * @param isEnable
	 */
	public void setProgressBar(Context context, String title, boolean isEnable);

	/**
	 * Returns the progress dialog this owner uses for setProgressBar.
	 */
	public MelrolioProgressDialog getProgressBar();
}
