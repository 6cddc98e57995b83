package com.jalretra.cas.common.util;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class EnvironmentProperty {
	private static String LOG = "cas.properties";
	private static boolean loaded = false;
	private static Properties casProps = null;

	private static String PROD = "prod";
	private static String PREPROD = "pre";
	private static String PREPROD_STAGE = "pre_stage";
	private static String QA = "qa";
	private static String QA_STAGE = "qa_stage";
	private static String DEV = "dev";
	private static String DEV_STAGE = "dev_stage";

	/**
	 * Stays dev unless the server name says otherwise.
	 */
	private static String envType = DEV;

	static {
		if (!loaded) {
			configure();
			loaded = true;
		}
	}

	public static boolean isLoaded() {
		return loaded;
	}

	/**
	 * Errors are swallowed, so envType keeps its previous value and casProps may be empty. It can
	 * be called again to reload.
	 */
	public static synchronized void configure() {
		try {
			URL url = EnvironmentProperty.class.getClassLoader().getResource(LOG);
			casProps = new Properties();
			InputStream in = url.openStream();
			casProps.load(in);
			in.close();

			// try and discern the environment
			String temp = System.getProperty("weblogic.Name");
			if (temp != null && temp.length() > 0) {
				temp = temp.toUpperCase();
				// The match is on the upper-cased server name's suffix: "casPre2" gives pre_stage,
				// and any name ending in PROD gives prod.
				if (temp.endsWith("PROD")) {
					envType = PROD;
				}else if (temp.endsWith("PRE")) {
					envType = PREPROD;
				}else if (temp.endsWith("PRE2")) {
					envType = PREPROD_STAGE;
				}else if (temp.endsWith("QA")) {
					envType = QA;
				}else if (temp.endsWith("QA2")) {
					envType = QA_STAGE;
				}else if (temp.endsWith("DEV2")) {
					envType = DEV_STAGE;
				}else {
					envType = DEV;
				}
			}
		} catch (Exception e) {
			// TODO log a warning
		}
	}

	public static String getProperty(String key) {
		// Should first look for envType+key
		// if none found, then just look for key
		String envKey = envType + "." + key;
		// With envType "qa" and key "db.url", "qa.db.url" is tried before "db.url"; null if
		// neither exists.
		String result = (String) casProps.get(envKey);
		if (result == null) {
			result = (String) casProps.get(key);
		}
		return result;
	}
	
	/**
	 * Return the type of environment detected for cas. Will be one of PROD,
	 * PRE, PRE_STAGE, QA, QA_STAGE, DEV or DEV_STAGE
	 * @return the environment type in upper case
	 */
	public static String getEnvType() {
		// Stored values are lower case, so this returns for example "PRE_STAGE".
		return envType.toUpperCase();
	}

}
