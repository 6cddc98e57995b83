/*
 * Holds one container record as a mutable, serializable JavaBean: a numeric id, many String,
 * BigDecimal and Date values, and three sets of related TosGumStPlanHoldMt, TosGumStPlanHazMt and
 * TosGumStPlanChasMt objects. Values come in through the constructors or setters and go out
 * through the matching getters, and no method here checks, converts or derives any value. Each
 * related set starts empty, but the full constructor and the set setters replace it with whatever
 * set the caller passes, null included. Hazard objects hold a reference back to their container,
 * and the caller must keep that reference and this object's hazard set in agreement.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * The class extends only Object and overrides neither equals nor hashCode, so two instances are
 * equal only when they are the same object. Two copies carrying the same id are therefore both
 * kept in a HashSet. Default Java serialization writes every field, including the three sets and
 * whatever objects they hold.
 */
public class TosGumStPlanCntrMt implements Serializable {

	/**
	 * This is a primitive long, so it is never null. An instance built with the no-arg constructor
	 * carries 0 here until setGumStPlanCntrId is called, and nothing in this class tells that 0
	 * apart from a real id.
	 */
	private long gumStPlanCntrId;
	/**
	 * Each TosGumStPlanHazMt carries its own containerNumber as well, and no code here keeps the
	 * two copies equal.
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
	 * This value may be null, so a caller doing arithmetic on it must check first. No code here
	 * relates it to tareWeight.
	 */
	private BigDecimal cweight;
	private String chassisNumber;
	private String erf;
	private String retPort;
	private String lastAction;
	private Date lastAdate;
	private String lastDoer;
	private String action;
	/**
	 * adate is a Date while atime is a separate String, and no code here joins or parses them. A
	 * caller that needs a single moment must combine the two itself.
	 */
	private Date adate;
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
	 * tareWeight is stored independently of cweight. Neither value is computed from the other, and
	 * no ordering between them is enforced.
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
	 * gateSeqNo and checkDigit are kept as Strings, so a value such as "007" keeps its leading
	 * zeros. No numeric parsing or check-digit verification happens in this class.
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
	 * The five oversize values are independent BigDecimals. Any of them may be null, and none is
	 * derived from another or from hgt.
	 */
	private BigDecimal oversizeHeightInches;
	private BigDecimal oversizeLeftInches;
	private BigDecimal oversizeRightInches;
	private BigDecimal oversizeFrontInches;
	private BigDecimal oversizeRearInches;
	/**
	 * The four audit values are stored only when a caller sets them. The other setters do not
	 * refresh lastUpdateUser or lastUpdateDate when they change a field.
	 */
	private String createUser;
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;
	/**
	 * Each set starts as an empty HashSet with initial capacity 0, which grows on the first add.
	 * As a result, objects built with the two short constructors return an empty set rather than
	 * null.
	 */
	private Set<TosGumStPlanHoldMt> tosGumStPlanHoldMts = new HashSet<TosGumStPlanHoldMt>(
			0);
	private Set<TosGumStPlanHazMt> tosGumStPlanHazMts = new HashSet<TosGumStPlanHazMt>(
			0);
	private Set<TosGumStPlanChasMt> tosGumStPlanChasMts = new HashSet<TosGumStPlanChasMt>(
			0);

	/**
	 * Leaves every reference field null, the id at 0 and the three sets empty, so a caller can
	 * build the object bare and fill it through the setters.
	 */
	public TosGumStPlanCntrMt() {
	}

	/**
	 * Sets only the id. The other values stay null and the sets stay empty, as with the no-arg
	 * constructor.
	 */
	public TosGumStPlanCntrMt(long gumStPlanCntrId) {
		this.gumStPlanCntrId = gumStPlanCntrId;
	}

	/**
	 * The arguments are positional, and most of them are adjacent Strings. Swapping two of them,
	 * for example consignee and shipper, still compiles and silently stores each value in the
	 * other field. The assignments below follow the field declaration order, which helps when
	 * matching a parameter to its field.
	 */
	public TosGumStPlanCntrMt(long gumStPlanCntrId, String containerNumber,
			String srv, String dir, String loc, String truck, String pmd,
			String crstatus, String dport, String consignee, String shipper,
			String vesvoy, String comments, String ds, String dsc, String dss,
			String hazf, String odf, String temp, String cargoNotes,
			String sealNumber, String cell, String typeCode, String owner,
			BigDecimal cweight, String chassisNumber,
			String erf, String retPort, String lastAction,
			Date lastAdate, String lastDoer, String action, Date adate,
			String atime, String doer, String hsf7, String damageCode,
			String bookingNumber, Date arrdate, String cneeCode,
			String dischargePort, String planDisp, String locationStatus,
			String locationCategory, String locationRowDeck,
			String locationRunStackSectn, String locationTierStall,
			String locationStallConfig, String orientation, String commodity,
			String stowRestrictionCode, String hazardousOpenCloseFlag,
			BigDecimal tareWeight, String tempMeasurementUnit,
			String actualVessel, String actualVoyage, String leg,
			String loadPort, String hgt, String strength, String stowFlag,
			String gateSeqNo, String checkDigit, String sectionCode,
			String shipperPool, String aei, String misc1, String misc2,
			String misc3, BigDecimal oversizeHeightInches,
			BigDecimal oversizeLeftInches, BigDecimal oversizeRightInches,
			BigDecimal oversizeFrontInches, BigDecimal oversizeRearInches,
			String createUser, Date createDate, String lastUpdateUser,
			Date lastUpdateDate, String temp2, Boolean priorityStow,
			Set<TosGumStPlanHoldMt> tosGumStPlanHoldMts,
			Set<TosGumStPlanHazMt> tosGumStPlanHazMts,
			Set<TosGumStPlanChasMt> tosGumStPlanChasMts) {
		this.gumStPlanCntrId = gumStPlanCntrId;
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
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
		// The three sets are stored by reference, not copied, so later changes made through either
		// the caller's reference or this object are seen by both. Passing null replaces the
		// initial empty set with null, and the matching getter then returns null.
		this.tosGumStPlanHoldMts = tosGumStPlanHoldMts;
		this.tosGumStPlanHazMts = tosGumStPlanHazMts;
		this.tosGumStPlanChasMts = tosGumStPlanChasMts;
	}

	/**
	 * Returns 0 for an instance whose id was never set.
	 */
	public long getGumStPlanCntrId() {
		return this.gumStPlanCntrId;
	}

	public void setGumStPlanCntrId(long gumStPlanCntrId) {
		this.gumStPlanCntrId = gumStPlanCntrId;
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

	/**
	 * java.util.Date is mutable, and both this getter and its setter hand over the same object
	 * rather than a copy. Changing the returned Date changes the value stored in this record. The
	 * same holds for every Date field in this class.
	 */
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

	/**
	 * Returns the live set, so adding or removing elements through the result changes this object
	 * directly.
	 */
	public Set<TosGumStPlanHoldMt> getTosGumStPlanHoldMts() {
		return this.tosGumStPlanHoldMts;
	}

	/**
	 * Replaces the whole set, null included; elements already in the old set are not carried over.
	 */
	public void setTosGumStPlanHoldMts(
			Set<TosGumStPlanHoldMt> tosGumStPlanHoldMts) {
		this.tosGumStPlanHoldMts = tosGumStPlanHoldMts;
	}

	/**
	 * Returns the live set. Adding a TosGumStPlanHazMt here does not set that hazard's back
	 * reference, so call setTosGumStPlanCntrMt on the hazard as well to keep both sides in step.
	 * Because TosGumStPlanHazMt keeps Object equality, two separate hazard objects with the same
	 * id are both kept.
	 */
	public Set<TosGumStPlanHazMt> getTosGumStPlanHazMts() {
		return this.tosGumStPlanHazMts;
	}

	/**
	 * The set passed in becomes this object's set without copying. The back reference inside each
	 * hazard is neither checked nor changed.
	 */
	public void setTosGumStPlanHazMts(Set<TosGumStPlanHazMt> tosGumStPlanHazMts) {
		this.tosGumStPlanHazMts = tosGumStPlanHazMts;
	}

	public Set<TosGumStPlanChasMt> getTosGumStPlanChasMts() {
		return this.tosGumStPlanChasMts;
	}

	/**
	 * Replaces the chassis set by reference; passing null makes later getTosGumStPlanChasMts calls
	 * return null.
	 */
	public void setTosGumStPlanChasMts(
			Set<TosGumStPlanChasMt> tosGumStPlanChasMts) {
		this.tosGumStPlanChasMts = tosGumStPlanChasMts;
	}

}
