package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.model.JalretraUserProfile;
import com.jalretra.security.util.UserEditor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Used to manage user records in the security realm.
 */
public class JalretraCoreUserSecurityBiz{

  private static Logger logger = Logger.getLogger(JalretraCoreUserSecurityBiz.class);

  /**
   * Builds a list of all usernames in JalretraCoreUserSecurityBiz.
   * @return A list of all usernames in JalretraCoreUserSecurityBiz.
   * @throws UserProfileException
   */
  public List getAllUserNames() throws UserProfileException
  {
    try
    {
      // Holds username strings, not profile objects, despite the variable name.
      List allProfiles = new ArrayList();

      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // The returned string is a cursor handle that is passed back to haveCurrent, getCurrentName
      // and advance. Integer.MAX_VALUE puts no practical limit on how many names are listed.
      String users = userEditor.getUserReader().listUsers("*", Integer.MAX_VALUE);

      while(userEditor.getUserReader().haveCurrent(users))
      {
        allProfiles.add(userEditor.getUserReader().getCurrentName(users));
        // Skipping advance would loop forever on the same name.
        userEditor.getUserReader().advance(users);
      }

      return allProfiles;

    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve all user names.", e);
      throw new UserProfileException("Unable to retrieve all user names.", e);
    }
  }

  /**
   * Determine if the specified username exists in JalretraCoreUserSecurityBiz.
   * @param username The username to lookup.
   * @return True if the username exists. False if the username does not exist.
   * @throws UserProfileException
   */
  public boolean userExists(String username) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      return userEditor.getUserReader().userExists(username);
    } catch (Exception e)
    {
      logger.error("Unable to connect to user directory.", e);
      throw new UserProfileException("Unable to connect to user directory.", e);
    }

  }

  /**
   * Returns the security questions associated with the specified username.
   * @param username The username to lookup.
   * @return The security question associated with the specified username.
   * @throws UserProfileException
   */
  public String getSecurityQuestion(String username) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // This key must match the one used in setSecurityQuestion and in the three-argument-plus
      // overload of insertUser.
      return userEditor.getUserProperty(username, "SECURITY_QUESTION_PROPERTY");

    }
    catch (Exception e)
    {
      logger.error("Unable to connect to user directory.", e);
      throw new UserProfileException("Unable to connect to user directory.", e);
    }
  }

  /**
   * Stores the provided security question in the specified user's record.
   * @param username The username to lookup.
   * @param securityQ The security question to save in the specified user's record.
   * @throws UserProfileException
   */
  public void setSecurityQuestion(String username, String securityQ) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      userEditor.setUserProperty(username, "SECURITY_QUESTION_PROPERTY", securityQ);

    }
    catch (Exception e)
    {
      logger.error("Unable to update user.", e);
      throw new UserProfileException("Unable to update user.", e);
    }
  }

  /**
   * Returns the security answer associated with the specified username.
   * @param username The username to lookup.
   * @return The security answer associated with the specified username.
   * @throws UserProfileException
   */
  public String getSecurityAnswer(String username) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // The stored answer is read back raw here; changeForgottenPassword normalizes it before
      // comparing.
      return userEditor.getUserProperty(username, "SECURITY_ANSWER_PROPERTY");

    }
    catch (Exception e)
    {
      logger.error("Unable to connect to user directory.", e);
      throw new UserProfileException("Unable to connect to user directory.", e);
    }
  }

  /**
   * Stores the provided security answer in the specified user's record.
   * @param username The username to lookup.
   * @param securityA The security answer to save in the specified user's record.
   * @throws UserProfileException
   */
  public void setSecurityAnswer(String username, String securityA) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      userEditor.setUserProperty(username, "SECURITY_ANSWER_PROPERTY", securityA);

    }
    catch (Exception e)
    {
      logger.error("Unable to update user.", e);
      throw new UserProfileException("Unable to update user.", e);
    }
  }

  /**
   * Returns the active status associated with the specified username.
   * @param username The username to lookup.
   * @return The active status associated with the specified username.
   * @throws UserProfileException
   */
  public boolean getUserStatus(String username) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      return userEditor.getUserStatus(username);
    } catch (Exception e)
    {
      logger.error("Unable to connect to user directory.", e);
      throw new UserProfileException("Unable to connect to user directory.", e);
    }

  }

  /**
   * Stores the provided active status in the specified user's record.
   * @param username The username to lookup.
   * @param userStatus The active status to save in the specified user's record.
   * @throws UserProfileException
   */
  public void setUserStatus(String username, boolean userStatus) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // The realm API takes a Boolean object, so the primitive is boxed explicitly.
      userEditor.setUserStatus(username, userStatus?Boolean.TRUE:Boolean.FALSE);

    }
    catch (Exception e)
    {
      logger.error("Unable to update user status.", e);
      throw new UserProfileException("Unable to update user status.", e);
    }
  }

  /**
   * Inserts a new user into the security realm.
   * @param username The username associated with the new user.
   * @param password The password associated with the new user.
   * @throws UserProfileException
   */
  public void insertUser(String username, String password) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      userEditor.getUserEditor().createUser(username, password, null);

    }
    catch (Exception e)
    {
      logger.error("Unable to insert new user.", e);
      throw new UserProfileException("Unable to insert new user.", e);
    }
  }

  /**
   * Inserts a new user into the security realm.
   * @param username The username associated with the new user.
   * @param password The password associated with the new user.
   * @param securityQ The security question associated with the specified username.
   * @param securityA The security answer associated with the specified username.
   * @param userStatus The active status associated with the specified username.
   * @throws UserProfileException
   */
  public void insertUser(String username, String password, String securityQ,
                         String securityA, boolean userStatus) throws UserProfileException
  {
    boolean userCreated = false;
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      userEditor.getUserEditor().createUser(username, password, null);
      userCreated = true;
      userEditor.setUserProperty(username, "SECURITY_QUESTION_PROPERTY", securityQ);
      userEditor.setUserProperty(username, "SECURITY_ANSWER_PROPERTY", securityA);
      userEditor.setUserStatus(username, userStatus?Boolean.TRUE:Boolean.FALSE);

    }
    catch (Exception e)
    {
      if (userCreated)
      {
        try
        {
          UserEditor.getUserPropertyEditor().getUserEditor().removeUser(username);
        }
        catch (Exception re)
        {
          logger.error("Unable to remove partially created user.", re);
        }
      }
      logger.error("Unable to insert new user.", e);
      throw new UserProfileException("Unable to insert new user.", e);
    }
  }

  /**
   * Inserts a new user into the security realm.
   * @param username The username associated with the new user.
   * @param password The password associated with the new user.
   * @param securityQ The security question associated with the specified username.
   * @param securityA The security answer associated with the specified username.
   * @param userStatus The active status associated with the specified username.
   * @param userProfile The JalretraUserProfile that describes the additional profile properties for the specified username.
   * @param customInterface The custom profile biz to use, if any.
   * @throws UserProfileException
   */
  public void insertUser(String username, String password, String securityQ,
                         String securityA, boolean userStatus, JalretraUserProfile userProfile,
                         String customInterface) throws UserProfileException
  {
    boolean userCreated = false;
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // Order: create the realm user, then the profile record, then the question, answer and
      // status. A failure after createUser removes the realm user again; a profile record that
      // was already inserted is not removed here.
      userEditor.getUserEditor().createUser(username, password, null);
      userCreated = true;


      JalretraUserProfileBiz upBiz = new JalretraUserProfileBiz();
      // A null or empty customInterface keeps the default profile handling of
      // JalretraUserProfileBiz.
      if (customInterface != null && !"".equals(customInterface))
      {
        upBiz.setCustomProfileBiz(customInterface);
      }
      upBiz.insertUserProfile(userProfile);

      userEditor.setUserProperty(username, "SECURITY_QUESTION_PROPERTY", securityQ);
      userEditor.setUserProperty(username, "SECURITY_ANSWER_PROPERTY", securityA);
      userEditor.setUserStatus(username, userStatus?Boolean.TRUE:Boolean.FALSE);
    }
    catch (Exception e)
    {
      if (userCreated)
      {
        try
        {
          UserEditor.getUserPropertyEditor().getUserEditor().removeUser(username);
        }
        catch (Exception re)
        {
          logger.error("Unable to remove partially created user.", re);
        }
      }
      logger.error("Unable to insert new user.", e);
      throw new UserProfileException("Unable to insert new user.", e);
    }
  }

  /**
   * Updates the user record in the security realm.
   * @param username The username associated with the user that will be updated.
   * @param oldPassword The OLD password associated with the user that will be updated.
   * @param password The NEW password associated with the user that will be updated.
   * @param securityQ The security question associated with the specified username.
   * @param securityA The security answer associated with the specified username.
   * @param userStatus The active status associated with the specified username.
   * @throws UserProfileException
   */
  public void updateUser(String username, String oldPassword, String password,
                         String securityQ, String securityA, boolean userStatus) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // The question, answer and status are written only after changeUserPassword returns. If it
      // throws, none of them change.
      userEditor.getUserEditor().changeUserPassword(username, oldPassword, password);

      userEditor.setUserProperty(username, "SECURITY_QUESTION_PROPERTY", securityQ);
      userEditor.setUserProperty(username, "SECURITY_ANSWER_PROPERTY", securityA);
      userEditor.setUserStatus(username, userStatus?Boolean.TRUE:Boolean.FALSE);
    }
    catch (Exception e)
    {
      logger.error("Unable to update user.", e);
      throw new UserProfileException("Unable to update user.", e);
    }
  }

  /**
   * Deletes a user from the security realm.
   * @param username The username to delete.
   * @throws UserProfileException
   */
  public void deleteUser(String username) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      userEditor.getUserEditor().removeUser(username);

    }
    catch (Exception e)
    {
      logger.error("Unable to delete user.", e);
      throw new UserProfileException("Unable to delete user.", e);
    }
  }

  /**
   * Sets a temporary password for a specified user.
   * @param username
   * @param temporaryPassword
   * @throws UserProfileException
   */
  public void resetTemporaryPassword(String username, String temporaryPassword) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // Unlike changePassword, no old password is needed.
      userEditor.resetPasswordExpired(username, temporaryPassword);

    }
    catch (Exception e)
    {
      logger.error("Unable to set a temporary password.", e);
      throw new UserProfileException("Unable to set a temporary password.", e);
    }
  }

  /**
   * Changes the password for the specified user.
   * @param username The username to change a password for.
   * @param oldPassword The old password for a specified user.
   * @param newPassword The new password for a specified user.
   * @throws com.jalretra.cas.user.profile.UserProfileException
   */
  public void changePassword(String username, String oldPassword, String newPassword) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      userEditor.getPasswordEditor().changeUserPassword(username, oldPassword, newPassword);

    }
    catch (Exception e)
    {
      logger.error("Unable to change a password.", e);
      throw new UserProfileException("Unable to change a password.", e);
    }
  }

  /**
   * Changes the password for the specified user.
   * @param username The username to change a password for.
   * @param securityAnswer The security answer for a specified user.
   * @param newPassword The new password for a specified user.
   * @throws com.jalretra.cas.user.profile.UserProfileException
   */
  public void changeForgottenPassword(String username, String securityAnswer, String newPassword) throws UserProfileException
  {
    try
    {
      // A missing stored answer makes replaceAll throw a NullPointerException, which the last
      // catch reports as a failed change. A null securityAnswer fails the same way.
      String validSecurityAnswer = getSecurityAnswer(username);
      // Spaces and tabs are removed from both sides and case is ignored. For example, a stored
      // "Blue Sky" matches "bluesky" and "BLUE\tSKY". Other whitespace, such as newlines, still
      // counts.
      validSecurityAnswer = validSecurityAnswer.replaceAll(" ", "");
      securityAnswer = securityAnswer.replaceAll(" ", "");

      //Remove tabs
      validSecurityAnswer = validSecurityAnswer.replaceAll("\t", "");
      securityAnswer = securityAnswer.replaceAll("\t", "");

      if (!validSecurityAnswer.equalsIgnoreCase(securityAnswer))
      {
        throw new UserProfileException("The security answer provided does not match the stored value!");
      }


      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // Reached only after the answer matches. resetUserPassword takes no old password, so the
      // answer check above is the only gate.
      userEditor.getPasswordEditor().resetUserPassword(username, newPassword);

    }
    catch (UserProfileException upe)
    {
      // Rethrown as is, so the caller sees the mismatch message rather than a wrapped one.
      logger.error("Unable to change a password.", upe);
      throw upe;
    }
    catch (Exception e)
    {
      logger.error("Unable to change a password.", e);
      throw new UserProfileException("Unable to change a password.", e);
    }
  }


  /**
   * Returns the last login attempt date for the specified username.
   * @param username
   * @return
   * @throws com.jalretra.cas.user.profile.UserProfileException
   */
  public Date getLastLoginDate(String username) throws UserProfileException
  {
    try
    {
      UserEditor userEditor = UserEditor.getUserPropertyEditor();
      // The name reflects the realm's last access time, which may include failed login attempts,
      // as the Javadoc says.
      return userEditor.getUserLastAccess(username);
    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve the user's last login attempt date.", e);
      throw new UserProfileException("Unable to retrieve the user's last login attempt date.", e);
    }
  }

}
