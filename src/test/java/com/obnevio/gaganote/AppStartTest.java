package com.obnevio.gaganote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
  @Test
  public void appStartsFromItsStart() {
    Application app = RuntimeEnvironment.getApplication();
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    System.out.println("started: " + app.getClass().getName() + " then " + activity.getClass().getName()
        + ", resumed; engine channels: " + activity.getFlutterEngine().getDartExecutor().channels());
    assertNotNull(activity.methodChannel);
  }
}
