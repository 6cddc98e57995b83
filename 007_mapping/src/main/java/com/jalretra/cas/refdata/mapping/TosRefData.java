/*
 * Holds a key/value pair as reference data read through the Hibernate configuration at
 * /tosrefdata.cfg.xml. The key doubles as the unique id, and assignIdentifer returns true.
 * queryById opens a new session for each lookup and closes it in finally.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

public class TosRefData implements RefData
{
    private static final long   serialVersionUID     = 13456789L;
    
    private static final String configFileLocation   = "/tosrefdata.cfg.xml";

    private String              key;
    private String              value;
    
    
    public void setKey(String aKey)
    {
        key = aKey;
    }

    public String getKey()
    {
        return key;
    }
    
    public void setValue(String aValue)
    {
        value = aValue;
    }

    public String getValue()
    {
        return value;
    }
    
    public boolean assignIdentifer()
    {
        // Tell the interface to use the predefined key set from client.
        return true;
    }

    public String configFile()
    {
        return configFileLocation;
    }

    public String getUniqueRefId()
    {
        return key;
    }
    
    public RefData queryById(String strId)
    {
        Session session = null;
        try
        {   
            session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
            // Hibernate's Session.get returns null when no row has this id, so a missing key
            // yields null rather than an exception.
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
}
