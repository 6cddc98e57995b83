package com.jalretra.cas.common.dao;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

import javax.naming.InitialContext;

import org.eclipse.jetty.jndi.NamingUtil;
import org.h2.jdbcx.JdbcDataSource;
import org.h2.tools.RunScript;

/**
 * Test helper: binds H2 in Oracle mode in JNDI under jdbc/casDS, the name
 * casdb.properties gives, and runs each schema script once per JVM.
 */
public final class H2Jndi {

	public static final String URL = "jdbc:h2:mem:cas;MODE=Oracle;DB_CLOSE_DELAY=-1";
	public static final String NAME = "jdbc/casDS";

	private static final Set<String> RUN = new HashSet<String>();
	private static JdbcDataSource dataSource;

	private H2Jndi() {
	}

	/**
	 * @param scripts classpath resources besides db/cas-schema.sql
	 */
	public static synchronized JdbcDataSource bind(String... scripts) throws Exception {
		if (dataSource == null) {
			dataSource = new JdbcDataSource();
			dataSource.setURL(URL);
			dataSource.setUser("sa");
			NamingUtil.bind(new InitialContext(), NAME, dataSource);
		}
		run("db/cas-schema.sql");
		for (String script : scripts) {
			run(script);
		}
		return dataSource;
	}

	private static void run(String script) throws Exception {
		if (RUN.add(script)) {
			RunScript.execute(URL, "sa", "", "classpath:" + script, StandardCharsets.UTF_8, false);
		}
	}
}
