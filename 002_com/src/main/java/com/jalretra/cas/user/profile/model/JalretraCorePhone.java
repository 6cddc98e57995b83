package com.jalretra.cas.user.profile.model;

import java.io.Serializable;

/**
 * Serializable bean for one phone record; each field follows the schema element noted above it.
 */
public class JalretraCorePhone implements Serializable {
	
	/**
	 * Kept fixed so serialized instances stay readable after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	// <!-- Core phone type information for the stored user profile model.-->
	// <element ref="coreProfile:phoneType" />
	private JalretraCorePhoneType phoneType;

	// <!-- The ID of this phone record. -->
	// <element name="phoneId" type="integer" default="-1">
	private int phoneId = -1;

	// <!-- International phone prefix. -->
	// <element name="internationPrefix" type="string" minOccurs="0" maxOccurs="1" />
	private String internationPrefix;

	// <!-- Phone number. -->
	// <element name="phoneNumber" type="string" minOccurs="0" maxOccurs="1" />
	private String phoneNumber;

	// <!-- Phone extension. -->
	// <element name="extension" type="string" minOccurs="0" maxOccurs="1" />
	private String extension;

	// <!--Indicates that the phone number is for a fax machine.-->
	// <element name="faxNumber" type="boolean" minOccurs="0" maxOccurs="1" default="false" />
	private boolean faxNumber;

	// <!-- Get and set information for the record's written to the Jalretra Core Audit trial. -->
	// <element ref="coreProfile:auditTrailRecord" minOccurs="1" maxOccurs="1" />
	private JalretraCoreAuditTrail audit;
	
	
	/**
	 * Leaves phoneId at -1, the schema default, with every other field null or false.
	 */
	public JalretraCorePhone(){
		
	}
	
	/**
	 * Every value goes through its setter, so a check added to a setter also applies here. No
	 * argument is checked; nulls are stored as given.
	 */
	public JalretraCorePhone(JalretraCorePhoneType phoneType, int phoneId,
			String internationPrefix, String phoneNumber, String extension,
			boolean faxNumber, JalretraCoreAuditTrail audit){
		this.setPhoneType(phoneType);
		this.setPhoneId(phoneId);
		this.setInternationPrefix(internationPrefix);
		this.setPhoneNumber(phoneNumber);
		this.setExtension(extension);
		this.setFaxNumber(faxNumber);
		this.setAudit(audit);
	}

	public JalretraCoreAuditTrail getAudit() {
		return audit;
	}

	public void setAudit(JalretraCoreAuditTrail audit) {
		this.audit = audit;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public boolean isFaxNumber() {
		return faxNumber;
	}

	public void setFaxNumber(boolean faxNumber) {
		this.faxNumber = faxNumber;
	}

	public String getInternationPrefix() {
		return internationPrefix;
	}

	public void setInternationPrefix(String internationPrefix) {
		this.internationPrefix = internationPrefix;
	}

	public int getPhoneId() {
		return phoneId;
	}

	public void setPhoneId(int phoneId) {
		this.phoneId = phoneId;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public JalretraCorePhoneType getPhoneType() {
		return phoneType;
	}

	public void setPhoneType(JalretraCorePhoneType phoneType) {
		this.phoneType = phoneType;
	}
	
	

}
