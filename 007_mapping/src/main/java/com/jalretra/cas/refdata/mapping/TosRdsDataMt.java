/*
 * Holds one flat record of 73 values: a long id, 68 strings, two BigDecimal weights and two Date
 * audit stamps, with a getter and setter for each and no other behavior. Objects start empty,
 * start with only the id and audit fields, or start fully filled through the long positional
 * constructor. clone() copies every field into a fresh object. Nothing is validated, derived or
 * normalised, so each getter returns exactly what its setter or a constructor last stored, null
 * included. The class keeps no state beyond its own fields.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Implements Cloneable, but its clone() never calls Object.clone(), so the interface only marks
 * the type. equals and hashCode are not overridden, so two records with identical field values are
 * still unequal and are treated as distinct keys in sets and maps.
 */
public class TosRdsDataMt implements Serializable, Cloneable
{
    /**
     * A fixed serialVersionUID keeps serialized streams readable across changes to the field list.
     * When a stream lacks a reference field, standard deserialization leaves that field null.
     */
    private static final long serialVersionUID = 256862346514426691L;

    /**
     * Primitive long, so it cannot be null. A record made by the no-argument constructor reports 0
     * until setRdsDataId is called, and that 0 cannot be told apart from a real id of 0.
     */
    private long        rdsDataId;
    /**
     * This and the String fields that follow carry no length, format or null rules in this class.
     * Any value, including null or an empty string, is stored and returned unchanged.
     */
    private String      ves;
    private String      voy;
    private String      leg;
    private String      ctrno;
    private String      shipno;
    private String      datasource;
    private String      loadPort;
    private String      dischargePort;
    private String      destinationPort;
    private String      temp;
    private String      loadDischServ;
    private String      hazf;
    private String      freeStorage;
    private String      odf;
    private String      inbound;
    private String      notify;
    private String      creditStatus;
    private String      transit;
    private String      shipperArol;
    private String      shipperName;
    private String      shipperQualifier;
    private String      consigneeArol;
    private String      consigneeName;
    private String      consigneeCO;
    private String      consigneeQualifier;
    private String      consigneeAddr;
    private String      consigneeSuite;
    private String      consigneeCity;
    private String      consigneeState;
    private String      consigneeCountry;
    private String      consigneeZipCode;
    private String      consigneeDepartment;
    private String      consigneeTitle;
    private String      consigneeLastName;
    private String      consigneeFirstName;
    private String      cmdyDesc;
    private String      cmdySrvptDesc;
    private String      cmdyAg;
    private String      cmdyHhg;
    private String      cell;
    /**
     * grossWt and maxWt keep whatever scale the caller supplied, and nothing here ties one to the
     * other, so grossWt may exceed maxWt and either may be null. Compare them with compareTo:
     * BigDecimal.equals treats 10.0 and 10.00 as different, while compareTo returns 0 for them.
     */
    private BigDecimal  grossWt;
    private BigDecimal  maxWt;
    private String      sealNumber;
    private String      ownerLessor;
    private String      damageStatus;
    private String      emptyFull;
    private String      ecosRetport;
    private String      checkDigit;
    /**
     * specMsg1, specMsg2 and specMsg3 are three independent fields; nothing here joins, orders or
     * shifts values between them.
     */
    private String      specMsg1;
    private String      specMsg2;
    private String      specMsg3;
    private String      cnsgAreaCode;
    private String      cnsgPhone;
    private String      poNumber;
    private String      priCarrier;
    private String      secondVesvoy;
    private String      trade;
    private String      loadType;
    private String      milCnee;
    private String      milTcn;
    private String      rdd;
    private String      csrId;
    private String      notifyParty;
    private String      shipperOrgnId;
    private String      consigneeOrgnId;
    private String      deliveryDepot;
    private String      createUser;
    /**
     * createDate and lastUpdateDate are mutable java.util.Date objects. Constructors, setters,
     * getters and clone() all hold them by reference and never copy them, so a change made through
     * any holder of the same Date shows up in every record that shares it.
     */
    private Date      createDate;
    private String      lastUpdateUser;
    private Date      lastUpdateDate;
	/**
	 * temp2 and multiStop are declared last. They are likewise the last two constructor
	 * parameters, the last two copies in clone() and the last accessors in the class.
	 */
	private String		temp2;
	private String		multiStop;

    /**
     * Leaves every reference field null and rdsDataId at 0. clone() starts from this state and
     * then overwrites all 73 fields.
     */
    public TosRdsDataMt()
    {
    }
    
    /**
     * Sets only the id and the four audit fields; the other 68 fields stay null until their
     * setters run.
     */
    public TosRdsDataMt(long rdsDataId, String createUser, Date createDate, String lastUpdateUser, Date lastUpdateDate)
    {
        this.rdsDataId          = rdsDataId;
        this.createUser         = createUser;
        this.createDate         = createDate;
        this.lastUpdateUser     = lastUpdateUser;
        this.lastUpdateDate     = lastUpdateDate;
    }

    /**
     * Takes all 73 fields positionally in declaration order: the audit fields are arguments 68 to
     * 71, and temp2 and multiStop are 72 and 73. Most parameters are String, so swapping two
     * arguments still compiles and silently stores each value in the other's field. The same holds
     * for grossWt and maxWt, the 42nd and 43rd arguments, which share the type BigDecimal.
     */
    public TosRdsDataMt(long rdsDataId, String ves, String voy, String leg, 
                     String ctrno, String shipno, String datasource, 
                     String loadPort, String dischargePort, String destinationPort, 
                     String temp, String loadDischServ, String hazf, String freeStorage,
                     String odf, String inbound, String notify, String creditStatus, 
                     String transit, String shipperArol, String shipperName, String shipperQualifier, 
                     String consigneeArol, String consigneeName, String consigneeCO, String consigneeQualifier, 
                     String consigneeAddr, String consigneeSuite, String consigneeCity, String consigneeState, 
                     String consigneeCountry, String consigneeZipCode, String consigneeDepartment, String consigneeTitle, 
                     String consigneeLastName, String consigneeFirstName, String cmdyDesc, String cmdySrvptDesc, 
                     String cmdyAg, String cmdyHhg, String cell, BigDecimal grossWt, 
                     BigDecimal maxWt, String sealNumber, String ownerLessor, String damageStatus, 
                     String emptyFull, String ecosRetport, String checkDigit, String specMsg1, 
                     String specMsg2, String specMsg3, String cnsgAreaCode, String cnsgPhone, 
                     String poNumber, String priCarrier, String secondVesvoy, String trade,
                     String loadType, String milCnee, String milTcn, String rdd,
                     String csrId, String notifyParty, String shipperOrgnId, String consigneeOrgnId,
                     String deliveryDepot,String createUser, Date createDate, String lastUpdateUser, 
					 Date lastUpdateDate, String temp2, String multiStop)
    {
        // Arguments are assigned as given, with no null checks or copying, so the two Date
        // arguments stay shared with the caller.
        this.rdsDataId          = rdsDataId;
        this.ves                = ves;
        this.voy                = voy;
        this.leg                = leg;
        this.ctrno              = ctrno;
        this.shipno             = shipno;
        this.datasource         = datasource;
        this.loadPort           = loadPort;
        this.dischargePort      = dischargePort;
        this.destinationPort    = destinationPort;
        this.temp               = temp;
        this.loadDischServ      = loadDischServ;
        this.hazf               = hazf;
        this.freeStorage        = freeStorage;
        this.odf                = odf;
        this.inbound            = inbound;
        this.notify             = notify;
        this.creditStatus       = creditStatus;
        this.transit            = transit;
        this.shipperArol        = shipperArol;
        this.shipperName        = shipperName;
        this.shipperQualifier   = shipperQualifier;
        this.consigneeArol      = consigneeArol;
        this.consigneeName      = consigneeName;
        this.consigneeCO        = consigneeCO;
        this.consigneeQualifier = consigneeQualifier;
        this.consigneeAddr      = consigneeAddr;
        this.consigneeSuite     = consigneeSuite;
        this.consigneeCity      = consigneeCity;
        this.consigneeState     = consigneeState;
        this.consigneeCountry   = consigneeCountry;
        this.consigneeZipCode   = consigneeZipCode;
        this.consigneeDepartment= consigneeDepartment;
        this.consigneeTitle     = consigneeTitle;
        this.consigneeLastName  = consigneeLastName;
        this.consigneeFirstName = consigneeFirstName;
        this.cmdyDesc           = cmdyDesc;
        this.cmdySrvptDesc      = cmdySrvptDesc;
        this.cmdyAg             = cmdyAg;
        this.cmdyHhg            = cmdyHhg;
        this.cell               = cell;
        // No check relates these two values; a gross weight above the maximum, a negative value or
        // null is stored as passed.
        this.grossWt            = grossWt;
        this.maxWt              = maxWt;
        this.sealNumber         = sealNumber;
        this.ownerLessor        = ownerLessor;
        this.damageStatus       = damageStatus;
        this.emptyFull          = emptyFull;
        this.ecosRetport        = ecosRetport;
        this.checkDigit         = checkDigit;
        this.specMsg1           = specMsg1;
        this.specMsg2           = specMsg2;
        this.specMsg3           = specMsg3;
        this.cnsgAreaCode       = cnsgAreaCode;
        this.cnsgPhone          = cnsgPhone;
        this.poNumber           = poNumber;
        this.priCarrier         = priCarrier;
        this.secondVesvoy       = secondVesvoy;
        this.trade              = trade;
        this.loadType           = loadType;
        this.milCnee            = milCnee;
        this.milTcn             = milTcn;
        this.rdd                = rdd;
        this.csrId              = csrId;
        this.notifyParty        = notifyParty;
        this.shipperOrgnId      = shipperOrgnId;
        this.consigneeOrgnId    = consigneeOrgnId;
        this.deliveryDepot      = deliveryDepot;
        // The audit fields follow deliveryDepot here just as in the parameter list. Keeping
        // assignment order aligned with parameter order makes a missed or doubled line easy to
        // spot against the signature.
        this.createUser         = createUser;
        this.createDate         = createDate;
        this.lastUpdateUser     = lastUpdateUser;
        this.lastUpdateDate     = lastUpdateDate;
		this.temp2				= temp2;
		this.multiStop			= multiStop;
    }

    /**
     * Returns 0 for an object built with the no-argument constructor until setRdsDataId runs.
     */
    public long getRdsDataId()
    {
        return rdsDataId;
    }

    /**
     * The id may be changed on an existing object at any time; no other field or method of this
     * class depends on it.
     */
    public void setRdsDataId(long rdsDataId)
    {
        this.rdsDataId = rdsDataId;
    }

    /**
     * This and the following accessor pairs each read or write a single field. Setters accept null
     * and empty strings, and getters return the same reference that was last stored.
     */
    public String getVes()
    {
        return ves;
    }

    /**
     * Like every String setter here, this replaces the value outright, with no merging, trimming
     * or case change.
     */
    public void setVes(String ves)
    {
        this.ves = ves;
    }

    public String getVoy()
    {
        return voy;
    }

    public void setVoy(String voy)
    {
        this.voy = voy;
    }

    public String getLeg()
    {
        return leg;
    }

    public void setLeg(String leg)
    {
        this.leg = leg;
    }

    public String getCtrno()
    {
        return ctrno;
    }

    public void setCtrno(String ctrno)
    {
        this.ctrno = ctrno;
    }

    public String getShipno()
    {
        return shipno;
    }

    public void setShipno(String shipno)
    {
        this.shipno = shipno;
    }

    public String getDatasource()
    {
        return datasource;
    }

    public void setDatasource(String datasource)
    {
        this.datasource = datasource;
    }

    public String getLoadPort()
    {
        return loadPort;
    }

    public void setLoadPort(String loadPort)
    {
        this.loadPort = loadPort;
    }

    public String getDischargePort()
    {
        return dischargePort;
    }

    public void setDischargePort(String dischargePort)
    {
        this.dischargePort = dischargePort;
    }

    public String getDestinationPort()
    {
        return destinationPort;
    }

    public void setDestinationPort(String destinationPort)
    {
        this.destinationPort = destinationPort;
    }

    /**
     * temp is a separate field from temp2, so setting one never changes the other.
     */
    public String getTemp()
    {
        return temp;
    }

    public void setTemp(String temp)
    {
        this.temp = temp;
    }

    public String getLoadDischServ()
    {
        return loadDischServ;
    }

    public void setLoadDischServ(String loadDischServ)
    {
        this.loadDischServ = loadDischServ;
    }

    public String getHazf()
    {
        return hazf;
    }

    public void setHazf(String hazf)
    {
        this.hazf = hazf;
    }

    public String getFreeStorage()
    {
        return freeStorage;
    }

    public void setFreeStorage(String freeStorage)
    {
        this.freeStorage = freeStorage;
    }

    public String getOdf()
    {
        return odf;
    }

    public void setOdf(String odf)
    {
        this.odf = odf;
    }

    public String getInbound()
    {
        return inbound;
    }

    public void setInbound(String inbound)
    {
        this.inbound = inbound;
    }

    public String getNotify()
    {
        return notify;
    }

    public void setNotify(String notify)
    {
        this.notify = notify;
    }

    public String getCreditStatus()
    {
        return creditStatus;
    }

    public void setCreditStatus(String creditStatus)
    {
        this.creditStatus = creditStatus;
    }

    public String getTransit()
    {
        return transit;
    }

    public void setTransit(String transit)
    {
        this.transit = transit;
    }

    public String getShipperArol()
    {
        return shipperArol;
    }

    public void setShipperArol(String shipperArol)
    {
        this.shipperArol = shipperArol;
    }

    public String getShipperName()
    {
        return shipperName;
    }

    public void setShipperName(String shipperName)
    {
        this.shipperName = shipperName;
    }

    public String getShipperQualifier()
    {
        return shipperQualifier;
    }

    public void setShipperQualifier(String shipperQualifier)
    {
        this.shipperQualifier = shipperQualifier;
    }

    public String getConsigneeArol()
    {
        return consigneeArol;
    }

    public void setConsigneeArol(String consigneeArol)
    {
        this.consigneeArol = consigneeArol;
    }

    public String getConsigneeName()
    {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName)
    {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeCO()
    {
        return consigneeCO;
    }

    public void setConsigneeCO(String consigneeCO)
    {
        this.consigneeCO = consigneeCO;
    }

    public String getConsigneeQualifier()
    {
        return consigneeQualifier;
    }

    public void setConsigneeQualifier(String consigneeQualifier)
    {
        this.consigneeQualifier = consigneeQualifier;
    }

    public String getConsigneeAddr()
    {
        return consigneeAddr;
    }

    public void setConsigneeAddr(String consigneeAddr)
    {
        this.consigneeAddr = consigneeAddr;
    }

    public String getConsigneeSuite()
    {
        return consigneeSuite;
    }

    public void setConsigneeSuite(String consigneeSuite)
    {
        this.consigneeSuite = consigneeSuite;
    }

    public String getConsigneeCity()
    {
        return consigneeCity;
    }

    public void setConsigneeCity(String consigneeCity)
    {
        this.consigneeCity = consigneeCity;
    }

    public String getConsigneeState()
    {
        return consigneeState;
    }

    public void setConsigneeState(String consigneeState)
    {
        this.consigneeState = consigneeState;
    }

    public String getConsigneeCountry()
    {
        return consigneeCountry;
    }

    public void setConsigneeCountry(String consigneeCountry)
    {
        this.consigneeCountry = consigneeCountry;
    }

    public String getConsigneeZipCode()
    {
        return consigneeZipCode;
    }

    public void setConsigneeZipCode(String consigneeZipCode)
    {
        this.consigneeZipCode = consigneeZipCode;
    }

    public String getConsigneeDepartment()
    {
        return consigneeDepartment;
    }

    public void setConsigneeDepartment(String consigneeDepartment)
    {
        this.consigneeDepartment = consigneeDepartment;
    }

    public String getConsigneeTitle()
    {
        return consigneeTitle;
    }

    public void setConsigneeTitle(String consigneeTitle)
    {
        this.consigneeTitle = consigneeTitle;
    }

    public String getConsigneeLastName()
    {
        return consigneeLastName;
    }

    public void setConsigneeLastName(String consigneeLastName)
    {
        this.consigneeLastName = consigneeLastName;
    }

    public String getConsigneeFirstName()
    {
        return consigneeFirstName;
    }

    public void setConsigneeFirstName(String consigneeFirstName)
    {
        this.consigneeFirstName = consigneeFirstName;
    }

    public String getCmdyDesc()
    {
        return cmdyDesc;
    }

    public void setCmdyDesc(String cmdyDesc)
    {
        this.cmdyDesc = cmdyDesc;
    }

    public String getCmdySrvptDesc()
    {
        return cmdySrvptDesc;
    }

    public void setCmdySrvptDesc(String cmdySrvptDesc)
    {
        this.cmdySrvptDesc = cmdySrvptDesc;
    }

    public String getCmdyAg()
    {
        return cmdyAg;
    }

    public void setCmdyAg(String cmdyAg)
    {
        this.cmdyAg = cmdyAg;
    }

    public String getCmdyHhg()
    {
        return cmdyHhg;
    }

    public void setCmdyHhg(String cmdyHhg)
    {
        this.cmdyHhg = cmdyHhg;
    }

    public String getCell()
    {
        return cell;
    }

    public void setCell(String cell)
    {
        this.cell = cell;
    }

    /**
     * Returns the stored BigDecimal itself. Because BigDecimal is immutable, callers cannot alter
     * this record's weight through the returned object.
     */
    public BigDecimal getGrossWt()
    {
        return grossWt;
    }

    /**
     * Stores the value without rounding or rescaling, so after setGrossWt(new BigDecimal("1.50"))
     * the getter's toString() gives "1.50", not "1.5".
     */
    public void setGrossWt(BigDecimal grossWt)
    {
        this.grossWt = grossWt;
    }

    public BigDecimal getMaxWt()
    {
        return maxWt;
    }

    /**
     * As with setGrossWt, null is accepted and no bound against grossWt is applied.
     */
    public void setMaxWt(BigDecimal maxWt)
    {
        this.maxWt = maxWt;
    }

    public String getSealNumber()
    {
        return sealNumber;
    }

    public void setSealNumber(String sealNumber)
    {
        this.sealNumber = sealNumber;
    }

    public String getOwnerLessor()
    {
        return ownerLessor;
    }

    public void setOwnerLessor(String ownerLessor)
    {
        this.ownerLessor = ownerLessor;
    }

    public String getDamageStatus()
    {
        return damageStatus;
    }

    public void setDamageStatus(String damageStatus)
    {
        this.damageStatus = damageStatus;
    }

    public String getEmptyFull()
    {
        return emptyFull;
    }

    public void setEmptyFull(String emptyFull)
    {
        this.emptyFull = emptyFull;
    }

    public String getEcosRetport()
    {
        return ecosRetport;
    }

    public void setEcosRetport(String ecosRetport)
    {
        this.ecosRetport = ecosRetport;
    }

    public String getCheckDigit()
    {
        return checkDigit;
    }

    public void setCheckDigit(String checkDigit)
    {
        this.checkDigit = checkDigit;
    }

    public String getSpecMsg1()
    {
        return specMsg1;
    }

    public void setSpecMsg1(String specMsg1)
    {
        this.specMsg1 = specMsg1;
    }

    public String getSpecMsg2()
    {
        return specMsg2;
    }

    public void setSpecMsg2(String specMsg2)
    {
        this.specMsg2 = specMsg2;
    }

    public String getSpecMsg3()
    {
        return specMsg3;
    }

    public void setSpecMsg3(String specMsg3)
    {
        this.specMsg3 = specMsg3;
    }

    public String getCnsgAreaCode()
    {
        return cnsgAreaCode;
    }

    public void setCnsgAreaCode(String cnsgAreaCode)
    {
        this.cnsgAreaCode = cnsgAreaCode;
    }

    public String getCnsgPhone()
    {
        return cnsgPhone;
    }

    public void setCnsgPhone(String cnsgPhone)
    {
        this.cnsgPhone = cnsgPhone;
    }

    public String getPoNumber()
    {
        return poNumber;
    }

    public void setPoNumber(String poNumber)
    {
        this.poNumber = poNumber;
    }

    public String getPriCarrier()
    {
        return priCarrier;
    }

    public void setPriCarrier(String priCarrier)
    {
        this.priCarrier = priCarrier;
    }

    public String getSecondVesvoy()
    {
        return secondVesvoy;
    }

    public void setSecondVesvoy(String secondVesvoy)
    {
        this.secondVesvoy = secondVesvoy;
    }

    public String getTrade()
    {
        return trade;
    }

    public void setTrade(String trade)
    {
        this.trade = trade;
    }

    public String getLoadType()
    {
        return loadType;
    }

    public void setLoadType(String loadType)
    {
        this.loadType = loadType;
    }

    public String getMilCnee()
    {
        return milCnee;
    }

    public void setMilCnee(String milCnee)
    {
        this.milCnee = milCnee;
    }

    public String getMilTcn()
    {
        return milTcn;
    }

    public void setMilTcn(String milTcn)
    {
        this.milTcn = milTcn;
    }

    public String getRdd()
    {
        return rdd;
    }

    public void setRdd(String rdd)
    {
        this.rdd = rdd;
    }

    public String getCsrId()
    {
        return csrId;
    }

    public void setCsrId(String csrId)
    {
        this.csrId = csrId;
    }

    public String getNotifyParty()
    {
        return notifyParty;
    }

    public void setNotifyParty(String notifyParty)
    {
        this.notifyParty = notifyParty;
    }

    public String getShipperOrgnId()
    {
        return shipperOrgnId;
    }

    public void setShipperOrgnId(String shipperOrgnId)
    {
        this.shipperOrgnId = shipperOrgnId;
    }

    public String getConsigneeOrgnId()
    {
        return consigneeOrgnId;
    }

    public void setConsigneeOrgnId(String consigneeOrgnId)
    {
        this.consigneeOrgnId = consigneeOrgnId;
    }

    public String getDeliveryDepot()
    {
        return deliveryDepot;
    }

    public void setDeliveryDepot(String deliveryDepot)
    {
        this.deliveryDepot = deliveryDepot;
    }

    public String getCreateUser()
    {
        return createUser;
    }

    /**
     * createUser and lastUpdateUser are plain fields. Neither setter touches the matching Date, so
     * the user and the timestamp must be set separately to stay in step.
     */
    public void setCreateUser(String createUser)
    {
        this.createUser = createUser;
    }

    /**
     * Returns the stored Date object itself, so calling setTime on the result changes this
     * record's createDate and that of any clone sharing it.
     */
    public Date getCreateDate()
    {
        return createDate;
    }

    /**
     * Keeps the caller's Date reference, so a later setTime on that object by the caller alters
     * the stored value too.
     */
    public void setCreateDate(Date createDate)
    {
        this.createDate = createDate;
    }

    public String getLastUpdateUser()
    {
        return lastUpdateUser;
    }

    public void setLastUpdateUser(String lastUpdateUser)
    {
        this.lastUpdateUser = lastUpdateUser;
    }

    /**
     * As with getCreateDate, the returned Date is the stored object, not a copy.
     */
    public Date getLastUpdateDate()
    {
        return lastUpdateDate;
    }

    /**
     * Nothing keeps lastUpdateDate at or after createDate; any Date or null is accepted.
     */
    public void setLastUpdateDate(Date lastUpdateDate)
    {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * Builds the copy field by field through the no-argument constructor instead of super.clone(),
     * so it throws no CloneNotSupportedException and returns TosRdsDataMt with no cast needed. The
     * copy is shallow: Strings and BigDecimals are immutable, but the two Dates are shared. For a
     * record a, a.clone().getCreateDate() == a.getCreateDate() is true, while a.clone() == a and
     * a.clone().equals(a) are both false.
     */
    @Override
    public TosRdsDataMt clone()
	{
		// The no-argument constructor supplies a 0/null baseline and every field is then
		// overwritten below. A field added to the class but not listed here would come out null or
		// 0 in the copy.
		TosRdsDataMt rds = new TosRdsDataMt();

		// The copy is always created with new TosRdsDataMt(), so cloning a subclass instance
		// through this method yields a plain TosRdsDataMt.
		rds.rdsDataId			 = this.rdsDataId           ;
		rds.ves                	 = this.ves                 ;
		rds.voy               	 = this.voy                 ;
		rds.leg              	 = this.leg                 ;
		rds.ctrno             	 = this.ctrno               ;
		rds.shipno            	 = this.shipno              ;
		rds.datasource        	 = this.datasource          ;
		rds.loadPort          	 = this.loadPort            ;
		rds.dischargePort     	 = this.dischargePort       ;
		rds.destinationPort   	 = this.destinationPort     ;
		rds.temp              	 = this.temp                ;
		rds.loadDischServ     	 = this.loadDischServ       ;
		rds.hazf              	 = this.hazf                ;
		rds.freeStorage       	 = this.freeStorage         ;
		rds.odf               	 = this.odf                 ;
		rds.inbound           	 = this.inbound             ;
		rds.notify            	 = this.notify              ;
		rds.creditStatus      	 = this.creditStatus        ;
		rds.transit           	 = this.transit             ;
		rds.shipperArol       	 = this.shipperArol         ;
		rds.shipperName       	 = this.shipperName         ;
		rds.shipperQualifier  	 = this.shipperQualifier    ;
		rds.consigneeArol     	 = this.consigneeArol       ;
		rds.consigneeName     	 = this.consigneeName       ;
		rds.consigneeCO       	 = this.consigneeCO         ;
		rds.consigneeQualifier	 = this.consigneeQualifier  ;
		rds.consigneeAddr     	 = this.consigneeAddr       ;
		rds.consigneeSuite    	 = this.consigneeSuite      ;
		rds.consigneeCity     	 = this.consigneeCity       ;
		rds.consigneeState    	 = this.consigneeState      ;
		rds.consigneeCountry  	 = this.consigneeCountry    ;
		rds.consigneeZipCode  	 = this.consigneeZipCode    ;
		rds.consigneeDepartment	 = this.consigneeDepartment ;
		rds.consigneeTitle    	 = this.consigneeTitle      ;
		rds.consigneeLastName 	 = this.consigneeLastName   ;
		rds.consigneeFirstName	 = this.consigneeFirstName  ;
		rds.cmdyDesc          	 = this.cmdyDesc            ;
		rds.cmdySrvptDesc     	 = this.cmdySrvptDesc       ;
		rds.cmdyAg            	 = this.cmdyAg              ;
		rds.cmdyHhg           	 = this.cmdyHhg             ;
		rds.cell              	 = this.cell                ;
		// The BigDecimal weights are shared with the original, but the two records still stay
		// independent because BigDecimal values cannot change.
		rds.grossWt           	 = this.grossWt             ;
		rds.maxWt             	 = this.maxWt               ;
		rds.sealNumber        	 = this.sealNumber          ;
		rds.ownerLessor       	 = this.ownerLessor         ;
		rds.damageStatus      	 = this.damageStatus        ;
		rds.emptyFull         	 = this.emptyFull           ;
		rds.ecosRetport       	 = this.ecosRetport         ;
		rds.checkDigit        	 = this.checkDigit          ;
		rds.specMsg1          	 = this.specMsg1            ;
		rds.specMsg2          	 = this.specMsg2            ;
		rds.specMsg3          	 = this.specMsg3            ;
		rds.cnsgAreaCode      	 = this.cnsgAreaCode        ;
		rds.cnsgPhone         	 = this.cnsgPhone           ;
		rds.poNumber          	 = this.poNumber            ;
		rds.priCarrier        	 = this.priCarrier          ;
		rds.secondVesvoy      	 = this.secondVesvoy        ;
		rds.trade             	 = this.trade               ;
		rds.loadType          	 = this.loadType            ;
		rds.milCnee           	 = this.milCnee             ;
		rds.milTcn            	 = this.milTcn              ;
		rds.rdd               	 = this.rdd                 ;
		rds.csrId             	 = this.csrId               ;
		rds.notifyParty       	 = this.notifyParty         ;
		rds.shipperOrgnId     	 = this.shipperOrgnId       ;
		rds.consigneeOrgnId   	 = this.consigneeOrgnId     ;      
		rds.deliveryDepot     	 = this.deliveryDepot       ;      
		rds.createUser			 = this.createUser          ;
		// Both Date fields are copied by reference, so the original and the clone point at the
		// same Date objects. Replacing one record's Date through its setter breaks that link;
		// mutating the shared object does not.
		rds.createDate			 = this.createDate          ;
		rds.lastUpdateUser		 = this.lastUpdateUser      ;
		rds.lastUpdateDate		 = this.lastUpdateDate      ;
		// temp2 and multiStop are copied last, matching their place in the field list and in the
		// full constructor.
		rds.temp2				 = this.temp2               ;
		rds.multiStop			 = this.multiStop           ;

		// The returned object has no link back to this one other than the shared Date instances.
		return rds;
	}

	/**
	 * Returns null for objects made by the two shorter constructors until setTemp2 runs; the full
	 * constructor fills it from its 72nd argument.
	 */
	public String getTemp2() {
		return temp2;
	}

	public void setTemp2(String temp2) {
		this.temp2 = temp2;
	}

	/**
	 * As with temp2, this is null after the shorter constructors and is set from the full
	 * constructor's last argument otherwise.
	 */
	public String getMultiStop() {
		return multiStop;
	}

	public void setMultiStop(String multiStop) {
		this.multiStop = multiStop;
	}

}
