package com.lanrania.module_custom.ui;

import android.content.res.AssetManager;
import java.io.IOException;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/** Robolectric lists a file in a subfolder as "folder/file.png" where a device lists "folder": list as a device does. */
@Implements(AssetManager.class)
public class DeviceAssetListShadow extends ShadowArscAssetManager14 {
  @Implementation
  protected static String[] nativeList(long ptr, String path) throws IOException {
    return Arrays.stream(ShadowArscAssetManager10.nativeList(ptr, path))
        .map(name -> name.split("/")[0]).distinct().toArray(String[]::new);
  }
}
