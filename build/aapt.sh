#!/bin/sh
# Unpacks the classes of every .aar dependency into target/classes and makes R with Debian's aapt
# from the app's resources and those of the .aar libraries. Before that it builds the database asset
# test.png from the plain SQL in src/main/data.
set -e
out=target
mkdir -p $out/classes $out/aar $out/generated-sources/r $out/assets
rm -f $out/assets/test.png
cat src/main/data/*.sql | sqlite3 $out/assets/test.png
res="-S src/main/res"
packages=""
n=0
for aar in $(tr ':' '\n' < $out/classpath.txt | grep '\.aar$'); do
  n=$((n + 1))
  dir=$out/aar/$n-$(basename "$aar" .aar)
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $out/classes
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res -A $out/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -F $out/resources.ap_ -J $out/generated-sources/r --extra-packages "${packages#:}"
