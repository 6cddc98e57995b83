package com.jalretra.cas.service.ftp;

import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;

/**
 * Capable of deleting a remote file specified by a proxy Id and the exact name
 * or delete remote files that match a specified logical expression pattern (used to
 * check all files contained in a remote directory). Pay attention to correct use of 
 * the applicable file name alteration method. If you make a mistake then you may have
 * deleted the wrong remote file(s). For more information on expression matching
 * rules @see com.jalretra.cas.service.ftp.FtpProxyListBiz
 */
public class FtpProxyDeleterBiz extends FtpProxyBiz {
	
	Logger logger = Logger.getLogger( FtpProxyDeleterBiz.class );
	
	/**
	 * Delete a single remote file using the proxy id to locate a remote ftp directory.</br>
	 * The file name should be prefixed with an absolute path if the file is not stored
	 * in the ftp directory specified by the proxy id.
	 * 
	 * @param proxyId
	 * @param filename
	 * @return
	 * @throws FtpBizException
	 */
	public boolean removeFile ( int proxyId, String filename ) throws FtpBizException {
		return removeFile( proxyId, filename, null );
	}
	
	/**
	 * Delete a single remote file specified by file name given a proxy id that
	 * identifies a remote ftp directory. If the file is located in a directory
	 * underneath the remote directory defined for the proxy id then provide the
	 * sub directory name to call this method.
	 * 
	 * @param proxyId
	 * @param fileName
	 * @param subDirectoryName
	 * @return
	 * @throws FtpBizException
	 */
	public boolean removeFile ( int proxyId, String fileName, String subDirectoryName )
	throws FtpBizException
	{
		return removeFiles( proxyId, new String[]{ fileName }, subDirectoryName );
	}
	
	/**
	 * Delete a set of remote files specified by a set of file names given a proxy id that
	 * identifies a remote ftp directory. If the file is located in a directory
	 * underneath the remote directory defined for the proxy id then provide the
	 * sub directory name to call this method.
	 * 
	 * @param proxyId
	 * @param fileNames
	 * @param subDirectoryName
	 * @return
	 * @throws FtpBizException
	 */
	public boolean removeFiles ( int proxyId, String[] fileNames, String subDirectoryName )
	throws FtpBizException
	{
		loadFtpConfig( proxyId, subDirectoryName );
		// Login happens outside the try, so a failed login does not reach closeFtpSession.
		initializeFtpLogin();
		boolean allDeleted = true;
		
		try {
			// A null array throws inside the try, so the session is still closed. A delete the
			// server refuses is logged and reported in the result, and the loop goes on. An
			// exception stops the remaining files.
			for (int i = 0; i < fileNames.length; i++) {
				if ( !removeSingleFile( fileNames[i] ) )
					allDeleted = false;
			}
		} finally {
			closeFtpSession();
		}
		
		return allDeleted;
	}
	
	/**
	 * Delete all remote files that match the specified 'logical expression pattern' (filename expression) 
	 * located in the remote directory specified by the proxy id and sub directory name if necessary. </br>
	 * 
	 * For more information on expression matching
	 * rules @see com.jalretra.cas.service.ftp.FtpProxyListBiz
	 * 
	 * @param proxyId
	 * @param fileNameExpression
	 * @param subDirectoryName
	 * @return
	 * @throws FtpBizException
	 */
	public boolean removeFiles( int proxyId, String fileNameExpression, String subDirectoryName )
	throws FtpBizException
	{
		loadFtpConfig( proxyId, subDirectoryName );
		initializeFtpLogin();
		boolean allDeleted = true;
		
		try {
			// uses the FtpProxyListBiz to get the desired file list
			FTPFile[] files = new FtpProxyListBiz().getFileList( ftpConfig, ftpClient, fileNameExpression );
			
			for (int i = 0; i < files.length; i++) {
				if ( !removeSingleFile( files[i].getName() ) )
					allDeleted = false;
			}
		} finally {
			closeFtpSession();
		}
		
		return allDeleted;
	}
	
	/**
	 * Remove a single file from the remote directory
	 * @param fileName
	 * @return
	 * @throws FtpBizException
	 */
	private boolean removeSingleFile ( String fileName ) throws FtpBizException
	{
		boolean deleteSuccess = false;
		
		try {
			logger.debug( "Attempting to delete remote file: " + fileName );
			deleteSuccess = ftpClient.deleteFile( fileName );
			
			if( !deleteSuccess )
				logger.info( "Did not delete remote file: " + fileName + ", reply string: " + ftpClient.getReplyString() );
			else
				logger.info( "Successfully deleted file: " + fileName + " from: " + ftpConfig.getAddress() );

			return deleteSuccess;
		} catch( Exception e ) {
			logger.error( "FtpProxyDeleterBiz|removeFile|Exception", e );
			// The address and the last server reply are attached so the failure can be traced to a
			// host.
			throw new FtpBizException( "Unknown error while attempting to delete remote file at: " + ftpConfig.getAddress() +
					" reply string: " + ftpClient.getReplyString(), e );
		}
	}
}
