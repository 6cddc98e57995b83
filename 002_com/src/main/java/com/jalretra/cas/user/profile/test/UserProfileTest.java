/*
 * Exercises JalretraUserProfileBiz inside a WebLogic security context: one path builds and inserts
 * a minimal profile, the other loads an existing profile and prints selected core fields to
 * standard output.
 */
package com.jalretra.cas.user.profile.test;

import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.biz.JalretraUserProfileBiz;
import com.jalretra.cas.user.profile.model.JalretraCoreAuditTrail;
import com.jalretra.cas.user.profile.model.JalretraCoreStateType;
import com.jalretra.cas.user.profile.model.JalretraCoreUserProfile;
import com.jalretra.cas.user.profile.model.JalretraUserProfile;

import java.util.ArrayList;
import java.util.Date;

import javax.security.auth.Subject;

import org.junit.Ignore;
import org.junit.Test;

import weblogic.security.Security;
import weblogic.security.SubjectUtils;

public class UserProfileTest {
	
	/**
	 * Calls insertUserProfile directly, so the insert runs even though JUnit skips that method.
	 */
	public static void main(String[] args){
		new UserProfileTest().insertUserProfile();
	}
	
	/**
	 * Builds a profile with empty address and phone lists, a blank state type and no custom
	 * profile; any exception is printed and swallowed, so a failed insert does not fail the
	 * caller.
	 */
	@Ignore
	public void insertUserProfile(){
		try{
			System.out.println("Start test3");
			JalretraUserProfileBiz biz = new JalretraUserProfileBiz();
			JalretraCoreUserProfile coreProfile = new JalretraCoreUserProfile();
			coreProfile.setUserName("jdoe123456");
			coreProfile.setFirstName("Jane");
			coreProfile.setLastName("Doe");
			coreProfile.setAddressList(new ArrayList<>());
			coreProfile.setPhoneList(new ArrayList<>());
			coreProfile.setEmailAddress("jdoe@mail.example");
			JalretraCoreStateType stateType = new JalretraCoreStateType();
			coreProfile.setProfileState(stateType);
			JalretraCoreAuditTrail audit = new JalretraCoreAuditTrail();
			// The name from the current WebLogic subject is recorded as both creator and updater;
			// the two timestamps come from separate clock reads, so they can differ by a few
			// milliseconds.
			Subject subject = Security.getCurrentSubject();
			String logonUser = SubjectUtils.getUsername(subject);
			audit.setCreateUser(logonUser);
			audit.setActive(true);
			audit.setCreateTime(new Date(System.currentTimeMillis()));
			audit.setUpdateUser(logonUser);
			audit.setUpdateTime(new Date(System.currentTimeMillis()));
			coreProfile.setAudit(audit);
			JalretraUserProfile userProfile = new JalretraUserProfile();
			userProfile.setCoreProfile(coreProfile);
			biz.insertUserProfile(userProfile);
			System.out.println("End test3");
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the profile for user superAdmin; the chained getters throw NullPointerException if the
	 * profile, its core profile or its audit trail is null.
	 */
	@Test
	public void printUserProfile() throws UserProfileException{
		JalretraUserProfileBiz biz = new JalretraUserProfileBiz();
		JalretraUserProfile userProfile = biz.getUserProfile("superAdmin");
		String firstName = userProfile.getCoreProfile().getFirstName();
		String lastName = userProfile.getCoreProfile().getLastName();
		boolean isActive = userProfile.getCoreProfile().getAudit().isActive();
		String emailAddress = userProfile.getCoreProfile().getEmailAddress();
		System.out.println("Fisrt name="+firstName);
		System.out.println("Last name="+lastName);
		System.out.println("Is Active="+isActive);
		System.out.println("Email Address="+emailAddress);
	}

}
