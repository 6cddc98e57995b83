/*
 * Starts an embedded FTP server and an in-memory H2 database for the tests and the example, once
 * until stop is called. start builds the server with one user, records each request line into
 * COMMANDS and publishes the chosen port in the cas.ftp.port system property. It then binds the
 * data source in JNDI, runs the schema and stores a proxy row; later start calls just return that
 * row's id. proxy, remote, read and write build proxies and reach the server's files directly on
 * disk.
 */
package com.jalretra.cas.service.ftp;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.naming.InitialContext;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.eclipse.jetty.jndi.NamingUtil;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

/**
 * For the tests and the example: Apache FtpServer on a free localhost port (user cas, password
 * secret, a temporary home folder), H2 bound in JNDI as jdbc/casDS (ftpdb.properties) with
 * db/ftp.sql, and a stored proxy row pointing at the server's folder "out".
 */
final class LocalFtp {

	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections, so the admin
	 * test's own JDBC connection sees the rows the library wrote.
	 */
	static final String URL = "jdbc:h2:mem:cas;MODE=Oracle;DB_CLOSE_DELAY=-1";
	/** The request lines the server received, in order. */
	static final List<String> COMMANDS = Collections.synchronizedList(new ArrayList<String>());
	static File home;
	static int proxyId;
	/**
	 * Null means not started; start and stop test and set it under the class lock.
	 */
	private static FtpServer server;

	private LocalFtp() {
	}

	static synchronized int start() throws Exception {
		// Test classes share one server and one proxy row.
		if (server != null) {
			return proxyId;
		}
		home = Files.createTempDirectory("ftp-home").toFile();
		// This is the proxy's remote directory, so every remote path resolves under it.
		new File(home, "out").mkdir();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("localhost");
		// Port 0 lets the system choose a free port; the real one is read after start.
		listenerFactory.setPort(0);
		Listener listener = listenerFactory.createListener();
		factory.addListener("default", listener);
		BaseUser user = new BaseUser();
		user.setName("cas");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		// WritePermission lets the user store, delete and rename files and create directories,
		// which the sender, deleter and getter tests need.
		user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		factory.setFtplets(new HashMap<String, Ftplet>(Collections.singletonMap("record", new DefaultFtplet() {
			public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws IOException {
				// Recorded before the server handles the command, so tests can check the order,
				// for example STOR, DELE, RNFR, RNTO.
				COMMANDS.add(request.getRequestLine());
				return FtpletResult.DEFAULT;
			}
		})));
		server = factory.createServer();
		server.start();
		// The listener's port is known only after the server has started.
		System.setProperty("cas.ftp.port", String.valueOf(listener.getPort()));

		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL(URL);
		dataSource.setUser("sa");
		NamingUtil.bind(new InitialContext(), "jdbc/casDS", dataSource);
		// The schema comes from db/ftp.sql on the classpath and runs against the same URL that the
		// data source uses.
		RunScript.execute(URL, "sa", "", "classpath:db/ftp.sql", StandardCharsets.UTF_8, false);
		// The password secret matches the server's user, so this proxy can log in.
		proxyId = new FtpProxyAdminBiz().createFtpProxy(proxy("secret"));
		return proxyId;
	}

	static synchronized void stop() {
		server.stop();
		// Clearing it lets a later start build a fresh server and home folder.
		server = null;
	}

	/** A new proxy for the local server's folder "out", logging in as cas. */
	static FtpProxyVO proxy(String password) {
		FtpProxyVO proxy = new FtpProxyVO();
		proxy.setAddress("localhost");
		proxy.setUserName("cas");
		proxy.setPassword(password);
		proxy.setRemoteDirectory("out");
		// FtpProxyAdminBizTest expects "local test" as the create user.
		proxy.setAuditLog(new FtpAuditLogVO("local test"));
		return proxy;
	}

	/** The server-side file under the folder "out". */
	static File remote(String path) {
		return new File(new File(home, "out"), path);
	}

	static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static void write(File file, String text) throws IOException {
		// Parent folders are created so tests can write into sub-folders such as del or get.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
