package com.jalretra.cas.service.ftp;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored FTP passwords with AES-GCM under a key derived from the pass phrase
 * (PBKDF2). The text form is Base64 of a random 12-byte IV followed by the ciphertext, so it fits
 * a varchar column.
 */
public class FtpPassCrypter {

	private static final String CIPHER = "AES/GCM/NoPadding";
	private static final int IV_LENGTH = 12;
	private static final byte[] SALT = "cas_ftp_password".getBytes(StandardCharsets.UTF_8);

	private final SecretKeySpec key;

	public FtpPassCrypter(String passPhrase) {
		try {
			PBEKeySpec spec = new PBEKeySpec(passPhrase.toCharArray(), SALT, 65536, 128);
			key = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), "AES");
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("Unable to derive the password key", e);
		}
	}

	public String encrypt(String text) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		return Base64.getEncoder().encodeToString(ByteBuffer.allocate(IV_LENGTH + sealed.length).put(cipher.getIV()).put(sealed).array());
	}

	public String decrypt(String text) throws GeneralSecurityException {
		byte[] data = Base64.getDecoder().decode(text);
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, data, 0, IV_LENGTH));
		return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
	}
}
