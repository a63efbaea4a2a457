// Stand-in for the Xiaomi push SDK: the log sink an app hands the push client (see Logger.setLogger).
package com.xiaomi.a.a.b;

public interface a_2 {

	void a(String content);

	void a(String content, Throwable t);
}
