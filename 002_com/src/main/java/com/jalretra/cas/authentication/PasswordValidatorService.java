/*
 * Enforces a password policy at login and at password change. It uses a database reached through
 * the PasswordValidator data source and the application server's default security realm. Each
 * public method opens its own connection and loads the policy row chosen by the static
 * DEFAULT_VALIDATOR id through ValidatorDAO. It hands that connection to the access and history
 * DAOs and closes it in a finally block. validatePassword checks and stamps the last-access date
 * and returns the days until the password expires. setPassword and resetPassword check the new
 * password against the history, push it to each realm provider that can edit passwords, and record
 * it only if a provider accepted it.
 */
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

public class PasswordValidatorService
{
  private static Logger logger = Logger.getLogger(PasswordValidatorService.class);
  /**
   * Message put in place of any non-policy failure in validatePassword, so database and naming
   * errors reach the caller only as this text while the cause goes to the log.
   */
  private static String technical_error = "Error accessing your account, please try again later.";

  /**
   * Id of the policy row in cas_validator_mz that all three methods read. It is static, so the
   * setter changes it for every instance, and each call reads it once when it loads its policy.
   */
  private static int DEFAULT_VALIDATOR = 1; 

  /**
   * @return Returns the dEFAULT_VALIDATOR.
   */
  public static int getDEFAULT_VALIDATOR()
  {
    return DEFAULT_VALIDATOR;
  }
  /**
   * @param default_validator The dEFAULT_VALIDATOR to set.
   */
  public static void setDEFAULT_VALIDATOR(int default_validator)
  {
    DEFAULT_VALIDATOR = default_validator;
  }
  
  /**
   * Returns the day count from the policy's daysTillPasswordExpire, or -1 when the user has no
   * password history row. On the way it rejects an inactive account and records this access. The
   * current password is only checked for null here.
   */
  public int validatePassword(String username, String currentpassword)
    throws NamingException, SQLException, AuthenticationException, Exception
  {
    if(currentpassword == null)
      throw new AuthenticationException("Invalid current password.");
      
	  Connection conn = null;

	  Date date;
    int age = 0;
	  
	  try {
      conn = DBConnection.getLocalConnection(true, DBConnection.getDataSource("PasswordValidator"));
  	    
      ValidatorDAO authDao = new ValidatorDAO(conn);
  	  ValidatorVO validator = authDao.getAuthenticator(DEFAULT_VALIDATOR);
  	  
  	  if(validator==null) {
  	    throw new AuthenticationException("No validator found for user");
  	  }
  	  
      AccessDAO accessDao = new AccessDAO(conn);
  	  date = accessDao.getDate(username);
  	  // A missing access row is treated as a first visit: a row is inserted and no inactivity
  	  // check runs.
  	  if(date==null) { 
  	      logger.warn("No date for user "+username);
  	      accessDao.setDate(username);
  	  } else {
      	  // The inactivity check must come before updateDate, because updating first would move
      	  // the date to now and the check would then always pass.
      	  if(validator.isAccountInactive(date)) { 
      	    throw new AuthenticationException("Account has been deactivated for inactivity.");
      	  }
  	      accessDao.updateDate(username);
  	    
  	  }  	  
  	  
      PasswordHistoryDAO historyDao = new PasswordHistoryDAO(conn);
  	  date = historyDao.getDate(username);
  	  if(date==null) { 
  	      logger.warn("No password info for user "+username+".");
  	      // -1 is what callers get when no history row exists, as opposed to a computed day count.
  	      age = -1;
  	  } else { 
    	    	
  	      age = validator.daysTillPasswordExpire(date);
  	  }
      
	  } catch(AuthenticationException e) {
	    // Policy rejections pass through unchanged so their message reaches the caller. Every
	    // other exception, including SQL and naming errors, is logged and replaced by the generic
	    // message.
	    throw e;
	  } catch(Exception e) { 
  	     logger.error("Error in validating password", e);
  	     throw new AuthenticationException(technical_error);
	  }  finally {
	    // Runs on every path through the try, including the rethrows, so the connection opened
	    // above is released before the method ends.
	    DBConnection.closeConnection(conn);
	  }
  	  
  	  return age;
  }

  /**
   * Changes the password in each realm provider that supports editing. It first checks that the
   * new password does not repeat recent history and that the current one is old enough to change.
   * Returns true when at least one provider accepted the change. Provider failures are logged, not
   * thrown, so false means that no provider accepted it, including when no provider can edit
   * passwords. Policy rejections and JDBC or naming errors go to the caller.
   */
  public boolean setPassword(String username, String currentpassword, String newpassword)
    throws NamingException, InvalidParameterException, Exception
  {
    Context ctx = null;
    if(username == null)
      throw new AuthenticationException("Invalid user name.");
      
    if(currentpassword == null)
      throw new AuthenticationException("Invalid current password.");
      
    if(newpassword == null)
      throw new AuthenticationException("Invalid new password.");
      
	  Connection conn = null;

    boolean changed = false;
    
	  try {
      conn = DBConnection.getLocalConnection(true, DBConnection.getDataSource("PasswordValidator"));
  	    
  	    ValidatorDAO authDao = new ValidatorDAO(conn);
  	    ValidatorVO validator = authDao.getAuthenticator(DEFAULT_VALIDATOR);
  	    
  	    if(validator==null) {
  	       // Unlike validatePassword, this is raised as an SQLException and is not wrapped, so it
  	       // reaches the caller as a data error rather than a policy rejection.
  	       throw new SQLException("No validator found in validatorDAO");
  	    }
  	    Validator listValidator = new RDBMSValidator();
        PasswordHistoryDAO historyDao = new PasswordHistoryDAO(conn);
  	    // The history window is the policy's password count. PasswordHistoryDAO widens it to
  	    // include every password younger than the policy's minimum old-password age.
  	    List passwordList = historyDao.getPasswordList(username, validator.getPasswordCount(), validator.getMinOldPasswordAge());
  	    if(passwordList==null || passwordList.size()==0) {
  	      logger.warn("No password history for user "+username);
      	} else {
    	    // The code treats a false result as a repeat of a history entry and refuses the
    	    // change.
    	    boolean result = listValidator.validate(newpassword, passwordList);
    	    if(!result) { 
    	      throw new AuthenticationException("Password can not match the last "+validator.getPasswordCount()+" password");
    	    }
  	    }
  	    Date date = historyDao.getDate(username);
      	// With no history row there is no last change date, so no minimum-age limit applies.
      	if(date==null) { 
    	      logger.warn("No password info for user "+username+".");
      	} else if(!validator.isMinimumAge(date)) {
      		// The wording depends on the configured minimum. For example, a minimum of 3 gives
      		// "every 3 days", while 0 or less gives "once every day".
      		if (validator.getMinAge() >= 1) {
      			throw new AuthenticationException("Password can only be changed every "+validator.getMinAge()+" days");
      		} else {
      			throw new AuthenticationException("Password can only be changed once every day");
      		}
      	}

      	// The realm is reached through the server's local management home in JNDI. The context is
      	// closed in the finally block.
      	ctx = new InitialContext();
      	MBeanHome mbeanHome = (MBeanHome) ctx.lookup("weblogic.management.home.localhome");
      	DomainMBean domain = mbeanHome.getActiveDomain();
      	SecurityConfigurationMBean secConf = domain.getSecurityConfiguration();
      	RealmMBean realm = secConf.findDefaultRealm();
      	AuthenticationProviderMBean authenticators[] = realm.getAuthenticationProviders();
    
      	UserPasswordEditorMBean passwordEditorMBean = null;
    
      	// change the password in every realm provider that supports it
      	for (int i = 0; i < authenticators.length; i++)
      	{
    	    // Providers that are not password editors are skipped. A failure in one provider is
    	    // logged and the loop goes on with the next one.
    	    if (authenticators[i] instanceof UserPasswordEditorMBean)
    	    {
    	      passwordEditorMBean = (UserPasswordEditorMBean)authenticators[i];
  		
        			try
        			{
        				passwordEditorMBean.changeUserPassword(username, currentpassword, newpassword);
        				changed = true;
        			} catch(Throwable e) { 	  
        			  logger.warn("Could not set password for "+authenticators[i], e);
        			  logger.warn("Cause", e.getCause());
        			}
        		}
      	} 
  	    // The history row and access date are written only when a provider changed the
  	    // password. Only the return value tells the caller.
  	    if(changed) {
  	      // The history stores the value returned by encrypt, not the plain text. refreshDate then
  	      // inserts or updates the access row, so the next inactivity check in validatePassword
  	      // counts from now.
  	      historyDao.insertPassword(username, listValidator.encrypt(newpassword));
      	  AccessDAO access = new AccessDAO(conn);
      	  access.refreshDate(username);
  	    }
    } finally {
      // Closes the database connection first, then the naming context if one was created. A
      // failure to close the context is only logged, so it does not replace the method's result or
      // exception.
      DBConnection.closeConnection(conn);
      if(ctx != null) {
        try {
          ctx.close();
        } catch(NamingException e) {
          logger.warn("Could not close naming context", e);
        }
      }
    }
    
    return changed;
  }
  /**
   * Sets a new password without the current one by calling resetUserPassword on each editing
   * provider. It skips the minimum-age check but still refuses a password found in recent history.
   * Returns true when at least one provider accepted the reset, and only then records the history
   * entry and the access date.
   */
  public boolean resetPassword(String username, String newpassword)
    throws NamingException, InvalidParameterException, Exception
  {
    Context ctx = null;
    if(username == null)
      throw new AuthenticationException("Invalid user name.");
      
    if(newpassword == null)
      throw new AuthenticationException("Invalid new password.");
      
	  Connection conn = null;

    boolean changed = false;
    
	  try {
      conn = DBConnection.getLocalConnection(true, DBConnection.getDataSource("PasswordValidator"));
  	    
  	  ValidatorDAO authDao = new ValidatorDAO(conn);
  	  ValidatorVO validator = authDao.getAuthenticator(DEFAULT_VALIDATOR);
  	    
  	  if(validator==null) {
  	    throw new SQLException("No validator found in validatorDAO");
  	  }
    	
  	  Validator listValidator = new RDBMSValidator();
      PasswordHistoryDAO historyDao = new PasswordHistoryDAO(conn);

  	  // Uses the same history window as setPassword: the policy count, widened to include
  	  // passwords younger than the minimum old-password age.
  	  List passwordList = historyDao.getPasswordList(username, validator.getPasswordCount(), validator.getMinOldPasswordAge());
  	  if(passwordList==null || passwordList.size()==0) {
  	      logger.warn("No password history for user "+username);
    	} else { 
    	  boolean result = listValidator.validate(newpassword, passwordList);
    	  if(!result) { 
    	    throw new AuthenticationException("Password can not match the last "+validator.getPasswordCount()+" password");
    	  }
  	  }

      	ctx = new InitialContext();
      	MBeanHome mbeanHome = (MBeanHome) ctx.lookup("weblogic.management.home.localhome");
      	DomainMBean domain = mbeanHome.getActiveDomain();
      	SecurityConfigurationMBean secConf = domain.getSecurityConfiguration();
      	RealmMBean realm = secConf.findDefaultRealm();
      	AuthenticationProviderMBean authenticators[] = realm.getAuthenticationProviders();
    
      	UserPasswordEditorMBean passwordEditorMBean = null;
    
      	// reset the password in every realm provider that supports it
      	for (int i = 0; i < authenticators.length; i++)
      	{
    	    if (authenticators[i] instanceof UserPasswordEditorMBean)
    	    {
    	      passwordEditorMBean = (UserPasswordEditorMBean)authenticators[i];
        		  try
        		  {
        			  passwordEditorMBean.resetUserPassword(username, newpassword);
        			  changed = true;
        		  } catch(Throwable e) { 	  
        			  logger.warn("Could not reset password for "+authenticators[i]+" message="+e.getMessage());
                logger.warn("Cause", e.getCause());
        		  }
      	  }
      	} 
  	    // Does the same bookkeeping as setPassword, and only after at least one provider call
  	    // succeeded.
  	    if(changed) {
  	      historyDao.insertPassword(username, listValidator.encrypt(newpassword));

      	  AccessDAO access = new AccessDAO(conn);
      	  access.refreshDate(username);
  	    }
    } finally {
      DBConnection.closeConnection(conn);
      if(ctx != null) {
        try {
          ctx.close();
        } catch(NamingException e) {
          logger.warn("Could not close naming context", e);
        }
      }
    }
    
    return changed;
  }
}
