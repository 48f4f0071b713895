/*
 * Encrypts and decrypts UTF-8 text with DES in ECB mode and PKCS5 padding, and carries the
 * ciphertext as single-line Base64.
 */
package com.torderel.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，密文为Base64
 */
public class EncryptUtils {

	public static String encryptDES(String data, String key) throws Exception {
		// Padding rounds up to 8-byte blocks: 5 input bytes give 8, which Base64 writes as 12
		// characters.
		byte[] bytes = getCipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decryptDES(String data, String key) throws Exception {
		byte[] bytes = getCipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
		return new String(bytes, StandardCharsets.UTF_8);
	}

	private static Cipher getCipher(int mode, String key) throws Exception {
		// DESKeySpec uses the first 8 key bytes and throws when there are fewer. A key of
		// "abcdefgh12" encrypts with "abcdefgh" alone.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
		return cipher;
	}
}
