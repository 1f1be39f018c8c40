#!/usr/bin/env bash
# Run by Maven in generate-sources: Maven puts no AAR on a class path, so this unpacks the AARs
# that maven-dependency-plugin listed (main ones into target/classes, test-only ones into
# target/test-classes) and makes R and the resource package with Debian's aapt.
set -euo pipefail
t=target
gen=$t/generated-sources/r
rm -rf "$t/aar" "$gen"
mkdir -p "$t/aar" "$gen" "$t/classes" "$t/test-classes" "$t/tmp"
res=(-S src/main/res)
pkgs=()
unpack() { # $1: the list of AARs, $2: where their classes go
    local aars a d j
    IFS=: read -ra aars < "$1" || true
    for a in "${aars[@]}"; do
        d=$t/aar/$(basename "$a" .aar)
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$j" ] && unzip -qo "$j" -d "$2"
        done
        [ "$2" = "$t/classes" ] || continue
        if [ -d "$d/res" ]; then
            # aapt 1 takes no <id> tag in values, only <item type="id">.
            find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
            res+=(-S "$d/res")
        fi
        if [ -s "$d/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
        fi
    done
}
unpack $t/aars-main.txt $t/classes
unpack $t/aars-test.txt $t/test-classes
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
    -J "$gen" -F $t/resources.ap_ --extra-packages "$extra"
