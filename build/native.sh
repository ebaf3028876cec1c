#!/bin/bash
# Builds the stand-in of the game's native library (stubs/native) into <build>/native.
set -e
cd "$(dirname "$0")/.."
T=$(realpath -m "${1:-target}")
mkdir -p $T/native
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
gcc -shared -fPIC -I"$JH/include" -I"$JH/include/linux" -o $T/native/libDoubleGameNative.so stubs/native/DoubleGameNative.c
