/*
 * Runs submitted d tasks one at a time on a single worker thread c that is started on first use.
 * Field e holds the running task, flag c stops the worker, and handler b on the main looper
 * receives its messages.
 */
package com.xiaomi.a.a.c;

import android.os.Handler;
import android.os.Looper;

public final class b {
  private final boolean d;
  private c a;

  volatile d e;
  Handler b = null;
  volatile boolean c = false;

  public b() {
    this(false);
  }

  public b(boolean daemon) {
    this.b = new e(this, Looper.getMainLooper());
    this.d = daemon;
  }

  public final void a(d task) {
    // Synchronized so that concurrent first calls start only one worker.
    synchronized (this) {
      if (this.a == null) {
        this.a = new c(this);
        this.a.setDaemon(this.d);
        this.a.start();
      }
      this.a.a(task);
    }
  }

  public final void b(d task) {
    // After 5000 ms the main-thread handler calls a(task) on the main thread.
    this.b.postDelayed(new f(this, task), 5000L);
  }
}
