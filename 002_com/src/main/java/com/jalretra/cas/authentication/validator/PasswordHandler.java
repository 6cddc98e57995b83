package com.jalretra.cas.authentication.validator;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Password digests in the form "{ALGORITHM}" followed by the Base64 of the digest of the password
 * and salt, then the salt itself. A PBKDF2 algorithm (a SecretKeyFactory name) derives a key of
 * KEY_LENGTH bits in ITERATIONS rounds; any other name is a MessageDigest.
 */
public class PasswordHandler {

	private static final int ITERATIONS = 210000;
	private static final int KEY_LENGTH = 256;

	/**
	 * @param salt bytes digested after the password and kept after the digest; null for none
	 */
	public String generateDigest(String password, byte[] salt, String algorithm) {
		try {
			if (salt == null) {
				salt = new byte[0];
			}
			byte[] digest;
			if (algorithm.startsWith("PBKDF2")) {
				digest = SecretKeyFactory.getInstance(algorithm).generateSecret(
						new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, KEY_LENGTH)).getEncoded();
			} else {
				MessageDigest md = MessageDigest.getInstance(algorithm);
				md.update(password.getBytes(StandardCharsets.UTF_8));
				md.update(salt);
				digest = md.digest();
			}
			byte[] stored = Arrays.copyOf(digest, digest.length + salt.length);
			System.arraycopy(salt, 0, stored, digest.length, salt.length);
			return "{" + algorithm + "}" + Base64.getEncoder().encodeToString(stored);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("No digest algorithm " + algorithm, e);
		}
	}

	/**
	 * True when the password gives the digest, made by generateDigest with the same algorithm.
	 */
	public boolean verifyPassword(String algorithm, String digest, String password) throws NoSuchAlgorithmException {
		String prefix = "{" + algorithm + "}";
		if (!digest.startsWith(prefix)) {
			return false;
		}
		byte[] stored = Base64.getDecoder().decode(digest.substring(prefix.length()));
		int length = algorithm.startsWith("PBKDF2") ? KEY_LENGTH / 8 : MessageDigest.getInstance(algorithm).getDigestLength();
		byte[] salt = Arrays.copyOfRange(stored, Math.min(length, stored.length), stored.length);
		return MessageDigest.isEqual(digest.getBytes(StandardCharsets.UTF_8),
				generateDigest(password, salt, algorithm).getBytes(StandardCharsets.UTF_8));
	}
}
