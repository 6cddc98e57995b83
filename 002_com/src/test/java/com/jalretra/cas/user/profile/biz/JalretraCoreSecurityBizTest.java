/*
 * Tests the realm user and group code through JNDI bound by ServerJndi: creating, reading, linking
 * and removing users and groups, and the ways a password may change. Each test uses its own user
 * names because the realm is shared for the whole JVM and keeps what earlier tests created.
 */
package com.jalretra.cas.user.profile.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.user.profile.ServerJndi;
import com.jalretra.cas.user.profile.UserProfileException;

public class JalretraCoreSecurityBizTest {

	/**
	 * JUnit makes a new test instance per test, so these are fresh each time while the realm
	 * behind them is not.
	 */
	private final JalretraCoreUserSecurityBiz users = new JalretraCoreUserSecurityBiz();
	private final JalretraCoreGroupSecurityBiz groups = new JalretraCoreGroupSecurityBiz();

	@BeforeClass
	public static void bind() throws Exception {
		ServerJndi.bind();
	}

	@Test
	public void userAndGroupRoundTrip() throws Exception {
		// The false status is read back by getUserStatus before it is switched on.
		users.insertUser("rtrip", "Secret1", "Pet?", "Rex", false);
		assertTrue(users.getAllUserNames().contains("rtrip"));
		assertEquals("Pet?", users.getSecurityQuestion("rtrip"));
		assertEquals("Rex", users.getSecurityAnswer("rtrip"));
		assertFalse(users.getUserStatus("rtrip"));
		users.setUserStatus("rtrip", true);
		assertTrue(users.getUserStatus("rtrip"));

		groups.insertGroup("rtripGroup");
		groups.addMemberToGroup("rtripGroup", "rtrip");
		assertTrue(groups.getAllGroups().contains("rtripGroup"));
		assertTrue(groups.isMember("rtripGroup", "rtrip"));
		assertEquals(Arrays.asList("rtrip"), groups.listGroupMembers("rtripGroup"));
		assertEquals(Arrays.asList("rtripGroup"), groups.listMemberGroups("rtrip"));
		// After removal the user is no longer a member, so the group can be deleted empty.
		groups.removeMemberFromGroup("rtripGroup", "rtrip");
		assertFalse(groups.isMember("rtripGroup", "rtrip"));
		groups.deleteGroup("rtripGroup");
		assertFalse(groups.groupExists("rtripGroup"));

		users.deleteUser("rtrip");
		assertFalse(users.userExists("rtrip"));
	}

	@Test
	public void aPasswordChangesWithTheOldOneOrTheSecurityAnswer() throws Exception {
		users.insertUser("pwuser", "Old1", "Color?", "Blue Sky", true);
		// A new user has no last login date.
		assertNull(users.getLastLoginDate("pwuser"));
		try {
			users.changePassword("pwuser", "Wrong1", "New1");
			fail("changed with a wrong old password");
		} catch (UserProfileException e) {
			// A failed change still records a login date.
			assertNotNull(users.getLastLoginDate("pwuser"));
		}
		users.changePassword("pwuser", "Old1", "New1");
		try {
			users.changeForgottenPassword("pwuser", "Red", "New2");
			fail("changed with a wrong answer");
		} catch (UserProfileException e) {
			assertEquals("The security answer provided does not match the stored value!", e.getMessage());
		}
		// The answer matches despite case, a tab for the space and a trailing space.
		users.changeForgottenPassword("pwuser", "BLUE\tsky ", "New2");
		// Needs the current password New2 and sets a new question and answer along with New3.
		users.updateUser("pwuser", "New2", "New3", "Color?", "Green", true);
		assertEquals("Green", users.getSecurityAnswer("pwuser"));
		// After a temporary reset, that temporary password is accepted as the old one.
		users.resetTemporaryPassword("pwuser", "Temp1");
		users.changePassword("pwuser", "Temp1", "New4");
	}

	@Test(expected = UserProfileException.class)
	public void aUserIsCreatedOnce() throws Exception {
		users.insertUser("twice", "Secret1");
		// A second insert of an existing name throws UserProfileException.
		users.insertUser("twice", "Secret2");
	}
}
