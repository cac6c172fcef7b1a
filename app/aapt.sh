#!/bin/sh
# Compiles src/main/res with Debian's aapt against its framework-res.apk: R.java for the app's package and for
# the libraries' packages whose classes use their R, the resource apk that Robolectric loads, and Robolectric's
# test_config.properties that names both. Run by the app module's build before compiling.
set -e
root=$(cd "$(dirname "$0")/.." && pwd)
aar=$root/aars/target/aar
out=$root/target
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools" "$root/src/main/assets"
res=""
pkgs=""
for d in "$aar"/*/; do
  # androidx.core (for PermissionsDispatcher) repeats support-compat's attributes: its res is left to support-compat
  case "$d" in *androidx.core*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res="$res -S $d/res"; fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)
  if [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -aq "$(echo "$p" | tr . /)/R\\$"; then pkgs="$pkgs:$p"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" $res \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" --extra-packages "${pkgs#:}" -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_resource_apk=$out/resources.ap_
android_custom_package=com.belvono.starcity
PROPS
