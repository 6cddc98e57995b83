/*
 * Holds a user's profile fields, addresses and phones, and writes them out as one XML fragment.
 * toXML walks the fields in a fixed order and passes each value to three helpers: element writes
 * one escaped leaf or an empty tag, type writes a code and description pair, and audit writes an
 * audit record. Each address and phone gets its own nested block built with the same helpers. The
 * lists start empty but may be replaced through their setters, and any runtime failure during
 * writing comes back as UserProfileException.
 */
package com.jalretra.cas.user.profile.model;

import com.jalretra.cas.user.profile.UserProfileException;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The core user profile: the data kept about every user, with the user's addresses
 * (JalretraCoreAddress) and phones (JalretraCorePhone). Each field follows the schema element noted
 * above it.
 */
public class JalretraCoreUserProfile implements Serializable {

	private static final long serialVersionUID = 1L;


	// <element name="userProfileId" type="integer" default="-1">
	private int userProfileId = -1;

	// <element name="userName" type="string" minOccurs="1" maxOccurs="1" />
	private String userName;

	// <element name="lastName" type="string" minOccurs="0" maxOccurs="1" />
	private String lastName;

	// <element name="firstName" type="string" minOccurs="0" maxOccurs="1" />
	private String firstName;

	// <element name="middleName" type="string" minOccurs="0" maxOccurs="1" />
	private String middleName;

	// <element name="title" type="string" minOccurs="0" maxOccurs="1" />
	private String title;

	// <element name="emailAddress" type="string" minOccurs="0" maxOccurs="1" />
	private String emailAddress;

	// <element name="companyName" type="string" minOccurs="0" maxOccurs="1" />
	private String companyName;

	// <element name="profileState" type="coreProfile:stateType" />
	private JalretraCoreStateType profileState;

	// <element name="profileStateUpdateDate" type="dateTime" />
	private Date profileStateUpdateDate;

	// <element ref="coreProfile:auditTrailRecord" minOccurs="1" maxOccurs="1" />
	private JalretraCoreAuditTrail audit;

	// <element name="address" type="coreProfile:address" minOccurs="0" maxOccurs="unbounded" />
	private List addressList = new ArrayList();

	// <element name="phone" type="coreProfile:phone" minOccurs="0" maxOccurs="unbounded" />
	private List phoneList = new ArrayList();

	public JalretraCoreUserProfile() {
	}

	/**
	 * -1 means no id has been assigned; toXML still writes it, as
	 * <userProfileId>-1</userProfileId>.
	 */
	public int getUserProfileId() {
		return userProfileId;
	}

	public void setUserProfileId(int userProfileId) {
		this.userProfileId = userProfileId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public JalretraCoreStateType getProfileState() {
		return profileState;
	}

	public void setProfileState(JalretraCoreStateType profileState) {
		this.profileState = profileState;
	}

	public Date getProfileStateUpdateDate() {
		return profileStateUpdateDate;
	}

	public void setProfileStateUpdateDate(Date profileStateUpdateDate) {
		this.profileStateUpdateDate = profileStateUpdateDate;
	}

	public JalretraCoreAuditTrail getAudit() {
		return audit;
	}

	public void setAudit(JalretraCoreAuditTrail audit) {
		this.audit = audit;
	}

	/**
	 * Returns the stored list itself, so entries a caller adds show up in the next toXML output;
	 * every entry must be a JalretraCoreAddress for toXML to succeed.
	 */
	public List getAddressList() {
		return addressList;
	}

	/**
	 * Stores the given list without copying it; a null here makes the next toXML call fail with
	 * UserProfileException.
	 */
	public void setAddressList(List addressList) {
		this.addressList = addressList;
	}

	/**
	 * Also the live list; toXML casts each entry to JalretraCorePhone.
	 */
	public List getPhoneList() {
		return phoneList;
	}

	public void setPhoneList(List phoneList) {
		this.phoneList = phoneList;
	}

	/**
	 * The profile as a coreProfile element without an XML header, as JalretraUserProfile.toXML
	 * places it: one child element per field, in the order above, then one address and one phone
	 * element per list entry. A null value gives an empty element; times are xsd:dateTime values
	 * in the local time zone.
	 */
	public String toXML() throws UserProfileException {
		// The whole document is built in one buffer and returned only at the end, so a failure
		// part-way never yields partial XML, only the wrapped exception with the original as its
		// cause.
		try {
			StringBuffer xml = new StringBuffer("<coreProfile>");
			// Integer.valueOf boxes the int so element can treat it like any other value; an int
			// is never null, so this element always has content.
			element(xml, "userProfileId", Integer.valueOf(userProfileId));
			element(xml, "userName", userName);
			element(xml, "lastName", lastName);
			element(xml, "firstName", firstName);
			element(xml, "middleName", middleName);
			element(xml, "title", title);
			element(xml, "emailAddress", emailAddress);
			element(xml, "companyName", companyName);
			// A null profileState passes two nulls, which type turns into the empty element
			// <profileState />.
			type(xml, "profileState", profileState == null ? null : profileState.getTypeCode(),
					profileState == null ? null : profileState.getDescription());
			element(xml, "profileStateUpdateDate", profileStateUpdateDate);
			audit(xml, audit);
			// Addresses are written in list order, after the profile's own audit record, each with
			// its own type and audit block.
			for (Iterator iter = addressList.iterator(); iter.hasNext();) {
				JalretraCoreAddress address = (JalretraCoreAddress) iter.next();
				JalretraCoreAddressType addressType = address.getAddressType();
				xml.append("<address>");
				element(xml, "addressId", Integer.valueOf(address.getAddressId()));
				type(xml, "addressType", addressType == null ? null : addressType.getTypeCode(),
						addressType == null ? null : addressType.getDescription());
				element(xml, "addressLine1", address.getAddressLine1());
				element(xml, "addressLine2", address.getAddressLine2());
				element(xml, "addressLine3", address.getAddressLine3());
				element(xml, "addressLine4", address.getAddressLine4());
				element(xml, "addressLine5", address.getAddressLine5());
				element(xml, "cityName", address.getCityName());
				element(xml, "countryCode", address.getCountryCode());
				element(xml, "stateCode", address.getStateCode());
				element(xml, "postalCode", address.getPostalCode());
				audit(xml, address.getAudit());
				xml.append("</address>");
			}
			for (Iterator iter = phoneList.iterator(); iter.hasNext();) {
				JalretraCorePhone phone = (JalretraCorePhone) iter.next();
				JalretraCorePhoneType phoneType = phone.getPhoneType();
				xml.append("<phone>");
				element(xml, "phoneId", Integer.valueOf(phone.getPhoneId()));
				type(xml, "phoneType", phoneType == null ? null : phoneType.getTypeCode(),
						phoneType == null ? null : phoneType.getDescription());
				element(xml, "internationPrefix", phone.getInternationPrefix());
				element(xml, "phoneNumber", phone.getPhoneNumber());
				element(xml, "extension", phone.getExtension());
				// Boolean's text is "true" or "false", so this element is never empty.
				element(xml, "faxNumber", Boolean.valueOf(phone.isFaxNumber()));
				audit(xml, phone.getAudit());
				xml.append("</phone>");
			}
			return xml.append("</coreProfile>").toString();
		} catch (RuntimeException e) {
			// a list entry of another class, or a null list
			throw new UserProfileException("Unable to write the user profile as XML.", e);
		}
	}

	/**
	 * Writes the wrapper whenever at least one part is present, and a lone part still gets both
	 * children: typeCode "H" with no description gives
	 * <addressType><typeCode>H</typeCode><description /></addressType>.
	 */
	private static void type(StringBuffer xml, String name, String typeCode, String description) {
		if (typeCode == null && description == null) {
			element(xml, name, null);
			return;
		}
		xml.append('<').append(name).append('>');
		element(xml, "typeCode", typeCode);
		element(xml, "description", description);
		xml.append("</").append(name).append('>');
	}

	/**
	 * A missing audit record becomes <auditTrailRecord />; otherwise the five values follow in a
	 * fixed order, with active always written as true or false.
	 */
	private static void audit(StringBuffer xml, JalretraCoreAuditTrail audit) {
		if (audit == null) {
			element(xml, "auditTrailRecord", null);
			return;
		}
		xml.append("<auditTrailRecord>");
		element(xml, "active", Boolean.valueOf(audit.isActive()));
		element(xml, "createUser", audit.getCreateUser());
		element(xml, "createTime", audit.getCreateTime());
		element(xml, "updateUser", audit.getUpdateUser());
		element(xml, "updateTime", audit.getUpdateTime());
		xml.append("</auditTrailRecord>");
	}

	/**
	 * Null gives a self-closing element such as <title />. Any other value is written as its
	 * toString text, dates excepted, and is escaped, so "A & B" becomes "A &amp; B".
	 */
	private static void element(StringBuffer xml, String name, Object value) {
		xml.append('<').append(name);
		if (value == null) {
			xml.append(" />");
			return;
		}
		// A fresh SimpleDateFormat on each call keeps any formatter from being shared between
		// threads, since that class is not thread-safe. HH is the 24-hour clock, and milliseconds
		// are dropped.
		String text = (value instanceof Date) ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format((Date) value)
				: value.toString();
		// Only the value is escaped; element names are fixed strings in this class and are written
		// as they are.
		xml.append('>').append(StringEscapeUtils.escapeXml(text)).append("</").append(name).append('>');
	}
}
