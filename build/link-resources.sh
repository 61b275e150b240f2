#!/usr/bin/env bash
# Android build step that Maven has no plugin for, run by pom.xml at generate-sources:
# - unpacks the AARs that Maven copied into target/aar-files and puts their classes on the class path (target/classes);
# - links src/main/res with the libraries' res/ through Debian's aapt into the R classes
#   (target/aapt/gen) and the resource package that Robolectric loads (target/aapt/resources.ap_);
# - writes com/android/tools/test_config.properties, which tells Robolectric where they are.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
T=${1:-target}; A=$T/aar; O=$T/aapt
case $T in /*) absT=$T;; *) absT=$root/$T;; esac
FW=/usr/share/android-framework-res/framework-res.apk
# the R classes the project's code imports, besides the manifest's package
OWN_PACKAGES="de.belnoza:de.belnoza.belnoza.pay:app:de.belnoza.belnoza.feature.account:de.belnoza.belnoza.feature.offers:de.belnoza.belnoza.library.common_ui:de.belnoza.ui:de.belnoza.common:com.ixsafen.android.sdk.capture"

mkdir -p $T/classes $A
for f in $T/aar-files/*.aar; do
  d=$A/$(basename "$f" .aar)
  [ -d "$d" ] && [ "$d" -nt "$f" ] || { rm -rf "$d"; unzip -qo "$f" -d "$d"; }
done
stamp=$T/classes/.aar-classes
if [ "$(ls $T/aar-files)" != "$(cat $stamp 2>/dev/null)" ]; then
  for d in $A/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $T/classes -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
  done
  ls $T/aar-files > $stamp
fi

rm -rf $O && mkdir -p $O/gen $O/lib $O/assets
packages=$OWN_PACKAGES
res_args=(-S src/main/res)
# the app's assets and the libraries' (as the Android build merges them)
cp -r src/main/assets/. $O/assets/
for d in $A/*/; do
  name=$(basename "$d")
  [ -d "$d"assets ] && cp -rn "$d"assets/. $O/assets/ || true
  pkg=$([ -f "$d"AndroidManifest.xml ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] || continue
  cp -r "$d"res $O/lib/$name
  python3 build/aapt-compat.py $O/lib/$name
  res_args+=(-S $O/lib/$name)
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FW -A $O/assets "${res_args[@]}" \
  --extra-packages "$(echo "$packages" | tr ':' '\n' | grep -vx 'de.belnoza.belnoza' | sort -u | paste -sd:)" \
  -J $O/gen -F $O/resources.ap_
# android:lStar (API 31) is not in the API 29 framework: the libraries' ColorStateListItem_android_lStar reads the app's lStar
find $O/gen -name R.java -exec sed -i 's/^\(\s*\)public static final int ColorStateListItem_lStar = \([0-9]*\);/&\n\1public static final int ColorStateListItem_android_lStar = \2;/' {} +

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$absT/aapt/resources.ap_
android_merged_assets=$absT/aapt/assets
android_custom_package=de.belnoza.belnoza
PROPS
