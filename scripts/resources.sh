#!/bin/bash
# Unpacks the AndroidX AARs (classes into target/classes, res/ for aapt) and runs Debian's aapt,
# which writes R.java for the app and each library and packs res/ and assets/ for Robolectric.
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-res
RES=() ; PKGS=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar-res/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1))
  fi
done
# AARs only the tests use (Robolectric's): their classes go to target/test-aar-classes.
mkdir -p $T/test-aar-classes
for aar in $T/test-aars/*.aar; do
  [ -e "$T/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > $T/tmp.jar && unzip -qo $T/tmp.jar -d $T/test-aar-classes -x 'META-INF/*'
done
rm -f $T/tmp.jar
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res \
  -A src/main/assets "${RES[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  ${EXTRA:+--extra-packages $EXTRA} -J $T/generated-sources/r -F $T/resources.ap_
