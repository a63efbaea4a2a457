/*
 * Runnable posted with a delay, which resubmits its task to the dispatcher when it fires.
 */
package com.xiaomi.a.a.c;

final class f implements Runnable {
  final d a;
  final b b;

  f(b dispatcher, d task) {
    this.b = dispatcher;
    this.a = task;
  }

  public final void run() {
    this.b.a(this.a);
  }
}
