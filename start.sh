#!/usr/bin/env bash
# Starts the app under Robolectric (example/.../StartApp.kt); on x86_64 with native graphics, so
# that it also writes a screenshot to target/start-screen.png.
cd "$(dirname "$0")"
mode=LEGACY
[ "$(uname -m)" = x86_64 ] && mode=NATIVE
exec mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode "$@"
