#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks the AARs that Maven copied to target/aars
# and target/test-aars, puts their classes on the class path (target/classes, target/test-classes),
# makes R and target/resources.ap_ with Debian's aapt, and writes Robolectric's test config.
# $1: the framework-res.apk that aapt links against.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=''; pkgs=''
for d in $T/aars/*/ $T/test-aars/*/; do
  n=$(basename $d); out=$T/classes
  case $d in $T/test-aars/*) [ -d $T/aars/$n ] && continue; out=$T/test-classes;; esac
  [ -f $d/AndroidManifest.xml ] || unzip -qo $d/*.aar -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
  [ $out = $T/classes ] && [ -d $d/res ] || continue
  # aapt v1 rejects three aapt2-only spellings in these AARs
  find $d/res -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$1" -S src/main/res $res \
  --extra-packages ${pkgs#:} -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.tornelin.tornelin\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
