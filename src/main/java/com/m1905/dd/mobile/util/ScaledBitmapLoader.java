/*
 * Decodes an image file scaled down by a power of two so that neither side exceeds 1000 pixels. It
 * reads the file twice: once for its bounds only, then for the pixels.
 */
package com.m1905.dd.mobile.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScaledBitmapLoader {
    
    public static int loadCount=0;
    public static boolean debugMode=false;
    public static boolean cacheEnabled=true;
    
    public static List bitmaps=new ArrayList();
    public static List paths=new ArrayList();
    
    public static Bitmap decodeScaledBitmap(String location) throws IOException{
      BufferedInputStream is=new BufferedInputStream(new FileInputStream(new File(location)));
      BitmapFactory.Options options=new BitmapFactory.Options();
      options.inJustDecodeBounds=true;
      Bitmap bitmap=BitmapFactory.decodeStream(is, null, options);
      is.close();
      // halve the size until both sides fit into 1000 pixels
      int i=0;
      // For a 3000x2000 image, i=1 still leaves 1500, while i=2 gives 750x500, so inSampleSize
      // becomes 4.
      while (options.outWidth>>i>1000 || options.outHeight>>i>1000) {
             i++;
      }
      // The bounds pass has consumed the first stream, so a new one is opened.
      is=new BufferedInputStream(new FileInputStream(new File(location)));
      options.inSampleSize=(int)Math.pow(2.0, i);
      options.inJustDecodeBounds=false;
      bitmap=BitmapFactory.decodeStream(is, null, options);
      is.close();
      return bitmap;
    }

}
