/*
 * Plain record for one app: id, name, package, version, download and icon URLs, and an update
 * flag.
 */
package com.welvaRen.application;

public class AJApplicationData {
    public long gameId;
    public int m_appVersion;
    public String m_appName;
    public String m_appDownUrl;
    public String m_packageName;
    public String m_iconUrl;
    public boolean needUpdate = false;
}
