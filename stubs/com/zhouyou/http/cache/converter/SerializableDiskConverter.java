// Stand-in for RxEasyHttp 2.x's SerializableDiskConverter (com.zhouyou.http), which no registry serves.
// Only handed to EasyHttp.setCacheDiskConverter; the callers use no disk cache, so it holds no behaviour.
package com.zhouyou.http.cache.converter;

/**
 * Empty here, unlike RxEasyHttp's converter, which reads and writes cached objects by Java
 * serialization.
 */
public class SerializableDiskConverter {
}
