#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AARs that target/aar and target/aar-test hold, puts
# their classes on the classpath and runs Debian's aapt over the app's res and the libraries', giving
# the R sources and the resources apk that Robolectric reads.
set -euo pipefail
t=$PWD/target
mkdir -p "$t/classes/com/android/tools" "$t/test-classes" "$t/generated-sources/r"
unpack() {
    d=${1%.aar}
    rm -rf "$d" && mkdir "$d" && (cd "$d" && jar xf "$1")
    [ ! -f "$d/classes.jar" ] || (cd "$2" && jar xf "$d/classes.jar")
}
for aar in "$t"/aar-test/*.aar; do unpack "$aar" "$t/test-classes"; done
res=() pkgs=()
for aar in "$t"/aar/*.aar; do
    unpack "$aar" "$t/classes"
    [ -d "$d/res" ] || continue
    res+=(-S "$d/res")
    # androidx.cardview.R ships with the sources, ids and all.
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ "$pkg" = androidx.cardview ] || pkgs+=("$pkg")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.gartarex.logomaker\n' \
    "$PWD/src/main/AndroidManifest.xml" "$t/resources.ap_" > "$t/classes/com/android/tools/test_config.properties"
