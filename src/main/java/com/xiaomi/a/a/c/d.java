/*
 * Unit of work whose a() is run on the worker thread c.
 */
package com.xiaomi.a.a.c;

public abstract class d
{
  public abstract void a();
}
