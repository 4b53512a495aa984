#!/usr/bin/env bash
# A quick compile of some files against a finished Maven build: regenerates R from src/main/res into
# DIR/gen (aapt over the app and the unpacked AAR resources in target/) and compiles the given Java
# files (plus stubs/ and R) into DIR/classes.  Usage: build/check.sh DIR file.java...
# Needs target/ of a Maven build and its classpath in target/cp.txt:
#   mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd); out=$1; shift
mkdir -p "$out/gen" "$out/classes"
res=(-S "$base/src/main/res"); pkgs=()
for d in "$base"/target/aar-unpacked/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m -J "$out/gen" -M "$base/src/main/AndroidManifest.xml" "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F "$out/res.ap_"
javac -nowarn -Xmaxerrs 2000 -encoding UTF-8 -d "$out/classes" -cp "$(cat "$base/target/cp.txt"):$base/target/classes" \
  "$out/gen/cn/valleria/color/R.java" $(find "$base/stubs" -name '*.java') "$@"
