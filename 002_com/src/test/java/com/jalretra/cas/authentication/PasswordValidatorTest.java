/*
 * Tests PasswordValidator and PasswordValidatorService against the data sources that ServerJndi
 * binds once for the class. Users are created through JalretraCoreUserSecurityBiz, and each test
 * uses its own user names so tests in the shared database stay independent. The tests cover the
 * results and refusals of validatePassword, setPassword and resetPassword: the once-a-day change
 * limit, reuse of history entries including older MD5 entries, inactivity, retrying after the
 * realm refuses a change, and the rows the service writes. The helpers open connections to the
 * "PasswordValidator" data source to inspect or seed tables.
 */
package com.jalretra.cas.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

import org.junit.BeforeClass;
import org.junit.Test;

import com.jalretra.cas.authentication.dao.PasswordHistoryDAO;
import com.jalretra.cas.authentication.dao.ValidatorDAO;
import com.jalretra.cas.authentication.validator.PasswordHandler;
import com.jalretra.cas.common.dao.DBConnection;
import com.jalretra.cas.user.profile.ServerJndi;
import com.jalretra.cas.user.profile.biz.JalretraCoreUserSecurityBiz;

public class PasswordValidatorTest {

	/**
	 * Milliseconds per day, 86,400,000. The long type keeps daysAgo * DAY from overflowing in
	 * lastAccess: 61 days is 5,270,400,000 ms, more than an int can hold.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	private final PasswordValidator validator = new PasswordValidator();
	private final JalretraCoreUserSecurityBiz realm = new JalretraCoreUserSecurityBiz();

	@BeforeClass
	public static void bind() throws Exception {
		ServerJndi.bind();
	}

	/**
	 * A user inserted only through the realm validates to -1. After setPassword, the new password
	 * validates to 90. resetPassword needs no old password, and the final realm change starts from
	 * the password that the reset stored.
	 */
	@Test
	public void validateSetAndResetAPassword() throws Exception {
		realm.insertUser("pvuser", "Start1");
		assertEquals(-1, validator.validatePassword("pvuser", "Start1"));
		assertTrue(validator.setPassword("pvuser", "Start1", "Second2"));
		// 90 days from today, a part day counting as one
		assertEquals(90, validator.validatePassword("pvuser", "Second2"));
		assertTrue(validator.resetPassword("pvuser", "Third3"));
		realm.changePassword("pvuser", "Third3", "Fourth4");
	}

	@Test
	public void aPasswordIsChangedOnceADayAtMost() throws Exception {
		realm.insertUser("ageuser", "Start1");
		validator.setPassword("ageuser", "Start1", "Second2");
		try {
			validator.setPassword("ageuser", "Second2", "Third3");
			fail("changed twice in a day");
		} catch (AuthenticationException e) {
			assertEquals("Password can only be changed every 1 days", e.getMessage());
		}
	}

	@Test
	public void aRecentPasswordIsNotReused() throws Exception {
		realm.insertUser("reuser", "Start1");
		validator.resetPassword("reuser", "Second2");
		validator.resetPassword("reuser", "Third3");
		try {
			validator.resetPassword("reuser", "Second2");
			fail("reused a password");
		} catch (AuthenticationException e) {
			assertEquals("Password can not match the last 5 password", e.getMessage());
		}
	}

	@Test
	public void historyIsSaltedAndOlderMd5EntriesStillCount() throws Exception {
		realm.insertUser("saltuser1", "Start1");
		realm.insertUser("saltuser2", "Start1");
		validator.resetPassword("saltuser1", "Same1");
		validator.resetPassword("saltuser2", "Same1");
		Connection conn = connection();
		try {
			PasswordHistoryDAO history = new PasswordHistoryDAO(conn);
			assertNotEquals(history.getPasswordList("saltuser1", 1, 0), history.getPasswordList("saltuser2", 1, 0));
			history.insertPassword("saltuser1", new PasswordHandler().generateDigest("Old1", null, "MD5"));
		} finally {
			DBConnection.closeConnection(conn);
		}
		try {
			validator.resetPassword("saltuser1", "Old1");
			fail("reused an MD5 history password");
		} catch (AuthenticationException e) {
			assertEquals("Password can not match the last 5 password", e.getMessage());
		}
	}

	@Test
	public void anAccountUnusedLongerThanTheInactivityAgeIsRefused() throws Exception {
		lastAccess("recent", 59);
		assertEquals(-1, validator.validatePassword("recent", "Any1"));
		lastAccess("idle", 61);
		lastAccess("idle2", 61);
		try {
			validator.validatePassword("idle", "Any1");
			fail("an idle account passed");
		} catch (AuthenticationException e) {
			assertEquals("Account has been deactivated for inactivity.", e.getMessage());
		}
		try {
			new PasswordValidatorService().validatePassword("idle2", "Any1");
			fail("an idle account passed the service");
		} catch (AuthenticationException e) {
			assertEquals("Account has been deactivated for inactivity.", e.getMessage());
		}
	}

	@Test
	public void aChangeTheRealmRefusesCanBeRetriedTheSameDay() throws Exception {
		realm.insertUser("retryuser", "Start1");
		realm.insertUser("svcretry", "Start1");
		assertFalse(validator.setPassword("retryuser", "Wrong1", "Second2"));
		assertTrue(validator.setPassword("retryuser", "Start1", "Second2"));
		assertFalse(new PasswordValidatorService().setPassword("svcretry", "Wrong1", "Second2"));
		assertTrue(new PasswordValidatorService().setPassword("svcretry", "Start1", "Second2"));
	}

	@Test
	public void theServiceKeepsWhatItWrites() throws Exception {
		realm.insertUser("svcuser", "Start1");
		assertTrue(new PasswordValidatorService().setPassword("svcuser", "Start1", "Second2"));
		Connection conn = connection();
		try {
			PreparedStatement stmt = conn.prepareStatement("select count(*) from cas_validator_history_mt where user_name = ?");
			stmt.setString(1, "svcuser");
			ResultSet rs = stmt.executeQuery();
			rs.next();
			assertEquals(1, rs.getInt(1));
			assertEquals(3, new ValidatorDAO(conn).getAuthenticator(3).getId());
			assertEquals(1, new ValidatorDAO(conn).getAuthenticator(1).getId());
		} finally {
			DBConnection.closeConnection(conn);
		}
	}

	/**
	 * Opens a connection to the data source looked up by the name "PasswordValidator". Each caller
	 * closes it in finally.
	 */
	private static Connection connection() throws Exception {
		return DBConnection.getLocalConnection(true, DBConnection.getDataSource("PasswordValidator"));
	}

	/**
	 * Inserts a positional (user, time) row into the access table, dated daysAgo days before now.
	 * It sets up a user's last access without a login.
	 */
	private static void lastAccess(String user, int daysAgo) throws Exception {
		Connection conn = connection();
		try {
			PreparedStatement stmt = conn.prepareStatement("insert into cas_validator_access_mt values (?, ?)");
			stmt.setString(1, user);
			stmt.setTimestamp(2, new Timestamp(System.currentTimeMillis() - daysAgo * DAY));
			stmt.executeUpdate();
		} finally {
			DBConnection.closeConnection(conn);
		}
	}
}
