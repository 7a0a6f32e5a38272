/*
 * Holds two static, mutable lists of user records shared app-wide; both start empty.
 */
package com.evvivo.ebandservic.base;

import com.evvivo.ebandservic.model.UserData;

import java.util.ArrayList;
import java.util.List;

public final class AppState {


	public static List<UserData> users=new ArrayList<>();
	public static List<UserData> cachedUsers = new ArrayList<UserData>();
}
