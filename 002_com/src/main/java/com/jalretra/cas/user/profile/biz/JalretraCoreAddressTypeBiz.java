/*
 * Supplies user-profile address types from a static, lazily filled cache. The first lookup opens a
 * connection to the data source named in casdb.properties, loads every type through the DAO and
 * keeps the list for all later calls and instances. Lookups by code scan that list ignoring case.
 */
package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.dao.JalretraCoreAddressTypeDAO;
import com.jalretra.cas.user.profile.model.JalretraCoreAddressType;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

public class JalretraCoreAddressTypeBiz {

	/* static logger for all instances */
	private static Logger logger = Logger.getLogger(JalretraCoreAddressTypeBiz.class);
	private static String dataSource;
  /**
   * Filled by load and not reloaded while it is non-null.
   */
  private static List addressTypeList; // cache list
  
	static {
		//initialize data source
		try {
			URL url = JalretraCoreAddressTypeBiz.class.getClassLoader().getResource("casdb.properties"); 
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
	 * Construction fails when the static initializer found no data source name, so every instance
	 * has one.
	 */
	public JalretraCoreAddressTypeBiz() throws UserProfileException {
		if (dataSource == null) {
			throw new UserProfileException("No connection to the database is available!");
		}
	}
  
  public List getAllAddressTypes() throws UserProfileException {
  	// Returns the cached list itself, so a caller's changes are seen by every later caller.
  	if (addressTypeList == null)
  		load();
  	return addressTypeList;
  }
  
  /* used to supply an address type.  Returns the cached instance; callers must not modify it. */
  public JalretraCoreAddressType getAddressType(String code) throws UserProfileException {
  	// A null code returns null without loading; otherwise the first type whose code matches
  	// ignoring case wins, so abc matches ABC.
  	if (code == null)
  		return null;
  	if (addressTypeList == null)
  		load();
  	Iterator iter = addressTypeList.iterator();
  	while (iter.hasNext()) {
  		JalretraCoreAddressType addressType = (JalretraCoreAddressType)iter.next();
  		if (code.equalsIgnoreCase(addressType.getTypeCode()))
  			return addressType;
  	}
  	return null;
  }
  
  /** loads all the address types */
  private static void load() throws UserProfileException {
    Connection conn = null;
     try {
      conn = DBConnection.getLocalConnection(false, dataSource);
      addressTypeList = new JalretraCoreAddressTypeDAO(conn).getAllAddressTypes();

    } catch (Exception e) {
      logger.error("Unable to retrieve user profile address types.", e);
      throw new UserProfileException("Unable to retrieve user profile address types.", e);
    } finally {
      // Closing runs on success and failure; close errors are swallowed so they cannot hide a load
      // error.
      try { DBConnection.closeConnection(conn); }
      catch (Exception ignore) {} 
    }    
  }
}
