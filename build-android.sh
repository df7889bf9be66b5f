#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks the AAR dependencies (their classes into target/classes, test-only ones into
# target/test-classes), runs Debian's aapt over src/main/res and the AARs' res/ to generate R for
# the app and for each library package, packs the resources Robolectric reads, and writes
# Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
aar_dir=$target/aar
gen=$target/generated-sources/r
mkdir -p "$aar_dir" "$gen" "$target/classes" "$target/test-classes/com/android/tools" "$target/r-txt"

# Unzips one AAR and its classes into the given class folder.
unpack() {
    local aar=$1 classes=$2 name dir
    name=$(basename "$aar" .aar)
    dir=$aar_dir/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # aapt v1 rejects two aapt2-era forms in values: <id name=".."/> and format= on android: attrs.
        if [ -d "$dir/res" ]; then
            find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g'
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' -d "$classes"
    done
    echo "$dir"
}

res_args=()
libs=()
for aar in "$target"/aars/main/*.aar; do
    dir=$(unpack "$aar" "$target/classes")
    libs+=("$dir")
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
for aar in "$target"/aars/test/*.aar; do
    [ -f "$target/aars/main/$(basename "$aar")" ] && continue
    unpack "$aar" "$target/test-classes" >/dev/null
done

aapt package -f -m \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    --auto-add-overlay \
    -J "$gen" \
    --output-text-symbols "$target/r-txt" \
    -F "$target/resources.ap_"

# Each library whose classes read their own R gets one in its package, holding its own symbols
# with the ids of the app's R.txt.
python3 - "$target/r-txt/R.txt" "$gen" "${libs[@]}" <<'EOF'
import os, re, sys
app_txt, gen, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
ids = {}
for line in open(app_txt):
    kind, typ, name, value = line.rstrip("\n").split(" ", 3)
    ids[(typ, name)] = (kind, value)
for lib in libs:
    txt = os.path.join(lib, "R.txt")
    if not os.path.exists(txt) or os.path.getsize(txt) == 0:
        continue
    package = re.search(r'package="([^"]+)"', open(os.path.join(lib, "AndroidManifest.xml")).read()).group(1)
    types = {}
    for line in open(txt):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in ids:
            types.setdefault(parts[1], []).append(parts[2])
    out = ["package %s;" % package, "", "public final class R {"]
    for typ in sorted(types):
        out.append("  public static final class %s {" % typ)
        for name in types[typ]:
            kind, value = ids[(typ, name)]
            out.append("    public static final %s %s = %s;" % (kind, name, value.replace("{", "new int[] {") if kind == "int[]" else value))
        out.append("  }")
    out.append("}")
    folder = os.path.join(gen, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(out) + "\n")
EOF

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.gardarex.rainbow.vpn
EOF
