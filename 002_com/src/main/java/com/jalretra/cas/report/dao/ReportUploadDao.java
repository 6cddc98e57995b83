/*
 * Stores uploaded JRXML report designs in the report definition table, keeping both a compiled,
 * Java-serialized JasperReport and the raw XML, and reads either back by definition name.
 * wrtiteReportToBlob checks whether a row already exists and then updates or inserts it.
 * readJasperObject deserializes the stored bytes, getReportXML returns the XML text, and
 * getReportDefinitionListDvo lists the names with their dates. Every query uses the conn field, so
 * setConnection must be called first. Failures are logged and rethrown as ReportBusinessException,
 * and statements and result sets are closed in finally blocks.
 */
package com.jalretra.cas.report.dao;

import com.jalretra.cas.common.dao.BaseDAO;
import com.jalretra.cas.report.dvo.ReportDefinitionDvo;
import com.jalretra.cas.report.exception.ReportBusinessException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

import org.apache.log4j.Logger;
import org.apache.struts.upload.FormFile;

public class ReportUploadDao extends BaseDAO {
	
	/**
	 * Starts null and is set only by setConnection. While it is unset, the first prepareStatement
	 * throws NullPointerException, which the methods wrap in ReportBusinessException.
	 */
	public Connection conn = null;
	public static final String SQL_SELECT_CHECK_REPORT_DEFINITION_EXIST = "SELECT COUNT(*) AS REPORT_COUNT FROM CAS_REPORT_DEFINITION_MT WHERE REPORT_DEFINITION = ?";
	public static final String SQL_INSERT_REPORT_DEFINITION = "INSERT INTO CAS_REPORT_DEFINITION_MT (REPORT_DEFINITION,REPORT_DATA,CREATION_DATE,LAST_UPDATE_DATE,REPORT_XML) VALUES(?,?,?,?,?)";
	public static final String SQL_UPDATE_REPORT_DEFINITION = "UPDATE CAS_REPORT_DEFINITION_MT SET REPORT_DATA = ?,LAST_UPDATE_DATE = ?,REPORT_XML = ? WHERE REPORT_DEFINITION = ?";
	public static final String SQL_SELECT_REPORT_DEFINITION_LIST = "SELECT REPORT_DEFINITION,CREATION_DATE,LAST_UPDATE_DATE FROM CAS_REPORT_DEFINITION_MT order by 1";
	public static final String SQL_SELECT_REPORT_XML = "SELECT REPORT_XML FROM CAS_REPORT_DEFINITION_MT WHERE REPORT_DEFINITION = ?";
	
		
	private static Logger LOGGER = Logger.getLogger(ReportUploadDao.class);

	public ReportUploadDao() {
	}
	
	public void setConnection(Connection conn) {
		this.conn = conn;
	}

	public Connection getConnection() {
		return this.conn;
	}


	/*
     * Write a document into a blob 
     */
    public void wrtiteReportToBlob(String reportDefinition,FormFile formFile)  throws ReportBusinessException{
    	
    	boolean isExist = false;
    	try {
    		// A count above zero updates the existing row in place and keeps its creation date;
    		// otherwise a new row is inserted.
    		isExist = isReportDefinitionExist(reportDefinition);
			if(isExist){
				/* Update the report definition */
				updateReportDefinition(reportDefinition,formFile);
			}else{
				/* Insert report definition */
				insertReportDefinition(reportDefinition,formFile);
			}
		} catch(ReportBusinessException exception){
			LOGGER.error("Exception",exception);
			 // A ReportBusinessException from the helpers is rethrown as it is, so the general
			 // catch below does not wrap it a second time.
			 throw exception;
		}
    	catch(Exception exception){
            LOGGER.error("Exception",exception);
            throw new ReportBusinessException(exception);
        }
    }
    
    
    // Checks if report definition already exist
    public boolean isReportDefinitionExist(String reportDefinition)throws ReportBusinessException{
    	boolean isReportExist = false;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	try{
    		pstmt = conn.prepareStatement(SQL_SELECT_CHECK_REPORT_DEFINITION_EXIST);
    		
    		pstmt.setString(1,reportDefinition);
    	    rs = pstmt.executeQuery();
    		// COUNT(*) returns exactly one row, so its value decides the result: a count of zero
    		// gives false.
    		if(rs!=null && rs.next()){
    			int reportCount = rs.getInt("REPORT_COUNT");
    			if(reportCount > 0){
    				isReportExist = true;
    			}
    		}
    	}catch(SQLException sqlException){
    		LOGGER.error("SQLException",sqlException);
            throw new ReportBusinessException(sqlException);
    	}
    	catch(Exception exception){
            LOGGER.error("Exception",exception);
            throw new ReportBusinessException(exception);
        } catch (Throwable t) {
        	LOGGER.error("Exception",t);
            throw new ReportBusinessException(t);
		}
        finally {
            close(rs);
            close(pstmt);
        }
        return isReportExist;
    }
    public void insertReportDefinition(String reportDefinition,FormFile formFile) throws ReportBusinessException{
    	PreparedStatement pstmt = null;
    	
    	try {
    		/* Create a compiled object and then save it */
    		JasperReport jasperReport = JasperCompileManager.compileReport(formFile.getInputStream());
    		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Java serialization of the compiled report produces the bytes stored in REPORT_DATA;
            // readJasperObject reverses this with an ObjectInputStream.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(jasperReport); 
            byte[] jasperAsBytes = baos.toByteArray();
            
            /* Read xml as ibg object */
            BufferedInputStream bis = new BufferedInputStream(formFile.getInputStream());
            
        	// A second stream over the same upload supplies the raw XML, and available() supplies
        	// the byte count passed to setAsciiStream below.
        	System.out.println("Report Xml Contet Length="+bis.available());
        	
        	pstmt = conn.prepareStatement(SQL_INSERT_REPORT_DEFINITION);
        	ByteArrayInputStream bais =   new ByteArrayInputStream(jasperAsBytes);
        	pstmt.setString(1,reportDefinition);
        	// The array length tells the driver exactly how many bytes to read from the byte
        	// stream.
        	pstmt.setBinaryStream(2,bais ,jasperAsBytes.length);
        	
        	
        	// Creation and last-update dates both get the current time, taken from two separate
        	// clock reads.
        	pstmt.setTimestamp(3,new Timestamp(System.currentTimeMillis()));
        	pstmt.setTimestamp(4,new Timestamp(System.currentTimeMillis()));
        	pstmt.setAsciiStream(5, bis,bis.available());
        	
    		pstmt.executeUpdate();
    		LOGGER.debug("Report Definition has been inserted successfully");
    		
    	}catch(SQLException sqlException){
    		LOGGER.error("SQLException",sqlException);
            throw new ReportBusinessException(sqlException);
    	}
    	catch(Exception exception){
            LOGGER.error("Exception",exception);
            throw new ReportBusinessException(exception);
        } catch (Throwable t) {
        	LOGGER.error("Exception",t);
            throw new ReportBusinessException(t);
		}
        finally {
        	//If there is any open jdbc object is there, close it
            close(pstmt);
        }
    	
    }
    
    public void  updateReportDefinition(String reportDefinition,FormFile formFile) throws ReportBusinessException{
    	PreparedStatement pstmt = null;
    	
    	try {
    		/* Create a compiled object and then save it */
    		JasperReport jasperReport = JasperCompileManager.compileReport(formFile.getInputStream());
    		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(jasperReport); 
            byte[] jasperAsBytes = baos.toByteArray();
            
            /* Read xml as ibg object */
            BufferedInputStream bis = new BufferedInputStream(formFile.getInputStream());
            
        	System.out.println("Report Xml Contet Length="+bis.available());
        	
        	pstmt = conn.prepareStatement(SQL_UPDATE_REPORT_DEFINITION);
        	ByteArrayInputStream bais =   new ByteArrayInputStream(jasperAsBytes);
        	pstmt.setBinaryStream(1,bais ,jasperAsBytes.length);
        	
        	pstmt.setTimestamp(2,new Timestamp(System.currentTimeMillis()));
        	pstmt.setAsciiStream(3, bis,bis.available());
        	// The definition name is bound last because it fills the WHERE clause, which comes
        	// after the three SET values.
        	pstmt.setString(4,reportDefinition);
        	
    		pstmt.executeUpdate();
    		LOGGER.debug("Report Definition has been updated successfully");
    		
    	}catch(SQLException sqlException){
    		LOGGER.error("SQLException",sqlException);
            throw new ReportBusinessException(sqlException);
    	}
    	catch(Exception exception){
            LOGGER.error("Exception",exception);
            throw new ReportBusinessException(exception);
        } catch (Throwable t) {
        	LOGGER.error("Exception",t);
            throw new ReportBusinessException(t);
		}
        finally {
        	//If there is any open jdbc object is there, close it
            close(pstmt);
        }
    }
    public ArrayList getReportDefinitionListDvo() throws ReportBusinessException{
    	ArrayList list = new ArrayList();
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	try {
    		// Rows come back ordered by the first selected column, the definition name. An empty
    		// table gives an empty list, not null.
    		pstmt = conn.prepareStatement(SQL_SELECT_REPORT_DEFINITION_LIST);
    		rs = pstmt.executeQuery();
    		while(rs!=null && rs.next()){
    			ReportDefinitionDvo loReportDefinitionDvo = new ReportDefinitionDvo();
    			loReportDefinitionDvo.setReportDefinition(rs.getString("REPORT_DEFINITION"));
    			loReportDefinitionDvo.setCreationDate(rs.getDate("CREATION_DATE"));
    			loReportDefinitionDvo.setLastUpdatedDate(rs.getDate("LAST_UPDATE_DATE"));
    			list.add(loReportDefinitionDvo);
    		}
    	}catch(SQLException sqlException){
    		// Unlike the insert and update methods, this method does not catch Errors, so they
    		// propagate unwrapped.
    		LOGGER.error("Exception",sqlException);
    		throw new ReportBusinessException(sqlException);
    	}
    	catch(Exception exception){
    		LOGGER.error("Exception",exception);
    		throw new ReportBusinessException(exception);
    	}finally {
            close(rs);
            close(pstmt);
        }
    	return list;
    }
    
    
    public JasperReport readJasperObject(String fileName) throws ReportBusinessException {
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	JasperReport jasperReport = null;
    	try {
    		// Reads back the serialized bytes written by insertReportDefinition or
    		// updateReportDefinition.
    		pstmt = conn.prepareStatement("SELECT REPORT_DATA FROM CAS_REPORT_DEFINITION_MT WHERE REPORT_DEFINITION =  ?");
    		pstmt.setString(1, fileName);
    		rs = pstmt.executeQuery();
    		// Returns null when no row matches the name. A column value that is not a byte array,
    		// or bytes that do not deserialize to a JasperReport, end as a wrapped
    		// ReportBusinessException.
    		if (rs != null && rs.next()) {
    			byte[] st = (byte[]) rs.getObject(1);
    			ByteArrayInputStream baip = new ByteArrayInputStream(st);
    			ObjectInputStream ois = new ObjectInputStream(baip);
    			jasperReport = (JasperReport) ois.readObject();
    		}    		
    	}catch(SQLException sqlException){
    		LOGGER.error("SQLException",sqlException);
    		throw new ReportBusinessException(sqlException);
    	}
    	catch(Exception exception){
    		LOGGER.error("Exception",exception);
    		throw new ReportBusinessException(exception);
    	}finally {
    		close(rs);
    		close(pstmt);
    	}
    	return jasperReport;
    }
    public String  getReportXML(String reportDefinition) throws ReportBusinessException{
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	StringBuffer sb = new StringBuffer();
    	try {
    		pstmt = conn.prepareStatement(SQL_SELECT_REPORT_XML);
    		pstmt.setString(1, reportDefinition);
    		rs = pstmt.executeQuery();
    		if (rs != null && rs.next()) {
    			Clob clob = rs.getClob("REPORT_XML");
    			if(clob!=null){
    				// The CLOB is read as ASCII and decoded with the platform's default charset.
    				BufferedReader reader = new BufferedReader(new InputStreamReader(clob.getAsciiStream()));
    		    	String line;
    		        while ((line = reader.readLine()) != null) {
    		            // Appending "\n" to each line turns CRLF endings into LF and adds a final
    		            // newline; for example, stored lines a and b return "a\nb\n".
    		            sb.append(line + "\n");
    		        }
    			}
    		}
    	} catch(SQLException sqlException){
    		LOGGER.error("SQLException",sqlException);
    		throw new ReportBusinessException(sqlException);
    	}
    	catch(Exception exception){
    		LOGGER.error("Exception",exception);
    		throw new ReportBusinessException(exception);
    	}finally {
    		close(rs);
    		close(pstmt);
    	}
		// An unmatched name or a null REPORT_XML gives an empty string rather than null.
		return sb.toString();
    	
    }
}
