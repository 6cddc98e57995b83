// Stands in for the application server's default authentication provider and the realm MBeans it
// implements (user and group editor, reader and listers, password and attribute editor): users with
// a password and attributes, and groups whose members are users or groups, kept in memory. Names
// are listed through cursors: listXxx gives one, then haveCurrent / getCurrentName / advance.
package weblogic.security.providers.authentication;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Pattern;

import weblogic.management.security.authentication.AuthenticationProviderMBean;
import weblogic.management.security.authentication.UserPasswordEditorMBean;
import weblogic.management.utils.InvalidParameterException;

public class DefaultAuthenticator implements AuthenticationProviderMBean, UserPasswordEditorMBean {

	/** Attributes the provider keeps itself: the time a user's password was last checked, and
	 * whether it was reset to one the user must change. */
	public static final String LAST_ACCESS = "lastAccess", PASSWORD_EXPIRED = "passwordExpired";

	private static final String PASSWORD = "password";

	private final Map<String, Map<String, Object>> users = new TreeMap<String, Map<String, Object>>();
	private final Map<String, Set<String>> groups = new TreeMap<String, Set<String>>();
	private final Map<String, Deque<String>> cursors = new HashMap<String, Deque<String>>();
	private int cursorCount;

	public synchronized void createUser(String user, String password, String description)
			throws InvalidParameterException {
		if (users.containsKey(user) || groups.containsKey(user)) {
			throw new InvalidParameterException(user + " already exists");
		}
		Map<String, Object> attributes = new HashMap<String, Object>();
		attributes.put(PASSWORD, password);
		users.put(user, attributes);
	}

	public synchronized void removeUser(String user) throws InvalidParameterException {
		user(user);
		users.remove(user);
		for (Set<String> members : groups.values()) {
			members.remove(user);
		}
	}

	public synchronized boolean userExists(String user) {
		return users.containsKey(user);
	}

	/** The old password must match; the check counts as an access, matched or not. */
	public synchronized void changeUserPassword(String user, String oldPassword, String newPassword)
			throws InvalidParameterException {
		Map<String, Object> attributes = user(user);
		attributes.put(LAST_ACCESS, new Date());
		if (!attributes.get(PASSWORD).equals(oldPassword)) {
			throw new InvalidParameterException("The old password of " + user + " does not match");
		}
		attributes.put(PASSWORD, newPassword);
		attributes.remove(PASSWORD_EXPIRED);
	}

	public synchronized void resetUserPassword(String user, String newPassword) throws InvalidParameterException {
		user(user).put(PASSWORD, newPassword);
	}

	public synchronized Object getUserAttributeValue(String user, String name) throws InvalidParameterException {
		return user(user).get(name);
	}

	public synchronized void setUserAttributeValue(String user, String name, Object value)
			throws InvalidParameterException {
		user(user).put(name, value);
	}

	public synchronized void createGroup(String group, String description) throws InvalidParameterException {
		if (users.containsKey(group) || groups.containsKey(group)) {
			throw new InvalidParameterException(group + " already exists");
		}
		groups.put(group, new TreeSet<String>());
	}

	public synchronized void removeGroup(String group) throws InvalidParameterException {
		group(group);
		groups.remove(group);
		for (Set<String> members : groups.values()) {
			members.remove(group);
		}
	}

	public synchronized boolean groupExists(String group) {
		return groups.containsKey(group);
	}

	public synchronized void addMemberToGroup(String group, String member) throws InvalidParameterException {
		if (!users.containsKey(member) && !groups.containsKey(member)) {
			throw new InvalidParameterException("No user or group " + member);
		}
		group(group).add(member);
	}

	public synchronized void removeMemberFromGroup(String group, String member) throws InvalidParameterException {
		if (!group(group).remove(member)) {
			throw new InvalidParameterException(member + " is not a member of " + group);
		}
	}

	/** With recursive, members of member groups count too. */
	public synchronized boolean isMember(String group, String member, boolean recursive)
			throws InvalidParameterException {
		for (String name : group(group)) {
			if (name.equals(member) || (recursive && groups.containsKey(name) && isMember(name, member, true))) {
				return true;
			}
		}
		return false;
	}

	public synchronized String listUsers(String wildcard, int max) {
		return cursor(users.keySet(), wildcard, max);
	}

	public synchronized String listGroups(String wildcard, int max) {
		return cursor(groups.keySet(), wildcard, max);
	}

	public synchronized String listGroupMembers(String group, String wildcard, int max)
			throws InvalidParameterException {
		return cursor(group(group), wildcard, max);
	}

	/** The groups that hold the member directly. */
	public synchronized String listMemberGroups(String member) {
		List<String> found = new ArrayList<String>();
		for (Map.Entry<String, Set<String>> group : groups.entrySet()) {
			if (group.getValue().contains(member)) {
				found.add(group.getKey());
			}
		}
		return cursor(found, "*", Integer.MAX_VALUE);
	}

	/** False once the cursor is past its last name; the cursor is then dropped. */
	public synchronized boolean haveCurrent(String cursor) {
		Deque<String> names = cursors.get(cursor);
		if (names != null && names.isEmpty()) {
			cursors.remove(cursor);
		}
		return names != null && !names.isEmpty();
	}

	public synchronized String getCurrentName(String cursor) {
		return cursors.get(cursor).peek();
	}

	public synchronized void advance(String cursor) {
		cursors.get(cursor).poll();
	}

	/** A cursor over at most max of the names that match the wildcard, where * matches anything. */
	private String cursor(Collection<String> names, String wildcard, int max) {
		Pattern pattern = Pattern.compile(("\\Q" + wildcard + "\\E").replace("*", "\\E.*\\Q"));
		Deque<String> found = new ArrayDeque<String>();
		for (String name : names) {
			if (found.size() < max && pattern.matcher(name).matches()) {
				found.add(name);
			}
		}
		String cursor = "cursor" + (++cursorCount);
		cursors.put(cursor, found);
		return cursor;
	}

	private Map<String, Object> user(String user) throws InvalidParameterException {
		Map<String, Object> attributes = users.get(user);
		if (attributes == null) {
			throw new InvalidParameterException("No user " + user);
		}
		return attributes;
	}

	private Set<String> group(String group) throws InvalidParameterException {
		Set<String> members = groups.get(group);
		if (members == null) {
			throw new InvalidParameterException("No group " + group);
		}
		return members;
	}
}
