/*
 * Holds one record's values as a mutable bean: a long identifier plus String, BigDecimal and Date
 * fields, filled through one of three constructors or through the paired setters and read back
 * through the matching getters. Each method only reads or assigns a single field, so no call order
 * is required and no state is shared beyond each instance's own fields. Every reference passed in
 * is stored as given and returned as stored, with no copying or checks, so null is accepted
 * everywhere. Serializable works for every field here because long, String, BigDecimal and Date
 * are all serializable.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;

/**
 * Besides the full and minimal constructors, a public no-argument constructor exists, so an
 * instance can also be created empty, with the identifier at 0 and every reference null, and
 * filled through the setters.
 */
public class TosGumDcmMt implements Serializable {

    /** identifier field */
    private long gumDcmId;

    /** persistent field */
    private String vesvoy;

    /** persistent field */
    private String containerNumber;

    /** persistent field */
    private java.math.BigDecimal cnseq;

    /** persistent field */
    private String v;

    /** persistent field */
    private String checkDigit;

    /** persistent field */
    private String hazClass;

    /** persistent field */
    private String subClass;

    /** persistent field */
    private String shipperCnee;

    /** persistent field */
    private String packNum;

    /** persistent field */
    private String ds;

    /** persistent field */
    private String hazDesc1;

    /** persistent field */
    private String phone;

    /** persistent field */
    private String grosswgt;

    /** persistent field */
    private String cell;

    /** persistent field */
    private String dport;

    /** persistent field */
    private String yardloc;

    /** persistent field */
    private String carf;

    /** persistent field */
    private String shipmentNumber;

    /** persistent field */
    private String hazardCode;

    /** persistent field */
    private String hazardCodeType;

    /** persistent field */
    private String hazardRegQualifier;

    /** persistent field */
    private String shippingName;

    /** persistent field */
    private String technicalName;

    /** persistent field */
    private String grossWeight;

    /** persistent field */
    private String grossWgUnit;

    /** persistent field */
    private String flashPoint;

    /** persistent field */
    private String packagingMarks;

    /** persistent field */
    private String remarks;

    /** persistent field */
    private String ergNumber;

    /** persistent field */
    private String createUser;

    /** persistent field */
    private java.util.Date createDate;

    /** persistent field */
    private String lastUpdateUser;

    /** persistent field */
    private java.util.Date lastUpdateDate;

    /** full constructor */
    public TosGumDcmMt(
        long gumDcmId,
        String vesvoy,
        String containerNumber,
        java.math.BigDecimal cnseq,
        String v,
        String checkDigit,
        String hazClass,
        String subClass,
        String shipperCnee,
        String packNum,
        String ds,
        String hazDesc1,
        String phone,
        String grosswgt,
        String cell,
        String dport,
        String yardloc,
        String carf,
        String shipmentNumber,
        String hazardCode,
        String hazardCodeType,
        String hazardRegQualifier,
        String shippingName,
        String technicalName,
        String grossWeight,
        String grossWgUnit,
        String flashPoint,
        String packagingMarks,
        String remarks,
        String ergNumber,
        String createUser,
        java.util.Date createDate,
        String lastUpdateUser,
        java.util.Date lastUpdateDate) {
        // Each argument is copied into the field of the same name. Most parameters are Strings in
        // a long positional list, so the compiler will not catch two swapped arguments; callers
        // must match the parameter order exactly.
        this.gumDcmId = gumDcmId;
        this.vesvoy = vesvoy;
        this.containerNumber = containerNumber;
        // cnseq is kept as a BigDecimal, the only numeric value besides the identifier; a null
        // argument is stored as null.
        this.cnseq = cnseq;
        this.v = v;
        this.checkDigit = checkDigit;
        this.hazClass = hazClass;
        this.subClass = subClass;
        this.shipperCnee = shipperCnee;
        this.packNum = packNum;
        this.ds = ds;
        this.hazDesc1 = hazDesc1;
        this.phone = phone;
        // grosswgt and grossWeight (assigned below) are two independent fields; setting one never
        // changes the other, so callers must fill whichever one they read.
        this.grosswgt = grosswgt;
        this.cell = cell;
        this.dport = dport;
        this.yardloc = yardloc;
        this.carf = carf;
        this.shipmentNumber = shipmentNumber;
        this.hazardCode = hazardCode;
        this.hazardCodeType = hazardCodeType;
        this.hazardRegQualifier = hazardRegQualifier;
        this.shippingName = shippingName;
        this.technicalName = technicalName;
        // Independent of grosswgt above, even though both hold a gross weight string.
        this.grossWeight = grossWeight;
        this.grossWgUnit = grossWgUnit;
        this.flashPoint = flashPoint;
        this.packagingMarks = packagingMarks;
        this.remarks = remarks;
        this.ergNumber = ergNumber;
        this.createUser = createUser;
        // The Date is stored by reference, so later changes the caller makes to that same Date
        // object also change this bean's createDate.
        this.createDate = createDate;
        this.lastUpdateUser = lastUpdateUser;
        // Same by-reference storage as createDate: the bean shares the caller's Date object rather
        // than holding its own.
        this.lastUpdateDate = lastUpdateDate;
    }

    /** default constructor */
    public TosGumDcmMt() {
    }

    /** minimal constructor */
    public TosGumDcmMt(long gumDcmId) {
        // Only the identifier is set; every other field stays null until its setter is called.
        this.gumDcmId = gumDcmId;
    }

    /**
     * Returns a primitive, so an instance built with the default constructor and never given an id
     * reports 0, which cannot be told apart from a real identifier of 0.
     */
    public long getGumDcmId() {
        return this.gumDcmId;
    }

    public void setGumDcmId(long gumDcmId) {
        this.gumDcmId = gumDcmId;
    }

    public String getVesvoy() {
        return this.vesvoy;
    }

    public void setVesvoy(String vesvoy) {
        this.vesvoy = vesvoy;
    }

    public String getContainerNumber() {
        return this.containerNumber;
    }

    public void setContainerNumber(String containerNumber) {
        this.containerNumber = containerNumber;
    }

    /**
     * May return null when neither the full constructor nor setCnseq supplied a value.
     */
    public java.math.BigDecimal getCnseq() {
        return this.cnseq;
    }

    /**
     * Stores the BigDecimal as given; BigDecimal is immutable, so unlike the Date fields, sharing
     * the reference cannot cause later changes.
     */
    public void setCnseq(java.math.BigDecimal cnseq) {
        this.cnseq = cnseq;
    }

    public String getV() {
        return this.v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getCheckDigit() {
        return this.checkDigit;
    }

    public void setCheckDigit(String checkDigit) {
        this.checkDigit = checkDigit;
    }

    public String getHazClass() {
        return this.hazClass;
    }

    public void setHazClass(String hazClass) {
        this.hazClass = hazClass;
    }

    public String getSubClass() {
        return this.subClass;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    public String getShipperCnee() {
        return this.shipperCnee;
    }

    public void setShipperCnee(String shipperCnee) {
        this.shipperCnee = shipperCnee;
    }

    public String getPackNum() {
        return this.packNum;
    }

    public void setPackNum(String packNum) {
        this.packNum = packNum;
    }

    public String getDs() {
        return this.ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getHazDesc1() {
        return this.hazDesc1;
    }

    public void setHazDesc1(String hazDesc1) {
        this.hazDesc1 = hazDesc1;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Reads grosswgt only; a value set through setGrossWeight is not visible here.
     */
    public String getGrosswgt() {
        return this.grosswgt;
    }

    public void setGrosswgt(String grosswgt) {
        this.grosswgt = grosswgt;
    }

    public String getCell() {
        return this.cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getDport() {
        return this.dport;
    }

    public void setDport(String dport) {
        this.dport = dport;
    }

    public String getYardloc() {
        return this.yardloc;
    }

    public void setYardloc(String yardloc) {
        this.yardloc = yardloc;
    }

    public String getCarf() {
        return this.carf;
    }

    public void setCarf(String carf) {
        this.carf = carf;
    }

    public String getShipmentNumber() {
        return this.shipmentNumber;
    }

    public void setShipmentNumber(String shipmentNumber) {
        this.shipmentNumber = shipmentNumber;
    }

    public String getHazardCode() {
        return this.hazardCode;
    }

    public void setHazardCode(String hazardCode) {
        this.hazardCode = hazardCode;
    }

    public String getHazardCodeType() {
        return this.hazardCodeType;
    }

    public void setHazardCodeType(String hazardCodeType) {
        this.hazardCodeType = hazardCodeType;
    }

    public String getHazardRegQualifier() {
        return this.hazardRegQualifier;
    }

    public void setHazardRegQualifier(String hazardRegQualifier) {
        this.hazardRegQualifier = hazardRegQualifier;
    }

    public String getShippingName() {
        return this.shippingName;
    }

    public void setShippingName(String shippingName) {
        this.shippingName = shippingName;
    }

    public String getTechnicalName() {
        return this.technicalName;
    }

    public void setTechnicalName(String technicalName) {
        this.technicalName = technicalName;
    }

    /**
     * Reads grossWeight only; a value set through setGrosswgt is not visible here.
     */
    public String getGrossWeight() {
        return this.grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getGrossWgUnit() {
        return this.grossWgUnit;
    }

    public void setGrossWgUnit(String grossWgUnit) {
        this.grossWgUnit = grossWgUnit;
    }

    public String getFlashPoint() {
        return this.flashPoint;
    }

    public void setFlashPoint(String flashPoint) {
        this.flashPoint = flashPoint;
    }

    public String getPackagingMarks() {
        return this.packagingMarks;
    }

    public void setPackagingMarks(String packagingMarks) {
        this.packagingMarks = packagingMarks;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getErgNumber() {
        return this.ergNumber;
    }

    public void setErgNumber(String ergNumber) {
        this.ergNumber = ergNumber;
    }

    public String getCreateUser() {
        return this.createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    /**
     * Returns the stored Date itself, not a copy, so mutating the result (for example with
     * setTime) changes this bean's createDate too.
     */
    public java.util.Date getCreateDate() {
        return this.createDate;
    }

    /**
     * Keeps the caller's Date reference; passing null clears the value.
     */
    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }

    public String getLastUpdateUser() {
        return this.lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }

    /**
     * Returns the stored Date itself, so any change the caller makes to it is a change to this
     * bean's lastUpdateDate.
     */
    public java.util.Date getLastUpdateDate() {
        return this.lastUpdateDate;
    }

    /**
     * Keeps the caller's Date reference unchanged; passing null clears the value.
     */
    public void setLastUpdateDate(java.util.Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

}
