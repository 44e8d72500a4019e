#!/bin/sh
# Builds the app's resources under the ids of R.java into target/app.apk and checks each id.
set -e
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt2 >/dev/null || [ ! -f $fw ]; then
  apt-get update && apt-get install -y aapt android-framework-res
fi
r=src/main/java/com/pritavo/books12966/R.java
rm -rf target
javac -d target/classes $r
awk '/ class /{t=$5} /0x/{sub(";", ""); print "com.pritavo.books12966:" t "/" $4 " = " $6}' $r >target/ids.txt
aapt2 compile --dir src/main/res -o target/res.zip
aapt2 link -I $fw --manifest src/main/AndroidManifest.xml --stable-ids target/ids.txt -o target/app.apk target/res.zip
aapt2 dump resources target/app.apk >target/dump.txt
p=0 f=0
while read -r n _ id; do
  if grep -q "resource $id ${n#*:}\$" target/dump.txt; then p=$((p + 1)); else f=$((f + 1)); echo "missing: $id ${n#*:}"; fi
done <target/ids.txt
echo "$p passed, $f failed"
[ $f = 0 ]
