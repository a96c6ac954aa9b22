#!/bin/sh
# Unpacks the AAR dependencies (copied by maven-dependency-plugin) and builds R.java and the
# resource package with aapt. Run by Maven (generate-sources) from the project's root.
set -e
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
ROOT=$(pwd)
T=$ROOT/target
A=$T/android
mkdir -p "$A/aars" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
RES=""
PKGS=""
for aar in "$A"/aars-test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$A/aars/$name
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$A/aars-main/$name.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && jar xf "$j"); fi
  done
  if [ -d "$dir/res" ]; then RES="$RES -S $dir/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ]; then PKGS="$PKGS${PKGS:+:}$pkg"; fi
done
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" $RES --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$A/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$ROOT/src/main/AndroidManifest.xml" "$A/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
