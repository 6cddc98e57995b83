/*
 * Builds its SQL once in the constructor from a table name, a user column and a date column passed
 * by the caller, so one class serves any table of that shape. The select is always built. The
 * insert and update are built only when allowInsert is true, and getDate adds a missing user row
 * only in that case. The caller owns the connection, and errors are logged and give a null date or
 * no change.
 */
package com.jalretra.cas.authentication.dao;

import com.jalretra.cas.common.dao.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import org.apache.log4j.Logger;

public class UserDAO extends BaseDAO {

    private String table;
    private String userColumn;
    private String dateColumn;
    private boolean allowInsert = false;
    private String select;
    private String update;
    private String insert;

    private static Logger logger = Logger.getLogger(UserDAO.class);

	/**
	 * The table and column names are joined into the SQL text, not bound, so they must be valid
	 * identifiers; only the user name is a bind variable. For example, table t, user column u and
	 * date column d give "Select d from t where u = ?".
	 */
	public UserDAO(Connection conn, String table, String userColumn, String dateColumn, boolean allowInsert) {
		super(conn);
		this.table = table;
		this.userColumn = userColumn;
	    this.dateColumn = dateColumn;
	    this.allowInsert = allowInsert;
        StringBuffer buf = new StringBuffer();
        buf.append("Select ");
	    buf.append(dateColumn);
        buf.append(" from ");
        buf.append(table);
        buf.append(" where ");
        buf.append(userColumn);
        buf.append(" = ?");
        select = buf.toString();
        
        // The insert and update statements are built only when this DAO may create or stamp rows.
        if(allowInsert) { 
            // setLength(0) empties the shared buffer so that each statement starts from scratch.
            buf.setLength(0);
            buf.append("Insert into ");
            buf.append(table);
            buf.append(" ( ");
            buf.append(userColumn);
            buf.append(" ) values ( ?) ");
            insert = buf.toString();
            buf.setLength(0);

            buf.append("Update ");
            buf.append(table);
            buf.append(" set ");
            buf.append(dateColumn);
            buf.append("=sysdate where ");
            buf.append(userColumn);
            buf.append(" = ?");
            update = buf.toString();
    	}
	}
	
    public Date getDate(String user) {
      PreparedStatement pstmt = null;
      PreparedStatement ustmt = null;
      ResultSet rs = null;
      Date date = null;
      
      try { 
        pstmt = conn.prepareStatement(select);
        pstmt.setString(1, user);
        rs = pstmt.executeQuery();
        if(rs.next()) {
            date = rs.getDate(1);
        } else if(allowInsert){ 
        	// no row yet: create one for the user and read it back
        	close(rs);
            ustmt = conn.prepareStatement(insert);
            ustmt.setString(1, user);
            ustmt.executeUpdate();
            // The same prepared select is run again after the insert, so the returned date is
            // whatever the new row holds, and it is null if the insert left the column empty.
            rs = pstmt.executeQuery();
            if(rs.next()) {
                date = rs.getDate(1);
            }
        }
      } catch(Exception e) {
            logger.error("Could not get date.", e);
      } finally {
          close(rs);
          close(pstmt);
          close(ustmt);
      }

      return date;
    } 
    
    /**
     * Sets the date column to the database time on the user's row. If no row exists, nothing is
     * updated and no row is created.
     */
    public void updateDate(String user) {
        
        PreparedStatement ustmt = null;
        
        try {
            ustmt = conn.prepareStatement(update);
            ustmt.setString(1, user);
            ustmt.executeUpdate();    
        } catch(Exception e) {
            logger.error("Could not update date.", e);
        } finally {
            close(ustmt);
        }

  }
}
