/*
 * Runs dumpAndroid on the example app in Gradle, as a user would, and reads the JSON it writes.
 */
package com.talralio.plugins

import groovy.json.JsonSlurper
import org.junit.Test

class AndroidInterceptorPluginTest {

    /**
     * Extra -P arguments go after the task name, and the JSON is read from dumpFile, so the caller
     * must pass the path the task writes to.
     */
    static def dumpAndroid(File dumpFile, String... properties) {
        def process = (['gradle', '--no-daemon', '-q', '-p', 'example', 'dumpAndroid'] + properties.toList()).execute()
        def output = new StringBuilder()
        // Drains stdout and stderr into one buffer so the child process cannot stall on a full
        // pipe, and that buffer becomes the failure message.
        process.waitForProcessOutput(output, output)
        assert process.exitValue() == 0: output
        return new JsonSlurper().parse(dumpFile)
    }

    @Test
    void dumpsToTheNamedFileWithTheGivenVersionName() {
        def dumpFile = File.createTempFile('androidDump', '.json')
        def dump = dumpAndroid(dumpFile, "-PTALRALIO_ANDROID_DUMP_FILE=$dumpFile", '-PTALRALIO_VERSION_NAME=9.9')
        assert [dump.compile_sdk_version, dump.build_tools_revision] == ['android-23', '29.0.3']
        assert dump.build_types*.name.sort() == ['debug', 'release']
        assert dump.product_flavors*.name.sort() == ['free', 'paid']
        assert dump.signing_configs.find { it.name == 'release' }.key_alias == 'release'
        // Two flavors times two build types gives four variants.
        assert dump.application_variants.size() == 4
        dump.application_variants.each {
            // The value 9.9 with no suffix shows that both ProductFlavor.configure and
            // BuildType.configure took effect.
            assert it.version_name == '9.9'
            assert it.manifests*.absolute_path == [new File('example/app/build/intermediates/manifests/full/' +
                    "$it.flavor_name/$it.build_type/AndroidManifest.xml").absolutePath]
        }
    }

    @Test
    void dumpsToTheDefaultFileAndKeepsTheVariantsVersionNames() {
        def dumpFile = new File('/tmp/androidDump.json')
        // The file is deleted first so that one left by an earlier run cannot satisfy the test.
        dumpFile.delete()
        def dump = dumpAndroid(dumpFile)
        // Without the property the build-type suffixes stay, so freeDebug keeps -debug while
        // freeRelease has no suffix.
        assert dump.application_variants.collectEntries { [it.name, it.version_name] } ==
                [freeDebug: '1.7-free-debug', freeRelease: '1.7-free', paidDebug: '1.7-paid-debug', paidRelease: '1.7-paid']
    }
}
