/*
 * Snapshots an application variant, with the merged manifest of each of its outputs.
 */
package com.talralio.plugins

/**
 * Holds only strings, integers and a list of manifest snapshots, so JsonOutput can render it when
 * Android.toString() serializes application_variants.
 */
class ApplicationVariant {
    String name
    String build_type
    String flavor_name
    String application_id
    Integer version_code
    String version_name
    List<ApplicationVariantManifest> manifests

    /**
     * Reads each value from the variant once, and keeps the build type by its name only.
     */
    static ApplicationVariant process(def theApplicationVariant) {
        return new ApplicationVariant(name: theApplicationVariant.getName(),
                build_type: theApplicationVariant.getBuildType().getName(),
                flavor_name: theApplicationVariant.getFlavorName(),
                application_id: theApplicationVariant.getApplicationId(),
                version_code: theApplicationVariant.getVersionCode(),
                version_name: theApplicationVariant.getVersionName(),
                manifests: theApplicationVariant.getOutputs().collect {
                    // Takes one manifest snapshot for each output, from the merged manifest file
                    // of that output's manifest-processing step.
                    ApplicationVariantManifest.process(it.getProcessManifest().getManifestOutputFile())
                })
    }
}
