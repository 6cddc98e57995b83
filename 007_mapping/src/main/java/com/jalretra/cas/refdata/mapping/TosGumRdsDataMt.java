/*
 * Holds one record of text values, two BigDecimal amounts, two Date stamps and a long key as a
 * mutable, serializable bean. Values come in through the field-by-field constructor or the setters
 * and go out through the matching getters, with no conversion, validation or cross-field check in
 * between. The class has no static state, so each instance owns only its own fields, although its
 * BigDecimal and Date values are held by reference rather than copied. No call order is needed: a
 * getter called before its setter returns the field's default, which is 0 for the key and null for
 * every other field.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implementing Serializable with no serialVersionUID means Java serialization computes the class
 * identifier from the class structure. Adding, removing or retyping a field or member changes that
 * identifier, so streams written before such a change will not read back into the changed class.
 * Without equals or hashCode overrides, two instances holding identical values are still unequal
 * under equals and usually hash differently.
 */
public class TosGumRdsDataMt  implements Serializable {


     /**
      * The key is a primitive long, so it can never be null and defaults to 0 when the no-argument
      * constructor is used. A record that was never given a key therefore cannot be told apart
      * from one whose key really is 0.
      */
     private long gumRdsDataId;
     /**
      * These text fields and the ones that follow are stored exactly as passed in, with no
      * trimming, case change or length limit. Null and empty strings are both accepted and kept as
      * distinct values.
      */
     private String ves;
     private String voy;
     private String leg;
     private String ctrno;
     private String shipno;
     private String datasource;
     private String loadPort;
     private String dischargePort;
     private String destinationPort;
     /**
      * temp is held as a String, and nothing here parses it into a number. Callers that need a
      * numeric value must convert it themselves and handle text that does not parse.
      */
     private String temp;
     private String loadDischServ;
     private String hazf;
     private String freeStorage;
     private String odf;
     private String inbound;
     private String notify;
     private String creditStatus;
     private String transit;
     /**
      * The shipper and consignee groups are independent fields of the same object. Setting a value
      * in one group never copies it into or clears the other group.
      */
     private String shipperArol;
     private String shipperName;
     private String shipperQualifier;
     private String consigneeArol;
     private String consigneeName;
     private String consigneeCO;
     private String consigneeQualifier;
     private String consigneeAddr;
     private String consigneeSuite;
     private String consigneeCity;
     private String consigneeState;
     private String consigneeCountry;
     private String consigneeZipCode;
     private String consigneeDepartment;
     private String consigneeTitle;
     private String consigneeLastName;
     private String consigneeFirstName;
     private String cmdyDesc;
     private String cmdySrvptDesc;
     private String cmdyAg;
     private String cmdyHhg;
     private String cell;
     /**
      * grossWt is a BigDecimal, so its scale is kept as given. For example, 100 and 100.00 are
      * stored and returned unchanged, and compareTo treats them as equal but BigDecimal.equals
      * does not.
      */
     private BigDecimal grossWt;
     /**
      * Nothing relates maxWt to grossWt. A grossWt of 30000 with a maxWt of 25000 is accepted and
      * stored as is, so any limit check must happen outside this class.
      */
     private BigDecimal maxWt;
     private String sealNumber;
     private String ownerLessor;
     private String damageStatus;
     private String emptyFull;
     private String ecosRetport;
     /**
      * The class never computes or checks checkDigit against ctrno. It holds only whatever string
      * the caller supplies, so changing ctrno leaves checkDigit unchanged.
      */
     private String checkDigit;
     /**
      * The three specMsg fields are separate slots and are never merged or shifted. Clearing
      * specMsg1 does not move specMsg2 up into its place.
      */
     private String specMsg1;
     private String specMsg2;
     private String specMsg3;
     /**
      * The area code and the phone number stay in separate fields. The class never joins them, so
      * a caller that needs a full number must combine the two itself.
      */
     private String cnsgAreaCode;
     private String cnsgPhone;
     private String poNumber;
     private String priCarrier;
     private String secondVesvoy;
     private String trade;
     private String loadType;
     private String milCnee;
     private String milTcn;
     /**
      * rdd is plain text, not a Date, so it is neither parsed nor validated. It is also kept apart
      * from the Date-typed audit fields below.
      */
     private String rdd;
     private String csrId;
     private String notifyParty;
     private String shipperOrgnId;
     private String consigneeOrgnId;
     private String deliveryDepot;
     /**
      * The four audit fields are filled only by the full constructor or by their setters. Nothing
      * stamps the current user or time automatically, so they stay null until a caller sets them.
      */
     private String createUser;
     /**
      * java.util.Date is mutable and is stored by reference. If a caller changes the Date after
      * passing it in, the value this record reports changes as well.
      */
     private Date createDate;
     private String lastUpdateUser;
     private Date lastUpdateDate;

    /**
     * Leaves the key at 0 and every other field null, so any field a caller needs must be set
     * through its setter afterwards.
     */
    public TosGumRdsDataMt() {
    }

	
    /**
     * Sets only the key. Every other field stays null until its setter is called.
     */
    public TosGumRdsDataMt(long gumRdsDataId) {
        this.gumRdsDataId = gumRdsDataId;
    }
    /**
     * Arguments are assigned purely by position. Most of them are Strings, so swapping two of
     * them, for example dischargePort and destinationPort, still compiles and silently stores each
     * value in the wrong field. When editing a call site or reordering fields, keep this parameter
     * list and the assignments below in step.
     */
    public TosGumRdsDataMt(long gumRdsDataId, String ves, String voy, String leg, String ctrno, String shipno, String datasource, String loadPort, String dischargePort, String destinationPort, String temp, String loadDischServ, String hazf, String freeStorage, String odf, String inbound, String notify, String creditStatus, String transit, String shipperArol, String shipperName, String shipperQualifier, String consigneeArol, String consigneeName, String consigneeCO, String consigneeQualifier, String consigneeAddr, String consigneeSuite, String consigneeCity, String consigneeState, String consigneeCountry, String consigneeZipCode, String consigneeDepartment, String consigneeTitle, String consigneeLastName, String consigneeFirstName, String cmdyDesc, String cmdySrvptDesc, String cmdyAg, String cmdyHhg, String cell, BigDecimal grossWt, BigDecimal maxWt, String sealNumber, String ownerLessor, String damageStatus, String emptyFull, String ecosRetport, String checkDigit, String specMsg1, String specMsg2, String specMsg3, String cnsgAreaCode, String cnsgPhone, String poNumber, String priCarrier, String secondVesvoy, String trade, String loadType, String milCnee, String milTcn, String rdd, String csrId, String notifyParty, String shipperOrgnId, String consigneeOrgnId, String deliveryDepot, String createUser, Date createDate, String lastUpdateUser, Date lastUpdateDate) {
       this.gumRdsDataId = gumRdsDataId;
       this.ves = ves;
       this.voy = voy;
       this.leg = leg;
       this.ctrno = ctrno;
       this.shipno = shipno;
       this.datasource = datasource;
       this.loadPort = loadPort;
       this.dischargePort = dischargePort;
       this.destinationPort = destinationPort;
       this.temp = temp;
       this.loadDischServ = loadDischServ;
       this.hazf = hazf;
       this.freeStorage = freeStorage;
       this.odf = odf;
       this.inbound = inbound;
       this.notify = notify;
       this.creditStatus = creditStatus;
       this.transit = transit;
       this.shipperArol = shipperArol;
       this.shipperName = shipperName;
       this.shipperQualifier = shipperQualifier;
       this.consigneeArol = consigneeArol;
       this.consigneeName = consigneeName;
       this.consigneeCO = consigneeCO;
       this.consigneeQualifier = consigneeQualifier;
       this.consigneeAddr = consigneeAddr;
       this.consigneeSuite = consigneeSuite;
       this.consigneeCity = consigneeCity;
       this.consigneeState = consigneeState;
       this.consigneeCountry = consigneeCountry;
       this.consigneeZipCode = consigneeZipCode;
       this.consigneeDepartment = consigneeDepartment;
       this.consigneeTitle = consigneeTitle;
       this.consigneeLastName = consigneeLastName;
       this.consigneeFirstName = consigneeFirstName;
       this.cmdyDesc = cmdyDesc;
       this.cmdySrvptDesc = cmdySrvptDesc;
       this.cmdyAg = cmdyAg;
       this.cmdyHhg = cmdyHhg;
       this.cell = cell;
       // The BigDecimal references are stored directly. Because BigDecimal is immutable, sharing
       // the same object with the caller cannot change the stored amount later.
       this.grossWt = grossWt;
       this.maxWt = maxWt;
       this.sealNumber = sealNumber;
       this.ownerLessor = ownerLessor;
       this.damageStatus = damageStatus;
       this.emptyFull = emptyFull;
       this.ecosRetport = ecosRetport;
       this.checkDigit = checkDigit;
       this.specMsg1 = specMsg1;
       this.specMsg2 = specMsg2;
       this.specMsg3 = specMsg3;
       this.cnsgAreaCode = cnsgAreaCode;
       this.cnsgPhone = cnsgPhone;
       this.poNumber = poNumber;
       this.priCarrier = priCarrier;
       this.secondVesvoy = secondVesvoy;
       this.trade = trade;
       this.loadType = loadType;
       this.milCnee = milCnee;
       this.milTcn = milTcn;
       this.rdd = rdd;
       this.csrId = csrId;
       this.notifyParty = notifyParty;
       this.shipperOrgnId = shipperOrgnId;
       this.consigneeOrgnId = consigneeOrgnId;
       this.deliveryDepot = deliveryDepot;
       this.createUser = createUser;
       // The Date references are kept as the very objects passed in. A caller that reuses one Date
       // for several records will see a later change to it show up in every one of them.
       this.createDate = createDate;
       this.lastUpdateUser = lastUpdateUser;
       this.lastUpdateDate = lastUpdateDate;
    }
   
    /**
     * Returns the primitive key, which is 0 when it was never set.
     */
    public long getGumRdsDataId() {
        return this.gumRdsDataId;
    }
    
    /**
     * Accepts any long value, including 0 and negative numbers, with no uniqueness or range check.
     */
    public void setGumRdsDataId(long gumRdsDataId) {
        this.gumRdsDataId = gumRdsDataId;
    }
    public String getVes() {
        return this.ves;
    }
    
    public void setVes(String ves) {
        this.ves = ves;
    }
    public String getVoy() {
        return this.voy;
    }
    
    public void setVoy(String voy) {
        this.voy = voy;
    }
    public String getLeg() {
        return this.leg;
    }
    
    public void setLeg(String leg) {
        this.leg = leg;
    }
    public String getCtrno() {
        return this.ctrno;
    }
    
    public void setCtrno(String ctrno) {
        this.ctrno = ctrno;
    }
    public String getShipno() {
        return this.shipno;
    }
    
    public void setShipno(String shipno) {
        this.shipno = shipno;
    }
    public String getDatasource() {
        return this.datasource;
    }
    
    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }
    public String getLoadPort() {
        return this.loadPort;
    }
    
    public void setLoadPort(String loadPort) {
        this.loadPort = loadPort;
    }
    public String getDischargePort() {
        return this.dischargePort;
    }
    
    public void setDischargePort(String dischargePort) {
        this.dischargePort = dischargePort;
    }
    public String getDestinationPort() {
        return this.destinationPort;
    }
    
    public void setDestinationPort(String destinationPort) {
        this.destinationPort = destinationPort;
    }
    /**
     * Returns the stored text unchanged, or null if it was never set.
     */
    public String getTemp() {
        return this.temp;
    }
    
    public void setTemp(String temp) {
        this.temp = temp;
    }
    public String getLoadDischServ() {
        return this.loadDischServ;
    }
    
    public void setLoadDischServ(String loadDischServ) {
        this.loadDischServ = loadDischServ;
    }
    public String getHazf() {
        return this.hazf;
    }
    
    public void setHazf(String hazf) {
        this.hazf = hazf;
    }
    public String getFreeStorage() {
        return this.freeStorage;
    }
    
    public void setFreeStorage(String freeStorage) {
        this.freeStorage = freeStorage;
    }
    public String getOdf() {
        return this.odf;
    }
    
    public void setOdf(String odf) {
        this.odf = odf;
    }
    public String getInbound() {
        return this.inbound;
    }
    
    public void setInbound(String inbound) {
        this.inbound = inbound;
    }
    public String getNotify() {
        return this.notify;
    }
    
    public void setNotify(String notify) {
        this.notify = notify;
    }
    public String getCreditStatus() {
        return this.creditStatus;
    }
    
    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }
    public String getTransit() {
        return this.transit;
    }
    
    public void setTransit(String transit) {
        this.transit = transit;
    }
    public String getShipperArol() {
        return this.shipperArol;
    }
    
    public void setShipperArol(String shipperArol) {
        this.shipperArol = shipperArol;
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
    public String getConsigneeArol() {
        return this.consigneeArol;
    }
    
    public void setConsigneeArol(String consigneeArol) {
        this.consigneeArol = consigneeArol;
    }
    public String getConsigneeName() {
        return this.consigneeName;
    }
    
    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }
    public String getConsigneeCO() {
        return this.consigneeCO;
    }
    
    public void setConsigneeCO(String consigneeCO) {
        this.consigneeCO = consigneeCO;
    }
    public String getConsigneeQualifier() {
        return this.consigneeQualifier;
    }
    
    public void setConsigneeQualifier(String consigneeQualifier) {
        this.consigneeQualifier = consigneeQualifier;
    }
    public String getConsigneeAddr() {
        return this.consigneeAddr;
    }
    
    public void setConsigneeAddr(String consigneeAddr) {
        this.consigneeAddr = consigneeAddr;
    }
    public String getConsigneeSuite() {
        return this.consigneeSuite;
    }
    
    public void setConsigneeSuite(String consigneeSuite) {
        this.consigneeSuite = consigneeSuite;
    }
    public String getConsigneeCity() {
        return this.consigneeCity;
    }
    
    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }
    public String getConsigneeState() {
        return this.consigneeState;
    }
    
    public void setConsigneeState(String consigneeState) {
        this.consigneeState = consigneeState;
    }
    public String getConsigneeCountry() {
        return this.consigneeCountry;
    }
    
    public void setConsigneeCountry(String consigneeCountry) {
        this.consigneeCountry = consigneeCountry;
    }
    public String getConsigneeZipCode() {
        return this.consigneeZipCode;
    }
    
    public void setConsigneeZipCode(String consigneeZipCode) {
        this.consigneeZipCode = consigneeZipCode;
    }
    public String getConsigneeDepartment() {
        return this.consigneeDepartment;
    }
    
    public void setConsigneeDepartment(String consigneeDepartment) {
        this.consigneeDepartment = consigneeDepartment;
    }
    public String getConsigneeTitle() {
        return this.consigneeTitle;
    }
    
    public void setConsigneeTitle(String consigneeTitle) {
        this.consigneeTitle = consigneeTitle;
    }
    public String getConsigneeLastName() {
        return this.consigneeLastName;
    }
    
    public void setConsigneeLastName(String consigneeLastName) {
        this.consigneeLastName = consigneeLastName;
    }
    public String getConsigneeFirstName() {
        return this.consigneeFirstName;
    }
    
    public void setConsigneeFirstName(String consigneeFirstName) {
        this.consigneeFirstName = consigneeFirstName;
    }
    public String getCmdyDesc() {
        return this.cmdyDesc;
    }
    
    public void setCmdyDesc(String cmdyDesc) {
        this.cmdyDesc = cmdyDesc;
    }
    public String getCmdySrvptDesc() {
        return this.cmdySrvptDesc;
    }
    
    public void setCmdySrvptDesc(String cmdySrvptDesc) {
        this.cmdySrvptDesc = cmdySrvptDesc;
    }
    public String getCmdyAg() {
        return this.cmdyAg;
    }
    
    public void setCmdyAg(String cmdyAg) {
        this.cmdyAg = cmdyAg;
    }
    public String getCmdyHhg() {
        return this.cmdyHhg;
    }
    
    public void setCmdyHhg(String cmdyHhg) {
        this.cmdyHhg = cmdyHhg;
    }
    public String getCell() {
        return this.cell;
    }
    
    public void setCell(String cell) {
        this.cell = cell;
    }
    /**
     * Returns null when grossWt was never set, so calling compareTo or add on the result without a
     * null check throws NullPointerException.
     */
    public BigDecimal getGrossWt() {
        return this.grossWt;
    }
    
    public void setGrossWt(BigDecimal grossWt) {
        this.grossWt = grossWt;
    }
    /**
     * Returns maxWt as stored. Any comparison against getGrossWt has to deal with either value
     * being null.
     */
    public BigDecimal getMaxWt() {
        return this.maxWt;
    }
    
    public void setMaxWt(BigDecimal maxWt) {
        this.maxWt = maxWt;
    }
    public String getSealNumber() {
        return this.sealNumber;
    }
    
    public void setSealNumber(String sealNumber) {
        this.sealNumber = sealNumber;
    }
    public String getOwnerLessor() {
        return this.ownerLessor;
    }
    
    public void setOwnerLessor(String ownerLessor) {
        this.ownerLessor = ownerLessor;
    }
    public String getDamageStatus() {
        return this.damageStatus;
    }
    
    public void setDamageStatus(String damageStatus) {
        this.damageStatus = damageStatus;
    }
    public String getEmptyFull() {
        return this.emptyFull;
    }
    
    public void setEmptyFull(String emptyFull) {
        this.emptyFull = emptyFull;
    }
    public String getEcosRetport() {
        return this.ecosRetport;
    }
    
    public void setEcosRetport(String ecosRetport) {
        this.ecosRetport = ecosRetport;
    }
    /**
     * Returns the stored string, which is not recomputed even if ctrno changed after it was set.
     */
    public String getCheckDigit() {
        return this.checkDigit;
    }
    
    public void setCheckDigit(String checkDigit) {
        this.checkDigit = checkDigit;
    }
    public String getSpecMsg1() {
        return this.specMsg1;
    }
    
    public void setSpecMsg1(String specMsg1) {
        this.specMsg1 = specMsg1;
    }
    public String getSpecMsg2() {
        return this.specMsg2;
    }
    
    public void setSpecMsg2(String specMsg2) {
        this.specMsg2 = specMsg2;
    }
    public String getSpecMsg3() {
        return this.specMsg3;
    }
    
    public void setSpecMsg3(String specMsg3) {
        this.specMsg3 = specMsg3;
    }
    /**
     * Returns the area code on its own. The phone number must be fetched separately through
     * getCnsgPhone.
     */
    public String getCnsgAreaCode() {
        return this.cnsgAreaCode;
    }
    
    public void setCnsgAreaCode(String cnsgAreaCode) {
        this.cnsgAreaCode = cnsgAreaCode;
    }
    public String getCnsgPhone() {
        return this.cnsgPhone;
    }
    
    public void setCnsgPhone(String cnsgPhone) {
        this.cnsgPhone = cnsgPhone;
    }
    public String getPoNumber() {
        return this.poNumber;
    }
    
    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }
    public String getPriCarrier() {
        return this.priCarrier;
    }
    
    public void setPriCarrier(String priCarrier) {
        this.priCarrier = priCarrier;
    }
    public String getSecondVesvoy() {
        return this.secondVesvoy;
    }
    
    public void setSecondVesvoy(String secondVesvoy) {
        this.secondVesvoy = secondVesvoy;
    }
    public String getTrade() {
        return this.trade;
    }
    
    public void setTrade(String trade) {
        this.trade = trade;
    }
    public String getLoadType() {
        return this.loadType;
    }
    
    public void setLoadType(String loadType) {
        this.loadType = loadType;
    }
    public String getMilCnee() {
        return this.milCnee;
    }
    
    public void setMilCnee(String milCnee) {
        this.milCnee = milCnee;
    }
    public String getMilTcn() {
        return this.milTcn;
    }
    
    public void setMilTcn(String milTcn) {
        this.milTcn = milTcn;
    }
    public String getRdd() {
        return this.rdd;
    }
    
    public void setRdd(String rdd) {
        this.rdd = rdd;
    }
    public String getCsrId() {
        return this.csrId;
    }
    
    public void setCsrId(String csrId) {
        this.csrId = csrId;
    }
    public String getNotifyParty() {
        return this.notifyParty;
    }
    
    public void setNotifyParty(String notifyParty) {
        this.notifyParty = notifyParty;
    }
    public String getShipperOrgnId() {
        return this.shipperOrgnId;
    }
    
    public void setShipperOrgnId(String shipperOrgnId) {
        this.shipperOrgnId = shipperOrgnId;
    }
    public String getConsigneeOrgnId() {
        return this.consigneeOrgnId;
    }
    
    public void setConsigneeOrgnId(String consigneeOrgnId) {
        this.consigneeOrgnId = consigneeOrgnId;
    }
    public String getDeliveryDepot() {
        return this.deliveryDepot;
    }
    
    public void setDeliveryDepot(String deliveryDepot) {
        this.deliveryDepot = deliveryDepot;
    }
    /**
     * Returns null unless the full constructor or setCreateUser supplied a value.
     */
    public String getCreateUser() {
        return this.createUser;
    }
    
    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
    /**
     * Returns the stored Date object itself, not a copy. Calling setTime on the result changes
     * this record's createDate.
     */
    public Date getCreateDate() {
        return this.createDate;
    }
    
    /**
     * Replaces the reference without copying it. Passing null clears the stamp.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
    /**
     * Returns the user last written through setLastUpdateUser or the full constructor. Changing
     * other fields does not update it.
     */
    public String getLastUpdateUser() {
        return this.lastUpdateUser;
    }
    
    /**
     * Setting this field does not touch lastUpdateDate, so a caller that sets only one of the pair
     * leaves the other one stale.
     */
    public void setLastUpdateUser(String lastUpdateUser) {
        this.lastUpdateUser = lastUpdateUser;
    }
    /**
     * Like getCreateDate, this returns the shared Date reference, and changing the returned object
     * changes the stored value.
     */
    public Date getLastUpdateDate() {
        return this.lastUpdateDate;
    }
    
    /**
     * Only this setter and the full constructor change lastUpdateDate. Calls to the other setters
     * leave it as it was, so it shows the last value explicitly assigned here, not the last time
     * any field changed.
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }




}
