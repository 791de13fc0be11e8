#!/usr/bin/env bash
# Android pre-build step, run by Maven (exec-maven-plugin, phase initialize) right after
# maven-dependency-plugin:list wrote target/aar/deps.txt (every resolved AAR: scope + local file).
#  1. unzips every AAR into target/aar/exploded/<group>.<artifact>-<version>/ and patches its
#     res/ where aapt2-only syntax would stop Debian's aapt1 (see fix_res);
#  2. extracts classes.jar + libs/*.jar of compile/runtime-scope AARs into target/classes (so
#     kotlinc, javac and surefire see them) and of test-scope AARs (androidx.test:monitor from
#     Robolectric) into target/aar-test-classes (surefire additionalClasspathElements);
#  3. aapt: app res + all AAR res -> R.java of the app package, R.txt, resource APK
#     target/resources.ap_ ; then one R.java per AAR package from its own R.txt (final ids);
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
#  5. links every file of src/main/java into target/app-src (the compilers' source folder),
#     except the files that the pom's app.excluded list keeps out of the build.
# usage: android-prep.sh BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES [EXCLUDED]
# Needs: bash, unzip, sed, awk, aapt (apt-get install -y aapt android-framework-res unzip).
set -euo pipefail

BASE=${1:?usage: android-prep.sh BASEDIR BUILDDIR APP_PACKAGE FRAMEWORK_RES}
OUT=${2:?build dir}
APP_PKG=${3:?app package}
FRAMEWORK=${4:?framework resources (framework-res.apk or android-all jar)}
EXCLUDED=${5:-}

MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
LIST=$OUT/aar/deps.txt
EXPLODED=$OUT/aar/exploded
GEN=$OUT/generated-sources/r
MAIN_CLASSES=$OUT/classes
TEST_CLASSES=$OUT/aar-test-classes

command -v aapt >/dev/null || { echo "android-prep: aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "android-prep: framework resources not found: $FRAMEWORK" >&2; exit 1; }
[ -f "$LIST" ] || { echo "android-prep: $LIST missing (maven-dependency-plugin list)" >&2; exit 1; }

mkdir -p "$EXPLODED" "$GEN" "$MAIN_CLASSES" "$TEST_CLASSES"

# Make AAR resources (written for aapt2) acceptable to aapt1.
fix_res() {
  local res=$1
  # a) '<id name="x"/>' is aapt2-only shorthand; a format="" on a framework attr (android:x)
  #    inside a styleable is read by aapt1 as a second definition
  find "$res" -path '*/values*' -name '*.xml' -exec \
    sed -i -E -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
      -e 's#<attr (name="android:[^"]*") format="[^"]*"#<attr \1#g' {} +
  # b) the same attr listed twice in one <declare-styleable> (aapt2 ignores, aapt1 fails)
  local f
  for f in "$res"/values*/*.xml; do
    [ -f "$f" ] || continue
    awk '
      /<declare-styleable/ { inside = 1; split("", seen) }
      inside && /<attr name="[^"]*"[^>]*\/>/ {
        n = $0; sub(/.*<attr name="/, "", n); sub(/".*/, "", n)
        if (n in seen) next
        seen[n] = 1 }
      /<\/declare-styleable>/ { inside = 0 }
      { print }' "$f" > "$f.tmp" && mv "$f.tmp" "$f"
  done
  # c) forward references '@id/x' to ids declared later ('@+id/x'): aapt1 fails, so declare them
  find "$res" -mindepth 2 -name '*.xml' ! -path '*/values*' -exec \
    sed -i -E 's#"@id/#"@+id/#g' {} +
}

# deps.txt lines look like "   group:artifact:aar:version:scope:/abs/path.aar" (maybe " -- module ..." after)
RES_ARGS=()
LIBS=()
while read -r line; do
  line=${line%% -- *}
  IFS=: read -r g a t v scope file <<<"$line"
  [ "$t" = aar ] || continue
  [ -f "$file" ] || { echo "android-prep: missing $file" >&2; exit 1; }
  d=$EXPLODED/$g.$a-$v
  if [ ! -f "$d/.done" ] || [ "$file" -nt "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$file" -d "$d"
    [ -d "$d/res" ] && fix_res "$d/res"
    touch "$d/.done"
  fi
  if [ "$scope" = test ]; then dest=$TEST_CLASSES; else dest=$MAIN_CLASSES; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$dest"; fi
  done
  if [ "$scope" != test ]; then
    [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    # a library needs its own R class only if it has symbols (R.txt not empty)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [ -s "$d/R.txt" ] && LIBS+=("$p $d/R.txt")
  fi
done < <(grep ':aar:' "$LIST")

# signature files of the extracted jars must not end up in the class folders
rm -f "$MAIN_CLASSES"/META-INF/*.SF "$MAIN_CLASSES"/META-INF/*.RSA "$MAIN_CLASSES"/META-INF/*.DSA \
      "$TEST_CLASSES"/META-INF/*.SF "$TEST_CLASSES"/META-INF/*.RSA "$TEST_CLASSES"/META-INF/*.DSA

ASSET_ARGS=()
[ -d "$ASSETS" ] && ASSET_ARGS=(-A "$ASSETS")

rm -rf "$GEN"; mkdir -p "$GEN"
# App res first: with several -S the first match wins; --auto-add-overlay lets the later
# (library) folders add resources the app does not have. Writes the app's R.java, R.txt
# (all symbols with their final ids) and the resource APK.
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -S "$RES" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$OUT/aar" \
  -F "$OUT/resources.ap_"

# R class of each library package: the symbols its own R.txt lists, with the app's final ids
# (what the Android Gradle plugin does; 'aapt --extra-packages a.b:c.d' would instead write
#  the app's full R.java into every package, ~2 MB each).
gen_lib_r() {
  local pkg=$1 rtxt=$2 dir=$GEN/${1//.//}
  mkdir -p "$dir"
  awk -v pkg="$pkg" '
    FNR == NR { ty = $1; k = $2 " " $3; $1 = $2 = $3 = ""; val[k] = substr($0, 4); jt[k] = ty; next }
    {
      k = $2 " " $3
      if (!(k in val)) { missing++; next }
      if (k in done) next
      done[k] = 1; types[$2] = 1
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n"
    }
    END {
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (t in types) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
      print "}"
      if (missing) printf "android-prep: %s: skipped %d R.txt symbols that no linked resource defines\n", pkg, missing > "/dev/stderr"
    }' "$OUT/aar/R.txt" "$rtxt" > "$dir/R.java"
}
declare -A seen_pkg=()
for entry in "${LIBS[@]}"; do
  pkg=${entry%% *}; rtxt=${entry#* }
  if [ -n "${seen_pkg[$pkg]:-}" ]; then   # two AARs, one package: merge their R.txt
    cat "$rtxt" >> "$OUT/aar/R-$pkg.txt"
  else
    seen_pkg[$pkg]=1; cp "$rtxt" "$OUT/aar/R-$pkg.txt"
  fi
done
for pkg in "${!seen_pkg[@]}"; do gen_lib_r "$pkg" "$OUT/aar/R-$pkg.txt"; done

mkdir -p "$OUT/test-classes/com/android/tools"
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF
echo "android-prep: $(grep -c ':aar:' "$LIST") AARs, R.java for $APP_PKG + ${#seen_pkg[@]} library packages, $OUT/resources.ap_"

# 5. the sources that are in the build, as links into target/app-src
SRC=$BASE/src/main/java
APP_SRC=$OUT/app-src
rm -rf "$APP_SRC"; mkdir -p "$APP_SRC"
read -r -a patterns <<<"$(echo $EXCLUDED)"
kept=0; left=0
while IFS= read -r f; do
  skip=
  for pat in "${patterns[@]}"; do
    # shellcheck disable=SC2053
    if [[ $f == $pat ]]; then skip=1; break; fi
  done
  if [ -n "$skip" ]; then left=$((left + 1)); continue; fi
  mkdir -p "$APP_SRC/$(dirname "$f")"
  ln -s "$SRC/$f" "$APP_SRC/$f"
  kept=$((kept + 1))
done < <(cd "$SRC" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort)
echo "android-prep: $kept source files in the build, $left left out (app.excluded)"
