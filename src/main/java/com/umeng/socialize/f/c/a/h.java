package com.umeng.socialize.f.c.a;

import java.io.File;
import java.util.Comparator;

final class h implements Comparator {
	h(g store) {
		this.a = store;
	}

	final g a;

	public final int compare(Object a, Object b) {
		File af = (File) a;
		File bf = (File) b;
		// Orders files by size, smallest first.
		return Long.valueOf(af.length()).compareTo(bf.length());
	}
}
