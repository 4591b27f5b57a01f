package io.oblatec.internal.core

/**
 * Holds the engine name and version; defaults to the native engine.
 */
object EngineInfo {
    private var name: String = "native"
    private var version: String = "0.0.0"

    val engineName: String
        get() = name

    /**
     * While the name is "native", the stored version is ignored and a fixed build string is
     * reported.
     */
    val engineVersion: String
        get() = if (name == "native") "v3.11.1+468-07c49128-release" else version

    fun setEngineInfo(engineName: String, engineVersion: String) {
        name = engineName
        version = engineVersion
    }
}
