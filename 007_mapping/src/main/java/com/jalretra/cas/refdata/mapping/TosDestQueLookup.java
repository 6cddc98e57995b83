/*
 * Maps a destination id to two URI strings and loads an entry back through Hibernate by that id.
 * queryById passes the caller's string straight to session.get as the key, with no parsing, and
 * closes the session before returning.
 */
package com.jalretra.cas.refdata.mapping;

import com.jalretra.cas.refdata.HibernateSessionFactory;
import com.jalretra.cas.refdata.RefData;

import org.hibernate.Session;

public class TosDestQueLookup implements RefData{

	private static final long serialVersionUID = 1256789;

	private static final String configFileLocation = "/tosrefdata.cfg.xml";

	private String destinationId;
	private String jmsInUri;
	private String jmsLowInUri;



	public boolean assignIdentifer() {
		return true;
	}

	/**
	 * The destination id itself is the reference id, so the value returned here can be passed back
	 * to queryById unchanged.
	 */
	public String getUniqueRefId() {
		return destinationId;
	}

	public String configFile() {
		return configFileLocation;
	}

	public RefData queryById(String dest) {
		Session session = null;
		try {
		    session = HibernateSessionFactory.currentSessionFactoryByCfg(configFile()).openSession();
		    // An unknown destination returns null. The session is closed in the finally block, so
		    // the returned object is detached from it.
		    return (RefData) session.get(this.getClass(), dest);
		}finally {
		   if (session!=null) session.close();
		}
	}
	
	/**
	 * Get the destination
	 * @return
	 */
	public String getDestinationId() {
		return this.destinationId;
	}

	/**
	 * set the destination
	 * @param destination
	 */
	public void setDestinationId(String destination) {
		this.destinationId = destination;
	}

	/**
	 * get jms in uri
	 * @return
	 */
	public String getJmsInUri() {
		return jmsInUri;
	}

	/**
	 * set jms in uri
	 * @param jmsInUri
	 */
	public void setJmsInUri(String jmsInUri) {
		this.jmsInUri = jmsInUri;
	}

	/**
	 * jmsLowInUri is a separate field that queryById loads alongside jmsInUri. Nothing here falls
	 * back from one to the other when it is null.
	 */
	public String getJmsLowInUri() {
		return jmsLowInUri;
	}

	public void setJmsLowInUri(String jmsLowInUri) {
		this.jmsLowInUri = jmsLowInUri;
	}

	

	
}
