/*
 * Maps numeric validation error codes to fixed messages: stops and trips store a code here when a
 * check fails, and callers look up its text for logging and exceptions.
 */
package com.jalretra.cas.location.pcmiler;

public class PCMilerError {
	int errorCode = -1;
	public static int ERROR_TRIP_NO_MULTIPLE_STOP = 1;
	public static int ERROR_PCMILER_STOP_NULL = 2;
	public static int ERROR_PCMILER_STOP_INVALID = 3;
	
	public PCMilerError() {
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	
	/**
	 * Switches on the argument, not the stored errorCode, by the literal values of the three
	 * constants; the unset code -1 and any other number give the generic message.
	 */
	public String getErrorMessage(int errorCode) {
		String msg = "";
		switch(errorCode) {
			case 1: msg = "Trip Should have Multiple Stops"; break;
			case 2: msg = "PCMiler Stop should not be null"; break;
			case 3: msg = "Cannot make trip due to an invalid pcmiler stop"; break;
			default: msg = "Un expected application error"; break;
		}
		return msg;
	}
	
}
