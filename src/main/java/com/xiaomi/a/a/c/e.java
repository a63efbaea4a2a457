/*
 * Main-looper handler for the worker's messages: what 0 marks a task starting and 1 a task
 * finishing, with the task in obj. Every case does nothing before deferring to Handler.
 */
package com.xiaomi.a.a.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class e extends Handler {
  final b a;

  e(b dispatcher, Looper looper) {
    super(looper);
    this.a = dispatcher;
  }

  public final void handleMessage(Message message) {
    Object obj = message.obj;
    switch (message.what) {
    case 0:
      break;
    case 1:
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
