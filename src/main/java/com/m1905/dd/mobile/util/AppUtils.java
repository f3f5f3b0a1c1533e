/*
 * Static helpers shared across the app: lazily created singletons for two image cache managers and
 * one reused Toast, a check for a cached file, syncing of stored version info, screen width, and
 * parsing of stored account details. The singletons live in static fields, so they keep the
 * Context from their first call.
 */
package com.m1905.dd.mobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.m1905.cache.ImageCacheManager;
import com.m1905.dd.mobile.config.AppGlobals;
import com.m1905.dd.mobile.config.AppPaths;
import com.m1905.dd.mobile.model.TitleImageItem;

import java.io.File;

public class AppUtils {
    private static ImageCacheManager cacheManager=null;
    private static ImageCacheManager fileCacheManager=null;
    private static Toast toast=null;
    
    /**
     * Created on first call over AppPaths.imageDir. getFileCacheManager builds a separate instance
     * over the same directory.
     */
    public static ImageCacheManager getCacheManager(Context context){
        if(cacheManager==null){
            cacheManager=new ImageCacheManager(context, AppPaths.imageDir);
        }
        return cacheManager;
    }
    
    public static void showToast(Context context,final int resId){
        showToast(context,context.getString(resId));
    }
    
    /**
     * One Toast is reused: later calls only swap its text and show it again, so a new message
     * replaces the visible one instead of queueing behind it.
     */
    public static void showToast(Context context,String text){
        if(toast==null){
            toast=Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }else{
            toast.setText(text);
        }
        toast.show();
    }
    
    public static boolean isFileCached(String fileUrl){
        boolean result=false;
        if(!TextUtils.isEmpty(fileUrl)){
            // Cached files are named by the MD5 of their URL and appended straight to cacheDir, so
            // cacheDir must end with a separator.
            String fileName=Md5Util.md5(fileUrl);
            File file=new File(AppPaths.cacheDir+fileName);
            if(file!=null && file.exists()){
                result=true;
            }
        }
        return result;
    }
    
    public static ImageCacheManager getFileCacheManager(Context context){
        if(fileCacheManager==null){
            fileCacheManager=new ImageCacheManager(context, AppPaths.imageDir);
        }
        return fileCacheManager;
    }
    
    /**
     * Stored info must be two comma-separated longs. With "5,9" and a current minimum of 6, stamp
     * is lower and all storage is cleared. With a minimum of 5 or less, the globals take 5 and 9
     * plus the installed version code and name. The stored info is cleared either way.
     */
    public static void syncVersionInfo(Context context){
        String info=AccountStore.readVersionInfo(context);
        if(!TextUtils.isEmpty(info)){
            String[] temps=info.split(String.valueOf(','));
            long stamp=Long.parseLong(temps[0]);
            long extra=Long.parseLong(temps[1]);
            if(stamp<AppGlobals.versionInfo.getVersionMini()){
                StorageUtil.clearAll();
            }else{
                try {
                    PackageInfo info2=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    AppGlobals.versionInfo.setVersionMini(stamp);
                    AppGlobals.versionInfo.setLastUpdate(extra);
                    AppGlobals.versionInfo.setVersionCode(info2.versionCode);
                    AppGlobals.versionInfo.setVersionName(info2.versionName);
                } catch (PackageManager.NameNotFoundException e) {
                    AppLogger.error(e.getMessage());
                }
            }
            
        }
        AccountStore.clearVersionInfo(context);
    }
    
    public static int getScreenWidth(Context context){
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }
    
	public static TitleImageItem getAccountInfo(final Context context) {
		String info = AccountStore.readAccountInfo(context);
		TitleImageItem item = new TitleImageItem();
		// ",," means every field is empty, and the item stays blank. A limit of -1 keeps empty
		// trailing fields, so "name,," still yields three entries for title, image URL and
		// subtitle.
		if (!info.equals(",,")&&!TextUtils.isEmpty(info)) {
			String[] temps = info.split(String.valueOf(','), -1);
			item.setTitle(temps[0]);
			item.setImageUrl(temps[1]);
			item.setSubtitle(temps[2]);
		}
		return item;
	}
	
}
