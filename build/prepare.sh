#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
#  1. unpacks every AAR on the class path once: classes into target/classes, res for aapt2;
#  2. compiles and links the libraries' and the app's resources with aapt2, writing R
#     (app package kr.vellebex.vueroid, plus one small R per library package that extends it);
#  3. copies src/main/java into target/app-src, leaving out the pom's leftOut list;
#  4. builds the stand-in native libraries (stubs/native) for System.loadLibrary;
#  5. writes Robolectric's test_config.properties.
# Argument 1: the leftOut list (paths relative to src/main/java, white-space separated).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/aars" "$t/classes" "$t/res" "$t/generated-sources/r" "$t/native" "$t/test-classes/com/android/tools"

# 1. AARs
libs=()
IFS=":" read -r -a aars < "$t/aars.txt" || true
for aar in "${aars[@]}"; do
  [ -n "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir=$t/aars/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
    done
    # Debian's framework-res.apk is API 29: it lacks android:lStar, which newer AndroidX colour
    # lists set, and the resources that folders for API 30 and later name. Those folders go.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?$' -exec rm -rf {} +
      grep -rl 'android:lStar' "$dir/res" | xargs -r sed -i -e 's/android:lStar="[^"]*"//' -e '/<attr name="android:lStar"\/>/d' || true
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir/res.flata"
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/res.flata" ] && libs=("$dir/res.flata" "${libs[@]}")
done
rm -rf "$t/classes/module-info.class" "$t/classes/META-INF/versions"

# 2. resources and R
rm -rf "$t/res/app.flata" "$t/generated-sources/r"/*
aapt2 compile --dir "$base/src/main/res" -o "$t/res/app.flata"
link=(aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay
  --non-final-ids --java "$t/generated-sources/r" -o "$t/resources.ap_")
[ -d "$base/src/main/assets" ] && link+=(-A "$base/src/main/assets")
for f in "${libs[@]}"; do link+=(-R "$f"); done
link+=(-R "$t/res/app.flata")
"${link[@]}"
appR=$t/generated-sources/r/kr/vellebex/vueroid/R.java
kinds=$(grep -oE 'public static (final )?class [a-z_]+' "$appR" | awk '{print $NF}')
packages=$( (for d in "$t"/aars/*/; do
    [ -f "$d/AndroidManifest.xml" ] && grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2
  done; echo kr.vellebex.data; echo kr.vellebex.wifiscanner) | sort -u)
for p in $packages; do
  [ "$p" = kr.vellebex.vueroid ] && continue
  out=$t/generated-sources/r/${p//.//}/R.java
  mkdir -p "$(dirname "$out")"
  {
    echo "package $p;"
    echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends kr.vellebex.vueroid.R.$k {}"; done
    echo "}"
  } > "$out"
done
sed -i 's/public static final class/public static class/' "$appR"
# The framework that links here has no android:lStar, but androidx.core's code reads
# R.styleable.ColorStateListItem_android_lStar: put the attribute (0x0101063d from API 31 on,
# which Robolectric's SDK has) back into that styleable, in id order, and renumber its indices.
python3 - "$appR" <<'PY'
import re, sys
path = sys.argv[1]
src = open(path).read()
m = re.search(r'(public static final int\[\] ColorStateListItem=\{)([^}]*)(\};)', src)
if m and 'ColorStateListItem_android_lStar' not in src:
    old = [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    new = sorted(old + [0x0101063d])
    src = src[:m.start(2)] + '\n      ' + ', '.join('0x%08x' % v for v in new) + '\n    ' + src[m.end(2):]
    def renumber(f):
        return f.group(1) + str(new.index(old[int(f.group(2))])) + ';'
    src = re.sub(r'(public static int ColorStateListItem_\w+=)(\d+);', renumber, src)
    src = src.replace('public static int ColorStateListItem_android_alpha=',
                      'public static int ColorStateListItem_android_lStar=%d;\n    public static int ColorStateListItem_android_alpha=' % new.index(0x0101063d))
    open(path, 'w').write(src)
PY

# 3. sources (and no class of an earlier build of them)
rm -rf "$t/app-src" "$t/classes/kr/vellebex" "$t/classes/com/torvefen"
cp -r "$base/src/main/java" "$t/app-src"
for p in ${1:-}; do rm -rf "$t/app-src/$p"; done
# Hilt_NefuApplication uses the component that the Dagger pass writes, so it is compiled there.
rm -rf "$t/hilt-src" "$t/generated-sources/dagger"; mkdir -p "$t/hilt-src/kr/vellebex/vueroid"
if [ -f "$t/app-src/kr/vellebex/vueroid/Hilt_NefuApplication.java" ]; then
  cp "$t/app-src/kr/vellebex/vueroid/Hilt_NefuApplication.java" "$t/hilt-src/kr/vellebex/vueroid/"
fi

# 4. stand-in native libraries
for lib in vlc vlcjni; do
  [ -f "$t/native/lib$lib.so" ] || gcc -shared -fPIC -o "$t/native/lib$lib.so" "$base/stubs/native/$lib.c"
done

# 5. Robolectric's configuration
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=kr.vellebex.vueroid
EOF
