/*
 * Reference data scoped by application and read as name and value pairs.
 */
package com.jalretra.cas.refdata;

import java.util.ArrayList;

public interface AppRefData extends RefData{
	public String getApplicationName();
	public String getName();
	public String getValue();
	public ArrayList columnList();
}
