/*
 * Wraps one CityVO with a success flag and a message, and marshals the flag and message before the
 * city.
 */
package com.jalretra.cas.erd.service.data;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapping a city object with a result flag and message.
 */
@XmlRootElement
@XmlType(propOrder = { "result", "resultMessage", "cityVO" })
public class CityVOResponse {

	private CityVO cityVO;
	private boolean result;
	private String resultMessage;
		
	/**
	 * Constructor.
	 */
	public CityVOResponse() {
		super();
		// A new response reports success with the message Successfully updated. A caller that hits
		// a failure must call setResult(false) and setResultMessage itself, and cityVO stays null
		// until it is set.
		result = true;
		resultMessage = "Successfully updated";
	}
	
 

	@XmlElement
	public CityVO getCityVO() {
		return cityVO;
	}



	public void setCityVO(CityVO cityVO) {
		this.cityVO = cityVO;
	}


	
	
	@XmlElement
	public boolean isResult() {
		return result;
	}



	public void setResult(boolean result) {
		this.result = result;
	}

	@XmlElement
	public String getResultMessage() {
		return resultMessage;
	}



	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

}
