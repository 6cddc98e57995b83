/*
 * Hashes new passwords with a fresh random salt and rejects a candidate password that matches any
 * digest in a list of earlier ones.
 */
package com.jalretra.cas.authentication.validator;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class RDBMSValidator implements Validator {

	private static Logger logger = Logger.getLogger(RDBMSValidator.class);
	/**
	 * New history entries are salted PBKDF2; entries written before as unsalted MD5 are still
	 * compared.
	 */
	private static final String ALGORITHM = "PBKDF2WithHmacSHA512";
	private static final SecureRandom RANDOM = new SecureRandom();
	/* (non-Javadoc)
	 * @see com.jalretra.cas.authentication.validator.Validator#encrypt(java.lang.String)
	 */
	public String encrypt(String newPassword) {
		
		PasswordHandler ph = new PasswordHandler();
		// A new 16-byte salt on each call gives the same password a different digest each time, so
		// history checks must verify each entry rather than compare strings.
		byte[] salt = new byte[16];
		RANDOM.nextBytes(salt);
		
		return ph.generateDigest(newPassword, salt, ALGORITHM);
	}

	/* (non-Javadoc)
	 * @see com.jalretra.cas.authentication.validator.Validator#validate(java.lang.String, java.util.List)
	 */
	public boolean validate(String newPassword, List oldPasswordList) {
		
		PasswordHandler ph = new PasswordHandler();
		String algorithm = "MD5"; 
		Iterator passwordIter = oldPasswordList.iterator();
		String olddigest;
		
		while(passwordIter.hasNext()){
			olddigest = (String)passwordIter.next();
			if (olddigest == null){
				continue;
			}
			try {
				// Each entry is tried under both schemes, and any match means reuse, so validate
				// returns false. Null entries are skipped. An exception on one entry is printed
				// and counts as no match. An empty list returns true.
				if(ph.verifyPassword(ALGORITHM,olddigest,newPassword) || ph.verifyPassword(algorithm,olddigest,newPassword)){
					return false;
					}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
			
		return true;
	}	
}
