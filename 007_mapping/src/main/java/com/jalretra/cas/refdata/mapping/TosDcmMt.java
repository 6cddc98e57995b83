/*
 * Serves as a plain serializable bean for one dangerous-goods entry attached to a container, with
 * hazard class, shipping names, weights, contacts and audit stamps. It has no persistence or query
 * code of its own. Instances are built either empty, with only the key and audit fields, or with
 * every field at once through the full constructor, and are then read or changed only through
 * plain getters and setters.
 */
package com.jalretra.cas.refdata.mapping;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field therefore breaks deserialization of instances written before the
 * change.
 */
public class TosDcmMt implements Serializable {

	// Fields    

	private long dcmId;
	/**
	 * Every field except dcmId starts as null until it is set, because the default constructor
	 * assigns nothing.
	 */
	private String vesvoy;
	private String containerNumber;
	/**
	 * cnseq is the only numeric-typed field besides dcmId. Every other measure, including weights
	 * and flash point, is kept as unparsed text.
	 */
	private BigDecimal cnseq;
	private String v;
	private String checkDigit;
	private String hazClass;
	private String subClass;
	private String shipperCnee;
	private String packNum;
	private String ds;
	private String hazDesc1;
	private String phone;
	/**
	 * grosswgt and grossWeight are separate fields that both constructors set independently.
	 * Nothing keeps them equal, and grossWgUnit gives a unit only as text.
	 */
	private String grosswgt;
	private String cell;
	private String dport;
	private String yardloc;
	private String carf;
	private String shipmentNumber;
	private String hazardCode;
	private String hazardCodeType;
	private String hazardRegQualifier;
	private String shippingName;
	private String technicalName;
	private String grossWeight;
	private String grossWgUnit;
	private String flashPoint;
	private String packagingMarks;
	private String remarks;
	private String ergNumber;
	private String createUser;
	/**
	 * The create and last-update users and dates are the only fields, besides the key, that the
	 * minimal constructor requires.
	 */
	private Date createDate;
	private String lastUpdateUser;
	private Date lastUpdateDate;

	// Constructors

	/** default constructor */
	public TosDcmMt() {
	}

	/** minimal constructor */
	public TosDcmMt(long dcmId, String createUser, Date createDate,
			String lastUpdateUser, Date lastUpdateDate) {
		// Sets only the key and the four audit fields, so every descriptive field, such as vesvoy
		// or hazClass, stays null.
		this.dcmId = dcmId;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	/** full constructor */
	public TosDcmMt(long dcmId, String vesvoy, String containerNumber,
			BigDecimal cnseq, String v, String checkDigit, String hazClass,
			String subClass, String shipperCnee, String packNum, String ds,
			String hazDesc1, String phone, String grosswgt, String cell,
			String dport, String yardloc, String carf, String shipmentNumber,
			String hazardCode, String hazardCodeType,
			String hazardRegQualifier, String shippingName,
			String technicalName, String grossWeight, String grossWgUnit,
			String flashPoint, String packagingMarks, String remarks,
			String ergNumber, String createUser, Date createDate,
			String lastUpdateUser, Date lastUpdateDate) {
		// Parameters are assigned by position to the same-named fields. Since many adjacent
		// parameters are Strings, swapping two arguments at a call site compiles silently and
		// stores the values in the wrong fields.
		this.dcmId = dcmId;
		this.vesvoy = vesvoy;
		this.containerNumber = containerNumber;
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
		this.grossWeight = grossWeight;
		this.grossWgUnit = grossWgUnit;
		this.flashPoint = flashPoint;
		this.packagingMarks = packagingMarks;
		this.remarks = remarks;
		this.ergNumber = ergNumber;
		this.createUser = createUser;
		this.createDate = createDate;
		this.lastUpdateUser = lastUpdateUser;
		this.lastUpdateDate = lastUpdateDate;
	}

	// Property accessors

	public long getDcmId() {
		// dcmId is a primitive long, so an instance from the default constructor reports 0 here
		// until setDcmId is called.
		return this.dcmId;
	}

	public void setDcmId(long dcmId) {
		this.dcmId = dcmId;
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

	public BigDecimal getCnseq() {
		return this.cnseq;
	}

	public void setCnseq(BigDecimal cnseq) {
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
