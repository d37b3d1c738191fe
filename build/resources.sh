#!/usr/bin/env bash
# Run by Maven in generate-sources: puts each unpacked AAR's classes on the class path, makes the
# R classes of the app and of every library with Debian's aapt, and tells Robolectric where the
# resource package is.
set -euo pipefail
target=target
framework=/usr/share/android-framework-res/framework-res.apk
res_dirs=()
packages=()
for file in "$target"/aar/*.aar; do
  aar="${file%.aar}"
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  classes="$target/classes"
  case "$aar" in */monitor-*|*/espresso-*) classes="$target/test-classes" ;; esac
  mkdir -p "$classes"
  if [ -f "$aar/classes.jar" ]; then unzip -qo "$aar/classes.jar" -d "$classes"; fi
  if [ -d "$aar/res" ]; then res_dirs+=(-S "$aar/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
done
packages+=(com.karumi.dexter com.google.android.material)
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/app.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
here=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_resources=$here/src/main/res
android_merged_assets=$here/src/main/assets
android_resource_apk=$here/$target/app.ap_
android_custom_package=com.dordatec.hdvideoplayer.videoplayer.mediaplayer.fullhdplayer
EOF
