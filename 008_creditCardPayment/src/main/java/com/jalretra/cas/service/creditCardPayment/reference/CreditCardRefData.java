/*
 * Reference-data record holding a name and a value, where the name is its unique reference id;
 * queryById loads a record by that id through the Hibernate session built from the CONFIG_FILE_LOC
 * mapping.
 */
package com.jalretra.cas.service.creditCardPayment.reference;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

public class CreditCardRefData implements RefData
{
	private static final long serialVersionUID = 1L;
	
	private static final String CONFIG_FILE_LOC = "/com/jalretra/cas/service/creditCardPayment/reference/CasCreditCardRefData.cfg.xml";

	private String name;
	private String value;
	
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
	public boolean assignIdentifer()
	{
		return true;
	}
	public String configFile()
	{
		return CONFIG_FILE_LOC;
	}
	public String getUniqueRefId()
	{
		// Returns null until a name has been set.
		if (name == null) { return null; } else { return name; }
	}

	public RefData queryById(String lookup)
	{
		Session s = HibernateSessionFactory.currentSessionByCfg(configFile());
		// Session.get returns null when no row matches lookup.
		return (RefData)s.get(getClass(), lookup);
	}
}
