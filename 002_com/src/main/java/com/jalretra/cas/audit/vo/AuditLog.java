/*
 * Plain holder for one audit row. It records what was affected (entity type and key, object table
 * and key), who made the change and when, the changed field with its old and new values, a
 * comment, and the event and log types. No field is checked or defaulted, so each starts null, and
 * toString prints all twelve, writing "null" for unset ones.
 */
package com.jalretra.cas.audit.vo;

import java.sql.Date;

/**
 * One event or change to audit: a row of CAS_AUDIT_LOG_MT (AuditLogDAO).
 */
public class AuditLog {

	private String entityType;
	private String entityKey;
	private String objectTable;
	private String objectKey;
	private String updateUser;
	/**
	 * java.sql.Date is the JDBC date type and a subclass of java.util.Date.
	 */
	private Date updateDate;
	private String fieldName;
	private String oldValue;
	private String newValue;
	private String logComment;
	private String eventType;
	private String logType;

	public String getEntityType() {
		return entityType;
	}
	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}
	public String getEntityKey() {
		return entityKey;
	}
	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}
	public String getObjectTable() {
		return objectTable;
	}
	public void setObjectTable(String objectTable) {
		this.objectTable = objectTable;
	}
	public String getObjectKey() {
		return objectKey;
	}
	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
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
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getOldValue() {
		return oldValue;
	}
	public void setOldValue(String oldValue) {
		this.oldValue = oldValue;
	}
	public String getNewValue() {
		return newValue;
	}
	public void setNewValue(String newValue) {
		this.newValue = newValue;
	}
	public String getLogComment() {
		return logComment;
	}
	public void setLogComment(String logComment) {
		this.logComment = logComment;
	}
	public String getEventType() {
		return eventType;
	}
	public void setEventType(String eventType) {
		this.eventType = eventType;
	}
	public String getLogType() {
		return logType;
	}
	public void setLogType(String logType) {
		this.logType = logType;
	}

	/**
	 * Includes oldValue and newValue as they are, so the text shows whatever values were recorded.
	 */
	public String toString() {
		return "AuditLog[entityType=" + entityType + ", entityKey=" + entityKey
				+ ", objectTable=" + objectTable + ", objectKey=" + objectKey
				+ ", updateUser=" + updateUser + ", updateDate=" + updateDate
				+ ", fieldName=" + fieldName + ", oldValue=" + oldValue
				+ ", newValue=" + newValue + ", logComment=" + logComment
				+ ", eventType=" + eventType + ", logType=" + logType + "]";
	}
}
