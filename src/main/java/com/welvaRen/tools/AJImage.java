package com.welvaRen.tools;

import android.widget.ImageView;

/**
 * An image view with the URL (tag), owner id and save type of the picture it shows.
 */
public class AJImage {
	private ImageView m_imageView = null;
	private String m_tag = null;
	private long m_id = 0L;
	private byte m_type = 0;

	public AJImage() {
	}

	public void setImageView(ImageView imageView) {
		m_imageView = imageView;
	}

	public ImageView getImageView() {
		return m_imageView;
	}

	public void setTag(String tag) {
		m_tag = tag;
	}

	public String getTag() {
		return m_tag;
	}

	public void setId(long id) {
		m_id = id;
	}

	public long getId() {
		return m_id;
	}

	public void setType(byte type) {
		m_type = type;
	}

	public byte getType() {
		return m_type;
	}
}
