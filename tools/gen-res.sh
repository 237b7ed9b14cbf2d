#!/bin/bash
# Unpacks the AARs that Maven copied to target/aars: their classes go to target/classes (so javac
# and the tests see them), their res into one aapt run with src/main/res. aapt makes R for the app
# and for each package whose R is read, and the resource apk that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aar-res $T/pinned-res $T/generated-sources/r
mkdir -p $T/aar $T/aar-res $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
PKGS="com.dorlelor:com.talletia.zgtclive:com.priledor.book:com.priledor.homework:com.umeng.umzid:org.cocos2dx.lib"
RES_ARGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  # androidx.test's monitor serves the tests only; it is kept out of the app's classes.
  case "$name" in
    monitor-*) mkdir -p $T/test-classes && unzip -qo "$d/classes.jar" -d $T/test-classes ;;
    *) [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes ;;
  esac
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" $T/aar-res/$name
    # aapt 10 refuses <id name="x"/> in values files.
    find $T/aar-res/$name -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
    # nor a format on an android: attr (constraintlayout), nor an id used before the file that adds it (material).
    find $T/aar-res/$name -path '*/values*' -name '*.xml' -exec sed -i 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    mkdir -p $T/aar-res/$name/values; { echo '<resources>'; grep -rhoE '@id/[A-Za-z0-9_]+' $T/aar-res/$name | sort -u | sed 's#@id/\(.*\)#<item type="id" name="\1"/>#'; echo '</resources>'; } > $T/aar-res/$name/values/fwd_ids.xml
    RES_ARGS+=(-S $T/aar-res/$name)
    [ -n "$pkg" ] && PKGS="$PKGS:$pkg"
  elif [ -n "$pkg" ]; then
    PKGS="$PKGS:$pkg"
  fi
done
python3 tools/pin-ids.py $T/pinned-res src/main/res $T/aar-res
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets -S $T/pinned-res "${RES_ARGS[@]}" \
  -I $FW -J $T/generated-sources/r -F $T/resources.apk --custom-package com.talvalio --extra-packages "$PKGS"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$T/resources.apk
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.velvonix.wdm
P
