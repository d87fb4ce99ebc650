/*
 * Makes itself the process-wide default uncaught-exception handler and remembers the previous one.
 * It also loads a native library told to write dump files into the app files directory, where
 * UMErrorDataManger later collects them. Java crashes are recorded, then passed on to the earlier
 * handler.
 */
package com.umeng.error;

import android.content.Context;
import android.util.Log;

import java.lang.Thread.UncaughtExceptionHandler;

public class UMErrorCatch implements UncaughtExceptionHandler{
	
	private static UMErrorCatch instance = null;
	// 系统默认的错误接口
	private UncaughtExceptionHandler previousHandler;

	public native void initUMNativeError(String dmpPath);

	private UMErrorCatch(){
	  if(Thread.getDefaultUncaughtExceptionHandler() != this){
	    previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	    Thread.setDefaultUncaughtExceptionHandler(this);
	    try{
	      System.loadLibrary("umeng_error_catch");
	      // Uses the static appContext, which getInstance sets before it calls this constructor.
	      // The same directory later becomes the data manager's cacheDir.
	      initUMNativeError(appContext.getFilesDir().toString());
      }catch (Throwable e){
        Log.d("umcrash","init umNatviecrash Failed!");
      }
    }
	}
	private static Context appContext = null;

	public static UMErrorCatch getInstance(Context context){
		if(instance == null){
		  appContext = context;
		  instance = new UMErrorCatch();
    }
		return instance;
	}

	public static void init(){
  }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	  // The crash is written to disk first, so it is kept even if the next handler ends the
	  // process.
	  UMErrorDataManger.handleJavaException(ex);
    if(previousHandler!=null && (previousHandler != Thread.getDefaultUncaughtExceptionHandler())){

      previousHandler.uncaughtException(thread,ex);

    }
	}
}
