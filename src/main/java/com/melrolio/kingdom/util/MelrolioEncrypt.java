/*
 * encrypt draws a fresh IV on each call and prepends it, so decrypt rebuilds the cipher from the
 * first 16 bytes alone; both share only the transformation and the fixed key.
 */
package com.melrolio.kingdom.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the text kept in the saved account file with AES. The stored bytes are a random
 * 16-byte IV followed by the cipher text.
 */
public class MelrolioEncrypt {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * getBytes uses the platform's default encoding; AES accepts only 16, 24 or 32 key bytes, and
	 * init throws otherwise.
	 */
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"melrolio.kingdom".getBytes(), "AES");
	private static final int IV_LENGTH = 16;

	public static byte[] encrypt(String text) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A new random IV makes the same text encrypt to different bytes each time.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
		byte[] data = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, data, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, data, IV_LENGTH, encrypted.length);
		return data;
	}

	public static String decrypt(byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// Data shorter than 16 bytes makes the IV spec throw; a wrong key or altered bytes usually
		// make doFinal throw on bad padding.
		cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), "UTF-8");
	}
}
