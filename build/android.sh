#!/usr/bin/env bash
# The Android part of the Maven build (exec:exec, process-resources):
# unzips the AARs Maven resolved, runs aapt (R.java and the resource apk Robolectric reads),
# then compiles Kotlin (kotlinc 1.7.21 with kotlin-android-extensions) and Java (javac, release 8)
# from src/main/java and stubs/, leaving out every path named in build/excluded.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT="$(pwd)"
T="$ROOT/target"
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar" "$T/generated-sources/r" "$T/kotlin-classes"

split() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

# 1. AARs: unzip each under target/aar/<n>-<name>/, classes into target/classes (test-only AARs into target/test-classes)
RES_ARGS=()
EXTRA_PKGS="com.youth.banner:com.evvator.xpulltorefresh"
n=0
while read -r aar; do
    n=$((n + 1))
    name="$(basename "$aar" .aar)"
    dir="$T/aar/$n-$name"
    dest="$T/classes"
    if ! grep -qF "$aar" "$T/cp-aars-main.txt"; then dest="$T/test-classes"; fi
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null || [ $? -eq 11 ]; fi
        done
        touch "$dir/.done"
    fi
    if [ "$dest" = "$T/classes" ]; then
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then RES_ARGS+=(-S "$dir/res"); fi
        if [ -s "$dir/R.txt" ]; then
            pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
            case ":$EXTRA_PKGS:" in *":$pkg:"*) ;; *) EXTRA_PKGS="$EXTRA_PKGS:$pkg" ;; esac
        fi
    fi
done < <(split "$T/cp-aars-main.txt"; split "$T/cp-aars-test.txt" | grep -vxFf <(split "$T/cp-aars-main.txt") || true)

# 2. aapt: R.java for the app and every library package, and the resource apk
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FW" -S src/main/res "${RES_ARGS[@]}" \
    $([ -d src/main/assets ] && echo -A src/main/assets) \
    --extra-packages "$EXTRA_PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.ralletix.car
PROPS

# 3. sources, less the exclusion list
EXCL="$T/excluded.sorted"
SRC_DIRS="src/main/java$([ -d stubs ] && echo ' stubs' || true)"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' build/excluded.txt | sort -u > "$EXCL"
find $SRC_DIRS -name '*.kt' | sort | comm -23 - "$EXCL" > "$T/kt-files.txt"
{ find $SRC_DIRS -name '*.java' | sort | comm -23 - "$EXCL"; find "$T/generated-sources/r" -name '*.java'; } > "$T/java-files.txt"
CP="$(cat "$T/cp-jars.txt"):$T/classes"

# 4. Kotlin, into its own folder, then copied into target/classes
KDEPS="$T/kotlinc"
rm -rf "$T/kotlin-classes"; mkdir -p "$T/kotlin-classes"
if [ -s "$T/kt-files.txt" ]; then
    java -Xmx2g -cp "$(ls "$KDEPS"/*.jar | grep -v android-extensions | tr '\n' ':')" \
        org.jetbrains.kotlin.cli.jvm.K2JVMCompiler \
        -no-stdlib -no-reflect -jvm-target 1.8 -Xskip-metadata-version-check -nowarn \
        -Xnullability-annotations=@android.annotation:ignore \
        -Xplugin="$(ls "$KDEPS"/kotlin-android-extensions-*.jar)" \
        -P "plugin:org.jetbrains.kotlin.android:package=com.ralletix.car,plugin:org.jetbrains.kotlin.android:variant=main;$ROOT/src/main/res,plugin:org.jetbrains.kotlin.android:features=views" \
        -cp "$CP" -d "$T/kotlin-classes" @"$T/kt-files.txt" @"$T/java-files.txt"
    cp -r "$T/kotlin-classes/." "$T/classes/"
fi

# 5. Java, then the data files that stubs/ ships beside its sources

javac --release 8 -proc:none -encoding UTF-8 -nowarn -Xmaxerrs 100000 -XDsuppressNotes \
    -cp "$CP" -d "$T/classes" @"$T/java-files.txt"
if [ -d stubs ]; then
    (cd stubs && find . -type f ! -name '*.java' ! -name '*.kt' ! -name '*.md' -exec cp --parents {} "$T/classes/" \;)
fi
