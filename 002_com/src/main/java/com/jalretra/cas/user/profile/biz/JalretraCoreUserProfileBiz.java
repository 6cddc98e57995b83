package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.dao.JalretraCoreUserAddressDAO;
import com.jalretra.cas.user.profile.dao.JalretraCoreUserPhoneDAO;
import com.jalretra.cas.user.profile.dao.JalretraCoreUserProfileDAO;
import com.jalretra.cas.user.profile.model.JalretraCoreAddress;
import com.jalretra.cas.user.profile.model.JalretraCorePhone;
import com.jalretra.cas.user.profile.model.JalretraCoreUserProfile;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Used to manage user profile records in the database.
 */
public class JalretraCoreUserProfileBiz{

  private static Logger logger = Logger.getLogger(JalretraCoreUserProfileBiz.class);

  private Connection conn = null;

  private static String dataSource = null;

  static
  {
    // Any failure here is only logged, which leaves dataSource null; the constructor turns that
    // into an exception on each use.
    try
    {
      // read name of datasource from properties file
      URL url = JalretraCoreUserProfileBiz.class.getClassLoader().getResource("casdb.properties");
      Properties properties = new Properties();
      InputStream is = url.openStream();
      properties.load(is);
      dataSource = properties.getProperty("userProfileDataSource");
      is.close();

    } catch (Exception e)
    {
        logger.error("Unable to read DB properties!", e);
    }

  }

  /**
   * Constructor
   * @throws UserProfileException
   */
  public JalretraCoreUserProfileBiz() throws UserProfileException
  {
    // dataSource is null only when the static block failed to read the properties, so every
    // instance here fails fast rather than failing later on openConnection.
    if(dataSource == null)
    {
      throw new UserProfileException("No connection to the database is available!");
    }
  }

  /**
   * Sets up a connection to the DB and disables automatic commit.
   * @throws UserProfileException
   */
  public void openConnection() throws UserProfileException
  {
    try
    {
      // Every other method works through this one connection, so openConnection must be called
      // first. If it is not, the NullPointerException on conn is caught and rethrown as
      // UserProfileException.
      conn = DBConnection.getLocalConnection(false, dataSource);
    } catch (Exception e)
    {
      logger.error("Unable to establish connection.", e);
      throw new UserProfileException("Unable to establish connection.", e);
    }
  }

  /**
   * Commits the current transaction.
   * @throws UserProfileException
   */
  public void commit() throws UserProfileException
  {
    // Nothing else in this class commits, so inserts, updates and deletes stay pending until the
    // caller calls commit or rollback.
    try
    {
      conn.commit();
    } catch (Exception e)
    {
      logger.error("Unable to commit transaction.", e);
      throw new UserProfileException("Unable to commit transaction.", e);
    }
  }

  /**
   * Rollback the current transaction.
   * @throws UserProfileException
   */
  public void rollback() throws UserProfileException
  {
    try
    {
      conn.rollback();
    } catch (Exception e)
    {
      logger.error("Unable to rollback transaction.", e);
      throw new UserProfileException("Unable to rollback transaction.", e);
    }
  }

  /**
   * Closes a connection to the DB.
   */
  public void closeConnection()
  {
    // Never throws, so it can go in a finally block after commit or rollback has failed.
    try
    {
      DBConnection.closeConnection(conn);
    } catch (Exception e)
    {
    }
  }

  /**
   * Returns a list of ALL of the JalretraCoreUserProfile objects in JalretraCoreUserProfileBiz.
   * @return A list of ALL of the JalretraCoreUserProfile objects in JalretraCoreUserProfileBiz.
   * @throws UserProfileException
   */
  public List getAllUserProfiles() throws UserProfileException
  {
    try
    {
      // Each profile costs two more queries, one for addresses and one for phones. For example,
      // 100 profiles means 201 queries on this connection.
      List allProfiles = new JalretraCoreUserProfileDAO(this.conn).getAllUserProfiles();
      Iterator iter = allProfiles.iterator();
      JalretraCoreUserProfile profile = null;
      while(iter.hasNext())
      {
        profile = (JalretraCoreUserProfile)iter.next();
        loadAddressesInProfile(profile);
        loadPhonesInProfile(profile);
      }

      return allProfiles;

    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve all user profiles.", e);
      throw new UserProfileException("Unable to retrieve all user profiles.", e);
    }
  }

  /**
   * Returns the JalretraCoreUserProfile object with the specified username in JalretraCoreUserProfileBiz.
   * @param username The username of the JalretraCoreUserProfile object to return.
   * @return The JalretraCoreUserProfile object with the specified username in JalretraCoreUserProfileBiz.
   * @throws UserProfileException
   */
  public JalretraCoreUserProfile getUserProfile(String username) throws UserProfileException
  {
    try
    {
      // Returns null when no profile matches. Child lists are loaded only for a found profile.
      JalretraCoreUserProfile profile = new JalretraCoreUserProfileDAO(this.conn).getUserProfile(username);
      if(profile != null)
      {
        loadAddressesInProfile(profile);
        loadPhonesInProfile(profile);
      }

      return profile;

    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve user profile.", e);
      throw new UserProfileException("Unable to retrieve user profile.", e);
    }
  }

  /**
   * Returns all JalretraCoreUserProfile objects with the specified email address in JalretraCoreUserProfileBiz.
   * @param emailAddress The email address of the JalretraCoreUserProfile objects to return.
   * @return All JalretraCoreUserProfile objects with the specified email address in JalretraCoreUserProfileBiz
   * @throws UserProfileException
   */
  public List getUserProfileByEmail(String emailAddress) throws UserProfileException
  {
    try
    {
      // A list, since more than one profile can share an email address. It may be empty.
      List profiles = new JalretraCoreUserProfileDAO(this.conn).getUserProfileByEmail(emailAddress);
      Iterator iter = profiles.iterator();
      JalretraCoreUserProfile profile = null;
      while (iter.hasNext())
      {
        profile = (JalretraCoreUserProfile)iter.next();
        loadAddressesInProfile(profile);
        loadPhonesInProfile(profile);
      }

      return profiles;

    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve user profiles.", e);
      throw new UserProfileException("Unable to retrieve user profiles.", e);
    }
  }

  /**
   * Returns the JalretraCoreUserProfile object with the specified profile id in JalretraCoreUserProfileBiz.
   * @param userProfileId The id of the JalretraCoreUserProfile object that should be returned.
   * @return The JalretraCoreUserProfile object with the specified profile id in JalretraCoreUserProfileBiz.
   * @throws UserProfileException
   */
  public JalretraCoreUserProfile getUserProfile(int userProfileId) throws UserProfileException
  {
    try
    {
      JalretraCoreUserProfile profile = new JalretraCoreUserProfileDAO(this.conn).getUserProfile(userProfileId);
      if(profile != null)
      {
        loadAddressesInProfile(profile);
        loadPhonesInProfile(profile);
      }

      return profile;

    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve user profile.", e);
      throw new UserProfileException("Unable to retrieve user profile.", e);
    }
  }

  /**
   * Inserts the specified JalretraCoreUserProfile into the database.
   * @param profile The JalretraCoreUserProfile object to be inserted.
   * @throws UserProfileException
   */
  public void insertUserProfile(JalretraCoreUserProfile profile) throws UserProfileException
  {
    try
    {
      // The profile row is written first, and each child insert then reads
      // profile.getUserProfileId(). On a failure partway through, earlier rows stay pending in the
      // transaction until the caller rolls back.
      new JalretraCoreUserProfileDAO(this.conn).insertUserProfile(profile);

      Iterator iter = profile.getAddressList().iterator();
      JalretraCoreAddress address = null;
      while(iter.hasNext())
      {
        address = (JalretraCoreAddress)iter.next();
        new JalretraCoreUserAddressDAO(this.conn).insertUserAddress(address, profile.getUserProfileId());
      }

      Iterator iter1 = profile.getPhoneList().iterator();
      JalretraCorePhone phone = null;
      while(iter1.hasNext())
      {
        phone = (JalretraCorePhone)iter1.next();
        new JalretraCoreUserPhoneDAO(this.conn).insertUserPhone(phone, profile.getUserProfileId());
      }

    }
    catch (Exception e)
    {
      logger.error("Unable to insert new user profile.", e);
      throw new UserProfileException("Unable to insert new user profile.", e);
    }
  }

  /**
   * Updates the database record for the specifed JalretraCoreUserProfile object.
   * @param profile The JalretraCoreUserProfile object that needs to be updated.
   * @throws UserProfileException
   */
  public void updateUserProfile(JalretraCoreUserProfile profile) throws UserProfileException
  {
    // A negative id marks a profile that has never been stored.
    if(profile.getUserProfileId() < 0)
    {
      throw new UserProfileException("Unable to update a user profile that does not have a primary key!");
    }

    try
    {
      new JalretraCoreUserProfileDAO(this.conn).updateUserProfile(profile);

      Iterator iter = profile.getAddressList().iterator();
      JalretraCoreAddress address = null;
      while(iter.hasNext())
      {
        address = (JalretraCoreAddress)iter.next();
        // Only addresses and phones with an id of 0 or more are updated. Entries with a negative
        // id are neither inserted nor removed here; use insertUserAddress or insertUserPhone for
        // those. Rows missing from the lists are not deleted.
        if (address.getAddressId() >= 0)
        {
          //Existing JalretraCoreAddress address
          new JalretraCoreUserAddressDAO(this.conn).updateUserAddress(address);
        }
      }

      Iterator iter1 = profile.getPhoneList().iterator();
      JalretraCorePhone phone = null;
      while(iter1.hasNext())
      {
        phone = (JalretraCorePhone)iter1.next();
        if(phone.getPhoneId() >= 0)
        {
          //Existing JalretraCorePhone phone
          new JalretraCoreUserPhoneDAO(this.conn).updateUserPhone(phone);
        }
      }
    }
    catch (Exception e)
    {
      logger.error("Unable to update user profile.", e);
      throw new UserProfileException("Unable to update user profile.", e);
    }
  }

  /**
   * Deletes the specified JalretraCoreUserProfile from the database.
   * @param profile The JalretraCoreUserProfile object to be deleted.
   * @throws UserProfileException
   */
  public void deleteUserProfile(JalretraCoreUserProfile profile) throws UserProfileException
  {
    if (profile.getUserProfileId() < 0)
    {
      throw new UserProfileException("Unable to delete a user profile that does not have a primary key!");
    }

    try
    {
      // Children are deleted before the profile row, so no address or phone row is left referring
      // to a removed profile. Entries with a negative id were never stored and are skipped.
      Iterator iter = profile.getAddressList().iterator();
      JalretraCoreAddress address = null;
      while (iter.hasNext())
      {
        address = (JalretraCoreAddress)iter.next();
        if(address.getAddressId() >= 0)
        {
          new JalretraCoreUserAddressDAO(this.conn).deleteUserAddress(address);
        }
      }

      Iterator iter1 = profile.getPhoneList().iterator();
      JalretraCorePhone phone = null;
      while(iter1.hasNext())
      {
        phone = (JalretraCorePhone)iter1.next();
        if(phone.getPhoneId() >= 0)
        {
          new JalretraCoreUserPhoneDAO(this.conn).deleteUserPhone(phone);
        }
      }

      // Only addresses and phones held in the passed object are removed first. Load the profile
      // through getUserProfile beforehand if its lists may be incomplete.
      new JalretraCoreUserProfileDAO(this.conn).deleteUserProfile(profile);
    }
    catch (Exception e)
    {
      logger.error("Unable to delete user profile.", e);
      throw new UserProfileException("Unable to delete user profile.", e);
    }
  }

  /**
   * Insert a new JalretraCoreAddress into the database and relate it to a previously created JalretraCoreUserProfile.
   * @param address The new JalretraCoreAddress object that you wish to insert.
   * @param userProfileId The user_profile_id of the JalretraCoreUserProfile to which this address will be related.
   * @throws UserProfileException
   */
  public void insertUserAddress(JalretraCoreAddress address, int userProfileId) throws UserProfileException
  {
    // Only a negative id is rejected here. Whether a profile with this id actually exists is left
    // to the database.
    if(userProfileId < 0)
    {
      throw new UserProfileException("Unable to insert new address record without a valid user profile id: " + userProfileId);
    }

    try
    {
      new JalretraCoreUserAddressDAO(this.conn).insertUserAddress(address, userProfileId);
    }
    catch (Exception e)
    {
      logger.error("Unable to insert new user address.", e);
      throw new UserProfileException("Unable to insert new user address.", e);
    }
  }

  /**
   * Insert a new JalretraCorePhone into the database and relate it to a previously created JalretraCoreUserProfile.
   * @param phone The new JalretraCorePhone object that you wish to insert.
   * @param userProfileId The user_profile_id of the JalretraCoreUserProfile to which this phone will be related.
   * @throws UserProfileException
   */
  public void insertUserPhone(JalretraCorePhone phone, int userProfileId) throws UserProfileException
  {
    if(userProfileId < 0)
    {
      throw new UserProfileException("Unable to insert new phone record without a valid user profile id: " + userProfileId);
    }

    try
    {
      new JalretraCoreUserPhoneDAO(this.conn).insertUserPhone(phone, userProfileId);
    }
    catch (Exception e)
    {
      logger.error("Unable to insert new user phone.", e);
      throw new UserProfileException("Unable to insert new user phone.", e);
    }
  }

  /**
   * Delete a JalretraCoreAddress that has previously been associated with a JalretraCoreUserProfile.
   * @param address The JalretraCoreAddress object to be deleted.
   * @throws UserProfileException
   */
  public void deleteUserAddress(JalretraCoreAddress address) throws UserProfileException
  {
    // No id check here, unlike deleteUserProfile; the object goes straight to the DAO.
    try
    {
      new JalretraCoreUserAddressDAO(this.conn).deleteUserAddress(address);
    }
    catch (Exception e)
    {
      logger.error("Unable to delete user address.", e);
      throw new UserProfileException("Unable to delete user address.", e);
    }
  }

  /**
   * Delete a JalretraCorePhone that has previously been associated with a JalretraCoreUserProfile.
   * @param phone The JalretraCorePhone object to be deleted.
   * @throws UserProfileException
   */
  public void deleteUserPhone(JalretraCorePhone phone) throws UserProfileException
  {
    try
    {
      new JalretraCoreUserPhoneDAO(this.conn).deleteUserPhone(phone);
    }
    catch (Exception e)
    {
      logger.error("Unable to delete user phone.", e);
      throw new UserProfileException("Unable to delete user phone.", e);
    }
  }

  /**
   * Used internally by JalretraCoreUserProfileBiz.
   * @param profile
   * @throws UserProfileException
   */
  private void loadAddressesInProfile(JalretraCoreUserProfile profile) throws UserProfileException
  {
    try
    {
      // Replaces whatever list the profile held before with the stored rows.
      profile.setAddressList(new JalretraCoreUserAddressDAO(this.conn).getUserAddresses(profile.getUserProfileId()));
    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve user addresses.", e);
      throw new UserProfileException("Unable to retrieve user addresses.", e);
    }
  }

  /**
   * Used internally by JalretraCoreUserProfileBiz.
   * @param profile
   * @throws UserProfileException
   */
  private void loadPhonesInProfile(JalretraCoreUserProfile profile) throws UserProfileException
  {
    try
    {
      profile.setPhoneList(new JalretraCoreUserPhoneDAO(this.conn).getUserPhones(profile.getUserProfileId()));
    }
    catch (Exception e)
    {
      logger.error("Unable to retrieve user phones.", e);
      throw new UserProfileException("Unable to retrieve user phones.", e);
    }
  }

}
