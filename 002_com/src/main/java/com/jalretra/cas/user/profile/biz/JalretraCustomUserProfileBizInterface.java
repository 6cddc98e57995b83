package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.model.JalretraCustomUserProfileInterface;

import java.util.List;

/**
 * Interface that provides a generic way for storing additional information about a user.
 */
public interface JalretraCustomUserProfileBizInterface{

  /**
   * Callers open a connection, do the work, commit or roll back, and then close. The connection
   * and transaction methods mirror JalretraCoreUserProfileBiz.
   */
  public void openConnection() throws UserProfileException;

  public void closeConnection();

  public void commit() throws UserProfileException;

  public void rollback() throws UserProfileException;

  /**
   * Looked up by username, not by the numeric profile id.
   */
  public JalretraCustomUserProfileInterface getCustomProfile(String username) throws UserProfileException;

  public List getAllCustomProfiles() throws UserProfileException;

  public void insertCustomProfile(JalretraCustomUserProfileInterface profile) throws UserProfileException;

  public void updateCustomProfile(JalretraCustomUserProfileInterface profile) throws UserProfileException;

  public void deleteCustomProfile(JalretraCustomUserProfileInterface profile) throws UserProfileException;
}
