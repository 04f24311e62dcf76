#!/bin/bash
# Maven puts no AAR on a class path: unpack each AAR that dependency:copy-dependencies copied,
# put its classes beside the project's, and compile the app's and the libraries' resources with aapt.
# Usage: aar.sh <target dir> <framework-res.apk> <resource apk to write>
set -e
target=$1; framework=$2; apk=$3
res=(); packages=()
for scope in main test; do
  classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$scope/*/*.aar; do
    [ -f "$aar" ] || continue
    dir=$target/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ $scope = main ] && [ -s "$dir/R.txt" ]; then
      [ -d "$dir/res" ] && res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
gen=$target/generated-sources/r
mkdir -p "$gen"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${res[@]}" --extra-packages "$extra" -J "$gen" -F "$apk"
# The first commit's R.java, with its fixed ids, is the one compiled.
rm -f "$gen/com/altatec/R.java"
