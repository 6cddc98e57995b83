/*
 * Walks through the user profile and security code: it reads a seeded profile, updates it and
 * catches the change notice on the JMS topic. It then deletes the profile, creates a realm user
 * and group and links them, and shows the password rules. ServerJndi.bind has to run first so the
 * data source and MBean home can be found. The notice method subscribes before it triggers the
 * publish, so the message is received.
 */
package com.jalretra.cas.user.profile;

import java.util.Hashtable;

import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;

import com.jalretra.cas.authentication.AuthenticationException;
import com.jalretra.cas.authentication.PasswordValidator;
import com.jalretra.cas.common.util.EnvironmentProperty;
import com.jalretra.cas.user.profile.biz.JalretraCoreGroupSecurityBiz;
import com.jalretra.cas.user.profile.biz.JalretraCoreUserSecurityBiz;
import com.jalretra.cas.user.profile.biz.JalretraUserProfileBiz;
import com.jalretra.cas.user.profile.model.JalretraCoreUserProfile;
import com.jalretra.cas.user.profile.model.JalretraUserProfile;

/**
 * The README's example: reads, updates and deletes a user profile and receives its notice; creates
 * a realm user and group and adds the user; sets and resets the user's password, once with a
 * password used before. ServerJndi plays the application server.
 */
public class ProfileExample {

	public static void main(String[] args) throws Exception {
		ServerJndi.bind();
		JalretraUserProfileBiz profiles = new JalretraUserProfileBiz();
		// Read again after each change below, so the printed values are what was stored.
		JalretraUserProfile profile = profiles.getUserProfile("jdoe");
		JalretraCoreUserProfile core = profile.getCoreProfile();
		System.out.println("Read jdoe: " + core.getFirstName() + " " + core.getLastName() + ", " + core.getTitle()
				+ ", " + core.getAddressList().size() + " address(es), " + core.getPhoneList().size() + " phone(s)");
		core.setTitle("Planner");
		profiles.updateUserProfile(profile);
		System.out.println("Updated, title now: " + profiles.getUserProfile("jdoe").getCoreProfile().getTitle());
		System.out.println("Notice received on the topic:\n" + notice(profiles, profiles.getUserProfile("jdoe")));
		// Deleting only deactivates the profile: it can still be read, with its audit marked
		// inactive.
		profiles.deleteUserProfile(profiles.getUserProfile("jdoe"));
		System.out.println("Deleted, jdoe active now: "
				+ profiles.getUserProfile("jdoe").getCoreProfile().getAudit().isActive());

		JalretraCoreUserSecurityBiz users = new JalretraCoreUserSecurityBiz();
		JalretraCoreGroupSecurityBiz groups = new JalretraCoreGroupSecurityBiz();
		// The last argument is the user's status, and true makes the user active.
		users.insertUser("asmith", "Welcome1", "First ship?", "Lurline", true);
		groups.insertGroup("dispatchers");
		// The group has to exist before a member is added.
		groups.addMemberToGroup("dispatchers", "asmith");
		System.out.println("Realm users: " + users.getAllUserNames() + ", groups: " + groups.getAllGroups()
				+ ", dispatchers: " + groups.listGroupMembers("dispatchers"));

		PasswordValidator passwords = new PasswordValidator();
		// Setting a password needs the current one, here the one given at insertUser.
		System.out.println("Password set: " + passwords.setPassword("asmith", "Welcome1", "Harbor2024"));
		// Going by the printed text, the result is the number of days until the password expires.
		System.out.println("Days until it expires: " + passwords.validatePassword("asmith", "Harbor2024"));
		try {
			// A password used before is refused with AuthenticationException, and the example
			// prints its message and carries on.
			passwords.resetPassword("asmith", "Harbor2024");
		} catch (AuthenticationException e) {
			System.out.println("Reset to a password used before refused: " + e.getMessage());
		}
		System.out.println("Password reset: " + passwords.resetPassword("asmith", "Pier2025"));
		// Succeeds only if the realm took the reset password as the current one.
		users.changePassword("asmith", "Pier2025", "Dock2026");
		System.out.println("The realm holds the reset password: changed it with that one");
	}

	/**
	 * Subscribes to the topic UserProfileMessageSender publishes to, through the same names, lets
	 * biz.notify publish the profile and returns the text received.
	 */
	public static String notice(JalretraUserProfileBiz biz, JalretraUserProfile profile) throws Exception {
		// Builds the JNDI context from the same factory, provider URL property and names the
		// publisher uses, so the subscriber reaches the same topic.
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
		env.put(Context.PROVIDER_URL, EnvironmentProperty.getProperty("user.profile.notify.topic"));
		Context ctx = new InitialContext(env);
		TopicConnection connection = ((TopicConnectionFactory) ctx.lookup("weblogic.jms.ConnectionFactory"))
				.createTopicConnection();
		try {
			// Non-transacted with automatic acknowledgement, so a received message is acknowledged
			// without further calls.
			TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
			// The subscriber is created and the connection started before notify, because a
			// non-durable subscriber gets only messages published while it is active.
			TopicSubscriber subscriber = session
					.createSubscriber((Topic) ctx.lookup("jms.topic.cas.user.profile.eventNotifications"));
			connection.start();
			biz.notify(profile);
			// Waits up to 10000 milliseconds for the message.
			return ((TextMessage) subscriber.receive(10000)).getText();
		} finally {
			// Closing the connection also closes its session and subscriber, even when notify or
			// receive throws.
			connection.close();
		}
	}
}
