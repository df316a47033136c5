#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks each AAR copied to target/deps, puts its classes into
# target/classes, and lets aapt write R for the app and every library, and the resource APK.
set -euo pipefail
mkdir -p target/classes target/aar target/generated-sources/r
res=() packages=()
for aar in target/deps/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d target/classes; fi
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F target/HRMSTAB.ap_
