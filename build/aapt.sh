#!/usr/bin/env bash
# Builds the Android resources: puts each AAR's classes where javac and the tests find them, then
# lets Debian's aapt make R (for the app and every AAR package) and the resource package that
# Robolectric reads (see src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
out=target; fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/generated-sources/r"
res=(-S src/main/res); pkgs=()
for a in "$out"/aar/*.aar; do
    d="${a%.aar}"; mkdir -p "$d" && unzip -qo "$a" classes.jar AndroidManifest.xml 'res/*' -d "$d" 2>/dev/null || true
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out/classes"
    if [ -d "$d/res" ]; then
        # Debian's aapt predates <id> tags and formats on android: attributes in AAR values.
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' \
            -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
java -cp "$out/asm/*" build/Jetify.java "$out/classes/com/scwang"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -M src/main/AndroidManifest.xml "${res[@]}" \
    -I "$fw" -J "$out/generated-sources/r" -F "$out/resources.ap_"
