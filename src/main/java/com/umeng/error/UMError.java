/*
 * Starts crash capture once per process: it installs the crash handler first, then loads the
 * on-disk record cache and uploads pending records.
 */
package com.umeng.error;

import android.content.Context;
import android.util.Log;

public class UMError{
  private static boolean initialized = false;
  public static synchronized void init(Context context){
    if(!initialized){
        // A null context returns before the flag is set, so a later call can still initialize.
        if(context == null){
          Log.d("umcrash","UMError init function parm context is null");
          return ;
        }
        UMErrorCatch.getInstance(context.getApplicationContext());
        UMErrorCatch.init();


        UMErrorDataManger.init(context.getApplicationContext());
        UMErrorDataManger.EnvelopeData();


        initialized = true;
        Log.d("umcrash","init umcrash sucess!");
    }
  }
}
