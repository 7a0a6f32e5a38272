package com.umeng.socialize.f.c.a;

final class e implements Runnable {

    e(c outer, a_2 callback) {
        this.b = outer;
        this.a = callback;
    }

    final c b;
    final a_2 a;


    public final void run() {
        android.util.Log.d(c.a, "read:" + Thread.currentThread().getId());
        // The read result goes straight to the callback on the background thread.
        g.a_2 statedata = b.d.a();
        if (a != null)
            a.a(statedata);
    }
}
