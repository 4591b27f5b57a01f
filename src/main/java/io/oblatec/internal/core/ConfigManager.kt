package io.oblatec.internal.core

import io.oblatec.sdk.internal.data.GlobalConfig

/**
 * Holds the SDK's global config: the defaults until a fetched config replaces them.
 */
open class ConfigManager {
    @Volatile
    private var globalConfig = GlobalConfig()

    fun getGlobalConfig(): GlobalConfig = globalConfig

    fun updateGlobalConfig(config: GlobalConfig) {
        globalConfig = config
    }
}
