package com.jalretra.cas.authentication;

import com.jalretra.cas.authentication.dao.AccessDAO;
import com.jalretra.cas.authentication.dao.PasswordHistoryDAO;
import com.jalretra.cas.authentication.dao.ValidatorDAO;
import com.jalretra.cas.authentication.validator.RDBMSValidator;
import com.jalretra.cas.authentication.validator.Validator;
import com.jalretra.cas.authentication.vo.ValidatorVO;
import com.jalretra.cas.common.dao.DBConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

import weblogic.management.MBeanHome;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.SecurityConfigurationMBean;
import weblogic.management.security.RealmMBean;
import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.UserPasswordEditorMBean;
import weblogic.management.utils.InvalidParameterException;

/**
 * This class is responsible for exposing interfaces for enforcing password 
 * validation (e.g password ageing, password age requirements, etc) and also 
 * provides a generic interface for changing password.
 */
public class PasswordValidator {
	
	/**
	 * Error text shown to the user in place of the underlying failure.
	 */
	private static Logger logger = Logger.getLogger(PasswordValidator.class);
   
	/**
	 * The error message to be used when the database cannot be accessed
	 */
	private static String technical_error = "Error accessing your account, " +
			"please try again later.";
	
	/**
	 * The default Validator to be used.
	 *  Currently defaults to 3
	 */
	private static int DEFAULT_VALIDATOR = 3;
	
	/**
	 * Constructor for the PasswordValidator class
	 */
	public PasswordValidator() {
		super();
	}
	/**
	 * Getter for the DEFAULT_VALIDATOR
	 */
	
	public static int getDEFAULT_VALIDATOR() {
		return DEFAULT_VALIDATOR;
	}
	/**
	 * Accepts the DEFAULT_VALIDATOR to be used
	 */
	public static void setDEFAULT_VALIDATOR(int default_validator) {
		// Static, so this changes the validator for every caller in the JVM.
		DEFAULT_VALIDATOR = default_validator;
	}
	/**
	 * This method performs validations like account inactivity and
	 *  password ageing and returns the number of days until the password
	 *  expires. If the validation fails an exception is thrown. 
	 *  
	 *  @param username The username to be validated
	 *  @param currentpassword The current password
	 *  @return int  The days until the password expires, or -1 if there is
	 *  no password info for the user
	 */
   	public int validatePassword(String username, String currentpassword) 
   		throws NamingException, SQLException, AuthenticationException, 
   		Exception
	{
		// The username is not checked for null here, unlike setPassword and resetPassword.
		if ( currentpassword == null ) {
			throw new AuthenticationException("Invalid current password.");			
		}
		
		 Connection conn = null;
		 int age=0;
		 
		 try {

			 	conn = DBConnection.getLocalConnection(true,
						DBConnection.getDataSource("PasswordValidator"));
				ValidatorDAO authDao = new ValidatorDAO(conn);
	    	    ValidatorVO validator = authDao.getAuthenticator(
		    	    	DEFAULT_VALIDATOR);
				if ( validator == null ) {
					throw new AuthenticationException(
							"No validator found for user");
				}
				AccessDAO accessDao = new AccessDAO(conn);
				Date date = accessDao.getDate(username);
				// With no recorded access date, the date is created and the inactivity check is
				// skipped for this call.
				if ( date == null ) {
					logger.warn("No date for user " + username);
					accessDao.setDate(username);
				}
				else {
					if ( validator.isAccountInactive(date) == true ) {
						throw new AuthenticationException("Account has been " +
								"deactivated for inactivity.");
					}
					else {
						// Updated only after the inactivity check passes, so an inactive account
						// keeps its old date.
						accessDao.updateDate(username);
					}
				}
				PasswordHistoryDAO historyDao = new PasswordHistoryDAO(conn);
				date = historyDao.getDate(username);
				
				// No password history date yields -1 instead of a day count.
				if ( date == null ) {
					logger.warn("No password info for user " + username + ".");
					age = -1;
				}
				else
				{	    			
					age = validator.daysTillPasswordExpire(date);		    			

				}
	 } catch (AuthenticationException e) {
		 throw e;
	 } catch (Exception e) {
		 // Any other exception from the try reaches the caller only as the generic
		 // technical_error message.
		 logger.error("Error in validating password", e);
		 throw new AuthenticationException(technical_error);
	 } finally {
		 DBConnection.closeConnection(
					conn);
		}	
   		return age;
   	}
	
   	/**
   	 * Set's the password 
   	 * @param username The user name whose password is to be set
   	 * @param currentpassword The currentPassword of the user
   	 * @param newpassword The new password to be set
   	 */
	public boolean setPassword(String username, String currentpassword, 
			String newpassword)  throws NamingException, 
			InvalidParameterException, Exception
	{		
		
		// As in validatePassword, these and later AuthenticationExceptions reach the caller with
		// their own messages; this method has no catch, so other exceptions are not wrapped either.
		if ( username == null ) {
			throw new AuthenticationException("Invalid user name.");	
		}
		if ( currentpassword == null) {
			throw new AuthenticationException("Invalid current password.");			
		}
		
		if ( newpassword == null) {
			throw new AuthenticationException("Invalid new password.");			
		}
					
		 Connection conn = null;
		 boolean changed = false;
	
		 try {

			 	conn = DBConnection.getLocalConnection(true,
						DBConnection.getDataSource("PasswordValidator"));
	 			ValidatorDAO authDao = new ValidatorDAO(conn);
	    	    ValidatorVO validator = authDao.getAuthenticator(
	    	    	DEFAULT_VALIDATOR);
	    	    if ( validator == null ) {
	    	    	throw new SQLException("No validator found in " +
		 			"validatorDAO");
	    	    }
	    	    Validator listValidator = new RDBMSValidator();
	    	   	PasswordHistoryDAO historyDao = new PasswordHistoryDAO(conn);
	    	   	// The password count and minimum old-password age from the validator limit which
	    	   	// past passwords are returned for the reuse check.
	    	   	List passwordList = historyDao.getPasswordList(username,
	    		    validator.getPasswordCount(),
	    		    validator.getMinOldPasswordAge());
	    	   	// An empty or missing history skips the reuse check.
	    	   	if (passwordList == null || passwordList.size() == 0) {
	    	   		logger.warn("No password history for user " + 
	    	   				username);
	    	   	}
	    	   	else {
	    	   		boolean result = listValidator.validate(newpassword, 
	    	   				passwordList);
	    	   		if ( result == false ) {
	    	   			throw new AuthenticationException(
	    	   					"Password can not match the last " + 
	    	   					validator.getPasswordCount() + " password");
	    	   		}
	    	   	}
	    	    Date date = historyDao.getDate(username);
				// Without a history date the minimum-age check is skipped.
				if ( date == null ) {
					logger.warn("No password info for user " +
							username + ".");
				}
				else { if (validator.isMinimumAge(date) == false) {
					
					// Only the wording depends on getMinAge(); both branches reject the change.
					if (validator.getMinAge() >= 1) {
						throw new AuthenticationException("Password can only" +
								" be changed every " + validator.getMinAge() +
								" days");
					}
					else {
						throw new AuthenticationException("Password can " +
								"only be changed once every day");
					}
					
				}
				}
				// The realm is changed only after the reuse and age checks pass, so a rejected
				// password never reaches the providers.
				Context ctx = new InitialContext();
			 	MBeanHome mbeanHome;
			 	try {
			 		mbeanHome = (MBeanHome)ctx.lookup(
			 			"weblogic.management.home.localhome");
			 	} finally {
			 		ctx.close();
			 	}
			 	DomainMBean domain = mbeanHome.getActiveDomain();	
			 	SecurityConfigurationMBean secConf = 
			 		domain.getSecurityConfiguration();		 
			 	RealmMBean realm = secConf.findDefaultRealm();
			 	AuthenticationProviderMBean[] authenticators = 
			 		realm.getAuthenticationProviders();
			 	
			 	UserPasswordEditorMBean passwordEditorMBean = null;
			 	// Every authenticator that can edit passwords is tried. A failure in one is logged
			 	// and the loop moves on, so changed is true if at least one provider accepted the
			 	// change.
			 	for ( int i=0; i < authenticators.length;i++) {
			 		if ( authenticators[i] instanceof UserPasswordEditorMBean) { 
						passwordEditorMBean = (UserPasswordEditorMBean) 
							authenticators[i];
						try {
							passwordEditorMBean.changeUserPassword(username,
									currentpassword, newpassword);
							changed = true;
						}
						catch (Throwable e) {
			 				logger.warn("Could not set password for " + 
			 						authenticators[i], e);
			 				logger.warn("Cause", e.getCause());
			 			}
			 		}
			 	}
			 	// Stored through listValidator.encrypt, the same validator whose validate() runs
			 	// the reuse check.
			 	if (changed) {
			 	historyDao.insertPassword(username,
			 			listValidator.encrypt(newpassword));
			 	AccessDAO access = new AccessDAO(conn);
			 	 access.refreshDate(username);
			 	}
		 }
		 finally {
		 	DBConnection.closeConnection(
		 		conn);
		 } 
		 // False when no provider implements UserPasswordEditorMBean or every attempt failed.
		 return changed;		
	}
	
	/**
	 * Resets the password without requiring the current one
	 * @param username The user name whose password is to be reset
	 * @param newpassword The new password to be set
	 */
	public boolean resetPassword(String username, String newpassword)  
	throws NamingException, InvalidParameterException, Exception
	{	
		// The current password is not needed, and the minimum-age check that setPassword applies
		// is not done here; the reuse check still is.
		if ( username == null ) {
			throw new AuthenticationException("Invalid user name.");	
		}
		
		if (newpassword == null) {
			throw new AuthenticationException("Invalid new password.");			
		}
		
		Connection conn = null;
		 boolean changed = false;
		 try {
			 	conn = DBConnection.getLocalConnection(true,
						DBConnection.getDataSource("PasswordValidator"));
	 			ValidatorDAO authDao = new ValidatorDAO(conn);
	    	    ValidatorVO validator = authDao.getAuthenticator(
	    	    	DEFAULT_VALIDATOR);
	    	    if ( validator == null ) {
	    	    	throw new SQLException("No validator found in " +
		 			"validatorDAO");
	    	    }
	    	    Validator listValidator = new RDBMSValidator();
	    	   	PasswordHistoryDAO historyDao = new PasswordHistoryDAO(conn);
	    	   	List passwordList = historyDao.getPasswordList(username,
	    		validator.getPasswordCount(),
	    		validator.getMinOldPasswordAge());
	    	   	if (passwordList == null || passwordList.size() == 0) {
	    	   		logger.warn("No password history for user " + 
	    	   				username);
	    	   	}
	    	   	else {
	    	   		boolean result = listValidator.validate(newpassword, 
	    	   				passwordList);
	    	   		if ( result == false ) {
	    	   			throw new AuthenticationException(
	    	   					"Password can not match the last " + 
	    	   					validator.getPasswordCount() + 
	    	   					" password");
	    	   		}
	    	   	}
	    	   	Context ctx = new InitialContext();
			 	MBeanHome mbeanHome;
			 	try {
			 		mbeanHome = (MBeanHome)ctx.lookup(
			 			"weblogic.management.home.localhome");
			 	} finally {
			 		ctx.close();
			 	}
			 	DomainMBean domain = mbeanHome.getActiveDomain();	
			 	SecurityConfigurationMBean secConf = 
			 		domain.getSecurityConfiguration();		 
			 	RealmMBean realm = secConf.findDefaultRealm();
			 	AuthenticationProviderMBean[] authenticators = 
			 		realm.getAuthenticationProviders();
			 	
			 	UserPasswordEditorMBean passwordEditorMBean = null;
			 	// As in setPassword, each password-editing provider is tried and a failure in one
			 	// does not stop the others.
			 	for ( int i=0; i < authenticators.length;i++) {
			 		if ( authenticators[i] instanceof UserPasswordEditorMBean) { 
						passwordEditorMBean = (UserPasswordEditorMBean) 
							authenticators[i];
						try	{
							passwordEditorMBean.resetUserPassword(username,
									newpassword);
							changed = true;
						}
						catch (Throwable e) {
			 				logger.warn("Could not reset password for " + 
			 						authenticators[i] + " message=" + 
			 						e.getMessage());
			 				logger.warn("Cause", e.getCause());
			 			}
			 		}
			 	}
			 	if (changed) {
			 	historyDao.insertPassword(username,
			 			listValidator.encrypt(newpassword));
			 	AccessDAO access = new AccessDAO(conn);
			 	 access.refreshDate(username);
			 	}
		 }
		 finally {
		 	DBConnection.closeConnection(
		 		conn);
		 } 
		 // True if at least one provider reset the password.
		 return changed;
	}
}
