#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AAR libraries' classes into target/classes and
# runs Debian's aapt over the app's resources (and the AARs' own), writing R.java for both
# R packages the code imports, the resource APK and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/r
mkdir -p "$gen" "$t/classes" "$t/test-classes/com/android/tools" "$t/aar-res"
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
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && grep -qx "$name" tools/aar-res.txt 2>/dev/null; then
    res+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.apk
android_custom_package=com.ex.game.vivo
PROPS
