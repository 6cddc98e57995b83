/*
 * Holds one country row for Hibernate and reloads it by a text key. Unlike the numeric-keyed
 * mappings, the identifier here is countryCode: getUniqueRefId returns it and queryById passes the
 * string to session.get unchanged, while countryId is an ordinary column value not used for
 * lookups.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.Date;

import org.hibernate.Session;

/**
 * A country of MZ_UN_COUNTRY (refdata.cfg.xml), read by the "UN Country" search.
 */
public class UnCountry implements RefData {

	private static final long serialVersionUID = 1L;
	private static final String configFileLocation = "/refdata.cfg.xml";

	/**
	 * The lookup key used by queryById. getUniqueRefId and queryById must agree on which field is
	 * the key, so changing the identifier means changing both methods.
	 */
	private String countryCode;
	private Long countryId;
	private String countryName;
	private String createUser;
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;

	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}

	public String getUniqueRefId() {
		return String.valueOf(countryCode);
	}

	/**
	 * There is no parsing step, so any text is accepted and an unknown code yields null; the
	 * session is closed in finally either way.
	 */
	public RefData queryById(String id) {
		Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		try {
			return (RefData) session.get(getClass(), id);
		} finally {
			session.close();
		}
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public Long getCountryId() {
		return countryId;
	}

	public void setCountryId(Long countryId) {
		this.countryId = countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
}
