/*
 * Loads thumbnails off the calling thread and keeps them in a map of soft references keyed by file
 * path, so the garbage collector may reclaim them. displayThumb serves a cache hit at once. A miss
 * clears the view and starts a ThumbLoadTask thread, which decodes, calls putCache and posts
 * delivery through mainHandler. The map is synchronized because worker threads write to it while
 * the caller reads.
 */
package com.m1905.dd.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ThumbLoader {
    
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the loader,
     * which must have a Looper. Callbacks run on that thread.
     */
    public Handler mainHandler=new Handler();
    
    public final String logTag=getClass().getSimpleName();
    
    private Map softCache;
    
    public ThumbLoader(){
        softCache=Collections.synchronizedMap(new HashMap());
    }
    
    public Bitmap decodeScaledBitmap(String location) throws IOException{
        BufferedInputStream is=new BufferedInputStream(new FileInputStream(new File(location)));
        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inJustDecodeBounds=true;
        Bitmap bitmap=BitmapFactory.decodeStream(is, null, options);
        is.close();
        // halve the size until both sides fit into 256 pixels
        int i=0;
        // A 1024x768 image stops at i=2, where 256x192 no longer exceeds 256, so inSampleSize is
        // 4.
        while (options.outWidth>>i>256 || options.outHeight>>i>256) {
               i++;
        }
        is=new BufferedInputStream(new FileInputStream(new File(location)));
        options.inSampleSize=(int)Math.pow(2.0, i);
        options.inJustDecodeBounds=false;
        bitmap=BitmapFactory.decodeStream(is, null, options);
        is.close();
        return bitmap;
    }
    
    public void displayThumb(ImageView iv,String p1,String p2,ThumbCallback callback){
        boolean isPrimary;
        String effectivePath;
        // p1 is the cache key whenever it is non-empty; p2 is used only when p1 is empty.
        if(TextUtils.isEmpty(p1) && TextUtils.isEmpty(p2)){
            Log.e(logTag, "no paths pass in");
            return;
        }else if(!TextUtils.isEmpty(p1)){
            isPrimary=true;
            effectivePath=p1;
        }else if(!TextUtils.isEmpty(p2)){
            isPrimary=false;
            effectivePath=p2;
        }else{
            return;
        }
        if(softCache.containsKey(effectivePath)){
            SoftReference reference=(SoftReference)softCache.get(effectivePath);
            // A cleared soft reference returns null, so the code falls through and reloads the
            // thumbnail.
            Bitmap thumb=(Bitmap)reference.get();
            if(thumb!=null){
                // On a hit, the callback runs on the calling thread before the view gets the
                // bitmap.
                if(callback!=null) callback.onThumbLoaded(iv, thumb, p2);
                iv.setImageBitmap(thumb);
                Log.d(logTag, "hit cache");
                return;
            }
        }
        iv.setImageBitmap(null);
        ThumbLoadTask task=new ThumbLoadTask(this, isPrimary, p1, p2, effectivePath, callback, iv);
        task.start();
    }
    
    public void putCache(String key,Bitmap bitmap){
        if(!TextUtils.isEmpty(key) && bitmap!=null){
            SoftReference reference=new SoftReference(bitmap);
            softCache.put(key, reference);
        }
    }
}
