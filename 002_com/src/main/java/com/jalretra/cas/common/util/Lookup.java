package com.jalretra.cas.common.util;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.PropertyUtils;

public class Lookup {
	/**
	 * Find a property of the form bean stored in the request
	 * E.g., searchForm.itemList
	 * 
	 * @param request
	 * @param property
	 * @return the property value, or null if not found
	 */
	public static Object lookup(HttpServletRequest request, String property) {
		// BEAN_KEY is the request attribute under which Struts stores the current form bean.
		return lookup(request, org.apache.struts.taglib.html.Constants.BEAN_KEY,
				property);
	}

	public static int lookupInt(HttpServletRequest request, String property,
			int defaultInt) {
		// The property must be a String or null; null or non-numeric text returns defaultInt.
		String lookup = (String) lookup(request,
				org.apache.struts.taglib.html.Constants.BEAN_KEY, property);
		try {
			return Integer.parseInt(lookup);
		} catch (Exception e) {
			return defaultInt;
		}
	}
	
	/**
	 * Find a property of the named request attribute
	 * E.g., searchForm.itemList
	 * 
	 * @param request
	 * @param name
	 * @param property
	 * @return the property value, or null if not found
	 */
	public static Object lookup(HttpServletRequest request, String name,
			String property) {
		Object o, bean = request.getAttribute(name);

		if (bean != null) {
			// A null property returns the bean itself.
			if (property == null)
				o = bean; // Found a bean
			else
				try {
					// Nested and indexed names such as "itemList[0].name" work. Any error is
					// printed and returns null, the same as a missing bean.
					o = PropertyUtils.getProperty(bean, property);
				} catch (Exception e) {e.printStackTrace(); return null;}
		} else
			o = null;

		return o;
	}
}
