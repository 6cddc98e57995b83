/*
 * Holds one vessel record as a JAXB bean: text codes and names, a numeric code and two timestamps,
 * each set by a setter and read by an annotated getter. JAXB writes the getters as elements in
 * propOrder order, so any added or renamed property has to be listed there too. No method
 * validates or converts a value, and the cargo flag fields are plain strings that hold whatever
 * the caller sets.
 */
package com.jalretra.cas.erd.service.data;

import java.util.Date;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Vessel table object.
 */
@XmlRootElement
@XmlType(propOrder = { "vessCode", "vessNumCode", "vessName", "vessSubtp", "vessOpr", "vessRoroCgoFlag", "vessLoloCgoFlag", "vessCnvlCgoFlag", "vessTermId", "vessCarrierCode",
		"vessType", "vessHullNumber", "vessCallSign", "vessOffclNumber", "vessLloydsNumber", "vessTranId", "updateUser", "vessBolMethodCode", "vessRegisterName",  "updateDate",
		 "createDate" })
public class VesselVO {

	private String vessCode;
	// Because this is an int, it is 0 until set and can never be null. A missing element on
	// unmarshalling leaves it at 0.
	private int vessNumCode;
	private String vessName;
	private String vessSubtp;
	private String vessOpr;
	// The three cargo flags are kept as strings, not booleans, so nothing here limits them to
	// particular values.
	private String vessRoroCgoFlag;
	private String vessLoloCgoFlag;
	private String vessCnvlCgoFlag;
	private String vessTermId;
	private String vessCarrierCode;
	private String vessType;
	private String vessHullNumber;
	private String vessCallSign;
	private String vessOffclNumber;
	private String vessLloydsNumber;
	private String vessTranId;
	private String updateUser;
	private String vessBolMethodCode;
	private String vessRegisterName;
	// Both dates are set to the time of construction. A new vessel therefore carries that time
	// until a setter replaces it, and an unmarshalled one keeps it for any date element that is
	// absent.
	private Date updateDate = new Date();
	private Date createDate = new Date();

	/**
	 * Constructor.
	 */
	public VesselVO() {
		// JAXB needs this public no-argument constructor to build the object while unmarshalling.
		super();
	}

	@XmlElement
	public String getVessCode() {
		return vessCode;
	}

	public void setVessCode(String vessCode) {
		this.vessCode = vessCode;
	}

	@XmlElement
	public int getVessNumCode() {
		return vessNumCode;
	}

	// The value is stored exactly as given, with no range check, so negative numbers are accepted.
	public void setVessNumCode(int vess_numCode) {
		this.vessNumCode = vess_numCode;
	}

	@XmlElement
	public String getVessName() {
		return vessName;
	}

	public void setVessName(String vessName) {
		this.vessName = vessName;
	}

	@XmlElement
	public String getVessSubtp() {
		return vessSubtp;
	}

	public void setVessSubtp(String vessSubtp) {
		this.vessSubtp = vessSubtp;
	}

	@XmlElement
	public String getVessOpr() {
		return vessOpr;
	}

	public void setVessOpr(String vessOpr) {
		this.vessOpr = vessOpr;
	}

	@XmlElement
	public String getVessRoroCgoFlag() {
		return vessRoroCgoFlag;
	}

	public void setVessRoroCgoFlag(String vessRoroCgoFlag) {
		this.vessRoroCgoFlag = vessRoroCgoFlag;
	}

	@XmlElement
	public String getVessLoloCgoFlag() {
		return vessLoloCgoFlag;
	}

	public void setVessLoloCgoFlag(String vessLoloCgoFlag) {
		this.vessLoloCgoFlag = vessLoloCgoFlag;
	}

	@XmlElement
	public String getVessCnvlCgoFlag() {
		return vessCnvlCgoFlag;
	}

	public void setVessCnvlCgoFlag(String vessCnvlCgoFlag) {
		this.vessCnvlCgoFlag = vessCnvlCgoFlag;
	}

	@XmlElement
	public String getVessTermId() {
		return vessTermId;
	}

	public void setVessTermId(String vessTermId) {
		this.vessTermId = vessTermId;
	}

	@XmlElement
	public String getVessCarrierCode() {
		return vessCarrierCode;
	}

	public void setVessCarrierCode(String vessCarrierCode) {
		this.vessCarrierCode = vessCarrierCode;
	}

	@XmlElement
	public String getVessType() {
		return vessType;
	}

	public void setVessType(String vessType) {
		this.vessType = vessType;
	}

	@XmlElement
	public String getVessHullNumber() {
		return vessHullNumber;
	}

	public void setVessHullNumber(String vessHullNumber) {
		this.vessHullNumber = vessHullNumber;
	}

	@XmlElement
	public String getVessCallSign() {
		return vessCallSign;
	}

	public void setVessCallSign(String vessCallSign) {
		this.vessCallSign = vessCallSign;
	}

	@XmlElement
	public String getVessOffclNumber() {
		return vessOffclNumber;
	}

	public void setVessOffclNumber(String vessOffclNumber) {
		this.vessOffclNumber = vessOffclNumber;
	}

	@XmlElement
	public String getVessLloydsNumber() {
		return vessLloydsNumber;
	}

	public void setVessLloydsNumber(String vessLloydsNumber) {
		this.vessLloydsNumber = vessLloydsNumber;
	}

	@XmlElement
	public String getVessTranId() {
		return vessTranId;
	}

	public void setVessTranId(String vessTranId) {
		this.vessTranId = vessTranId;
	}

	@XmlElement
	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	@XmlElement
	public String getVessBolMethodCode() {
		return vessBolMethodCode;
	}

	public void setVessBolMethodCode(String vessBOLMethodCode) {
		this.vessBolMethodCode = vessBOLMethodCode;
	}

	@XmlElement
	public String getVessRegisterName() {
		return vessRegisterName;
	}

	public void setVessRegisterName(String vessRegisterName) {
		this.vessRegisterName = vessRegisterName;
	}

	// JAXB writes java.util.Date values as xsd:dateTime text.
	@XmlElement
	public Date getUpdateDate() {
		return updateDate;
	}

	@XmlElement
	public Date getCreateDate() {
		return createDate;
	}

	// The setters keep the given Date reference, so later changes the caller makes to that Date
	// object show through this vessel. Passing null clears the date.
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

}
