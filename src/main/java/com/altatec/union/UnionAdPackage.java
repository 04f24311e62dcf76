/*
 * Groups the ad integration for React Native: the initializer module and the splash, reward and
 * full-screen ad modules, plus the banner view manager. Each call creates new instances bound to
 * the given context.
 */
package com.altatec.union;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.altatec.union.banner.RCTBannerAdManager;
import com.altatec.union.fullAd.RCTFullAd;
import com.altatec.union.reward.RCTRewardAd;
import com.altatec.union.splash.RCTSplashAd;

import java.util.Arrays;
import java.util.List;

public class UnionAdPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Arrays.<NativeModule>asList(
      new UnionAdModule(reactContext),
      new RCTSplashAd(reactContext),
      new RCTRewardAd(reactContext),
      new RCTFullAd(reactContext)
    );
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Arrays.<ViewManager>asList(
      new RCTBannerAdManager(reactContext)
    );
  }

}
