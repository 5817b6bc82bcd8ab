#!/bin/bash
# Merges AAR classes and compiles Android resources with aapt v1.
# usage: bash build/android-res.sh <target dir> <app package>
set -euo pipefail
T=$1; PKG=$2
FW=/usr/share/android-framework-res/framework-res.apk
# 0. unzip every AAR copied by maven-dependency-plugin:copy-dependencies (it cannot unpack .aar)
rm -rf "$T/aar"
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$T/aar/$n"; unzip -qo "$f" -d "$T/aar/$n"
done
# 0b. make AAR resources digestible for aapt v1 (API 29):
#     <id name=".."/> -> <item type="id" ../>; no format= on redeclared android: attrs;
#     forward @id/ refs in layouts -> @+id/
find "$T"/aar/*/res -path '*/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
find "$T"/aar/*/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
# 1. classes.jar (+ libs/*.jar) of every unpacked AAR -> target/classes, which is on the
#    compile, test and exec class paths (a system-scope jar made during the build is refused)
mkdir -p "$T/classes"
for d in "$T"/aar/*/; do
  for j in "$d"classes.jar "$d"libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/versions/*'; fi
  done
done
# 1b. AARs that only tests use (androidx.test:monitor from Robolectric): classes -> target/test-classes
mkdir -p "$T/test-classes"
for f in "$T"/aar-test-files/*.aar; do
  [ -f "$T/aar-files/$(basename "$f")" ] && continue
  unzip -qo "$f" classes.jar -d "$T/aar-test-tmp" && unzip -qo "$T/aar-test-tmp/classes.jar" -d "$T/test-classes" -x 'META-INF/MANIFEST.MF'
  rm -rf "$T/aar-test-tmp"
done
# 2. resources: app res first, then one -S per AAR res folder; R for app + every library package
S=(-S src/main/res); P=()
for d in "$T"/aar/*/; do
  # pre-AndroidX support libraries (needed by OneSignal 3 and emoji 0.6.0): classes only, their
  # resources clash with androidx's; their R classes are generated from the androidx resources
  case "$d" in */com.android.support.*|*/android.arch.*) ;; *) [ -d "$d"res ] && S+=(-S "$d"res) ;; esac
  p=$(grep -o 'package="[^"]*"' "$d"AndroidManifest.xml | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && [ "$p" != "$PKG" ] && P+=("$p")
done
P+=(com.github.dhaval2404.imagepicker)  # R of the ImagePicker stand-in (stubs/imagepicker): two Impls import it
EXTRA=$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
# 3. Robolectric test config (binary resources)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$PKG
P
