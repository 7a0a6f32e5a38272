/*
 * Plain record with four public String fields and an int type.
 */
package com.evvivo.ebandservic.model;

public class SportHis {
	
    public String dis;
    public String time;
    
	public String speed;
	public int type;
	public String useTime;
}
