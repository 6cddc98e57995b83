/*
 * Keeps a per-user history of stored passwords in cas_validator_history_mt, read newest first by
 * create_date. getPasswordList returns the recent entries used to refuse repeats. insertPassword
 * adds an entry stamped with the database time, and getDate returns the newest entry's date. The
 * connection belongs to the caller, and each method logs and swallows its errors, so
 * getPasswordList then returns what it has read so far and getDate returns null.
 */
package com.jalretra.cas.authentication.dao;

import com.jalretra.cas.common.dao.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class PasswordHistoryDAO extends BaseDAO {

    /**
     * Counts the user's entries whose age in calendar days, with both dates truncated to midnight,
     * is at most the bound parameter.
     */
    private final static String selectCount = "select count(*) from cas_validator_history_mt where user_name = ? " +
            " and trunc(sysdate)-trunc(create_date) <= ?";

    private final static String select = "select password from cas_validator_history_mt where user_name = ? " +
        " order by create_date desc ";
    private final static String insert = "insert into cas_validator_history_mt (user_name, password, create_date) values(?, ?, sysdate) ";
   
    private final static String selectDate = "select create_date from cas_validator_history_mt where user_name = ? " +
    " order by create_date desc ";

    private static Logger logger = Logger.getLogger(PasswordHistoryDAO.class);

    public PasswordHistoryDAO(Connection conn) {
      super(conn);
    }

    /**
     * Returns up to the larger of count and the number of entries within age days, newest first.
     * For example, with count 5 and age 30, seven entries in the last 30 days give the seven
     * newest, while only two in that span give the five newest.
     */
    public List getPasswordList(String user, int count, int age) {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      ArrayList passwords = new ArrayList();
      
      try { 
        // passwords younger than the given age are always included, even beyond count
        pstmt = conn.prepareStatement(selectCount);
        pstmt.setString(1, user);
        pstmt.setInt(2, age);
        rs = pstmt.executeQuery();
        if(rs.next()) {
          int ageCnt = rs.getInt(1);
          if(ageCnt>count) {
            count = ageCnt;
          }
        } 
        // The first statement and result set are closed here because pstmt and rs are reassigned
        // next, and the finally block only closes the last ones.
        close(rs);
        close(pstmt);
	  
        pstmt = conn.prepareStatement(select);
        pstmt.setString(1, user);
        rs = pstmt.executeQuery();
        // The loop stops at count or when the rows run out, so a list shorter than count is normal
        // for a new user.
        for(int i = 0; rs.next() && i < count; i++) { 
          passwords.add(rs.getString(1));
        }
      } catch(Exception e) {
          logger.error("Could not get password history.", e);
      } finally {
          close(rs);
          close(pstmt);
      }

      return passwords;
    } 
  
    public void insertPassword(String user, String password) {
          PreparedStatement ustmt = null;
        try {
          ustmt = conn.prepareStatement(insert);
          ustmt.setString(1, user);
          ustmt.setString(2, password);
          ustmt.executeUpdate();
        } catch(Exception e) {
          logger.error("Could not insert password.", e);
        } finally {
          close(ustmt);
        }
    }       
  
    public Date getDate(String user) {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Date date = null;
      
      try { 
        pstmt = conn.prepareStatement(selectDate);
        pstmt.setString(1, user);
        // Only the newest row is needed, so the driver is limited to returning one.
        pstmt.setMaxRows(1);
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
  
  
}
