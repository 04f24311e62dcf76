/*
 * Exposes push control, notification settings, APK installation, file hashing and navigation-bar
 * styling to React Native as the module named GetuiModule. Static fields carry state across the
 * app: the Application passed to setMainApplication, the React context saved by the constructor,
 * the Context saved by initPush that the SDK calls use, and an isAppForeground flag kept by
 * activity lifecycle callbacks. The expected order is setMainApplication, then module
 * construction, then startGeTui from JS; SDK methods called before startGeTui run with a null
 * Context. Events reach JS through sendEvent, and getRegistrationID replays a notification payload
 * that GetuiViewActivity parked in shared preferences.
 */
package com.altatec;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.igexin.sdk.GetuiPushException;
import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;

public class GetuiModule extends ReactContextBaseJavaModule {

  private Promise promise;
  // 传入MainApplication mainApplication
  public static Application mainApplication;
  /**
   * Set by each module construction and read by the intent service and the trampoline activity to
   * emit events.
   */
  public static ReactApplicationContext reactContext;
  /**
   * Set only by initPush; the SDK-facing methods below use it without a null check.
   */
  private static Context mContext;
  /**
   * Starts false, so until the first activity resume the app counts as background.
   */
  public static boolean isAppForeground = false;
  public static PushManager pushManager;
  /**
   * Rejection codes returned to JS by getFileMD5.
   */
  private static final String E_FILE_NOT_EXISTS = "E_FILE_NOT_EXISTS";
  private static final String E_CALCULATE_FILE_MD5_FAILED = "E_CALCULATE_FILE_MD5_FAILED";

  public static void setMainApplication(Application mainApplication) {
    GetuiModule.mainApplication = mainApplication;
  }

  public GetuiModule(ReactApplicationContext reactContext) {
    super(reactContext);
    GetuiModule.reactContext = reactContext;
  }

  @Override
  public void initialize() {
    super.initialize();
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
  }

  /**
   * GetuiModule的名称
   */
  @Override
  public String getName() {
    return "GetuiModule";
  }

  /**
   * 添加本地通知监听者方法，把此方法暴露给 react-native 调用
   * 一般在 js 的NativeEventEmitter 初始化的时候用到
   */
  @ReactMethod
  public void addListener(String eventName) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  /**
   * 移除本地通知监听者方法，把此方法暴露给 react-native 调用
   * 一般在 js 的NativeEventEmitter 的监听移除的时候用到
   */
  @ReactMethod
  public void removeListeners(Integer count) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  /**
   * 初始化推送并注册 Activity 生命周期监听
   */
  @ReactMethod
  public static void startGeTui() {
    // Both calls use mainApplication, so setMainApplication must have run first; each call
    // registers one more lifecycle callback object.
    initPush(mainApplication);
    registerActivityLifecycle(mainApplication);
  }

  public static void initPush(Context context) {
    mContext = context;
    GetuiLogger.log("initPush, mContext = " + mContext);
    PushManager.getInstance().initialize(mContext);
  }

  private boolean isHasInstallPermissionWithO(Context context) {
    if (context == null) {
      return false;
    }
    // On API 26 and up this reports whether the user allowed this app to install unknown apps;
    // install calls it only on those versions.
    return context.getPackageManager().canRequestPackageInstalls();
  }

  @ReactMethod
  public void install(String apkPath) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Without the permission, the user is sent to the settings screen and the method returns
      // without installing, so JS has to call install again once the permission is granted.
      boolean hasInstallPermission = isHasInstallPermissionWithO(reactContext);
      Log.d("getFileMD5", "install: hasInstallPermission ");
      if (!hasInstallPermission) {
        Log.d("getFileMD5", "install: hasInstallPermission  false");
        //没有权限，则申请一下
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        reactContext.getCurrentActivity().startActivityForResult(intent, 2020);
        return;
      }
    }

    File file = new File(apkPath);
    try {
      // Makes the file readable by every user, not only its owner, so the installer process can
      // open it.
      file.setReadable(true, false);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

    Uri apkUri = Uri.fromFile(file);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3 共享的文件
      apkUri = FileProvider.getUriForFile(reactContext, "com.altatec.provider", file);
      Log.d("getFileMD5", "install: fileProvider success");
    }
    Log.d("getFileMD5", "install: " + apkUri);
    //文件作为数据源
    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

    //授予安装程序读取该 URI 的权限
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Log.d("getFileMD5", "install: start activity");
    // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on a non-Activity
    // context.
    reactContext.startActivity(intent);
  }

  /**
   * 获取文件MD5
   * @param filePath String 文件路径
   * @param promise Promise
   */
  @ReactMethod
  protected void getFileMD5(String filePath, Promise promise) {
    this.promise = promise;
    File file = new File(filePath);
    // A missing path and a directory both reject with E_FILE_NOT_EXISTS before any reading.
    if (!file.exists()||!file.isFile()) {
      this.promise.reject(E_FILE_NOT_EXISTS,"文件不存在");
      return;
    }
    MessageDigest digest = null;
    Log.d("getFileMD5", "getFileMD5: read file");
    FileInputStream in = null;
    byte buffer[] = new byte[1024];
    int len;
    try {
      Log.d("getFileMD5", "getFileMD5: md5 try");
      digest = MessageDigest.getInstance("MD5");
      in = new FileInputStream(file);
      // Reads up to 1024 bytes per pass and hashes only the count actually read, so the last
      // partial block is correct; read returns -1 at end of file. For a 2500-byte file, the passes
      // add 1024, 1024 and 452 bytes.
      while ((len = in.read(buffer, 0, 1024)) != -1) {
        digest.update(buffer, 0, len);
      }
      in.close();
    } catch (Exception e) {
      e.printStackTrace();
      Log.d("getFileMD5", "getFileMD5: md5 error");
      // An unavailable algorithm or any read error rejects the promise and returns before resolve.
      this.promise.reject(E_CALCULATE_FILE_MD5_FAILED,"计算文件md5失败");
      return ;
    }
    // Signum 1 keeps the value positive; %032x keeps the leading zeros, so the result is always
    // 32 hex characters.
    BigInteger bigInt = new BigInteger(1, digest.digest());
    Log.d("getFileMD5", "getFileMD5: ok");
    this.promise.resolve(String.format("%032x", bigInt));
  }

  /**
   * 测试推送
   */
  @ReactMethod
  public void testGeTui() {
    try {
      PushManager.getInstance().checkManifest(mContext);
    } catch (GetuiPushException e) {
      GetuiLogger.log(Log.getStackTraceString(e));
    } catch (Exception e) {
      GetuiLogger.log(Log.getStackTraceString(e));
    }
  }

  /**
   * 打开通知（桌面发送通知）
   */
  @ReactMethod
  public void openNotification() {
    PushManager.getInstance().openNotification(mContext);
  }

  /**
   * 前往通知设置页面
   */
  @ReactMethod
  public void gotoNotificationSetting() {
    // Without a current activity the method does nothing.
    final Activity activity = reactContext.getCurrentActivity();
    if (activity != null) {
      // API 26 and up open the app's notification settings page, and API 22 and below open the
      // general settings screen. API 23 to 25 open the app details page and fall back to general
      // settings if that intent fails.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
        activity.startActivity(intent);
      } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
        try {
          activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } catch (Exception e) {
          e.printStackTrace();
        }
      } else {
        try {
          Intent intent = new Intent();
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
          activity.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
          try {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * 开启个推调试日志
   * @param open boolean
   */
  @ReactMethod
  public void setDebugMode(boolean open) {
    if (open) {
      // Passing false makes no SDK call, so a logger set earlier stays in place. The SDK's debug
      // lines go through GetuiLogger and obey its ENABLE switch.
      PushManager.getInstance().setDebugLogger(mContext, new IUserLoggerInterface() {
          @Override
          public void log(String text) {
              GetuiLogger.log(text);
          }
      });
    }
  }

  /**
   * 推送打开
   */
  @ReactMethod
  public void onPush() {
    PushManager.getInstance().turnOnPush(mContext);
  }

  /**
   * 关闭推送
   */
  @ReactMethod
  public void stopPush() {
    PushManager.getInstance().turnOffPush(mContext);
  }

  /**
   * 推送是否开启
   * @param callback 回调推送是否开启
   */
  @ReactMethod
  public void isPushTurnedOn(Callback callback) {
    // The SDK is queried before the null check, so a null callback still costs the lookup but gets
    // no answer.
    boolean checkTurnedOn = PushManager.getInstance().isPushTurnedOn(mContext);
    if (callback == null) {
      GetuiLogger.log("callback null");
      return;
    } else {
      callback.invoke(checkTurnedOn);
    }
  }

  /**
   * 发送已存储的通知并通过回调返回 cid
   * @param callback 回调 registerID
   */
  @ReactMethod
  public void getRegistrationID(Callback callback) {
    if (callback == null) {
      GetuiLogger.log("callback null");
      return;
    }
    // Emits the stored payload as a notificationOpened event before the client id is returned;
    // with nothing stored, extras is an empty string. The entry is then removed with a synchronous
    // commit, so a later call does not replay the same payload.
    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
    String extras = sp.getString("payload","");
    GetuiLogger.log(extras);
    WritableMap writableMap = Arguments.createMap();
    writableMap.putString("notificationEventType", "notificationOpened");
    writableMap.putString("extras", extras);
    sendEvent("NotificationEvent", writableMap);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove("payload");
    editor.commit();

    String cid = PushManager.getInstance().getClientid(mContext);
    GetuiLogger.log("registrationID = " + cid);
    WritableMap writableMap1 = Arguments.createMap();
    writableMap1.putString("registerID", cid);
    callback.invoke(writableMap1);
  }

  /**
   * 删除存储在SharedPreferences的notify
   */
  @ReactMethod
  public void deleteNotify() {
    // Uses the same file and key that GetuiViewActivity writes, so this discards a pending
    // opened-notification payload without emitting it.
    SharedPreferences sp = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.remove("payload");
    editor.commit();
  }

  /**
   * 检查通知权限是否开启
   * @param callback
   */
  @ReactMethod
  public void isNotificationEnabled(Callback callback) {
    boolean enabled = areNotificationsEnabled(mContext);
    callback.invoke(enabled);
  }

  @ReactMethod
  public void setNavigationBarColor(String color) {
    Activity activity = reactContext.getCurrentActivity();
    if ( activity != null) {
      Log.d("setNavigationBarColor", "setNavigationBarColor: success");
      Window window = activity.getWindow();
      // Window changes must run on the UI thread, while React methods are called on the native
      // modules thread.
      UiThreadUtil.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The navigation bar colour takes effect only while the window draws system bar
          // backgrounds.
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          // Only the exact string "white" selects card_color; any other value, including "White",
          // selects bg_color.
          if (color.equals("white")) {
            window.setNavigationBarColor(ContextCompat.getColor(reactContext,R.color.card_color));
          } else {
            window.setNavigationBarColor(ContextCompat.getColor(reactContext,R.color.bg_color));
          }
        }
      });
    }
  }

  /**
   * 打开应用
   */
  public static void launchApp(Context context) {
    try {
      //获取包名管理对象
      PackageManager localPackageManager = context.getPackageManager();
      //通过包名获取应用程序启动的意图
      Intent localIntent = localPackageManager.getLaunchIntentForPackage(context.getPackageName());
      // getLaunchIntentForPackage returns null when the package has no launcher activity, and the
      // resulting exception is absorbed by the catch. The flags start a new task if needed, or
      // bring an existing one forward and clear activities above the launcher activity.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      //启动主类
      context.startActivity(localIntent);
    } catch (Throwable t) {
        GetuiLogger.log("");
    }
  }

  /**
   * 低于 26 使用 AppOpsManager，26 及以上使用 NotificationManager
   */
  public static boolean areNotificationsEnabled(Context context) {
    NotificationManagerCompat manager = NotificationManagerCompat.from(context);
    // Below API 26 the check uses the AppOps path; from 26 on it asks the NotificationManager.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return isEnableV19(context);
    }
    return manager.areNotificationsEnabled();
  }

  /**
   * API 19 使用 AppOpsManager get 方法
   **/
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private static boolean isEnableV19(Context context) {
    // Reaches the hidden checkOpNoThrow method and OP_POST_NOTIFICATION constant by reflection; if
    // either is missing or the call fails, the catch reports notifications as disabled.
    AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
    ApplicationInfo appInfo = context.getApplicationInfo();
    String pkg = context.getApplicationContext().getPackageName();
    int uid = appInfo.uid;
    Class appOpsClass = null;
    try {
      appOpsClass = Class.forName(AppOpsManager.class.getName());
      Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
      Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

      // OP_POST_NOTIFICATION is a static field, so the object passed to get is ignored.
      int value = (Integer) opPostNotificationValue.get(Integer.class);
      return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * Like the intent service's copy, a null context or torn-down bridge produces only a log line
   * and drops the event.
   */
  public static void sendEvent(String eventName, WritableMap params) {
      try {
          reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                  .emit(eventName, params);
      } catch (Throwable e) {
          GetuiLogger.log("sendEvent error:" + e.getMessage());
      }
  }

  public static void registerActivityLifecycle(Application application) {
    // isAppForeground follows the last resume or pause of any activity, so moving between two
    // activities briefly reports background, between the pause of one and the resume of the next.
    application.registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) { GetuiLogger.log("onActivityCreated"); }
                @Override
                public void onActivityStarted(Activity activity) { GetuiLogger.log("onActivityStarted"); }
                @Override
                public void onActivityResumed(Activity activity) {
                  GetuiLogger.log("onActivityResumed");
                  isAppForeground = true;
                }
                @Override
                public void onActivityPaused(Activity activity) {
                  GetuiLogger.log("onActivityPaused");
                  isAppForeground = false;
                }
                @Override
                public void onActivityStopped(Activity activity) { GetuiLogger.log("onActivityStopped"); }
                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) { GetuiLogger.log("onActivitySaveInstanceState"); }
                @Override
                public void onActivityDestroyed(Activity activity) { GetuiLogger.log("onActivityDestroyed"); }
            }
    );
  }


}
