/*
 * Worker thread that ThumbLoader.displayThumb starts on a cache miss. It decodes the thumbnail, or
 * uses AlbumPicActivity's placeholder when decoding yields nothing. It then caches the result
 * under effectivePath and, if a callback exists, posts delivery to the loader's handler. It never
 * sets the target view's image itself; only the callback receives the bitmap.
 */
package com.m1905.dd.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import com.m1905.dd.mobile.act.AlbumPicActivity;

class ThumbLoadTask extends Thread {
    
    final boolean isPrimary;
    final String p1;
    final String p2;
    final String effectivePath;
    final ThumbCallback callback;
    final ImageView target;
    final ThumbLoader owner;
    
    Bitmap result;
    
    ThumbLoadTask(ThumbLoader owner,boolean isPrimary,String p1,String p2,String key,ThumbCallback callback,ImageView iv){
        this.owner=owner;
        this.isPrimary=isPrimary;
        this.p1=p1;
        this.p2=p2;
        this.effectivePath=key;
        this.callback=callback;
        this.target=iv;
    }
    
    @Override
    public void run(){
        try {
            // The primary path is decoded at full size. A null result falls back to a 256-pixel
            // scaled decode of p2.
            if(isPrimary){
                this.result=BitmapFactory.decodeFile(p1);
                if(result==null){
                    this.result=owner.decodeScaledBitmap(p2);
                }
            }else{
                this.result=owner.decodeScaledBitmap(p2);
            }
        } catch (Exception e) {
            // a failed decode falls back to the placeholder below
        }
        if(result==null){
            this.result=AlbumPicActivity.placeholderBitmap;
        }
        Log.e(owner.logTag, "-------thumb------"+result);
        // The placeholder is cached too, so later requests for this key hit the cache until the
        // soft reference is cleared.
        owner.putCache(effectivePath, result);
        if(callback!=null){
            owner.mainHandler.post(new ThumbDeliverRunnable(this));
        }
    }
    
}
