#!/bin/bash
# Compiles src/main/res with the unpacked library AARs into R classes and a resources apk for Robolectric.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
for f in $T/aar/*.aar; do
  n=$T/aar/$(basename "$f" .aar)
  [ -d "$n" ] && continue
  mkdir -p "$n"; unzip -qo "$f" -d "$n"
  # aapt 1 wants ids in values as items, and android: attributes in a styleable without a format.
  [ -d "$n/res" ] && find "$n/res" -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
  [ -f "$n/classes.jar" ] && (cd $T/classes && unzip -qo "../../$n/classes.jar")
done
res=(-S src/main/res); pk=(com.mumu.dialog)
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for f in $T/aar-test/*.aar; do
  rm -rf $T/aar-test/x; unzip -qo "$f" classes.jar -d $T/aar-test/x
  (cd $T/test-classes && unzip -qo ../aar-test/x/classes.jar)
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.solnevik.tomato
P
