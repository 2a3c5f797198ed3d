#!/usr/bin/env bash
# Runs at Maven's generate-sources (see pom.xml) with the out-of-build list and the build directory:
#  1. copies src/main/java and stubs/java to target/build-src, less the files named in build/out-of-build.txt
#     (or in the list given as its argument),
#     so that javac's -sourcepath can never pull a listed file in;
#  2. unpacks every AAR (copied to target/aar-files by maven-dependency-plugin) to target/aars and puts its
#     classes into target/classes;
#  3. runs Debian's aapt over src/main/res and the AARs' res: R.java for the app's packages (one set of ids; each
#     AAR's R holds only its own symbols, see lib_r.py), target/resources.ap_ and the config for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
LIST=$(realpath "${1:-build/out-of-build.txt}")
T=$(realpath -m --relative-to=. "${2:-target}")
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. sources
rm -rf $T/build-src
mkdir -p $T/build-src/src/main $T/build-src/stubs
cp -a src/main/java $T/build-src/src/main/
[ -d stubs/java ] && cp -a stubs/java $T/build-src/stubs/ || mkdir -p $T/build-src/stubs/java
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" | { grep -v '^$' || true; } | while read -r p; do
  rm -f "$T/build-src/$p"
done

# 2. AARs (each unpacked once; .done holds the AAR's checksum, so a changed, e.g. jetified, AAR is unpacked again)
mkdir -p $T/classes $T/aars
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)
  sum=$(cksum < "$a")
  [ "$(cat "$d/.done" 2>/dev/null)" = "$sum" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qq -o "$j" -x 'META-INF/*' -d $T/classes || [ $? -eq 11 ]
      unzip -qq -o "$j" 'META-INF/*.kotlin_module' -d $T/classes || [ $? -eq 11 ]; }
  done
  echo "$sum" > "$d/.done"
done
for d in $T/aars/*/; do  # an AAR that the pom no longer names
  [ -f "$T/aar-files/$(basename "$d").aar" ] || rm -rf "$d"
done
rm -rf $T/aar-files

# 3. resources. framework-res is API 29: attributes of later APIs that AARs declare (android:lStar) are dropped
# from their copies here.
packages=()
resdirs=()
for d in $T/aars/*/; do
  if [ -d "$d/res" ]; then
    grep -rl 'name="android:lStar"' "$d/res" | xargs -r sed -i '/name="android:lStar"/d' || true
    # aapt 10 knows ids only as <item type="id">, takes no format on a framework attribute, and links an
    # @id only after its @+id
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g' || true
    grep -rlE 'format="[a-z|]*" name="android:' "$d/res" | xargs -r sed -i -E 's/format="[a-z|]*" (name="android:)/\1/g' || true
    grep -rl '"@id/' "$d/res" | xargs -r sed -i 's/"@id\//"@+id\//g' || true
    resdirs+=(-S "$d/res")
  fi
done
# the app's own packages: those that import their R, and those whose files use R unqualified
while read -r pkg; do packages+=("$pkg"); done < <(
  { grep -rhoE '^import [a-z][a-zA-Z0-9_.]*\.R;' src/main/java | sed -e 's/^import //' -e 's/\.R;$//'
    grep -rLE '^import [a-z][a-zA-Z0-9_.]*\.R;' src/main/java --include=*.java \
      | xargs grep -lE '(^|[^.a-zA-Z0-9_])R\.[a-z]+\.' | xargs -r sed -n 's/^package \([a-z0-9_.]*\);.*/\1/p'
  } | sort -u | grep -v '^com\.android\.billingclient$' | grep -v '^android$')
manifest_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx "$manifest_pkg" | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" "${assets[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra" --output-text-symbols $T
python3 build/lib_r.py $T/R.txt $T/generated-sources/r $T/aars/*/

mkdir -p $T/robolectric-config/com/android/tools
cat > $T/robolectric-config/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$manifest_pkg
EOF
