package com.jalretra.cas.common.dao;

import java.sql.Connection;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class IncrementerDAO extends BaseDAO {

	public static Logger LOGGER = Logger.getLogger(IncrementerDAO.class);


	private String sequence;

	public IncrementerDAO(Connection conn, String sequence) {
		super(conn);
		this.sequence = sequence;
	}
 
	/**
	 * Get the next value of the sequence for this incrementer
	 *  
	 * @return the next value of the sequence
	 */
	public long getNextValue() throws SQLException {
		return super.getJdbcDelegate().getSequenceNextValue(this.conn, sequence);
	}

	/**
	 * Get the current value of the sequence for this incrementer
	 *  
	 * @return the current value of the sequence
	 */
	public long getCurrentValue() throws SQLException {
		return super.getJdbcDelegate().getSequenceCurrentValue(this.conn, sequence);
	}	
}
