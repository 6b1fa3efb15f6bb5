/*
 * Snapshots a build type, and applies TALRALIO_VERSION_NAME to it.
 */
package com.talralio.plugins

class BuildType {
    String name
    Boolean debuggable
    String application_id_suffix
    String version_name_suffix
    String signing_config

    static BuildType process(def theBuildType) {
        return new BuildType(name: theBuildType.getName(),
                debuggable: theBuildType.isDebuggable(),
                application_id_suffix: theBuildType.getApplicationIdSuffix(),
                version_name_suffix: theBuildType.getVersionNameSuffix(),
                signing_config: theBuildType.getSigningConfig()?.getName())
    }

    // When -PTALRALIO_VERSION_NAME is set, no suffix is added to that version name.
    static void configure(def project, def theBuildType) {
        if (project.properties[AndroidInterceptorPlugin.TALRALIO_VERSION_NAME]) {
            theBuildType.versionNameSuffix = null
        }
    }
}
