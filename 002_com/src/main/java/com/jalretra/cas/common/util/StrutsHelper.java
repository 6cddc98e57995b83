/*
 * Returns the user name stored in the session attribute CAS.SEARCH.USER, falling back to the
 * container principal's name, or null when neither is set.
 */
package com.jalretra.cas.common.util;

import java.security.Principal;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class StrutsHelper {
	public static String getUser(HttpServletRequest request) {
		HttpSession session;
		String user = null;
		session = request.getSession();
		if (session != null) {
			user = (String) session.getAttribute("CAS.SEARCH.USER");
		}

		if (user == null) {
			Principal principal = request.getUserPrincipal();
			user = principal == null ? null : principal.getName();
		}

		return user;
	}

}
