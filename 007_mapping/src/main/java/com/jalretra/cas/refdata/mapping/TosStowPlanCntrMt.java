/*
 * Holds one container entry's data as a flat set of mutable fields, plus three sets of child
 * records of the hold, hazard and chassis types, all read and replaced through plain getter and
 * setter pairs. No method computes or checks anything: every setter stores its argument as given,
 * and every getter hands back the stored reference, so sets and Date values are shared with
 * callers rather than copied. The three child sets start empty, but the all-field constructor and
 * the set setters can replace them with any set, null included. The hazard type keeps its own back
 * reference to this class, and nothing here fills it in.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Serializable relies on default field serialization, which succeeds only if every object placed
 * in the three child sets is serializable too; TosStowPlanHazMt declares Serializable.
 */
public class TosStowPlanCntrMt implements Serializable {

	/**
	 * A primitive long, so an instance from the no-argument constructor reports 0 until
	 * setStowPlanCntrId is called; there is no null state to tell an unassigned id from a real id
	 * of 0.
	 */
	private long stowPlanCntrId;
	/**
	 * TosStowPlanHazMt carries its own separate containerNumber field, and no code in either class
	 * keeps the two values equal when one of them changes.
	 */
	private String containerNumber;
	private String srv;
	private String dir;
	private String loc;
	private String truck;
	private String pmd;
	private String crstatus;
	private String dport;
	private String consignee;
	private String shipper;
	private String vesvoy;
	private String comments;
	private String ds;
	private String dsc;
	private String dss;
	private String hazf;
	private String odf;
	private String temp;
	private String cargoNotes;
	private String sealNumber;
	private String cell;
	private String typeCode;
	private String owner;
	/**
	 * Null until set; BigDecimal keeps the scale the caller supplied, so 12.50 and 12.5 are stored
	 * as given, and equals treats them as different while compareTo treats them as the same
	 * weight.
	 */
	private BigDecimal cweight;
	private String chassisNumber;
	private String erf;
	private String retPort;
	private String lastAction;
	/**
	 * Like every Date field here, the object is held by reference, so mutating a Date obtained
	 * from getLastAdate also changes the value stored in this entity.
	 */
	private Date lastAdate;
	private String lastDoer;
	private String action;
	private Date adate;
	/**
	 * Time is stored as text, separately from the adate Date; nothing combines the two or checks
	 * one against the other.
	 */
	private String atime;
	private String doer;
	private String hsf7;
	private String damageCode;
	private String bookingNumber;
	private Date arrdate;
	private String cneeCode;
	private String dischargePort;
	private String planDisp;
	private String locationStatus;
	private String locationCategory;
	private String locationRowDeck;
	private String locationRunStackSectn;
	private String locationTierStall;
	private String locationStallConfig;
	private String orientation;
	private String commodity;
	private String stowRestrictionCode;
	private String hazardousOpenCloseFlag;
	/**
	 * Stored independently of cweight; no method derives one weight from the other or checks that
	 * they agree.
	 */
	private BigDecimal tareWeight;
	private String tempMeasurementUnit;
	private String actualVessel;
	private String actualVoyage;
	private String leg;
	private String loadPort;
	private String hgt;
	private String strength;
	private String stowFlag;
	/**
	 * Kept as a String, so no numeric range, length or format is enforced on it here.
	 */
	private String gateSeqNo;
	private String checkDigit;
	private String sectionCode;
	private String shipperPool;
	private String aei;
	private String misc1;
	private String misc2;
	private String misc3;
	/**
	 * The five oversize fields are independent BigDecimal values, each null when not supplied;
	 * nothing requires them to be non-negative or to be set together.
	 */
	private BigDecimal oversizeHeightInches;
	private BigDecimal oversizeLeftInches;
	private BigDecimal oversizeRightInches;
	private BigDecimal oversizeFrontInches;
	private BigDecimal oversizeRearInches;
	/**
	 * Held as text like temp; tempMeasurementUnit is stored separately and is never applied to
	 * either value, so no unit conversion happens in this class.
	 */
	private String temperature2;
	private String priorityStow;
	/**
	 * These four audit fields, together with the id and the container number, are the only values
	 * the short constructor fills.
	 */
	private String createUser;
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so a bean built through the no-argument
	 * or short constructor returns a usable empty set rather than null; the set grows on the first
	 * add.
	 */
	private Set<TosStowPlanHoldMt> tosStowPlanHoldMts = new HashSet<TosStowPlanHoldMt>(
			0);
	/**
	 * Same empty-set default as the hold set; only the all-field constructor or
	 * setTosStowPlanHazMts replaces it.
	 */
	private Set<TosStowPlanHazMt> tosStowPlanHazMts = new HashSet<TosStowPlanHazMt>(
			0);
	/**
	 * Same empty-set default as the other two child sets, replaced only by the all-field
	 * constructor or setTosStowPlanChassisMts.
	 */
	private Set<TosStowPlanChassisMt> tosStowPlanChassisMts = new HashSet<TosStowPlanChassisMt>(
			0);

	/**
	 * Leaves every reference field null, the id at 0 and the three child sets empty; all other
	 * values come only through setters.
	 */
	public TosStowPlanCntrMt() {
	}

	/**
	 * Fills only the id, the container number and the four audit fields; every other field stays
	 * null, and the child sets stay as the empty sets created at declaration.
	 */
	public TosStowPlanCntrMt(long stowPlanCntrId, String containerNumber,
			String createUser, Date createDate, String lastUpdateUser,
			Date lastUpdateDate) {
		this.stowPlanCntrId = stowPlanCntrId;
		this.containerNumber = containerNumber;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	/**
	 * Parameter order differs from field order: createUser and createDate come right after
	 * oversizeRearInches and before temperature2 and priorityStow. Because createUser,
	 * temperature2 and priorityStow are all Strings, an argument passed in the wrong slot still
	 * compiles. The three sets at the end replace the empty defaults outright, so a null argument
	 * leaves that child set null.
	 */
	public TosStowPlanCntrMt(long stowPlanCntrId, String containerNumber,
			String srv, String dir, String loc, String truck, String pmd,
			String crstatus, String dport, String consignee, String shipper,
			String vesvoy, String comments, String ds, String dsc, String dss,
			String hazf, String odf, String temp, String cargoNotes,
			String sealNumber, String cell, String typeCode, String owner,
			BigDecimal cweight, String chassisNumber, String erf,
			String retPort, String lastAction, Date lastAdate,
			String lastDoer, String action, Date adate, String atime,
			String doer, String hsf7, String damageCode, String bookingNumber,
			Date arrdate, String cneeCode, String dischargePort,
			String planDisp, String locationStatus, String locationCategory,
			String locationRowDeck, String locationRunStackSectn,
			String locationTierStall, String locationStallConfig,
			String orientation, String commodity, String stowRestrictionCode,
			String hazardousOpenCloseFlag, BigDecimal tareWeight,
			String tempMeasurementUnit, String actualVessel,
			String actualVoyage, String leg, String loadPort, String hgt,
			String strength, String stowFlag, String gateSeqNo,
			String checkDigit, String sectionCode, String shipperPool,
			String aei, String misc1, String misc2, String misc3,
			BigDecimal oversizeHeightInches, BigDecimal oversizeLeftInches,
			BigDecimal oversizeRightInches, BigDecimal oversizeFrontInches,
			BigDecimal oversizeRearInches, String createUser, Date createDate,
			String temperature2, String priorityStow, String lastUpdateUser,
			Date lastUpdateDate,
			Set<TosStowPlanHoldMt> tosStowPlanHoldMts,
			Set<TosStowPlanHazMt> tosStowPlanHazMts,
			Set<TosStowPlanChassisMt> tosStowPlanChassisMts) {
		this.stowPlanCntrId = stowPlanCntrId;
		this.containerNumber = containerNumber;
		this.srv = srv;
		this.dir = dir;
		this.loc = loc;
		this.truck = truck;
		this.pmd = pmd;
		this.crstatus = crstatus;
		this.dport = dport;
		this.consignee = consignee;
		this.shipper = shipper;
		this.vesvoy = vesvoy;
		this.comments = comments;
		this.ds = ds;
		this.dsc = dsc;
		this.dss = dss;
		this.hazf = hazf;
		this.odf = odf;
		this.temp = temp;
		this.cargoNotes = cargoNotes;
		this.sealNumber = sealNumber;
		this.cell = cell;
		this.typeCode = typeCode;
		this.owner = owner;
		this.cweight = cweight;
		this.chassisNumber = chassisNumber;
		this.erf = erf;
		this.retPort = retPort;
		this.lastAction = lastAction;
		this.lastAdate = lastAdate;
		this.lastDoer = lastDoer;
		this.action = action;
		this.adate = adate;
		this.atime = atime;
		this.doer = doer;
		this.hsf7 = hsf7;
		this.damageCode = damageCode;
		this.bookingNumber = bookingNumber;
		this.arrdate = arrdate;
		this.cneeCode = cneeCode;
		this.dischargePort = dischargePort;
		this.planDisp = planDisp;
		this.locationStatus = locationStatus;
		this.locationCategory = locationCategory;
		this.locationRowDeck = locationRowDeck;
		this.locationRunStackSectn = locationRunStackSectn;
		this.locationTierStall = locationTierStall;
		this.locationStallConfig = locationStallConfig;
		this.orientation = orientation;
		this.commodity = commodity;
		this.stowRestrictionCode = stowRestrictionCode;
		this.hazardousOpenCloseFlag = hazardousOpenCloseFlag;
		this.tareWeight = tareWeight;
		this.tempMeasurementUnit = tempMeasurementUnit;
		this.actualVessel = actualVessel;
		this.actualVoyage = actualVoyage;
		this.leg = leg;
		this.loadPort = loadPort;
		this.hgt = hgt;
		this.strength = strength;
		this.stowFlag = stowFlag;
		this.gateSeqNo = gateSeqNo;
		this.checkDigit = checkDigit;
		this.sectionCode = sectionCode;
		this.shipperPool = shipperPool;
		this.aei = aei;
		this.misc1 = misc1;
		this.misc2 = misc2;
		this.misc3 = misc3;
		this.oversizeHeightInches = oversizeHeightInches;
		this.oversizeLeftInches = oversizeLeftInches;
		this.oversizeRightInches = oversizeRightInches;
		this.oversizeFrontInches = oversizeFrontInches;
		this.oversizeRearInches = oversizeRearInches;
		// Assigned in field order, not parameter order; each value still lands in the right field
		// because every assignment names its own parameter.
		this.temperature2 = temperature2;
		this.priorityStow = priorityStow;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
		// Stores the caller's set itself, so later adds or removes made through the caller's
		// reference show up here, and the reverse is also true.
		this.tosStowPlanHoldMts = tosStowPlanHoldMts;
		this.tosStowPlanHazMts = tosStowPlanHazMts;
		this.tosStowPlanChassisMts = tosStowPlanChassisMts;
	}

	public long getStowPlanCntrId() {
		return this.stowPlanCntrId;
	}

	/**
	 * Accepts any long, including 0 and negative values; no uniqueness or range check happens
	 * here.
	 */
	public void setStowPlanCntrId(long stowPlanCntrId) {
		this.stowPlanCntrId = stowPlanCntrId;
	}

	public String getContainerNumber() {
		return this.containerNumber;
	}

	public void setContainerNumber(String containerNumber) {
		this.containerNumber = containerNumber;
	}

	public String getSrv() {
		return this.srv;
	}

	public void setSrv(String srv) {
		this.srv = srv;
	}

	public String getDir() {
		return this.dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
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

	public String getPmd() {
		return this.pmd;
	}

	public void setPmd(String pmd) {
		this.pmd = pmd;
	}

	public String getCrstatus() {
		return this.crstatus;
	}

	public void setCrstatus(String crstatus) {
		this.crstatus = crstatus;
	}

	public String getDport() {
		return this.dport;
	}

	public void setDport(String dport) {
		this.dport = dport;
	}

	public String getConsignee() {
		return this.consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getShipper() {
		return this.shipper;
	}

	public void setShipper(String shipper) {
		this.shipper = shipper;
	}

	public String getVesvoy() {
		return this.vesvoy;
	}

	public void setVesvoy(String vesvoy) {
		this.vesvoy = vesvoy;
	}

	public String getComments() {
		return this.comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getDs() {
		return this.ds;
	}

	public void setDs(String ds) {
		this.ds = ds;
	}

	public String getDsc() {
		return this.dsc;
	}

	public void setDsc(String dsc) {
		this.dsc = dsc;
	}

	public String getDss() {
		return this.dss;
	}

	public void setDss(String dss) {
		this.dss = dss;
	}

	public String getHazf() {
		return this.hazf;
	}

	public void setHazf(String hazf) {
		this.hazf = hazf;
	}

	public String getOdf() {
		return this.odf;
	}

	public void setOdf(String odf) {
		this.odf = odf;
	}

	public String getTemp() {
		return this.temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getCargoNotes() {
		return this.cargoNotes;
	}

	public void setCargoNotes(String cargoNotes) {
		this.cargoNotes = cargoNotes;
	}

	public String getSealNumber() {
		return this.sealNumber;
	}

	public void setSealNumber(String sealNumber) {
		this.sealNumber = sealNumber;
	}

	public String getCell() {
		return this.cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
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

	public BigDecimal getCweight() {
		return this.cweight;
	}

	public void setCweight(BigDecimal cweight) {
		this.cweight = cweight;
	}

	public String getChassisNumber() {
		return this.chassisNumber;
	}

	public void setChassisNumber(String chassisNumber) {
		this.chassisNumber = chassisNumber;
	}

	public String getErf() {
		return this.erf;
	}

	public void setErf(String erf) {
		this.erf = erf;
	}

	public String getRetPort() {
		return this.retPort;
	}

	public void setRetPort(String retPort) {
		this.retPort = retPort;
	}

	public String getLastAction() {
		return this.lastAction;
	}

	public void setLastAction(String lastAction) {
		this.lastAction = lastAction;
	}

	public Date getLastAdate() {
		return this.lastAdate;
	}

	public void setLastAdate(Date lastAdate) {
		this.lastAdate = lastAdate;
	}

	public String getLastDoer() {
		return this.lastDoer;
	}

	public void setLastDoer(String lastDoer) {
		this.lastDoer = lastDoer;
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

	public void setAdate(Date adate) {
		this.adate = adate;
	}

	public String getAtime() {
		return this.atime;
	}

	public void setAtime(String atime) {
		this.atime = atime;
	}

	public String getDoer() {
		return this.doer;
	}

	public void setDoer(String doer) {
		this.doer = doer;
	}

	public String getHsf7() {
		return this.hsf7;
	}

	public void setHsf7(String hsf7) {
		this.hsf7 = hsf7;
	}

	public String getDamageCode() {
		return this.damageCode;
	}

	public void setDamageCode(String damageCode) {
		this.damageCode = damageCode;
	}

	public String getBookingNumber() {
		return this.bookingNumber;
	}

	public void setBookingNumber(String bookingNumber) {
		this.bookingNumber = bookingNumber;
	}

	public Date getArrdate() {
		return this.arrdate;
	}

	public void setArrdate(Date arrdate) {
		this.arrdate = arrdate;
	}

	public String getCneeCode() {
		return this.cneeCode;
	}

	public void setCneeCode(String cneeCode) {
		this.cneeCode = cneeCode;
	}

	public String getDischargePort() {
		return this.dischargePort;
	}

	public void setDischargePort(String dischargePort) {
		this.dischargePort = dischargePort;
	}

	public String getPlanDisp() {
		return this.planDisp;
	}

	public void setPlanDisp(String planDisp) {
		this.planDisp = planDisp;
	}

	public String getLocationStatus() {
		return this.locationStatus;
	}

	public void setLocationStatus(String locationStatus) {
		this.locationStatus = locationStatus;
	}

	public String getLocationCategory() {
		return this.locationCategory;
	}

	public void setLocationCategory(String locationCategory) {
		this.locationCategory = locationCategory;
	}

	public String getLocationRowDeck() {
		return this.locationRowDeck;
	}

	public void setLocationRowDeck(String locationRowDeck) {
		this.locationRowDeck = locationRowDeck;
	}

	public String getLocationRunStackSectn() {
		return this.locationRunStackSectn;
	}

	public void setLocationRunStackSectn(String locationRunStackSectn) {
		this.locationRunStackSectn = locationRunStackSectn;
	}

	public String getLocationTierStall() {
		return this.locationTierStall;
	}

	public void setLocationTierStall(String locationTierStall) {
		this.locationTierStall = locationTierStall;
	}

	public String getLocationStallConfig() {
		return this.locationStallConfig;
	}

	public void setLocationStallConfig(String locationStallConfig) {
		this.locationStallConfig = locationStallConfig;
	}

	public String getOrientation() {
		return this.orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public String getCommodity() {
		return this.commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getStowRestrictionCode() {
		return this.stowRestrictionCode;
	}

	public void setStowRestrictionCode(String stowRestrictionCode) {
		this.stowRestrictionCode = stowRestrictionCode;
	}

	public String getHazardousOpenCloseFlag() {
		return this.hazardousOpenCloseFlag;
	}

	public void setHazardousOpenCloseFlag(String hazardousOpenCloseFlag) {
		this.hazardousOpenCloseFlag = hazardousOpenCloseFlag;
	}

	public BigDecimal getTareWeight() {
		return this.tareWeight;
	}

	public void setTareWeight(BigDecimal tareWeight) {
		this.tareWeight = tareWeight;
	}

	public String getTempMeasurementUnit() {
		return this.tempMeasurementUnit;
	}

	public void setTempMeasurementUnit(String tempMeasurementUnit) {
		this.tempMeasurementUnit = tempMeasurementUnit;
	}

	public String getActualVessel() {
		return this.actualVessel;
	}

	public void setActualVessel(String actualVessel) {
		this.actualVessel = actualVessel;
	}

	public String getActualVoyage() {
		return this.actualVoyage;
	}

	public void setActualVoyage(String actualVoyage) {
		this.actualVoyage = actualVoyage;
	}

	public String getLeg() {
		return this.leg;
	}

	public void setLeg(String leg) {
		this.leg = leg;
	}

	public String getLoadPort() {
		return this.loadPort;
	}

	public void setLoadPort(String loadPort) {
		this.loadPort = loadPort;
	}

	public String getHgt() {
		return this.hgt;
	}

	public void setHgt(String hgt) {
		this.hgt = hgt;
	}

	public String getStrength() {
		return this.strength;
	}

	public void setStrength(String strength) {
		this.strength = strength;
	}

	public String getStowFlag() {
		return this.stowFlag;
	}

	public void setStowFlag(String stowFlag) {
		this.stowFlag = stowFlag;
	}

	public String getGateSeqNo() {
		return this.gateSeqNo;
	}

	public void setGateSeqNo(String gateSeqNo) {
		this.gateSeqNo = gateSeqNo;
	}

	public String getCheckDigit() {
		return this.checkDigit;
	}

	public void setCheckDigit(String checkDigit) {
		this.checkDigit = checkDigit;
	}

	public String getSectionCode() {
		return this.sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getShipperPool() {
		return this.shipperPool;
	}

	public void setShipperPool(String shipperPool) {
		this.shipperPool = shipperPool;
	}

	public String getAei() {
		return this.aei;
	}

	public void setAei(String aei) {
		this.aei = aei;
	}

	public String getMisc1() {
		return this.misc1;
	}

	public void setMisc1(String misc1) {
		this.misc1 = misc1;
	}

	public String getMisc2() {
		return this.misc2;
	}

	public void setMisc2(String misc2) {
		this.misc2 = misc2;
	}

	public String getMisc3() {
		return this.misc3;
	}

	public void setMisc3(String misc3) {
		this.misc3 = misc3;
	}

	public BigDecimal getOversizeHeightInches() {
		return this.oversizeHeightInches;
	}

	public void setOversizeHeightInches(BigDecimal oversizeHeightInches) {
		this.oversizeHeightInches = oversizeHeightInches;
	}

	public BigDecimal getOversizeLeftInches() {
		return this.oversizeLeftInches;
	}

	public void setOversizeLeftInches(BigDecimal oversizeLeftInches) {
		this.oversizeLeftInches = oversizeLeftInches;
	}

	public BigDecimal getOversizeRightInches() {
		return this.oversizeRightInches;
	}

	public void setOversizeRightInches(BigDecimal oversizeRightInches) {
		this.oversizeRightInches = oversizeRightInches;
	}

	public BigDecimal getOversizeFrontInches() {
		return this.oversizeFrontInches;
	}

	public void setOversizeFrontInches(BigDecimal oversizeFrontInches) {
		this.oversizeFrontInches = oversizeFrontInches;
	}

	public BigDecimal getOversizeRearInches() {
		return this.oversizeRearInches;
	}

	public void setOversizeRearInches(BigDecimal oversizeRearInches) {
		this.oversizeRearInches = oversizeRearInches;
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

	public String getTemperature2() {
		return this.temperature2;
	}

	public void setTemperature2(String temperature2) {
		this.temperature2 = temperature2;
	}

	public String getPriorityStow() {
		return this.priorityStow;
	}

	public void setPriorityStow(String priorityStow) {
		this.priorityStow = priorityStow;
	}

	/**
	 * Returns the live set, not a copy, so callers that add or remove hold records through it
	 * change this entity directly.
	 */
	public Set<TosStowPlanHoldMt> getTosStowPlanHoldMts() {
		return this.tosStowPlanHoldMts;
	}

	/**
	 * Replaces the whole set reference; the previous set is dropped, and any code still holding it
	 * no longer affects this entity.
	 */
	public void setTosStowPlanHoldMts(
			Set<TosStowPlanHoldMt> tosStowPlanHoldMts) {
		this.tosStowPlanHoldMts = tosStowPlanHoldMts;
	}

	/**
	 * TosStowPlanHazMt does not override equals or hashCode, so this set treats two hazard objects
	 * with the same stowPlanHazId as different entries, and contains matches by object identity
	 * only.
	 */
	public Set<TosStowPlanHazMt> getTosStowPlanHazMts() {
		return this.tosStowPlanHazMts;
	}

	/**
	 * Only assigns the set; it does not call setTosStowPlanCntrMt on the hazard records, so each
	 * record's back reference must be set separately for both sides to agree.
	 */
	public void setTosStowPlanHazMts(Set<TosStowPlanHazMt> tosStowPlanHazMts) {
		this.tosStowPlanHazMts = tosStowPlanHazMts;
	}

	/**
	 * Returns the live chassis set, not a copy; changes made through it land directly in this
	 * entity.
	 */
	public Set<TosStowPlanChassisMt> getTosStowPlanChassisMts() {
		return this.tosStowPlanChassisMts;
	}

	/**
	 * Replaces the reference outright, including with null, which would make later
	 * getTosStowPlanChassisMts callers receive null instead of an empty set.
	 */
	public void setTosStowPlanChassisMts(
			Set<TosStowPlanChassisMt> tosStowPlanChassisMts) {
		this.tosStowPlanChassisMts = tosStowPlanChassisMts;
	}

}
