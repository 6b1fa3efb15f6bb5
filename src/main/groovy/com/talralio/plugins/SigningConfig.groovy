/*
 * Snapshots a signing config into string fields; its passwords are left out.
 */
package com.talralio.plugins

class SigningConfig {
    String name
    String store_file
    String key_alias
    String store_type

    static SigningConfig process(def theSigningConfig) {
        return new SigningConfig(name: theSigningConfig.getName(),
                store_file: theSigningConfig.getStoreFile()?.getAbsolutePath(),
                key_alias: theSigningConfig.getKeyAlias(),
                store_type: theSigningConfig.getStoreType())
    }
}
