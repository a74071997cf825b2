#!/usr/bin/env bash
# Opens each AAR that Maven copied to target/aars: its classes go on the class path (test-scope ones
# on the tests' only), its res/ into aapt beside the app's, with an R class for its package. Then
# tells Robolectric where the linked resources are.
set -e
cd target
rm -rf aar
res=''
packages=''
for f in aars/*/*.aar; do
	d=aar/$(basename "$f" .aar)
	mkdir -p "$d"
	unzip -qo "$f" -d "$d"
	case $f in aars/test/*) out=test-classes ;; *) out=classes ;; esac
	mkdir -p $out
	for j in "$d"/classes.jar "$d"/libs/*.jar; do
		if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
	done
	if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
	packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	--extra-packages "${packages#:}" -J generated-sources/r -F resources.ap_
config=test-classes/com/android/tools
mkdir -p $config
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=calvilor.photophuniaeffect\n' \
	"$(cd .. && pwd)/src/main/AndroidManifest.xml" "$PWD/resources.ap_" > $config/test_config.properties
