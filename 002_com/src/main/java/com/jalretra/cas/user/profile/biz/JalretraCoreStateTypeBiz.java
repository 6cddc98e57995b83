/*
 * Supplies user-profile state types from a static cache filled on first use from the data source
 * in casdb.properties. Unlike the list returned by getAllStateTypes, which is the cache itself, a
 * lookup by code returns a clone of the matching entry. A load failure is logged and rethrown,
 * leaving the cache empty so the next call retries.
 */
package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.dao.JalretraCoreStateTypeDAO;
import com.jalretra.cas.user.profile.model.JalretraCoreStateType;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class JalretraCoreStateTypeBiz {

	// static logger for all instances
	private static Logger logger = Logger.getLogger(JalretraCoreStateTypeBiz.class);
  
	private static String dataSource;
	private static List stateTypeList; // cache list
	
	static {
		//initialize data source
		try {
			URL url = JalretraCoreStateTypeBiz.class.getClassLoader().getResource("casdb.properties"); 
			Properties properties = new Properties(); 
			InputStream inputStream = url.openStream(); 
			properties.load(inputStream); 
			dataSource = properties.getProperty("userProfileDataSource");
			inputStream.close();
		} catch (Exception exception) {
			logger.warn("Unable to read DB properties!", exception);
		}
	}
  	
	/**
	 * Construction fails when no data source name was read at class load.
	 */
	public JalretraCoreStateTypeBiz() throws UserProfileException {
		if (dataSource == null) {
			throw new UserProfileException("No connection to the database is available!");
		}
	}
  
  public List getAllStateTypes() throws UserProfileException {
  	if (stateTypeList == null)
  		load();
  	return stateTypeList;
  }
  
  /* used to supply a state type.  Returns a clone so the cached types are not modified. */
  public JalretraCoreStateType getStateType(String code) throws UserProfileException {
  	if (code == null)
  		return null;
  	if (stateTypeList == null)
  		load();
  	Iterator iter = stateTypeList.iterator();
  	while (iter.hasNext()) {
  		JalretraCoreStateType stateType = (JalretraCoreStateType)iter.next();
  		// A match is cloned so callers can change it without touching the cache; if clone throws
  		// CloneNotSupportedException the scan continues and may end in null.
  		if (code.equalsIgnoreCase(stateType.getTypeCode()))
				try {
					JalretraCoreStateType state = (JalretraCoreStateType)stateType.clone();
  				return state;
				} catch (CloneNotSupportedException ignore) {}
  	}
  	return null;
  }
  
  /** loads all the state types */
  private static void load() throws UserProfileException {
  	if (logger.isDebugEnabled())
  		logger.debug("load called");
    Connection conn = null;
     try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      stateTypeList = new JalretraCoreStateTypeDAO(conn).getAllProfileStateTypes();
    	// Logs the size, or null when the DAO returned no list, which leaves the cache null so the
    	// next call loads again.
    	if (logger.isDebugEnabled())
    		logger.debug("profile state list size: " + (stateTypeList == null ? "null" : "" + stateTypeList.size()));

    } catch (Exception e) {
      logger.error("Unable to retrieve user profile state types.", e);
      throw new UserProfileException("Unable to retrieve user profile state types.", e);
    } finally {
      // Closing runs on success and failure, with close errors ignored.
      try { DBConnection.closeConnection(conn); }
      catch (Exception ignore) {} 
    }    
  }
}
