/*
 * Holds either an int or a String message. Each constructor sets only one of them, leaving the
 * other at 0 or null, and setters can replace both later.
 */
package com.evvivo.ebandservic.model;

public class Event {
	public  Event(int aMessage){
		this.int_Message=aMessage;
	}
	public  Event(String str_Message){
		this.str_Message=str_Message;
	}

	int int_Message;
	String str_Message;
	public   String getStr_Message() {
		return str_Message;
	}

	public  void setStr_Message(String str_Message) {
		this.str_Message = str_Message;
	}

	public int getInt_Message() {
		return int_Message;
	}

	public  void setInt_Message(int int_Message) {
		this.int_Message = int_Message;
	}


}
