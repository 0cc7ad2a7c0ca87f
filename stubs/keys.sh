#!/bin/bash
# Makes the stand-in servers' key and the trust store the tests use, named for every host of the
# hosts file. Args: hosts file, output folder. Skipped while the keys are newer than the hosts file.
set -euo pipefail
H=$1 D=$2
[ "$D/trust.p12" -nt "$H" ] && exit 0
mkdir -p "$D"; rm -f "$D"/*.p12 "$D"/*.crt
san=$(grep -v '^#' "$H" | tr -s ' \t' '\n' | grep '[a-z]' | sed 's/^/dns:/' | paste -sd, -)
keytool -genkeypair -keystore "$D/server.p12" -storetype PKCS12 -storepass changeit -alias standin -keyalg RSA -keysize 2048 \
  -validity 3650 -dname CN=standin -ext "SAN=$san,ip:127.0.0.1"
keytool -exportcert -keystore "$D/server.p12" -storepass changeit -alias standin -file "$D/standin.crt"
keytool -importcert -noprompt -keystore "$D/trust.p12" -storetype PKCS12 -storepass changeit -alias standin -file "$D/standin.crt"
