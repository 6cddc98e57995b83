/*
 * configFile picks the Hibernate configuration used for sessions; queryById is called on an
 * instance built with the no-argument constructor.
 */
package com.jalretra.cas.refdata;

import java.io.Serializable;

public interface RefData extends Serializable {
	public String getUniqueRefId();
	public String configFile();
	public RefData queryById(String id);
	public boolean assignIdentifer();
}
