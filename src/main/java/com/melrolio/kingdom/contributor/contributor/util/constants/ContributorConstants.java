/*
 * Shared string, number and date-format constants for the client's network requests and date
 * display. The multipart POST markers are built from the boundary string and the line ending.
 */
package com.melrolio.kingdom.contributor.contributor.util.constants;

import java.text.SimpleDateFormat;

public class ContributorConstants {
    /**
     * POSTDataSeparator is declared further down, but it is a compile-time constant, so its value
     * is inlined here and never read as null. The boundary line is CRLF, "--", the boundary and
     * CRLF again.
     */
    public static final String SEPERATOR_MARK = "\r\n--" + ContributorConstants.POSTDataSeparator + "\r\n";
    /**
     * The closing marker differs from the separator only by the trailing "--" after the boundary,
     * which multipart bodies need to mark the last part.
     */
    public static final String ENDMARK = "\r\n--" + ContributorConstants.POSTDataSeparator + "--" + "\r\n";

    public final static String QQ_OFFICIAL_URL_WEB = "http://portal.example/game/";
    public final static String QQ_SUPPORT_URL_WEB = "http://portal.example/game";
    public final static String QQ_HELP_URL = "http://portal.example/game/data/";
    public final static String QQ_BBS_URL = "http://forum.portal.example";
    public final static String OFFICIAL_URL = "http://www.studio.example";
    /**
     * This is the standard Base64 alphabet, where a character's index is the 6-bit value it
     * encodes.
     */
    public final static String BASE64_ENC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    /**
     * The part header ends in two CRLFs, which leaves the blank line that divides the headers from
     * a part's base64 body.
     */
    public static final String CT_TYPE = "Content-Type: text/plain; charset=\"UTF-8\" " + ContributorConstants.LINE_END + "Content-Transfer-Encoding: base64" + ContributorConstants.LINE_END + ContributorConstants.LINE_END;
    public static final String POSTDataSeparator = "EXAMPLE-NET-API-1234567890-afasdfkasdfuyasdfnlqpaccpa-0";
    public static final String LINE_END = "\r\n";
    public static final String QQ_PAYMENT_URL = "http://pay.portal.example/paygame/qdqb_paygame.shtml?appid=YOUR_APP_ID";
    public static final int MINGEOPOINTS_FOR_OSM_CONTRIBUTION = 100;
    public static final int MINDIAGONALMETERS_FOR_OSM_CONTRIBUTION = 300;
    /**
     * The pattern gives date and time digits joined by underscores and ends in milliseconds. That
     * keeps names made within the same second distinct.
     */
    public final static SimpleDateFormat pseudoFileNameFormat = new SimpleDateFormat("yyyyMMdd'_'HHmmss'_'SSS");
    public final static SimpleDateFormat autoTagFormat = new SimpleDateFormat("MMMM yyyy");
    public final static SimpleDateFormat upgradeFormat_yMdHms=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final static SimpleDateFormat upgradeFormat_Hms=new SimpleDateFormat("HH:mm:ss");
    public static final String LOGINURL = "http://passport.portal.example/android_passport/port_device.php";

    /**
     * This is not final, so any code can change the login type for the whole process. It starts at
     * 4.
     */
    public static int LOGIN_TYPE = 4;
}
