#!/usr/bin/env bash
# Makes R for every package whose R the code uses, and the resource apk that Robolectric reads,
# with Debian's aapt against Debian's framework-res.apk. Called by Maven at generate-sources:
#   bash tools/aapt.sh <build directory>
set -euo pipefail
out=$1
shift
mkdir -p "$out"
# Include patterns given on the command line: a pattern with {a,b} alternatives becomes a %regex[].
python3 - "$out/includes.properties" "$@" <<'PY'
import re, sys
keys = ["extra.include.1", "extra.include.2", "extra.include.3", "test.include.1"]
def convert(glob):
    if "{" not in glob:
        return glob
    rx = ""
    i = 0
    while i < len(glob):
        c = glob[i]
        if glob.startswith("**/", i):
            rx += "(.*/)?"; i += 3; continue
        if glob.startswith("**", i):
            rx += ".*"; i += 2; continue
        rx += {"*": "[^/]*", "?": "[^/]", "{": "(", "}": ")", ",": "|"}.get(c, re.escape(c))
        i += 1
    return "%regex[" + rx + "]"
with open(sys.argv[1], "w") as f:
    for key, glob in zip(keys, sys.argv[2:]):
        f.write(key + "=" + convert(glob).replace("\\", "\\\\") + "\n")
PY
root=$(cd "$(dirname "$0")/.." && pwd)
# R of the code's own packages (the R classes of cz_style_lib, stepviewlibrary and ejdialog are in
# the sources; res/values/public.xml keeps their ids).
packages=com.selleto.customer:com.selleto.module.videoworksitelibrary:com.selleto.communicate
packages=$packages:com.selleto.module.worksitelistlibrary:com.selleto.module.assignworkerlibrary
packages=$packages:com.selleto.module.aftersalelibrary:com.selleto.module.addworksite
packages=$packages:com.selleto.module.materialchecklibrary:com.selleto.lib.common:com.selleto.module.authentic
packages=$packages:com.photoselector:com.selleto.lib.cityselector:com.selleto.module.launcher
packages=$packages:com.selleto.module.camera:com.selleto.lib.mp3recorder:com.torralio.tool.wheelview
packages=$packages:com.selleto.module.webviewlibrary:com.selleto.lib.picshowlibrary
packages=$packages:com.selleto.module.worksitechecklibrary:com.selleto.lib.circlemenu
packages=$packages:com.selleto.module.bugfeedlibrary:com.selleto.module.clearcachelibrary
packages=$packages:com.selleto.module.person:com.selleto.view.worksiteheaderlibrary
for f in "$out"/aar/*.aar; do
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"; fi
done
res=(-S "$root/src/main/res")
for aar in "$out"/aar/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages=$packages:$pkg
done
# The AARs' classes (and the jars in their libs/) in one jar for javac and the tests.
python3 - "$out/aar" <<'PY'
import glob, os, sys, zipfile
aar = sys.argv[1]
target = os.path.join(aar, "aar-classes.jar")
jars = sorted(glob.glob(os.path.join(aar, "*", "classes.jar")) + glob.glob(os.path.join(aar, "*", "libs", "*.jar")))
listing = target + ".list"
known = open(listing).read() if os.path.exists(listing) else ""
if not os.path.exists(target) or known != "\n".join(jars) or any(os.path.getmtime(j) > os.path.getmtime(target) for j in jars):
    seen = set()
    with zipfile.ZipFile(target + ".tmp", "w") as out:
        for j in jars:
            with zipfile.ZipFile(j) as z:
                for n in z.namelist():
                    if n.endswith(".class") and n not in seen:
                        seen.add(n)
                        out.writestr(n, z.read(n))
    os.replace(target + ".tmp", target)
    with open(listing, "w") as f:
        f.write("\n".join(jars))
PY
gen=$out/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$packages"
# Robolectric reads the apk and the manifest from here.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
PROPS
