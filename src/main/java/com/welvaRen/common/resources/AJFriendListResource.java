package com.welvaRen.common.resources;

import com.welvaRen.ui.common.AJResource;

/**
 * One friend of the user; m_resourceID is the friend's uin.
 */
public class AJFriendListResource extends AJResource {
	public String m_headImgURL = null;
	public String m_userName = null;
}
