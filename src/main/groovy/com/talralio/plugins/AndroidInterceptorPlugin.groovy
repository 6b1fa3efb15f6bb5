/*
 * Gathers the Android app configuration of every project in a Gradle build into one shared object
 * and registers a dumpAndroid task that writes it out as JSON. Collection happens in afterEvaluate
 * hooks during configuration. Each build type, flavor, signing config and variant is passed to its
 * matching process method, and the results are appended to the shared object. The task only
 * serializes what those hooks have already stored.
 */
package com.talralio.plugins

import com.android.build.gradle.AppPlugin
import groovy.json.JsonOutput
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.logging.Logger
import org.gradle.api.logging.Logging

class AndroidInterceptorPlugin implements Plugin<Project> {
    static final Logger log = Logging.getLogger(AndroidInterceptorPlugin)
    static final String TALRALIO_VERSION_NAME = 'TALRALIO_VERSION_NAME'
    static final String TALRALIO_ANDROID_DUMP_FILE = 'TALRALIO_ANDROID_DUMP_FILE'

    @Override
    void apply(Project baseProject) {
        log.debug "Beginning gradle project analysis at ${baseProject.projectDir}"
        // One instance is shared by all subprojects: if several apply AppPlugin, the scalar fields
        // keep the last evaluated project's values, while the lists pile up entries from all of
        // them.
        def android = new Android()

        baseProject.allprojects {
            // Deferred until the build script has run, so the android extension is already filled
            // in.
            afterEvaluate { project ->

                log.debug project.name
                if (project.plugins.hasPlugin(AppPlugin)) {
                    def androidProp = project.properties['android']

                    log.debug androidProp.getCompileSdkVersion().toString()
                    log.debug androidProp.getBuildToolsRevision().toString()

                    android.compile_sdk_version = androidProp.getCompileSdkVersion()
                    android.build_tools_revision = androidProp.getBuildToolsRevision()

                    if (androidProp.defaultConfig != null) {
                        log.debug androidProp.defaultConfig.toString()
                        android.default_config = ProductFlavor.process(androidProp.defaultConfig)
                        ProductFlavor.configure(project, androidProp.defaultConfig)
                    }

                    // Gradle's all() also runs the closure for elements added to the container
                    // later.
                    androidProp.buildTypes.all { buildType ->
                        log.debug buildType.toString()
                        android.build_types << BuildType.process(buildType)
                        BuildType.configure(project, buildType)
                    }

                    androidProp.productFlavors.all { productFlavor ->
                        log.debug productFlavor.toString()
                        android.product_flavors << ProductFlavor.process(productFlavor)
                        ProductFlavor.configure(project, productFlavor)
                    }

                    androidProp.signingConfigs.all { signingConfig ->
                        log.debug signingConfig.toString()
                        android.signing_configs << SigningConfig.process(signingConfig)
                    }

                    // Variants are created late, so all() is needed to catch them as they appear.
                    androidProp.applicationVariants.all { applicationVariant ->
                        android.application_variants << ApplicationVariant.process(applicationVariant)
                    }
                }
            }
        }

        // The << operator adds a doLast action, so this runs at execution time, after every
        // afterEvaluate hook.
        baseProject.task('dumpAndroid') << {
            def json = android.toString()
            log.debug JsonOutput.prettyPrint(json)
            log.lifecycle json
            // Set, for example, with -PTALRALIO_ANDROID_DUMP_FILE=path; here project resolves
            // through the task to baseProject.
            def androidDumpFilePath = project.properties[TALRALIO_ANDROID_DUMP_FILE]
            // Fall back to a default location when no dump file is configured
            if (androidDumpFilePath == null || androidDumpFilePath == '') {
                androidDumpFilePath = '/tmp/androidDump.json'
            }
            log.debug "Dumping to file: $androidDumpFilePath"
            def dumpFile = new File(androidDumpFilePath)
            // Replaces any existing file content.
            dumpFile.text = json
            return json
        }
    }


    /**
     * Debug helper that prints an object's properties and then its unique method names. A falsy
     * object (null, zero, empty) prints only a notice.
     */
    void printAllMethods(def obj) {
        if (!obj) {
            println("Object is null\r\n")
            return
        }

        // An object without a metaClass is inspected through its Class instead.
        if ((!obj.metaClass) && (obj.getClass())) {
            printAllMethods(obj.getClass())
            return
        }

        obj.properties.each { println("${it.key} -> ${it.value}") }

        def str = "class ${obj.getClass().name} functions:\r\n"
        obj.metaClass.methods.name.unique().each { str += it + '(); ' }

        println("$str\r\n")
    }
}
