/*
 * Runs one ImageWorker cache command in the background, chosen by the Integer message code passed
 * as the first parameter.
 */
package com.dalnodor.statussaver.helpers;

public final class WorkerCommandTask extends BackgroundTask {
    final ImageWorker imageWorker;

    protected WorkerCommandTask(ImageWorker imageWorker) { 
        this.imageWorker = imageWorker;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // An unknown code matches no case and the task just returns null; a first parameter that
        // is not an Integer throws ClassCastException.
        switch ((Integer) params[0]) {

            case MESSAGE_CLEAR:
                imageWorker.clearCacheInternal();
                break;
            case MESSAGE_INIT_DISK_CACHE:
                imageWorker.initCacheInternal();
                break;
            case MESSAGE_FLUSH:
                imageWorker.flushCacheInternal();
                break;
            case MESSAGE_CLOSE:
                imageWorker.closeCacheInternal();
                break;
        }
        return null;
    }

    /**
     * Must match the codes ImageWorker uses when queueing commands.
     */
    private static final int MESSAGE_CLEAR = 0;
    private static final int MESSAGE_INIT_DISK_CACHE = 1;
    private static final int MESSAGE_FLUSH = 2;
    private static final int MESSAGE_CLOSE = 3;

}
