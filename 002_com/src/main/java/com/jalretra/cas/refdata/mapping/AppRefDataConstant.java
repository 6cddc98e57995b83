/*
 * A Hibernate-mapped bean whose four properties are read and written through getters and setters.
 * getUniqueRefId turns id into the text reference key, and queryById parses that key back and
 * loads one row through a session of the refdata.cfg.xml factory.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.AppRefData;
import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.ArrayList;
import java.util.Arrays;

import org.hibernate.Session;

/**
 * A named constant of one application, in APP_REF_DATA_CONSTANT (refdata.cfg.xml). Read by
 * RefDataLookup.getApplicationCache (column APPLICATION_NAME) and kept through appLookup.do.
 */
public class AppRefDataConstant implements AppRefData {

	private static final long serialVersionUID = 1L;
	private static final String configFileLocation = "/refdata.cfg.xml";

	private Long id;
	private String applicationName;
	private String name;
	private String value;

	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}

	public String getUniqueRefId() {
		// A null id gives the text "null", so an unsaved constant has that as its key.
		return String.valueOf(id);
	}

	public RefData queryById(String id) {
		// Each lookup opens its own session and closes it in finally, so the returned object is
		// detached once this method returns.
		Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		try {
			// Long.valueOf throws NumberFormatException for a non-numeric id before any query
			// runs; when no row matches, session.get returns null.
			return (RefData) session.get(getClass(), Long.valueOf(id));
		} finally {
			session.close();
		}
	}

	/**
	 * The display order of the columns ("id" stands for the identifier).
	 */
	public ArrayList columnList() {
		// There is no uniqueRefId field; that column is read through getUniqueRefId.
		return new ArrayList(Arrays.asList("id", "applicationName", "name", "value", "uniqueRefId"));
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
