/*
 * Stores and reads uploaded report definitions through ReportUploadDao. A static block loads the
 * data source names once from casdb.properties: a primary source for every call, and optional
 * comma-separated extra sources that each get a copy of an upload. Each method opens a connection
 * on the primary source, binds it to the DAO and closes it in finally. SQLException and other
 * failures are logged and rethrown as ReportBusinessException, while ReportBusinessException
 * itself passes through unwrapped.
 */
package com.jalretra.cas.report.util;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.report.dao.ReportUploadDao;
import com.jalretra.cas.report.dvo.ReportDefinitionDvo;
import com.jalretra.cas.report.exception.ReportBusinessException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.apache.struts.upload.FormFile;

public class ReportUploadHelper
{
	/**
	 * Public and mutable, and read on each call, so a change after class load affects later
	 * connections.
	 */
	public static String uploadDataSource = null; 
	private static String uploadExtraDataSource = null;  
	private static Logger LOGGER = Logger.getLogger(ReportUploadHelper.class);
	
	/**
	 * Runs once at class load. If the resource is missing or unreadable, the error is logged and
	 * both names stay null.
	 */
	static
	{	
		try
		{
			URL url = ReportHelper.class.getClassLoader().getResource("casdb.properties");
			Properties prop = new Properties();
			InputStream in = url.openStream();
			prop.load(in);

			uploadDataSource = prop.getProperty("reportUploadDataSource");
			// An absent key leaves this null, which means no extra copies are written.
			uploadExtraDataSource = prop.getProperty("reportUploadExtraDataSource");
			in.close();
			
		}
		catch(IOException e)
		{
			LOGGER.error("Exception in Static Block ", e);
		}
		catch(Exception e)
		{
			LOGGER.error("Exception in Static Block ", e);
		}
	}
	
	
	public void wrtiteReportToBlob( String reportDefinition, FormFile uploadedFile) throws ReportBusinessException
	{
		Connection conn = null;
		ReportUploadDao loReportUploadDao = null; 
		
		try
		{ 
			// Both checks run before any connection is opened, so bad input never touches a
			// database.
			if( uploadedFile == null )
			{
				throw new ReportBusinessException("No report xml content found");
			}
			
			if( reportDefinition == null || "".equals(reportDefinition) )
			{
				throw new ReportBusinessException("Report definition is null or empty");
			}
			
			loReportUploadDao = new ReportUploadDao();
			conn = DBConnection.getLocalConnection(false,uploadDataSource);
			loReportUploadDao.setConnection(conn);
			
			//Get the content from the form & insert it to db
			loReportUploadDao.wrtiteReportToBlob(reportDefinition, uploadedFile);
			
			// The primary write is committed before any extra source is tried. If a later source
			// fails, the primary copy stays committed and the caller still gets a
			// ReportBusinessException.
			conn.commit();
			conn.close();
			
			if( uploadExtraDataSource != null )
			{
				// StringTokenizer skips empty tokens, and each token is trimmed. For example
				// "dsA,,dsB " yields "dsA" and "dsB".
				StringTokenizer st = new StringTokenizer(uploadExtraDataSource,",");
				
				while( st.hasMoreTokens() )
				{ 
					String dataSourceIn = st.nextToken();
					// The same DAO is reused and rebound to each new connection before writing.
					conn = DBConnection.getLocalConnection( false, dataSourceIn.trim() );
					loReportUploadDao.setConnection(conn);
					//add to extra db as well
					loReportUploadDao.wrtiteReportToBlob(reportDefinition, uploadedFile);
					conn.commit();
					conn.close();
				}//while closed
			}//if extra datasource closed
		}//try closed
		catch(SQLException e)
		{
			LOGGER.error("SQLException",e);
			throw new ReportBusinessException(e);
		}
		catch(ReportBusinessException e)
		{
			LOGGER.error("Exception",e);
			throw e;
		}
		catch(Exception e)
		{
			LOGGER.error("Exception",e);
			throw new ReportBusinessException(e);
		}
		finally
		{
			try
			{
				// Closing errors are swallowed so they cannot replace the exception already being
				// thrown.
				DBConnection.closeConnection(conn);
			}
			catch(Exception e){}
		}
	}
	
	public ArrayList getReportDefinitionListDvo() throws ReportBusinessException
	{
		Connection conn = null;
		ReportUploadDao loReportUploadDao = null; 
		ArrayList loList = null;
		
		try
		{ 
			loReportUploadDao = new ReportUploadDao();
			// This path only reads, so it makes no commit.
			conn = DBConnection.getLocalConnection(false,uploadDataSource);
			loReportUploadDao.setConnection(conn);
			loList = loReportUploadDao.getReportDefinitionListDvo();
		}
		catch(SQLException e)
		{
			LOGGER.error("SQLException",e);
			throw new ReportBusinessException(e);
		}
		catch(ReportBusinessException e)
		{
			LOGGER.error("Exception",e);
			throw e;
		}
		catch(Exception e)
		{
			LOGGER.error("Exception",e);
			throw new ReportBusinessException(e);
		}
		finally
		{
			try
			{
				DBConnection.closeConnection(conn);
			}
			catch(Exception e){}
		}
		return loList;
	}
	
	
	
	public ArrayList getReportDefinitionList() throws ReportBusinessException
	{
		Connection conn = null;
		ReportUploadDao loReportUploadDao = null; 
		ArrayList loList = null;
		ReportDefinitionDvo loReportDefinitionDvo = null;
		ArrayList reportDefinitionList = new ArrayList();
		
		try
		{ 
			loReportUploadDao = new ReportUploadDao();
			conn = DBConnection.getLocalConnection(false,uploadDataSource);
			loReportUploadDao.setConnection(conn);
			loList = loReportUploadDao.getReportDefinitionListDvo();
			
			// Keeps only each DVO's definition name, in the order the DAO returned the rows.
			for( int i=0; i<loList.size(); i++ )
			{
				loReportDefinitionDvo = (ReportDefinitionDvo)loList.get(i);
				reportDefinitionList.add( loReportDefinitionDvo.getReportDefinition() );
			}
		}
		catch(SQLException e)
		{
			LOGGER.error("SQLException",e);
			throw new ReportBusinessException(e);
		}
		catch(ReportBusinessException e)
		{
			LOGGER.error("SQLException ",e);
			throw e;
		}
		catch(Exception e)
		{
			LOGGER.error("Exception",e);
			throw new ReportBusinessException(e);
		}
		finally
		{
			try
			{
				DBConnection.closeConnection(conn);
			}
			catch(Exception e){}
		}
		return reportDefinitionList;
	}
	
	
	public String getReportXML( String reportDefinition ) throws ReportBusinessException
	{
		Connection conn = null;
		ReportUploadDao loReportUploadDao = null;
		
		try
		{
			loReportUploadDao = new ReportUploadDao();
			conn = DBConnection.getLocalConnection(false,uploadDataSource);
			loReportUploadDao.setConnection(conn);
			
			// The finally block still closes the connection before this value reaches the caller.
			return loReportUploadDao.getReportXML(reportDefinition);
		}
		catch(SQLException e)
		{
			LOGGER.error("SQLException",e);
			throw new ReportBusinessException(e);
		}
		catch(ReportBusinessException e)
		{
			LOGGER.error("Exception",e);
			throw e;
		}
		catch(Exception e)
		{
			LOGGER.error("Exception",e);
			throw new ReportBusinessException(e);
		}
		finally
		{
			try
			{
				DBConnection.closeConnection(conn);
			}
			catch(Exception e){}
		}
	}
}
