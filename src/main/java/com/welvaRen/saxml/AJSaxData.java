/*
 * Holds the game-info record that the SAX handler in this package fills in.
 */
package com.welvaRen.saxml;

/**
 * Records read from the XML files that the servers hand out.
 */
public class AJSaxData {
	public static class AJGameInfo {
		private String sAppName = "";
		private String sPubTrade = "";
		private String sRemark = "";
		private String sLlogourl = "";

		public String getsAppName() {
			return sAppName;
		}

		public String getsPubTrade() {
			return sPubTrade;
		}

		public String getsRemark() {
			return sRemark;
		}

		public String getsLlogourl() {
			return sLlogourl;
		}

		/**
		 * Names other than the four fields are ignored, so a field keeps its empty-string default
		 * unless its element appears. Only code in this package can call this method.
		 */
		void SetField(String name, String value) {
			if (name.equals("sAppName")) {
				sAppName = value;
			} else if (name.equals("sPubTrade")) {
				sPubTrade = value;
			} else if (name.equals("sRemark")) {
				sRemark = value;
			} else if (name.equals("sLlogourl")) {
				sLlogourl = value;
			}
		}
	}
}
