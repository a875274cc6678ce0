/*
 * Keeps one shared instance holding the AssetManager of the context first passed to getInstance;
 * later contexts are ignored for assets. Resource ids are looked up by name and type in the
 * calling context's package.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;

import com.meizu.cloud.pushinternal.DebugLogger;

public class ResourceReader {
    public static ResourceReader instance;
    public AssetManager assets;

    public ResourceReader(Context context) {
        initAssets(context);
    }
    
    public static ResourceReader getInstance(Context context) {
        if (instance == null)
            instance = new ResourceReader(context);
        return instance;
    }

    /**
     * 获取资源Id
     */
    public int getResourceId(Context context, String name, String resType){
        DebugLogger.i("ResourceReader", "Get resource type " + resType + " " + name);
        ApplicationInfo info = context.getApplicationInfo();
        // getIdentifier returns 0 when no resource matches the name and type.
        return context.getResources().getIdentifier(name, resType, info.packageName);
    }

    public final void initAssets(Context context) {
        assets = context.getAssets();
    }

}
