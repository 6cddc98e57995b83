/*
 * Holds one row of cas_validator_auth_mz, set field by field. The row gives an id and type, a data
 * source, a table with its user and date columns, whether inserts are allowed, and a password
 * class name.
 */
package com.jalretra.cas.authentication.vo;

/**
 * One row of cas_validator_auth_mz: where an authenticator keeps its users and their dates.
 */
public class AuthenticatorVO {

	private int id;
	private String type;
	private String dataSource;
	private String table;
	private String userColumn;
	private String dateColumn;
	/**
	 * False until set.
	 */
	private boolean allowInsert;
	private String passwordClass;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public void setTable(String table) {
		this.table = table;
	}

	public void setUserColumn(String userColumn) {
		this.userColumn = userColumn;
	}

	public void setDateColumn(String dateColumn) {
		this.dateColumn = dateColumn;
	}

	public void setAllowInsert(boolean allowInsert) {
		this.allowInsert = allowInsert;
	}

	public void setPasswordClass(String passwordClass) {
		this.passwordClass = passwordClass;
	}
}
