/*
 * Adds a start method that executes the task with no arguments; like any AsyncTask, it can be
 * started only once.
 */
package com.zz.common.core.task;

import android.os.AsyncTask;

/**
 * Base of the account SDK's background tasks: doInBackground runs off the UI thread and
 * onPostExecute gets its result on it.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> {

    public void start() {
        execute();
    }
}
