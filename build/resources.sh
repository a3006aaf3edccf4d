#!/usr/bin/env bash
# Called by the pom (antrun, generate-sources): unpacks the AARs onto the class path and builds the
# resources with Debian's aapt, writing R for the manifest package, every package whose R the code
# imports, and every AAR's package. Each step reruns only when its inputs changed.
# Usage: resources.sh <basedir> <target> <framework-res.apk> <own R packages, ':'-separated>
set -euo pipefail
base=$1; t=$2; framework=$3; own=$4

# 1. AARs: unpack each, put its classes on the class path (test-only AARs on the test class path).
list=$(ls "$t"/aars/*.aar "$t"/test-aars/*.aar 2>/dev/null | sort | tr '\n' ' ')
if [ "$(cat "$t/aar/stamp" 2>/dev/null)" != "$list" ]; then
  rm -rf "$t/aar" "$t/test-aar"
  for kind in aar test-aar; do
    for a in "$t/${kind}s"/*.aar; do
      [ -e "$a" ] || continue
      d="$t/$kind/$(basename "$a" .aar)"
      mkdir -p "$d" && unzip -q -o "$a" -d "$d"
      out="$t/classes"; [ $kind = test-aar ] && out="$t/test-classes"
      mkdir -p "$out"
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -e "$j" ] && unzip -q -o "$j" -d "$out"
      done
    done
  done
  # aapt v1 reads no aapt2-only syntax.
  find "$t/aar" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr)\s+format="[^"]*"\s+(name="android:[^"]*")#\1 \2#g' \
    -e 's#(<attr\s+name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g'
  # Forward @id references (aapt1 wants @+id), and no qualifiers past Debian's framework (API 29).
  find "$t/aar" -path '*/res/*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
  find "$t/aar" -path '*/res/*' -maxdepth 4 -type d -regex '.*-v\(3[0-9]\)\(-.*\)?' -print0 | xargs -0 -r rm -rf
  # <macro> (aapt2 only): its references take its value and the definition goes.
  python3 - "$t/aar" <<'PY'
import glob, re, sys
files = glob.glob(sys.argv[1] + '/*/res/**/*.xml', recursive=True)
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f, encoding='utf-8').read()))
for f in files:
    text = open(f, encoding='utf-8').read()
    new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: values[m.group(1)], macro.sub('', text))
    if new != text:
        open(f, 'w', encoding='utf-8').write(new)
PY
  echo "$list" > "$t/aar/stamp"
  rm -f "$t/resources.ap_"
fi
# Pre-AndroidX library classes (SmartRefreshLayout kernel) pointed at AndroidX, as jetifier does.
python3 "$base/build/jetify.py" "$t/classes/com/scwang" "$t/classes/com/alibaba"

# 2. aapt: only when the manifest, res/ or the AARs changed.
manifest="$base/src/main/AndroidManifest.xml"
sig=$(find "$manifest" "$base/src/main/res" "$base/src/main/assets" -type f -printf '%p %s %T@\n' 2>/dev/null | sort | md5sum)
if [ -f "$t/resources.ap_" ] && [ "$(cat "$t/res.sig" 2>/dev/null)" = "$sig" ]; then
  exit 0
fi
# Attributes newer than Debian's framework-res (API 29) that the AARs name, in a tiny extra framework package.
x="$t/framework-extra"
mkdir -p "$x/res/values"
cat > "$x/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$x/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$x/AndroidManifest.xml" -S "$x/res" -F "$x/extra.apk" >/dev/null
res_args=(-S "$base/src/main/res")
pkgs=$own
for d in "$t"/aar/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
gen="$t/generated-sources/r"
rm -f "$t/resources.ap_"; rm -rf "$gen" && mkdir -p "$gen" "$base/src/main/assets"
aapt package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -I "$x/extra.apk" \
  "${res_args[@]}" -A "$base/src/main/assets" --extra-packages "$pkgs" -J "$gen" -F "$t/resources.ap_" 2>&1 \
  | grep -v 'beyond type entryCount' || true
[ -f "$t/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }
# The R classes have no dependencies: compiled here, once per aapt run, in a forked javac.
mkdir -p "$t/classes"
find "$gen" -name R.java > "$t/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$t/classes" @"$t/r-sources.txt"
echo "$sig" > "$t/res.sig"
