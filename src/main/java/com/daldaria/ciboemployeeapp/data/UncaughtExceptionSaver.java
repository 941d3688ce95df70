package com.daldaria.ciboemployeeapp.data;

import android.content.Context;

/**
 * Uncaught-exception handler that keeps a context and passes every uncaught throwable on to
 * previousHandler.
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
        // previousHandler.
        previousHandler.uncaughtException(t, e);
    }
}
