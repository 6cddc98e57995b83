/*
 * Holds one chassis record as a plain mutable bean: thirty-six private fields, each read and
 * written only through its own getter and setter, with no validation or derived values. Instances
 * start empty, or with the id, chassis number and four audit fields, or with every field at once,
 * and setters can then change any field in any order. One field links the record to a
 * TosGumStPlanCntrMt. Because the class implements Serializable, writing an instance to an object
 * stream also writes the linked object and every non-null field value.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class TosGumStPlanChasMt implements Serializable {

	/**
	 * A primitive long, so it can never be null; an instance built with the no-argument
	 * constructor carries 0 here until setGumStPlanChasId is called.
	 */
	private long gumStPlanChasId;
	/**
	 * The only reference to another mapping object; it stays null unless the full constructor or
	 * setTosGumStPlanCntrMt supplies it, and when non-null it must itself be serializable for
	 * serialization of this record to succeed.
	 */
	private TosGumStPlanCntrMt tosGumStPlanCntrMt;
	private String chassisNumber;
	private String chassisCd;
	/**
	 * Kept as BigDecimal, so the scale given by the caller is preserved; for example 1.50 and 1.5
	 * compare equal with compareTo but not with equals.
	 */
	private BigDecimal chassisTare;
	private String chassisHolds;
	private String damageCode;
	private String gateSeqNo;
	private String srv;
	private String loc;
	private String truck;
	private String secCd;
	private String typeCode;
	private String owner;
	private String locationStatus;
	private String mgNumber;
	private BigDecimal mgTare;
	private String containerNumber;
	private String comments;
	private String action;
	/**
	 * Like the other Date fields, this holds the caller's own mutable Date object rather than a
	 * copy.
	 */
	private Date adate;
	private String doer;
	private Date safetyExpiry;
	private Date lastInspection;
	private Date lastAnnual;
	private String planDisp;
	private String vesvoy;
	private String dport;
	private String aei;
	private String chassisAlert;
	private String mgp;
	private String loadPort;
	/**
	 * The four audit fields below are the only ones, besides the id and chassisNumber, that the
	 * short constructor sets.
	 */
	private String createUser;
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;

	/**
	 * Leaves the id at 0 and every reference field null.
	 */
	public TosGumStPlanChasMt() {
	}

	/**
	 * Builds a minimal record; every field not named here, including the TosGumStPlanCntrMt link
	 * and both BigDecimal values, stays null.
	 */
	public TosGumStPlanChasMt(long gumStPlanChasId, String chassisNumber,
			String createUser, Date createDate, String lastUpdateUser,
			Date lastUpdateDate) {
		this.gumStPlanChasId = gumStPlanChasId;
		this.chassisNumber = chassisNumber;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * Assigns each argument to the field of the same name with no checks, so null is accepted for
	 * every reference argument; the arguments follow the field declaration order, and since many
	 * neighbouring parameters are Strings, swapping two of them still compiles.
	 */
	public TosGumStPlanChasMt(long gumStPlanChasId,
			TosGumStPlanCntrMt tosGumStPlanCntrMt, String chassisNumber,
			String chassisCd, BigDecimal chassisTare, String chassisHolds,
			String damageCode, String gateSeqNo, String srv, String loc,
			String truck, String secCd, String typeCode, String owner,
			String locationStatus, String mgNumber, BigDecimal mgTare,
			String containerNumber, String comments, String action, Date adate,
			String doer, Date safetyExpiry, Date lastInspection,
			Date lastAnnual, String planDisp, String vesvoy, String dport,
			String aei, String chassisAlert, String mgp, String loadPort,
			String createUser, Date createDate, String lastUpdateUser,
			Date lastUpdateDate) {
		this.gumStPlanChasId = gumStPlanChasId;
		this.tosGumStPlanCntrMt = tosGumStPlanCntrMt;
		this.chassisNumber = chassisNumber;
		this.chassisCd = chassisCd;
		this.chassisTare = chassisTare;
		this.chassisHolds = chassisHolds;
		this.damageCode = damageCode;
		this.gateSeqNo = gateSeqNo;
		this.srv = srv;
		this.loc = loc;
		this.truck = truck;
		this.secCd = secCd;
		this.typeCode = typeCode;
		this.owner = owner;
		this.locationStatus = locationStatus;
		this.mgNumber = mgNumber;
		this.mgTare = mgTare;
		this.containerNumber = containerNumber;
		this.comments = comments;
		this.action = action;
		this.adate = adate;
		this.doer = doer;
		this.safetyExpiry = safetyExpiry;
		this.lastInspection = lastInspection;
		this.lastAnnual = lastAnnual;
		this.planDisp = planDisp;
		this.vesvoy = vesvoy;
		this.dport = dport;
		this.aei = aei;
		this.chassisAlert = chassisAlert;
		this.mgp = mgp;
		this.loadPort = loadPort;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * Returns the primitive id directly; 0 means it was never set by a constructor or setter.
	 */
	public long getGumStPlanChasId() {
		return this.gumStPlanChasId;
	}

	public void setGumStPlanChasId(long gumStPlanChasId) {
		this.gumStPlanChasId = gumStPlanChasId;
	}

	public TosGumStPlanCntrMt getTosGumStPlanCntrMt() {
		return this.tosGumStPlanCntrMt;
	}

	/**
	 * Replaces the link without touching the linked object; passing null detaches it.
	 */
	public void setTosGumStPlanCntrMt(TosGumStPlanCntrMt tosGumStPlanCntrMt) {
		this.tosGumStPlanCntrMt = tosGumStPlanCntrMt;
	}

	public String getChassisNumber() {
		return this.chassisNumber;
	}

	public void setChassisNumber(String chassisNumber) {
		this.chassisNumber = chassisNumber;
	}

	public String getChassisCd() {
		return this.chassisCd;
	}

	public void setChassisCd(String chassisCd) {
		this.chassisCd = chassisCd;
	}

	/**
	 * Returns the stored instance itself; BigDecimal is immutable, so callers cannot change this
	 * record through it.
	 */
	public BigDecimal getChassisTare() {
		return this.chassisTare;
	}

	public void setChassisTare(BigDecimal chassisTare) {
		this.chassisTare = chassisTare;
	}

	public String getChassisHolds() {
		return this.chassisHolds;
	}

	public void setChassisHolds(String chassisHolds) {
		this.chassisHolds = chassisHolds;
	}

	public String getDamageCode() {
		return this.damageCode;
	}

	public void setDamageCode(String damageCode) {
		this.damageCode = damageCode;
	}

	public String getGateSeqNo() {
		return this.gateSeqNo;
	}

	public void setGateSeqNo(String gateSeqNo) {
		this.gateSeqNo = gateSeqNo;
	}

	public String getSrv() {
		return this.srv;
	}

	public void setSrv(String srv) {
		this.srv = srv;
	}

	public String getLoc() {
		return this.loc;
	}

	public void setLoc(String loc) {
		this.loc = loc;
	}

	public String getTruck() {
		return this.truck;
	}

	public void setTruck(String truck) {
		this.truck = truck;
	}

	public String getSecCd() {
		return this.secCd;
	}

	public void setSecCd(String secCd) {
		this.secCd = secCd;
	}

	public String getTypeCode() {
		return this.typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public String getOwner() {
		return this.owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getLocationStatus() {
		return this.locationStatus;
	}

	public void setLocationStatus(String locationStatus) {
		this.locationStatus = locationStatus;
	}

	public String getMgNumber() {
		return this.mgNumber;
	}

	public void setMgNumber(String mgNumber) {
		this.mgNumber = mgNumber;
	}

	/**
	 * Same rule as getChassisTare: the stored BigDecimal is returned as it is, possibly null.
	 */
	public BigDecimal getMgTare() {
		return this.mgTare;
	}

	public void setMgTare(BigDecimal mgTare) {
		this.mgTare = mgTare;
	}

	public String getContainerNumber() {
		return this.containerNumber;
	}

	public void setContainerNumber(String containerNumber) {
		this.containerNumber = containerNumber;
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getAction() {
		return this.action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Returns the stored Date itself, so calling setTime on the result changes this record's value
	 * too.
	 */
	public Date getAdate() {
		return this.adate;
	}

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getDoer() {
		return this.doer;
	}

	public void setDoer(String doer) {
		this.doer = doer;
	}

	public Date getSafetyExpiry() {
		return this.safetyExpiry;
	}

	/**
	 * Stores the given Date by reference; later changes the caller makes to that object show
	 * through getSafetyExpiry.
	 */
	public void setSafetyExpiry(Date safetyExpiry) {
		this.safetyExpiry = safetyExpiry;
	}

	public Date getLastInspection() {
		return this.lastInspection;
	}

	/**
	 * Same reference rule as setSafetyExpiry applies to this date and to lastAnnual.
	 */
	public void setLastInspection(Date lastInspection) {
		this.lastInspection = lastInspection;
	}

	public Date getLastAnnual() {
		return this.lastAnnual;
	}

	public void setLastAnnual(Date lastAnnual) {
		this.lastAnnual = lastAnnual;
	}

	public String getPlanDisp() {
		return this.planDisp;
	}

	public void setPlanDisp(String planDisp) {
		this.planDisp = planDisp;
	}

	public String getVesvoy() {
		return this.vesvoy;
	}

	public void setVesvoy(String vesvoy) {
		this.vesvoy = vesvoy;
	}

	public String getDport() {
		return this.dport;
	}

	public void setDport(String dport) {
		this.dport = dport;
	}

	public String getAei() {
		return this.aei;
	}

	public void setAei(String aei) {
		this.aei = aei;
	}

	public String getChassisAlert() {
		return this.chassisAlert;
	}

	public void setChassisAlert(String chassisAlert) {
		this.chassisAlert = chassisAlert;
	}

	public String getMgp() {
		return this.mgp;
	}

	public void setMgp(String mgp) {
		this.mgp = mgp;
	}

	public String getLoadPort() {
		return this.loadPort;
	}

	public void setLoadPort(String loadPort) {
		this.loadPort = loadPort;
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

	/**
	 * No value is filled in automatically here or anywhere in the class; callers must set the
	 * creation date themselves.
	 */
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

	/**
	 * Stored as given, so nothing keeps this date in order relative to createDate; a caller may
	 * set any value, including null.
	 */
	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

}
