/*
 * Worker thread that drains a queue of tasks and runs each one in turn. It sends message 0 to the
 * dispatcher's handler before a task and message 1 after it, each carrying the task.
 */
package com.xiaomi.a.a.c;

import android.os.Message;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

final class c extends Thread {
  private final LinkedBlockingQueue<d> b = new LinkedBlockingQueue();
  final b a;

  public c(b dispatcher) {
    super("PackageProcessor");
    this.a = dispatcher;
  }

  public final void a(d task) {
    this.b.add(task);
  }

  public final void run() {
    // Loops until the dispatcher's flag c becomes true, and the one-second poll timeout lets an
    // idle worker see that flag.
    while (!this.a.c)
      try {
        this.a.e = ((d)this.b.poll(1L, TimeUnit.SECONDS));
        if (this.a.e != null) {
          Message startMessage = this.a.b.obtainMessage(0, this.a.e);
          this.a.b.sendMessage(startMessage);
          // The task runs on this worker thread, not on the main thread.
          this.a.e.a();
          Message doneMessage = this.a.b.obtainMessage(1, this.a.e);
          this.a.b.sendMessage(doneMessage);
        }
      } catch (InterruptedException interrupted) {
        // The interruption is handed to com.xiaomi.a.a.b.c.a, and polling continues.
        com.xiaomi.a.a.b.c.a(interrupted);
      }
  }
}
