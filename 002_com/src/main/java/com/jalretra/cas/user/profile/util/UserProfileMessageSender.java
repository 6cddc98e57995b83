/*
 * Publishes user profile event text to a JMS topic found through WebLogic JNDI. Each call opens a
 * fresh context, connection, session and publisher and closes them all before returning. The
 * provider URL is read once from an environment property when the class loads.
 */
package com.jalretra.cas.user.profile.util;

import com.jalretra.cas.common.util.EnvironmentProperty;
import com.jalretra.cas.user.profile.UserProfileException;

import java.util.Hashtable;

import javax.jms.DeliveryMode;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

public class UserProfileMessageSender {

	private static Logger logger = Logger.getLogger(UserProfileMessageSender.class);

	final private static String TOPIC_URL;

	final private static String TOPIC_NAME = "jms.topic.cas.user.profile.eventNotifications";

	final private static String CONNECTION_FACTORY = "weblogic.jms.ConnectionFactory";

	final private static String JNDI_FACTORY = "weblogic.jndi.WLInitialContextFactory";
	
	static {
		String temp = EnvironmentProperty.getProperty("user.profile.notify.topic");
		logger.debug("The topic URL is: " + temp);
		TOPIC_URL = temp;
	}

	public static void sendMessage(String messageText) throws UserProfileException {
		TopicConnection connection = null;
		TopicSession session = null;
		TopicPublisher publisher = null;
		Context ctx = null;

		try {
			// Get connection factory
			ctx = getInitialContext(TOPIC_URL);
			TopicConnectionFactory factory = (TopicConnectionFactory) ctx
					.lookup(CONNECTION_FACTORY);

			// Create topic connection
			connection = factory.createTopicConnection();
			connection.start();
			Topic upTopic = (Topic) ctx.lookup(TOPIC_NAME);

			// Create topic session
			session = connection.createTopicSession(false,
					TopicSession.AUTO_ACKNOWLEDGE);

			// Create topic publisher
			publisher = session.createPublisher(upTopic);

			// Send info message
			TextMessage msg = session.createTextMessage();
			msg.setText(messageText);
			logger.debug("Sending user profile status message:\n" + messageText);
			// Publishes non-persistent at priority 1 with a time-to-live of 10000000 ms, about 2.8
			// hours (10000000 / 3600000), after which an undelivered message expires.
			publisher.publish(msg, DeliveryMode.NON_PERSISTENT,
					1, 10000000L);
		} catch (Exception e) {
			// log the exception
			logger.error("Error sending message to " + TOPIC_NAME, e);
			// Any failure in the steps above is logged and rethrown wrapped in
			// UserProfileException, so callers see one exception type.
			throw new UserProfileException("Unable to broadcast this user event!", e);
		} finally {
			// Closes in reverse order of creation, each in its own try; if an earlier step failed,
			// the reference is still null and the resulting exception is ignored, so the remaining
			// resources are still closed.
			try {
				publisher.close();
			} catch (Exception ignore) {
			}
			try {
				session.close();
			} catch (Exception ignore) {
			}
			try {
				connection.close();
			} catch (Exception ignore) {
			}
			try {
				ctx.close();
			} catch (Exception ignore) {
			}
		}
	}
	
	private static InitialContext getInitialContext(final String url) throws NamingException {
		Hashtable env = new Hashtable();
		env.put(Context.INITIAL_CONTEXT_FACTORY, JNDI_FACTORY);
		env.put(Context.PROVIDER_URL, url);
		return new InitialContext(env);
	}
}
