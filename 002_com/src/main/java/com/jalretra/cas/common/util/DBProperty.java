/*
 * Loads database and search configuration from the classpath once, during class initialization,
 * and hands out the shared Properties objects through static getters. casdb.properties supplies
 * the database settings. search.properties is preferred for the search settings, and
 * search_default.properties is used when it cannot be read. The getters return the same mutable
 * instances to every caller.
 */
package com.jalretra.cas.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class DBProperty {
	private static Properties m_dbProps = null;

	private static Properties searchProps = null;

	private static boolean loadSearchProp = false;

	/*
	 * Load the database and search properties; fall back to the default
	 * search properties when search.properties cannot be loaded.
	 */
	static {
		try {
			// If casdb.properties is absent, getResource returns null and the resulting
			// NullPointerException is not an IOException, so it escapes the static block and class
			// initialization fails.
			URL m_url = DBProperty.class.getClassLoader().getResource("casdb.properties");
			m_dbProps = new Properties();
			InputStream in = m_url.openStream();
			m_dbProps.load(in);
			in.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			// Every Exception is caught here, including the NullPointerException from a missing
			// file, so any failure leads to the fallback below.
			URL m_url = DBProperty.class.getClassLoader().getResource("search.properties");
			searchProps = new Properties();
			InputStream in = m_url.openStream();
			searchProps.load(in);
			in.close();
			loadSearchProp = true;
		} catch (IOException e) {

		} catch (Exception e) {

		}
		// loadSearchProp is only set after a complete load, and searchProps is replaced with a
		// fresh object, so entries from a partial first load are dropped.
		if (!loadSearchProp) {
			try {
				URL m_url = DBProperty.class.getClassLoader().getResource("search_default.properties");
				searchProps = new Properties();
				InputStream in = m_url.openStream();
				searchProps.load(in);
				in.close();
				loadSearchProp = true;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static Properties getDBProps() {
		return m_dbProps;
	}

	/**
	 * @return the search properties
	 */
	public static Properties getSearchProps() {
		return searchProps;
	}

}
