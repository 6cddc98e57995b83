package com.jalretra.cas.user.profile.model;

import java.io.Serializable;

/**
 * Serializable bean for one address record; each field follows the schema element noted above it.
 */
public class JalretraCoreAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	// <element ref="coreProfile:addressType" />
	private JalretraCoreAddressType addressType;

	// <element name="addressId" type="integer" default="-1">
	private int addressId = -1;

	// <element name="addressLine1" type="string" minOccurs="0" maxOccurs="1" />
	private String addressLine1;

	// <element name="addressLine2" type="string" minOccurs="0" maxOccurs="1" />
	private String addressLine2;

	// <element name="addressLine3" type="string" minOccurs="0" maxOccurs="1" />
	private String addressLine3;

	// <element name="addressLine4" type="string" minOccurs="0" maxOccurs="1" />
	private String addressLine4;

	// <element name="addressLine5" type="string" minOccurs="0" maxOccurs="1" />
	private String addressLine5;

	// <element name="cityName" type="string" minOccurs="0" maxOccurs="1" />
	private String cityName;

	// <element name="countryCode" type="string" minOccurs="0" maxOccurs="1" />
	private String countryCode;

	// <element name="stateCode" type="string" minOccurs="0" maxOccurs="1" />
	private String stateCode;

	// <element name="postalCode" type="string" minOccurs="0" maxOccurs="1" />
	private String postalCode;

	// <element ref="coreProfile:auditTrailRecord" minOccurs="1" maxOccurs="1" />
	private JalretraCoreAuditTrail audit;

	public JalretraCoreAddressType getAddressType() {
		return addressType;
	}

	public void setAddressType(JalretraCoreAddressType addressType) {
		this.addressType = addressType;
	}

	public int getAddressId() {
		return addressId;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getAddressLine3() {
		return addressLine3;
	}

	public void setAddressLine3(String addressLine3) {
		this.addressLine3 = addressLine3;
	}

	public String getAddressLine4() {
		return addressLine4;
	}

	public void setAddressLine4(String addressLine4) {
		this.addressLine4 = addressLine4;
	}

	public String getAddressLine5() {
		return addressLine5;
	}

	public void setAddressLine5(String addressLine5) {
		this.addressLine5 = addressLine5;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public JalretraCoreAuditTrail getAudit() {
		return audit;
	}

	public void setAudit(JalretraCoreAuditTrail audit) {
		this.audit = audit;
	}
}
