#!/bin/sh
# Unzips each AAR that Maven copied: main ones into target/classes, test-only ones into
# target/test-classes; then aapt makes R (the app's and each AAR package's) and resources.ap_.
# Usage: aars-and-r.sh TARGET_DIR FRAMEWORK_RES_APK
set -e
target="$1"; framework="$2"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res="-S src/main/res"; pkgs=""; seen=""
for kind in aars aars-test; do
  out="$target/classes"; [ "$kind" = aars-test ] && out="$target/test-classes"
  for a in "$target/$kind"/*.aar; do
    [ -f "$a" ] || continue
    [ "$kind" = aars-test ] && [ -f "$target/aars/$(basename "$a")" ] && continue
    d="${a%.aar}"; rm -rf "$d"; unzip -qo "$a" -d "$d"
    # exit 11: a classes.jar that holds nothing but META-INF (support-v4's)
    [ -f "$d/classes.jar" ] && { unzip -qqo "$d/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; }
    [ "$kind" = aars ] || continue
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    # The androidx twins of the support libraries that play-services pulls in define the same
    # attributes in other formats; the code uses the support ones and androidx's cardview.
    case "$p" in androidx.cardview) ;; androidx.*) continue ;; esac
    # An AAR unzipped under an older file name as well (before prependGroupId) is taken once.
    case " $seen " in *" $p "*) continue ;; esac; seen="$seen $p"
    [ -d "$d/res" ] && res="$res -S $d/res"
    [ -n "$p" ] && pkgs="$pkgs:$p"
  done
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m -J "$target/generated-sources/r" -M src/main/AndroidManifest.xml $res $assets \
  --auto-add-overlay --extra-packages "${pkgs#:}" -I "$framework" -F "$target/resources.ap_"
# The project keeps its own Manifest.java (the C2D_MESSAGE permission name): drop aapt's twin.
rm -f "$target/generated-sources/r/com/fennevex/pernodricard/Manifest.java"
