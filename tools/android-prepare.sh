#!/usr/bin/env bash
# Prepares the old android.support app for a plain Maven + Robolectric build.
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote the AARs of the project, in dependency order, to <build>/aar/main.list and test.list.
#   1. installs Debian's aapt + android-framework-res when missing
#   2. unpacks each AAR under <build>/aar/, extracts its classes.jar (and libs/*.jar) into
#      <build>/classes (test AARs: <build>/test-classes), so javac and surefire see them
#   3. runs aapt once over the app res + every AAR res (app first, then the AARs in Maven
#      order): R.java for the app and for every AAR package (--extra-packages) and the
#      binary resource apk <build>/android/resources.ap_
#   4. writes com/android/tools/test_config.properties (test class path) for Robolectric
# Usage: android-prepare.sh <basedir> <build-directory>
set -euo pipefail
BASE=$(cd "$1" && pwd)
mkdir -p "$2"; OUT=$(cd "$2" && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets

# 1. Debian packages
missing=()
command -v aapt >/dev/null 2>&1 || missing+=(aapt)
[ -f "$FRAMEWORK" ] || missing+=(android-framework-res)
if [ ${#missing[@]} -gt 0 ]; then
  SUDO=; [ "$(id -u)" = 0 ] || SUDO=sudo
  echo "android-prepare: installing ${missing[*]}" >&2
  $SUDO apt-get update -qq >&2
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq --no-install-recommends "${missing[@]}" >&2
fi

# 2. unpack the AARs; their classes onto the class paths
aars() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }   # build-classpath output
unpack() { # <list> <kind> <classes-dest>; prints the unpacked dirs in list order
  local i=0 a d
  while read -r a; do
    i=$((i + 1))
    d=$OUT/aar/$2/$(printf '%03d' $i)-$(basename "${a%.aar}")
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
    fi
    mkdir -p "$3"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$3" && jar xf "$j")
    done
    echo "$d"
  done < <(aars "$1")
  rm -f "$3/META-INF/MANIFEST.MF"
}
rm -rf "$OUT/aar/main" "$OUT/aar/test"
mapfile -t MAIN_AARS < <(unpack "$OUT/aar/main.list" main "$OUT/classes")
unpack "$OUT/aar/test.list" test "$OUT/test-classes" >/dev/null

# 3. aapt: R.java for the app and every AAR package, plus the resource apk
pkg_of() { grep -o '[[:space:]]package="[^"]*"' "$1" | head -1 | sed 's/.*package="\([^"]*\)"/\1/'; }
res_args=(-S "$RES")
extra=()
for d in "${MAIN_AARS[@]}"; do
  pkg=; [ -f "$d/AndroidManifest.xml" ] && pkg=$(pkg_of "$d/AndroidManifest.xml") && extra+=("$pkg")
  # androidx AARs (under Nordic's dfu) repeat support-compat's resources with other formats:
  # their R comes from the support ones
  case "$pkg" in androidx.*) continue ;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
done
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT/android/assets"
asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
extra_arg=(); [ ${#extra[@]} -gt 0 ] && extra_arg=(--extra-packages "$(IFS=:; echo "${extra[*]}")")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" "${extra_arg[@]}" \
  -F "$OUT/android/resources.ap_"

# 4. Robolectric binary-resources config, read from the test class path
mkdir -p "$OUT/test-classes/com/android/tools"
[ -d "$ASSETS" ] && MERGED_ASSETS=$ASSETS || MERGED_ASSETS=$OUT/android/assets
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$MERGED_ASSETS
android_resource_apk=$OUT/android/resources.ap_
android_custom_package=$(pkg_of "$MANIFEST")
PROPS
