package com.jalretra.cas.authentication.vo;

import java.util.Date;

import org.apache.log4j.Logger;

public class ValidatorVO {

	private int id;
	private int maxAge;
	private int minAge;
	private int minOldPasswordAge;
	private int inactiveAge;
	private int passwordCount;
	private String passwordClass;
	private static Logger logger = Logger.getLogger(ValidatorVO.class);

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id The id to set.
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return Returns the minOldPasswordAge.
	 */
	public int getMinOldPasswordAge() {
		return minOldPasswordAge;
	}

	/**
	 * @param minOldPasswordAge The minOldPasswordAge to set.
	 */
	public void setMinOldPasswordAge(int minOldPasswordAge) {
		this.minOldPasswordAge = minOldPasswordAge;
	}

	/**
	 * @return Returns the inactiveAge.
	 */
	public int getInactiveAge() {
		return inactiveAge;
	}

	/**
	 * @param inactiveAge The inactiveAge to set.
	 */
	public void setInactiveAge(int inactiveAge) {
		this.inactiveAge = inactiveAge;
	}

	/**
	 * @return Returns the maxAge.
	 */
	public int getMaxAge() {
		return maxAge;
	}

	/**
	 * @param maxAge The maxAge to set.
	 */
	public void setMaxAge(int maxAge) {
		this.maxAge = maxAge;
	}

	/**
	 * @return Returns the minAge.
	 */
	public int getMinAge() {
		return minAge;
	}

	/**
	 * @param minAge The minAge to set.
	 */
	public void setMinAge(int minAge) {
		this.minAge = minAge;
	}

	/**
	 * @return Returns the passwordCount.
	 */
	public int getPasswordCount() {
		return passwordCount;
	}

	/**
	 * @param passwordCount The passwordCount to set.
	 */
	public void setPasswordCount(int passwordCount) {
		this.passwordCount = passwordCount;
	}

	/**
	 * @return Returns the passwordClass.
	 */
	public String getPasswordClass() {
		return passwordClass;
	}

	/**
	 * @param passwordClass The passwordClass to set.
	 */
	public void setPasswordClass(String passwordClass) {
		this.passwordClass = passwordClass;
	}

	/**
	 * Returns true if the last update date passed in the parameter is older than the current date by inactive age number of days (in ms)
	 * 
	 * @param d the last update date
	 * @return true if the account is inactive
	 */
	public boolean isAccountInactive(Date d) {
		long currentTime = (new Date()).getTime();
		long time = d.getTime();
		long inactiveTime = currentTime - daysToMillis(this.getInactiveAge());
		if (time < inactiveTime) {
			return true;
		} else {
			return false;
		}
	}

	public int daysTillPasswordExpire(Date d) {
		long currentTime = (new Date()).getTime();
		long time = d.getTime();
		long maxTime = currentTime - daysToMillis(this.getMaxAge());
		if (time < maxTime) {
			return 0;
		} else {
			return millisToDays(time - maxTime);
		}

	}

	public boolean isMinimumAge(Date d) {
		long currentTime = (new Date()).getTime();
		long time = d.getTime();
		long minTime = currentTime - daysToMillis(this.getMinAge());
		if (time < minTime) {
			return true;
		} else {
			return false;
		}
	}

	private long daysToMillis(int days) {
		return ((long) 1000 * days * 24 * 3600);
	}

	/*
	 * Converts milliseconds to days, rounding a part day up
	 */
	private int millisToDays(long millis) {
		int value = (int) (millis / (24 * 3600 * 1000));
		if (millis % (24 * 3600 * 1000) > 0) {
			return ++value;
		} else {
			return value;
		}
	}

}
