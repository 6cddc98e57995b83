/*
 * Holds one US zip-code row for Hibernate, with city, state code, coordinates, an active flag and
 * four audit values, and reloads a row by its numeric postalId. getUniqueRefId and queryById form
 * a pair: the first writes the Long as decimal text and the second parses that text back before
 * calling session.get.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.Date;

import org.hibernate.Session;

/**
 * A US zip code of MZ_US_POSTAL (refdata.cfg.xml), read by the "US Postal" search of the location
 * lookups. stateAbbr is the column STATE, the code of the UnSubdiv the state names.
 */
public class USPostal implements RefData {

	private static final long serialVersionUID = 1L;
	/**
	 * Class-path resource naming the Hibernate configuration; configFile returns it, and queryById
	 * passes it on to pick the session factory.
	 */
	private static final String configFileLocation = "/refdata.cfg.xml";

	private Long postalId;
	private String postalCode;
	private String city;
	private String stateAbbr;
	private Double latitude;
	private Double longitude;
	private String isActive;
	private String createUser;
	/**
	 * The four audit fields are plain values loaded from the row; this class never fills them in
	 * itself.
	 */
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;

	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}

	/**
	 * String.valueOf on the Long gives the text "null" while postalId is unset, and the decimal
	 * digits otherwise, e.g. "42" for postalId 42.
	 */
	public String getUniqueRefId() {
		return String.valueOf(postalId);
	}

	/**
	 * Returns null when no row matches; text that does not parse as a Long throws
	 * NumberFormatException, and finally closes the session either way.
	 */
	public RefData queryById(String id) {
		Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		try {
			return (RefData) session.get(getClass(), Long.valueOf(id));
		} finally {
			session.close();
		}
	}

	public Long getPostalId() {
		return postalId;
	}

	public void setPostalId(Long postalId) {
		this.postalId = postalId;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getStateAbbr() {
		return stateAbbr;
	}

	public void setStateAbbr(String stateAbbr) {
		this.stateAbbr = stateAbbr;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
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
