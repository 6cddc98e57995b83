package com.jalretra.cas.service.ftp;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Admin operations on stored FTP proxy configurations. Each call makes a new FtpProxyDAO, logs any
 * DAOException and rethrows it wrapped in FtpBizException, keeping the cause.
 */
public class FtpProxyAdminBiz extends FtpProxyBiz {

	/**
	 * Initialize a logger for the class
	 */
	Logger logger = Logger.getLogger(FtpProxyAdminBiz.class);

	/**
	 * Creates an instance of the class.
	 */
	public FtpProxyAdminBiz() {
	}

	/**
	 * Returns a list of FtpProxyVO
	 * @return a list of FtpProxies
	 * @throws FtpBizException
	 */
	public List getAllFtpProxies() throws FtpBizException {
		try {
			return new FtpProxyDAO().getAllFtpProxies();
		} catch (DAOException e) {
			logger.error("FtpProxyAdminBiz|getAllFtpProxies|Exception", e);
			throw new FtpBizException("Unable to retrieve all of the FTP Proxies!", e);
		}
	}

	/**
	 * Creates the FTP Proxy.
	 * 
	 * @param ftp
	 *            The FtProxyVO to add to the CAS database.
	 * @return int The id of the created ftp proxy
	 * @throws FtpBizException
	 */
	public int createFtpProxy(FtpProxyVO ftp) throws FtpBizException {
		try {
			// When info logging is on, ftp and its audit log must be non-null, because the
			// requester's name is read for the log.
			if (logger.isInfoEnabled()) {
				logger.info("Create FTP Proxy requested by: " + ftp.getAuditLog().getUpdateUser());
			}
			final int proxyId = new FtpProxyDAO().createFtpProxy(ftp);
			if (logger.isInfoEnabled()) {
				logger.info("Successfully created FTP proxy: " + proxyId + "as requested by: " + ftp.getAuditLog().getUpdateUser());
			}
			return proxyId;
		} catch (DAOException e) {
			logger.error("FtpProxyAdminBiz|createFtpProxy|Exception", e);
			throw new FtpBizException("Unable to create FTP Proxy!", e);
		}
	}

	/**
	 * Updates the FTP Proxy.
	 * 
	 * @param ftp
	 *            The FtProxyVO to update to the CAS database.
	 * @throws FtpBizException
	 */
	public void updateFtpProxy(FtpProxyVO ftp) throws FtpBizException {
		try {
			if (logger.isInfoEnabled()) {
				logger.info("Update FTP Proxy (" + ftp.getProxyId() + ") requested by: " + ftp.getAuditLog().getUpdateUser());
			}
			new FtpProxyDAO().updateFtpProxy(ftp);
			if (logger.isInfoEnabled()) {
				logger.info("Successfully Updated FTP Proxy (" + ftp.getProxyId() + ") as requested by: " + ftp.getAuditLog().getUpdateUser());
			}
		} catch (DAOException e) {
			logger.error("FtpProxyAdminBiz|updateFtpProxy|Exception", e);
			throw new FtpBizException("Unable to update FTP Proxy!", e);
		}
	}

	/**
	 * Deletes the FTP Proxy.
	 * 
	 * @param proxyId
	 *            The FTP proxy id to delete
	 * @throws FtpBizException
	 */
	public void deleteFtpProxy(int proxyId) throws FtpBizException {
		// With no updater given, the logs name the requester as "unknown".
		deleteFtpProxy(proxyId, "unknown");
	}

	public void deleteFtpProxy(int proxyId, String updater) throws FtpBizException {
		try {
			if (logger.isInfoEnabled()) {
				logger.info("Delete FTP Proxy (" + proxyId + ") requested by: " + updater);
			}
			new FtpProxyDAO().deleteFtpProxy(proxyId);
			if (logger.isInfoEnabled()) {
				logger.info("Successfully deleted FTP Proxy (" + proxyId + ") as requested by: " + updater);
			}
		} catch (DAOException e) {
			logger.error("FtpProxyAdminBiz|deleteFtpProxy|Exception", e);
			throw new FtpBizException("Unable to delete FTP Proxy!", e);
		}
	}
}
