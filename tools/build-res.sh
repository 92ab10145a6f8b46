#!/bin/bash
# Android resources + AAR classes for a plain Maven build (Debian aapt 1, API 29 framework-res).
# Run by maven-antrun-plugin at generate-sources:
#   build-res.sh BASEDIR BUILD_DIR PACKAGE MAIN_AARS TEST_AARS BACKEND_IP   (colon-separated .aar paths)
# - each MAIN_AARS .aar -> BUILD_DIR/aar/<file>/, its classes.jar (+ libs/*.jar)
#   -> BUILD_DIR/classes; TEST_AARS (Robolectric's androidx.test:monitor,
#   espresso-idling-resource) -> classes into BUILD_DIR/test-classes
# - res/ + AAR res/ -> BUILD_DIR/resources.ap_ (ids pinned to the committed R.java),
#   library R classes -> BUILD_DIR/generated-sources/aapt, Robolectric's test_config.properties
# - every host named in a URL of src/main/java -> BUILD_DIR/hosts (jdk.net.hosts.file), all at BACKEND_IP
# - self-signed TLS key/trust stores for the backend replacement (stubs/backend) -> BUILD_DIR/tls
set -euo pipefail
B=$1; T=$2; PKG=$3; CCP=$4; TCP=$5; IP=${6:-127.0.0.1}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

x() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else python3 -m zipfile -e "$1" "$2"; fi; }
unpack() {  # AAR_FILE CLASSES_DEST  (unpack dir: $T/aar/<file name>)
  local d="$T/aar/$(basename "$1" .aar)"
  if [ ! -f "$d/.stamp" ] || [ "$1" -nt "$d/.stamp" ]; then
    rm -rf "$d"; x "$1" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$j" ]; then x "$j" "$2"; fi; done
    touch "$d/.stamp"
  fi
}
mkdir -p "$T/aar" "$T/classes" "$T/test-classes"
AARS=()
IFS=: read -ra CP <<< "$CCP"
for f in "${CP[@]}"; do unpack "$f" "$T/classes"; AARS+=("$T/aar/$(basename "$f" .aar)"); done
IFS=: read -ra CP <<< "$TCP"
for f in "${CP[@]}"; do unpack "$f" "$T/test-classes"; done

# 1. AAR res -> aapt 1 dialect; ids referenced by AAR layouts -> $T/aar-ids
python3 "$B/tools/aarfix.py" "$T/aar-ids" "${AARS[@]}"
# 2. pin the committed R.java's ids
python3 "$B/tools/gen-public-xml.py" "$B/src/main/java/${PKG//.//}/R.java" "$B/src/main/res" "$T/public-res/values/public.xml"
# 3. one -S per AAR with resources, its package for --extra-packages
S=(); P=()
for d in "${AARS[@]}"; do
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || continue
  S+=(-S "$d/res"); P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
GEN="$T/generated-sources/aapt"; rm -rf "$GEN"; mkdir -p "$GEN"
A=(); [ -d "$B/src/main/assets" ] && A=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" -S "$T/public-res" -S "$T/aar-ids" "${S[@]}" "${A[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J "$GEN" -F "$T/resources.ap_"
# 4. the app compiles against its committed R.java: check the pinned ids landed, then drop
#    aapt's copy (library R classes stay)
python3 - "$T/public-res/values/public.xml" "$GEN/${PKG//.//}/R.java" <<'PY'
import re, sys
pub = re.findall(r'<public type="(\w+)" name="([^"]+)" id="(0x[0-9a-f]+)"', open(sys.argv[1]).read())
got, cur = {}, None
for l in open(sys.argv[2]):
    m = re.search(r'class (\w+)', l); cur = m.group(1) if m else cur
    m = re.search(r'int (\w+)=(0x[0-9a-f]+);', l)
    if m: got[(cur, m.group(1))] = m.group(2)
bad = [(t, n, i, got.get((t, n.replace('.', '_')))) for t, n, i in pub if got.get((t, n.replace('.', '_'))) != i]
if bad: sys.exit('aapt did not honour public.xml: %s' % bad)
PY
rm "$GEN/${PKG//.//}/R.java"
# 5. Robolectric (binary resources) reads this from the test class path
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
# 6. the app's host names, all pointed at the backend replacement
HOSTS=$(grep -rhoE 'https?://[A-Za-z0-9.-]+' "$B/src/main/java" | sed 's#.*://##' | sort -u)
{ echo "$IP localhost"; for h in $HOSTS; do echo "$IP $h"; done; } > "$T/hosts.new"
if cmp -s "$T/hosts.new" "$T/hosts"; then rm "$T/hosts.new"; else mv "$T/hosts.new" "$T/hosts"; fi
# 7. self-signed TLS material for the backend replacement, valid for every host above
if [ ! -f "$T/tls/truststore.p12" ] || [ "$T/hosts" -nt "$T/tls/truststore.p12" ]; then
  rm -rf "$T/tls"; mkdir -p "$T/tls"; K=(-storetype PKCS12 -storepass changeit)
  SAN="dns:localhost,ip:$IP$(for h in $HOSTS; do printf ',dns:%s' "$h"; done)"
  keytool -genkeypair -noprompt -alias server -keyalg RSA -keysize 2048 -validity 3650 -keypass changeit \
    -dname CN=localhost -ext "SAN=$SAN" "${K[@]}" -keystore "$T/tls/server.p12"
  keytool -exportcert -rfc -alias server "${K[@]}" -keystore "$T/tls/server.p12" -file "$T/tls/server.pem"
  keytool -importcert -noprompt -alias server -file "$T/tls/server.pem" "${K[@]}" -keystore "$T/tls/truststore.p12"
fi
