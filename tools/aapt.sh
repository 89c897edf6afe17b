#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR libraries' classes into target/classes and
# runs Debian's aapt over the app's resources (and the AARs' own), writing R.java for both
# R packages the code imports, the resource APK and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
mkdir -p "$t/r-out" "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res"
res=(-S src/main/res)
extra=com.ex.cqtgd.vivo
for aar in "$t"/aar/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../../$aar")
    [ -f "$dir/classes.jar" ] && (cd "$t/classes" && jar xf "../../$dir/classes.jar")
  fi
  # This aapt reads ids only in their long form.
  [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i 's/<id name=/<item type="id" name=/' {} +
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && grep -qx "$name" tools/aar-res.txt 2>/dev/null; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$t/r-out" -F "$t/resources.apk"
# This aapt writes a single R.java whatever the packages: copy it into each package's folder.
rm -rf "$gen" && mkdir -p "$gen"
for pkg in $(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1) ${extra//:/ }; do
  mkdir -p "$gen/${pkg//.//}"
  sed "s/^package .*;/package $pkg;/" "$t/r-out/R.java" > "$gen/${pkg//.//}/R.java"
done
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.ex.game.vivo
PROPS
