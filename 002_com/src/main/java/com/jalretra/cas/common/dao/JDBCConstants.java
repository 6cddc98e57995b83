package com.jalretra.cas.common.dao;

public interface JDBCConstants {
	//following constants can be used in any RDBMS query
	public static final String ROW_COUNT_COLUMN_NAME = "CAS__AUTO__COL__ROW__COUNT";
}
