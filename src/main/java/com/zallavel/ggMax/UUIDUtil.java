/*
 * Resolves one device identifier and keeps it in a static field and in DataCache under the package
 * name plus "_Adjust". GetUuid tries the static field first, then the cached string, then
 * ANDROID_ID, and only then a random UUID. Any newly found value is written to the cache, so later
 * launches get the same id.
 */
package com.zallavel.ggMax;

import android.content.Context;
import android.provider.Settings;

import com.zallavel.lib_commons.DataCache;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.UUID;

public class UUIDUtil {
    public static String uuid;

    /**
     * 获取UUID：内存缓存 → 本地缓存 → ANDROID_ID → 新生成的UUID
     */
    public static String GetUuid(Context context) {

        if (uuid != null && !uuid.isEmpty()) {
            return uuid;
        }

        String CACHE_UUID = context.getPackageName() + "_Adjust";

        String cachedUuid = null;

        //获取缓存的UUID
        cachedUuid = DataCache.getInstance().getString(CACHE_UUID, null);
        // A cache hit is returned without being copied into uuid, so every call reads DataCache
        // again until uuid is set.
        if (cachedUuid != null && !cachedUuid.isEmpty()) {
            return cachedUuid;
        }

        try {
            cachedUuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            PlatformManager.DeBugLog("initSfSdk", "GetAndroidId" + cachedUuid);
        } catch (Exception e) {
            PlatformManager.DeBugLog("initSfSdk", "GetAndroidId error" + e.getMessage());
        }

        // A failed ANDROID_ID lookup leaves null here, and an empty ANDROID_ID also falls through
        // to a random UUID.
        uuid = cachedUuid;

        if (uuid != null && !uuid.isEmpty()) {
            DataCache.getInstance().setString(CACHE_UUID, uuid);
            return uuid;
        }

        //生成新的UUID
        String newUUID = generateUUID();

        // 缓存UUID
        DataCache.getInstance().setString(CACHE_UUID, newUUID);

        // 再次检查是否已经有UUID，如果没有则使用新的UUID
        if (uuid != null && !uuid.isEmpty()) {
            return uuid;
        }
        uuid = newUUID;
        return newUUID;
    }

    // 生成带连接符的UUID
    public static String generateUUID() {
        return UUID.randomUUID().toString();
    }

    // 生成不带连接符的UUID
    public static String generateUUIDWithoutHyphen() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
