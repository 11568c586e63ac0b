/*
 * Wraps a SeekBar so that its raw progress can be mapped through an ISeekBarAdapter and kept in
 * step with an EditText. getValue, setValue and setMax convert between the adapter's outer values
 * and the bar's inner progress, and the overridden getProgress and setProgress route through them
 * as well. The touch-tracking callbacks set isScrolling, which decides which way syncTextValue
 * copies: during a drag each progress change is written into the editor, and otherwise the
 * editor's text is parsed and pushed into the bar.
 */
package com.melrolio.kingdom.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.SeekBar;

import com.melrolio.kingdom.helper.Utility;

public class KingdomSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
	private final String TAG = "KingdomSeekBar";
	private ISeekBarAdapter mAdapter;
	private EditText mSyncEditor;
	/**
	 * True only between onStartTrackingTouch and onStopTrackingTouch.
	 */
	private boolean isScrolling;
	private int minValue = 0;

	public KingdomSeekBar(Context context) {
		super(context);
		mAdapter = null;
		isScrolling = false;
		init();
	}

	public KingdomSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAdapter = null;
		isScrolling = false;
		init();
	}

	private void init() {
		setOnSeekBarChangeListener(this);
	}

	public void setAdapter(ISeekBarAdapter adapter) {
		mAdapter = adapter;
	}

	public int getValue() {
		return mAdapter != null ? mAdapter.getOutValue(super.getProgress())
				: super.getProgress();
	}

	public void setValue(int value) {
		if (mAdapter != null) {
			super.setProgress(mAdapter.getInValue(value));
		} else {
			super.setProgress(value);
		}
	}

	/**
	 * Overridden so that callers using the plain SeekBar API also go through the adapter mapping;
	 * the superclass's progress then holds only the inner value.
	 */
	public void setProgress(int progress) {
		setValue(progress);
	}

	public int getProgress() {
		return getValue();
	}

	public void setMax(int value) {
		if (mAdapter != null) {
			super.setMax(mAdapter.getInValue(value));
		} else {
			super.setMax(value);
		}
	}

	public void setSyncEditor(EditText editText) {
		setSyncEditor(editText, null);
	}

	public void setSyncEditor(EditText editText, String formatStr) {
		mSyncEditor = editText;
		if (mSyncEditor != null) {
			mSyncEditor.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {
					// During a drag, syncTextValue's own setText fires this watcher, and this
					// check stops that text from being parsed back into the bar in a loop.
					if (!isScrolling) {
						syncTextValue(mSyncEditor);
					}
				}

				public void beforeTextChanged(CharSequence arg0, int arg1,
						int arg2, int arg3) {

				}

				public void afterTextChanged(Editable editable) {

				}
			});
		}
	}

	private void syncTextValue(EditText editText) {
		if (isScrolling) {
			mSyncEditor.setText(String.valueOf(getValue()));
		} else {
			this.setValue(Utility.intWrapper(mSyncEditor.getText().toString(), 0));
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Runs for drags and for programmatic changes alike; outside a drag it re-reads the editor
		// rather than writing to it.
		syncTextValue(mSyncEditor);
		if (mAdapter != null) {
			mAdapter.onChange(getValue());
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		isScrolling = true;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		isScrolling = false;
	}
}
