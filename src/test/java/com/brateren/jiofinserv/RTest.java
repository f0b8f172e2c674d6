/*
 * Robolectric tests that check the app's generated resource table and resources: every id maps
 * back to its own type and name, the launcher label, icons and theme, the splash theme, the
 * dev-server values, and that every image decodes and every raw file can be read. The two theme
 * tests share one helper, which applies a style to a fresh theme and checks which resources two
 * attributes point to.
 */
package com.brateren.jiofinserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesItsOwnResource() throws Exception {
    int count = 0;
    // Each nested class of R is one resource type, so the class's simple name (for example
    // drawable) must equal the type name the id resolves to.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (var field : type.getFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Field names cannot contain dots, so a style entry such as Theme.App.SplashScreen is
        // compared as Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        count++;
      }
    }
    // The total is pinned, so adding or removing any resource means updating 49.
    assertEquals(49, count);
  }

  @Test
  public void launcherTakesNameIconsAndTheme() {
    var info = app.getApplicationInfo();
    assertEquals("jiofinserv", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
    assertEquals(R.style.AppTheme, info.theme);
    assertThemeRefers(R.style.AppTheme, android.R.attr.colorPrimary, R.color.colorPrimary,
        android.R.attr.colorPrimaryDark, R.color.colorPrimaryDark);
  }

  @Test
  public void splashScreenShowsItsBackgroundOnAppTheme() {
    // colorPrimary must resolve to the same color that AppTheme uses.
    assertThemeRefers(R.style.Theme_App_SplashScreen,
        android.R.attr.windowBackground, R.color.splashscreen_background,
        android.R.attr.colorPrimary, R.color.colorPrimary);
  }

  @Test
  public void devServerIsThisMachine() {
    assertEquals("localhost", app.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void systemUiStyleIsLight() {
    assertEquals("light", app.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void imagesLoad() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (var field : type.getFields()) {
        assertNotNull(field.getName(), app.getDrawable(field.getInt(null)));
      }
    }
  }

  @Test
  public void rawFilesOpen() throws Exception {
    for (var field : R.raw.class.getFields()) {
      try (var in = res.openRawResource(field.getInt(null))) {
        // Reading to the end checks the content as well as the handle; the stream closes either
        // way.
        in.readAllBytes();
      }
    }
  }

  private void assertThemeRefers(int style, int attr1, int ref1, int attr2, int ref2) {
    var theme = res.newTheme();
    theme.applyStyle(style, true);
    // Indices 0 and 1 follow the attribute array's order, and a getResourceId result of 0 means
    // the attribute did not resolve to a resource.
    var a = theme.obtainStyledAttributes(new int[] {attr1, attr2});
    assertEquals(ref1, a.getResourceId(0, 0));
    assertEquals(ref2, a.getResourceId(1, 0));
    a.recycle();
  }
}
