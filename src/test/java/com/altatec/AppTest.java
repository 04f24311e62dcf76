/*
 * Checks the app's wiring. MainApplication.onCreate has run and registered itself with
 * GetuiModule, and the host exposes its four packages in order. It also checks the module and view
 * manager names JavaScript uses.
 */
package com.altatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.altatec.union.UnionAdPackage;
import com.facebook.react.JsSide;
import com.facebook.react.shell.MainReactPackage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void appStartsWithItsFourPackagesAndTheNamesJavaScriptCalls() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Robolectric creates the manifest's application and runs onCreate before the test, so the
        // static field is already set.
        assertSame(app, GetuiModule.mainApplication);

        JsSide js = new JsSide(app);
        assertEquals(4, js.packages.size());
        assertTrue(js.packages.get(0) instanceof MainReactPackage);
        assertTrue(js.packages.get(1) instanceof GetuiPackage);
        assertTrue(js.packages.get(2) instanceof RNWeChatPackage);
        assertTrue(js.packages.get(3) instanceof UnionAdPackage);
        // Names are compared in registration order, so reordering packages in getPackages breaks
        // this assertion.
        assertEquals(Arrays.asList("GetuiModule", "RNWeChat", "UnionAdModule", "SplashAdMannager",
                "RewardedVideoMannager", "FullVideoMannage"), Arrays.asList(js.modules.keySet().toArray()));
        assertEquals(Arrays.asList("RCTBannerView"), Arrays.asList(js.viewManagers.keySet().toArray()));
    }
}
