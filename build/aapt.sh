#!/usr/bin/env bash
# Builds what Android's build tools would: R.java for the app, for each package whose R the code
# imports and for each unpacked AAR, plus the resource apk and the test config Robolectric loads.
# The classes of each AAR go into target/aar-classes and target/classes, as Maven puts no AAR on a class path.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
packages="com.tellatix.videoad.mylibrary:com.qq.e:com.renvelix.sdk"
res=(-S "$base/src/main/res")
mkdir -p "$target/classes" "$target/aar-classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/aar-classes"
  if [ -d "$aar/res" ]; then
    res+=(-S "$aar/res")
    packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)"
  fi
done
cp -r "$target/aar-classes/." "$target/classes/"
aapt package -f -m --auto-add-overlay --extra-packages "$packages" -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
# the app's Manifest class (its custom permission) is kept in src/main/java
rm -f "$target/generated-sources/r/com/fy/wyddw/Manifest.java"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.fy.wyddw
PROPS
