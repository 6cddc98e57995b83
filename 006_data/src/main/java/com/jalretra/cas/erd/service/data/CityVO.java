/*
 * Holds one city record as a JAXB bean: four text columns, twelve boolean flags and the users who
 * created and last updated the row. Each value is stored by a setter and read back by an annotated
 * getter. JAXB marshals the getters as child elements in the order fixed by propOrder. No method
 * checks or changes a value, so null strings and false flags pass through as given.
 */
package com.jalretra.cas.erd.service.data;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * City table object.
 */
@XmlRootElement
@XmlType(propOrder = { "cityCode", "cityName", "stateCode", "countryName", "port" , "active", "USCustomsProcessing", "alaskaTrade", "farEastTrade", "hawaiiTrade",
		   "hawaiiNiTrade", "guamTrade", "guamOITrade", "mainlandTrade", "midPacificTrade", "PRTrade",  "createUser", "updateUser"})
public class CityVO {

	private String cityCode;
	private String cityName;
	private String stateCode;
	private String countryName;
	// Boolean flags start as false, so a city built without calling a setter reports every flag as
	// false. After unmarshalling, any flag whose element is absent also stays false.
	private boolean isPort;
	private boolean isActive;
	private boolean isUSCustomsProcessing;	
	private boolean isAlaskaTrade;
	private boolean isFarEastTrade;
	private boolean isHawaiiTrade;
	private boolean isHawaiiNiTrade;
	private boolean isGuamTrade;
	private boolean isGuamOITrade;
	private boolean isMainlandTrade;
	private boolean isMidPacificTrade;
	private boolean isPRTrade;
	private String createUser;
	private String updateUser;

	/**
	 * Constructor.
	 */
	public CityVO() {
		// JAXB needs this public no-argument constructor to create the object before it fills the
		// properties while unmarshalling.
		super();
	}

	@XmlElement
	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	@XmlElement
	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	@XmlElement
	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	@XmlElement
	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	// The property is named port, taken from this getter's is prefix rather than from the field,
	// and that is the name propOrder lists. Renaming the getter or setter means changing propOrder
	// to match.
	@XmlElement
	public boolean isPort() {
		return isPort;
	}

	public void setPort(boolean isPort) {
		this.isPort = isPort;
	}

	@XmlElement
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	// Because the name after is begins with two capitals, the bean property keeps the form
	// USCustomsProcessing, which is why propOrder spells it with a capital U. PRTrade below
	// follows the same rule.
	@XmlElement
	public boolean isUSCustomsProcessing() {
		return isUSCustomsProcessing;
	}

	public void setUSCustomsProcessing(boolean isUSCustomsProcessing) {
		this.isUSCustomsProcessing = isUSCustomsProcessing;
	}
	
	@XmlElement
	public boolean isAlaskaTrade() {
		return isAlaskaTrade;
	}

	public void setAlaskaTrade(boolean isAlaskaTrade) {
		this.isAlaskaTrade = isAlaskaTrade;
	}

	@XmlElement
	public boolean isFarEastTrade() {
		return isFarEastTrade;
	}

	public void setFarEastTrade(boolean isFarEastTrade) {
		this.isFarEastTrade = isFarEastTrade;
	}

	@XmlElement
	public boolean isHawaiiTrade() {
		return isHawaiiTrade;
	}

	public void setHawaiiTrade(boolean isHawaiiTrade) {
		this.isHawaiiTrade = isHawaiiTrade;
	}

	@XmlElement
	public boolean isHawaiiNiTrade() {
		return isHawaiiNiTrade;
	}

	public void setHawaiiNiTrade(boolean isHawaiiNiTrade) {
		this.isHawaiiNiTrade = isHawaiiNiTrade;
	}
	
	@XmlElement
	public boolean isGuamTrade() {
		return isGuamTrade;
	}

	public void setGuamTrade(boolean isGuamTrade) {
		this.isGuamTrade = isGuamTrade;
	}

	@XmlElement
	public boolean isGuamOITrade() {
		return isGuamOITrade;
	}

	public void setGuamOITrade(boolean isGuamOITrade) {
		this.isGuamOITrade = isGuamOITrade;
	}

	@XmlElement
	public boolean isMainlandTrade() {
		return isMainlandTrade;
	}

	public void setMainlandTrade(boolean isMainlandTrade) {
		this.isMainlandTrade = isMainlandTrade;
	}

	@XmlElement
	public boolean isMidPacificTrade() {
		return isMidPacificTrade;
	}

	public void setMidPacificTrade(boolean isMidPacificTrade) {
		this.isMidPacificTrade = isMidPacificTrade;
	}
	
	// Like the other flags, this is written only as true or false, since the primitive boolean can
	// never be null.
	@XmlElement
	public boolean isPRTrade() {
		return isPRTrade;
	}

	public void setPRTrade(boolean isPRTrade) {
		this.isPRTrade = isPRTrade;
	}
	
	@XmlElement
	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	@XmlElement
	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

}
