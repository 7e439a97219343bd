#!/bin/bash
# Called by Maven (generate-sources). Explodes the AARs that copy-dependencies put in target/aars
# and target/test-aars onto the class paths, compiles the manifest and res/ with Debian's aapt
# into R for every package that the code imports, writes the classes that are R under other
# names, and tells Robolectric where the compiled resources are.
set -e
cd "$(dirname "$0")/.."
A=target
T=${OUT:-target}
GEN=$T/generated-sources/r
rm -rf "$GEN"
mkdir -p $T/exploded $T/classes $T/test-classes/com/android/tools "$GEN"

explode() { # aar, class output dir
  local d=$T/exploded/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$1" -d "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$2"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
for a in $A/aars/*.aar; do explode "$a" $T/classes; done
for a in $A/test-aars/*.aar; do explode "$a" $T/test-classes; done

RES=(-S src/main/res)
PKGS=com.alsatia.specialbreak:unnamed:com.alsatia.mediaplayer:com.alsatia.wordbook_module:com.alsatia.feedback
for a in $A/aars/*.aar; do
  d=$T/exploded/$(basename "$a" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)

if ! aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    "${RES[@]}" "${ASSETS[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$GEN" --extra-packages "$PKGS" -F $T/resources.ap_ > $T/aapt.log 2>&1; then
  cat $T/aapt.log >&2
  echo "aapt failed" >&2
  exit 1
fi

# R under other names: each nested class also under its capitalised name plus "Res"
# (IdRes, LayoutRes, ...); StyleRes holds the styleables as well.
python3 - "$GEN" <<'EOF'
import re, sys, os
gen = sys.argv[1]
src = open(os.path.join(gen, 'com/alsatia/ielts/R.java')).read()
blocks = {k: re.findall(r'public static final (int(?:\[\])?) (\w+)\s*=\s*(.*?);', body, re.S)
          for k, body in re.findall(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S)}
def cls(name, decls):
    return '    public static final class %s {\n%s    }' % (
        name, ''.join('        public static final %s %s = %s;\n' % d for d in decls))
for fq in ['com.alsatia.specialbreak.AppResources', 'unnamed.AppResources',
           'unnamed.ResourceIds', 'unnamed.PlayerResources']:
    pkg, name = fq.rsplit('.', 1)
    out = ['package %s;' % pkg, '', '/** Generated from R by tools/resources.sh. */',
           'public final class %s {' % name]
    for k, decls in blocks.items():
        out.append(cls(k, decls))
        if k == 'style':
            names = set(d[1] for d in decls)
            decls = decls + [d for d in blocks.get('styleable', []) if d[1] not in names]
        out.append(cls(k[0].upper() + k[1:] + 'Res', decls))
    out.append('}')
    d = os.path.join(gen, pkg.replace('.', '/'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, name + '.java'), 'w').write('\n'.join(out) + '\n')
EOF

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.alsatia.ielts
EOF
