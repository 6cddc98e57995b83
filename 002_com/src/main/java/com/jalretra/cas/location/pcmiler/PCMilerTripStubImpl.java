package com.jalretra.cas.location.pcmiler;

public class PCMilerTripStubImpl extends PCMilerTrip {
	
	/**
	 * Static, so the offset grows across all stub instances and calls.
	 */
	private static double offset = .1;
	
	PCMilerTripStubImpl() {
	}
	
	@Override
	public PCMilerResult calculateDistance() throws PCMilerException {
		//Stub just counts the number of stops and returns that, shifted by a growing offset, as the distance
		PCMilerResult result = new PCMilerResult();
		
		
		result.setPraticalDistance(stopList.size() + offset);
		result.setShortestDistance(stopList.size() - offset);
		offset = offset + .1;
		return result;
	}

	@Override
	public double getDistanceInMilesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
		return 0;
	}
	
	
	public double getTimeInMinutesBetweenTwoCities(String orig, String dest, int routeType) throws PCMilerException {
		return 0;
	}

}
