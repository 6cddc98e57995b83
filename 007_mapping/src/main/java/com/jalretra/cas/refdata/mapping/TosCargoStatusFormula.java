/*
 * Maps a row of an integer id, a formula string and an emails string, and loads it back through
 * Hibernate by that id. queryById opens a session from the factory for configFileLocation, parses
 * the id with Integer.valueOf and closes the session before returning. It returns null when no row
 * matches.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

public class TosCargoStatusFormula implements RefData{
	
	private static final long serialVersionUID = 1234567;
	private static final String configFileLocation = "/tosrefdata.cfg.xml";

	private Integer id;
	private String formula;
	private String emails;

	public boolean assignIdentifer() {
		return true;
	}

	public String configFile() {
		return configFileLocation;
	}

	/**
	 * An instance whose id was never set gives "null" here, because the Integer field is null.
	 */
	public String getUniqueRefId() {
		return String.valueOf(id);
	}

	public RefData queryById(String id) {
		Session session = null;
		try {
		    session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		    // Non-numeric text throws NumberFormatException after the session is opened. The
		    // finally block still closes it.
		    return (RefData) session.get(this.getClass(), Integer.valueOf(id));
		}finally {
		  if (session!=null) session.close();
		}
	}
	
	public String getEmails() {
		return emails;
	}

	public void setEmails(String emails) {
		this.emails = emails;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
