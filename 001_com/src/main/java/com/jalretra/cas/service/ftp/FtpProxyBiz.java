package com.jalretra.cas.service.ftp;

import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.log4j.Logger;

/**
 * Base class for FTP proxies: loads the proxy configuration and manages the
 * FTP session.
 */
public abstract class FtpProxyBiz {
	/**
	 * Initialize a logger for the class
	 */
	Logger logger = Logger.getLogger(FtpProxyBiz.class);
	
	// the ftp configuration loaded for the current proxy.
	FtpProxyVO ftpConfig = null;

	/**
	 * The instance of the client that will perform the actual connection to the
	 * proxy ftp site.
	 */
	FTPClient ftpClient = null;

	boolean isFileTypeAscii = true;

	boolean createSubDirectory = false;

	private int timeout = -1;

	private boolean passiveConnectionMode = false;

	/**
	 * Creates an instance of the class.
	 */
	public FtpProxyBiz() {
	}

	protected FtpProxyVO loadFtpConfig(int ftpProxyId) throws FtpBizException {
		return loadFtpConfig(ftpProxyId, null);
	}

	/**
	 * Loads the ftp configuration for the given proxy id.
	 * 
	 * @throws FtpBizException
	 *             When unable to retrieve the ftp configuration.
	 */
	protected FtpProxyVO loadFtpConfig(int ftpProxyId, String subDirectoryName) throws FtpBizException {

		// Cleared first so that a failed load leaves no config from an earlier proxy in the field.
		ftpConfig = null;
		// first we need to retrieve the specific individual configuration
		// information.
		try {
			logger.debug("Retrieving proxy configuration information for id " + ftpProxyId);
			ftpConfig = new FtpProxyDAO().getFtpProxy(ftpProxyId);

			// A missing row comes back as null rather than a DAOException. This FtpBizException is
			// not caught below, so it reaches the caller unwrapped.
			if (ftpConfig == null) {
				throw new FtpBizException("Unknown proxy id: " + ftpProxyId);
			}
			logger.info("Found proxy configuration information for id " + ftpProxyId);
		} catch (DAOException e) {
			logger.error("FtpProxyBiz|getFtpConfig|Exception", e);
			throw new FtpBizException("Unknown proxy id: " + ftpProxyId, e);
		}
		// Any non-null name, even an empty one, marks the sub-directory as present.
		if (null == subDirectoryName) {
			ftpConfig.setSubDirectoryExist(false);
		} else {
			ftpConfig.setSubDirectoryExist(true);
			ftpConfig.setSubDirectory(subDirectoryName);
		}
		return ftpConfig;
	}

	/**
	 * Connects and logs in to the ftp site using the loaded configuration.
	 * 
	 * @throws FtpBizException
	 */
	protected void initializeFtpLogin() throws FtpBizException {
		initializeFtpLogin(ftpConfig);
	}

	/**
	 * Works from the parameter rather than the field ftpConfig. The new client is still stored in
	 * the ftpClient field and also returned.
	 */
	protected FTPClient initializeFtpLogin(FtpProxyVO ftpConfig) throws FtpBizException {
		ftpClient = null;
		// now time to login.
		try {
			ftpClient = new FTPClient();
			// The port is FTP's default (21) unless the system property cas.ftp.port names another.
			ftpClient.setDefaultPort(Integer.getInteger("cas.ftp.port", FTP.DEFAULT_PORT).intValue());
			logger.debug("Attempting to connect to: " + ftpConfig.getAddress());
			// -1 means no timeout is set. setDefaultTimeout has to come before connect to apply to
			// the new socket.
			if (timeout != -1) {
				ftpClient.setDefaultTimeout(timeout);
				logger.debug("Setting DataTimeout of " + timeout + " millis");
				ftpClient.setDataTimeout(timeout);
			}
			ftpClient.connect(ftpConfig.getAddress());
			// connect resets the data connection mode to active, so passive mode can only follow it.
			if (this.isPassiveConnectionMode()) {
				logger.info("Attempting to open FTP Session that the server is in passive mode: " + ftpConfig.getAddress());
				ftpClient.enterLocalPassiveMode();
			}
			// setSoTimeout needs an open socket, so it can only follow connect.
			if (timeout != -1) {
				logger.debug("Setting a socket read timeout of " + timeout + " millis");
				ftpClient.setSoTimeout(timeout);
			}

			// A TCP connect can succeed while the server still answers with a non-2xx greeting, so
			// the reply code is checked.
			if (!FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
				throw new FtpBizException("Could not make FTP connection to " + ftpConfig.getAddress() + ", reply message: " + ftpClient.getReplyString());
			}
			logger.info("Successfully connected to: " + ftpConfig.getAddress());
		} catch (IOException e) {
			logger.error("FtpProxyBiz|initialize|Exception", e);
			// Disconnect errors are swallowed so that the original I/O failure is the one thrown.
			try {
				ftpClient.disconnect();
			} catch (Exception ignore) {
			}
			throw new FtpBizException("Unknown error while connecting to: " + ftpConfig.getAddress(), e);
		}

		try {
			logger.debug("Attempting to login to: " + ftpConfig.getAddress() + " as " + ftpConfig.getUserName());
			if (!ftpClient.login(ftpConfig.getUserName(), ftpConfig.getPassword())) {
				throw new FtpBizException("Unable to login to " + ftpConfig.getAddress() + " as " + ftpConfig.getUserName() + ", reply message: "
						+ ftpClient.getReplyString());
			}
			logger.info("Successfully logged in to: " + ftpConfig.getAddress() + " as " + ftpConfig.getUserName());
		} catch (IOException e) {
			logger.error("FtpProxyBiz|initialize|Exception", e);
			try {
				ftpClient.disconnect();
			} catch (Exception ignore) {
			}
			throw new FtpBizException("Unknown error while attempting login to: " + ftpConfig.getAddress(), e);
		}
		try {
			// A null or blank remote directory leaves the session in the login directory.
			if (!StringUtil.isNullBlankOrSpaces(ftpConfig.getRemoteDirectory())) {
				logger.info("Changing remote directory to: " + ftpConfig.getRemoteDirectory());
				if (!ftpClient.changeWorkingDirectory(ftpConfig.getRemoteDirectory())) {
					throw new FtpBizException("Unable to change directory to " + ftpConfig.getRemoteDirectory() + ", reply message: "
							+ ftpClient.getReplyString());
				}
			}
		} catch (IOException e) {
			logger.error("FtpProxyBiz|initialize|Exception", e);
			try {
				ftpClient.disconnect();
			} catch (Exception ignore) {
			}
			throw new FtpBizException("Unknown error while attempting to change remote directory at: " + ftpConfig.getAddress(), e);
		}

		if (ftpConfig.isSubDirectoryExist())
			changeToSubDirectory(ftpClient, ftpConfig);

		return ftpClient;
	}

	/**
	 * Change to the sub directory, if one exists
	 * 
	 * @throws FtpBizException
	 */
	protected final void changeToSubDirectory() throws FtpBizException {
		changeToSubDirectory(ftpClient, ftpConfig);
	}

	/**
	 * Change to the sub directory, if one exists
	 * 
	 * @throws FtpBizException
	 */
	protected final void changeToSubDirectory(FTPClient ftp, FtpProxyVO ftpConfig) throws FtpBizException {
		if (!ftpConfig.isSubDirectoryExist())
			return;
		try {
			String subDirectory = ftpConfig.getSubDirectory();
			// Any parent or dot segment is rejected. For example, "a/../b" fails the first check
			// and "a/.x" fails the "/." check, while "in/2020" passes. The ".." check alone would
			// catch every case the earlier ".." checks catch; the earlier ones only give a more
			// exact message.
			int index = subDirectory.indexOf("/..");
			if (index != -1)
				throw new FtpBizException("Unsupported feature to change subdirectory /..");

			index = subDirectory.indexOf("/.");
			if (index != -1)
				throw new FtpBizException("Unsupported feature to change subdirectory /.");

			index = subDirectory.indexOf("../");
			if (index != -1)
				throw new FtpBizException("Unsupported feature to change subdirectory  ../");

			index = subDirectory.indexOf("./");
			if (index != -1)
				throw new FtpBizException("Unsupported feature to change subdirectory  ./");

			index = subDirectory.indexOf("..");
			if (index != -1)
				throw new FtpBizException("Unsupported feature to change subdirectory ..");

			logger.info("Changing sub directory to: " + subDirectory);

			// The makeDirectory result is ignored because the directory may already exist. Only
			// the change of directory decides success.
			if (isCreateSubDirectory()) {
				ftp.makeDirectory(subDirectory);
			}
			if (!ftp.changeWorkingDirectory(subDirectory)) {
				throw new FtpBizException("Unable to change directory to " + subDirectory + ", reply message: " + ftp.getReplyString());
			}
		} catch (IOException e) {
			logger.error("FtpProxyBiz|changeToSubDirectory|Exception", e);
			try {
				ftp.disconnect();
			} catch (Exception ignore) {
			}
			logger.info("Disconnected from: " + ftpConfig.getAddress());
			throw new FtpBizException("Unknown error while attempting to change sub directory at: " + ftpConfig.getAddress(), e);
		} catch (FtpBizException exception) {
			logger.error("FtpProxyBiz|changeToSubDirectory|Exception", exception);
			try {
				ftp.disconnect();
			} catch (Exception ignore) {
			}
			logger.info("Disconnected from: " + ftpConfig.getAddress());
			throw exception;
		} catch (Exception e) {
			logger.error("FtpProxyBiz|changeToSubDirectory|Exception", e);
			try {
				ftp.disconnect();
			} catch (Exception ignore) {
			}
			logger.info("Disconnected from: " + ftpConfig.getAddress());
			throw new FtpBizException("Unknown error while attempting to change sub directory at: " + ftpConfig.getAddress(), e);
		}
	}

	public void setDefaultFileTypeAscii() {
		logger.info("Setting the default file to Ascii.");
		this.isFileTypeAscii = true;
	}

	public void setDefaultFileTypeBinary() {
		logger.info("Setting the default file to Binary.");
		this.isFileTypeAscii = false;
	}

	/**
	 * Logout is tried before disconnect. Its errors are ignored so that disconnect still runs.
	 * Nothing is sent or logged unless the client is connected, so a failed load (no config) passes.
	 */
	protected void closeFtpSession() {
		if (null != ftpClient && ftpClient.isConnected()) {
			try {
				ftpClient.logout();
			} catch (Exception e) {
				//ignore
			}
			try {
				ftpClient.disconnect();
			} catch (Exception ignore) {
			}
			logger.info("Disconnected from: " + ftpConfig.getAddress());
		}
	}

	public boolean isCreateSubDirectory() {
		return createSubDirectory;
	}

	public void setCreateSubDirectory(boolean createSubDirectory) {
		this.createSubDirectory = createSubDirectory;
	}

	public void setTimeout(int time) {
		this.timeout = time;
	}

	public boolean isPassiveConnectionMode() {
		return passiveConnectionMode;
	}

	public void setPassiveConnectionMode(boolean passiveConnectionMode) {
		this.passiveConnectionMode = passiveConnectionMode;
	}
}
