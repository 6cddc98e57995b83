package com.jalretra.cas.user.profile.model;

import com.jalretra.cas.user.profile.UserProfileException;

import java.io.Serializable;

/**
 * <p><b> User Profile Model:</b><br>
 * Matsons user profile model will be the standard representation of a user profile record 
 * that needs to exist for all users. There will also be custom profile fields that are date 
 * and user interface dependent. The true user profiles will consist of the core profile 
 * data that exists about every user and any combined custom data that has been associated 
 * with the current user. 
 * @see JalretraCoreUserProfile
 * @see JalretraCustomUserProfileInterface
 */
public class JalretraUserProfile implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Declares utf-8, so the string from toXML must be encoded as UTF-8 when written out for the
	 * declaration to hold.
	 */
	public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n";
	public static final String XML_USER_PROFILE_OPEN_TAG = "<userProfile>";
	public static final String XML_USER_PROFILE_CLOSE_TAG = "</userProfile>";
	
	/**
	 * Either part may be null; toXML then writes an empty element in its place.
	 */
	private JalretraCoreUserProfile coreProfile;
	private JalretraCustomUserProfileInterface customProfile;
	
	/**
	 * Creates an empty user profile.
	 */
	public JalretraUserProfile(){
		
	}
	
	
	/**
	 * This constructor is used to set both the core and custom profiles 
	 * during creation.
	 * @param coreProfile the core set of information associated to the 
	 * user profile. 
	 * @param customProfile the custom piece of information associate to the 
	 * user profile. 
	 */
	public JalretraUserProfile(JalretraCoreUserProfile coreProfile, JalretraCustomUserProfileInterface customProfile){
		// No null check; either profile may be null.
		this.setCoreProfile(coreProfile);
		this.setCustomProfile(customProfile);
	}

	/**
	 * Gets the core user profile record. The JalretraCoreUserProfile contains 
	 * all the information related to a specific user that is required for all 
	 * profile implementations.
	 * @return the core user profile for the current user. 
	 */
	public JalretraCoreUserProfile getCoreProfile() {
		return coreProfile;
	}


	/**
	 * This sets the core user profile data for this record. 
	 * @param coreProfile Sets the core user profile. 
	 */
	public void setCoreProfile(JalretraCoreUserProfile coreProfile) {
		this.coreProfile = coreProfile;
	}


	/**
	 * This gets the custom user profile attached to this user profile model.
	 * @return the custom profile object associated to this user.
	 */
	public JalretraCustomUserProfileInterface getCustomProfile() {
		return customProfile;
	}


	/**
	 * This sets the custom user profile implementation. The custom user 
	 * profile is an implementation of the JalretraCustomUserProfileInterface 
	 * which all custom user profile implementations should be.
	 * @param customProfile The custom profile implementation for this user.
	 */
	public void setCustomProfile(JalretraCustomUserProfileInterface customProfile) {
		this.customProfile = customProfile;
	}
	
	/**
	 * <p>XML representation of the user profile. The standard profile entries will be replaced 
	 * by the two tags &lt;coreProfile /&gt; &lt;customProfile /&gt; if a null entry was found. 
	 * This function will not remove any recognized or handled namespaces that would normally 
	 * be attached to the two root profile tags <code>userProfile</code> 
	 * @return XML associated to the current user profile.
	 * @throws UserProfileException 
	 */
	public String toXML() throws UserProfileException{
		// Output is the header line, the opening tag, the core XML, the custom XML and the closing
		// tag, each on its own line. The closing tag has no trailing newline. With both parts null
		// the body is <userProfile>, <coreProfile />, <customProfile />, </userProfile>, so both
		// child elements are always present.
		StringBuffer xml = new StringBuffer();
		// append the XML header of init. 
		xml.append(XML_HEADER);
		// open entry tag. 
		xml.append(XML_USER_PROFILE_OPEN_TAG);
		xml.append("\n");
		// add core profile xml
		xml.append((this.getCoreProfile() == null ? "<coreProfile />" : this.getCoreProfile().toXML()));
		xml.append("\n");
		// add custom profile xml
		xml.append((this.getCustomProfile() == null ? "<customProfile />" : this.getCustomProfile().toXML()));
		xml.append("\n");
		// close entry tag. 
		xml.append(XML_USER_PROFILE_CLOSE_TAG);
		
		return xml.toString();
	}
	
}
