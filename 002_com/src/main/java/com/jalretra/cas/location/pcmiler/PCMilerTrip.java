/*
 * Base for trip calculators that collect stops, validate them and hand them to a concrete backend
 * for distance and time. A static factory picks the stub, web-service, exec or JNI implementation
 * from a type string or the pcmiler.type system property. Callers add stops or pass city/state or
 * ZIP arrays, and then the subclass's calculateDistance checks isTripHasValid and computes the
 * result. The stop list and pcmilerError are per-instance state shared by these methods, and the
 * error code keeps the last failure recorded.
 */
package com.jalretra.cas.location.pcmiler;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Logger;

public abstract class PCMilerTrip {
	

	protected static Logger LOGGER = Logger.getLogger(PCMilerTrip.class);

	/**
	 * Raw list of PCMilerStop objects, whose entries are cast back to PCMilerStop when they are
	 * validated or formatted.
	 */
	protected ArrayList stopList;
	protected PCMilerError pcmilerError = new PCMilerError();
	public static final String STUB_TYPE = "STUB";	
	public static final String JNI_TYPE = "JNI";
	public static final String EXEC_TYPE = "EXEC";
	public static final String PCMILER_PROPERTY = "pcmiler.type";
	public static final String WEBSERVICE_TYPE = "WEBSERVICE";
	/**
	 * Route type codes passed to the two-city methods; the exec implementation accepts only
	 * shortest and practical.
	 */
	public static final int PCMILER_SHORTEST_ROUTE 		 = 1;
	public static final int PCMILER_PRACTICAL_ROUTE 		= 2;
	public static final int PCMILER_NATIONAL_ROUTE 		 = 3;
	public static final int PCMILER_AVOIDTOLL_ROUTE 		= 4;
	
	
	
	PCMilerTrip() {
		stopList = new ArrayList();
	}	
	
	/**
	 * Matching is case-insensitive, and a null or unrecognised type falls through to the JNI
	 * implementation. Any Throwable raised while constructing the web-service or JNI
	 * implementation, errors included, is logged and turned into a PCMilerException.
	 */
	public static PCMilerTrip getPCMilerTrip(String type) throws PCMilerException {
		if(type != null && type.equalsIgnoreCase(STUB_TYPE)) {
			return new PCMilerTripStubImpl();
		}
		else if(type != null && type.equalsIgnoreCase(WEBSERVICE_TYPE)) {
			try {
				return new PCMilerTripWebServiceImpl();
			}
			catch(Throwable e) {
				LOGGER.error("Could not create webservice pcmiler", e);
				throw new PCMilerException("Web Service implementation not avaliable");
			}
			
		}
		else if(type != null && type.equalsIgnoreCase(EXEC_TYPE)) {
			return new PCMilerTripExecImpl();
		}
		else {
			
			try {
				return new PCMilerTripImpl();
			}
			catch(Throwable e) {
				LOGGER.error("Could not create jni pcmiler", e);
				throw new PCMilerException("JNI not avaliable");
			}
			
		}
	}	
	public static PCMilerTrip getPCMilerTrip() throws PCMilerException {
		
		
		// If the property is unset, type is null and the JNI implementation is chosen.
		String type = System.getProperty(PCMILER_PROPERTY);
		return getPCMilerTrip(type);
	
	}	
	public void addStop(PCMilerStop stop){
		stopList.add(stop);
	}
	public void removeStop(int index) {
		
		stopList.remove(index);
	}
	
	/**
	 * Replaces the list instead of emptying it, so an iterator obtained earlier keeps walking the
	 * old stops.
	 */
	public void clearStops() {
		stopList = new ArrayList();
	}
	
	
	public Iterator getStopsIterator(){
		return stopList.iterator();
	}
	
	public void setProperty(String property, String value) {
		//Default implemented as nop
	}
	
	public String getProperty(String property) {
		//Default implemented as nop
		return null;
	}
	
	public abstract PCMilerResult calculateDistance() throws PCMilerException;
	
	
	public abstract double getDistanceInMilesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException;
    
	
	public abstract double getTimeInMinutesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException;
    
	
	/**
	 * Short-circuits, so with fewer than two stops the individual stops are not checked and the
	 * recorded error is ERROR_TRIP_NO_MULTIPLE_STOP.
	 */
	public boolean isTripHasValid() throws PCMilerException {
			return  isTripHasMultipleStop() && isTripHasValidStops();
			
	}
	
	public boolean isTripHasMultipleStop() throws PCMilerException {
		boolean returnVal = true;
		try { 
			if(stopList != null && stopList.size() < 2) {
				returnVal = false;
				pcmilerError.setErrorCode(PCMilerError.ERROR_TRIP_NO_MULTIPLE_STOP);
			}
			
		}
		catch(Exception exception) {
			returnVal = false;
			LOGGER.error("Exception", exception);
			throw new PCMilerException("Exception", exception);
		}
		return returnVal;
	}
	
	/**
	 * Stops at the first bad stop: a null entry records ERROR_PCMILER_STOP_NULL, and otherwise the
	 * stop's own error code is copied into the trip's error.
	 */
	public boolean isTripHasValidStops() throws PCMilerException {
		boolean returnVal = true;
		try {
			
			for(int i = 0; i < stopList.size(); i++){
				PCMilerStop pcmilerStop = (PCMilerStop)stopList.get(i);
				if(pcmilerStop == null) {
					returnVal = false;
					pcmilerError.setErrorCode(PCMilerError.ERROR_PCMILER_STOP_NULL);
					return returnVal;
					
				}
				boolean b1 = pcmilerStop.isValidStop();
				if(!b1) {
					returnVal = false;
					pcmilerError.setErrorCode(pcmilerStop.getPcmilerError().getErrorCode());
					return returnVal;
				}
			}
		}
		catch(Exception exception) {
			returnVal = false;
			LOGGER.error("Exception", exception);
			throw new PCMilerException("Exception", exception);
		}

		return returnVal;
	}
	
	/**
	 * Clears the earlier stops first, so a rejected call leaves the trip empty. It needs at least
	 * two cities and the same number of states, pairing city[i] with state[i]. Bad input throws a
	 * plain Throwable that the second catch wraps in a PCMilerException, while PCMilerExceptions
	 * from calculateDistance are logged and rethrown unchanged.
	 */
	public PCMilerResult getSPDistanceForPCMilerTrip(String[] city, String[] state) throws PCMilerException{
		PCMilerResult result = null;
		clearStops();
		try {
			if(city == null || state == null || city.length < 2 || state.length < 2 ||  city.length != state.length ) {
				pcmilerError.setErrorCode(PCMilerError.ERROR_PCMILER_STOP_INVALID);
				LOGGER.debug(pcmilerError.getErrorMessage(PCMilerError.ERROR_PCMILER_STOP_INVALID));
				throw new Throwable(pcmilerError.getErrorMessage(PCMilerError.ERROR_PCMILER_STOP_INVALID));
				
			}
			for(int i = 0; i < city.length; i++) {
				PCMilerStop pcmilerStop = new PCMilerStop();
				pcmilerStop.setCity(city[i]);
				pcmilerStop.setState(state[i]);
				addStop(pcmilerStop);				
			}
			result = calculateDistance();
		}
		catch(PCMilerException exception) {
			LOGGER.error("PCMilerTrip", exception);
			throw exception;
		}
		catch(Throwable exception) {
			LOGGER.error("Exception", exception);
			throw new PCMilerException("Exception", exception);
		}
		
		return result;
		
		
	}
	
	/**
	 * Follows the same flow as the city/state overload, but each stop carries only a ZIP, which
	 * getFormatedCityStateZip prefers when formatting.
	 */
	public PCMilerResult getSPDistanceForPCMilerTrip(String[] zipCodes) throws PCMilerException{
		PCMilerResult result = null;
		clearStops();
		try {
			if(zipCodes == null || zipCodes.length < 2 ) {
				pcmilerError.setErrorCode(PCMilerError.ERROR_PCMILER_STOP_INVALID);
				LOGGER.debug(pcmilerError.getErrorMessage(PCMilerError.ERROR_PCMILER_STOP_INVALID));
				throw new Throwable(pcmilerError.getErrorMessage(PCMilerError.ERROR_PCMILER_STOP_INVALID));
				
			}
			for(int i = 0; i < zipCodes.length; i++) {
				PCMilerStop pcmilerStop = new PCMilerStop();
				pcmilerStop.setZip(zipCodes[i]);
				addStop(pcmilerStop);				
			}
			result = calculateDistance();
		}
		catch(PCMilerException exception) {
			LOGGER.error("PCMilerTrip", exception);
			throw exception;
		}
		catch(Throwable exception) {
			LOGGER.error("Exception", exception);
			throw new PCMilerException("Exception", exception);
		}
		
		return result;
		
		
	}
	
	/**
	 * Puts each stack frame on its own line, each preceded by a newline; an empty trace gives an
	 * empty string.
	 */
	public String getExceptionStackTrace(Throwable t) {
		StringBuffer buffer = new StringBuffer();
		StackTraceElement[] stackElements = t.getStackTrace();
		if(stackElements != null && stackElements.length > 0) {
			for(int i = 0; i < stackElements.length; i++) {
				buffer.append("\n" + stackElements[i].toString());
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Uses the shortest route by default.
	 */
	public double getDistanceInMilesBetweenTwoCities(String cityFrom, String stateFrom,  String cityTo, String stateTo) throws PCMilerException {
		return getDistanceInMilesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo, PCMILER_SHORTEST_ROUTE);
	}

	/**
	 * Joins city and state with a comma, so Dallas and TX become "Dallas,TX", and passes the
	 * result to the subclass's string-based method.
	 */
	public double getDistanceInMilesBetweenTwoCities(String cityFrom, String stateFrom,  String cityTo, String stateTo, int routeType)  throws PCMilerException {
		String orig = cityFrom + "," + stateFrom;
		String dest = cityTo + "," + stateTo;
		return getDistanceInMilesBetweenTwoCities(orig, dest, routeType);
	}
	
	public double getTimeInMinutesBetweenTwoCities(String cityFrom, String stateFrom,  String cityTo, String stateTo) throws PCMilerException {
		return getTimeInMinutesBetweenTwoCities(cityFrom, stateFrom, cityTo, stateTo, PCMILER_SHORTEST_ROUTE);
	}
	
	/**
	 * Builds the same "city,state" strings as the distance overload and passes them to the
	 * subclass's time method.
	 */
	public double getTimeInMinutesBetweenTwoCities(String cityFrom, String stateFrom,  String cityTo, String stateTo, int routeType)  throws PCMilerException {
		String orig = cityFrom + "," + stateFrom;
		String dest = cityTo + "," + stateTo;
		return getTimeInMinutesBetweenTwoCities(orig, dest, routeType);
	}


}
