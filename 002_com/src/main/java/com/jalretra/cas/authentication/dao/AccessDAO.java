/*
 * Reads and writes the per-user last-access row in cas_validator_access_mt over a connection that
 * the caller opens and closes. Errors are logged and swallowed: getDate returns null and the
 * writers do nothing, so a failed read looks the same as a missing row. refreshDate combines the
 * two writers, inserting when no date is found and updating otherwise.
 */
package com.jalretra.cas.authentication.dao;

import com.jalretra.cas.common.dao.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class AccessDAO extends BaseDAO {

    private final static String select = "select last_access_date from cas_validator_access_mt where user_name = ? ";
    private final static String insert = "insert into cas_validator_access_mt (user_name) values (?) ";
    /**
     * sysdate takes the time from the database clock, not from the application server.
     */
    private final static String update = "update cas_validator_access_mt set last_access_date = sysdate where user_name = ? ";

    private static Logger logger = Logger.getLogger(AccessDAO.class);

    public AccessDAO(Connection conn) {
      super(conn);
    }
    
    public Date getDate(String user) {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Date date = null;
      
      try { 
        pstmt = conn.prepareStatement(select);
        pstmt.setString(1, user);
        rs = pstmt.executeQuery();
        if(rs.next()) {
            date = rs.getDate(1);
        } 
      } catch(Exception e) {
            logger.error("Could not get date.", e);
      } finally {
          close(rs);
          close(pstmt);
      }

      return date;
    } 
  
    public void setDate(String user) {
        PreparedStatement ustmt = null;
        
        try {
            ustmt = conn.prepareStatement(insert);
            ustmt.setString(1, user);
            ustmt.executeUpdate();    
        } catch(Exception e) {
          logger.error("Could not set date.", e);
        } finally {
          close(ustmt);
        }
    }       
        
    public void updateDate(String user) {
        PreparedStatement ustmt = null;
        
        try {
            ustmt = conn.prepareStatement(update);
            ustmt.setString(1, user);
            ustmt.executeUpdate();    
        } catch(Exception e) {
           logger.error("Could not get date.", e);
        } finally {
            close(ustmt);
        }
    }
    
	
	/**
	 * A null from getDate, whether there is no row or the read error was logged, leads to an
	 * insert. Otherwise the row's date is set to the database time.
	 */
	public  void refreshDate(String username) {
		Date date = getDate(username);
	    if(date==null) { 
	    	  setDate(username);
	    } else {
	    	  updateDate(username);
	    }
	}
}
