#!/bin/sh
# Starts the app as its host does, under Robolectric, with the stand-in video-list server and the
# remote-config values of stubs/, and prints what the main screen shows.
cd "$(dirname "$0")/.."
python3 -m http.server 2525 --bind 127.0.0.1 --directory stubs/videostatus >/dev/null 2>&1 &
SERVER=$!
trap 'kill $SERVER' EXIT
sleep 1
mvn -q test -Dtest=AppStart -Dremoteconfig.file=stubs/remoteconfig.json
