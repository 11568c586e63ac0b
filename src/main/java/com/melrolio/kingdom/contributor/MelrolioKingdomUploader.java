/*
 * Sends one text payload to a server by HTTP POST and returns the reply body as a string.
 * communicate sets a device id header and an MD5 header, computed by md5_Encode over the payload
 * wrapped in fixed prefix and suffix strings. It writes the payload Base64-encoded between two
 * boundary lines and reads back up to 20 KiB of characters. I/O failures trigger a recursive retry
 * up to a fixed limit, while a non-200 status ends with null and no retry. The class is
 * static-only and loads a native library when first initialized.
 */
package com.melrolio.kingdom.contributor;

import com.melrolio.kingdom.Kingdom;
import com.melrolio.kingdom.log.KingdomLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Base64;

public class MelrolioKingdomUploader {
    /**
     * communicate returns null once retrytimes exceeds this. A call starting at 0 therefore makes
     * at most three attempts (0, 1, 2), and the fourth call gives up.
     */
    private static final int MAX_RETRY_TIMES      = 2;

    private static final String MELROLIO_PREFIX = "MELROLIO_worldNet";
    private static final String MELROLIO_SUFFIX = "MELROLIO_endWorld";
    
    /**
     * The reply is read into a char array of this size, so any reply longer than 20480 characters
     * is cut off at that length.
     */
    private static final int IN_BUFFER_SIZE      = 1024 * 20;
    private static final int OUT_BUFFER_SIZE     = 1024 * 20;
    
    
    

    private MelrolioKingdomUploader() {
    }
    
    @Deprecated
    private static String md5_Encode(String s, int withChecker) {
        if (s == null) {
            return null;
        }
        
        String raw;
        // Any positive withChecker wraps s between the two constants before hashing; zero or a
        // negative value hashes s alone.
        if (withChecker > 0) {
            raw = String.format("%1$s%2$s%3$s", MELROLIO_PREFIX, s, MELROLIO_SUFFIX);
        } else {
            raw = s;
        }
        
        String str = "";
        try {
            // Create MD5 Hash
            MessageDigest msgDigest = MessageDigest.getInstance("MD5");
            // The digest covers the Base64 form of the text's default-charset bytes, not the raw
            // bytes, so a receiver must encode the same way to get a match.
            msgDigest.update(Base64.encodeBase64(raw.getBytes()));
            byte messageDigest[] = msgDigest.digest();
            
            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads single-digit bytes to keep two characters per byte: 0x0a gives "a", which
                // becomes "0a".
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            str = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        
        return str;
    }
    
    public static String communicate(String httpcontext, String server, int timeout){
    	// Starts the retry count at zero.
    	return communicate(httpcontext, server, timeout, 0);
    }

    public static String communicate(String httpcontext, String server, int timeout, int retrytimes) {
    	
    	if(retrytimes > MAX_RETRY_TIMES)
    		return null;
    	
    	boolean hasError = false;
    	String feedbackdata = null;
        
        URL url = null;
        HttpURLConnection conn = null;
        DataOutputStream out = null;
        BufferedReader reader = null;
        
        try {
            url = new URL(server);
            conn = (HttpURLConnection)url.openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Only the connect phase is bounded by timeout; no read timeout is set here.
            conn.setConnectTimeout(timeout);
            
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("UDID", Kingdom.UUID);
            
            // The hash is taken over the unencoded payload, because md5_Encode does its own Base64
            // step internally.
            String md5_code = md5_Encode(httpcontext, 1);
            KingdomLog.i("MD5 code is==", md5_code);
            
            conn.setRequestProperty("MD5", md5_code);
            
            conn.connect();
            
            out = new DataOutputStream(new BufferedOutputStream(conn.getOutputStream(), OUT_BUFFER_SIZE));
            // The body is framed by the same boundary string twice, with the closing one ending in
            // "--". The payload sits Base64-encoded between them, so any text goes out as ASCII.
            out.writeBytes("\r\n--MELROLIO-NET-API-1234567890-afasdfkasdfuyasdfnlqpaccpa-0\r\n");
            out.writeBytes("Content-Type: text/plain; charset=\"UTF-8\" \r\nContent-Transfer-Encoding: base64\r\n\r\n");
            byte[] buf = Base64.encodeBase64(httpcontext.getBytes());
            out.write(buf);
            out.writeBytes("\r\n--MELROLIO-NET-API-1234567890-afasdfkasdfuyasdfnlqpaccpa-0--\r\n");
            out.flush();
            out.close();
        
            int responseCode = conn.getResponseCode();
            String responseMsg = conn.getResponseMessage();
            
            
            // A non-200 status leaves feedbackdata null and hasError false, so the caller gets
            // null with no retry.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // Failed
                if (conn.getHeaderField("Error") != null) {
                    responseMsg += "\n";
                    responseMsg += conn.getHeaderField("Error");
                }
                
            } else {
                char[] temp = new char[IN_BUFFER_SIZE];
                
                reader = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()), IN_BUFFER_SIZE);
                
                int len = 0;
                int r = -1;
                
                // read until end of stream or until the buffer is full
                while (len < temp.length) {
                    // read may return fewer chars than asked, so the loop keeps filling from
                    // offset len until end of stream or until the array is full.
                    r = reader.read(temp, len, temp.length - len);
                    if (r == -1) {
                        break;
                    }
                    len += r;
                }
                
                // An empty body yields null rather than an empty string.
                if (len > 0) {
                    feedbackdata = new String(temp, 0, len);
                }
            }
        
        } catch (MalformedURLException e) {
            KingdomLog.e(e.toString());
            e.printStackTrace();
            hasError = true;
        } catch (IOException e) {
        	KingdomLog.e(e.toString());
            hasError = true;
        } finally {
            // Cleanup runs on every path, including after an exception that triggers a retry.
            // Close errors are swallowed so they cannot replace the result.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        
        // Recursion depth is bounded by MAX_RETRY_TIMES. The retry starts only after finally has
        // disconnected the previous connection.
        if(hasError)
        	return communicate(httpcontext, server, timeout, retrytimes + 1);
        else
        	return feedbackdata;
    }

    private native static String crypt(String hayki);

    static {
        // Runs once at class initialization. If the library cannot be loaded, System.loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("crypt");
    }
    
}
