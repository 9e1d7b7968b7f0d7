#!/usr/bin/env bash
# Starts and stops the replacement for the app's server (stubs/server.js) and makes, at run time,
# what the JVM needs to reach it through settings only (pom.xml's surefire argLine):
#   target/stub/hosts          jdk.net.hosts.file mapping the app's hosts to 127.0.0.1
#   target/stub/truststore.p12 PKCS12 trust store (password changeit) with the self-signed cert
# Usage: bash stubs/server.sh start [data.json]   (stops a previous one first)
#        bash stubs/server.sh stop
#        bash stubs/server.sh run CMD...          (start, run CMD, stop; exits with CMD's status;
#                                                   data file from STUB_DATA if set)
# Nothing it makes is committed: all of it lives in target/stub/.
set -euo pipefail

ROOT="$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)"
OUT="$ROOT/target/stub"
HOSTS="members.example backend.example party-portal.example portal.example records.example staff-portal.example api.example files.example"

stop() {
    if [ -f "$OUT/server.pid" ]; then
        local pid
        pid="$(cat "$OUT/server.pid")"
        if kill -0 "$pid" 2>/dev/null; then
            kill "$pid"
            for _ in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
        fi
        rm -f "$OUT/server.pid"
        echo "replacement server stopped (pid $pid)"
    fi
}

start() {
    local data="${1:-$ROOT/stubs/data.json}"
    data="$(cd "$(dirname "$data")" && pwd)/$(basename "$data")"
    stop
    mkdir -p "$OUT/uploads"
    local san=""
    for h in $HOSTS; do san="${san:+$san,}DNS:$h"; done
    openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj "/CN=members.example" \
        -addext "subjectAltName=$san" -keyout "$OUT/key.pem" -out "$OUT/cert.pem" 2>/dev/null
    rm -f "$OUT/truststore.p12"
    keytool -importcert -noprompt -alias stub-server -file "$OUT/cert.pem" \
        -keystore "$OUT/truststore.p12" -storetype PKCS12 -storepass changeit >/dev/null
    : > "$OUT/hosts"
    for h in $HOSTS; do echo "127.0.0.1 $h" >> "$OUT/hosts"; done
    nohup node "$ROOT/stubs/server.js" "$data" --cert "$OUT/cert.pem" --key "$OUT/key.pem" \
        --uploads "$OUT/uploads" > "$OUT/server.log" 2>&1 &
    echo $! > "$OUT/server.pid"
    for _ in $(seq 100); do
        if curl -sf --max-time 1 --cacert "$OUT/cert.pem" --resolve members.example:443:127.0.0.1 \
            -o /dev/null https://members.example/app.php/api/appversion/last \
            && curl -sf --max-time 1 -o /dev/null http://127.0.0.1/app.php/api/appversion/last; then
            echo "replacement server up (pid $(cat "$OUT/server.pid"), data $data, log $OUT/server.log)"
            return 0
        fi
        kill -0 "$(cat "$OUT/server.pid")" 2>/dev/null || break
        sleep 0.1
    done
    echo "replacement server did not answer; see $OUT/server.log" >&2
    cat "$OUT/server.log" >&2
    stop
    return 1
}

case "${1:-}" in
    start) start "${2:-}" ;;
    stop) stop ;;
    run)
        shift
        start "${STUB_DATA:-}"
        trap stop EXIT
        set +e
        "$@"
        status=$?
        exit $status
        ;;
    *) echo "usage: $0 start [data.json] | stop | run CMD..." >&2; exit 2 ;;
esac
