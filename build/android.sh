#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks the AARs that
# maven-dependency-plugin copied into target/aars: their classes go into target/classes (test-scope ones
# into target/test-classes), and one aapt call compiles the app's resources with the libraries' into R
# classes for every package and into target/resources.ap_, which Robolectric loads through
# com/android/tools/test_config.properties. The Lato fonts of the custom views are copied into the assets
# from Debian's fonts-lato.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/assets/fonts"
cp /usr/share/fonts/truetype/lato/Lato-Regular.ttf /usr/share/fonts/truetype/lato/Lato-Bold.ttf "$t/assets/fonts/"
res=() pkgs=()
for a in "$t"/aars/main/*.aar "$t"/aars/test/*.aar; do
    d="$t/aar/$(basename "$a" .aar)"
    [ -d "$d" ] && continue  # a main AAR seen again among the test ones
    unzip -qo "$a" -d "$d"
    case "$a" in */main/*) out="$t/classes" ;; *) out="$t/test-classes" ;; esac
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A "$t/assets" \
    -J "$t/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.zalrivik.clipsurvey
PROPS
