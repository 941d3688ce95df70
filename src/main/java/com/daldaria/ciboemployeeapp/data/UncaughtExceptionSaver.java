package com.daldaria.ciboemployeeapp.data;

import android.content.Context;

/**
 * Uncaught-exception handler that keeps a context and passes every uncaught throwable on to
 * previousHandler, if there is one.
 */
public  class UncaughtExceptionSaver implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler previousHandler; //пред. обработчик, чтобы в дальнейшем передать ему стэк ошибок
    Context context;

    public UncaughtExceptionSaver(Context ctx) {
        context = ctx;
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {

        // Delegates the thread and throwable unchanged, so what finally happens is up to
        // previousHandler. With none before this one, the stack trace is printed, as the JVM does.
        if (previousHandler != null) {
            previousHandler.uncaughtException(t, e);
        } else {
            e.printStackTrace();
        }
    }
}
