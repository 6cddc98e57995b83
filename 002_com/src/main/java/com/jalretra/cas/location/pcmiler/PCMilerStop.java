/*
 * Describes one trip stop by city, state and ZIP, decides whether it is usable and renders it as
 * the single location string sent to PCMiler. A stop is valid with a non-empty ZIP, or with both a
 * non-empty city and state. A failure is recorded in the stop's own PCMilerError, which
 * PCMilerTrip copies into the trip's error.
 */
package com.jalretra.cas.location.pcmiler;

import com.jalretra.cas.location.util.LocationHelper;

public class PCMilerStop {
	
	private String city;
	private String state;
	private String zip;
	
	/**
	 * Separator placed between city and state in the formatted location; it defaults to a comma.
	 */
	private String appendor = ",";
	PCMilerError pcmilerError = new PCMilerError();
	
	
	public PCMilerStop() {
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	
	/**
	 * A stop with only a city set, for example, has null state and ZIP, so b1 is true, b2 and b3
	 * are false, and the stop is rejected with ERROR_PCMILER_STOP_INVALID.
	 */
	public boolean isValidStop() {
		boolean returnVal = false;
		if(getCity() == null && getState() == null && getZip() == null) {
			pcmilerError.setErrorCode(PCMilerError.ERROR_PCMILER_STOP_INVALID);
			return returnVal;
		}
		boolean b1 = isValidCity();
		boolean b2 = isValidState();
		
		boolean b3 = isValidZip();
		if((b1 && b2) || b3) {
			returnVal = true;
		}
		else{
			pcmilerError.setErrorCode(PCMilerError.ERROR_PCMILER_STOP_INVALID);
		}
		return returnVal;
	}
	
	public boolean isValidCity() {
		return getCity() != null && !getCity().equalsIgnoreCase("");
	}
	public boolean isValidState() {
		return getState() != null && !getState().equalsIgnoreCase("");
	}
	public boolean isValidZip() {
		return getZip() != null && !getZip().equalsIgnoreCase("");
	}
	public PCMilerError getPcmilerError() {
		return pcmilerError;
	}
	public void setPcmilerError(PCMilerError pcmilerError) {
		this.pcmilerError = pcmilerError;
	}
	
	public String getAppendor() {
		return appendor;
	}
	public void setAppendor(String appendor) {
		this.appendor = appendor;
	}
	/**
	 * A valid ZIP takes precedence over city and state, and a stop with neither throws a
	 * RuntimeException rather than a PCMilerException.
	 */
	public String getFormatedCityStateZip() {
		if(isValidZip()) {
			return getZip();
		}
		if(isValidState() && isValidCity()) {
			String state = null;
			// "NLE" is sent to PCMiler as "NX"; other states may be substituted
			if ("NLE".equals(this.getState())) {
				state = "NX";
			}else {
				// If the substitution lookup throws or returns null, the stop's own state code is
				// used unchanged.
				try {
					state = LocationHelper.getSubstitutedMXStateCode(this.getState());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (state == null) {
					state = this.getState();
				}
			}
			return getCity() + appendor + state;
		}
		throw new RuntimeException("Invalid Stop "+ this.toString());
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("City = " + city + ",");
		sb.append("State = " + state + ",");
		sb.append("Zip = " + zip);
		return sb.toString();
	}

}
