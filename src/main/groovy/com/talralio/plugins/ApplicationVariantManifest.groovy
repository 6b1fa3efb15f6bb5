/*
 * Snapshots a manifest file's absolute path and name into string fields.
 */
package com.talralio.plugins

class ApplicationVariantManifest {
    String absolute_path
    String file_name

    static ApplicationVariantManifest process(def theAppVariantManifest) {
        // Duck-typed: any argument with getAbsolutePath() and getName() is accepted.
        return new ApplicationVariantManifest(absolute_path: theAppVariantManifest.getAbsolutePath(),
                file_name: theAppVariantManifest.getName())
    }
}
