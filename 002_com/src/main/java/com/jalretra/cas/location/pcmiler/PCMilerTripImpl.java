/*
 * Computes trip and two-city distances and times through JPCMiler, whose single static instance is
 * shared by all PCMilerTripImpl objects. calculateDistance validates and formats the stops like
 * the exec implementation, then maps the returned string array into a PCMilerResult using
 * JPCMiler's index constants.
 */
package com.jalretra.cas.location.pcmiler;

import com.jalretra.cas.location.pcmiler.jni.JPCMiler;

public class PCMilerTripImpl extends PCMilerTrip {
	
	static JPCMiler jpcMiler = new JPCMiler();
	
	PCMilerTripImpl() {
	}	

	@Override	
	public PCMilerResult calculateDistance() throws PCMilerException {
		PCMilerResult result = null;
		try {
			
			boolean isValid = isTripHasValid();
			
			if(!isValid) {
					int errorCode = pcmilerError.getErrorCode();
					LOGGER.error("PcMiler Exception :" + pcmilerError.getErrorMessage(errorCode));
					throw new PCMilerException("Exception :" + pcmilerError.getErrorMessage(errorCode));
			}
			
			String[] stopArray = new String[stopList.size()];
			for(int i = 0; i < stopList.size(); i++){
				PCMilerStop pcmilerStop = (PCMilerStop)stopList.get(i);
				stopArray[i] = pcmilerStop.getFormatedCityStateZip();	
			}
			
			String[] resultArray = jpcMiler.getSPDistanceAndTimeWithMultipleStops(stopArray);
			// A null or empty array leaves result null, which is returned to the caller without an
			// exception.
			if(resultArray != null && resultArray.length > 0) {
				result = new PCMilerResult();
				result.setShortestDistance(Double.parseDouble(resultArray[JPCMiler.SHORTEST_DISTANCE_IN_MILES]));
				result.setShortestTime(Double.parseDouble(resultArray[JPCMiler.SHORTEST_TIME_IN_MINUTES]));
				result.setPraticalDistance(Double.parseDouble(resultArray[JPCMiler.PRACTICAL_DISTANCE_IN_MILES]));
				result.setPracticalTime(Double.parseDouble(resultArray[JPCMiler.PRACTICAL_TIME_IN_MINUTES]));
			}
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

	@Override
	public double getDistanceInMilesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
		// Starts at -1, which is returned if the call gives back no values; otherwise arr[0] is
		// parsed as the distance. The route type is passed through without checking.
		double distance = -1;
		try {
			String[] arr =  jpcMiler.getDistanceAndTimeBetweenTwoPoints(orig, dest, routeType);
			if(arr != null && arr.length > 0) {
				distance = new Double(arr[0]);
			}
		}
		catch(PCMilerException exeption) {
			throw exeption;
		}
		catch(Throwable exception) {
			LOGGER.debug("Exception in getDistanceInMilesBetweenTwoCities()" + exception);
			throw new PCMilerException("Exception:" + exception);
		}
		return distance;
	}

	
	public double getTimeInMinutesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
		double timeInMinutes = -1;
		try {
			String[] arr =  jpcMiler.getDistanceAndTimeBetweenTwoPoints(orig, dest, routeType);
			if(arr != null && arr.length > 0) {
				// Reads the second element of the same two-point reply as the time in minutes, and
				// -1 again means no values came back.
				timeInMinutes = new Double(arr[1]);
			}
		}
		catch(PCMilerException exeption) {
			throw exeption;
		}
		catch(Throwable exception) {
			LOGGER.debug("Exception in getTimeInMinutesBetweenTwoCities()" + exception);
			throw new PCMilerException("Exception:" + exception);
		}
		
		return timeInMinutes;
	}
	
	

}
