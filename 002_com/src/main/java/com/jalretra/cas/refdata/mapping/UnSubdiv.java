/*
 * Holds one country-subdivision row for Hibernate, keyed by the two-part UnSubdivisionPK rather
 * than by a single column. getUniqueRefId writes the key through its toString, e.g. "US,HI", and
 * queryById rebuilds the key from that text with the String constructor, so the key's text form
 * and its parser must stay in step.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import java.util.Date;

import org.hibernate.Session;

/**
 * A country subdivision (state, province) of MZ_UN_SUBDIV (refdata.cfg.xml), read by the
 * "UN Subdivision" search; its id is the UnSubdivisionPK, whose text form is the unique id.
 */
public class UnSubdiv implements RefData {

	private static final long serialVersionUID = 1L;
	private static final String configFileLocation = "/refdata.cfg.xml";

	private UnSubdivisionPK subDivPK;
	private String subdivName;
	private String typeName;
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

	/**
	 * With no key set, this returns the text "null", which contains no comma and so cannot be
	 * parsed back by queryById.
	 */
	public String getUniqueRefId() {
		return String.valueOf(subDivPK);
	}

	/**
	 * The key text is split at its first comma only after the session has opened. Text with no
	 * comma throws StringIndexOutOfBoundsException from the constructor, and the finally block
	 * still closes the session.
	 */
	public RefData queryById(String id) {
		Session session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		try {
			return (RefData) session.get(getClass(), new UnSubdivisionPK(id));
		} finally {
			session.close();
		}
	}

	public UnSubdivisionPK getSubDivPK() {
		return subDivPK;
	}

	public void setSubDivPK(UnSubdivisionPK subDivPK) {
		this.subDivPK = subDivPK;
	}

	public String getSubdivName() {
		return subdivName;
	}

	public void setSubdivName(String subdivName) {
		this.subdivName = subdivName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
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
