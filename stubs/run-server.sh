#!/usr/bin/env bash
# Compiles the stand-in bank server (stubs/unnamed) against the app's compiled classes and starts
# it on the port named by the JAD's URL. Usage: stubs/run-server.sh [app classes, default target/classes]
cd "$(dirname "$0")/.." || exit 1
classes=${1:-target/classes}
out=${STUBS_OUT:-target/stubs}
mkdir -p "$out"
javac -nowarn -encoding UTF-8 -cp "$classes" -d "$out" stubs/unnamed/*.java || exit 1
# The SMS-centre stand-in, for the emulator's classpath (needs the jars of `mvn dependency:copy-dependencies`)
lib=target/lib
if [ -f $lib/microemulator-2.0.4.jar ] && [ -f $lib/microemu-jsr-120-2.0.3.jar ]; then
  javac -nowarn -encoding UTF-8 -cp $lib/microemulator-2.0.4.jar:$lib/microemu-jsr-120-2.0.3.jar -d "$out-sms" \
    stubs/org/microemu/cldc/sms/Connection.java || exit 1
fi
jad=src/main/jad/mobile-bank.jad
port=$(sed -n 's#^URL: *http://[^:/]*:\([0-9]*\).*#\1#p' "$jad")
exec java -cp "$out:$classes" unnamed.BankServer "${port:-18080}" stubs/server.key "$jad"
