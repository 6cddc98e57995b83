/*
 * Serializable type that only has to supply a display name.
 */
package com.jalretra.cas.refdata;

import java.io.Serializable;

public interface RefDataProcess extends Serializable {
	public String displayName();
}
