/*
 * The Android app configuration gathered from a build; toString() renders it as JSON.
 */
package com.talralio.plugins

import groovy.json.JsonOutput

class Android {
    String compile_sdk_version
    String build_tools_revision
    ProductFlavor default_config
    List<BuildType> build_types = []
    List<ProductFlavor> product_flavors = []
    List<SigningConfig> signing_configs = []
    List<ApplicationVariant> application_variants = []

    @Override
    String toString() {
        return JsonOutput.toJson(this)
    }
}
