/*
 * Holds a service, owner and operator triple as reference data keyed by service, read through the
 * same Hibernate configuration file as TosRefData. queryById opens a session, fetches the row
 * whose id is the given string, and closes the session in finally even when the lookup throws.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

public class TosStifCliOwner implements RefData
{
    private static final long   serialVersionUID     = 13456789L;
    
    private static final String configFileLocation   = "/tosrefdata.cfg.xml";

    private String              service;
    private String              owner;
    private String              operator;

    
    public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}
    
    public String configFile()
    {
        return configFileLocation;
    }

    public String getUniqueRefId()
    {
        // service is the identifier, so this returns null until setService has been called.
        return service;
    }
    
    public RefData queryById(String strId)
    {
        Session session = null;
        try
        {   
            session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            return (RefData)session.get(this.getClass(), strId);
        }
        finally
        {
            if (session != null)
            {
                session.close();
            }
        }
    }
    
    public boolean assignIdentifer()
    {
        // Tell the interface to use the predefined key set from client.
        return true;
    }
}
