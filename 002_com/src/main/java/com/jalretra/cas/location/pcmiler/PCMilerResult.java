/*
 * Holds the shortest and practical route distances and times computed for a trip. All four values
 * stay at 0.0 until an implementation fills them in, and toString joins them into one
 * comma-separated line.
 */
package com.jalretra.cas.location.pcmiler;

public class PCMilerResult {
	
	public PCMilerResult() {
	}
	double shortestDistance = 0.0;
	double praticalDistance = 0.0;
	double shortestTime = 0.0;
	double practicalTime = 0.0;
	
	
	public double getPraticalDistance() {
		return praticalDistance;
	}
	/**
	 * The distance setters are protected, so only this package and subclasses can set distances,
	 * while the time setters are public.
	 */
	protected void setPraticalDistance(double praticalDistance) {
		this.praticalDistance = praticalDistance;
	}
	public double getShortestDistance() {
		return shortestDistance;
	}
	protected void setShortestDistance(double shortestDistance) {
		this.shortestDistance = shortestDistance;
	}
	public double getPracticalTime() {
		return practicalTime;
	}
	public void setPracticalTime(double practicalTime) {
		this.practicalTime = practicalTime;
	}
	public double getShortestTime() {
		return shortestTime;
	}
	public void setShortestTime(double shortestTime) {
		this.shortestTime = shortestTime;
	}
	public  String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Shortest Distance = " + getShortestDistance() + ",");
		sb.append("Practical Distance = "+ getPraticalDistance() + ",");
		sb.append("Shortest Time = " + getShortestTime() + ",");
		sb.append("Practical Time = " + getPracticalTime());
		return sb.toString();
		
	}
	
}
