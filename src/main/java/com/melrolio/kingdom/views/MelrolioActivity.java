/*
 * Activity base mixing in PhpConstants and requiring subclasses to implement
 * showErrorDialog(text).
 */
package com.melrolio.kingdom.views;

import android.app.Activity;

import com.melrolio.kingdom.contributor.contributor.util.constants.PhpConstants;

public abstract class MelrolioActivity extends Activity implements PhpConstants{
	public abstract void showErrorDialog(String text);
}
