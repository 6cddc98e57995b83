package com.jalretra.cas.refdata;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * Hands out one Hibernate session per thread and one SessionFactory per configuration file. Both
 * are keyed by configuration file name.
 */
public class HibernateSessionFactory {
    /**
     * Each thread's map from configuration file name to that thread's Session.
     */
    private final static ThreadLocal threadLocal = new ThreadLocal();
    /**
     * Shared by all threads; one factory is built per configuration file on first use.
     */
    private static HashMap sessionFactoryMap = new HashMap();
    private static Logger LOGGER = Logger.getLogger(HibernateSessionFactory.class);
	public static final String HIBERNATE_TYPE = "H";
	// Default configuration file, read from casdb.properties
	private static String CONFIG_FILE_LOCATION;
	static {
		// Reads RefDataConfig from casdb.properties on the classpath. An IOException is logged and
		// leaves the default location null.
		try
		{
			URL m_url = HibernateSessionFactory.class.getClassLoader().getResource("casdb.properties");
			Properties m_dbProps = new Properties();
			InputStream in = m_url.openStream();
			m_dbProps.load(in);
			CONFIG_FILE_LOCATION = m_dbProps.getProperty("RefDataConfig");
			in.close();
		} catch (IOException e) {
			LOGGER.error(e);
		}		
	}
    /**
     * Get current Session object.
     * @param object - the name of the java object being mapped
     * @return Session
     * @throws HibernateException
     */
    public static Session currentSessionByObject(String object) throws HibernateException {
    	String cfgFile = null;
    	try {
    		cfgFile = RefDataLookup.getConfigurationFile(object);
    	} catch (RefDataException e) {
    		throw new HibernateException(e);
    	}
    	return currentSessionByCfg(cfgFile);
    }
	
    /**
     * Get current Session object.
     * @param cfgFile - the name of the configuration file
     * @return Session
     * @throws HibernateException
     */
    public static Session currentSessionByCfg(String cfgFile) throws HibernateException {
    	// A null file name falls back to the default from casdb.properties.
    	if (cfgFile == null) {
			cfgFile = CONFIG_FILE_LOCATION;
		}
        HashMap sessionMap = (HashMap)threadLocal.get();
        Object o = null;
		if (sessionMap != null) {
			o = (Session)sessionMap.get(cfgFile);
		} else {
			sessionMap = new HashMap();
			threadLocal.set(sessionMap);
		}
        // type only labels the debug log line.
        String type = "";
		if (o == null) {
			type = "New";
		} else if (!((Session)o).isOpen()) {
			type = "Open";
		} else if (!((Session)o).isConnected()) {
			type = "Connected";
		} else {
			type = "Old";
		}
		// A missing, closed or disconnected session is replaced by a newly opened one under the
		// same key.
		if (o == null || !((Session)o).isOpen() || !((Session)o).isConnected()) {
			SessionFactory sessionFactory = currentSessionFactoryByCfg(cfgFile);
			if(sessionFactory!=null){
			 o = sessionFactory.openSession();
			}
			else{
			 // When the factory cannot be built, null is stored and returned, so callers get null
			 // rather than an exception.
			 o=null;
			}
			sessionMap.put(cfgFile, o);
        }
		if (o != null) {
			LOGGER.debug(type + " session=" + o.hashCode());
		}
        return (Session)o;
    }
    
	/**
	 * Close a Session object based on the java object name.
	 * @param object
	 * @throws HibernateException
	 */
	public static void closeSessionByObject(String object) throws HibernateException {
		String cfgFile = null;
		try {
			cfgFile = RefDataLookup.getConfigurationFile(object);
		} catch (RefDataException e) {
			throw new HibernateException(e);
		}
        HashMap sessionMap = (HashMap)threadLocal.get();
        Session session = null;
		if (sessionMap != null) {
			session = (Session)sessionMap.get(cfgFile);
			// The entry is removed even when its session is already closed.
			sessionMap.remove(cfgFile);
		}
		if (session != null && session.isOpen()) {
			LOGGER.error("session to close=" + session.hashCode());
			session.close();
		}
	}
	
	/**
	 * Close a Session object based on the configuration name.
	 * @param cfgFile
	 * @throws HibernateException
	 */
	public static void closeSessionByCfgFile(String cfgFile) throws HibernateException {
		LOGGER.error("close session!!! "+cfgFile);
        HashMap sessionMap = (HashMap)threadLocal.get();
        Session session = null;
		if (sessionMap != null) {
			session = (Session)sessionMap.get(cfgFile);
			sessionMap.remove(cfgFile);
		}
		if (session != null && session.isOpen()) {
			LOGGER.error("session to close=" + session.hashCode());
			session.close();
		}
	}
	
    /**
     * Current SessionFactory-object name based.
     * 
     * @param object the name of the java object being mapped
     * @return SessionFactory
     */
    public static SessionFactory currentSessionFactoryByObject(String object){
        String cfgFile = null;
        try {
        	cfgFile = RefDataLookup.getConfigurationFile(object);
        } catch (RefDataException e) {
        	throw new HibernateException(e);
        }
        return currentSessionFactoryByCfg(cfgFile);
    }
    
    /**
     * Current SessionFactory - Configuration-file based.
     * @param cfgFile - the name of the configuration file
     * @return SessionFactory
     */
    public static SessionFactory currentSessionFactoryByCfg(String cfgFile){
    	if (cfgFile == null) {
			cfgFile = CONFIG_FILE_LOCATION;
		}
    	// Built lazily. A failed build is logged and returns null, and the next call tries to
    	// build it again.
    	SessionFactory sessionFactory = (SessionFactory)sessionFactoryMap.get(cfgFile);
    	if (sessionFactory == null) {
    		try{
    		Configuration cfg = new Configuration();
            cfg.configure(cfgFile);
            sessionFactory = cfg.buildSessionFactory();
            sessionFactoryMap.put(cfgFile,sessionFactory);
    		}catch (Exception e){
    			LOGGER.error("%%%% Error Creating SessionFactory %%%%",e);
    		}
		}
		return sessionFactory;
    }
    
    /**
     * Register a SessionFactory associated with a configuration file.
     * @param sessionFactory
     * @param cfgFile
     */
	public static void registerSessionFactory(SessionFactory sessionFactory, String cfgFile) {
		// Replaces any factory already cached for that file.
		sessionFactoryMap.put(cfgFile, sessionFactory);
	}		

	
    private HibernateSessionFactory() {
    }
}
