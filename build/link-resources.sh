#!/usr/bin/env bash
# Run by the build (pom.xml, generate-sources): unpacks the libraries' AARs (their classes into
# target/classes, androidx.test:monitor's into target/test-classes), links the app's resources with
# theirs by aapt into R.java and target/resources.ap_, and points Robolectric at that file.
# Usage: link-resources.sh FRAMEWORK_RES_APK
set -euo pipefail
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/test-classes/com/android/tools
S=()
P=()
for a in $T/aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes -x 'META-INF/*'; fi
  done
  if [ -d "$d/res" ]; then
    S+=(-S "$d/res")
    P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in $T/test-aars/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $T/test-classes -x 'META-INF/*'
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -A src/main/assets -I "$1" -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${P[*]}")"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.torrero.azkardaynight\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties
