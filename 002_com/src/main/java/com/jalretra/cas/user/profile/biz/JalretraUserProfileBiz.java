/*
 * Reads and writes user profiles by pairing each core record with a custom record. Each call
 * fetches the core record through a new JalretraCoreUserProfileBiz. When hasCustom is set, it then
 * asks customBiz for the custom record using the core user name. Reads close the core connection
 * before any custom lookup, and list reads open and close the custom connection once per core
 * profile. Writes do the core work first and then the custom work, and commit or roll back both
 * only when isInTransaction() is false; subclasses override that check to hand commit and rollback
 * to an enclosing transaction.
 */
package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.cas.user.profile.model.JalretraCoreUserProfile;
import com.jalretra.cas.user.profile.model.JalretraCustomUserProfileInterface;
import com.jalretra.cas.user.profile.model.JalretraUserProfile;
import com.jalretra.cas.user.profile.util.UserProfileMessageSender;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Joins the core profile from JalretraCoreUserProfileBiz with an optional custom profile from a
 * class loaded by name. Each public method opens and closes its own connections, so no connection
 * outlives a call.
 */
public class JalretraUserProfileBiz {

    private static Logger logger = Logger.getLogger(JalretraUserProfileBiz.class);

    /**
     * Gates every call on customBiz in the read and write methods; setCustomProfileBiz turns it
     * on, and setHasCustom can also change it.
     */
    private boolean hasCustom = false;
    protected JalretraCustomUserProfileBizInterface customBiz;

    public JalretraUserProfileBiz() {

    }

    /**
     * Loads the custom profile class at construction, so a bad class name fails here with
     * UserProfileException rather than on the first lookup.
     */
    public JalretraUserProfileBiz(String customInterfaceClassName) throws UserProfileException {
        setCustomProfileBiz(customInterfaceClassName);
    }

    public JalretraCustomUserProfileBizInterface getCustomProfileBiz() {
        return this.customBiz;
    }

    /**
     * Any failure while loading, instantiating or casting the named class is logged and rethrown
     * as UserProfileException.
     */
    public void setCustomProfileBiz(String customInterfaceClassName) throws UserProfileException {
        hasCustom = true;
        try {
            // A class that does not implement JalretraCustomUserProfileBizInterface fails at this
            // cast, and the catch below handles it.
            this.customBiz = (JalretraCustomUserProfileBizInterface) Class.forName(customInterfaceClassName).newInstance();
        } catch (Exception e) {
            logger.error("Unable to load custom profile class instance!", e);
            throw new UserProfileException("Unable to load custom profile class instance!", e);
        }
    }

    /**
     * Returns one JalretraUserProfile per core profile, in the order the core lookup returns them.
     */
    public List getAllProfiles() throws UserProfileException {
        List profiles = new ArrayList();
        JalretraCoreUserProfileBiz coreBiz = new JalretraCoreUserProfileBiz();
        List coreProfiles = null;
        // The core connection is closed in finally before the loop starts, so an exception from
        // the lookup still releases it and then propagates unchanged.
        try {
            coreBiz.openConnection();
            coreProfiles = coreBiz.getAllUserProfiles();
        } finally {
            coreBiz.closeConnection();
        }
        Iterator iter = coreProfiles.iterator();
        while (iter.hasNext()) {
            JalretraCoreUserProfile coreProfile = (JalretraCoreUserProfile) iter.next();
            JalretraCustomUserProfileInterface customProfile = null;
            // Each core profile gets its own open and close of the custom connection; with
            // hasCustom false the custom part of the combined profile stays null.
            if (hasCustom) {
                try {
                    customBiz.openConnection();
                    customProfile = customBiz.getCustomProfile(coreProfile.getUserName());
                } finally {
                    customBiz.closeConnection();
                }
            }
            profiles.add(new JalretraUserProfile(coreProfile, customProfile));
        }
        return profiles;
    }

    /**
     * Looks up the custom record with the user name stored on the fetched core record, not with
     * the argument.
     */
    public JalretraUserProfile getUserProfile(String username) throws UserProfileException {
        JalretraCoreUserProfileBiz coreBiz = new JalretraCoreUserProfileBiz();
        JalretraCoreUserProfile coreProfile = null;
        try {
            coreBiz.openConnection();
            coreProfile = coreBiz.getUserProfile(username);
        } finally {
            coreBiz.closeConnection();
        }
        JalretraCustomUserProfileInterface customProfile = null;
        if (hasCustom) {
            try {
                customBiz.openConnection();
                customProfile = customBiz.getCustomProfile(coreProfile.getUserName());
            } finally {
                customBiz.closeConnection();
            }
        }
        return new JalretraUserProfile(coreProfile, customProfile);
    }

    /**
     * Pairs profiles the same way as getAllProfiles, but looks up the core records by e-mail
     * address, so one address can return several profiles.
     */
    public List getUserProfilesFromEmail(String emailAddress) throws UserProfileException {
        JalretraCoreUserProfileBiz coreBiz = new JalretraCoreUserProfileBiz();
        List profiles = new ArrayList();
        List coreProfiles;
        try {
            coreBiz.openConnection();
            coreProfiles = coreBiz.getUserProfileByEmail(emailAddress);
        } finally {
            coreBiz.closeConnection();
        }
        Iterator iter = coreProfiles.iterator();
        while (iter.hasNext()) {
            JalretraCoreUserProfile coreProfile = (JalretraCoreUserProfile) iter.next();
            JalretraCustomUserProfileInterface customProfile = null;
            if (hasCustom) {
                try {
                    customBiz.openConnection();
                    customProfile = customBiz.getCustomProfile(coreProfile.getUserName());
                } finally {
                    customBiz.closeConnection();
                }
            }
            profiles.add(new JalretraUserProfile(coreProfile, customProfile));
        }
        return profiles;
    }

    /**
     * Inserts the core record and then the custom record on separate connections; outside a
     * transaction the core commit runs before the custom commit. Any exception, including one from
     * a commit, is wrapped in UserProfileException after both sides are rolled back.
     */
    public void insertUserProfile(JalretraUserProfile userProfile) throws UserProfileException {
        JalretraCoreUserProfileBiz coreBiz = new JalretraCoreUserProfileBiz();
        try {
            coreBiz.openConnection();
            coreBiz.insertUserProfile(userProfile.getCoreProfile());
            if (hasCustom) {
                customBiz.openConnection();
                customBiz.insertCustomProfile(userProfile.getCustomProfile());
            }
            if (!this.isInTransaction()) {
                coreBiz.commit();
                if (hasCustom) {
                    customBiz.commit();
                }
            }
        } catch (Exception e) {
            if (!this.isInTransaction()) {
                // Each rollback has its own try, so a failing core rollback does not skip the
                // custom rollback, and their errors are dropped so the original exception is the
                // one reported.
                try {
                    coreBiz.rollback();
                } catch (Exception ignore) {
                }
                try {
                    if (hasCustom) {
                        customBiz.rollback();
                    }
                } catch (Exception ignore) {
                }

            }
            logger.error("Unable to create new user profile.", e);

            throw new UserProfileException("Unable to create new user profile.", e);
        } finally {
            // Both connections are closed whether the statements and commits succeeded or failed.
            coreBiz.closeConnection();
            if (hasCustom) {
                customBiz.closeConnection();
            }
        }
    }

    /**
     * Sends the profile's XML form through UserProfileMessageSender; no connection is opened and
     * nothing is written to either store.
     */
    public void notify(JalretraUserProfile userProfile) throws UserProfileException {
        UserProfileMessageSender.sendMessage(userProfile.toXML());
    }

    /**
     * Follows the same open, commit, rollback and close steps as insertUserProfile, calling the
     * update methods instead.
     */
    public void updateUserProfile(JalretraUserProfile userProfile) throws UserProfileException {
        JalretraCoreUserProfileBiz coreBiz = new JalretraCoreUserProfileBiz();
        try {
            coreBiz.openConnection();
            coreBiz.updateUserProfile(userProfile.getCoreProfile());
            if (hasCustom) {
                customBiz.openConnection();
                customBiz.updateCustomProfile(userProfile.getCustomProfile());
            }
            if (!this.isInTransaction()) {
                coreBiz.commit();
                if (hasCustom) {
                    customBiz.commit();
                }
            }
        } catch (Exception e) {
            if (!this.isInTransaction()) {
                try {
                    coreBiz.rollback();
                } catch (Exception ignore) {
                }
                try {
                    if (hasCustom) {
                        customBiz.rollback();
                    }
                } catch (Exception ignore) {
                }
            }

            logger.error("Unable to update user profile.", e);

            throw new UserProfileException("Unable to update user profile.", e);
        } finally {
            coreBiz.closeConnection();
            if (hasCustom) {
                customBiz.closeConnection();
            }
        }
    }

    /**
     * Follows the same steps as insertUserProfile with the delete methods, deleting the core
     * record before the custom one.
     */
    public void deleteUserProfile(JalretraUserProfile userProfile) throws UserProfileException {
        JalretraCoreUserProfileBiz coreBiz = new JalretraCoreUserProfileBiz();
        try {
            coreBiz.openConnection();
            coreBiz.deleteUserProfile(userProfile.getCoreProfile());
            if (hasCustom) {
                customBiz.openConnection();
                customBiz.deleteCustomProfile(userProfile.getCustomProfile());
            }
            if (!this.isInTransaction()) {
                coreBiz.commit();
                if (hasCustom) {
                    customBiz.commit();
                }
            }
        } catch (Exception e) {
            if (!this.isInTransaction()) {
                try {
                    coreBiz.rollback();
                } catch (Exception ignore) {
                }

                try {
                    if (hasCustom) {
                        customBiz.rollback();
                    }
                } catch (Exception ignore) {
                }
            }
            logger.error("Unable to remove user profile.", e);

            throw new UserProfileException("Unable to remove user profile.", e);
        } finally {
            coreBiz.closeConnection();
            if (hasCustom) {
                customBiz.closeConnection();
            }
        }
    }

    /**
     * Every write method checks this hook. It returns false here, so each write commits or rolls
     * back on its own. An override that returns true makes the writes run only their statements
     * and leave commit and rollback to the surrounding transaction.
     */
    protected boolean isInTransaction() {
        return false;
    }

    public boolean isHasCustom() {
        return hasCustom;
    }

    public void setHasCustom(boolean hasCustom) {
        this.hasCustom = hasCustom;
    }
}
