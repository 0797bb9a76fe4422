#!/usr/bin/env bash
# Build step run by Maven (generate-sources), after the AARs are copied into target/aar:
# unpacks each, puts its classes on the class path (target/classes) and compiles the app's res/
# with every AAR's res/ through Debian's aapt, writing R.java for the app and each library package,
# and tells Robolectric where the compiled resources are (test_config.properties).
set -euo pipefail
app_package=$1
out=$2
cd "$(dirname "$0")"
mkdir -p "$out/classes" "$out/generated-sources/r"
res_dirs=(-S src/main/res)
packages=(com.galverex.commonlibrary)
for file in "$out"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -q "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -q -o "$aar/classes.jar" -d "$out/classes"
  for jar in "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_dirs+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/res.ap_" --custom-package "$app_package" --extra-packages "$extra"
config="$out/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$out/res.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$app_package
PROPS
