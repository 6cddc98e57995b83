package com.jalretra.cas.search.refdata;

import com.jalretra.cas.common.dao.JDBCDelegate;

public interface QueryFilter {
    /**
     * Returns the where clause criteria for the given attribute.
     * @param qa QueryAttribute
     * @param jdbcDelegate
     * @return String
     */
    public String query(QueryAttribute qa, JDBCDelegate jdbcDelegate);
}
