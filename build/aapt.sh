#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/aar-classes (for the
# Kotlin compiler) and target/classes (for javac and the tests); their resources are compiled with
# the app's into R classes for the app and each AAR package, and into the resource APK that
# Robolectric loads.
set -e
cd "$(dirname "$0")/.."
out=target
mkdir -p $out/generated-sources/r $out/classes $out/aar-classes
args=() pkgs=()
for aar in $out/aar/*.aar; do
  lib=${aar%.aar}
  rm -rf "$lib"; mkdir -p "$lib"
  unzip -q -o "$aar" -d "$lib"
  for jar in "$lib"/classes.jar "$lib"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -x "META-INF/*" -d $out/aar-classes && unzip -q -o "$jar" -x "META-INF/*" -d $out/classes
  done
  [ -d "$lib/res" ] && args+=(-S "$lib/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
pkgs+=(unnamed)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $out/generated-sources/r -F $out/resources.ap_
