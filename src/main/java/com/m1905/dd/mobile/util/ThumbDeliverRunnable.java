/*
 * Once posted to the loader's handler, hands a finished task's bitmap, view and second path to its
 * callback.
 */
package com.m1905.dd.mobile.util;

class ThumbDeliverRunnable implements Runnable {
   
    final ThumbLoadTask task;
   
    ThumbDeliverRunnable(ThumbLoadTask task){
        this.task=task;
    }
    
    @Override
    public void run(){
        task.callback.onThumbLoaded(task.target, task.result, task.p2);
    }
}
