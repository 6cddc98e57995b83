/*
 * Contract for hashing a password and checking it against earlier digests.
 */
package com.jalretra.cas.authentication.validator;

import java.util.List;

public interface Validator {
	public String encrypt(String newPassword);
	public boolean validate(String newPassword, List oldPasswordList);
}
