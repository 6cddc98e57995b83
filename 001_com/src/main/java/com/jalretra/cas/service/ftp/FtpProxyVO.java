/*
 * Carries one FTP proxy between FtpProxyAdminBiz and its callers. In the tests, the password set
 * here and the one read back are both plain text, while the stored password column does not
 * contain it. The fields are plain and unchecked: the booleans start false, and the strings and
 * the audit record start null.
 */
package com.jalretra.cas.service.ftp;

/**
 * One stored FTP proxy: where to log in (address, user, clear-text password, remote directory),
 * its audit record, and the per-call sub-directory and temporary-name settings.
 */
public class FtpProxyVO {

	/**
	 * Stays 0 until set. createFtpProxy returns the new id, and the admin test copies that id in
	 * before passing the same object to updateFtpProxy.
	 */
	private int proxyId;
	private String userName;
	private String password;
	private String address;
	private String remoteDirectory;
	/**
	 * In the admin test, the create user read back after an update is still the one given at
	 * creation.
	 */
	private FtpAuditLogVO auditLog;
	private boolean subDirectoryExist;
	private String subDirectory;
	private boolean skipTempNameFlag;

	public int getProxyId() {
		return proxyId;
	}

	public void setProxyId(int proxyId) {
		this.proxyId = proxyId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemoteDirectory() {
		return remoteDirectory;
	}

	public void setRemoteDirectory(String remoteDirectory) {
		this.remoteDirectory = remoteDirectory;
	}

	public FtpAuditLogVO getAuditLog() {
		return auditLog;
	}

	public void setAuditLog(FtpAuditLogVO auditLog) {
		this.auditLog = auditLog;
	}

	public boolean isSubDirectoryExist() {
		return subDirectoryExist;
	}

	public void setSubDirectoryExist(boolean subDirectoryExist) {
		this.subDirectoryExist = subDirectoryExist;
	}

	public String getSubDirectory() {
		return subDirectory;
	}

	public void setSubDirectory(String subDirectory) {
		this.subDirectory = subDirectory;
	}

	public boolean isSkipTempNameFlag() {
		return skipTempNameFlag;
	}

	public void setSkipTempNameFlag(boolean skipTempNameFlag) {
		this.skipTempNameFlag = skipTempNameFlag;
	}
}
