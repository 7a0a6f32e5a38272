/*
 * Compares two File objects by length in bytes, giving ascending order by size when used to sort
 * files.
 */
package com.umeng.socialize.statelog;

import java.io.File;
import java.util.Comparator;

final class FileSizeComparator implements Comparator {
	FileSizeComparator(StateStore store) {
		this.store = store;
	}

	final StateStore store;

	public final int compare(Object a, Object b) {
		File af = (File) a;
		File bf = (File) b;
		return Long.valueOf(af.length()).compareTo(bf.length());
	}
}
