#!/usr/bin/env bash
# Explodes the project's AAR dependencies, puts their classes on the Maven class paths,
# and compiles all resources (app + AARs) with aapt (aapt1) into
#   target/generated-sources/aapt/**/R.java  (app package + every library package with resources)
#   target/resources.ap_                     (read by Robolectric via test_config.properties)
# Usage: aar-resources.sh BASEDIR BUILD_DIR MAIN_AAR_LIST TEST_AAR_LIST [FRAMEWORK_RES_APK]
#   *_AAR_LIST: files written by maven-dependency-plugin:build-classpath (':'-separated .aar paths, in Maven order)
set -euo pipefail
BASEDIR=$1 TARGET=$2 MAIN_LIST=$3 TEST_LIST=$4
FRAMEWORK=${5:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

AAR_DIR=$TARGET/aar GEN=$TARGET/generated-sources/aapt
rm -rf "$AAR_DIR" "$GEN"
mkdir -p "$AAR_DIR" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
manifest_pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
app_pkg=$(manifest_pkg "$BASEDIR/src/main/AndroidManifest.xml")

# explode AAR $1 into dir $2, copy its jars' classes into class dir $3
explode() {
  mkdir -p "$2"
  unzip -q -o "$1" -d "$2"
  for j in "$2/classes.jar" "$2"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$3"
  done
  return 0
}

res_args=() asset_args=() pkgs=()
n=0
mapfile -t main_aars < <(read_list "$MAIN_LIST")
for aar in "${main_aars[@]}"; do
  n=$((n+1)); d=$AAR_DIR/$(printf %03d $n)-$(basename "$aar" .aar)
  explode "$aar" "$d" "$TARGET/classes"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then asset_args+=(-A "$d/assets"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(manifest_pkg "$d/AndroidManifest.xml")
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [[ " ${pkgs[*]} " != *" $p "* ]]; then pkgs+=("$p"); fi
  fi
done
# test-only AARs (e.g. androidx.test:monitor brought by Robolectric): classes only, into test-classes
mapfile -t test_aars < <(read_list "$TEST_LIST")
for aar in "${test_aars[@]}"; do
  [[ " ${main_aars[*]} " == *" $aar "* ]] && continue
  n=$((n+1)); explode "$aar" "$AAR_DIR/$(printf %03d $n)-test-$(basename "$aar" .aar)" "$TARGET/test-classes"
done

# aapt1 has no "navigation" resource type: stage the app's res/, compile res/navigation*/ as res/xml*/,
# rewrite @navigation/ references to @xml/, and add an R.navigation alias class after aapt ran.
APP_RES=$TARGET/res-app nav_names=()
rm -rf "$APP_RES"; cp -r "$BASEDIR/src/main/res" "$APP_RES"
for nd in "$APP_RES"/navigation "$APP_RES"/navigation-*; do
  [ -d "$nd" ] || continue
  xd=$APP_RES/xml${nd#"$APP_RES"/navigation}
  mkdir -p "$xd"
  for f in "$nd"/*.xml; do
    name=$(basename "$f" .xml)
    [ -e "$xd/$name.xml" ] && { echo "res/xml and res/navigation both define $name" >&2; exit 1; }
    mv "$f" "$xd/"
    [[ " ${nav_names[*]} " == *" $name "* ]] || nav_names+=("$name")
  done
  rmdir "$nd"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  { grep -rl --include='*.xml' '@navigation/' "$APP_RES" || true; } | xargs -r sed -i 's#@navigation/#@xml/#g'
fi
# aapt1 resolves @id/x in document order (aapt2 does not): turn id references in attributes into @+id/x
{ grep -rl --include='*.xml' '="@id/' "$APP_RES" || true; } | xargs -r sed -i 's#="@id/#="@+id/#g'
app_args=(-S "$APP_RES")
[ -d "$BASEDIR/src/main/assets" ] && app_args+=(-A "$BASEDIR/src/main/assets")
extra_args=()
[ ${#pkgs[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${app_args[@]}" "${res_args[@]}" "${asset_args[@]}" \
  -J "$GEN" "${extra_args[@]}" \
  -F "$TARGET/resources.ap_"
{ set +x; } 2>/dev/null
if [ ${#nav_names[@]} -gt 0 ]; then
  alias_class="  public static final class navigation {"
  for nm in "${nav_names[@]}"; do alias_class+=" public static final int $nm = R.xml.$nm;"; done
  alias_class+=" }"
  find "$GEN" -name R.java | while read -r r; do
    # append the alias class before the last closing brace of R
    sed -i '$ d' "$r"; printf '%s\n}\n' "$alias_class" >> "$r"
  done
fi
