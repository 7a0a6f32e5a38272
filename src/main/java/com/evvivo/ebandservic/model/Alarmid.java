/*
 * Holds a single int value, set at construction and replaceable through its setter.
 */
package com.evvivo.ebandservic.model;

public class Alarmid {
	int Alarmid;
	public  Alarmid(int m){
		Alarmid=m;
	}
	
	public  int  getAlarmid() {
		return Alarmid;
	}

	public  void setAlarmid(int alarmid) {
		Alarmid = alarmid;
	}

}
