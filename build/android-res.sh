#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied to target/aars into what plain Maven + Robolectric use:
#  1. each AAR's classes.jar (and libs/*.jar) is unzipped into target/classes (on the compile and test class paths)
#  2. Debian's aapt compiles src/main/res + each AAR's res/ into target/android/resources.ap_ (with src/main/assets)
#     and writes R.java for the app package and, through --extra-packages, for each AAR's package
#  3. Robolectric's com/android/tools/test_config.properties goes into target/test-classes
# Usage: android-res.sh <project.basedir> <project.build.directory>
set -euo pipefail
shopt -s nullglob
BASE=$(cd "$1" && pwd)
OUT=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
APK=$OUT/android/resources.ap_
MANIFEST=$BASE/src/main/AndroidManifest.xml
ASSETS=$BASE/src/main/assets

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res: apt-get install -y aapt android-framework-res"
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "android-res: needs Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1
  fi
fi

mkdir -p "$OUT/classes" "$GEN" "$OUT/android" "$OUT/test-classes/com/android/tools"
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for f in "$AARS"/*.aar; do
  aar=${f%.aar}
  rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$f" -d "$aar"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$OUT/classes"; fi
  done
  # androidx.* res/ clash with support 28's in a few attr formats; their R classes still come from --extra-packages
  if [[ ! "$(basename "$f")" =~ ^androidx\. ]] && [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    RES_ARGS+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

rm -f "$APK"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" -A "$ASSETS" \
  --extra-packages "$EXTRA" -J "$GEN" -F "$APK"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_merged_assets=$ASSETS
android_custom_package=$APP_PKG
PROPS
echo "android-res: ${#PKGS[@]} AARs, R for $APP_PKG + $EXTRA"
