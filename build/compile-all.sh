#!/usr/bin/env bash
# Compiles every Java file of src/main/java and stubs/java with the out-of-build list ignored (its Kotlin files
# and the entries that give a reason stay out) and prints javac's error count, with the files that have most.
#   --update  then rewrites build/out-of-build.txt: the entries with a reason stay, and the other entries become
#             the files that still don't compile, found by leaving out the failing files until the rest builds.
#             Kotlin files are tried too: one that fails in the Kotlin step is left out in the next round.
# BUILD_DIR (default target) names the build directory, so that several builds can run side by side; with another
# BUILD_DIR, --update writes its list to $BUILD_DIR/out-of-build.txt instead, for
# `mvn test -Dbuild.dir=$BUILD_DIR -Dout.of.build=$BUILD_DIR/out-of-build.txt`.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
export MAVEN_OPTS="-Xmx2500m"  # several builds share the machine
mkdir -p $T
sticky=$T/out-of-build.sticky
if [ "${1:-}" = --update ]; then
  { grep '#' build/out-of-build.txt | grep -v '\.kt  # Kotlin$' || true; } > $sticky
  cp $sticky $T/out-of-build.try
else
  grep '#' build/out-of-build.txt > $sticky || true
  { cat $sticky; grep -v '#' build/out-of-build.txt | grep '\.kt$' || true; } > $T/out-of-build.try
fi
round=0
while :; do
  round=$((round + 1))
  mvn -q -B compile -Dbuild.dir="$(realpath $T)" -Dout.of.build="$(realpath $T)/out-of-build.try" -Dmaven.compiler.failOnError=false \
    > $T/compile-all.log 2>&1 || {
    kt=$(grep -oE '^\[ERROR\] /[^:]*/build-src/[^:]*\.kt:' $T/compile-all.log | sed -E 's#^\[ERROR\] /[^:]*/build-src/##; s#:$##' | sort -u)
    if [ "${1:-}" = --update ] && [ -n "$kt" ]; then
      echo "round $round: Kotlin step failed in $(echo "$kt" | wc -l) files"
      echo "$kt" >> $T/out-of-build.try
      continue
    fi
    tail -20 $T/compile-all.log; echo "the build failed (not a compile error)"; exit 1; }
  grep -oE '^\[ERROR\] /[^:]*/build-src/[^:]*\.java:\[' $T/compile-all.log \
    | sed -E 's#^\[ERROR\] /[^:]*/build-src/##; s#:\[$##' | sort | uniq -c | sort -rn > $T/compile-all.files || true
  errors=$(grep -cE '^\[ERROR\] /[^:]*\.java:\[' $T/compile-all.log || true)
  echo "round $round: $errors errors in $(wc -l < $T/compile-all.files) files"
  if [ "${1:-}" != --update ] || [ "$errors" = 0 ]; then break; fi
  awk '{print $2}' $T/compile-all.files >> $T/out-of-build.try
done
if [ "${1:-}" != --update ]; then
  head -20 $T/compile-all.files
  echo "errors: $errors (full log: $T/compile-all.log)"
  exit 0
fi
{ cat $sticky; grep -v '#' $T/out-of-build.try | sort -u; } > $T/out-of-build.new
out=build/out-of-build.txt
[ "$(realpath $T)" = "$(realpath target)" ] || out=$T/out-of-build.txt
mv $T/out-of-build.new $out
echo "$out: $(grep -c . $out) files"
