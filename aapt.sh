# Unpacks the AAR dependencies onto the class path and generates R with Debian's aapt.
set -e
t=target; rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools
S=""; P=""
for f in $t/aar/*.aar; do d=$t/aarx/$(basename $f .aar); mkdir -p $d; unzip -qo $f -d $d
  c=$t/classes; case $(basename $f) in androidx.test*) c=$t/test-classes;; esac
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $c -x 'META-INF/*'
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S --extra-packages ${P#:} \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.daldaria.ciboemployeeapp
P
