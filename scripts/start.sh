#!/usr/bin/env bash
# Start command: the server stand-in on 127.0.0.1, then SplashActivity under Robolectric on to the home screen.
set -euo pipefail
cd "$(dirname "$0")/.."
PORT="${PORT:-8081}"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
java -cp "target/test-classes:$(cat target/classpath.txt)" com.hjq.server.StubServer "$PORT" &
SERVER=$!
trap 'kill $SERVER 2>/dev/null' EXIT
sleep 2
mvn -B -q surefire:test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false \
  -Dkancil.host="http://127.0.0.1:$PORT/"
