#!/bin/bash
# Run by Maven (generate-sources) after copy-dependencies put every AAR (any scope) in $T/aar/.
# Args: basedir builddir java.home.  Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
B=$1 T=$2 JAVA=$3/bin/java
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml" | head -1)
FW=/usr/share/android-framework-res/framework-res.apk   # apt: android-framework-res (API 29)
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(-S "$B/src/main/res") pkgs=() assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
for a in "$T"/aar/*.aar; do
  d=${a%.aar}/
  if [ ! -d "$d" ]; then   # first time for this AAR (target/ is fresh)
    unzip -qo "$a" -d "$d"
    # 1. its classes onto the compile + test class path (Maven puts no AAR on a class path)
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
    # AAPT2-style values -> AAPT1: <id name=x/> -> <item type="id">; no format= on android: attrs in styleables
    [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
    # AAPT1 resolves ids in file order: forward "@id/x" references fail, "@+id/x" declares them
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  # 2. library res (and assets) dirs for aapt, and the library package for its own R class
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && assets+=(-A "$d/assets")
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# 3. merge the AARs' manifests into the app's (Firebase registrars, gms.version meta-data, ...)
"$JAVA" "$B/MergeManifests.java" "$B/src/main/AndroidManifest.xml" "$T/AndroidManifest.xml" "$T"/aar/*/AndroidManifest.xml
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$PKG" | sort -u | paste -sd: -)
# 4. compile resources: resources.ap_ (arsc + binary xml + assets) and R.java for app + every library package
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -I "$FW" \
  "${res[@]}" "${assets[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  ${extra:+--extra-packages "$extra"}
# 5. tell Robolectric where the compiled resources and the manifest are
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_resource_apk=$T/resources.ap_
android_merged_manifest=$T/AndroidManifest.xml
android_custom_package=$PKG
EOP
