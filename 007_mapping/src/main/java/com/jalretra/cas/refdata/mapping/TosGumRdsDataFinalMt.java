/*
 * Holds one record of container and cargo data as a mutable, serializable bean with 96 private
 * instance fields, each read and written only through its own getter and setter pair. No method
 * derives, validates, trims or converts a value: every getter returns the stored field and every
 * setter replaces it, so whatever a caller supplies, including null, is kept exactly as given. An
 * instance is created empty, with only the long id, or with every field at once through the long
 * positional constructor. After that, setters may change any field in any order. No field is
 * static, so instances share no state and no call order is required.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implements Serializable but declares no serialVersionUID, so the JVM computes one from the class
 * structure; adding, removing or retyping a field or method changes that value, and bytes
 * serialized from the earlier shape then fail to deserialize with InvalidClassException. No
 * equals, hashCode or toString is defined, so two instances with identical field values are still
 * unequal, and HashMap or HashSet treat them as distinct entries.
 */
public class TosGumRdsDataFinalMt implements Serializable {
  /**
   * A primitive long, so it can never be null: an instance from the no-argument constructor holds
   * 0 here until setGumRdsDataFinalId runs, and that default cannot be told apart from a real id
   * of 0.
   */
  private long gumRdsDataFinalId;
  /**
   * Stored apart from checkDigit; nothing in the class computes one from the other or compares
   * them, so the two may disagree without any error.
   */
  private String containerNumber;
  /**
   * This and the other short-named String fields are stored exactly as set, with no trimming, case
   * change, length limit or allowed-value check, so an empty string and null are both kept and
   * remain different values.
   */
  private String srv;
  private String dir;
  private String loc;
  private String truck;
  private String pmd;
  private String crstatus;
  private String dport;
  private String consignee;
  private String shipper;
  /**
   * No method keeps vesvoy consistent with actualVessel and actualVoyage; each of the three
   * changes only through its own setter or the full constructor, so updating one leaves the others
   * as they were.
   */
  private String vesvoy;
  private String comments;
  private String ds;
  private String dsc;
  private String dss;
  private String hazf;
  private String odf;
  /**
   * Held as text rather than a number, with its unit kept separately in tempMeasurementUnit;
   * changing either field does not touch the other, and nothing here parses or converts the value.
   */
  private String temp;
  private String cargoNotes;
  private String sealNumber;
  private String cell;
  private String typeCode;
  private String owner;
  /**
   * BigDecimal keeps the exact value and scale it is given, so 10.0 and 10.00 are stored as
   * different objects; BigDecimal.equals reports them unequal while compareTo returns 0, which
   * matters to any caller that compares weights taken from this record.
   */
  private BigDecimal cweight;
  private String chassisNumber;
  private String erf;
  private String retPort;
  private String lastAction;
  /**
   * java.util.Date is mutable, and the setter keeps and the getter returns the very reference
   * passed in, so a caller that later calls setTime on its Date also changes the value seen
   * through this record; every Date field in the class behaves the same way.
   */
  private Date lastAdate;
  private String lastDoer;
  private String action;
  private Date adate;
  /**
   * A String while adate beside it is a Date; nothing here combines the two or checks the format
   * of this text, so any string, including an empty one, is accepted.
   */
  private String atime;
  private String doer;
  /**
   * Seven numbered String slots, each with its own accessors; there is no array or loop over them,
   * so adding another slot means a new field, getter, setter and constructor parameter at the
   * matching position.
   */
  private String hsf1;
  private String hsf2;
  private String hsf3;
  private String hsf4;
  private String hsf5;
  private String hsf6;
  private String hsf7;
  private String damageCode;
  private String bookingNumber;
  private Date arrdate;
  private String cneeCode;
  private String dischargePort;
  private String planDisp;
  /**
   * The six location-prefixed fields are separate Strings that are never joined into one value
   * here, and loc declared near the top of the class is likewise independent of all of them.
   */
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
   * Like cweight, a BigDecimal with no sign or range check, so a negative value is stored as
   * given; no relation between the two weights is enforced.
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
  private String gateSeqNo;
  private String checkDigit;
  private String sectionCode;
  private String shipperPool;
  private String aei;
  /**
   * Three numbered String slots with no shared handling; each is read and written only through its
   * own pair of accessors.
   */
  private String misc1;
  private String misc2;
  private String misc3;
  private String cnsgPhone;
  private String cneePo;
  private String csrId;
  private String consigneeArol;
  private String consigneeOrgnId;
  /**
   * Kept separately from the consignee field declared earlier; setting one leaves the other
   * unchanged, and the same independence holds between shipper and shipperName.
   */
  private String consigneeName;
  private String consigneeQualifier;
  private String shipperArol;
  private String shipperOrgnId;
  private String shipperName;
  private String shipperQualifier;
  private String milTcn;
  private String deliveryDepot;
  private String robFlag;
  /**
   * Nothing in the class fills these four fields automatically; they stay null until the full
   * constructor or their setters supply values, and the two Dates are kept by reference like the
   * others.
   */
  private String createUser;
  private Date createDate;
  private String lastUpdateUser;
  private Date lastUpdateDate;
  private String srstatus;
  private String trade;
  /**
   * The last field, and also the last parameter of the full constructor, so any new field appended
   * after it must be added at the end of both the parameter list and the assignment block to keep
   * the two orders aligned.
   */
  private Date triggerDate;

  /**
   * Leaves every reference field null and the id at 0; a public no-argument constructor is the
   * form that reflective instantiation of a Java bean through its default constructor requires.
   */
  public TosGumRdsDataFinalMt() {
  }

  /**
   * Sets only the id; the other 95 fields stay null until their setters run, so readers of such an
   * instance must expect null from every getter except getGumRdsDataFinalId.
   */
  public TosGumRdsDataFinalMt(long gumRdsDataFinalId) {
    this.gumRdsDataFinalId = gumRdsDataFinalId;
  }

  /**
   * Parameters are positional and follow the field declaration order one to one; because long runs
   * of them share the String type, swapping two arguments still compiles and puts values in the
   * wrong fields, for example passing the shipper text before the consignee text stores it in
   * consignee. A new field must be added at the same position here and in the assignments below.
   */
  public TosGumRdsDataFinalMt(long gumRdsDataFinalId, String containerNumber, String srv, String dir, String loc, String truck, String pmd, String crstatus, String dport, String consignee, String shipper, String vesvoy, String comments, String ds, String dsc, String dss, String hazf, String odf, String temp, String cargoNotes, String sealNumber, String cell, String typeCode, String owner, BigDecimal cweight, String chassisNumber, String erf, String retPort, String lastAction, Date lastAdate, String lastDoer, String action, Date adate, String atime, String doer, String hsf1, String hsf2, String hsf3, String hsf4, String hsf5, String hsf6, String hsf7, String damageCode, String bookingNumber, Date arrdate, String cneeCode, String dischargePort, String planDisp, String locationStatus, String locationCategory, String locationRowDeck, String locationRunStackSectn, String locationTierStall, String locationStallConfig, String orientation, String commodity, String stowRestrictionCode, String hazardousOpenCloseFlag, BigDecimal tareWeight, String tempMeasurementUnit, String actualVessel, String actualVoyage, String leg, String loadPort, String hgt, String strength, String stowFlag, String gateSeqNo, String checkDigit, String sectionCode, String shipperPool, String aei, String misc1, String misc2, String misc3, String cnsgPhone, String cneePo, String csrId, String consigneeArol, String consigneeOrgnId, String consigneeName, String consigneeQualifier, String shipperArol, String shipperOrgnId, String shipperName, String shipperQualifier, String milTcn, String deliveryDepot, String robFlag, String createUser, Date createDate, String lastUpdateUser, Date lastUpdateDate, String srstatus, String trade, Date triggerDate) {
    // No argument is checked or copied: null stays null, and Date arguments are kept by reference,
    // so the caller and this object share those Date instances from this point on.
    this.gumRdsDataFinalId = gumRdsDataFinalId;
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
    this.hsf1 = hsf1;
    this.hsf2 = hsf2;
    this.hsf3 = hsf3;
    this.hsf4 = hsf4;
    this.hsf5 = hsf5;
    this.hsf6 = hsf6;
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
    this.cnsgPhone = cnsgPhone;
    this.cneePo = cneePo;
    this.csrId = csrId;
    this.consigneeArol = consigneeArol;
    this.consigneeOrgnId = consigneeOrgnId;
    this.consigneeName = consigneeName;
    this.consigneeQualifier = consigneeQualifier;
    this.shipperArol = shipperArol;
    this.shipperOrgnId = shipperOrgnId;
    this.shipperName = shipperName;
    this.shipperQualifier = shipperQualifier;
    this.milTcn = milTcn;
    this.deliveryDepot = deliveryDepot;
    this.robFlag = robFlag;
    this.createUser = createUser;
    this.createDate = createDate;
    this.lastUpdateUser = lastUpdateUser;
    this.lastUpdateDate = lastUpdateDate;
    this.srstatus = srstatus;
    this.trade = trade;
    this.triggerDate = triggerDate;
  }

  /**
   * Returns the primitive directly, so the result is never null; an instance built with the
   * no-argument constructor that was never given an id returns 0.
   */
  public long getGumRdsDataFinalId() {
    return this.gumRdsDataFinalId;
  }

  /**
   * Accepts any long, including 0 and negative values, and may be called at any time, so the id
   * can change after all other fields are set without affecting them.
   */
  public void setGumRdsDataFinalId(long gumRdsDataFinalId) {
    this.gumRdsDataFinalId = gumRdsDataFinalId;
  }

  /**
   * Returns the stored String as set, with no check digit appended or removed.
   */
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

  /**
   * Returns the stored BigDecimal itself; since BigDecimal is immutable, a caller cannot change
   * this record's weight through the returned object, only replace it with setCweight.
   */
  public BigDecimal getCweight() {
    return this.cweight;
  }

  /**
   * Stores the argument as is, so the scale chosen by the caller is kept; passing 5 and later
   * 5.000 results in values that equals treats as different.
   */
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
   * Hands out the stored Date itself, not a copy, so calling setTime on the result changes this
   * record; a field that was never set returns null.
   */
  public Date getLastAdate() {
    return this.lastAdate;
  }

  /**
   * Keeps the caller's Date reference, so later changes the caller makes to that object show up
   * here without another call to this setter.
   */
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

  /**
   * Returns the raw text; no conversion to a time value or merge with adate happens.
   */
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

  public String getHsf1() {
    return this.hsf1;
  }

  public void setHsf1(String hsf1) {
    this.hsf1 = hsf1;
  }

  public String getHsf2() {
    return this.hsf2;
  }

  public void setHsf2(String hsf2) {
    this.hsf2 = hsf2;
  }

  public String getHsf3() {
    return this.hsf3;
  }

  public void setHsf3(String hsf3) {
    this.hsf3 = hsf3;
  }

  public String getHsf4() {
    return this.hsf4;
  }

  public void setHsf4(String hsf4) {
    this.hsf4 = hsf4;
  }

  public String getHsf5() {
    return this.hsf5;
  }

  public void setHsf5(String hsf5) {
    this.hsf5 = hsf5;
  }

  public String getHsf6() {
    return this.hsf6;
  }

  public void setHsf6(String hsf6) {
    this.hsf6 = hsf6;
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

  /**
   * Like the other Date getters, returns the shared mutable reference or null when unset.
   */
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

  /**
   * Returns the stored BigDecimal unchanged, with no default when unset, so callers doing
   * arithmetic on it must handle null themselves.
   */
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

  /**
   * A String, so it may hold any text or several characters; nothing derives it from
   * containerNumber or checks it against that field.
   */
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

  public String getCnsgPhone() {
    return this.cnsgPhone;
  }

  public void setCnsgPhone(String cnsgPhone) {
    this.cnsgPhone = cnsgPhone;
  }

  public String getCneePo() {
    return this.cneePo;
  }

  public void setCneePo(String cneePo) {
    this.cneePo = cneePo;
  }

  public String getCsrId() {
    return this.csrId;
  }

  public void setCsrId(String csrId) {
    this.csrId = csrId;
  }

  public String getConsigneeArol() {
    return this.consigneeArol;
  }

  public void setConsigneeArol(String consigneeArol) {
    this.consigneeArol = consigneeArol;
  }

  public String getConsigneeOrgnId() {
    return this.consigneeOrgnId;
  }

  public void setConsigneeOrgnId(String consigneeOrgnId) {
    this.consigneeOrgnId = consigneeOrgnId;
  }

  public String getConsigneeName() {
    return this.consigneeName;
  }

  public void setConsigneeName(String consigneeName) {
    this.consigneeName = consigneeName;
  }

  public String getConsigneeQualifier() {
    return this.consigneeQualifier;
  }

  public void setConsigneeQualifier(String consigneeQualifier) {
    this.consigneeQualifier = consigneeQualifier;
  }

  public String getShipperArol() {
    return this.shipperArol;
  }

  public void setShipperArol(String shipperArol) {
    this.shipperArol = shipperArol;
  }

  public String getShipperOrgnId() {
    return this.shipperOrgnId;
  }

  public void setShipperOrgnId(String shipperOrgnId) {
    this.shipperOrgnId = shipperOrgnId;
  }

  public String getShipperName() {
    return this.shipperName;
  }

  public void setShipperName(String shipperName) {
    this.shipperName = shipperName;
  }

  public String getShipperQualifier() {
    return this.shipperQualifier;
  }

  public void setShipperQualifier(String shipperQualifier) {
    this.shipperQualifier = shipperQualifier;
  }

  public String getMilTcn() {
    return this.milTcn;
  }

  public void setMilTcn(String milTcn) {
    this.milTcn = milTcn;
  }

  public String getDeliveryDepot() {
    return this.deliveryDepot;
  }

  public void setDeliveryDepot(String deliveryDepot) {
    this.deliveryDepot = deliveryDepot;
  }

  public String getRobFlag() {
    return this.robFlag;
  }

  public void setRobFlag(String robFlag) {
    this.robFlag = robFlag;
  }

  public String getCreateUser() {
    return this.createUser;
  }

  public void setCreateUser(String createUser) {
    this.createUser = createUser;
  }

  /**
   * Returns null until the full constructor or setCreateDate supplies a value, since nothing in
   * the class sets it on creation.
   */
  public Date getCreateDate() {
    return this.createDate;
  }

  /**
   * Stores the given Date by reference; the class does not record the current time by itself.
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

  /**
   * Returns null until setLastUpdateDate or the full constructor supplies a value, since no setter
   * elsewhere in the class updates it as a side effect.
   */
  public Date getLastUpdateDate() {
    return this.lastUpdateDate;
  }

  /**
   * Setting this does not change lastUpdateUser, and changing any other field does not touch this
   * Date.
   */
  public void setLastUpdateDate(Date lastUpdateDate) {
    this.lastUpdateDate = lastUpdateDate;
  }

  public String getSrstatus() {
    return this.srstatus;
  }

  public void setSrstatus(String srstatus) {
    this.srstatus = srstatus;
  }

  public String getTrade() {
    return this.trade;
  }

  public void setTrade(String trade) {
    this.trade = trade;
  }

  /**
   * Returns the stored Date reference or null; nothing in the class compares it with createDate or
   * lastUpdateDate.
   */
  public Date getTriggerDate() {
    return this.triggerDate;
  }

  /**
   * Replaces the reference without copying, so the caller keeps a handle on the same mutable Date
   * that this record now holds.
   */
  public void setTriggerDate(Date triggerDate) {
    this.triggerDate = triggerDate;
  }
}
