/*
 * Holds one hazard line of a container as a serializable JavaBean: an id, a container number, an
 * unNumber, the regs, hazClass and description strings, audit values and a reference to its
 * TosGumStPlanCntrMt. Values are only stored and returned through the constructors, getters and
 * setters, and nothing is validated or derived.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The class overrides neither equals nor hashCode, so inside the container's HashSet two hazard
 * objects with the same id are treated as distinct.
 */
public class TosGumStPlanHazMt implements Serializable {

	private long gumStowPlanHazId;
	private String containerNumber;
	private BigDecimal unNumber;
	/**
	 * This back reference forms a cycle with the container's hazard set. Java serialization writes
	 * each object in the cycle only once.
	 */
	private TosGumStPlanCntrMt tosGumStPlanCntrMt;
	private String regs;
	private String hazClass;
	private String description;
	private String createUser;
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;

	public TosGumStPlanHazMt() {
	}

	public TosGumStPlanHazMt(long gumStowPlanHazId) {
		this.gumStowPlanHazId = gumStowPlanHazId;
	}

	public TosGumStPlanHazMt(long gumStowPlanHazId, String containerNumber,
			BigDecimal unNumber, TosGumStPlanCntrMt tosGumStPlanCntrMt,
			String regs, String hazClass, String description,
			String createUser, Date createDate, String lastUpdateUser,
			Date lastUpdateDate) {
		this.gumStowPlanHazId = gumStowPlanHazId;
		this.containerNumber = containerNumber;
		this.unNumber = unNumber;
		this.tosGumStPlanCntrMt = tosGumStPlanCntrMt;
		this.regs = regs;
		this.hazClass = hazClass;
		this.description = description;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	public long getGumStowPlanHazId() {
		return this.gumStowPlanHazId;
	}

	public void setGumStowPlanHazId(long gumStowPlanHazId) {
		this.gumStowPlanHazId = gumStowPlanHazId;
	}

	public String getContainerNumber() {
		return this.containerNumber;
	}

	public void setContainerNumber(String containerNumber) {
		this.containerNumber = containerNumber;
	}

	public BigDecimal getUnNumber() {
		return this.unNumber;
	}

	public void setUnNumber(BigDecimal unNumber) {
		this.unNumber = unNumber;
	}

	public TosGumStPlanCntrMt getTosGumStPlanCntrMt() {
		return this.tosGumStPlanCntrMt;
	}

	/**
	 * Sets only this side of the link; it does not add this hazard to the container's
	 * getTosGumStPlanHazMts set.
	 */
	public void setTosGumStPlanCntrMt(TosGumStPlanCntrMt tosGumStPlanCntrMt) {
		this.tosGumStPlanCntrMt = tosGumStPlanCntrMt;
	}

	public String getRegs() {
		return this.regs;
	}

	public void setRegs(String regs) {
		this.regs = regs;
	}

	public String getHazClass() {
		return this.hazClass;
	}

	public void setHazClass(String hazClass) {
		this.hazClass = hazClass;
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
