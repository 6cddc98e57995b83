/*
 * Loads one password policy row from cas_validator_mz by validator id into a ValidatorVO. The row
 * holds the maximum and minimum age, the inactivity age, the history count, the minimum
 * old-password age and the password class. PasswordValidatorService calls it with the connection
 * it opened.
 */
package com.jalretra.cas.authentication.dao;

import com.jalretra.cas.authentication.vo.ValidatorVO;
import com.jalretra.cas.common.dao.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class ValidatorDAO extends BaseDAO {

    private final static String select = 
  	  "select validator_id, " +
      " max_age, min_age, inactivity_age, password_count, min_old_pass_age, password_class from cas_validator_mz where validator_id = ? ";
    private static Logger logger = Logger.getLogger(ValidatorDAO.class);

    public ValidatorDAO(Connection conn) {
      super(conn);
    }

    /**
     * Always returns a ValidatorVO, never null. When no row matches, or the query fails and the
     * error is logged, the object comes back with its default field values.
     */
    public ValidatorVO getAuthenticator(int id) {
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      Date date = null;
      ValidatorVO auth = new ValidatorVO();
      
      try { 
          pstmt = conn.prepareStatement(select);
          pstmt.setInt(1, id);
          rs = pstmt.executeQuery();
          if(rs.next()) {
            auth.setId(rs.getInt(1));
            // Columns are read by position, in the order of the select list. The numeric settings
            // are read with getInt, so a SQL NULL comes back as 0.
            auth.setMaxAge(rs.getInt(2));
            auth.setMinAge(rs.getInt(3));
            auth.setInactiveAge(rs.getInt(4));
            auth.setPasswordCount(rs.getInt(5));
            auth.setMinOldPasswordAge(rs.getInt(6));
            auth.setPasswordClass(rs.getString(7));
        } 
      } catch(Exception e) {
            logger.error("Could not get authenticators.", e);
      } finally {
          close(rs);
          close(pstmt);
      }

      return auth;
    } 
  
}
