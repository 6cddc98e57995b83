/*
 * Maps one saved search row for Hibernate and reloads it by key. getUniqueRefId turns the numeric
 * searchId into text, and queryById parses that text back with Long.valueOf and reads the row
 * through a short-lived session from the factory named by configFile.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.sql.Date;

import org.hibernate.Session;

/**
 * A search definition of CAS_SEARCH_MZ (refdata.cfg.xml, the default configuration of
 * casdb.properties' RefDataConfig), as the reference-data samples and tests read it.
 */
public class CasSearch implements RefData {

	private static final long serialVersionUID = 1L;
	private static final String configFileLocation = "/refdata.cfg.xml";

	private Long searchId;
	private String name;
	private Date sampleDate;

	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}

	public String getUniqueRefId() {
		return String.valueOf(searchId);
	}

	/**
	 * Returns null when no row has the id. Text that is not a whole number, including the "null"
	 * that getUniqueRefId gives before searchId is set, throws NumberFormatException after the
	 * session has opened, and the finally block still closes that session.
	 */
	public RefData queryById(String id) {
		Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		try {
			return (RefData) session.get(getClass(), Long.valueOf(id));
		} finally {
			session.close();
		}
	}

	public Long getSearchId() {
		return searchId;
	}

	public void setSearchId(Long searchId) {
		this.searchId = searchId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getSampleDate() {
		return sampleDate;
	}

	public void setSampleDate(Date sampleDate) {
		this.sampleDate = sampleDate;
	}
}
