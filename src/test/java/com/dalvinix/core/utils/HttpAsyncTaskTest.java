package com.dalvinix.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A Task's run goes to a background thread and its answer comes back to after on the main one. */
@RunWith(RobolectricTestRunner.class)
public class HttpAsyncTaskTest {

    static final class RecordingTask extends Task {
        String calls = "";
        Thread runThread;
        String result;

        @Override
        public void before() {
            calls += "before ";
        }

        @Override
        public String run(Bundle... params) {
            calls += "run ";
            runThread = Thread.currentThread();
            return "已保存";
        }

        @Override
        public void after(String result) {
            calls += "after";
            this.result = result;
        }
    }

    @Test
    public void runsInBackgroundAndAnswersOnMainLooper() throws Exception {
        RecordingTask task = new RecordingTask();
        HttpAsyncTask asyncTask = new HttpAsyncTask(RuntimeEnvironment.getApplication(), task);

        asyncTask.execute();
        assertEquals("已保存", asyncTask.get());
        assertNull(task.result);

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("before run after", task.calls);
        assertEquals("已保存", task.result);
        assertNotSame(Looper.getMainLooper().getThread(), task.runThread);
    }
}
