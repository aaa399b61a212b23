#!/usr/bin/env bash
# Unpacks the AAR libraries that Maven copied into target/aar*, puts their classes on the class
# paths and links the app's and the libraries' resources with Debian's aapt: R classes go to
# target/generated-sources/aapt, the resources apk (read by Robolectric) to target/app-res.apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar-x" "$T/generated-sources/aapt"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/aapt"

res_dirs=()
packages=()
unpack() { # $1 = folder of copied AARs, $2 = class output
  for aar in $(find "$1" -name '*.aar' 2>/dev/null | sort); do
    dir="$T/aar-x/$(basename "$aar" .aar)"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ "$2" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # Lossless rewrites of what aapt v1 rejects in newer library resources.
      { grep -rlE '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g'
      for f in "$dir"/res/values*/*.xml; do
        if [ -f "$f" ]; then perl -0pi -e 's{(<declare-styleable\b.*?</declare-styleable>)}{my $b=$1; $b =~ s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $b =~ s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; $b}gse' "$f"; fi
      done
      { grep -rlE '"@id/' "$dir"/res/layout* 2>/dev/null || true; } | xargs -r sed -i -E 's|"@id/|"@+id/|g'
      res_dirs+=(-S "$dir/res")
    fi
    if [ "$2" = "$T/classes" ] && [ -s "$dir/R.txt" ]; then
      pkg=$(grep -v '^\s*<!--' "$dir/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
      if [ -n "$pkg" ]; then packages+=("$pkg"); fi
    fi
  done
}
unpack "$T/aar" "$T/classes"
unpack "$T/aar-test" "$T/test-classes"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/aapt" --extra-packages "$extra" -F "$T/app-res.apk"
