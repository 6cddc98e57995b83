/*
 * Wraps one VesselVO with a success flag and a message, and writes the flag and message before the
 * vessel.
 */
package com.jalretra.cas.erd.service.data;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Response wrapping a vessel object with a result flag and message.
 */
@XmlRootElement
@XmlType(propOrder = { "result", "resultMessage", "vesselVO" })
public class VesselVOResponse {

	private VesselVO vesselVO;
	private boolean result;
	private String resultMessage;
		
	/**
	 * Constructor.
	 */
	public VesselVOResponse() {
		super();
		// Defaults to success with Successfully updated. Failures must be recorded through
		// setResult(false) and setResultMessage, and the vessel stays null until setVesselVO is
		// called.
		result = true;
		resultMessage = "Successfully updated";
	}
	
 

	@XmlElement
	public VesselVO getVesselVO() {
		return vesselVO;
	}



	public void setVesselVO(VesselVO vesselVO) {
		this.vesselVO = vesselVO;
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
