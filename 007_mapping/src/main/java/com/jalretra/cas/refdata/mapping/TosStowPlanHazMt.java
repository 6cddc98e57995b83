/*
 * Holds one hazard entry attached to a container record: a UN number, a class, regulation and
 * description text, a back reference to TosStowPlanCntrMt, and audit fields, all read and written
 * through plain accessors with no checks. Neither constructor sets the back reference, unNumber or
 * hazClass, so those values come only from setters.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TosStowPlanHazMt implements Serializable {

	private long stowPlanHazId;
	/**
	 * Assigned one way only; setting it does not add this object to the container's hazard set, so
	 * callers must update both sides to keep them in step.
	 */
	private TosStowPlanCntrMt tosStowPlanCntrMt;
	/**
	 * A BigDecimal rather than a String, so leading zeros in a number are not kept; the field
	 * stays null until setUnNumber is called.
	 */
	private BigDecimal unNumber;
	private String hazClass;
	private String containerNumber;
	private String regs;
	private String description;
	private String createUser;
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;

	public TosStowPlanHazMt() {
	}

	/**
	 * Sets only the id and the audit fields; containerNumber, regs and description stay null.
	 */
	public TosStowPlanHazMt(long stowPlanHazId, String createUser,
			Date createDate, String lastUpdateUser, Date lastUpdateDate) {
		this.stowPlanHazId = stowPlanHazId;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * Adds the container number, regs and description to the shorter form; the container link, UN
	 * number and class still stay null.
	 */
	public TosStowPlanHazMt(long stowPlanHazId, String containerNumber,
			String regs, String description, String createUser,
			Date createDate, String lastUpdateUser, Date lastUpdateDate) {
		this.stowPlanHazId = stowPlanHazId;
		this.containerNumber = containerNumber;
		this.regs = regs;
		this.description = description;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	public long getStowPlanHazId() {
		return this.stowPlanHazId;
	}

	public void setStowPlanHazId(long stowPlanHazId) {
		this.stowPlanHazId = stowPlanHazId;
	}

	public TosStowPlanCntrMt getTosStowPlanCntrMt() {
		return this.tosStowPlanCntrMt;
	}

	public void setTosStowPlanCntrMt(TosStowPlanCntrMt tosStowPlanCntrMt) {
		this.tosStowPlanCntrMt = tosStowPlanCntrMt;
	}

	public BigDecimal getUnNumber() {
		return this.unNumber;
	}

	public void setUnNumber(BigDecimal unNumber) {
		this.unNumber = unNumber;
	}

	public String getHazClass() {
		return this.hazClass;
	}

	public void setHazClass(String hazClass) {
		this.hazClass = hazClass;
	}

	public String getContainerNumber() {
		return this.containerNumber;
	}

	public void setContainerNumber(String containerNumber) {
		this.containerNumber = containerNumber;
	}

	public String getRegs() {
		return this.regs;
	}

	public void setRegs(String regs) {
		this.regs = regs;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreateUser() {
		return this.createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateDate() {
		return this.createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public String getLastUpdateUser() {
		return this.lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	public Date getLastUpdateDate() {
		return this.lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

}
