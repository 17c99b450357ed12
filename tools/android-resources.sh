#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar/{main,test}: their classes go to
# target/classes (or target/test-classes), their res/ to aapt. Then runs Debian's aapt to make R
# (for the app and, with --extra-packages, for each library) and the binary resource package that
# Robolectric loads, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
res_args=(-S src/main/res)
packages=()
for scope in main test; do
  classes=$base/classes; [ $scope = test ] && classes=$base/test-classes
  mkdir -p "$classes"
  for aar in "$base"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$base/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
    [ $scope = test ] && continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
mkdir -p "$base/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$base/generated-sources/r" -F "$base/resources.ap_"
mkdir -p "$base/test-classes/com/android/tools"
cat > "$base/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$base/resources.ap_
android_custom_package=com.melsavio.recommendedapp
PROPS
