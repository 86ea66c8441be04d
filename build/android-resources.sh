#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin listed, puts
# their classes on the class path (test-only AARs on the test class path), and has Debian's aapt
# make R.java and the resource apk (with the assets) that Robolectric loads.
# Usage: build/android-resources.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
aars=$target/aars
rm -rf "$aars" "$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

main_aars=$(tr ':' '\n' < "$target/aar-main.txt")
res=()
packages=()
for aar in $(tr ':' '\n' < "$target/aar-all.txt"); do
    dir=$aars/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    classes=$target/test-classes
    if grep -qxF "$aar" <<< "$main_aars"; then
        classes=$target/classes
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        if [ -f "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
done

aapt package -f -m --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_"
