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
# SmartRefreshLayout 2.1.0 (the only version served) is built against the support library and is
# meant to be "jetified" by Gradle: point its classes' references at the AndroidX classes instead
python3 - "$T/classes/com/scwang" <<'PY'
import os, struct, sys
MAP = [(b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
       (b"android/support/v4/widget/NestedScrollView", b"androidx/core/widget/NestedScrollView"),
       (b"android/support/v4/content/", b"androidx/core/content/"),
       (b"android/support/v4/view/", b"androidx/core/view/"),
       (b"android/support/v4/app/", b"androidx/fragment/app/"),
       (b"android/support/v7/widget/RecyclerView", b"androidx/recyclerview/widget/RecyclerView"),
       (b"android/support/design/widget/AppBarLayout", b"com/google/android/material/appbar/AppBarLayout"),
       (b"android/support/design/widget/CoordinatorLayout", b"androidx/coordinatorlayout/widget/CoordinatorLayout"),
       (b"android/support/annotation/", b"androidx/annotation/")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}
for root, _, names in os.walk(sys.argv[1]):
    for name in names:
        path = os.path.join(root, name)
        data = open(path, "rb").read()
        if b"android/support/" not in data:
            continue
        out, i = bytearray(data[:10]), 10
        count, index = struct.unpack(">H", data[8:10])[0], 1
        while index < count:
            tag = data[i]
            if tag == 1:
                length = struct.unpack(">H", data[i + 1:i + 3])[0]
                text = data[i + 3:i + 3 + length]
                for old, new in MAP:
                    text = text.replace(old, new)
                out += bytes([1]) + struct.pack(">H", len(text)) + text
                i += 3 + length
            else:
                out += data[i:i + 1 + SIZES[tag]]
                i += 1 + SIZES[tag]
            index += 2 if tag in (5, 6) else 1
        open(path, "wb").write(bytes(out + data[i:]))
PY
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi
# shellcheck disable=SC2086
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES -I "$FRAMEWORK" \
  $ASSETS -J "$T/generated-sources/r" --extra-packages "${PKGS#:}" \
  -F "$T/app.apk"
