#!/usr/bin/env bash
# Turns the support and Play services AARs in target/aar into classes (target/classes) and
# resources, and runs aapt to make R for the app and each AAR package, plus the resource
# package and the classpath file that Robolectric reads.
set -euo pipefail
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
target=$PWD/target
mkdir -p "$target/classes/com/android/tools" "$target/generated-sources/r" "$target/aar-x"
resargs=()
packages=()
for aar in "$target"/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$target/aar-x/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resargs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# AARs that only the tests bring (Robolectric's androidx.test parts): classes only, for the tests.
for aar in "$target"/test-aar/*.aar; do
    name=$(basename "$aar" .aar)
    if [ ! -f "$target/aar/$name.aar" ] && [ ! -d "$target/aar-x/$name" ]; then
        mkdir -p "$target/aar-x/$name" "$target/test-classes"
        unzip -q -o "$aar" -d "$target/aar-x/$name"
        unzip -q -o "$target/aar-x/$name/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
    --extra-packages "$extra" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.veltebex.bjp_dms
PROPS
