#!/usr/bin/env bash
# Dagger pass, middle step (see pom.xml): of what dagger-compiler wrote, keeps only the files whose
# class the tree does not already hold, so each class is compiled once.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
gen=$base/target/generated-sources/dagger
[ -d "$gen" ] || exit 0
cd "$gen"
find . -name '*.java' | while read -r f; do
  if [ -f "$base/src/main/java/$f" ]; then rm "$f"; fi
done
