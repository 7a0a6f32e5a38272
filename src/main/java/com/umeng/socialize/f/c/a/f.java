package com.umeng.socialize.f.c.a;

final class f implements Runnable {
    f(c outer, String comment) {
        this.c_3 = outer;
        this.a = comment;
        this.b = null;
    }

    final c c_3;
    final String a;
    final a_2 b;

    public final void run() {
        android.util.Log.d(c.a, "delete:" + Thread.currentThread().getId());
        // b is always null, so the null check below never calls back.
        c_3.d.b(a);
        if (b != null)
            b.a(null);
    }
}
