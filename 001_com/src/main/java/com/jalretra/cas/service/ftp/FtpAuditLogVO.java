package com.jalretra.cas.service.ftp;

import java.util.Date;

/**
 * Who created and last updated a stored FTP proxy, and when.
 */
public class FtpAuditLogVO {

	private String createUser;
	private Date createDate;
	private String updateUser;
	private Date updateDate;

	public FtpAuditLogVO() {
	}

	/**
	 * An audit record for a new change by the given user: both users are the user, both dates now.
	 */
	public FtpAuditLogVO(String user) {
		createUser = user;
		updateUser = user;
		createDate = new Date();
		updateDate = createDate;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
