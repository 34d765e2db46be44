/*
 * Prefers the debug channel saved in LocalKeyValueStore over the given URL.
 */
package unnamed

import com.obraren.tool.utils.DebugSwitch

/**
 * 调试时选定的服务器地址（存于 LocalKeyValueStore）优先：有则返回 (true, 该地址)，否则 (false, 传入的地址)
 */
fun findPair(url: String?): Pair<Boolean, String?> {
    // With DebugSwitch off, the channel is empty, so findPair("u") returns (false, "u").
    val channel = if (DebugSwitch.isEnabled()) LocalKeyValueStore.getChannel() else ""
    return if (channel.isNotEmpty()) Pair(true, channel) else Pair(false, url)
}
