package com.umeng.socialize.f.c.a;

final class d implements Runnable {
    d(c outer, String msg) {
        this.c_3 = outer;
        this.a = msg;
        this.b = null;
    }

    final c c_3;
    final String a;
    final a_2 b;

    public final void run() {
        android.util.Log.d(c.a, "save:" + Thread.currentThread().getId());
        // b is always null here, so no callback is made after a save.
        c_3.d.a(a);
        if (b != null)
            b.a(null);
    }
}
