package com.jalretra.cas.service.creditCardPayment.model;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Who created and last updated a record, and when; and whether it is active.
 */
public class AuditTrail implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	private boolean active;
	private String createUser;
	private Date createTime;
	private String updateUser;
	private Date updateTime;

	public void setActive(final boolean active) {
		this.active = active;
	}

	public void setCreateUser(final String createUser) {
		this.createUser = createUser;
	}

	public void setCreateTime(final Date createTime) {
		this.createTime = createTime;
	}

	public void setUpdateUser(final String updateUser) {
		this.updateUser = updateUser;
	}

	public void setUpdateTime(final Date updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Transaction's reflective equals and hashCode compare the audit trail through these.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public boolean equals(final Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * The dates are copied, so changes to the clone's dates stay away from the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		final AuditTrail clone = (AuditTrail) super.clone();
		clone.setCreateTime((createTime == null) ? null : (Date) createTime.clone());
		clone.setUpdateTime((updateTime == null) ? null : (Date) updateTime.clone());
		return clone;
	}
}
