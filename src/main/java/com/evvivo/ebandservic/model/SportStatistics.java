/*
 * Holds two strings, disSum and sum, set only by the constructor and never changed afterwards.
 */
package com.evvivo.ebandservic.model;

public class SportStatistics {
	private String disSum;
	private String sum;
	
	public SportStatistics(String disSum, String sum ){
		this.disSum = disSum;
		this.sum = sum;
	}

	public String getDisSum() {
		return disSum;
	}

	public String getSum() {
		return sum;
	}
}
