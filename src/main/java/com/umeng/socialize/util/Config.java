/*
 * Holds global settings in public static fields that any code may read and change.
 */
package com.umeng.socialize.util;

public final class Config {
   public static String tag = "";
   public static boolean enabledFlag = true;
   public static boolean visibleFlag = true;
   public static boolean debugMode = false;
   public static String cachedValue = null;

}
