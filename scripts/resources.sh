#!/usr/bin/env bash
# Does the Android build's resource step for Maven: unpacks the AARs that copy-dependencies put in
# target/aar-files (their classes onto the classpath, their res for aapt), runs Debian's aapt to make R
# and the resources apk, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
AARS=$T/aar-files
trap 'rm -rf "$AARS"' EXIT
rm -rf "$T/aar" "$T/generated-sources/r" "$T/aapt"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/aapt" "$T/test-classes/com/android/tools"
res_args=()
for aar in "$AARS"/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/$name
  mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 reads neither <id name=".."/> in values nor format= on android: attrs, nor @id/ refs before their +id.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    res_args+=(-S "$d/res")
  fi
done
rm -f "$T/classes/module-info.class"
# Library packages whose classes read their own R get an R of their own.
pkgs=$(cd "$T/classes" && grep -rhoaE --include='*.class' '[a-z][a-z0-9_]*(/[a-z][a-z0-9_]*)+/R\$' . \
  | sed 's#/R\$##; s#/#.#g' | sort -u | grep -v '^com\.ghostlink\.rocketspeed$' | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/aapt/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=com.ghostlink.rocketspeed
PROPS
