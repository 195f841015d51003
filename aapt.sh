#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin
# copied every AAR to target/aars/*.aar.  It
#   1. unzips each AAR to target/aars/<name>/ and its classes.jar (+ libs/*.jar)
#      into target/classes, so javac, kotlinc and surefire all see the library classes;
#   2. runs Debian's aapt once over the app's res + every AAR's res, writing R.java for
#      the app and for every AAR package (same ids) and the resources apk that
#      Robolectric loads (target/app.apk).
set -eu
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/generated-sources/r"
RES="-S src/main/res"
# the code reads the same ids through three R classes
PKGS=":com.yida.waimaibiz:com.biz.httputils"
for aar in "$T"/aars/*.aar; do
  d="${aar%.aar}"
  rm -rf "$d"
  unzip -qqo "$aar" -d "$d"
  # AAR resources are written for aapt2; make them acceptable to aapt (v1)
  for f in "$d"/res/*/*.xml; do
    if [ -f "$f" ]; then
      sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
             -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
             -e 's#"@id/#"@+id/#g' "$f"
    fi
  done
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -I "$FRAMEWORK" \
  $ASSETS -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" \
  -F "$T/app.apk"
