#!/usr/bin/env bash
# Unpacks the AAR dependencies (their classes onto the classpath, their res into aapt),
# runs Debian's aapt to make R.java and the resource APK, and writes the test config that
# tells Robolectric where the app's manifest, resources and assets are.
set -euo pipefail
target=$1; gen=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
out=$target/aar-unpacked; classes=$target/classes
mkdir -p "$out" "$classes" "$gen"
stamp=$(ls "$target"/aar/*.aar | md5sum | cut -d' ' -f1)
if [ "$(cat "$out/.stamp" 2>/dev/null)" != "$stamp" ] || [ ! -d "$classes/androidx" ]; then
  rm -rf "$out"; mkdir -p "$out"
  for aar in "$target"/aar/*.aar; do
    d=$out/$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    # framework-res.apk is API 29: it has no android:lStar
    # and its aapt knows no <id name=".."/> shorthand
    if [ -f "$d/res/values/values.xml" ]; then
      sed -i -e '/android:lStar/d' -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$d/res/values/values.xml"
    fi
  done
  echo "$stamp" > "$out/.stamp"
fi
res=(-S "$base/src/main/res"); pkgs=()
for d in "$out"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$pkg")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's assets with those of the libraries (the icon fonts of the typeface aars)
assets=$target/merged-assets
rm -rf "$assets"; mkdir -p "$assets"
cp -r "$base/src/main/assets/." "$assets"
for d in "$out"/*/assets; do
  [ -d "$d" ] && cp -rn "$d/." "$assets"
done
aapt package -f -m -J "$gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" --auto-add-overlay \
  ${extra:+--extra-packages "$extra"} -A "$assets" -I "$framework" -F "$target/color.ap_"
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_resource_apk=$target/color.ap_
android_custom_package=cn.valleria.color
PROPS
