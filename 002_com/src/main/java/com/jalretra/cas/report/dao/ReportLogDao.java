/*
 * Writes one audit row per report execution into the report history table, through the connection
 * inherited from BaseDAO.
 */
package com.jalretra.cas.report.dao;

import com.jalretra.cas.common.dao.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;

public class ReportLogDao extends BaseDAO{
	private static final Logger logger = Logger.getLogger(ReportLogDao.class);
	String INSERT=""+
	"insert into CAS_REPORT_HISTORY_MT (EXECUTION_DATE, REPORT_ID, REPORT_NAME, REPORT_USER, EXECUTION_TYPE,  EXECUTION_STATUS) values(? , ?, ?, ?, ?, ?)";




public ReportLogDao()
{
}

public ReportLogDao(Connection conn)
{
  super(conn);
}


    /**
     * The parameters fill report id, name, user, execution type and status in that order, and the
     * execution date is stamped with the current time. A SQLException is logged and not rethrown,
     * so callers are not told when the insert fails. The statement is closed either way.
     */
    public  void  insertLog(String reportId,String name,String user,String type,String status){
    	PreparedStatement pstmt1 = null;	
    	try{
    		logger.debug("ReportId="+reportId+" name="+name+" user="+user+" type="+type+" status="+status);

    		pstmt1 = conn.prepareStatement(INSERT);
    		pstmt1.setTimestamp(1,new Timestamp(System.currentTimeMillis()));
    		pstmt1.setString(2,reportId);
    		pstmt1.setString(3,name);
    		pstmt1.setString(4,user);
    		pstmt1.setString(5,type);
    		pstmt1.setString(6,status);
    		pstmt1.executeUpdate();
    	}catch(SQLException e){
    		logger.error("Could not get Insert report log",e);
    	}finally{
    		close(pstmt1);
    	}
    }
}
