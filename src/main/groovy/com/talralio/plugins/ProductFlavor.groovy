/*
 * Snapshots a product flavor or the default config, and applies TALRALIO_VERSION_NAME to it.
 */
package com.talralio.plugins

class ProductFlavor {
    String name
    String application_id
    Integer version_code
    String version_name
    String min_sdk_version
    String target_sdk_version

    static ProductFlavor process(def theProductFlavor) {
        return new ProductFlavor(name: theProductFlavor.getName(),
                application_id: theProductFlavor.getApplicationId(),
                version_code: theProductFlavor.getVersionCode(),
                version_name: theProductFlavor.getVersionName(),
                min_sdk_version: theProductFlavor.getMinSdkVersion()?.getApiString(),
                target_sdk_version: theProductFlavor.getTargetSdkVersion()?.getApiString())
    }

    // When -PTALRALIO_VERSION_NAME is set, every variant is built with that version name.
    static void configure(def project, def theProductFlavor) {
        def versionName = project.properties[AndroidInterceptorPlugin.TALRALIO_VERSION_NAME]
        if (versionName) {
            theProductFlavor.versionName = versionName
        }
    }
}
