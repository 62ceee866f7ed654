/*
 * Callable that ends IntroActivity with result code 0, the cancel counterpart of the 1 that
 * InitResultListener returns; call simply delegates to finishWithCancel.
 */
package com.torvazo.note;

import java.util.concurrent.Callable;

class IntroCancelCallable implements Callable<Void> {
    final IntroActivity activity;

    IntroCancelCallable(IntroActivity activity) {
        this.activity = activity;
    }

    public Void finishWithCancel() {
        activity.setResult(0);
        activity.finish();
        return null;
    }

    @Override
    public Void call() {
        return finishWithCancel();
    }
}
