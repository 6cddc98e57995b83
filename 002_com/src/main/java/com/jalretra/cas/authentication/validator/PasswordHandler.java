package com.jalretra.cas.authentication.validator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

/**
 * Password digests in the form "{ALGORITHM}" followed by the Base64 of the digest of the password
 * and salt, then the salt itself.
 */
public class PasswordHandler {

	/**
	 * @param salt bytes digested after the password and kept after the digest; null for none
	 */
	public String generateDigest(String password, byte[] salt, String algorithm) {
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(password.getBytes(StandardCharsets.UTF_8));
			if (salt == null) {
				salt = new byte[0];
			}
			md.update(salt);
			byte[] digest = md.digest();
			byte[] stored = Arrays.copyOf(digest, digest.length + salt.length);
			System.arraycopy(salt, 0, stored, digest.length, salt.length);
			return "{" + algorithm + "}" + Base64.getEncoder().encodeToString(stored);
		} catch (NoSuchAlgorithmException e) {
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
		int length = MessageDigest.getInstance(algorithm).getDigestLength();
		byte[] salt = Arrays.copyOfRange(stored, Math.min(length, stored.length), stored.length);
		return MessageDigest.isEqual(digest.getBytes(StandardCharsets.UTF_8),
				generateDigest(password, salt, algorithm).getBytes(StandardCharsets.UTF_8));
	}
}
