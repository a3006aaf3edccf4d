#!/usr/bin/env bash
# Starts the app under Robolectric as a phone would (src/test/java/start/StartApp.java): builds if needed,
# starts the stand-in API server, launches the manifest's launcher activity, accepts the first-run privacy
# agreement, follows each activity the app starts, then prints the visible screen (ids and texts of the shown
# views, top to bottom) and writes a screenshot to target/start-screen.png (or the path given as first argument;
# the printed screen goes next to it as .txt). The full Maven log goes to target/start.log.
set -e
cd "$(dirname "$0")"
mkdir -p target
png="$(realpath -m "${1:-target/start-screen.png}")"
mvn -B -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.png="$png" > target/start.log 2>&1 \
  || { tail -40 target/start.log; exit 1; }
cat "${png%.png}.txt"
