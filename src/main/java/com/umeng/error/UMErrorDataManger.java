/*
 * Keeps a JSON array of crash records, persisted as one line in a cache file, and uploads it in
 * size-limited batches. init loads the cache and must run before the other public calls, which use
 * the loaded array and context. At crash time, handleJavaException appends a record and rewrites
 * the file. On the next start, EnvelopeData groups records by app version, adds native .dmp files
 * from the files directory, uploads each batch, and then saveCache keeps only records not flagged
 * as sent or oversized.
 */
package com.umeng.error;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.umeng.commonsdk.stateless.UMSLEnvelopeBuild;
import com.umeng.commonsdk.statistics.common.DataHelper;
import com.umeng.commonsdk.utils.UMUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UMErrorDataManger{
  /**
   * These are defaults under /sdcard; init replaces both paths with the app files directory.
   */
  private static String cacheFilePath = "/sdcard/umeng_cache/umexecption.json";

  private static String cacheDir = "/sdcard/umeng_cache";
  private static Context appContext = null;
  //用以保存未上传数据
  private static JSONArray errorCache;

  /**
   * Builds the fields every record shares: timestamp, source, app version, CPU, and storage,
   * memory and battery usage. Percentages use integer division, so a total of 1000 with 250 free
   * gives 750*100/1000 = 75. Any failure, such as a zero total, makes the whole result null.
   */
  private static JSONObject buildDeviceInfo() {
    JSONObject deviceInfo;

    try {
      deviceInfo = new JSONObject();
      //写入时戳
      deviceInfo.put("ts",System.currentTimeMillis());
      deviceInfo.put("error_source","1");
      //获取存储空间使用率
      long rootFree = android.os.Environment.getRootDirectory().getFreeSpace();
      long rootTotal = android.os.Environment.getRootDirectory().getTotalSpace();
      deviceInfo.put("disk",(rootTotal-rootFree)*100/rootTotal);
      //获取SD卡使用率
      long sdUsage = 0L;
      String sdState = android.os.Environment.getExternalStorageState();
      if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)){
        long sdFree = android.os.Environment.getExternalStorageDirectory().getFreeSpace();
        long sdTotal = android.os.Environment.getExternalStorageDirectory().getTotalSpace();
        sdUsage = (sdTotal-sdFree)*100/sdTotal;
      }
      deviceInfo.put("sddisk",sdUsage);
      //系统使用内存率
      ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
      ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
      am.getMemoryInfo(memoryInfo);
      deviceInfo.put("mem",(memoryInfo.totalMem - memoryInfo.availMem)*100/memoryInfo.totalMem);

      //安装包的版本号
      deviceInfo.put("ap",UMUtils.getAppVersionCode(appContext));
      //arch类型
      deviceInfo.put("arch",UMUtils.getCPU());

      //电池信息
      String batteryInfo = BatteryUtils.getBattery(appContext);
      JSONObject batteryJson = new JSONObject(batteryInfo);
      // getString turns the numeric battery values into strings, so these two fields are stored as
      // text.
      deviceInfo.put("battery",batteryJson.getString("le"));
      deviceInfo.put("temp",batteryJson.getString("temp"));

    } catch (Throwable e) {
      deviceInfo = null;
    }
    return deviceInfo;
  }
  // 分批打包数据
  public static synchronized void EnvelopeData() {

    JSONArray errors = null;
    int totalLength = 0;
    try{
      errors = new JSONArray("[]");
    } catch (JSONException e) {


    }
    String batchVersion = null;

    // Consecutive records with the same "ap" version share a batch, and a change of version
    // uploads the batch first. For versions 5, 5, 6, the two 5s go out together and the 6 starts a
    // new batch. A record without "ap" throws, is skipped and stays in the cache.
    for (int i = 0; i < errorCache.length(); i++){
      JSONObject dataItem = null;
      try {
        dataItem = errorCache.getJSONObject(i);
        String itemVersion = dataItem.getString("ap");
        if (batchVersion!=null && !itemVersion.equals(batchVersion)){
          errors = uploadBatch(errors);
          totalLength = 0;
        }
        batchVersion = itemVersion;

        totalLength = appendWithinLimit(totalLength, dataItem, errors);
      } catch (JSONException e1) {
        e1.printStackTrace();
      }
    }//end for
    // Dump files join the last batch whatever its version; that batch is then uploaded and the
    // cache rewritten.
    errors = collectDumpFiles(totalLength, errors);
    uploadBatch(errors);
    saveCache();
  }//end func

  /**
   * The limit counts characters of each record's JSON text. A record over it is flagged and never
   * sent, so saveCache drops it. Otherwise, if the record would push the batch over, the batch is
   * uploaded first: 1,500,000 plus 600,000 exceeds 1,991,680, so the batch goes out and the size
   * restarts at 600,000.
   */
  private static int appendWithinLimit(int currentSize, JSONObject item, JSONArray sink) {
    int bytes = item.toString().length();
    if (bytes > 1991680) { try { item.put("delflag", true); } catch (JSONException ignored) {} }
    else {
      if (currentSize + bytes > 1991680) { sink = uploadBatch(sink); currentSize = 0; }
      currentSize += bytes;
      sink.put(item);
    }
    return currentSize;
  }

  private static JSONArray collectDumpFiles(int currentSize, JSONArray sink) {
    // After init this is the files directory the native handler writes dumps to.
    File dir = new File(cacheDir); if (!dir.exists() || !dir.isDirectory()) return sink;
    for (File f : dir.listFiles()) {
      if (!f.isFile() || !f.getName().contains(".dmp")) continue;
      try {
        String path = f.getPath(); JSONObject item = buildDeviceInfo();
        // Type "1" marks a native dump and Java exceptions use "4". The uuid is the file name
        // before ".dmp", so "/x/abc.dmp" gives "abc".
        item.put("context", path); item.put("type", "1");
        String[] parts = path.split("/"); item.put("uuid", parts[parts.length - 1].split(".dmp")[0]);
        item = attachDumpContent(item); currentSize = appendWithinLimit(currentSize, item, sink);
        errorCache.put(item);
      } catch (Throwable ignored) {}
      // The record stays in errorCache until it is sent, so the dump file is deleted.
      f.delete();
    }
    return sink;
  }

  private static JSONArray uploadBatch(JSONArray errors) {
    if (errors.length() <= 0) return errors;
    UMSLEnvelopeBuild.mContext = appContext;
    UMSLEnvelopeBuild envelopeBuild = new UMSLEnvelopeBuild();
    JSONObject headObj = envelopeBuild.buildSLBaseHeader(appContext);
    try {
      headObj.put("e_sdk_v", "1.0.0");
      JSONObject bodyObj = new JSONObject();
      bodyObj.put("errors", errors);
      JSONObject response = envelopeBuild.buildSLEnvelope(appContext, headObj, bodyObj, "/umpx_errors");
      // Success means a non-null response without "exception". The items are the same objects held
      // in errorCache, so flagging them makes saveCache drop them, and the batch is emptied in place
      // for every holder. On failure they stay in the cache for the next run.
      if (response != null && !response.has("exception")) {
        for (int t = 0; t < errors.length(); t++) {
          JSONObject item = errors.getJSONObject(t); item.put("delflag", true);
        }
        while (errors.length() > 0) errors.remove(0);
      }
    } catch (JSONException ignored) {}
    return errors;
  }

  private static JSONObject attachDumpContent(JSONObject dataItem){
    try{
      String filepath = dataItem.getString("context");

      File file = new File(filepath);
      // The whole file is read into one array sized from its length. On a read error the record
      // keeps the file path as its context.
      byte[] filebyte = new byte[Long.valueOf(file.length()).intValue()];
      try {
        FileInputStream in = new FileInputStream(file);

        in.read(filebyte);
        in.close();
        dataItem.put("context",Base64.encodeToString(filebyte, Base64.NO_WRAP));

      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }catch (JSONException e){

    }
    return dataItem;
  }

  /**
   * Replaces errorCache with only the records lacking "delflag" and writes it as a single line,
   * which is what init reads back.
   */
  private static void saveCache(){
    JSONArray keptItems = null;
    try {
      keptItems = new JSONArray("[]");
    } catch (JSONException e) {


    }

    for (int i = 0;i<errorCache.length();i++){

      try {
        JSONObject dataItem = errorCache.getJSONObject(i);
        if (!dataItem.has("delflag")){
          keptItems.put(dataItem);
        }
      } catch (JSONException e) {


      }

    }
    errorCache = keptItems;
    try (BufferedWriter bufw = new BufferedWriter(new FileWriter(cacheFilePath))) {
      bufw.write(errorCache.toString());
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }


  }
  private static void loadCache(String rawdata) {
    try {
      errorCache = new JSONArray(rawdata);

    } catch (JSONException e) {
      // A corrupt cache is dropped; the run starts with an empty one.
      errorCache = new JSONArray();
    }


  }
  public static synchronized void handleJavaException(Throwable throwable){

    String encodedError = Base64.encodeToString(DataHelper.convertExceptionToString(throwable).getBytes(),Base64.NO_WRAP);
    try{

      // If buildDeviceInfo returns null, the put throws, the outer catch swallows it and the crash
      // is not recorded.
      JSONObject dataItem = buildDeviceInfo();
      dataItem.put("context",encodedError);
      dataItem.put("type","4");

      errorCache.put(dataItem);

      // The whole cache is rewritten right away so the record is on disk before the handler chain
      // goes on; the upload waits for the next EnvelopeData.
      try (BufferedWriter bufw = new BufferedWriter(new FileWriter(cacheFilePath))) {
        bufw.write(errorCache.toString());
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }catch (Throwable e){
    }
  }//end func handleJavaException
  public static void init(Context context){
    // This must run before EnvelopeData and handleJavaException, which rely on the appContext and
    // errorCache set here.
    appContext = context.getApplicationContext();
    cacheDir = appContext.getFilesDir().toString();
    cacheFilePath = cacheDir+"/umexecption.json";
    try{
//1. 开启缓存文件

      FileReader reader = new FileReader(cacheFilePath);
      BufferedReader bufr = new BufferedReader(reader);
      // Only the first line is read, matching the single-line writes, and an empty file starts an
      // empty cache.
      String rawData = bufr.readLine();
      if(rawData == null){
        loadCache("[]");
      }else{
        loadCache(rawData);
      }
      bufr.close();
      reader.close();

      }catch(FileNotFoundException e){
      //file is not exits
      try{
        // A missing cache file is created empty and the run starts with an empty cache.
        File file = new File(cacheFilePath);
        file.createNewFile();
        loadCache("[]");
      }catch (Exception fie){
        // 创建失败
      }
    }catch (IOException e){
      // file is read failed, I/O wrong!!!
      e.printStackTrace();
    }

  }
}
