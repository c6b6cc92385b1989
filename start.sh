#!/usr/bin/env bash
# Starts the app: the server replacement from stubs/ on 127.0.0.1, then the app under Robolectric
# (its host here) from the manifest's launcher, as src/test/java/com/rendarel/AppStart.java says.
# Extra arguments go to Maven, e.g. -Dstart.permission=grant -Dstart.steps=click:btn_home_start_scan
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/start
port=${PORT:-$((20000 + RANDOM % 20000))}
java stubs/apiserver/ApiServer.java "$port" stubs/apiserver-data target/saveelapse.log &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 50); do
  curl -s "http://127.0.0.1:$port/whatad?channelnum=0" >/dev/null && break
  sleep 0.2
done
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
  -Drendarel.baseUrl="http://127.0.0.1:$port/" "$@"
echo "screenshots: $(pwd)/target/start/"
