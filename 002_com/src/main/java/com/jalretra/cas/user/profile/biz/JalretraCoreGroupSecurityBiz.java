/*
 * Wraps the group directory reached through UserEditor: each method gets the property editor,
 * calls its group reader, editor or lister, and turns any exception into a logged
 * UserProfileException. The list methods take a string returned by a list call and repeat
 * haveCurrent, getCurrentName and advance on that same string until no current entry remains.
 */
package com.jalretra.cas.user.profile.biz;

import com.jalretra.cas.user.profile.UserProfileException;
import com.jalretra.security.util.UserEditor;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class JalretraCoreGroupSecurityBiz {
  private static Logger logger = Logger.getLogger(JalretraCoreGroupSecurityBiz.class);

  /**
   * Collects names in the order the reader yields them; an empty directory gives an empty list.
   */
  public List getAllGroups() throws UserProfileException {
		try {
  		List allGroups = new ArrayList();
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
			// The "*" pattern and Integer.MAX_VALUE limit ask for all groups; the returned string
			// is a handle for the loop below, not the names themselves.
			String names = userEditor.getGroupReader().listGroups("*", Integer.MAX_VALUE);
			while (userEditor.getGroupReader().haveCurrent(names)) {
				allGroups.add(userEditor.getGroupReader().getCurrentName(names));
				userEditor.getGroupReader().advance(names);
			}
			return allGroups;
		} catch (Exception e) {
			logger.error("Unable to retrieve all group names.", e);
			throw new UserProfileException("Unable to retrieve all group names.", e);
		}
	}
  
  /**
   * Directory failures raise an exception instead of returning false, so false is the reader's own
   * answer.
   */
  public boolean groupExists(String groupname) throws UserProfileException {
  	try {
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
			return userEditor.getGroupReader().groupExists(groupname);
  	} catch (Exception e) {
			logger.error("Unable to connect to group directory.", e);
			throw new UserProfileException("Unable to connect to group directory.", e);
  	}
  }
  
  /**
   * The third argument, true, is passed unchanged to the reader.
   */
  public boolean isMember(String groupname, String username) throws UserProfileException {
  	try {
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
			return userEditor.getGroupReader().isMember(groupname, username, true);
  	} catch (Exception e) {
			logger.error("Unable to connect to group directory.", e);
			throw new UserProfileException("Unable to connect to group directory.", e);
  	}
  }
  
  /**
   * Same walk as getAllGroups, over one group's members matched by "*" with no practical count
   * limit.
   */
  public List listGroupMembers(String groupname) throws UserProfileException {
  	try {
  		List allMembers = new ArrayList();
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
			String names = userEditor.getGroupMemberLister().listGroupMembers(groupname, "*", Integer.MAX_VALUE);
			while (userEditor.getGroupMemberLister().haveCurrent(names)) {
				allMembers.add(userEditor.getGroupMemberLister().getCurrentName(names));
				userEditor.getGroupMemberLister().advance(names);
			}
			return allMembers;
 		} catch (Exception e) {
			logger.error("Unable to connect to group directory.", e);
			throw new UserProfileException("Unable to connect to group directory.", e);
		}
  }
  
  /**
   * Lists the groups a user belongs to, walking the member-group lister the same way.
   */
  public List listMemberGroups(String username) throws UserProfileException {
  	try {
  		List allGroups = new ArrayList();
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
			String names = userEditor.getMemberGroupLister().listMemberGroups(username);
			while (userEditor.getMemberGroupLister().haveCurrent(names)) {
				allGroups.add(userEditor.getMemberGroupLister().getCurrentName(names));
				userEditor.getMemberGroupLister().advance(names);
			}
			return allGroups;
 		} catch (Exception e) {
			logger.error("Unable to connect to group directory.", e);
			throw new UserProfileException("Unable to connect to group directory.", e);
		}
  }
  
  /**
   * Changes go through the group editor; failures surface as UserProfileException with the cause
   * attached.
   */
  public void addMemberToGroup(String groupname, String membername) throws UserProfileException {
  	try {
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
			userEditor.getGroupEditor().addMemberToGroup(groupname, membername);
  	} catch (Exception e) {
  		logger.error("Unable to add user to group.", e);
  		throw new UserProfileException("Unable to add user to group.", e);
  	}
  }
  
  public void removeMemberFromGroup(String groupname, String membername) throws UserProfileException {
  	try {
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
			userEditor.getGroupEditor().removeMemberFromGroup(groupname, membername);
  	} catch (Exception e) {
  		logger.error("Unable to remove user from group.", e);
  		throw new UserProfileException("Unable to remove user from group.", e);
		}
  }
  
  /**
   * createGroup receives null as its second argument.
   */
  public void insertGroup(String groupname) throws UserProfileException {
  	try {
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
		  userEditor.getGroupEditor().createGroup(groupname, null);
  	} catch (Exception e) {
  		logger.error("Unable to insert new group.", e);
  		throw new UserProfileException("Unable to insert new group.", e);
  	}
  }
  
  public void deleteGroup(String groupname) throws UserProfileException {
  	try {
			UserEditor userEditor = UserEditor.getUserPropertyEditor();
		  userEditor.getGroupEditor().removeGroup(groupname);
  	} catch (Exception e) {
  		logger.error("Unable to delete group.", e);
  		throw new UserProfileException("Unable to delete group.", e);
  	}
  }
}
