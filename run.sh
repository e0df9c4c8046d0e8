#!/bin/sh
# Starts one of the programs from the repository root: ./run.sh <main class> [arguments]
# It compiles the project first, then runs the class with the project's classpath.
cd "$(dirname "$0")" || exit 1
mvn -q -B compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >&2 || exit 1
exec java --add-exports java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED \
	-cp "target/classes:$(cat target/classpath.txt)" "$@"
