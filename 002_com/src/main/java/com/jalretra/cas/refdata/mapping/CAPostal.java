/*
 * A Hibernate-mapped bean of one postal code with its city, province and coordinates. postalId is
 * both the identifier and, as text, the reference key. queryById parses that key back into a long
 * and loads the row through a session of the refdata.cfg.xml factory that is closed once the
 * lookup ends.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

/**
 * A Canadian postal code of CAS_POSTAL_CA_MZ (refdata.cfg.xml), read by the "CA Postal" search;
 * stateAbbr is the province's code, state its name.
 */
public class CAPostal implements RefData {

	private static final long serialVersionUID = 1L;
	private static final String configFileLocation = "/refdata.cfg.xml";

	private Long postalId;
	private String postalCode;
	private String city;
	private String stateAbbr;
	private String state;
	/**
	 * Latitude and longitude are boxed, so a row without coordinates leaves them null rather than
	 * 0.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * isActive is kept as a String; nothing here interprets its values.
	 */
	private String isActive;

	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}

	/**
	 * A null postalId gives the text "null", which queryById could not parse back.
	 */
	public String getUniqueRefId() {
		return String.valueOf(postalId);
	}

	/**
	 * The key must parse as a long; for a saved row the output of getUniqueRefId does, so the two
	 * methods round-trip.
	 */
	public RefData queryById(String id) {
		Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		try {
			// session.get returns null when no row has this id, so callers must allow for a null
			// result.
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

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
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
}
