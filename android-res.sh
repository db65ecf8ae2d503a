#!/usr/bin/env bash
# Turns the AARs that Maven copied to target/aars/{main,test} into what javac, kotlinc
# and Robolectric can use:
#  - each AAR is unzipped next to itself; its classes.jar (and libs/*.jar) is unzipped
#    into target/classes (test-only AARs: target/test-classes);
#  - aapt2 compiles src/main/res and every AAR's res/, then links them against Debian's
#    framework-res.apk into target/resources.ap_ (resources and assets, read by
#    Robolectric) and R.java for the app (package "app") and every library package
#    that has resources (same ids).
# Manifest elements newer than that framework (<queries>) are kept with a warning.
# Needs: apt-get install aapt android-framework-res (aapt2 is in package aapt), unzip.
# Usage: android-res.sh TARGET_DIR   (run from the project directory)
set -euo pipefail
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r
flat=$out/aapt2
rm -rf "$gen" "$flat"
mkdir -p "$out/classes" "$out/test-classes" "$gen" "$flat"

overlays=()
pkgs=()
for scope in main test; do
  classes=$out/classes
  [ $scope = test ] && classes=$out/test-classes
  for file in "$out/aars/$scope"/*.aar; do
    [ -f "$file" ] || continue
    aar=${file%.aar}
    rm -rf "$aar" && unzip -qo "$file" -d "$aar"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    [ $scope = main ] || continue
    if [ -d "$aar/res" ]; then
      aapt2 compile --dir "$aar/res" -o "$flat/${aar##*/}.zip"
      overlays+=(-R "$flat/${aar##*/}.zip")
    fi
    if [ -s "$aar/R.txt" ]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)")
    fi
  done
done

# The app's own resources come last: with -R, the last definition of a resource wins.
aapt2 compile --dir src/main/res -o "$flat/app.zip"
aapt2 link -o "$out/resources.ap_" --manifest src/main/AndroidManifest.xml \
  -I "$framework" -A src/main/assets --auto-add-overlay --warn-manifest-validation \
  "${overlays[@]}" -R "$flat/app.zip" \
  --custom-package app --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)" \
  --java "$gen"
