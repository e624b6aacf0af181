#!/usr/bin/env bash
# Run by Maven before compiling: unpacks the AAR dependencies that copy-dependencies left in
# target/aars, puts their classes in target/classes, and compiles the app's and their resources with
# Debian's aapt into target/countdown.ap_, with R classes for the libraries. The app's own R is the
# committed src/main/java/countdown/daycounter/R.java; public.xml pins its values.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf aar generated-sources/aapt
mkdir -p aar classes generated-sources/aapt
resources=()
packages=()
for archive in aars/*.aar; do
    dir=aar/$(basename "$archive" .aar)
    unzip -qo "$archive" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -qo "$dir/classes.jar" -d classes
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -f "$dir/res/values/values.xml" ]; then
        # aapt1 takes no <id/> element, no format on an android: attr inside a declare-styleable,
        # and framework-res 29 has no android:lStar, which becomes an own attr android_lStar.
        sed -E -i \
            -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
            -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
            -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#g' \
            "$dir/res/values/values.xml"
    fi
    if [ -d "$dir/res" ]; then
        resources+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F countdown.ap_
rm -f generated-sources/aapt/countdown/daycounter/R.java
