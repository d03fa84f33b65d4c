#!/usr/bin/env bash
# What Maven can't do for an Android build, run in generate-sources (see pom.xml):
# - unpacks each AAR (target/aars) and puts its classes in target/classes;
# - compiles the app's resources with every AAR's res/ through Debian's aapt, which writes the R classes
#   (target/generated-sources/r) and the resource table Robolectric loads (target/resources.ap_);
# - copies src/main/java to target/app-src, less the files that out-of-build.txt lists.
set -euo pipefail
framework=$1
t=target
# target/classes is laid anew, so that no class of an earlier build hides a missing one
rm -rf "$t/aar" "$t/app-src" "$t/generated-sources/r" "$t/classes"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res=() packages=com.valsaro.services
for aar in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  if [ -d "$d/res" ]; then
    # aapt 1 reads no <id name=".."/>, and API 29 has no android:lStar
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' -e '/android:lStar/d' {} +
    res+=(-S "$d/res")
  fi
  package=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  # the first commit holds some libraries' R classes itself
  [ -f "src/main/java/${package//.//}/R.java" ] || packages+=:$package
done
# a class that stubs/ stands in for is taken from the stand-in only (firebase-messaging's FirebaseMessaging)
find stubs -name '*.kt' | sed 's|^stubs/||; s|\.kt$||' | while read -r c; do rm -f "$t/classes/$c.class" "$t/classes/$c"\$*.class; done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res[@]}" \
  -I "$framework" --extra-packages "$packages" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# core reads the lStar entry of ColorStateListItem that was dropped above: it takes its app-attr twin
core_r=$t/generated-sources/r/androidx/core/R.java
lstar=$(grep -o 'ColorStateListItem_lStar = [0-9]*' "$core_r" | grep -o '[0-9]*$')
sed -i "s/public static final int ColorStateListItem_lStar = /public static final int ColorStateListItem_android_lStar = $lstar;\n&/" "$core_r"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.valsaro.services.nameid
PROPS

mkdir -p "$t/app-src"
find src/main/java -type f \( -name '*.kt' -o -name '*.java' \) | sort | grep -vxF -f <(grep -v '^#' out-of-build.txt; echo /) \
  | (cd src/main/java && sed 's|^src/main/java/||' | xargs -r cp --parents -t "../../../$t/app-src")
