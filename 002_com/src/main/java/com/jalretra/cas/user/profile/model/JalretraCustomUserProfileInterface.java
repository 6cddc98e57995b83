package com.jalretra.cas.user.profile.model;

/**
 * Custom profile data carried by JalretraUserProfile. Its toXML output is placed unchanged inside
 * the userProfile element after the XML header, so it must be a fragment with no header of its
 * own.
 */
public interface JalretraCustomUserProfileInterface {

	/**
	 * This returns the user name attached to the user profile.
	 * @return the user name that this profile is for.
	 */
	public String getUserName();
	
	/**
	 * Set the user name for this custom profile.
	 * @param userName The user name this profile is for.
	 */
	public void setUserName(String userName);
	
	/**
	 * This returns true if the user name passed in should be
	 * considered visible. If the user name should not be visible 
	 * for this profile then require: result = false
	 * @param userName
	 * @return if the target user name is considered visable
	 */
	public boolean isUserVisible(String userName);
	
	/**
	 * This will return the XML representation of the custom user profile. 
	 * @return The XML of this custom user profile.
	 */
	public String toXML();
}
