package com.jalretra.cas.service.ftp;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.log4j.Logger;
import org.apache.oro.text.GlobCompiler;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Perl5Matcher;
import org.apache.oro.text.regex.Perl5Pattern;

/**
 * Lists a remote directory and filters the names on the client side by glob, because the listing
 * is requested without a pattern.
 */
public class FtpProxyListBiz extends FtpProxyBiz {

	Logger logger = Logger.getLogger(FtpProxyListBiz.class);

	/**
	 * Gets all files in the current directory using the assigned proxy config
	 * id.
	 * 
	 * @param ftpConfigId
	 * 
	 * @throws FtpBizException
	 * 
	 * @return
	 */
	public FTPFile[] getFileList(int ftpConfigId) throws FtpBizException {
		return getFileList(ftpConfigId, null);
	}

	/**
	 * Gets all files in the subDirectory specified below the starting directory
	 * using the assigned proxy config id.
	 * 
	 * @param ftpConfigId
	 * @param subDirectoryName
	 * 
	 * @throws FtpBizException
	 * 
	 * @return
	 */
	public FTPFile[] getFileList(int ftpConfigId, String subDirectoryName) throws FtpBizException {
		return getFileList(ftpConfigId, subDirectoryName, null);
	}

	/**
	 * Gets all of the files in the subdirectory specified below the starting
	 * directory matching the pattern using the assigned proxy config id.
	 * 
	 * @param ftpConfigId
	 * @param subDirectoryName
	 * @param fileNameExpression
	 *            (glob expression)
	 * 
	 * @throws FtpBizException
	 * 
	 * @return
	 */
	public FTPFile[] getFileList(int ftpConfigId, String subDirectoryName, String fileNameExpression) throws FtpBizException {
		try {

			// Loading and login sit inside the try, so closeFtpSession runs even when login fails.
			loadFtpConfig(ftpConfigId, subDirectoryName);
			initializeFtpLogin();

			return getFileList(fileNameExpression);

		} finally {
			closeFtpSession();
		}
	}

	/**
	 * Gets file names of all of the files in the subdirectory specified below
	 * the starting directory matching the pattern using the assigned proxy
	 * config id.
	 * 
	 * @param ftpConfigId
	 * @param subDirectoryName
	 * @param fileNameExpression
	 *            (glob expression)
	 * 
	 * @throws FtpBizException
	 * 
	 * @return
	 */

	public String[] getFileNames(int ftpConfigId, String subDirectoryName, String fileNameExpression) throws FtpBizException {
		try {

			loadFtpConfig(ftpConfigId, subDirectoryName);
			initializeFtpLogin();

			return getFileNames(fileNameExpression);

		} finally {
			closeFtpSession();
		}
	}

	/**
	 * Lists Files in the present directory matching the glob expression
	 * otherwise returns all files in the present directory. The list of files
	 * is filtered based on the pattern at the client end. Relies on
	 * org.apache.oro.text.GlobCompiler.
	 * 
	 * @param fileNameExpression
	 *            (glob expression)
	 * 
	 * @throws FtpBizException
	 * 
	 * @return
	 */
	private FTPFile[] getFileList(String fileNameExpression) throws FtpBizException {

		try {

			logger.debug("Attempting to list remote files glob expr: " + fileNameExpression);

			FTPFile[] ftpFiles = ftpClient.listFiles();

			logger.info("Successfully obtained file list (glob: " + fileNameExpression + ") from: " + ftpConfig.getAddress());

			return filterFileList(ftpFiles, fileNameExpression);

		} catch (Exception e) {

			logger.error("FtpProxyGetterBiz|getFileText|Exception", e);

			throw new FtpBizException("Unknown error while attempting to obtain remote file list at: " + ftpConfig.getAddress(), e);
		}

	}

	/**
	 * Lists file names in the present directory matching the glob
	 * otherwise returns all file names in the present directory. The list of file names
	 * is filtered based on the pattern at the client end. Relies on
	 * org.apache.oro.text.GlobCompiler.
	 * 
	 * @param fileNameExpression
	 *            (glob expression)
	 * 
	 * @throws FtpBizException
	 * 
	 * @return File name list
	 */
	private String[] getFileNames(String fileNameExpression) throws FtpBizException {

		try {

			logger.debug("Attempting to list remote files glob expr: " + fileNameExpression);

			// listNames returns null when the server gives no listing, and that null passes
			// straight through the filter.
			String[] fileNames = this.ftpClient.listNames();

			logger.info("Successfully obtained file list (glob: " + fileNameExpression + ") from: " + ftpConfig.getAddress());

			return filterFileNameList(fileNames, fileNameExpression);

		} catch (Exception e) {

			logger.error("FtpProxyGetterBiz|getFileText|Exception", e);

			throw new FtpBizException("Unknown error while attempting to obtain remote file list at: " + ftpConfig.getAddress(), e);
		}

	}

	/**
	 * Allows other "friend" classes to leverage this method with an already
	 * open session.
	 * 
	 * @param ftpConfig
	 * @param ftpClient
	 * @param fileNameExpression
	 * @return
	 * @throws FtpBizException
	 */
	protected FTPFile[] getFileList(FtpProxyVO ftpConfig, FTPClient ftpClient, String fileNameExpression) throws FtpBizException {

		// This borrows the caller's open session. This instance never closes it; closing stays
		// with the caller.
		this.ftpConfig = ftpConfig;
		this.ftpClient = ftpClient;

		return getFileList(fileNameExpression);
	}

	/**
	 * Filters the file list sent in by the glob expression. Relies on
	 * org.apache.oro.text.GlobCompiler.
	 * 
	 * @param ftpFiles
	 * @param fileNameExpression
	 * @return
	 * @throws FtpBizException
	 */
	private FTPFile[] filterFileList(FTPFile[] ftpFiles, String fileNameExpression) throws FtpBizException {

		// A null listing stays null rather than becoming empty, so callers must check for it.
		if (null == ftpFiles) {
			return null;
		}

		// A null expression means no filter, and the array is returned as given, not copied.
		if (ftpFiles.length == 0 || null == fileNameExpression) {
			return ftpFiles;
		}

		ArrayList filteredFiles = new ArrayList();

		Perl5Pattern pattern = null;

		try {

			GlobCompiler compiler = new GlobCompiler();

			// The glob is compiled on every call, and a malformed one fails before any entry is
			// checked.
			pattern = (Perl5Pattern) compiler.compile(fileNameExpression);

		} catch (MalformedPatternException mpe) {

			throw new FtpBizException("Invalid file name glob expression: " + fileNameExpression, mpe);

		}

		Perl5Matcher matcher = new Perl5Matcher();

		for (int i = 0; i < ftpFiles.length; i++) {

			// matches requires the whole name to fit the glob, so "*.txt" matches "a.txt" but not
			// "a.txt.bak". Null entries are skipped; listFiles can yield them for listing lines
			// its parser cannot read.
			if (null != ftpFiles[i] && matcher.matches(ftpFiles[i].getName(), pattern)) {
				filteredFiles.add(ftpFiles[i]);
			}

		}

		return (FTPFile[]) filteredFiles.toArray(new FTPFile[filteredFiles.size()]);

	}

	/**
	 * Filters the file name list sent in by the glob expression. Relies on
	 * org.apache.oro.text.GlobCompiler.
	 * 
	 * @param fileNames
	 * @param fileNameExpression
	 * @return
	 * @throws FtpBizException
	 */
	private String[] filterFileNameList(String[] fileNames, String fileNameExpression) throws FtpBizException {

		// As with file lists, null stays null and an empty list or a null expression returns the
		// input unchanged.
		if (null == fileNames) {
			return null;
		}

		if (fileNames.length == 0 || null == fileNameExpression) {
			return fileNames;
		}

		ArrayList filteredNames = new ArrayList();

		Perl5Pattern pattern = null;

		try {

			GlobCompiler compiler = new GlobCompiler();

			pattern = (Perl5Pattern) compiler.compile(fileNameExpression);

		} catch (MalformedPatternException mpe) {

			throw new FtpBizException("Invalid file name glob expression: " + fileNameExpression, mpe);

		}

		Perl5Matcher matcher = new Perl5Matcher();

		for (int i = 0; i < fileNames.length; i++) {

			if (null != fileNames[i] && matcher.matches(fileNames[i], pattern)) {
				filteredNames.add(fileNames[i]);
			}

		}

		return (String[]) filteredNames.toArray(new String[filteredNames.size()]);

	}

	@SuppressWarnings("unused")
	private FTPFile[] removeNulls(FTPFile[] inFtpFiles) {

		if (null == inFtpFiles) {
			return null;
		}

		ArrayList ftpFiles = new ArrayList();
		ftpFiles.addAll(Arrays.asList(inFtpFiles));

		while (ftpFiles.contains(null)) {
			ftpFiles.remove(null);
		}

		return (FTPFile[]) ftpFiles.toArray(new FTPFile[ftpFiles.size()]);
	}

	/**
	 * This service allows a user to test connectivity to the ftp site.
	 * 
	 * @param ftpConfigId
	 * @return true if connection is successful
	 * @throws FtpBizException
	 */

	public boolean canConnect(int ftpConfigId) throws FtpBizException {
		return canConnect(ftpConfigId, null);
	}

	/**
	 * This service allows a user to test connectivity to the ftp site.
	 * 
	 * @param ftpConfigId
	 * @param subDirectoryName
	 * @return true if connection is successful
	 * @throws FtpBizException
	 */

	public boolean canConnect(int ftpConfigId, String subDirectoryName) throws FtpBizException {

		boolean success = false;

		try {

			loadFtpConfig(ftpConfigId, subDirectoryName);
			initializeFtpLogin();
			try {

				logger.info("Checking can connect...");

				// The result is the connection state after login, read before the session is
				// closed below.
				success = this.ftpClient.isConnected();

				logger.info("Successfully connected to: " + ftpConfig.getAddress());

			} catch (Exception e) {

				logger.error("FtpProxyGetterBiz|canConnect|Exception", e);

				throw new FtpBizException("Unknown error while attempting to test connection at: " + ftpConfig.getAddress(), e);

			}

		} finally {

			closeFtpSession();

		}

		return success;

	}

	/**
	 * Static method that gets all file paths/names for files within an input
	 * list of FTPFiles.
	 * 
	 * @param ftpFiles
	 * @return file paths/names
	 * 
	 */
	public static String[] getFilePaths(FTPFile[] ftpFiles) {

		if (null == ftpFiles) {
			return null;
		}

		// The output keeps the input's length and order, one name per entry.
		String[] filePaths = new String[ftpFiles.length];

		for (int i = 0; i < filePaths.length; i++) {
			filePaths[i] = ftpFiles[i].getName();
		}

		return filePaths;
	}

}
