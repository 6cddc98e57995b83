/*
 * Loads every authenticator configuration row linked to a validator id from cas_validator_auth_mz
 * into AuthenticatorVO objects. The caller supplies and closes the connection. A query error is
 * logged and the list built so far is returned, so an empty list can mean either no rows or a
 * failure.
 */
package com.jalretra.cas.authentication.dao;

import com.jalretra.cas.authentication.vo.AuthenticatorVO;
import com.jalretra.cas.common.dao.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AuthenticatorDAO extends BaseDAO
{
  private final static String selectAuthenticator = "select authenticator_id, type, datasource, user_table, user_column, date_column, External_table, password_class from cas_validator_auth_mz where validator_id = ?";
  private static Logger logger = Logger.getLogger(AuthenticatorDAO.class);

  public AuthenticatorDAO(Connection conn) {
    super(conn);
  }

  /**
   * Columns are read by position, in the order of the select list above, so changing the query
   * means changing these indexes too.
   */
  public List getAuthenticators(int id) {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List list = new ArrayList();

    try { 
      pstmt = conn.prepareStatement(selectAuthenticator);
      pstmt.setInt(1, id);
      rs = pstmt.executeQuery();
      
      while(rs.next()) { 
        AuthenticatorVO auth = new AuthenticatorVO();
        auth.setId(rs.getInt(1));
        auth.setType(rs.getString(2));
        auth.setDataSource(rs.getString(3));
        auth.setTable(rs.getString(4));
        auth.setUserColumn(rs.getString(5));
        auth.setDateColumn(rs.getString(6));
        // The External_table column holds a Y or N flag, compared ignoring case. Any other value,
        // including null, is logged and leaves allowInsert at the AuthenticatorVO default.
        if("Y".equalsIgnoreCase(rs.getString(7))) {
            auth.setAllowInsert(true);      	    	
        } else if("N".equalsIgnoreCase(rs.getString(7))) {
            auth.setAllowInsert(false);
        } else { 
            logger.warn("External Interface has an invalid value "+rs.getString(7));
        }
        auth.setPasswordClass(rs.getString(8));
        
        list.add(auth);
      }
     } catch(Exception e) {
          logger.error("Could not get authenticators.", e);
      } finally {
          close(rs);
          close(pstmt);
      }
    return list;
  }
}
