#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar into target/classes, and runs
# Debian's aapt over the app's and the AARs' resources and the app's assets (the local pages the
# web views load as file:///android_asset/...): it writes the R classes to
# target/generated-sources/r and the resource table to target/resources.ap_, which Robolectric
# loads through target/test-classes/com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/aar-x-test $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

RES_ARGS=()
PACKAGES="com.synelio.repository.base:com.synelio.repository.webview"
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-x/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then
            # 1, 11: the jar is empty or holds only META-INF (bugly, support-v4). ButterKnife itself comes
            # from stubs/ (the bridge of the 7.x and 8.x APIs), not from the 8.8.1 AAR.
            unzip -qq -o "$jar" -d $T/classes -x 'META-INF/*' 'butterknife/ButterKnife*.class' 2>/dev/null || [ $? -eq 1 -o $? -eq 11 ]
        fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        PACKAGES="$PACKAGES:$pkg"
    fi
done

# Robolectric's AARs (androidx.test) go on the test class path only.
for aar in $T/aar-test/*.aar; do
    unzip -qq -o -d $T/aar-x-test "$aar" classes.jar
    unzip -qq -o $T/aar-x-test/classes.jar -d $T/test-classes -x 'META-INF/*' 2>/dev/null || [ $? -eq 1 -o $? -eq 11 ]
done

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${RES_ARGS[@]}" \
    -A src/main/assets \
    -I $FRAMEWORK \
    -J $T/generated-sources/r \
    --extra-packages "$PACKAGES" \
    -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.synelio.yysmy
EOF
