/*
 * Holds one chassis entry of a stow plan as a plain mutable value object. Every field is filled
 * through a constructor or a setter and read back through the matching getter. No method
 * validates, defaults, derives or cross-checks a value. The only link to other data is a direct
 * reference to a TosStowPlanCntrMt instance. No call order is required: an object built with the
 * no-argument constructor holds id 0 and null in every other field until its setters run.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Java serialization walks every non-transient field, including the referenced TosStowPlanCntrMt.
 * That object must also be serializable, or writing this one fails with NotSerializableException.
 */
public class TosStowPlanChassisMt implements Serializable
{
	/**
	 * As a primitive long this can never be null; when no id is given it stays 0, which looks the
	 * same as a real id of 0.
	 */
	private long stowPlanChasId;
	/**
	 * Direct object reference to the related container entry. Only the full constructor and
	 * setTosStowPlanCntrMt fill it, so objects built by the other two constructors hold null here.
	 */
	private TosStowPlanCntrMt tosStowPlanCntrMt;
	private String chassisNumber;
	private String chassisCd;
	/**
	 * BigDecimal keeps the value exactly as passed, scale included; nothing here rounds it, checks
	 * its range or rejects null, and the same holds for mgTare.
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
	 * This and the other Date fields are mutable objects. The setters store and the getters return
	 * the very same instance, so a caller that changes a returned Date changes this entity's state
	 * too.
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
	 * These four audit fields, plus the id and chassis number, are the only values the
	 * six-argument constructor sets.
	 */
	private String createUser;
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;

	/**
	 * Starts with stowPlanChasId at 0 and all 35 reference fields null, for callers that fill the
	 * object through setters.
	 */
	public TosStowPlanChassisMt() {}

	/**
	 * Sets 6 of the 36 fields. The other 30, including the container link, the tare values and
	 * every date other than the two audit dates, stay null.
	 */
	public TosStowPlanChassisMt(long stowPlanChasId, String chassisNumber, String createUser, Date createDate,
			String lastUpdateUser, Date lastUpdateDate) {

		this.stowPlanChasId = stowPlanChasId;
		this.chassisNumber = chassisNumber;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * Takes all 36 fields in declaration order. Arguments are matched only by position and many
	 * neighbours share the type String, so a swapped pair still compiles and lands in the wrong
	 * field.
	 */
	public TosStowPlanChassisMt(long stowPlanChasId, TosStowPlanCntrMt tosStowPlanCntrMt, String chassisNumber,
			String chassisCd, BigDecimal chassisTare, String chassisHolds, String damageCode, String gateSeqNo,
			String srv, String loc, String truck, String secCd, String typeCode, String owner, String locationStatus,
			String mgNumber, BigDecimal mgTare, String containerNumber, String comments, String action, Date adate,
			String doer, Date safetyExpiry, Date lastInspection, Date lastAnnual, String planDisp, String vesvoy,
			String dport, String aei, String chassisAlert, String mgp, String loadPort, String createUser,
			Date createDate, String lastUpdateUser, Date lastUpdateDate) {

		this.stowPlanChasId = stowPlanChasId;
		this.tosStowPlanCntrMt = tosStowPlanCntrMt;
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

	public long getStowPlanChasId() {
		return this.stowPlanChasId;
	}

	public void setStowPlanChasId(long stowPlanChasId) {
		this.stowPlanChasId = stowPlanChasId;
	}

	/**
	 * Returns whatever reference was last stored, which may be null for objects built without it.
	 */
	public TosStowPlanCntrMt getTosStowPlanCntrMt() {
		return this.tosStowPlanCntrMt;
	}

	/**
	 * Replaces only this side of the link; nothing here updates the container object to point back
	 * at this chassis.
	 */
	public void setTosStowPlanCntrMt(TosStowPlanCntrMt tosStowPlanCntrMt) {
		this.tosStowPlanCntrMt = tosStowPlanCntrMt;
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

	public BigDecimal getChassisTare() {
		return this.chassisTare;
	}

	/**
	 * Accepts any BigDecimal, negative or null included, without checking against mgTare or other
	 * fields.
	 */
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

	public Date getAdate() {
		return this.adate;
	}

	/**
	 * Stores the caller's Date object itself, so later changes the caller makes to it show up
	 * here.
	 */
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

	public void setSafetyExpiry(Date safetyExpiry) {
		this.safetyExpiry = safetyExpiry;
	}

	public Date getLastInspection() {
		return this.lastInspection;
	}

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

	/**
	 * Plain overwrite: nothing stops the creation audit fields from being changed after
	 * construction.
	 */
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
		return lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	/**
	 * Nothing in this class refreshes the last-update fields when other setters run; callers must
	 * set them themselves, and null is accepted.
	 */
	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

}
