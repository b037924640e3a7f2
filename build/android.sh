#!/usr/bin/env bash
# Android packaging steps Maven has no plugin for, run by maven-antrun in the initialize phase:
# unpacks the AARs that maven-dependency-plugin copied to target/aars/{main,test} (their classes
# into target/classes or target/test-classes), merges their manifest components into the app's
# manifest, runs aapt (v1) over the app's and the libraries' res/ and compiles the R classes.
# Usage: build/android.sh <framework-res.apk>
set -euo pipefail
framework=$1
t=target
stamp=$t/aapt/resources.ap_
# Skip when nothing that goes into aapt changed since the last run.
if [ -f "$stamp" ] && [ -z "$(find pom.xml build src/main/AndroidManifest.xml src/main/res -newer "$stamp" | head -1)" ]; then
  exit 0
fi
rm -rf $t/aar $t/aapt $t/generated-sources/aapt
mkdir -p $t/aar $t/aapt $t/generated-sources/aapt $t/classes $t/test-classes

res_args=()
packages=cn.ralsavo.mvvm
manifests=()
for kind in main test; do
  out=$t/classes
  [ $kind = test ] && out=$t/test-classes
  for aar in $t/aars/$kind/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d $out; fi
    done
    [ $kind = main ] || continue
    manifests+=("$dir/AndroidManifest.xml")
    # support-compat only lends arouter-api its classes; its res/ clashes with androidx.core's.
    case "$(basename "$aar")" in support-compat-*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt v1 fix-ups: <id name/> items, redefined android: attr formats, forward @id references.
      find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+")\s+format="[^"]+"#\1#g' \
        -e 's#<attr format="[^"]+" (name="android:[^"]+")#<attr \1#g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
      res_args+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
      packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
  done
done

# aapt v1 merges no manifests: copy the libraries' components into the app's manifest.
python3 - $t/aapt/AndroidManifest.xml src/main/AndroidManifest.xml "${manifests[@]}" <<'EOF'
import sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', 'http://schemas.android.com/tools')
out, app_manifest, libs = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app_manifest).getroot()
package = root.get('package')
application = root.find('application')
names = {e.get(A + 'name') for e in application}
for lib in libs:
    lib_app = ET.parse(lib).getroot().find('application')
    for e in (lib_app if lib_app is not None else []):
        if e.tag in ('activity', 'service', 'provider', 'receiver') and e.get(A + 'name') not in names:
            names.add(e.get(A + 'name'))
            for node in e.iter():
                for k, v in node.attrib.items():
                    node.set(k, v.replace('${applicationId}', package))
            application.append(e)
ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)
EOF

aapt package -f -m --auto-add-overlay -M $t/aapt/AndroidManifest.xml -I "$framework" \
  -J $t/generated-sources/aapt -F $stamp -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages"
javac -nowarn -d $t/classes $(find $t/generated-sources/aapt -name R.java)
