/*
 * Computes trip distance and time by sending the formatted stops through ExecPCMilerSocket and
 * parsing the comma-separated reply. calculateDistance validates the trip with the base-class
 * checks, turns each stop into a location string and passes the array to calculateRoute. The
 * two-city methods build a two-element array and pick one value from the same parsed result.
 * calculateRouteOld parses the line-based output of ExecPCMiler instead.
 */
package com.jalretra.cas.location.pcmiler;

import com.jalretra.cas.location.pcmiler.exec.ExecPCMiler;
import com.jalretra.cas.location.pcmiler.exec.ExecPCMilerSocket;

import java.util.StringTokenizer;

public class PCMilerTripExecImpl extends PCMilerTrip {
	
	
	PCMilerTripExecImpl() {
	}	
	public PCMilerResult calculateDistance() throws PCMilerException {
		PCMilerResult result = null;
		try {
			
			boolean isValid = isTripHasValid();
			
			if(!isValid) {
					// isTripHasValid has just set this code on the trip's pcmilerError.
					int errorCode = pcmilerError.getErrorCode();
					LOGGER.error("PcMiler Exception :" + pcmilerError.getErrorMessage(errorCode));
					throw new PCMilerException("Exception :" + pcmilerError.getErrorMessage(errorCode));
			}
			
			String[] stopArray = new String[stopList.size()];
			for(int i = 0; i < stopList.size(); i++){
				PCMilerStop pcmilerStop = (PCMilerStop)stopList.get(i);
				stopArray[i] = pcmilerStop.getFormatedCityStateZip();	
			}
			result = calculateRoute(stopArray);
		}	
		catch(PCMilerException exception) {
			LOGGER.error("PCMilerTrip", exception);
			throw exception;
		}
		catch(Throwable exception) {
			LOGGER.debug("Exception", exception);
			throw new PCMilerException("Exception", exception);
		}
		
		return result;
	}
	
	
	/**
	 * Each returned line is cut past the length of "Result=" and split on commas into type,
	 * distance and time. Lines with fewer than three fields or an unknown type are gathered and
	 * reported together in one PCMilerException, and a null or empty array yields null.
	 */
	private PCMilerResult calculateRouteOld(String[] stopArray) throws PCMilerException {
		PCMilerResult result = null;
		String[] resultArray = ExecPCMiler.getPCMiler().invoke(stopArray);
		if(resultArray != null && resultArray.length > 0) {
			result = new PCMilerResult();
			StringBuffer errors = new StringBuffer();
			for(int i = 0; i < resultArray.length; i++) {
				if(resultArray[i].startsWith("Result=")) {
					
				}
				StringTokenizer tokens = new StringTokenizer(resultArray[i].substring("Result=".length()), ",");		
				if(tokens.countTokens() < 3) {
					errors.append(resultArray[i]);
					errors.append("\n");
				}
				else {
					String type = tokens.nextToken();
					String distance = tokens.nextToken();
					String time = tokens.nextToken();
					if(type.trim().equalsIgnoreCase("PRACTICAL")) {
						result.setPraticalDistance(Double.parseDouble(distance));
						result.setPracticalTime(Double.parseDouble(time));
					}
					else if(type.trim().equalsIgnoreCase("SHORT")) {
						result.setShortestDistance(Double.parseDouble(distance));
						result.setShortestTime(Double.parseDouble(time));
					}
					else {
						errors.append(resultArray[i]);
						errors.append("\n");
					}
				}
			}
			if(errors.length() > 0) {
				throw new PCMilerException("Exception :" + errors.toString());
			}
		}
		return result;
		
	}
	
	
	// Expects "type,distance,time" for both the practical and the shortest route
	private PCMilerResult calculateRoute(String[] stopArray) throws PCMilerException {
		PCMilerResult result = null;
		
		String resultString = ExecPCMilerSocket.invoke(stopArray);
		
		// No reply (no server on the ports tried, or no line back) is an error.
		if(resultString == null || resultString.length() == 0) {
			throw new PCMilerException("No reply from PCMiler on " + ExecPCMilerSocket.PCMILER_HOST_NAME);
		}
		if(resultString != null && resultString.length() > 0) {
			result = new PCMilerResult();
			StringBuffer errors = new StringBuffer();
			// A reply such as "PRACTICAL,120.5,130,SHORT,110.2,125" gives six tokens, setting
			// practical to 120.5 miles and 130 minutes and shortest to 110.2 and 125.
			StringTokenizer tokens = new StringTokenizer(resultString, ",");		
			if(tokens.countTokens() < 6) {
				errors.append("Network connection error, not enough tokens returned. " + resultString);
				errors.append("\n");
			}
			else {
				// Only the first two triples are read, so tokens past the sixth are ignored; a
				// repeated type overwrites the earlier values, and a route missing from the reply
				// stays at 0.0.
				for (int i = 0; i < 2; i++) {
					String type = tokens.nextToken();
					String distance = tokens.nextToken();
					String time = tokens.nextToken();
					if(type.trim().equalsIgnoreCase("PRACTICAL")) {
						result.setPraticalDistance(Double.parseDouble(distance));
						result.setPracticalTime(Double.parseDouble(time));
					}
					else if(type.trim().equalsIgnoreCase("SHORT")) {
						result.setShortestDistance(Double.parseDouble(distance));
						result.setShortestTime(Double.parseDouble(time));
					}
					else {
						errors.append("Invalid route type " + type);
						errors.append("\n");
					}
				}
			}
			
			// Errors are raised only after parsing finishes, so any partly filled result is
			// discarded.
			if(errors.length() > 0) {
				throw new PCMilerException("Exception :" + errors.toString());
			}
		}
		return result;
		
	}
	
	
	/**
	 * Only shortest and practical can be answered, since the reply carries just those two routes;
	 * national and avoid-toll codes are rejected before any request is sent.
	 */
	public double getDistanceInMilesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
		if(routeType != PCMILER_SHORTEST_ROUTE &&  routeType != PCMILER_PRACTICAL_ROUTE) {
			throw new PCMilerException("Invalid route type " + routeType);
		}
		
		String[] stopArray = new String[2];
		stopArray[0] = orig;
		stopArray[1] = dest;
		PCMilerResult result = calculateRoute(stopArray);
		if(routeType == PCMILER_SHORTEST_ROUTE) {
			return result.getShortestDistance();
		}
		else {
			return result.getPraticalDistance();
		}
		
	}
	
	
	
	/**
	 * Applies the same route-type rule and request as the distance method, but returns the time in
	 * minutes.
	 */
	public double getTimeInMinutesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
		if(routeType != PCMILER_SHORTEST_ROUTE &&  routeType != PCMILER_PRACTICAL_ROUTE) {
			throw new PCMilerException("Invalid route type " + routeType);
		}
		
		String[] stopArray = new String[2];
		stopArray[0] = orig;
		stopArray[1] = dest;
		PCMilerResult result = calculateRoute(stopArray);
		if(routeType == PCMILER_SHORTEST_ROUTE) {
			return result.getShortestTime();
		}
		else {
			return result.getPracticalTime();
		}
		
	}
	
}
