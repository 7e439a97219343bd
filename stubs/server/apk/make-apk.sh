#!/bin/sh
# Builds the stand-in's update package, ../data/files/ielts.apk: a real APK of the app's package
# holding only AndroidManifest.xml (versionCode 2, versionName 1.1), signed (JAR and APK signature
# schemes) with a release key made here and thrown away. The key's certificate is written to
# ../data/upgrade/release.cer: the tests install the app as signed with it.
# Needs: apt-get install aapt android-framework-res apksigner
set -e
cd "$(dirname "$0")"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
aapt package -f -M AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk -F "$tmp/unsigned.apk"
keytool -genkeypair -keystore "$tmp/release.jks" -storepass stand-in -keypass stand-in -alias release \
    -dname "CN=IELTS stand-in release" -keyalg RSA -keysize 2048 -validity 36500
apksigner sign --ks "$tmp/release.jks" --ks-pass pass:stand-in --ks-key-alias release \
    --out ../data/files/ielts.apk "$tmp/unsigned.apk"
rm -f ../data/files/ielts.apk.idsig
keytool -exportcert -keystore "$tmp/release.jks" -storepass stand-in -alias release -file ../data/upgrade/release.cer
